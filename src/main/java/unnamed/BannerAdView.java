/*
 * A FrameLayout that stores which ad units to show and whether to rotate them. Its height can be
 * set in pixels, and loadAds does nothing.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The home screen's ad banner: a strip of the given height that loads the given ad units through
 * the ads SDK. The SDK here is a stand-in that serves no ad, so the strip stays empty.
 */
public class BannerAdView extends FrameLayout {
    public List<String> adUnits;
    public boolean rotate;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        // Edits the existing layout params in place, so the view must already have params from a
        // parent. requestLayout makes the new height take effect.
        getLayoutParams().height = height;
        requestLayout();
    }

    public void setAdUnits(List<String> adUnits, boolean rotate) {
        // Only stores the values; nothing is requested until loadAds is called.
        this.adUnits = adUnits;
        this.rotate = rotate;
    }

    /** Requests an ad for the units set; the stand-in SDK has none to serve. */
    public void loadAds() {
    }
}
