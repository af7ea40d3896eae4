package unnamed;

import android.content.Context;

import com.fennovo.model.PointOfInterest;

import java.util.HashMap;
import java.util.Map;

/**
 * The POIs handed from one screen to the next in this run (a map's marker to its detail screen),
 * by their type (data source) and id, so the next screen can show them before its own request.
 */
public class PointOfInterestCache {

    private static PointOfInterestCache instance;

    private final Map<String, PointOfInterest> pois = new HashMap<>();

    public static synchronized PointOfInterestCache getInstance(Context context) {
        if (instance == null) {
            instance = new PointOfInterestCache();
        }
        return instance;
    }

    public synchronized PointOfInterest getFromCache(String dataSource, String id) {
        return pois.get(dataSource + "/" + id);
    }

    public synchronized void add(PointOfInterest poi) {
        pois.put(poi.getType() + "/" + poi.getId(), poi);
    }
}
