package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.fennovo.views.MapMarkerView;

/**
 * Shrinks the callout from its display size back to the marker icon's size (the value runs from 1 to 0) as the animation runs.
 */
public class MarkerCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MapMarkerView view;

    public MarkerCloseUpdateListener(MapMarkerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (MapMarkerView.getIconWidth(view)
                + (MapMarkerView.getDisplayWidth(view) - MapMarkerView.getIconWidth(view)) * fraction);
        params.height = (int) (MapMarkerView.getIconHeight(view)
                + (MapMarkerView.getDisplayHeight(view) - MapMarkerView.getIconHeight(view)) * fraction);
        view.setLayoutParams(params);
    }
}
