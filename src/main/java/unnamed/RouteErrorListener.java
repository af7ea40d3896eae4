package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.FennovoMapFragment;

/**
 * Notes the network's failure to load a route line; the map fragment reports a failure once the
 * file cache has failed too.
 */
public class RouteErrorListener implements Response.ErrorListener {

    private final FennovoMapFragment fragment;
    private final RouteCallback callback;

    public RouteErrorListener(FennovoMapFragment fragment, RouteCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FennovoMapFragment.setRouteError(fragment, error);
        FennovoMapFragment.onRouteError(fragment, error, callback);
    }
}
