package unnamed;

import com.fennovo.fragments.RouteFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;

/**
 * Shows the route POI loaded for the route screen, or the error view when it could not be loaded.
 */
public class PoiLoadListener implements LoadCallback<PointOfInterest> {

    private final RouteFragment fragment;

    public PoiLoadListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(PointOfInterest poi) {
        RouteFragment.showRoute(fragment, (Route) poi);
    }

    @Override
    public void onError(Exception e) {
        RouteFragment.showError(fragment, e);
    }
}
