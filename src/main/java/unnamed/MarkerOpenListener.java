/*
 * Animator listener that shows the marker callout at the start of its opening animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.views.MapMarkerView;

/**
 * Shows the callout, fully opaque, as its opening starts.
 */
public class MarkerOpenListener extends AnimatorListenerAdapter {
    final MapMarkerView view;

    public MarkerOpenListener(MapMarkerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Alpha is reset to 1 in case an earlier animation left the view partly transparent.
        view.setAlpha(1);
        view.setVisibility(View.VISIBLE);
    }
}
