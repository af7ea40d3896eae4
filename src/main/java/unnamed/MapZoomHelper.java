package unnamed;

import android.content.Context;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;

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
            map.zoomToBoundingBox(BoundingBoxE6.fromGeoPoints(new ArrayList<>(Arrays.asList(first, second))));
        }
    }
}
