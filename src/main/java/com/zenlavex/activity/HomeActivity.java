/*
 * Home screen that hosts the folder list fragment, an ad banner and a toolbar whose popup menu
 * opens either a view-options dialog or the settings screen. Grid or list mode and sort order are
 * stored in Prefs; the dialog edits them in tempGridMode and sortOrder and commits them only on
 * Apply, then asks whichever folder or video-list fragment is attached to rebuild its list.
 * onResume re-reads the grid flag and either adds the folder fragment or rebuilds it. Back presses
 * go first to the Navigator, then pop stacked fragments, and on the last screen drive a
 * rating-prompt counter before finishing. loadFolders queries MediaStore for videos and groups
 * them by parent directory into a VideoData.
 */
package com.zenlavex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iApp.video.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityHomeBinding;
import unnamed.DialogViewOptionsBinding;
import unnamed.FolderFragment;
import unnamed.FolderItem;
import unnamed.Navigator;
import unnamed.PlaybackState;
import unnamed.Prefs;
import unnamed.RatingManager;
import unnamed.VideoData;
import unnamed.VideoItem;
import unnamed.VideoListFragment;
import unnamed.AdHelper;

public class HomeActivity extends AppCompatActivity {
    /**
     * Holds the transaction last begun by showFolderFragment; it is only used inside that method.
     */
    public FragmentTransaction transaction;

    /**
     * gridMode is the committed layout choice; tempGridMode holds the dialog's pending choice
     * until Apply copies it across.
     */
    public boolean tempGridMode, gridMode;

    public Prefs prefs;

    /**
     * Pending sort direction from the dialog, ASC or DESC, seeded from Prefs when the dialog
     * opens; loadFolders reads Prefs rather than this field, so a new direction takes effect only
     * after Apply saves it.
     */
    public String sortOrder;

    public ActivityHomeBinding binding;
    public VideoData folders;
    /**
     * Gets the first chance at each back press and handles the refresh button.
     */
    public Navigator navigator;

    @Override
    public void onCreate(@SuppressLint("ResourceType") Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The permission check runs only on API 23 and above, where runtime permissions exist.
        if (Build.VERSION.SDK_INT > 22) {
            RequestPermissionsActivity.launchIfPermissionsMissing(this);
        }
        // The banner height is set to 60 dp converted to pixels before the ad units are attached
        // and loading begins.
        binding.adBanner.setHeight(PlaybackState.dpToPx(60));
        binding.adBanner.setAdUnits(AdHelper.getInstance().getAdUnits(), true);
        binding.adBanner.loadAds();
        prefs = new Prefs(this);
        // Grid mode defaults to true when the preference has never been stored.
        gridMode = prefs.getBoolean(Prefs.GRID_KEY, true);
        navigator = new Navigator(this, binding);
        binding.refreshButton.setOnClickListener(this::onRefreshClicked);
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.menuButton.setOnClickListener(this::showPopupMenu);
    }

