package unnamed;

import android.content.Context;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

/**
 * Zooms a laid-out map out so that two points (e.g. a route's start and end) are both in view.
 */
public class MapZoomHelper {

    public static void zoomToPoints(FennovoMapView map, Context context, FennovoSettings settings,
                                    GeoPoint first, GeoPoint second) {
        if (map.getWidth() == 0) {
            return;
        }
        BoundingBoxE6 visible = map.getBoundingBoxE6();
        if (!visible.contains(first) || !visible.contains(second)) {
            map.zoomToBoundingBox(new BoundingBoxE6(
                    Math.max(first.getLatitude(), second.getLatitude()),
                    Math.max(first.getLongitude(), second.getLongitude()),
                    Math.min(first.getLatitude(), second.getLatitude()),
                    Math.min(first.getLongitude(), second.getLongitude())));
        }
    }
}
