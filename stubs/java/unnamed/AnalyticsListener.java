package unnamed;

import java.util.Map;

/**
 * Stand-in for an analytics tracker (the analytics service is not available here). It receives
 * what Analytics dispatches; the one implementation, from AnalyticsListenerFactory, writes
 * it to android.util.Log.
 */
public interface AnalyticsListener {
    /** A hit built by EventBuilder, TimingEventBuilder or ScreenViewBuilder. */
    void handle(Map<String, String> hit);

    /** The current screen name. */
    void handle(String screenName);

    void handle(boolean flag);

    /** A tracker field and its value. */
    void handle(String key, String value);
}
