package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.views.ElevationProfileView;

/**
 * Hands the height data to the profile view again once it is laid out and has its size.
 */
public class ElevationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ElevationProfileView view;
    private final ElevationData data;

    public ElevationPreDrawListener(ElevationProfileView view, ElevationData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.setHeight(data);
        return true;
    }
}
