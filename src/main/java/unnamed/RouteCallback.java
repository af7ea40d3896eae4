package unnamed;

/**
 * Told when a route line with its heights has loaded for the map, or could not be loaded.
 */
public interface RouteCallback {

    void onRouteLoaded(ElevationData data);

    void onRouteFailed(Exception exception);
}
