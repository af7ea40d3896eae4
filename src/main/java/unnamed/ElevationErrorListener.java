/*
 * Volley error listener for the elevation request. It records the failure on the fragment as its
 * route error, then runs the fragment's shared route-error handling with the caller's
 * RouteCallback.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.FennovoMapFragment;

/**
 * The network half of FennovoMapFragment.showRouteWithCallback failed.
 */
public class ElevationErrorListener implements Response.ErrorListener {
    final FennovoMapFragment fragment;
    final RouteCallback callback;

    public ElevationErrorListener(FennovoMapFragment fragment, RouteCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FennovoMapFragment.setRouteError(fragment, error);
        FennovoMapFragment.onRouteError(fragment, error, callback);
    }
}
