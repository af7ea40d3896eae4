package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Zooms the route screen's map to the bounds once the map has its size.
 */
public class ZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final RouteFragment fragment;
    private final BoundingBoxE6 bounds;

    public ZoomPreDrawListener(RouteFragment fragment, BoundingBoxE6 bounds) {
        this.fragment = fragment;
        this.bounds = bounds;
    }

    @Override
    public boolean onPreDraw() {
        fragment.mapView.getViewTreeObserver().removeOnPreDrawListener(this);
        RouteFragment.zoomToBounds(fragment, bounds);
        return true;
    }
}
