/*
 * Plays one video with LibVLC, opened either from another app's intent or from the app's own list
 * together with a playlist. onCreate resolves the path and playlist, and initPlayer builds LibVLC
 * and checks the file's duration. Each onStart rebuilds the controller and media through
 * startPlayer and preparePlayback. Player events drive what follows: a Playing event restores the
 * position and tracks that savePlaybackState left in the static PlaybackState fields during
 * onPause, and an EndReached event advances or exits according to repeatMode. Subtitles are
 * picked, copied next to the video as .srt and added to the running player; the controller calls
 * back through the PlayerControl methods.
 */
package com.zenlavex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.iApp.video.videoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.interfaces.IMedia;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ResultLauncher;
import unnamed.PlayerControl;
import unnamed.VideoItem;
import unnamed.TrackPanel;
import unnamed.MediaControllerView;
import unnamed.SeekOverlay;
import unnamed.VideoData;
import unnamed.PlaybackState;
import unnamed.UriPathResolver;
import unnamed.ActivityPlayerBinding;
import unnamed.MediaUtils;

public class PlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, PlayerControl {

    /**
     * Opened on videoPath in initPlayer and used for the duration check, the aspect ratio frame
     * and screenshots; it is released in releasePlayer.
     */
    public MediaMetadataRetriever retriever;
    public ActivityPlayerBinding binding;
    /**
     * videoPath is a filesystem path resolved from a Uri and changes when the playlist moves;
     * mapKey selects the playlist inside videoData.videos.
     */
    public String videoPath, mapKey;
    public LibVLC libVlc;
    /**
     * Stays null until initPlayer runs and is set back to null by releasePlayer, which is why most
     * control methods check it first.
     */
    public org.videolan.libvlc.MediaPlayer mediaPlayer = null;
    public MediaControllerView controller;
    public VideoData videoData;
    /**
     * savePlaybackState sets restorePosition and the next Playing event clears it. wasPlaying
     * tells that event whether to keep playing or pause again, and completed is set by
     * onCompletion and cleared by start or Playing.
     */
    public boolean restorePosition = false, wasPlaying = true, fromApp = false, completed;
    /**
     * repeatMode cycles 0, 1, 2. In mode 2 the list is linear and its ends disable the buttons, in
     * mode 1 it wraps around, and in mode 0 next replays the current path. playIndex indexes
     * playlist.
     */
    public int repeatMode = 2, playIndex;
    public ArrayList<VideoItem> playlist = new ArrayList<>();
    /**
     * errorOccurred stops onStart from starting playback. The two end flags are written by
     * updateControlButtons and gate previous, next and the EndReached handling.
     */
    public boolean errorOccurred = false, atLastItem = false, atFirstItem = false, controlsLocked = false;
    public TrackPanel trackPanel;
    public SeekOverlay seekOverlay;
    /**
     * Height of the first display cutout rectangle, read in onAttachedToWindow; 0 means no cutout
     * padding is applied on Playing.
     */
    public int notchHeight = 0;
    /**
     * Starts as undefined, which counts as not landscape when the controller padding is chosen;
     * onConfigurationChanged keeps it current.
     */
    public int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Created as a field initializer, so it exists before onCreate; each launch pairs an intent
     * with the callback that receives its ActivityResult.
     */
    public final ResultLauncher<Intent, ActivityResult> resultLauncher =
            ResultLauncher.register(this);

