package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's screen view builder (not available here): the hit that
 * Analytics.trackScreenView sends after the screen name.
 */
public class ScreenViewBuilder {
    public Map<String, String> build() {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
