package unnamed;

import android.app.Activity;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.fennovo.map.overlay.CalloutView;
import com.fennovo.map.overlay.POIOverlay;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.FennovoMapView;

import org.osmdroid.views.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI layer of a map: the shown resources, the POIs of the visible area (loaded tile by tile
 * through the PoiClusterLoader, again whenever the map moves) and the POIOverlay that draws them
 * while the layer is visible.
 */
public class PoiManager implements ClusterLoadListener {

    private final FennovoMapView mapView;
    private final PoiClusterLoader loader;
    private final POIOverlay overlay;
    private final List<FilterHost> hosts = new ArrayList<>();
    private List<ResultPointOfInterest> pois = new ArrayList<>();
    private Location location;

    public PoiManager(Activity activity, SettingsProvider settings, FennovoMapView mapView, RequestQueue requestQueue, PoiService poiService) {
        this(activity, settings, mapView, requestQueue, poiService, null, null);
    }

    /**
     * With callout views of the caller's own; without them the overlay makes two MapMarkerViews.
     */
    public PoiManager(Activity activity, SettingsProvider settings, FennovoMapView mapView, RequestQueue requestQueue, PoiService poiService,
                      CalloutView calloutView, CalloutView secondaryCalloutView) {
        this.mapView = mapView;
        this.loader = new PoiClusterLoader(settings, mapView, poiService);
        this.overlay = calloutView == null ? new POIOverlay(activity, mapView, settings, hosts)
                : new POIOverlay(activity, mapView, settings, hosts, calloutView, secondaryCalloutView);
        overlay.setEnabled(false);
        mapView.getOverlayManager().add(overlay);
    }

    /**
     * Shows the resource (in place of an earlier one of the same name) and loads its POIs.
     */
    public void show(FilterHost host) {
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i).getResourceId().equals(host.getResourceId())) {
                hosts.remove(i);
                break;
            }
        }
        hosts.add(host);
        reload();
    }

    /**
     * Loads the POIs of the visible area; waits for the map's first layout, before which it has
     * no area.
     */
    public void reload() {
        if (hosts.isEmpty()) {
            return;
        }
        if (!mapView.isLayoutOccurred()) {
            mapView.addOnFirstLayoutListener(new MapView.OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(android.view.View v, int left, int top, int right, int bottom) {
                    mapView.removeOnFirstLayoutListener(this);
                    reload();
                }
            });
            return;
        }
        loader.loadClusters(new ArrayList<>(hosts), location, this);
    }

    @Override
    public void onClustersLoaded(List<PoiCluster> clusters, List<ResultPointOfInterest> pois) {
        this.pois = pois;
        overlay.setPois(pois, clusters);
        mapView.invalidate();
    }

    public void clear() {
        pois = new ArrayList<>();
        overlay.removeAllItems();
        mapView.invalidate();
    }

    public void destroy() {
        clear();
        hosts.clear();
        mapView.getOverlayManager().remove(overlay);
    }

    /**
     * The position the next loads measure the POIs' distances from.
     */
    public void updateLocation(Location location) {
        this.location = location;
    }

    public void setOnPOIClickedListener(POIOverlay.OnPOIClickedListener listener) {
        overlay.setOnPOIClickedListener(listener);
    }

    public void setVisible(boolean visible) {
        overlay.setEnabled(visible);
        mapView.invalidate();
    }

    public List<ResultPointOfInterest> getPointsOfInterest() {
        return pois;
    }
}
