/*
 * Passes the outcome of loading a route's elevation data from the cache to FennovoMapFragment. A
 * loaded line goes to onRouteLoaded with the caller's RouteCallback; a failure is stored as the
 * fallback error, then passed to the same route-error handling.
 */
package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

/**
 * Hands the cached route line, or the cache's failure, to the fragment.
 */
public class ElevationLoadCallback implements LoadCallback<ElevationData> {
    final FennovoMapFragment fragment;
    final RouteCallback callback;

    public ElevationLoadCallback(FennovoMapFragment fragment, String type, String id, RouteCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onLoaded(ElevationData data) {
        FennovoMapFragment.onRouteLoaded(fragment, data, callback);
    }

    @Override
    public void onError(Exception e) {
        FennovoMapFragment.setFallbackError(fragment, e);
        FennovoMapFragment.onRouteError(fragment, e, callback);
    }
}
