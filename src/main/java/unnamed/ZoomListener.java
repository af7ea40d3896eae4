package unnamed;

/**
 * A map's zoom buttons: one level in or out. On the POI map, ZoomButtonsMapListener then updates the
 * buttons.
 */
public class ZoomListener {
    final MapViewHost map;

    public ZoomListener(MapViewHost map) {
        this.map = map;
    }

    public void onZoomIn() {
        map.getController().zoomIn();
    }

    public void onZoomOut() {
        map.getController().zoomOut();
    }
}