    private void onRefreshClicked(View v) {
        navigator.refresh();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(getApplicationContext(), binding.menuButton);
        popup.inflate(R.menu.home_menu);
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.viewMenu) {
            showViewOptionsDialog(this);
        }
        if (item.getItemId() == R.id.viewSetting) {
            Intent settingIntent = new Intent(getApplicationContext(), SettingActivity.class);
            startActivity(settingIntent);
        }
        // Returning false leaves the click unconsumed; the chosen action has already been started
        // by this point.
        return false;
    }


    @SuppressLint({"NonConstantsResourceId", "NonConstantResourceId"})
    public void showViewOptionsDialog(Activity context) {
        // The dialog is 90 percent of the screen width; for example, a 1080 px display gives 972
        // px.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        final Dialog sheetDialog = new Dialog(context);
        DialogViewOptionsBinding dialogBinding = DialogViewOptionsBinding.inflate(getLayoutInflater());

        sheetDialog.setContentView(dialogBinding.getRoot());
        sheetDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pending values start from the committed ones, so Cancel, which only dismisses the
        // dialog, leaves gridMode and Prefs unchanged.
        tempGridMode = gridMode;
        sortOrder = prefs.getSortOrder();
        // Any stored order other than ASC pre-selects the descending button.
        if (prefs.getSortOrder().equals("ASC")) {
            dialogBinding.sortGroup.check(R.id.radioAsc);
        } else {
            dialogBinding.sortGroup.check(R.id.radioDesc);
        }
        if (gridMode) {
            dialogBinding.viewGroup.check(R.id.radioGrid);
        } else {
            dialogBinding.viewGroup.check(R.id.radioList);
        }

        // The listeners are attached after the initial check calls, so that pre-selection does not
        // run through onSortChanged or onViewModeChanged.
        dialogBinding.sortGroup.setOnCheckedChangeListener((group, checkedId) -> onSortChanged(dialogBinding, group, checkedId));
        dialogBinding.viewGroup.setOnCheckedChangeListener((group, checkedId) -> onViewModeChanged(dialogBinding, group, checkedId));
        dialogBinding.applyButton.setOnClickListener(view -> applySettings(sheetDialog, view));
        dialogBinding.cancelButton.setOnClickListener(view -> dismissDialog(sheetDialog, view));
        sheetDialog.show();
    }

    private void onSortChanged(DialogViewOptionsBinding dialogBinding, RadioGroup group, int checkedId) {
        dialogBinding.sortGroup.check(checkedId);
        // A checked id other than the two sort buttons leaves sortOrder as it was.
        switch (checkedId) {
            case R.id.radioAsc:
                sortOrder = "ASC";
                break;

            case R.id.radioDesc:
                sortOrder = "DESC";
                break;
        }
    }

    private void onViewModeChanged(DialogViewOptionsBinding dialogBinding, RadioGroup group, int checkedId) {
        dialogBinding.viewGroup.check(checkedId);
        switch (checkedId) {
            case R.id.radioGrid:
                tempGridMode = true;
                break;

            case R.id.radioList:
                tempGridMode = false;
                break;
        }
    }

    /**
     * Both preferences are written before either fragment is asked to rebuild. Each fragment is
     * found by its tag and may be absent, and each one that is present is cast to its expected
     * type.
     */
    private void applySettings(Dialog sheetDialog, View view) {
        gridMode = tempGridMode;
        prefs.saveSortOrder(sortOrder);
        prefs.putBoolean(Prefs.GRID_KEY, gridMode);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG);
        Fragment fragmentVideoList = getSupportFragmentManager().findFragmentByTag(PlaybackState.VIDEO_LIST_TAG);

        if (fragment != null) {
            ((FolderFragment) fragment).setupList();
        }
        if (fragmentVideoList != null) {
            ((VideoListFragment) fragmentVideoList).setupRecyclerView();
        }
        sheetDialog.dismiss();
    }

    /**
     * The pending values are simply dropped here; they are seeded again from the committed state
     * the next time the dialog opens.
     */
    public static void dismissDialog(Dialog sheetDialog, View view) {
        sheetDialog.dismiss();
    }


