/*
 * Runs one time, just before the map view first draws, and then hands the fragment its settled
 * state.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

/**
 * Notes on the route screen that its map has been laid out.
 */
public class RouteMapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final RouteFragment fragment;
    private final View mapView;

    public RouteMapPreDrawListener(RouteFragment fragment, View mapView) {
        this.fragment = fragment;
        this.mapView = mapView;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else so it runs only once, on the map's first draw.
        mapView.getViewTreeObserver().removeOnPreDrawListener(this);
        RouteFragment.setMapSettled(fragment);
        // True lets this frame draw as usual.
        return true;
    }
}
