/*
 * Reacts to marker events on the internal map. Tapping a marker opens the point's detail screen.
 * Expanding a marker whose type uses routes either draws the route or asks the fragment to show
 * the point. Closing it clears the selection and removes the drawn route. The routeOverlay field
 * carries the drawn route from expand to close.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.InternalMapFragment;
import com.fennovo.map.overlay.POIOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;

public class MapPoiClickListener extends POIOverlay.OnPOIClickedListener {
    /**
     * Set when an expanded route is drawn and cleared on close, so the close handler knows which
     * overlay to remove from the map.
     */
    private RouteOverlay routeOverlay;
    final InternalMapFragment fragment;

    public MapPoiClickListener(InternalMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnPOIClicked(ResultPointOfInterest poi, final View marker) {
        DetailNavigator.openPoi(poi.getPoi(), fragment.getArguments(), fragment.settings, fragment.getActivity(),
                fragment.application.getAppServices(), fragment.menuItem.getTitleEN());
        Analytics.trackMarkerTap();
    }

    @Override
    public void OnMarkerExpanded(ResultPointOfInterest poi, View view) {
        // Expansion events after detach are ignored, including their analytics.
        if (!fragment.isAdded()) {
            return;
        }
        // route support
        if (fragment.settings.getResource(poi.getPoi().getType()).usesRoutes()) {
            // For types that use routes, a Route with points is drawn with the configured color
            // and thickness. A route with no points, or a point that is not a Route, is shown
            // through showPoi instead.
            if (poi.getPoi() instanceof Route) {
                Route route = (Route) poi.getPoi();
                if (route.getPointCount() > 0) {
                    routeOverlay = new RouteOverlay(fragment.settings.getRouteColor(),
                            fragment.getActivity(), route);
                    routeOverlay.setStrokeWidth(fragment.settings.getRouteThickness());
                    fragment.getMapView().getOverlayManager().add(routeOverlay);
                    // Returning here skips the marker-opened tracking whenever a route is drawn.
                    return;
                } else {
                    fragment.showPoi(poi.getPoi().getType(), poi.getPoi().getId());
                }
            } else {
                fragment.showPoi(poi.getPoi().getType(), poi.getPoi().getId());
            }
        }

        Analytics.trackMarkerOpened();
    }

    @Override
    public void OnMarkerClosed(ResultPointOfInterest poi, View view) {
        // route support
        if (poi != null) {
            if (fragment.settings.getResource(poi.getPoi().getType()).usesRoutes()) {
                fragment.clearSelection();
                if (routeOverlay != null) {
                    fragment.getMapView().getOverlayManager().remove(routeOverlay);
                    routeOverlay = null;
                }
            }
        }
    }
}
