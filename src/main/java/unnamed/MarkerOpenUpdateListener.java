/*
 * Per-frame update that sizes the callout by linear interpolation between icon size and display
 * size, using the animator's Float value. MarkerCloseUpdateListener reuses it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.fennovo.views.MapMarkerView;

/**
 * Grows the callout from the marker icon's size to its display size as the animation runs.
 */
public class MarkerOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MapMarkerView view;

    public MarkerOpenUpdateListener(MapMarkerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs a float animator; 0 gives icon size and 1 gives display size.
        float fraction = (Float) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // E.g. icon 40, display 200, fraction 0.5 gives 40 + 160 * 0.5 = 120; the cast truncates
        // toward zero.
        params.width = (int) (MapMarkerView.getIconWidth(view)
                + (MapMarkerView.getDisplayWidth(view) - MapMarkerView.getIconWidth(view)) * fraction);
        params.height = (int) (MapMarkerView.getIconHeight(view)
                + (MapMarkerView.getDisplayHeight(view) - MapMarkerView.getIconHeight(view)) * fraction);
        // Setting the params again requests a layout with the new size.
        view.setLayoutParams(params);
    }
}
