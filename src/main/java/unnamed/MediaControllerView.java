/*
 * Draws a playback control overlay over a video and turns taps, swipes and button clicks into
 * calls on a PlayerControl. A Builder collects feature flags, a title and the anchor ViewGroup.
 * The constructor then inflates the controller layout into this FrameLayout and wires every
 * button. showController attaches the overlay to the anchor, starts a SHOW_PROGRESS message loop
 * in ControllerHandler that refreshes the seek bar and time labels each playback second, and
 * queues a 5-second auto-hide on a second Handler. The shared flags controlsVisible, locked,
 * seeking and doubleTapMode decide what each show, hide, tick and gesture callback does. Touches
 * go to a GestureDetector whose GestureListener is given this view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iApp.video.videoplayer.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * View that contains media playback controls and a seek bar.
 * It runs on top of the video surface as an overlay.
 */
@SuppressLint("ViewConstructor")
public class MediaControllerView extends FrameLayout implements VideoControlListener {

    /**
     * The host activity, used as the view's context, for the window brightness attributes, the
     * layout inflater, the audio service and the UI thread.
     */
    public final Activity activity;
    // Core playback and UI state
    public PlayerControl player;
    /**
     * -1 means no brightness swipe is under way. The first adjustBrightness call of a gesture
     * records the window brightness here, and ACTION_UP in onTouchEvent resets it to -1, so each
     * swipe is measured from the level at its start.
     */
    public float initialBrightness = -1;
    /**
     * Same role as initialBrightness, but for the music stream volume. It is captured on the first
     * adjustVolume call and reset to -1 on ACTION_UP.
     */
    public int initialVolume = -1;
    public AudioManager audioManager;
    /**
     * Set only when volumeEnabled is true, in initVolumeAndGestures. It scales swipe distances in
     * adjustVolume.
     */
    public int maxVolume;
    /**
     * True after showController has made the panels visible. The progress loop stops ticking once
     * it is false. adjustBrightness and adjustVolume also clear it, so the next tap goes through
     * the show branch of toggleVisibility.
     */
    public boolean controlsVisible;
    /**
     * 0, 1 and 2 each select a repeat icon in bindViews and setRepeat. Any other value leaves the
     * icon the layout already has.
     */
    public int repeatMode;

    public TextView videoNameView;
    public final String title;
    public final int backArrowRes;

    public final boolean seekEnabled;
    public final boolean volumeEnabled;
    public final boolean brightnessEnabled;
    public final boolean navEnabled;

    public View mainControllerView;
    public ViewGroup parentView;
    /**
     * Carries only hideRunnable. Handler() with no Looper argument binds to the looper of the
     * thread that builds this view.
     */
    public final Handler handler = new Handler();
    public final Runnable hideRunnable;
    /**
     * While true, showController and hideControls return at once and onSingleTap does not toggle
     * visibility. It changes only through setLockController.
     */
    public boolean locked = false;
    public View controllerView;
    public GestureDetector gestureDetector;

    public View mainLayout;
    public View headerView;
    public View brightnessVolumeLayout;
    public View bottomLayout;
    public ImageView playPauseButton;
    public ImageView previousButton;
    public ImageView nextButton;
    public View centerPlayPauseView;
    public ImageView fullScreenButton;


    // Set while the user drags the seek bar
    public boolean seeking;
    /**
     * Once set, by onSeekSwipe or setDoubleTap, showController leaves the centre play/pause view
     * hidden.
     */
    public boolean doubleTapMode = false;
    /**
     * Set on ACTION_DOWN within the bottom 100 pixels of the screen. While set, onTouchEvent keeps
     * events from the gesture detector.
     */
    public boolean inBottomZone = false;

