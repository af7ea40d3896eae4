package unnamed;

import com.fennovo.fragments.FennovoMapFragment;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * The map moved or zoomed (after the DelayedMapListener's pause): the POIs of the new area are
 * loaded, then the fragment's own map listener hears of it.
 */
public class MapEventsListener implements MapListener {
    final FennovoMapFragment fragment;

    public MapEventsListener(FennovoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        reload();
        MapListener listener = FennovoMapFragment.getMapListener(fragment);
        return listener != null && listener.onScroll(event);
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        reload();
        MapListener listener = FennovoMapFragment.getMapListener(fragment);
        return listener != null && listener.onZoom(event);
    }

    private void reload() {
        PoiManager poiManager = FennovoMapFragment.getPoiManager(fragment);
        if (poiManager != null) {
            poiManager.reload();
        }
    }
}
