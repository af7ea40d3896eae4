package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.FennovoMapFragment;

/**
 * Hands a route line loaded from the network to the map fragment, which draws the first one that
 * arrives.
 */
public class RouteSuccessListener implements Response.Listener<ElevationData> {

    private final FennovoMapFragment fragment;
    private final RouteCallback callback;

    public RouteSuccessListener(FennovoMapFragment fragment, RouteCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(ElevationData data) {
        FennovoMapFragment.onRouteLoaded(fragment, data, callback);
    }
}
