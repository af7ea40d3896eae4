package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

/**
 * Hands the route line (type, id) read from the file cache to the map fragment, or notes that
 * there was none.
 */
public class RouteLoadCallback implements LoadCallback<ElevationData> {

    private final FennovoMapFragment fragment;
    private final RouteCallback callback;

    public RouteLoadCallback(FennovoMapFragment fragment, String type, String id, RouteCallback callback) {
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
