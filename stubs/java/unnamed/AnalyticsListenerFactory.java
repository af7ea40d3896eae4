/*
 * Each listener made here remembers the last screen name it was handed and prints it with later
 * hits; before any, it prints null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker factory (not available here): each tracker it
 * creates writes everything it is handed to android.util.Log, tagged with the tracker id.
 */
public class AnalyticsListenerFactory {
    private static final String TAG = "Analytics";

    private AnalyticsListenerFactory() {
    }

    public static AnalyticsListenerFactory forContext(Context context) {
        return new AnalyticsListenerFactory();
    }

    public AnalyticsListener createListener(String trackerId) {
        return new LogListener(trackerId);
    }

    static class LogListener implements AnalyticsListener {
        private final String trackerId;
        private String screenName;

        LogListener(String trackerId) {
            this.trackerId = trackerId;
        }

        @Override
        public void handle(Map<String, String> hit) {
            Log.i(TAG, trackerId + " [" + screenName + "] " + hit);
        }

        @Override
        public void handle(String screenName) {
            this.screenName = screenName;
            Log.i(TAG, trackerId + " screen " + screenName);
        }

        @Override
        public void handle(boolean flag) {
            Log.i(TAG, trackerId + " flag " + flag);
        }

        @Override
        public void handle(String key, String value) {
            Log.i(TAG, trackerId + " " + key + " = " + value);
        }
    }
}
