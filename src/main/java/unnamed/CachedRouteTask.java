package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

/**
 * Reads a route line stored earlier from the RouteCache's files, off the main thread; its result
 * is dropped once the fragment has left its activity.
 */
public class CachedRouteTask extends BackgroundTask<ElevationData> {

    private final FennovoMapFragment fragment;
    private final RouteCache cache;
    private final String type;
    private final String id;
    private volatile boolean cancelled;

    public CachedRouteTask(FennovoMapFragment fragment, RouteCache cache, String type, String id) {
        this.fragment = fragment;
        this.cache = cache;
        this.type = type;
        this.id = id;
    }

    @Override
    public ElevationData loadInBackground() throws Exception {
        return cache.loadFromFile(type, id);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled || !fragment.isAdded();
    }
}