//region Home

    @Override
    public void onResume() {
        super.onResume();
        // The flag is re-read on every resume, so a value stored while another activity was in
        // front is picked up.
        gridMode = prefs.getBoolean(Prefs.GRID_KEY, true);
        // Runs on every resume, including the first one after onCreate, so the folder fragment is
        // added once and only rebuilt after that.
        showFolderFragment();
    }

    public void showFolderFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PlaybackState.FOLDER_TAG);

        // The tag lookup prevents a second FolderFragment from being added on later resumes.
        if (fragment == null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frmFolder, new FolderFragment(), PlaybackState.FOLDER_TAG);
            // This entry counts toward the back-stack total checked in onBackPressed; while it is
            // the only entry, back does not pop it.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            ((FolderFragment) fragment).setupList();
        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBackPressed() {
        // A true result from the Navigator means it consumed the press.
        if (navigator.handleBack()) return;
        try {

            FragmentManager fm = getSupportFragmentManager();
            // More than one entry means a screen was pushed above the folder fragment, so it is
            // popped and the toolbar is reset to its home state.
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStack();
                binding.homeButton.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.GONE);
                binding.backButton.setVisibility(View.VISIBLE);
                binding.searchButton.setVisibility(View.GONE);
                binding.titleText.setText(R.string.home);
                return;
            }
            // Once ratingGiven is true, back always finishes. Otherwise ratingCnt works as a
            // cycle: at 0 or at MAX_RATING_COUNT it resets to 1 and the rating prompt is shown
            // instead of finishing; at any other value it is incremented and the activity
            // finishes. So starting from 1, exits raise it to 2, 3 and onward until it equals
            // MAX_RATING_COUNT, and the next exit shows the prompt again.
            if (!prefs.getBoolean("ratingGiven", false)) {
                if (prefs.getInt("ratingCnt") == PlaybackState.MAX_RATING_COUNT || prefs.getInt("ratingCnt") == 0) {
                    prefs.putInt("ratingCnt", 1);
                    RatingManager.getInstance().show(this, prefs);
                } else {
                    prefs.putInt("ratingCnt", prefs.getInt("ratingCnt") + 1);
                    super.finish();
                }
            } else {
                super.finish();
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the activity stays open.
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty result when the query has no rows, which also sets noVideos. Videos are grouped by the
     * parent directory of their DATA path. Rows with a duration of 0 or less are skipped. If every
     * row is skipped, the result holds empty collections and noVideos stays false. Folders keep
     * the order of their first appearance in the sorted cursor.
     */
    public VideoData loadFolders() {
        ArrayList<FolderItem> folderList = new ArrayList<>();
        ArrayList<String> folderPath = new ArrayList<>();
        HashMap<String, ArrayList<VideoItem>> videos = new HashMap<>();

        // Android 10+ (API 29+)
        String[] projection;
        // RELATIVE_PATH is requested only on API 29 and above, where the column exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.RELATIVE_PATH,
            };
        } else {
            projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME
            };
        }

        // Rows are sorted case-insensitively by bucket name in the stored direction; with DESC the
        // clause reads BUCKET_DISPLAY_NAME COLLATE NOCASE DESC.
        String orderBy = MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                + " COLLATE NOCASE " + prefs.getSortOrder();

        Cursor videoCursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, orderBy
        );

        // Reset before each query so that an earlier empty result does not carry over.
        PlaybackState.noVideos = false;

        if (videoCursor.getCount() == 0) {
            PlaybackState.noVideos = true;
            videoCursor.close();
            return new VideoData();
        }

        if (videoCursor.moveToFirst()) {
            int idCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int titleCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            int pathCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int durCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int bucketIdCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            // -1 marks the column as not requested; it is read only under the same API check.
            int relPathCol = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relPathCol = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH);
            }

            do {
                int id = videoCursor.getInt(idCol);
                String title = videoCursor.getString(titleCol);
                String path = videoCursor.getString(pathCol);
                String uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id).toString();
                long duration = videoCursor.getLong(durCol);
                int bucketId = videoCursor.getInt(bucketIdCol);
                String bucketName = videoCursor.getString(bucketNameCol);

                // ---- Folder / Relative Path ----
                String relativePath;

                // On older versions relativePath holds the absolute parent directory, so its form
                // differs by API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Relative path as reported by MediaStore
                    relativePath = videoCursor.getString(relPathCol);
                } else {
                    // Older Android versions
                    File f = new File(path);
                    relativePath = f.getParent();
                }

                if (duration > 0) {
                    // Videos are grouped by the absolute parent directory from DATA, not by bucket
                    // id; /storage/emulated/0/Movies/a.mp4 gives the key
                    // /storage/emulated/0/Movies, which also serves as both FolderItem arguments.
                    String folderKey = new File(path).getParent();
                    if (videos.containsKey(folderKey)) {
                        videos.get(folderKey).add(new VideoItem(id, title, path, uri, duration, bucketId, bucketName, relativePath));
                    } else {
                        ArrayList<VideoItem> list = new ArrayList<>();
                        list.add(new VideoItem(id, title, path, uri, duration, bucketId, bucketName, relativePath));
                        videos.put(folderKey, list);
                    }
                    // contains on an ArrayList scans linearly, so each video costs one pass over
                    // the folders seen so far.
                    if (!folderPath.contains(folderKey)) {
                        folderList.add(new FolderItem(folderKey, folderKey));
                        folderPath.add(folderKey);
                    }
                }

            } while (videoCursor.moveToNext());
            videoCursor.close();

            // Counts are filled in after the loop because the lists keep growing until the last
            // row; every key in folderList has a map entry, since both are added for the same row.
            for (int i = 0; i < folderList.size(); i++) {
                String key = folderList.get(i).getKey();
                folderList.get(i).setVideoCount(videos.get(key).size());
            }

            VideoData videoData = new VideoData();
            videoData.folders = folderList;
            videoData.videos = videos;
            return videoData;
        }

        // Reached only when the cursor reports rows but cannot move to the first one, in which
        // case null is returned instead of an empty VideoData.
        videoCursor.close();
        return null;
    }


//endregion
}
