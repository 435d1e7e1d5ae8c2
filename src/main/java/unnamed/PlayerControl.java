/*
 * Lists the calls the controller overlay makes back into the player screen: playback and seek
 * queries, playlist steps, overlay and lock toggles, double-tap seeking and orientation checks.
 * Each implementation decides what each call does.
 */
package unnamed;

/**
 * What MediaControllerView asks of the player screen: playback, the playlist, the overlays and the
 * screen orientation.
 */
public interface PlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    boolean isCompleted();

    int getBufferPercentage();

    void previous();

    void next();

    void hideOverlays();

    void toggleLock();

    void toggleRepeatMode();

    void takeScreenshot();

    void showSeekOverlay();

    void showTrackPanel();

    void exitPlayer();

    void toggleOrientation();

    void onDoubleTapRewind();

    void onDoubleTapForward();

    boolean isAutoRotateOff();

    boolean isLandscape();
}
