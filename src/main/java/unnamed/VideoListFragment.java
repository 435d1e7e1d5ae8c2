/*
 * Lists the videos of one folder, picked by mapKey, in a RecyclerView and offers play, share,
 * rename and delete per row. onCreateView reads mapKey; setupRecyclerView then picks a grid or
 * vertical layout from HomeActivity.gridMode, installs a fresh empty VideoAdapter and calls
 * loadVideosAsync, which reloads all folders on an io thread and appends this folder's items on
 * the main thread. A swipe refresh repeats setupRecyclerView. On Android Q and later, deletes go
 * through the ContentResolver, and a RecoverableSecurityException hands a system confirmation to
 * deleteLauncher; before Q the file is deleted directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.iApp.video.videoplayer.R;
import com.zenlavex.activity.HomeActivity;
import com.zenlavex.activity.PlayerActivity;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VideoListFragment extends Fragment {
    /**
     * Key into VideoData.videos; set by newInstance, read again from the arguments in
     * onCreateView, and passed to the player as an extra.
     */
    @SuppressLint("StaticFieldLeak")
    public String mapKey;
    /**
     * Assigned in onCreateView; loadVideosAsync, onRefresh and the empty-view path use it, so they
     * need a created view.
     */
    public FragmentVideoListBinding binding;
    /**
     * Replaced by a new instance on every setupRecyclerView call; the delete callbacks act on
     * whichever one is current.
     */
    public VideoAdapter adapter;
    /**
     * Row index that VideoAdapter.removeCurrent removes after a confirmed delete; deleteFile sets
     * it before trying the delete.
     */
    public int selectedPosition = 0;
    /**
     * Content Uri of the file being deleted on Q and later; deleteLauncher's callback checks it
     * and onDeleteConfirmed deletes it.
     */
    public Uri fileUri;
    /**
     * Row taps run openPlayer through its execute; built in onCreateView with Storage.root and the
     * shared loader executor.
     */
    public VideoLoader videoLoader;
    /** The loads still running; disposed with the view, so none reaches a detached fragment. */
    public final CompositeDisposable loads = new CompositeDisposable();

    /**
     * True when the typed rename equals the current title; while set, renameFile does not touch
     * the file.
     */
    public boolean nameConflict = false;
    /**
     * Title of the row when the rename dialog opened, compared against the typed name.
     */
    public String originalName;
    /**
     * On Q and later this holds the media Uri as a string, not a filesystem path, and
     * onDeleteConfirmed passes it to scanFile.
     */
    public String filePath;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; it receives the result of the system
     * delete-consent screen launched from deleteFile.
     */
    @SuppressLint("NotifyDataSetChanged")
    public ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        // Only RESULT_OK goes on; a cancelled consent leaves both the file and the list as they
        // were.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (requireActivity().getContentResolver() != null) {
                if (fileUri != null) {
                    ProgressHelper.refreshMedia(getActivity());
                    // After 1000 ms onDeleteConfirmed repeats the delete and removes the row at
                    // selectedPosition; the Handler posts on the main looper because the result
                    // callback runs there.
                    new Handler().postDelayed(this::onDeleteConfirmed, 1000);
                }
            }
        }
    });

    /**
     * mapKey selects which folder's videos the list shows. It is also kept in the arguments, so a
     * fragment that the system recreates reads it back in onCreateView.
     */
    public static VideoListFragment newInstance(String mapKey) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.mapKey = mapKey;
        Bundle args = new Bundle();
        args.putString("mapKey", mapKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the folder list screen, found by PlaybackState.FOLDER_TAG, so it reflects the
     * deletion; the string argument is not read. A missing fragment is skipped, and any exception
     * is printed and swallowed, so the chain always emits "Success" and completes.
     */
    private Observable<String> refreshFragment(String s) throws Exception {
        try {
            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG);
            // The fragment under this tag is cast to FolderFragment, so a different type there
            // throws, and the catch below takes that too.
            if (fragment != null) {
                ((FolderFragment) fragment).setupList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just("Success");
    }

    /**
     * Called after a row was removed; items is the adapter's list after removal. Both subscribeOn
     * and observeOn use the main thread, so refreshFragment touches the other fragment's views on
     * the thread that owns them.
     */
    public void loadVideoList(ArrayList<VideoItem> items) {
        Observable.just("")
            .flatMap(this::refreshFragment)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object result) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // onComplete follows the single Success emission, so this runs once per call.
                    ProgressHelper.hide();
                    Toast.makeText(getContext(), getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                    // Example: deleting the only video leaves items empty, so the empty view shows
                    // and, 500 ms later, a toast appears and the screen goes back; with items
                    // left, only the success toast shows.
                    if (items.isEmpty()) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        // requireActivity needs the fragment still attached when the delayed call
                        // fires; runOnUiThread runs the action at once because the Handler already
                        // posts on the main thread.
                        new Handler().postDelayed(() -> requireActivity().runOnUiThread(this::showNoVideos), 500);
                    }
                }

                private void showNoVideos() {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_video_available), Toast.LENGTH_LONG).show();
                    // onBackPressed leaves this list, since it has nothing left to show.
                    requireActivity().onBackPressed();
                }
            });
    }
    
    /**
     * Runs on an io thread: reloads every folder through HomeActivity.loadFolders, stores the
     * result back on the activity so openPlayer later sends the same data, and emits it as a
     * single item.
     */
    private Observable<VideoData> loadVideos(String s) throws Exception {
        ArrayList<VideoData> videoDataList = new ArrayList<>();
        ((HomeActivity) requireActivity()).folders = ((HomeActivity) requireActivity()).loadFolders();
        videoDataList.add(((HomeActivity) requireActivity()).folders);
        return Observable.fromIterable(videoDataList);
    }

    /**
     * Appends to the current adapter without clearing it; setupRecyclerView supplies a new empty
     * adapter before each call, which keeps rows from being added twice.
     */
    public void loadVideosAsync() {
        Observable.just("")
                .flatMap(this::loadVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Held in loads so onDestroyView can dispose it before onNext would reach
                        // a binding whose view is gone.
                        loads.add(d);
                    }

                    @Override
                    public void onNext(VideoData result) {
                        // Ends the spinner that onRefresh started.
                        binding.swipeRefresh.setRefreshing(false);

                        // When PlaybackState.noVideos is set, the adapter stays empty and only a
                        // toast shows.
                        if (PlaybackState.noVideos) {
                            Toast.makeText(getActivity(), "No Videos Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // Null when the reloaded data has no entry for mapKey, which leaves
                            // the list empty; for example, a map with keys A and B and mapKey C
                            // adds nothing.
                            ArrayList<VideoItem> filteredItems = result.videos.get(mapKey);
                            if (filteredItems != null) {
                                for (int i = 0; i < filteredItems.size(); i++) {
                                    // Each addItem notifies one insertion at the end.
                                    adapter.addItem(filteredItems.get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows only a generic toast.
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setupRecyclerView() {
        // The column count matters only in grid mode: 3 on tablets, 2 otherwise.
        int columnCount = MediaUtils.isTablet(requireActivity()) ? 3 : 2;
        if (((HomeActivity) requireActivity()).gridMode) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), columnCount));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        }

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // inserts do not relayout the parent.
        binding.recyclerView.setHasFixedSize(true);
        // A new empty adapter each time, so a refresh reloads the folder from scratch rather than
        // merging.
        adapter = new VideoAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        loadVideosAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupRecyclerView, and mapKey is read from the arguments
        // so a recreated fragment, built without newInstance, still has it.
        binding = FragmentVideoListBinding.inflate(inflater, container, false);
        mapKey = requireArguments().getString("mapKey");

        // The instance is not kept; Storage.root is read on the next line.
        new Storage(requireActivity());
        videoLoader = new VideoLoader(requireActivity(), Storage.root, PlaybackState.loaderExecutor);

        // Setup SwipeRefreshLayout
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        // Sets up the list and starts the first load, using the binding and mapKey set above.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every pending load but, unlike dispose, keeps the composite usable, so a
        // later view can still add its loads.
        loads.clear();
    }

    /**
     * With noVideos set, the spinner turns off at once; otherwise it stays on until
     * loadVideosAsync's onNext turns it off.
     */
    private void onRefresh() {
        if (PlaybackState.noVideos) {
            binding.swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), "No Videos Available", Toast.LENGTH_SHORT).show();
        } else {
            binding.swipeRefresh.setRefreshing(true);
            setupRecyclerView();
        }
    }

    /**
     * videoList is the adapter's own list, so the share, rename and delete handlers below change
     * the rows on screen through it; position is the index the row was bound with.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void showOptionsSheet(int position, ArrayList<VideoItem> videoList) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        dialog.setContentView(R.layout.dialog_option_bootmsheet);

        LinearLayout llShare = dialog.findViewById(R.id.llShare);
        LinearLayout llRename = dialog.findViewById(R.id.llRename);
        LinearLayout llDelete = dialog.findViewById(R.id.llDelete);
        TextView tvVideoTitle = dialog.findViewById(R.id.tvVideoTitle);
        tvVideoTitle.setText(videoList.get(position).getTitle());

        llShare.setOnClickListener(view -> shareVideo(dialog, videoList, position, view));
        llRename.setOnClickListener(view -> showRenameDialog(videoList, position, dialog, view));
        llDelete.setOnClickListener(view -> confirmDelete(dialog, videoList, position, view));
        dialog.show();
    }

    /**
     * Asks for confirmation; YES runs deleteFile, NO runs the empty ignoreDialogClick, and the
     * dialog then closes itself.
     */
    private void confirmDelete(BottomSheetDialog dialog, ArrayList<VideoItem> videoList, int position, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme);
        builder.setTitle(getResources().getString(R.string.str_dlg_confirm_title));
        builder.setMessage(getResources().getString(R.string.dlg_delete_msg));
        builder.setPositiveButton("YES", (dialog1, which) -> deleteFile(dialog, videoList, position, dialog1, which));
        builder.setNegativeButton("NO", (dialogInterface, i) -> ignoreDialogClick(dialogInterface, i));
        builder.show();
    }

    /**
     * Second delete step, after the user consents. The two-argument delete(Uri, Bundle) overload
     * is used only on Android 11 (API R), the three-argument one otherwise; it then scans filePath
     * and removes the row at selectedPosition through the current adapter.
     */
    private void onDeleteConfirmed() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            requireActivity().getContentResolver().delete(fileUri, null);
        } else {
            requireActivity().getContentResolver().delete(fileUri, null, null);
        }

        MediaUtils.scanFile(requireActivity(), filePath);
        Toast.makeText(requireActivity(), getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
        adapter.removeCurrent();
    }

    private void deleteFile(BottomSheetDialog dialog, ArrayList<VideoItem> videoList, int position, DialogInterface dialog1, int which) {
        dialog.dismiss();
        // Resolves the row's path to a filesystem path; when that gives null, nothing happens
        // beyond closing the sheet.
        String dataPath = MediaUtils.getDataPath(getContext(), Uri.parse(videoList.get(position).getPath()));
        if (dataPath != null) {
            File file = new File(dataPath);
            // On Q and later the file is deleted through its MediaStore Uri instead of
            // File.delete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = MediaUtils.getMediaUri(requireActivity(), file);
                filePath = String.valueOf(uri);
                try {
                    fileUri = Uri.parse("" + uri);
                    // Stored before the delete so that, if consent is needed, onDeleteConfirmed
                    // later removes this same row.
                    selectedPosition = position;
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                        requireActivity().getContentResolver().delete(fileUri, null);
                    } else {
                        requireActivity().getContentResolver().delete(fileUri, null, null);
                    }

                    // Direct success: the old path is scanned and media refreshed, then after 1000
                    // ms the row is removed and loadVideoList refreshes the folder screen.
                    MediaUtils.scanFile(requireActivity(), file.getAbsolutePath());
                    ProgressHelper.refreshMedia(requireActivity());

                    new Handler().postDelayed(() -> removeAndRefresh(videoList, position), 1000);
                } catch (Exception e) {
                    // Thrown when the app may not change media it does not own; its user action
                    // carries the system consent screen, which is launched through deleteLauncher
                    // and whose OK result continues in the launcher callback.
                    if (e instanceof RecoverableSecurityException) {
                        IntentSender intentSender = ((RecoverableSecurityException) e)
                                .getUserAction().getActionIntent().getIntentSender();
                        try {
                            IntentSenderRequest deleteReq = new IntentSenderRequest.Builder(intentSender).build();
                            deleteLauncher.launch(deleteReq);
                        } catch (Exception e1) {
                            // A failed launch ends with an error toast and no change to the list.
                            e1.printStackTrace();
                            Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other failure also only shows an error toast.
                        e.printStackTrace();
                        Toast.makeText(requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Pre-Q path. A missing file or a failed delete shows an error toast and the list
                // is left untouched.
                if (file.exists() && file.delete()) {
                    MediaUtils.scanFile(requireActivity(), file.getAbsolutePath());
                    ProgressHelper.refreshMedia(requireActivity());

                    // Same delayed removal as the Q path, after a successful File.delete.
                    new Handler().postDelayed(() -> removeItemAndRefresh(videoList, position), 1000);
                } else {
                    Toast.makeText(requireActivity(), requireActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Removes the row from the adapter's list, redraws all rows, then runs loadVideoList. Example:
     * position 2 in a list of 5 leaves 4 rows; removing the last remaining row leads to the empty
     * view and a back navigation.
     */
    private void removeAndRefresh(ArrayList<VideoItem> videoList, int position) {
        videoList.remove(position);
        adapter.notifyDataSetChanged();
        loadVideoList(videoList);
    }

    /**
     * Used by the pre-Q path; same steps as removeAndRefresh.
     */
    private void removeItemAndRefresh(ArrayList<VideoItem> videoList, int position) {
        videoList.remove(position);
        adapter.notifyDataSetChanged();
        loadVideoList(videoList);
    }

    /**
     * Closes the sheet, then hands the row's file path to scanAndShare.
     */
    private void shareVideo(BottomSheetDialog dialog, ArrayList<VideoItem> videoList, int position, View view) {
        dialog.dismiss();
        MediaUtils.scanAndShare(getActivity(), videoList.get(position).getFilePath());
    }

    /**
     * NO button handler with an empty body; the AlertDialog dismisses itself on any button click.
     */
    public static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
    }

    /**
     * Opens a title-less rename dialog prefilled with the row's title; originalName and the parent
     * folder are captured now for renameFile.
     */
    private void showRenameDialog(ArrayList<VideoItem> videoList, int position, BottomSheetDialog dialog, View view) {
        originalName = videoList.get(position).getTitle();
        String parent = videoList.get(position).getParent();
        Dialog renameDialog = new Dialog(getActivity());
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameDialog.setContentView(R.layout.dialog_rename);
        TextInputEditText etRename = renameDialog.findViewById(R.id.editText);
        RelativeLayout okay = renameDialog.findViewById(R.id.okay);
        RelativeLayout cancel = renameDialog.findViewById(R.id.cancel);
        etRename.setText(videoList.get(position).getTitle());
        okay.setOnClickListener(view1 -> renameFile(dialog, etRename, videoList, position, parent, renameDialog, view1));
        cancel.setOnClickListener(view1 -> dismissDialog(renameDialog, view1));
        renameDialog.show();
    }

    /**
     * Closes the option sheet first; the rename dialog stays open until a rename succeeds or
     * Cancel is pressed.
     */
    private void renameFile(BottomSheetDialog dialog, TextInputEditText etRename, ArrayList<VideoItem> videoList, int position, String parent, Dialog renameDialog, View view) {
        dialog.dismiss();
        String name = etRename.getText().toString();
        // Only the empty string and a single space count as blank; blank input shows an error and
        // returns with nameConflict unchanged.
        if (!name.equals("") && !name.equals(" ")) {
            // Keeping the same name is flagged as a conflict, so nothing is renamed.
            if (name.equals(originalName)) {
                etRename.setError(getResources().getString(R.string.error_file_exist));
                nameConflict = true;
            } else {
                nameConflict = false;
            }
        } else {
            etRename.setError(getResources().getString(R.string.error_filename));
            return;
        }
        if (!nameConflict) {
            // The new name keeps the old file's extension from getExtension. Example: parent
            // /sdcard/Movies and typed name clip2 give /sdcard/Movies/clip2 followed by that
            // extension.
            String ext = MediaUtils.getExtension(new File(videoList.get(position).getFilePath()).getName());
            File oldfile = new File(videoList.get(position).getFilePath());
            File newfile = new File(parent + File.separator + name + ext);
            // An existing target is never overwritten; only a toast shows.
            if (newfile.exists()) {
                Toast.makeText(getActivity(), getString(R.string.error_file_exist), Toast.LENGTH_SHORT).show();
            } else if (!oldfile.renameTo(newfile)) {
                // A failed rename changes nothing and the dialog stays open.
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            } else {
                // Both the old and the new path are passed to scanFile, the old one first.
                MediaUtils.scanFile(requireActivity(), String.valueOf(oldfile));
                MediaUtils.scanFile(requireActivity(), String.valueOf(newfile));
                // The row's path, title and media Uri are updated in place, so the adapter shows
                // the new name without a reload.
                videoList.get(position).setFilePath(newfile.getAbsolutePath());
                videoList.get(position).setTitle(name);
                videoList.get(position).uri = MediaUtils.getMediaUri(requireActivity(), newfile).toString();
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), getResources().getString(R.string.nameChangedSuccessfully), Toast.LENGTH_SHORT).show();
                renameDialog.dismiss();
            }
        }
    }

    /**
     * Cancel closes only the rename dialog.
     */
    public static void dismissDialog(Dialog d, View view) {
        d.dismiss();
    }

    /**
     * Inner class, so it reads the fragment's selectedPosition, videoLoader, mapKey and activity
     * directly.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public ArrayList<VideoItem> items;
        public Context context;

        public VideoAdapter(Context context, ArrayList<VideoItem> items) {
            this.items = items;
            this.context = context;
        }

        /**
         * Removes items[selectedPosition] after the consented delete and notifies through the
         * fragment's adapter field; when the list becomes empty, it goes back and then shows the
         * toast.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void removeCurrent() {
            ProgressHelper.hide();
            items.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                requireActivity().onBackPressed();
                Toast.makeText(requireActivity(), getResources().getString(R.string.no_video_available), Toast.LENGTH_LONG).show();
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(VideoViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.titleView.setText(items.get(position).getTitle());
            // The duration text is MediaUtils.formatTime applied to the row's getSize value cast
            // to int.
            holder.durationView.setText(MediaUtils.formatTime((int) items.get(position).getSize()));

            // Load thumbnail using Glide
            Glide.with(context)
                    .load(items.get(position).getPath())
                    .apply(PlaybackState.thumbnailOptions)
                    .into(holder.thumbnailView);

            // Set click listeners
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            // The more button opens the option sheet for this row.
            holder.moreButton.setOnClickListener(view -> onMoreClick(position, view));
        }

        /**
         * openPlayer runs through videoLoader.execute rather than directly in the click.
         */
        private void onItemClick(int position, View view) {
            videoLoader.execute(() -> openPlayer(position));
        }

        private void onMoreClick(int position, View view) {
            showOptionsSheet(position, items);
        }

        /**
         * Extras carry the activity's full folder data, mapKey and the row index, plus this row's
         * bucket name, parent and path; isFromApp is always true here.
         */
        private void openPlayer(int position) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("isFromApp", true);
            intent.putExtra("videoData", ((HomeActivity) requireActivity()).folders);
            intent.putExtra("mapKey", mapKey);
            intent.putExtra("videoSelectionPosition", position);
            intent.putExtra("videoBucketName", items.get(position).getBucketName());
            intent.putExtra("videoParent", items.get(position).getParent());
            intent.putExtra("videoPath", items.get(position).getPath());
            // context is the one passed when the adapter was built, taken from the fragment's
            // getContext.
            context.startActivity(intent);
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater;
            View view;
            // The row layout follows the same gridMode flag that setupRecyclerView reads, so rows
            // match the layout manager.
            if (((HomeActivity) requireActivity()).gridMode) {
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.row_list_video_grid, parent, false);
            } else {
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.row_list_video_vertical, parent, false);
            }
            return new VideoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends and notifies only the new last index. Example: with 3 items, adding one gives
         * size 4 and notifies an insertion at index 3.
         */
        public void addItem(VideoItem item) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailView;
            public TextView titleView;
            public TextView durationView;
            public ImageView moreButton;

            /**
             * Looks up the row's views once, so binding does not search the view tree again.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnailView = itemView.findViewById(R.id.imgThumbnail);
                RelativeLayout itemRoot = itemView.findViewById(R.id.rlMain);
                titleView = itemView.findViewById(R.id.tvVideoNM);
                durationView = itemView.findViewById(R.id.tvDuration);
                moreButton = itemView.findViewById(R.id.imgMore);
            }
        }
    }
}
