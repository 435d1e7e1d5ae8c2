/*
 * Turns raw touches, through GestureDetector callbacks, into calls on a VideoControlListener.
 * swipe holds the axis chosen by a gesture's first scroll and is reset in onDown. Each new touch
 * picks its axis afresh, so a single gesture never switches between seeking and brightness or
 * volume.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the controller's touches into player gestures: a tap toggles the controls, a double tap
 * on the left or right half seeks back or forward, a horizontal swipe seeks once in its
 * direction, and a vertical swipe on the left half sets brightness, on the right half volume.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_NONE = 0, SWIPE_HORIZONTAL = 1, SWIPE_VERTICAL = 2;

    private final Activity activity;
    private final VideoControlListener listener;
    private int swipe = SWIPE_NONE;

    public GestureListener(Activity activity, VideoControlListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 1 for the left half of the screen, 2 for the right half. */
    private int side(MotionEvent e) {
        // Splits at half the display width in pixels; an x exactly at the middle counts as the
        // right side.
        return e.getX() < activity.getResources().getDisplayMetrics().widthPixels / 2f ? 1 : 2;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        swipe = SWIPE_NONE;
        // Returning true claims the touch; otherwise the detector would not report the taps and
        // scrolls that follow.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onSingleTap();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Passes the tap's x position together with the side it fell on, 1 for left and 2 for
        // right.
        listener.onSeekSwipe(e.getX(), side(e));
        return true;
    }

    /** The first move decides the axis; a vertical swipe reports its whole height so far. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the down event there is no start point to measure from, so the scroll is not
        // handled.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Screen y grows downward, so dy is positive when the finger moves up.
        float dy = e1.getY() - e2.getY();
        if (swipe == SWIPE_NONE) {
            // A tie goes to vertical, and the axis holds until the next onDown.
            swipe = Math.abs(dx) > Math.abs(dy) ? SWIPE_HORIZONTAL : SWIPE_VERTICAL;
            if (swipe == SWIPE_HORIZONTAL) {
                // Fires once per gesture, on its first scroll: a leftward drag (negative dx)
                // reports side 1, a rightward drag side 2.
                listener.onSeekSwipe(dx, dx < 0 ? 1 : 2);
            }
        }
        if (swipe == SWIPE_VERTICAL) {
            // Reports the distance from the start point, not the last step, as a share of screen
            // height. A 540-pixel upward drag on a 1080-pixel-tall screen gives 0.5, and a
            // downward drag gives -0.5. The side comes from where the finger went down.
            listener.onBrightnessVolumeSwipe(dy / getScreenHeight(activity), side(e1));
        }
        return true;
    }
}
