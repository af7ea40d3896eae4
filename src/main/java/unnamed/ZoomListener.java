package unnamed;

import com.fennovo.fragments.MapWithPOIsFragment;

/**
 * The map screen's zoom buttons: one level in or out. MapReadyListener then updates the buttons.
 */
public class ZoomListener {
    final MapWithPOIsFragment fragment;

    public ZoomListener(MapWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    public void onZoomIn() {
        fragment.getMapView().getController().zoomIn();
    }

    public void onZoomOut() {
        fragment.getMapView().getController().zoomOut();
    }
}
