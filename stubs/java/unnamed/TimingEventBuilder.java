package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's timing builder (not available here): build() gives the
 * map that Analytics hands its listeners.
 */
public class TimingEventBuilder {
    private final Map<String, String> hit = new LinkedHashMap<String, String>();

    public TimingEventBuilder() {
        hit.put("type", "timing");
    }

    public TimingEventBuilder setCategory(String category) {
        hit.put("category", category);
        return this;
    }

    public TimingEventBuilder setValue(long milliseconds) {
        hit.put("value", String.valueOf(milliseconds));
        return this;
    }

    public TimingEventBuilder setVariable(String variable) {
        hit.put("variable", variable);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(hit);
    }
}
