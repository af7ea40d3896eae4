package unnamed;

import org.osmdroid.util.GeoPoint;

/**
 * Told of a point chosen off the map, e.g. the one scrubbed to on an elevation profile.
 */
public interface MapPointListener {

    void onPointSelected(GeoPoint point);
}
