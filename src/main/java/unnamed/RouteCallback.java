package unnamed;

/**
 * Hears whether FennovoMapFragment.showRouteWithCallback got the route's line.
 */
public interface RouteCallback {

    void onRouteLoaded(ElevationData elevationData);

    void onRouteFailed(Exception e);
}
