/*
 * Static helpers that build event and user-property objects and pass each one to the shared
 * AnalyticsTracker instance. The last user properties sent are kept in static fields, so a repeat
 * call with the same three values sends nothing.
 */
package unnamed;

import android.text.TextUtils;

public class AnalyticsLogger {
    /**
     * Values last sent by setUserAttributes. All three start null, and TextUtils.equals treats two
     * nulls as equal, so a first call with all nulls reports nothing.
     */
    private static String lastResource;
    private static String lastType;
    private static String lastRole;

    public static void trackEvent(String category, String action, String label, String value) {
        AnalyticsTracker.getInstance().logEvent(new EventBuilder()
                .setCategory(category).setAction(action).setLabel(label).setValue(value));
    }

    public static void setUserAttributes(String resource, String type, String role) {
        // only report when one of the values changed
        if (!TextUtils.equals(lastResource, resource)
                || !TextUtils.equals(lastType, type)
                || !TextUtils.equals(lastRole, role)) {

            // The values are stored before logging, so the next identical call is skipped even if
            // logging throws.
            lastResource = resource;
            lastType = type;
            lastRole = role;
            AnalyticsTracker.getInstance().logUserProperties(new UserPropertiesBuilder().setResource(resource).setType(type).setRole(role));
        }
    }

    public static void trackEventWithReason(String eventType, boolean success, String reason) {
        ReasonEventBuilder eventBuilder = new ReasonEventBuilder().setName(eventType).setFlag(success);
        // TextUtils.isEmpty is true for both null and "", so the reason attribute is left off in
        // either case.
        if (!TextUtils.isEmpty(reason)) {
            eventBuilder.putAttribute("reason", reason);
        }
        AnalyticsTracker.getInstance().logReasonEvent(eventBuilder);
    }

    public static void trackFlag(String flagName, boolean flag) {
        AnalyticsTracker.getInstance().logFlagEvent(new FlagEventBuilder().setName(flagName).setFlag(flag));
    }
}
