/*
 * Static helpers only: each call loads the named platform interpolator or colour afresh from the
 * given context, and nothing is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.edmodo.rangebar.RangeBar;

/**
 * The interpolators of the sidebar's show and hide animations, and the filter range bar's colour.
 */
public final class RangeBarStyler {

    /**
     * Private so the class, holding only static helpers, is never instantiated.
     */
    private RangeBarStyler() {
    }

    public static Interpolator getShowInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.decelerate_cubic);
    }

    public static Interpolator getHideInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.accelerate_cubic);
    }

    public static void apply(Context context, RangeBar rangeBar) {
        // ContextCompat reads the accent colour in a way that works across Android versions.
        rangeBar.setConnectingLineColor(ContextCompat.getColor(context, ColorRes.AccentColor));
    }
}
