package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an analytics service's login event builder (not available here): name, success
 * flag and attributes, written to the log by AnalyticsTracker.
 */
public class ReasonEventBuilder {
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public ReasonEventBuilder setName(String name) {
        attributes.put("name", name);
        return this;
    }

    public ReasonEventBuilder setFlag(boolean flag) {
        attributes.put("success", String.valueOf(flag));
        return this;
    }

    public ReasonEventBuilder putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
