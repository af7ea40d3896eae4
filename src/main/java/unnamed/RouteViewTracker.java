package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks each route viewed once while its screen is in front; pausing the screen starts afresh.
 */
public class RouteViewTracker {

    private static final Set<String> recorded = new HashSet<>();

    public static synchronized void recordView(Context context, String slug) {
        if (recorded.add(slug)) {
            Analytics.trackRouteEvent("Route", "viewed", slug);
        }
    }

    public static synchronized void pause(Context context) {
        recorded.clear();
    }
}
