/*
 * One shared instance logs each event kind under its own prefix.
 */
package unnamed;

import android.util.Log;

/**
 * Stand-in for the answers-style analytics service (not available here): every event is written
 * to android.util.Log.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(EventBuilder event) {
        Log.i(TAG, "event " + event);
    }

    public void logUserProperties(UserPropertiesBuilder properties) {
        Log.i(TAG, "user " + properties);
    }

    public void logReasonEvent(ReasonEventBuilder event) {
        Log.i(TAG, "login " + event);
    }

    public void logFlagEvent(FlagEventBuilder event) {
        Log.i(TAG, "sign up " + event);
    }
}
