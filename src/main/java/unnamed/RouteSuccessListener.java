/*
 * Volley success listener: hands the loaded elevation data and the caller's RouteCallback on to
 * FennovoMapFragment.onRouteLoaded for that fragment.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.FennovoMapFragment;

public class RouteSuccessListener implements Response.Listener<ElevationData> {
    final FennovoMapFragment fragment;
    final RouteCallback callback;

    public RouteSuccessListener(FennovoMapFragment fragment, RouteCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(ElevationData response) {
        FennovoMapFragment.onRouteLoaded(fragment, response, callback);
    }
}
