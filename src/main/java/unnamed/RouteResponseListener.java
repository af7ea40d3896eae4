package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.outdoorish.model.Route;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Zooms the route screen's map to the outdoorish route's bounds while the route line itself is not
 * drawn yet.
 */
public class RouteResponseListener implements Response.Listener<Route> {

    private final RouteFragment fragment;

    public RouteResponseListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Route route) {
        if (!RouteFragment.isRouteDrawn(fragment) && route.getNorth() > route.getSouth()) {
            RouteFragment.zoomToBounds(fragment,
                    new BoundingBoxE6(route.getNorth(), route.getEast(), route.getSouth(), route.getWest()));
        }
    }
}
