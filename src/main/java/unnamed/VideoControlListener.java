package unnamed;

/**
 * The gestures GestureListener reports: a single tap, a double tap or horizontal swipe that seeks
 * (direction 1 backward), and a vertical swipe on one side (1 brightness, else volume).
 */
public interface VideoControlListener {
    void onPlaybackCompleted();

    void onSeekSwipe(float v, int LsrDirection);

    void onBrightnessVolumeSwipe(float distanceY, int LsrDirection);

    void onDoubleTapSeek(boolean isLeftSide);
}
