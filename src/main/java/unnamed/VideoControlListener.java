/*
 * Callback interface: GestureListener picks the call for each gesture and the implementer applies
 * the effect.
 */
package unnamed;

/**
 * The gestures GestureListener reports: a single tap, a double tap or horizontal swipe that seeks
 * (direction 1 backward), and a vertical swipe on one side (1 brightness, else volume).
 */
public interface VideoControlListener {
    void onSingleTap();

    void onSeekSwipe(float v, int direction);

    void onBrightnessVolumeSwipe(float distanceY, int direction);

    void onDoubleTapSeek(boolean isLeftSide);
}
