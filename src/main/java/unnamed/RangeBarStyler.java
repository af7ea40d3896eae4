package unnamed;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * The interpolators of the sidebar's show and hide animations.
 */
public final class RangeBarStyler {

    private RangeBarStyler() {
    }

    public static Interpolator getShowInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.decelerate_cubic);
    }

    public static Interpolator getHideInterpolator(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.accelerate_cubic);
    }
}