    public TextView currentProgressView;
    public TextView totalDurationView;
    public ImageView repeatButton;
    public View moreIconsView;
    public SeekBar seekBar;
    /**
     * formatTime resets formatBuilder and writes through this Formatter. Each result is taken with
     * toString before the builder is reused.
     */
    public Formatter formatter;
    public StringBuilder formatBuilder;
    public View roundedVolumeBrightnessView;
    public ImageView volumeBrightnessIcon;
    public TextView volumeBrightnessText;
    public ImageView lockButton;
    public ActivityPlayerBinding host;
    /**
     * Both icons are decoded once here and reused on every play/pause change.
     */
    public final Bitmap pauseBitmap, playBitmap;
    public final int landscapeRes;
    public final int portraitRes;
    public final int rotationRes;
    public final View.OnClickListener playPauseListener = view -> onPlayPauseClick(view);
    public final View.OnClickListener lockClickListener = view -> onLockClick(view);
    public final View.OnClickListener repeatClickListener = view -> onRepeatClick(view);
    public final View.OnClickListener captureClickListener = view -> onCaptureClick(view);
    /**
     * Shows the controls, queues message 1 after 100 ms if they are visible, and then asks the
     * player for the previous item. nextClickListener below does the same steps for the next item.
     */
    public final View.OnClickListener previousClickListener = new ClickAction() {
        @Override
        public void onClickAction(View view) {
            showController();
            if (isShowing()) {
                Message msg = progressHandler.obtainMessage(1);
                progressHandler.removeMessages(1);
                progressHandler.sendMessageDelayed(msg, 100);
            }
            player.previous();
        }
    };
    public final View.OnClickListener nextClickListener = new ClickAction() {
        @Override
        public void onClickAction(View view) {

            showController();

            if (isShowing()) {
                Message msg = progressHandler.obtainMessage(1);
                progressHandler.removeMessages(1);
                progressHandler.sendMessageDelayed(msg, 100);
            }
            player.next();
        }
    };

    public final View.OnClickListener audioClickListener = view -> onAudioClick(view);
    public final View.OnClickListener subtitleClickListener = view -> onSubtitleClick(view);
    public final View.OnClickListener fullScreenClickListener = view -> onFullScreenClick(view);

    /**
     * Inflate and insert the controller into a parent layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MediaControllerView(MediaControllerView.Builder builder, ActivityPlayerBinding host, int repeatMode) {
        // The activity serves as this FrameLayout's context.
        super(builder.activity);

        this.activity = builder.activity;
        this.host = host;

        this.player = builder.player;
        this.title = builder.titleText;
        this.seekEnabled = builder.seekEnabledFlag;
        this.volumeEnabled = builder.volumeEnabledFlag;
        this.brightnessEnabled = builder.brightnessEnabledFlag;
        this.navEnabled = builder.navEnabledFlag;
        this.backArrowRes = R.drawable.icn_back_arrow_player;

        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icn_player_pause);
        playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icn_player_play);
        landscapeRes = R.drawable.icn_screen_landscape;
        portraitRes = R.drawable.icn_screen_portrait;
        rotationRes = R.drawable.img_screen_rotation;
        this.repeatMode = repeatMode;
        // setAnchorView inflates the layout and calls bindViews. It therefore needs activity,
        // navEnabled, backArrowRes and repeatMode to be set above. progressHandler,
        // seekBarListener and the click listeners are already usable because field initializers
        // run before the constructor body.
        setAnchorView(builder.anchor);

        // Assigned after setAnchorView. That is fine, because nothing reached from there posts
        // hideRunnable.
        this.hideRunnable = this::hideControlsOnUiThread;

        // Start at full screen brightness
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // WindowManager screenBrightness runs from 0 to 1, so 1 forces full brightness.
        // adjustBrightness later reads this as its first baseline.
        lp.screenBrightness = 1;

        activity.getWindow().setAttributes(lp);
    }

    private void showPlayIcon() {
        playPauseButton.setImageBitmap(playBitmap);
    }

    private void showPauseIcon() {
        playPauseButton.setImageBitmap(pauseBitmap);
    }

    /**
     * Hides the panels only when the anchor has children; an empty anchor means the overlay was
     * never attached. In both cases the method cancels the pending auto-hide, stops the progress
     * loop and clears controlsVisible. It does nothing while locked.
     */
    private void hideControls() {

        if (!locked) {
            handler.removeCallbacks(hideRunnable);
            if (parentView == null) return;
            if (parentView.getChildCount() != 0) {
                mainLayout.setBackgroundResource(0);
                moreIconsView.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                lockButton.setVisibility(View.INVISIBLE);
                centerPlayPauseView.setVisibility(View.INVISIBLE);
            }
            progressHandler.removeMessages(SHOW_PROGRESS);

            controlsVisible = false;
        }
    }

    private void onPlayPauseClick(View view) {
        showController();
        togglePlayPause();
    }

    /**
     * Only hands the lock request to the player. This view's own locked flag changes only when
     * setLockController is called.
     */
    private void onLockClick(View view) {
        player.hideOverlays();
        player.toggleLock();
    }

