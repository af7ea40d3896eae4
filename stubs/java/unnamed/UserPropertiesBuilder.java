package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an analytics service's event builder (not available here): the user's resource,
 * type and role, written to the log by AnalyticsTracker.
 */
public class UserPropertiesBuilder {
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public UserPropertiesBuilder setResource(String resource) {
        attributes.put("resource", resource);
        return this;
    }

    public UserPropertiesBuilder setType(String type) {
        attributes.put("type", type);
        return this;
    }

    public UserPropertiesBuilder setRole(String role) {
        attributes.put("role", role);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
