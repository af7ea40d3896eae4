package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

/**
 * Reads a route line stored by an earlier run, alongside the network request of
 * FennovoMapFragment.showRouteWithCallback.
 */
public class CachedRouteTask extends BackgroundTask<ElevationData> {
    private final RouteCache cache;
    private final String type;
    private final String id;

    public CachedRouteTask(FennovoMapFragment fragment, RouteCache cache, String type, String id) {
        this.cache = cache;
        this.type = type;
        this.id = id;
    }

    @Override
    public ElevationData loadInBackground() throws Exception {
        return cache.loadFromDisk(type, id);
    }
}