    private void onRepeatClick(View view) {
        showController();
        player.toggleRepeatMode();
    }

    private void onCaptureClick(View view) {
        player.takeScreenshot();
    }

    private void onAudioClick(View view) {
        // Hands the panel request to the player, then queues message 1 after 100 ms if the
        // controls are visible. onSubtitleClick follows the same pattern for the track panel.
        player.showSeekOverlay();
        if (isShowing()) {
            Message msg = progressHandler.obtainMessage(1);
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, 100);
        }
    }

    private void onSubtitleClick(View view) {
        player.showTrackPanel();
        if (isShowing()) {
            Message msg = progressHandler.obtainMessage(1);
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, 100);
        }
    }

    private void onFullScreenClick(View view) {
        toggleFullScreen();
    }

    /**
     * Records the anchor but does not add this view to it; showController adds it the first time
     * it finds the anchor empty. removeAllViews makes sure only one inflated controller sits
     * inside this FrameLayout.
     */
    private void setAnchorView(ViewGroup view) {

        this.parentView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
        initVolumeAndGestures();
    }

    /**
     * Holds the view through a WeakReference, so messages still queued do not keep the view and
     * its activity alive. Ticks that run after the view has been collected, or while the player is
     * null, do nothing.
     */
    public static class ControllerHandler extends Handler {

        public final WeakReference<MediaControllerView> ref;

        public ControllerHandler(MediaControllerView view) {
            ref = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControllerView view = ref.get();
            if (view == null || view.player == null) return;
            if (msg.what == SHOW_PROGRESS) {

                // updateProgress is called even when the loop is about to stop, so the last tick
                // still repaints the bar and the labels.
                int pos = view.updateProgress();
                if (!view.seeking && view.controlsVisible && view.player.isPlaying()) {
                    msg = obtainMessage(SHOW_PROGRESS);
                    // Schedules the next tick at the next whole second of playback: at pos 12,340
                    // ms the delay is 1000 - 340 = 660 ms. The loop continues only while not
                    // seeking, the controls are visible and the player is playing. Otherwise it stops until something sends SHOW_PROGRESS again.
                    sendMessageDelayed(msg, (UPDATE_PROGRESS_DELAY - (pos % UPDATE_PROGRESS_DELAY)));
                }
            }
        }
    }

    /**
     * Handler for periodic progress updates.
     */
    public final Handler progressHandler = new ControllerHandler(this);
    // Progress update period and message id
    private static final int UPDATE_PROGRESS_DELAY = 1000;
    /**
     * The what value of the progress loop messages. ControllerHandler acts only on this value.
     */
    private static final int SHOW_PROGRESS = 2;

    /**
     * Listener for seek bar progress/state changes while the user interacts.
     */

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Sets seeking and removes queued ticks so that updateProgress does not move the thumb
        // while the user drags it. The log line uses the ASSERT level, so it prints regardless of
        // the tag's log level.
        public void onStartTrackingTouch(SeekBar bar) {

            Log.println(Log.ASSERT, "SHOW", "onStartTrackingTouch");
            showController();
            seeking = true;
            progressHandler.removeMessages(SHOW_PROGRESS);

        }

        // Programmatic setProgress calls from updateProgress arrive with fromUser false and are
        // ignored here. Only drags by the user seek.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (player == null) {
                return;
            }

            if (!fromUser) {
                return;
            }

            // The long arithmetic keeps large products from overflowing: a 1-hour duration of
            // 3,600,000 ms times 1000 exceeds int range. Example: duration 120,000 ms at progress
            // 250 gives 30,000 ms, shown as "00:30". A seek is issued on every drag step.
            long newPosition = (long) player.getDuration() * progress / 1000L;
            player.seekTo((int) newPosition);
            if (currentProgressView != null) {
                currentProgressView.setText(formatTime((int) newPosition));
            }

        }

        // seeking must be cleared before updateProgress, because updateProgress returns early
        // while it is set.
        public void onStopTrackingTouch(SeekBar bar) {
            seeking = false;
            updateProgress();
            updatePlayPauseIcon();

            Log.println(Log.ASSERT, "SHOW", "onStopTrackingTouch");
            showController();
            // Restarts the progress loop that onStartTrackingTouch stopped.
            progressHandler.sendEmptyMessage(SHOW_PROGRESS);

        }
    };

    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            player.exitPlayer();

        }
    };

    /**
     * Toggle play/pause and keep the screen on while playing.
     */
    public final void togglePlayPause() {
        // Keep-screen-on follows the new play state. The icon changes 100 ms later through post
        // rather than straight from isPlaying.
        if (player == null) return;
        if (player.isPlaying()) {
            host.getHostView().setKeepScreenOn(false);
            player.pause();
            postDelayed(this::showPlayIcon, 100);
        } else {


            host.getHostView().setKeepScreenOn(true);
            player.start();
            postDelayed(this::showPauseIcon, 100);

        }
    }

    /**
     * Toggle fullscreen through the player.
     */
    public final void toggleFullScreen() {
        if (player == null) return;
        player.toggleOrientation();
    }

    /**
     * hideRunnable runs this through runOnUiThread, so the view changes in hideControls happen on
     * the UI thread.
     */
    public void hideControlsOnUiThread() {
        activity.runOnUiThread(this::hideControls);
    }

    public void hideCenterPlayPause() {
        centerPlayPauseView.setVisibility(GONE);
    }

    /**
     * Wire up UI controls on the inflated controller view.
     */
    public final void bindViews() {

        // Expects controllerView to be inflated already, as createControllerView does. A missing
        // id leaves the field null, and only some views below are null-checked before use.
        headerView = controllerView.findViewById(R.id.rlHeaderView);
        ImageView backArrowView = controllerView.findViewById(R.id.imgBack);
        videoNameView = controllerView.findViewById(R.id.tvVideoName);

        brightnessVolumeLayout = controllerView.findViewById(R.id.flBrightnessVolume);
        volumeBrightnessIcon = controllerView.findViewById(R.id.imgVolumeBrightness);
        volumeBrightnessText = controllerView.findViewById(R.id.txt_progress);
        bottomLayout = controllerView.findViewById(R.id.llBottomView);

        mainLayout = controllerView.findViewById(R.id.rlMain);
        playPauseButton = controllerView.findViewById(R.id.imgPlayPause);
        fullScreenButton = controllerView.findViewById(R.id.imgFullScreen);
        previousButton = controllerView.findViewById(R.id.imgPrevious);
        nextButton = controllerView.findViewById(R.id.imgNext);
        centerPlayPauseView = controllerView.findViewById(R.id.rlPlayPause);
        lockButton = controllerView.findViewById(R.id.imgLock);
        repeatButton = controllerView.findViewById(R.id.imgRepeat);
        mainControllerView = controllerView.findViewById(R.id.rlMainController);
        moreIconsView = controllerView.findViewById(R.id.llMoreIcons);

        ImageView imgCapture = controllerView.findViewById(R.id.imgCapture);
        ImageView audioButton = controllerView.findViewById(R.id.imgAudioController);
        ImageView subTitleButton = controllerView.findViewById(R.id.imgAudioSubTitleController);

        roundedVolumeBrightnessView = controllerView.findViewById(R.id.rlRoundedVolumeBrightness);

        // The brightness/volume indicator starts hidden. adjustBrightness and adjustVolume show
        // it, and ACTION_UP hides it again.
        brightnessVolumeLayout.setVisibility(GONE);

        // With navEnabled false, both skip buttons are GONE, so they take no space in the layout.
        if (navEnabled) {
            nextButton.setVisibility(VISIBLE);
            previousButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
            previousButton.setVisibility(GONE);
        }

        backArrowView.setImageResource(backArrowRes);
        backArrowView.requestFocus();
        backArrowView.setOnClickListener(backClickListener);

        if (repeatMode == 0) {
            repeatButton.setImageResource(R.drawable.icn_menu_onlyone);
        } else if (repeatMode == 1) {
            repeatButton.setImageResource(R.drawable.icn_menu_roundround);
        } else if (repeatMode == 2) {
            repeatButton.setImageResource(R.drawable.icn_menu_allnone);
        }

        if (playPauseButton != null) {
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playPauseListener);
        }

        if (lockButton != null) {
            lockButton.requestFocus();
            lockButton.setOnClickListener(lockClickListener);
        }

        if (repeatButton != null) {
            repeatButton.requestFocus();
            repeatButton.setOnClickListener(repeatClickListener);
        }

        if (imgCapture != null) {
            imgCapture.requestFocus();
            imgCapture.setOnClickListener(captureClickListener);
        }

        if (audioButton != null) {
            audioButton.requestFocus();
            audioButton.setOnClickListener(audioClickListener);
        }

        if (subTitleButton != null) {
            subTitleButton.requestFocus();
            subTitleButton.setOnClickListener(subtitleClickListener);
        }

        if (fullScreenButton != null) {
            fullScreenButton.requestFocus();
            fullScreenButton.setOnClickListener(fullScreenClickListener);
        }


        previousButton.requestFocus();
        previousButton.setOnClickListener(previousClickListener);

        nextButton.requestFocus();
        nextButton.setOnClickListener(nextClickListener);

        seekBar = controllerView.findViewById(R.id.seekMediaPlayer);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            // The seek bar runs from 0 to 1000. updateProgress and onProgressChanged convert
            // between this scale and milliseconds.
            seekBar.setMax(1000);
        }

        totalDurationView = controllerView.findViewById(R.id.txtTotalDuration);
        currentProgressView = controllerView.findViewById(R.id.txtCurrentProgress);


        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

    }


    /**
     * @return Whether or not the controller is currently showing.
     */
    public boolean isShowing() {
        return controlsVisible;
    }


    /**
     * Build the default controller view.
     */
    @SuppressLint("InflateParams")
    public final View createControllerView() {
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent. setAnchorView supplies the layout params when it adds the
        // result to this FrameLayout.
        controllerView = inflate.inflate(R.layout.layout_media_controller, null);
        bindViews();
        return controllerView;
    }

    /**
     * Removes the overlay only when the anchor has children.
     */
    public void removeFromParent() {
        if (parentView.getChildCount() != 0) {
            parentView.removeView(MediaControllerView.this);
        }
    }

    /**
     * Seek backward by 10 seconds from the current position.
     */
    public final void seekBackward() {
        if (player == null) {
            return;
        }
        long pos;
        // Example: at 7,500 ms the target is -2,500 ms, which the next check raises to 1,000 ms.
        // Every backward seek therefore lands at 1 second or later.
        pos = player.getCurrentPosition() - 10000L; // milliseconds
        if (pos <= 1000) {
            pos = 1000;
        }
        player.seekTo((int) pos);
        updateProgress();
        showController();
        player.onDoubleTapRewind();
        // Schedule auto-hide
        handler.postDelayed(hideRunnable, 5000L);
    }

    /**
     * Seek forward by 10 seconds from the current position.
     */
    public final void seekForward() {
        if (player == null) {
            return;
        }
        long pos;
        // Unlike seekBackward, nothing here caps the target at the duration. The player's seekTo
        // receives it as computed.
        pos = player.getCurrentPosition() + 10000L; // milliseconds
        player.seekTo((int) pos);
        updateProgress();
        showController();
        player.onDoubleTapForward();
        // Schedule auto-hide
        handler.postDelayed(hideRunnable, 5000L);

    }



    /**
     * The audio service and maxVolume are read only when volume swipes are enabled. The gesture
     * detector is created either way, because taps and seek swipes need it.
     */
    public final void initVolumeAndGestures() {
        if (volumeEnabled) {
            audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Gesture detector for swipe and tap controls
        gestureDetector = new GestureDetector(activity, new GestureListener(activity, this));
    }

    /**
     * Show the play icon.
     */
    public void resetPlayIcon() {
        playPauseButton.setImageBitmap(playBitmap);
    }


    /**
     * Update seek bar and time labels based on current player state.
     *
     * @return current position in milliseconds (for triggering next message)
     */
    public final int updateProgress() {
        // Returns 0 without touching the UI while the player is null or the user drags the thumb.
        // The return value feeds the tick delay in ControllerHandler.
        if (player == null || seeking) {
            return 0;
        }

        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        if (seekBar != null) {
            // Example: position 45,000 ms of 180,000 ms gives 250 of 1000. A zero or unknown
            // duration leaves the thumb where it is.
            if (duration > 0) {
                // Map milliseconds to 0..1000 range for SeekBar
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The player reports buffering as a percentage, 0 to 100; times 10 matches the 0..1000
            // scale.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalDurationView != null) {
            totalDurationView.setText(formatTime(duration));
        }

        if (currentProgressView != null) {
            currentProgressView.setText(formatTime(position));

            // Once playback has completed, the current label shows the full duration in place of
            // the last reported position.
            if (player.isCompleted()) {
                currentProgressView.setText(formatTime(duration));

            }
        }

        // The title is rewritten on every call, including every progress tick.
        videoNameView.setText(title);
        return position;
    }

    /**
     * padding becomes top padding in portrait and left padding in landscape.
     */
    public void setContentPadding(boolean isPortrait, int padding) {
        if (isPortrait) {
            mainLayout.setPadding(0, padding, 0, 0);
        } else {
            mainLayout.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * Show the controller and schedule periodic progress updates.
     */
    public void showController() {

        // Every unlocked call cancels the pending auto-hide, but a new one is queued only when the
        // controls were hidden. A call made while they are visible therefore leaves no auto-hide
        // pending. On the first show with an empty anchor the overlay is attached with its panels
        // as inflated. Later shows re-show the panels instead.
        if (!locked) {

            handler.removeCallbacks(hideRunnable);
            if (!controlsVisible && parentView != null) {
                // Schedule auto-hide after a few seconds
                handler.postDelayed(hideRunnable, 5000);

                // Insert controller into parent if needed
                if (parentView.getChildCount() == 0) {
                    parentView.removeView(MediaControllerView.this);
                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    parentView.addView(MediaControllerView.this, frameParams);
                } else {
                    mainLayout.setBackgroundResource(R.drawable.player_black_portrait);
                    moreIconsView.setVisibility(VISIBLE);
                    headerView.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    lockButton.setVisibility(VISIBLE);
                    if (!doubleTapMode) {
                        centerPlayPauseView.setVisibility(VISIBLE);
                    }
                }
                progressHandler.sendEmptyMessage(SHOW_PROGRESS);
                controlsVisible = true;
            }
            // These refreshes run whether or not the controls were already visible, so every show
            // call repaints progress, the play/pause icon and the full-screen icon.
            updateProgress();
            updatePlayPauseIcon();
            updateFullScreenIcon();
            progressHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    /**
     * Only shows the centre view if the controls are visible, so it cannot appear while the rest
     * of the overlay is hidden.
     */
    public void showCenterPlayPause() {

        if (controlsVisible) {
            centerPlayPauseView.setVisibility(VISIBLE);
        }
    }


    @Override
    public void onSingleTap() {

        // Overlays are hidden on every tap, even while locked.
        player.hideOverlays();

        // A tap closes the panels. Visibility toggles only when unlocked.
        if (locked) {
            return;
        } else {
            toggleVisibility();
        }

    }

    /**
     * Format time in milliseconds as HH:MM:SS or MM:SS.
     */

    public final String formatTime(int timeMs) {
        // Example: 3,725,000 ms is 3,725 s and gives "1:02:05". 125,000 ms has zero hours and
        // gives "02:05". Hours are not wrapped, so 25 hours shows as "25:..".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to formatBuilder, so the builder must be emptied before each
        // format call.
        formatBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }



    @Override
    public void onSeekSwipe(float v, int direction) {

        // Sets doubleTapMode so that later shows keep the centre play/pause hidden. direction 1
        // seeks backward; any other value seeks forward.
        doubleTapMode = true;

        if (direction == 1) {
            seekBackward();
        } else {
            seekForward();
        }
    }

    /**
     * When the PlaybackState.isBlocked flag is set, a request to show hides the controls instead.
     */
    public void toggleVisibility() {

        if (!isShowing()) {

            if (PlaybackState.isBlocked) {
                hideControlsOnUiThread();
                return;
            }
            showController();
        } else {
            hideControlsOnUiThread();
        }
    }


    @Override
    public void onBrightnessVolumeSwipe(float distanceY, int direction) {

        // direction 1 adjusts brightness and any other value adjusts volume. Each does so only
        // when its feature flag is on.
        if (direction == 1) {
            // Brightness swipes use a blue background and the brightness icon. Volume swipes use
            // an orange background and the volume icon.
            if (brightnessEnabled) {
                roundedVolumeBrightnessView.setBackgroundResource(R.drawable.bg_rounded_slide_blue);
                volumeBrightnessIcon.setImageResource(R.drawable.icn_brightness);
                adjustBrightness(distanceY);
            }
        } else {
            if (volumeEnabled) {
                roundedVolumeBrightnessView.setBackgroundResource(R.drawable.bg_rounded_slide_orange);
                volumeBrightnessIcon.setImageResource(R.drawable.icn_volume);
                adjustVolume(distanceY);
            }
        }
    }

    public void updateFullScreenIcon() {
        // With auto-rotate off, the icon shows the orientation a tap would switch to: portrait
        // while in landscape, landscape while in portrait. Otherwise the generic rotation icon is
        // shown. Unlike togglePlayPause, this method does not check the player for null.
        if (player.isAutoRotateOff()) {
            if (player.isLandscape()) {
                fullScreenButton.setImageResource(portraitRes);
            } else {
                fullScreenButton.setImageResource(landscapeRes);
            }
        } else {
            fullScreenButton.setImageResource(rotationRes);
        }
    }


    @Override
    public void onDoubleTapSeek(boolean isLeftSide) {


        // Double taps do nothing when seeking is disabled. Swipe seeks through onSeekSwipe do not
        // check seekEnabled.
        if (seekEnabled) {
            if (isLeftSide) {
                seekBackward();
            } else {
                seekForward();
            }
        }
    }

    /**
     * Set the play/pause icon to reflect current playback state.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updatePlayPauseIcon() {

        if (player.isPlaying()) {
            playPauseButton.setImageBitmap(pauseBitmap);
        } else {
            playPauseButton.setImageBitmap(playBitmap);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void adjustBrightness(float distanceY) {
        // Clearing controlsVisible stops the progress loop after its next tick and makes the next
        // tap show the controls again. The panels below are hidden so that only the indicator
        // remains.
        controlsVisible = false;
        if (initialBrightness == -1) {
            initialBrightness = activity.getWindow().getAttributes().screenBrightness;
            Log.println(Log.ASSERT, "current", "1:" + initialBrightness);
            // A value of 0.01 or below, including the negative value a window has when it sets no
            // brightness of its own, becomes 0.01. The baseline is then never -1 again before
            // ACTION_UP.
            if (initialBrightness <= 0.01f)
                initialBrightness = 0.01f;
        }

        Log.println(Log.ASSERT, "current", "3:" + initialBrightness);

        brightnessVolumeLayout.setVisibility(VISIBLE);
        centerPlayPauseView.setVisibility(GONE);
        moreIconsView.setVisibility(GONE);
        headerView.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        lockButton.setVisibility(GONE);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        // distanceY is added straight to the 0..1 brightness, so it is a fraction of the full
        // range. Example: baseline 0.5 with distanceY 0.2 gives 0.7, shown as "70 %". The result
        // is clamped to 0.01..1.
        lp.screenBrightness = initialBrightness + distanceY;

        if (lp.screenBrightness >= 1) {
            lp.screenBrightness = 1;

        } else if (lp.screenBrightness <= .01f) {
            lp.screenBrightness = 0.01f;
        }

        activity.getWindow().setAttributes(lp);


        float percent = lp.screenBrightness * 100;
        Log.println(Log.ASSERT, "currentLst", "" + percent);
        volumeBrightnessText.setText((int) percent + " %");
    }


    @SuppressLint({"SetTextI18n", "ResourceType"})
    public final void adjustVolume(float distanceY) {
        // Hides the other panels and shows the indicator, just as adjustBrightness does. This
        // method relies on audioManager and maxVolume, which exist only when volumeEnabled is
        // true.
        controlsVisible = false;
        brightnessVolumeLayout.setVisibility(VISIBLE);
        centerPlayPauseView.setVisibility(GONE);
        moreIconsView.setVisibility(GONE);
        headerView.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        lockButton.setVisibility(GONE);

        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0) {
                initialVolume = 0;
            }
        }

        // distanceY is a fraction of the full volume range. Example: maxVolume 15, baseline 7,
        // distanceY 0.3 gives 4.5. The int cast makes that 4, for volume 11, and the label shows
        // 11*100/15 = 73 %. The cast truncates toward zero, so -4.5 becomes -4.
        float deltaVolume = distanceY * maxVolume;
        int newVolume = (int) deltaVolume + initialVolume;

        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        }

        if (newVolume < 0) {
            newVolume = 0;
        }

        // Flags 0 set the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

        int percent = (newVolume * 100) / maxVolume;
        volumeBrightnessText.setText(percent + " %");
    }

    /**
     * Builder for creating {@link MediaControllerView} with optional features.
     */
    public static class Builder {

        /**
         * Every feature defaults to enabled and the title to "". The anchor stays null until build
         * stores it.
         */
        public final Activity activity;
        public boolean seekEnabledFlag = true;
        public boolean navEnabledFlag = true;
        public boolean volumeEnabledFlag = true;
        public boolean brightnessEnabledFlag = true;
        public String titleText = "";
        public final PlayerControl player;
        public ViewGroup anchor;

        public Builder(Activity activity, PlayerControl player) {
            this.activity = activity;
            this.player = player;
        }

        /**
         * The anchor has to be stored before construction, because the constructor reads it.
         */
        public MediaControllerView build(ViewGroup anchorView, ActivityPlayerBinding host, int repeatMode) {
            this.anchor = anchorView;
            return new MediaControllerView(this, host, repeatMode);
        }

        public Builder setBrightnessEnabled(boolean brightnessEnabled) {
            this.brightnessEnabledFlag = brightnessEnabled;
            return this;
        }

        public Builder setVolumeEnabled(boolean volumeEnabled) {
            this.volumeEnabledFlag = volumeEnabled;
            return this;
        }

        public Builder setSeekEnabled(boolean seekEnabled) {
            this.seekEnabledFlag = seekEnabled;
            return this;
        }

        public Builder setNavEnabled(boolean navEnabled) {
            this.navEnabledFlag = navEnabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }
    }


    /**
     * Enable or disable the play/pause button and the seek bar.
     */
    @Override
    public void setEnabled(boolean enabled) {

        // Null checks cover a layout without these views. super.setEnabled keeps the FrameLayout's
        // own enabled state in step.
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Locking hides the whole main controller and cancels the auto-hide. Unlocking re-shows every
     * panel and queues a hide after 5 seconds. Neither branch changes controlsVisible.
     */
    public void setLockController(boolean lock) {

        locked = lock;
        if (lock) {
            handler.removeCallbacks(hideRunnable);
            mainControllerView.setVisibility(GONE);
            mainLayout.setBackgroundResource(0);
        } else {
            mainLayout.setBackgroundResource(R.drawable.player_black_portrait);
            mainControllerView.setVisibility(VISIBLE);
            moreIconsView.setVisibility(VISIBLE);
            headerView.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
            lockButton.setVisibility(VISIBLE);
            centerPlayPauseView.setVisibility(VISIBLE);
            handler.postDelayed(hideRunnable, 5000);
        }
    }

    /**
     * Uses the same 0/1/2 icon mapping as bindViews. Other values are stored but leave the icon as
     * it was.
     */
    public void setRepeat(int repeatMode) {
        this.repeatMode = repeatMode;
        if (repeatMode == 0) {
            repeatButton.setImageResource(R.drawable.icn_menu_onlyone);
        } else if (repeatMode == 1) {
            repeatButton.setImageResource(R.drawable.icn_menu_roundround);
        } else if (repeatMode == 2) {
            repeatButton.setImageResource(R.drawable.icn_menu_allnone);
        }
    }

    public void disableNextButton() {
        nextButton.setEnabled(false);
        // SRC_IN tints the whole icon in the disable colour. enableNextButton restores a white
        // tint the same way.
        nextButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_disable_next_previous), PorterDuff.Mode.SRC_IN);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a 2,000-pixel screen a press at y 1,900 or lower on screen starts in the
        // bottom zone. Its events then skip the gesture detector until the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float y = event.getRawY();
            float screenHeight = GestureListener.getScreenHeight(activity);
            inBottomZone = y >= screenHeight - 100;
        }

        // Lifting the finger ends any swipe. The brightness and volume baselines return to -1 and
        // the indicator is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            inBottomZone = false;
            initialVolume = -1;
            initialBrightness = -1;
            brightnessVolumeLayout.setVisibility(GONE);
        }

        if (gestureDetector != null && !inBottomZone) {

            gestureDetector.onTouchEvent(event);
        }

        // Returns true for every event so that this view keeps receiving the rest of each gesture,
        // MOVE and UP included.
        return true;

    }

    public void disablePreviousButton() {

        previousButton.setEnabled(false);
        previousButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_disable_next_previous), PorterDuff.Mode.SRC_IN);
    }

    public void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
    }

    public void enablePreviousButton() {
        previousButton.setEnabled(true);
        previousButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Lets the caller clear the flag that onSeekSwipe sets. While it is true, showController keeps
     * the centre play/pause hidden.
     */
    public void setDoubleTap(boolean doubleTap) {
        doubleTapMode = doubleTap;
    }
}