    /**
     * Runs on every system UI visibility change. If the navigation bar has come back (the hide bit
     * is clear) it hides it again with sticky immersive mode; if the bar is already hidden it does
     * nothing.
     */
    public static void hideSystemUi(View view, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Posted 1.5 seconds after the direct copy path in handleSubtitleResult; it clears the loading
     * state and resumes play.
     */
    private void resumeAfterSubtitleAdd() {
        PlaybackState.subtitleLoading = false;
        binding.progressLayout.setVisibility(View.GONE);
        mediaPlayer.play();
        Toast.makeText(this, getString(R.string.sub_title_add_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the picker result and resolves the chosen Uri to a file path. Only a file ending in
     * ".srt" is accepted. A cancelled result, missing data or a path that does not exist ends
     * silently, while an unresolved path or another extension shows a toast.
     */
    private void handleSubtitleResult(ActivityResult res) throws IOException {
        if (res.getResultCode() == Activity.RESULT_OK) {
            if (res.getData() != null) {
                // The video file itself; the subtitle copy is placed in its parent folder.
                File fileToWrite = new File(videoPath);
                String path = UriPathResolver.getPath(this, res.getData().getData());
                if (path != null) {
                    File newFile = new File(path);
                    if (newFile.exists()) {
                        // The extension keeps its dot, and only the final dot counts; e.g.
                        // "/sdcard/a.b.srt" gives ".srt".
                        // A name without a dot gives the whole path, which is not ".srt".
                        String fileExtension = newFile.getAbsolutePath().substring(Math.max(0, newFile.getAbsolutePath().lastIndexOf(".")));
                        // This is the video's base name without its extension, e.g. "clip.mp4"
                        // gives "clip"; a name without a dot is kept whole. The subtitle copy's
                        // name is derived from it.
                        String videoName = fileToWrite.getName().contains(".") ? fileToWrite.getName().substring(0, fileToWrite.getName().lastIndexOf(".")) : fileToWrite.getName();
                        // Computed before the extension check, from the video's folder and base
                        // name, and used as the file name on both copy paths.
                        String subtitleName = MediaUtils.uniqueSrtName(fileToWrite.getParent(), videoName);
                        if (fileExtension.equals(".srt")) {
                            // Above Q the copy goes through a system create-document screen opened
                            // at the video's folder; at Q and below the file is copied directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                StringBuilder targetPath = new StringBuilder();
                                boolean folderStart = false;
                                // Example: "/storage/emulated/0/Movies/Clips" splits into "",
                                // "storage", "emulated", "0", "Movies", "Clips". The loop starts
                                // at 1 to skip the leading empty part.
                                String[] folders = fileToWrite.getParent().split("/");
                                // Collect the folders below the storage root ("0"), joined by an encoded slash
                                for (int i = 1; i < folders.length; i++) {
                                    if (folders[i].equals("0")) {
                                        // Jumps past the "0" segment so it is not appended. For
                                        // the example, index 3 moves to 4 and "Movies" is written
                                        // with "%2F", then "Clips" without one, giving
                                        // "Movies%2FClips". If no "0" exists the builder stays
                                        // empty, and the bound check below covers a trailing "0".
                                        i = i + 1;
                                        folderStart = true;
                                    }
                                    if (i < folders.length && folderStart) {
                                        targetPath.append(folders[i]);
                                        if (i != folders.length - 1) {
                                            targetPath.append("%2F");
                                        }
                                    }
                                }
                                // The one-second delay runs on the main looper. The lambda
                                // captures the builder, the file name and the picker result so
                                // launchSaveDocument can pass the picked Uri on.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> launchSaveDocument(targetPath, subtitleName, res), 1000);
                            } else {
                                // Shows the loading layout, pauses if playing, copies the subtitle
                                // beside the video and scans the copy so the media store lists it.
                                PlaybackState.subtitleLoading = true;
                                binding.progressLayout.setVisibility(View.VISIBLE);
                                try {
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                    }
                                    MediaUtils.scanFile(this, MediaUtils.copyFile(newFile, new File(fileToWrite.getParent(), subtitleName)).getAbsolutePath());
                                    // Play is resumed 1.5 seconds later even if the player was
                                    // already paused before the copy.
                                    new Handler().postDelayed(this::resumeAfterSubtitleAdd, 1500);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    PlaybackState.subtitleLoading = false;
                                    mediaPlayer.play();
                                    binding.progressLayout.setVisibility(View.GONE);
                                    Toast.makeText(this, getString(R.string.please_select_subtitle_file), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // The picked file exists but its extension is not ".srt".
                            Toast.makeText(getApplicationContext(), getString(R.string.please_select_subtitle_file), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The picked Uri could not be turned into a filesystem path.
                    Toast.makeText(this, getString(R.string.please_select_subtitle_file), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void pausePlayback() {
        mediaPlayer.pause();
    }

    /**
     * Runs eight seconds after the slave is added in handleSubtitleUri, ending the loading state
     * that began there.
     */
    private void finishSubtitleAddFeedback() {
        Toast.makeText(this, getString(R.string.sub_title_add_success), Toast.LENGTH_SHORT).show();
        PlaybackState.subtitleLoading = false;
        mediaPlayer.play();
        binding.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Handles the create-document result. fileUri is the subtitle the user first picked and data
     * is the new document just created. The source is copied into it, and that new document is
     * added to the player as a subtitle. A cancelled screen, missing data or a failed copy all go
     * to abandonSubtitleAdd.
     */
    private void handleSubtitleUri(Uri fileUri, ActivityResult res) throws IOException {
        if (res.getResultCode() == Activity.RESULT_OK && res.getData() != null) {
            PlaybackState.subtitleLoading = true;
            binding.progressLayout.setVisibility(View.VISIBLE);
            Uri data = res.getData().getData();
            if (MediaUtils.copyUri(getApplicationContext(), fileUri, data)) {
                // After a good copy the pause is posted two seconds ahead rather than applied now.
                // The success toast and resume come eight seconds after the subtitle slave is
                // added.
                new Handler().postDelayed(this::pausePlayback, 2000);
                mediaPlayer.addSlave(IMedia.Slave.Type.Subtitle, data, false);
                new Handler().postDelayed(this::finishSubtitleAddFeedback, 8000);
            } else {
                abandonSubtitleAdd();
            }
        } else {
            abandonSubtitleAdd();
        }
    }

    /** Clears the loading state, resumes playback and reports that the subtitle was not added. */
    private void abandonSubtitleAdd() {
        PlaybackState.subtitleLoading = false;
        binding.progressLayout.setVisibility(View.GONE);
        mediaPlayer.play();
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    public void openSubtitlePicker() {
        controller.hideControlsOnUiThread();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
        resultLauncher.launch(chooserIntent, this::handleSubtitleResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is inflated without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With the "isFromApp" extra, the playlist key, start index and path come from extras, the
        // path being a Uri string. Otherwise the path comes from the intent's data Uri.
        fromApp = getIntent().getBooleanExtra("isFromApp", false);
        if (fromApp) {
            videoData = (VideoData) getIntent().getSerializableExtra("videoData");
            mapKey = getIntent().getStringExtra("mapKey");
            playIndex = getIntent().getIntExtra("videoSelectionPosition", 0);
            videoPath = MediaUtils.getDataPath(this, Uri.parse(getIntent().getStringExtra("videoPath")));
        }
        if (!fromApp) {
            videoPath = MediaUtils.getDataPath(this, getIntent().getData());
            // An external open that cannot be resolved shows the error dialog and returns before
            // initPlayer and the observer registration; errorOccurred then makes onStart skip
            // playback.
            if (videoPath == null) {
                errorOccurred = true;
                showErrorDialog(this);
                return;
            }
        }
        if (videoData != null) {
            // External opens keep the empty list, so size - 1 is -1 and updateControlButtons never
            // marks them as at the last item; EndReached still exits them because fromApp is
            // false.
            playlist = videoData.videos.get(mapKey);
        }
        // Only prepares the player; playback starts from onStart.
        initPlayer();
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

    /**
     * Builds a fresh LibVLC and player, then opens the retriever on videoPath and reads the
     * duration in milliseconds. A missing duration makes Long.parseLong throw a
     * NumberFormatException, which the outer catch turns into the error dialog, as it does for a
     * zero or negative duration.
     */
    public void initPlayer() {
        try {
            ArrayList<String> options = new ArrayList<String>();
            // "-vvv" raises LibVLC's log verbosity.
            options.add("-vvv");
            options.add(":fullscreen");
            libVlc = new LibVLC(this, options);
            mediaPlayer = new org.videolan.libvlc.MediaPlayer(libVlc);
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String duration = "0";
            try {
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Long.parseLong(duration) <= 0) {
                errorOccurred = true;
                showErrorDialog(this);
                return;
            }
            // The event listener is attached only after the duration check passes, so a rejected
            // file never reaches onPlayerEvent.
            mediaPlayer.setEventListener(event -> onPlayerEvent(event));
        } catch (Exception e) {
            errorOccurred = true;
            showErrorDialog(this);
        }
    }

    /**
     * runOnUiThread runs preparePlayback at once when already on the UI thread, and posts it
     * otherwise.
     */
    public void startPlayer() {
        if (mediaPlayer != null) {
            runOnUiThread(this::preparePlayback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to the foreground stops the player, detaches its views and rebuilds
        // playback. Together with restorePosition, the next Playing event seeks back to where
        // onPause left off.
        if (errorOccurred || mediaPlayer == null) {
            return;
        }
        binding.progressLayout.setVisibility(View.VISIBLE);
        PlaybackState.subtitleLoading = false;
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
        startPlayer();
    }

    private void preparePlayback() {
        // A new controller is built on every call; the title is the part of the path after the
        // last slash, e.g. "/a/b/clip.mp4" gives "clip.mp4".
        controller = new MediaControllerView.Builder(this, this).setTitle(videoPath.substring(videoPath.lastIndexOf("/") + 1))
                .setBrightnessEnabled(true)
                .setVolumeEnabled(true)
                .setSeekEnabled(false)
                .setNavEnabled(fromApp)
                .build(binding.controllerContainer, binding, repeatMode);

        mediaPlayer.attachViews(binding.videoLayout, null, true, false);
        try {
            // The ratio comes from a decoded frame, e.g. 1920 by 1080 gives "1920:1080". If no
            // frame can be read, the fallback uses the same default value on both sides.
            mediaPlayer.setAspectRatio(retriever.getFrameAtTime().getWidth() + ":" + retriever.getFrameAtTime().getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.setAspectRatio(PlaybackState.defaultDimension() + ":" + PlaybackState.defaultDimension());
        }
        Media media = new Media(libVlc, videoPath);
        media.parse();
        mediaPlayer.setMedia(media);
        // The player keeps its own reference to the media, so the local one is released right
        // after setMedia.
        media.release();
        mediaPlayer.play();
        hideLoadingAfterDelay();
        controller.hideControlsOnUiThread();
        // Repeat state and button state are pushed again because the controller was just
        // recreated.
        controller.setRepeat(repeatMode);
        updateControlButtons();
    }

    private void hideLoadingIndicator() {
        binding.progressLayout.setVisibility(View.GONE);
    }

    public void hideLoadingAfterDelay() {
        // Hides the loading layout 100 ms later instead of at once.
        new Handler().postDelayed(this::hideLoadingIndicator, 100);
    }

    /**
     * Called from onPause. It stores the audio and subtitle track ids and the current time in the
     * static PlaybackState fields, which outlive the player rebuilt in onStart. It does nothing
     * before the player and controller exist.
     */
    private void savePlaybackState() {
        if (mediaPlayer == null || controller == null) {
            return;
        }

        if (controlsLocked) {
            controller.removeFromParent();
        }
        try {
            // The audio track is looked up in the media's track list by the current track number;
            // a missing entry throws the NullPointerException caught below, and the time is still
            // saved.
            PlaybackState.audioTrackId = mediaPlayer.getMedia().getTrack(mediaPlayer.getAudioTrack()).id;
            PlaybackState.spuTrack = mediaPlayer.getSpuTrack();
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
        restorePosition = true;
        // Read before pausing so the Playing handler knows whether the user was watching or had
        // paused.
        wasPlaying = mediaPlayer.isPlaying();
        mediaPlayer.pause();
        PlaybackState.savedTime = mediaPlayer.getTime();
    }

    /**
     * Sets the buttons and the end flags from repeatMode and playIndex. For example, in mode 2
     * with three items, index 2 disables next and index 0 disables previous. Mode 0 disables
     * previous and enables next, and mode 1 enables both.
     */
    public final void updateControlButtons() {
        if (repeatMode == 2) {
            if (playIndex == playlist.size() - 1) {
                controller.disableNextButton();
                atLastItem = true;
            } else {
                controller.enableNextButton();
                atLastItem = false;
            }
            if (playIndex == 0) {
                if (repeatMode == 2) {
                    controller.disablePreviousButton();
                    atFirstItem = true;
                }
            } else {
                controller.enablePreviousButton();
                atFirstItem = false;
            }
        } else if (repeatMode == 0) {
            controller.disablePreviousButton();
            atFirstItem = true;
            controller.enableNextButton();
            atLastItem = false;
        } else {
            if (repeatMode == 1) {
                controller.enableNextButton();
                atLastItem = false;
                controller.enablePreviousButton();
                atFirstItem = false;
            }
        }
        // This repeats the mode 2 last-item case and enables previous. With a one-item list, index
        // 0 is both first and last, so previous ends up enabled and atFirstItem false.
        if (playIndex == playlist.size() - 1)
            if (repeatMode == 2) {
                controller.disableNextButton();
                atLastItem = true;
                controller.enablePreviousButton();
                atFirstItem = false;
            }
    }

    /**
     * The dialog cannot be cancelled; its Close text is the only way out and leads to
     * returnToHome.
     */
    public void showErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customDialogView = inflater.inflate(R.layout.layout_video_error_dialog, null);
        builder.setView(customDialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView txtClose = customDialogView.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(v -> {
            returnHomeFromError(dialog, v);
        });
    }

    private void returnHomeFromError(AlertDialog dialog, View v) {
        returnToHome();
        dialog.dismiss();
    }

    /**
     * Opens the home screen and finishes this activity.
     */
    public final void returnToHome() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    /**
     * Runs on each Playing event, so the controller is shown again and the track panel and seek
     * overlay are recreated every time.
     */
    private void onPlayerEvent(org.videolan.libvlc.MediaPlayer.Event event) {
        if (event.type == org.videolan.libvlc.MediaPlayer.Event.Playing) {
            completed = false;
            // Padding is applied only when onAttachedToWindow found a cutout; the first argument
            // is true when not in landscape.
            if (notchHeight > 0) {
                controller.setContentPadding(orientation != Configuration.ORIENTATION_LANDSCAPE, notchHeight);
            }
            controller.showController();
            if (controlsLocked) {
                controller.setLockController(true);
            }
            // Restores the saved time and tracks once per save, because the flag is cleared first.
            if (restorePosition) {
                restorePosition = false;
                mediaPlayer.setTime(PlaybackState.savedTime);
                mediaPlayer.setAudioTrack(PlaybackState.audioTrackId);
                mediaPlayer.setSpuTrack(PlaybackState.spuTrack);
            }
            // If the user had paused before leaving, the player is paused again and the play icon
            // reset. wasPlaying is then set back to true so later Playing events keep playing.
            if (wasPlaying)
                mediaPlayer.play();
            else {
                controller.resetPlayIcon();
                mediaPlayer.pause();
            }
            wasPlaying = true;
            trackPanel = new TrackPanel(this, binding, mediaPlayer);
            seekOverlay = new SeekOverlay(this, binding, mediaPlayer);
        }
        // Marks completion, then exits at the last item or for external opens. Otherwise it calls
        // next, which wraps in mode 1 and replays in mode 0.
        if (event.type == org.videolan.libvlc.MediaPlayer.Event.EndReached) {
            onCompletion(null);
            if (atLastItem) {
                exitPlayer();
            } else if (fromApp) {
                next();
            } else {
                exitPlayer();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are applied again on every focus change, and the listener re-hides the
        // navigation bar whenever it reappears.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> hideSystemUi(decorView, visibility)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the rotation observer, then releases the player on the UI thread.
        getContentResolver().unregisterContentObserver(rotationObserver);
        runOnUiThread(this::releasePlayer);
    }

    /**
     * Stops, detaches and releases the player before releasing LibVLC, then resets the static
     * track ids to 0 so the next video starts from default tracks. The saved time is left as it
     * is.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            mediaPlayer.release();
            libVlc.release();
            mediaPlayer = null;
        }
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PlaybackState.audioTrackId = 0;
        PlaybackState.spuTrack = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller view is removed before the state is saved; onStart builds a new one.
        if (controller != null) controller.removeFromParent();
        runOnUiThread(this::savePlaybackState);
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            completed = false;
            mediaPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public final void pauseIfPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    public int getDuration() {
        // The LibVLC duration in milliseconds, cast to int; 0 when no player exists.
        return mediaPlayer != null ? (int) mediaPlayer.getMedia().getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        long value;
        // A null player makes getTime throw, so the position is reported as 0.
        try {
            value = mediaPlayer.getTime();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            value = 0;
        }
        return (int) value;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean isLandscape() {
        // True only when landscape was explicitly requested, not when the sensor has rotated the
        // screen.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private void launchSaveDocument(StringBuilder pathBuilder, String subtitleName, ActivityResult res) {
        // Bridges the delayed post to launchCreateDocument and passes on the subtitle Uri the user
        // picked.
        launchCreateDocument(pathBuilder, subtitleName, res.getData().getData());
    }

    @Override
    public void seekTo(int pos) {
        // Positions under 1000 ms or beyond the duration are ignored, e.g. 500 is dropped and 1000
        // seeks.
        if (mediaPlayer != null && pos >= 1000 && pos <= mediaPlayer.getMedia().getDuration()) {
            mediaPlayer.setTime(pos);
        }
    }

    /**
     * Builds the screen's initial location from the primary volume's tree intent. "/root/" becomes
     * "/document/", then "%3A" and the encoded folder path are appended, so a value ending in
     * "/root/primary" becomes "/document/primary%3AMovies%2FClips". The result is passed to
     * handleSubtitleUri with the source Uri.
     */
    public final void launchCreateDocument(StringBuilder pathBuilder, String subtitleName, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("file/*");
        intent.putExtra(Intent.EXTRA_TITLE, subtitleName);
        StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        StorageVolume storageVolume = storageManager.getPrimaryStorageVolume();
        Intent volumeIntent = storageVolume.createOpenDocumentTreeIntent();
        String target = volumeIntent.
                getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).
                toString().replace("/root/", "/document/")
                + "%3A" + pathBuilder.toString();
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(target));
        resultLauncher.launch(intent, res -> handleSubtitleUri(fileUri, res));
    }

    @Override
    public void showTrackPanel() {
        controller.hideControlsOnUiThread();
        if (seekOverlay.isShowing()) {
            seekOverlay.hide();
        }
        trackPanel.show();
    }

    @Override
    public void takeScreenshot() {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        // getTime is in milliseconds and getFrameAtTime takes microseconds, e.g. 12,345 ms becomes
        // 12,345,000. The single-argument form returns the closest sync frame, not always the
        // exact one.
        Bitmap frame = retriever.getFrameAtTime(mediaPlayer.getTime() * 1000);
        // The name uses epoch seconds, so two shots within the same second share a name.
        File file = new File(MediaUtils.getDcimDir(this) + File.separator + "IMG_" + timestamp + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file.getAbsolutePath())) {
            frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Toast.makeText(getApplicationContext(), getString(R.string.save_to_gallery), Toast.LENGTH_SHORT).show();
            // Scanning makes the saved JPEG visible to the gallery.
            MediaUtils.scanImage(this, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleRepeatMode() {
        if (repeatMode == 0) {
            repeatMode = 1;
        } else if (repeatMode == 1) {
            repeatMode = 2;
        } else if (repeatMode == 2) {
            repeatMode = 0;
        }
        controller.setRepeat(repeatMode);
        updateControlButtons();
    }

    @Override
    public void toggleLock() {
        // The same flag is reapplied on each Playing event and makes savePlaybackState remove the
        // controller view.
        controlsLocked = !controlsLocked;
        controller.setLockController(controlsLocked);
    }

    @Override
    public void onDoubleTapRewind() {
        controller.hideCenterPlayPause();
        binding.doubleTapIcon.setImageResource(R.drawable.icn_previous);
        binding.doubleTapLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::hideBackwardOverlay, 1500);
    }


    @Override
    public void onDoubleTapForward() {
        controller.hideCenterPlayPause();
        binding.doubleTapIcon.setImageResource(R.drawable.icn_next);
        binding.doubleTapLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::hideForwardOverlay, 1500);
    }

    @Override
    public void exitPlayer() {
        binding.progressLayout.setVisibility(View.VISIBLE);
        pauseIfPlaying();
        if (!fromApp) {
            returnToHome();
        }
        finish();
    }

    @Override
    public boolean isAutoRotateOff() {
        // Reads the system accelerometer rotation setting; a missing value counts as 0, which
        // means auto-rotate is off.
        return !(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    /**
     * Fires when the user toggles the auto-rotate setting. It drops a forced landscape back to
     * unspecified, updates the full screen icon and reapplies the immersive flags.
     */
    public final ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            controller.updateFullScreenIcon();
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (hasSoftNavigationBar(PlayerActivity.this)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    };

    /**
     * Uses the framework's "config_showNavigationBar" boolean when that resource exists. Otherwise
     * it assumes a soft bar when the device has neither a permanent menu key nor a back key.
     */
    public boolean hasSoftNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        } else {
            boolean androidMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean deviceBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !androidMenuKey && !deviceBackKey;
        }
    }

    @Override
    public void toggleOrientation() {
        // Manual switching is allowed only while auto-rotate is off; otherwise a toast tells the
        // user to change that setting.
        if (!isAutoRotateOff()) {
            Toast.makeText(getApplicationContext(), getString(R.string.auto_rotation_enable), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void hideBackwardOverlay() {
        binding.doubleTapLayout.setVisibility(View.GONE);
        controller.setDoubleTap(false);
        controller.showCenterPlayPause();
    }

    private void hideForwardOverlay() {
        binding.doubleTapLayout.setVisibility(View.GONE);
        controller.setDoubleTap(false);
        controller.showCenterPlayPause();
    }

    @Override
    public void showSeekOverlay() {
        controller.hideControlsOnUiThread();
        if (trackPanel.isVisible()) {
            trackPanel.hidePanel();
        }
        seekOverlay.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the new orientation and recomputes the notch padding for it.
        orientation = newConfig.orientation;
        controller.setContentPadding(orientation != Configuration.ORIENTATION_LANDSCAPE, notchHeight);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel before it exits the player.
        if (trackPanel.isVisible()) {
            trackPanel.hidePanel();
        } else if (seekOverlay.isShowing()) {
            seekOverlay.hide();
        } else {
            exitPlayer();
        }
    }

    @Override
    public void hideOverlays() {
        if (trackPanel.isVisible()) {
            trackPanel.hidePanel();
        }
        if (seekOverlay.isShowing()) {
            seekOverlay.hide();
        }
    }

    @Override
    public void previous() {
        if (!atFirstItem) {
            controller.removeFromParent();
            binding.progressLayout.setVisibility(View.VISIBLE);
            hideOverlays();
            controller.disablePreviousButton();
            Observable.just("").flatMap(this::loadPreviousVideo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable throwable) {
                    PlayerActivity.this.hideLoadingAfterDelay();
                }

                @Override
                public void onNext(Object o) {
                    if (String.valueOf(o).equals("Success")) {
                        controller.hideControlsOnUiThread();

                        // Previous is disabled again right away; the updateControlButtons call at
                        // the end of preparePlayback sets the final state.
                        controller.disablePreviousButton();

                        // The old player is paused and released (which detaches its views)
                        // before initPlayer creates a new LibVLC and player for the new path.
                        // startPlayer then attaches views again.
                        pauseIfPlaying();

                        releasePlayer();

                        initPlayer();

                        startPlayer();
                    }
                }
            });
        }
    }

    @Override
    public void next() {
        controller.removeFromParent();
        if (!atLastItem) {
            atFirstItem = false;
            if (repeatMode == 2 || repeatMode == 1) {
                hideOverlays();
                controller.disableNextButton();
                binding.progressLayout.setVisibility(View.VISIBLE);

                Observable.just("").flatMap(this::loadNextVideo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        PlayerActivity.this.hideLoadingAfterDelay();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (String.valueOf(o).equals("Success")) {
                            controller.enableNextButton();

                            pauseIfPlaying();

                            releasePlayer();

                            initPlayer();

                            startPlayer();
                        }
                    }
                });
            } else if (repeatMode == 0) {
                runOnUiThread(this::playNewVideo);
            }
        }
    }

    /**
     * Rebuilds the controller and reloads the unchanged videoPath into the existing player,
     * without the release and init used by next and previous.
     */
    private void playNewVideo() {
        controller = new MediaControllerView.Builder(this,
                this).setTitle(videoPath.substring(videoPath.lastIndexOf("/") + 1))
                .setBrightnessEnabled(true)
                .setVolumeEnabled(true)
                .setSeekEnabled(false)
                .setNavEnabled(fromApp)
                .build(binding.controllerContainer, binding, repeatMode);
        controller.setRepeat(repeatMode);
        Media media = new Media(libVlc, videoPath);
        media.parse();
        mediaPlayer.setMedia(media);
        media.release();
        mediaPlayer.play();
        controller.hideControlsOnUiThread();
        updateControlButtons();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // API 28 and above only. A screen without a cutout makes the chained call
                    // throw and gives 0; failures in the padding call are logged by the outer
                    // catch.
                    notchHeight = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().get(0).height();
                } catch (Exception e) {
                    notchHeight = 0;
                }
                controller.setContentPadding(
                        orientation != Configuration.ORIENTATION_LANDSCAPE,
                        notchHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the io scheduler. In mode 2 it steps forward, and at the end it calls exitPlayer,
     * keeps the index and still returns "Success". In mode 1 it wraps, e.g. size 3 and index 2
     * gives 0. In mode 0 the index stays the same. An empty list gives "Fail".
     */
    private Observable<String> loadNextVideo(String p) throws Exception {
        int size = playlist.size();
        int index = playIndex;
        if (size != 0) {
            if (repeatMode == 2) {
                if (index < size - 1) {
                    index = index + 1;
                } else {
                    exitPlayer();
                }
            }
            if (repeatMode == 1) {
                if (index == size - 1) {
                    index = 0;
                } else {
                    index = index + 1;
                }
            }
            playIndex = index;
            videoPath = MediaUtils.getDataPath(this, Uri.parse(playlist.get(index).getUri()));
            return Observable.just("Success");
        } else {
            return Observable.just("Fail");
        }
    }


    private Observable<String> loadPreviousVideo(String p) throws Exception {
        int size = playlist.size();
        int index = playIndex;
        if (size != 0) {
            // Wraps from the first item to the last, e.g. size 4 and index 0 gives 3, otherwise
            // steps back by one.
            index = index == 0 ? size - 1 : index - 1;
            playIndex = index;
            videoPath = MediaUtils.getDataPath(this, Uri.parse(playlist.get(index).getUri()));
            return Observable.just("Success");
        } else {
            return Observable.just("Fail");
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        completed = true;
    }
}
