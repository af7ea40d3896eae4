package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.fennovo.model.Route;
import com.fennovo.settings.FennovoSettings;

/**
 * Measures how long a route is looked at, from the screen's start to its stop, and tracks it.
 */
public class TrackingSession {

    private Route route;
    private long startTime;

    public TrackingSession(FennovoSettings settings, Activity activity) {
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (route != null) {
            Analytics.trackEvent("Route", "time", route.getId(),
                    (SystemClock.elapsedRealtime() - startTime) / 1000);
        }
    }
}
