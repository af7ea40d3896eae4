package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.views.MapMarkerView;

/**
 * Hides the callout once it has closed, unless it was opened again meanwhile.
 */
public class MarkerCloseListener extends AnimatorListenerAdapter {
    final MapMarkerView view;

    public MarkerCloseListener(MapMarkerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!MapMarkerView.isOpen(view)) {
            view.setVisibility(View.GONE);
        }
    }
}
