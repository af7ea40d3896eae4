package unnamed;

import android.content.Context;

import com.fennovo.travelmodule.model.Tour;

import java.util.HashMap;

/**
 * Keeps the loaded tours in memory by access code, so the tour and stage screens share one Tour
 * object and its stages' map state.
 */
public class TourCache {
    private static TourCache instance;
    private final HashMap<String, Tour> tours = new HashMap<String, Tour>();

    public static synchronized TourCache getInstance(Context context) {
        if (instance == null) {
            instance = new TourCache();
        }
        return instance;
    }

    /** The type is not used; tours have only one. */
    public synchronized Tour getFromCache(String accessCode, String type) {
        return tours.get(accessCode);
    }

    public synchronized void storeTour(Tour tour) {
        tours.put(tour.getAccess_code(), tour);
    }
}
