package unnamed;

import android.view.View;

import com.fennovo.fragments.RouteFragment;
import com.fennovo.map.overlay.MarkerOverlay;
import com.fennovo.views.ElevationProfileView;

import org.osmdroid.util.GeoPoint;

/**
 * Fills the route screen's elevation profile once the route line with its heights has loaded,
 * and moves the map's elevation marker to the point scrubbed to on the profile; a failed load
 * shows the error view.
 */
public class RouteLoadCallback implements RouteCallback, MapPointListener {

    private final RouteFragment fragment;

    public RouteLoadCallback(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRouteLoaded(ElevationData data) {
        if (!fragment.isAdded()) {
            return;
        }
        RouteFragment.getProgressBar(fragment).setVisibility(View.GONE);
        // The profile needs a line of at least two points.
        if (data.getPointCount() < 2) {
            return;
        }
        ElevationProfileView profile = RouteFragment.getElevationProfile(fragment);
        MarkerOverlay marker = RouteFragment.getElevationMarker(fragment);
        profile.setHeight(data);
        if (!fragment.mapView.getOverlayManager().contains(marker)) {
            fragment.mapView.getOverlayManager().add(marker);
        }
        profile.setGeoPointSelectedListener(this);
        // With a drawer the marker shows only while the drawer (and so the profile) is open.
        RouteFragment.applyMarkerEnabled(fragment, RouteFragment.getDrawer(fragment) == null
                || RouteFragment.getDrawer(fragment).isOpened());
    }

    @Override
    public void onRouteFailed(Exception exception) {
        RouteFragment.showError(fragment, exception);
    }

    @Override
    public void onPointSelected(GeoPoint point) {
        RouteFragment.getElevationMarker(fragment).setLocation(point);
        fragment.mapView.invalidate();
    }
}
