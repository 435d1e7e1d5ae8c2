/*
 * Lists the folders that hold videos in a RecyclerView, shown as a grid or a vertical list
 * depending on HomeActivity.gridMode. setupList installs a fresh empty FolderAdapter and starts
 * loadFolders. loadFolders calls HomeActivity.loadFolders on an io thread, stores the result back
 * on the activity, and on the main thread appends each folder that has at least one video.
 * Pull-to-refresh repeats setupList unless PlaybackState.noVideos is set, and tapping a row
 * replaces the list with a VideoListFragment for that folder on the back stack. Every subscription
 * is added to loads, which onDestroyView clears.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iApp.video.videoplayer.R;
import com.zenlavex.activity.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FolderFragment extends Fragment {

    public FolderFragmentBinding binding;
    public FolderAdapter folderAdapter;
    /** The loads still running; disposed with the view, so none reaches a detached fragment. */
    public final CompositeDisposable loads = new CompositeDisposable();

    /**
     * Runs inside flatMap, so after subscribeOn it executes on an io thread. It assigns
     * HomeActivity.folders as a side effect and emits that one VideoData. If the fragment is
     * detached, requireActivity throws, and RxJava routes the exception to onError.
     */
    private Observable<VideoData> loadFolderList(String id) throws Exception {
        ArrayList<VideoData> videoDataList = new ArrayList<>();
        ((HomeActivity) requireActivity()).folders = ((HomeActivity) requireActivity()).loadFolders();
        videoDataList.add(((HomeActivity) requireActivity()).folders);
        return Observable.fromIterable(videoDataList);
    }



    public void loadFolders() {
        Observable.just("")
                .flatMap(id -> loadFolderList(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loads.add(d);
                    }

                    private void showFolders(final VideoData videoData) {



                        ArrayList<FolderItem> folders = videoData.folders;


                        Log.d("HPLAYER", "FOLDERFRG:LOAD: loadFolder");


                        // Only folders with a positive count become rows: for counts 3, 0 and 5
                        // the adapter gains two rows, at positions 0 and 1. The spinner is stopped
                        // below even when nothing is added.
                        if(folders.size() > 0) {

                            for (int i = 0; i < folders.size(); i++) {
                                if(folderAdapter != null) {
                                    if(folders.get(i).getVideoCount()>0) {
                                        folderAdapter.addFolder(folders.get(i));
                                    }
                                }
                            }
                        }
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(VideoData videoData) {
                        // With noVideos set, the loaded data is dropped and only a toast is shown.
                        // observeOn already delivers on the main thread, where runOnUiThread runs
                        // the action immediately.
                        if (PlaybackState.noVideos) {
                            binding.refreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), "No Videos Available", Toast.LENGTH_SHORT).show();
                        } else {
                            getActivity().runOnUiThread(() -> showFolders(videoData));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure while loading, including a detached fragment, ends here. The
                        // spinner must be stopped because refreshFolders turned it on.
                        binding.refreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An inner class so it can reach requireActivity for the layout choice and for navigation. It
     * holds the caller's list by reference and shows it in order.
     */
    public class FolderAdapter
            extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {


        public final List<FolderItem> folders;

        public FolderAdapter(List<FolderItem> folders) {
            this.folders = folders;
        }

        @NonNull
        @Override
        public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout is picked from gridMode each time a holder is created, not on each bind.
            View view = ((HomeActivity) requireActivity()).gridMode ? LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_list_folder_grid, parent, false):LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_list_folder_vertical, parent, false);
            return new FolderViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return folders != null && !folders.isEmpty() ? folders.size() : 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
            FolderItem folder = folders.get(position);
            // The row title is the last path segment, so /storage/emulated/0/Movies gives Movies,
            // and the count reads like 5 Videos.
            File mediaFile = new File(folder.getPath());

            holder.nameText.setText(mediaFile.getName());
            holder.countText.setText(folder.getVideoCount() + " Videos");

            // The listener captures this row's file and folder, so a rebound holder gets a new
            // listener for its new item.
            holder.rowContainer.setOnClickListener(view -> openFolder(mediaFile, folder, view));
        }

        public void clear() {
            if(folders != null) {
                folders.clear();
            }
        }

        public void addFolder(FolderItem folderModel) {
            folders.add(folderModel);
            // Rows are always appended, so the inserted position is the new last index.
            notifyItemInserted(folders.size() - 1);
        }


        /**
         * Updates the activity toolbar before swapping fragments. The back stack entry lets Back
         * return to this folder list, and VIDEO_LIST_TAG lets the video list be found by tag
         * later.
         */
        private void openFolder(File folderFile, FolderItem item, View view) {

            ((HomeActivity) requireActivity()).binding.titleText.setText(folderFile.getName());
            ((HomeActivity) requireActivity()).binding.backButton.setVisibility(View.GONE);
            ((HomeActivity) requireActivity()).binding.searchButton.setVisibility(View.VISIBLE);

            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frmVideo, VideoListFragment.newInstance(item.getPath()), PlaybackState.VIDEO_LIST_TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null).commit();
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, countText;
            public LinearLayout rowContainer;
            public FolderViewHolder(@NonNull View itemView) {
                super(itemView);
                ImageView thumbnailView = itemView.findViewById(R.id.bucketImage);
                nameText = itemView.findViewById(R.id.tvVideoNM);
                countText = itemView.findViewById(R.id.imageCount);
                rowContainer = itemView.findViewById(R.id.llRowItem);
            }
        }
    }


    public void setupList() {
        // The column count applies only in grid mode: 5 on a tablet, 3 otherwise.
        int spanCount = MediaUtils.isTablet(requireActivity()) ? 5 : 3;
        if (((HomeActivity) requireActivity()).gridMode) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        }
        binding.recyclerView.setHasFixedSize(true);
        // Each call starts from a new empty adapter, so rows from an earlier load are discarded
        // rather than duplicated.
        folderAdapter = new FolderAdapter(new ArrayList<>());
        folderAdapter.clear();
        binding.recyclerView.removeAllViews();
        binding.recyclerView.setAdapter(folderAdapter);
        loadFolders();
    }

    private void refreshFolders(){
        if (PlaybackState.noVideos) {
            binding.refreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Videos Available", Toast.LENGTH_SHORT).show();
        } else {
            // The spinner set here is turned off by showFolders, by the no-videos branch of
            // onNext, or by onError.
            binding.refreshLayout.setRefreshing(true);
            setupList();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must be assigned before setupList, since setupList and the load callbacks read
        // it.
        binding = FolderFragmentBinding.inflate(inflater, container, false);



        new FolderSorter(requireActivity());

        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setOnRefreshListener(()->refreshFolders());

        setupList();


        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear rather than dispose keeps loads usable, so loads started by a later onCreateView
        // on this same fragment are still tracked.
        loads.clear();
    }
}
