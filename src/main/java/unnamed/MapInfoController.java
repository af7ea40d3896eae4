package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;

/**
 * The popup extensions of the route screen's map: what they need to show info about the map.
 * The route screen builds it; nothing opens a popup yet.
 */
public class MapInfoController {

    public MapInfoController(FennovoMapView mapView, Activity activity, FennovoSettings settings,
                             BitmapCache bitmapCache, FragmentManager fragmentManager) {
    }
}
