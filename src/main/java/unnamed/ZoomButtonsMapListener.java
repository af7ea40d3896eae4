/*
 * Keeps the map's zoom buttons in step with the map. After every scroll or zoom event it asks the
 * fragment whether zooming in and out are still possible, and enables each button to match.
 */
package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * After the map moved or zoomed: the zoom buttons show whether the map can zoom further.
 */
public class ZoomButtonsMapListener implements MapListener {
    final MapWithPOIsFragment fragment;

    public ZoomButtonsMapListener(MapWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        updateZoomButtons();
        return false;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        updateZoomButtons();
        return false;
    }

    private void updateZoomButtons() {
        // Both buttons are set together from the fragment's current zoom limits, so panning
        // refreshes them as well as zooming does.
        MapWithPOIsFragment.getMapControls(fragment).setZoomButtonsEnabled(fragment.canZoomIn(), fragment.canZoomOut());
    }
}
