package unnamed;

import android.text.TextUtils;

public class AnalyticsLogger {
    private static String lastValue1;
    private static String lastValue2;
    private static String lastValue3;

    public static void trackEvent(String category, String action, String label, String value) {
        AnalyticsTracker.getInstance().logEvent(new EventBuilder()
                .setCategory(category).setAction(action).setLabel(label).setValue(value));
    }

    public static void setUserAttributes(String resource, String type, String role) {
        // only report when one of the values changed
        if (!TextUtils.equals(lastValue1, resource)
                || !TextUtils.equals(lastValue2, type)
                || !TextUtils.equals(lastValue3, role)) {

            lastValue1 = resource;
            lastValue2 = type;
            lastValue3 = role;
            AnalyticsTracker.getInstance().logUserProperties(new UserPropertiesBuilder().setResource(resource).setType(type).setRole(role));
        }
    }

    public static void trackEventWithReason(String eventType, boolean firstOrAgain, String reason) {
        ReasonEventBuilder eventBuilder = new ReasonEventBuilder().setName(eventType).setFlag(firstOrAgain);
        if (!TextUtils.isEmpty(reason)) {
            eventBuilder.putAttribute("reason", reason);
        }
        AnalyticsTracker.getInstance().logReasonEvent(eventBuilder);
    }

    public static void trackFlag(String flagName, boolean flag) {
        AnalyticsTracker.getInstance().logFlagEvent(new FlagEventBuilder().setName(flagName).setFlag(flag));
    }
}
