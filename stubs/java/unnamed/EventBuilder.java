package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics services' event builder (not available here). Analytics
 * sends build() to its listeners; AnalyticsLogger hands the builder itself to AnalyticsTracker.
 */
public class EventBuilder {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public EventBuilder() {
        hit.put("type", "event");
    }

    public EventBuilder setCategory(String category) {
        hit.put("category", category);
        return this;
    }

    public EventBuilder setAction(String action) {
        hit.put("action", action);
        return this;
    }

    public EventBuilder setLabel(String label) {
        hit.put("label", label);
        return this;
    }

    public EventBuilder setValue(long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    public EventBuilder setValue(String value) {
        hit.put("value", value);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(hit);
    }

    @Override
    public String toString() {
        return hit.toString();
    }
}
