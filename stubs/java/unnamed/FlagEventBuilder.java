package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an analytics service's sign-up event builder (not available here): name and
 * success flag, written to the log by AnalyticsTracker.
 */
public class FlagEventBuilder {
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public FlagEventBuilder setName(String name) {
        attributes.put("name", name);
        return this;
    }

    public FlagEventBuilder setFlag(boolean flag) {
        attributes.put("success", String.valueOf(flag));
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
