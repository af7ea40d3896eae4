/*
 * Turns app actions, timings and errors into event maps and hands each one to every registered
 * AnalyticsListener, in the order the listeners were added. Most methods pick fixed category,
 * action and label strings, build a map with EventBuilder or TimingEventBuilder and pass it to
 * dispatchMap; a few also call AnalyticsLogger or ErrorUtils. The only state is the static
 * listener list, so addListener must run before any event worth keeping, since anything tracked
 * while the list is empty reaches no one. Nothing here is synchronized.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Analytics {
    /**
     * Holds listeners in registration order, which is also the delivery order; this class only
     * ever adds to it and offers no way to remove one.
     */
    private static List<AnalyticsListener> listeners = new ArrayList<>();

    /**
     * Ignores null, and ignores a listener already present as judged by contains, so registering
     * the same listener twice still delivers each event to it once.
     */
    public static void addListener(AnalyticsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sends up to three records: a Share tapped event labelled with the route id, then a Route
     * shared event with value 0, and a POI entry in AnalyticsLogger only when poiUrl is neither
     * null nor empty.
     */
    public static void trackShare(String routeId, String poiUrl, String shareChannel) {
        dispatchMap(new EventBuilder().setCategory("Share").setAction("tapped").setLabel(routeId).build());
        trackRouteEvent("Route", "shared", routeId);
        if (!TextUtils.isEmpty(poiUrl)) {
            AnalyticsLogger.trackEvent(routeId, poiUrl, "POI", shareChannel);
        }
    }

    public static void trackLocateMe() {
        dispatchMap(new EventBuilder().setCategory("Map View").setAction("tapped").setLabel("locate me").build());
    }

    public static void trackFollowMode() {
        dispatchMap(new EventBuilder().setCategory("Map View").setAction("tapped").setLabel("follow mode").build());
    }

    public static void trackCompassMode() {
        dispatchMap(new EventBuilder().setCategory("Map View").setAction("tapped").setLabel("compass mode").build());
    }

    public static void trackMenuTap(String menuAction) {
        dispatchMap(new EventBuilder().setCategory("Menu").setAction("tapped").setLabel(menuAction).build());
    }

    public static void trackPoiToggle(String poiKey) {
        dispatchMap(new EventBuilder().setCategory("POI Map").setAction("toggle").setLabel(poiKey).build());
    }

    /**
     * The timing value is the raw difference, so start 1000 and end 1450 report 450; the arguments
     * are subtracted as given.
     */
    public static void trackSelfRequest(long startTime, long endTime) {
        dispatchMap(new TimingEventBuilder().setCategory("outdoorish").setValue(endTime - startTime).setVariable("Self Request").build());
    }

    /**
     * Only the variable name depends on success; category and duration are computed the same way
     * in both branches.
     */
    public static void trackFavoriteChange(long startTime, long endTime, boolean success) {
        if (success) {
            dispatchMap(new TimingEventBuilder().setCategory("outdoorish").setValue(endTime - startTime).setVariable("Successfully changed favorites").build());
        } else {
            dispatchMap(new TimingEventBuilder().setCategory("outdoorish").setValue(endTime - startTime).setVariable("Failed changing favorites").build());
        }
    }

    /**
     * Emits two events, the second a Route saved event with a null label and value 0.
     */
    public static void trackFavoriteAdded() {
        dispatchMap(new EventBuilder().setCategory("Favorites").setAction("add").build());
        trackRouteEvent("Route", "saved", null);
    }

    public static void trackFavoriteRemoved() {
        dispatchMap(new EventBuilder().setCategory("Favorites").setAction("remove").build());
        trackRouteEvent("Route", "unsaved", null);
    }

    /**
     * A difference above 3600000 is reported to ErrorUtils instead of being tracked: end minus
     * start of 3600001 becomes an error, while exactly 3600000 is still sent as a Login timing.
     */
    public static void trackLogin(long startTime, long endTime) {
        long timeDifference = endTime - startTime;
        if (timeDifference > 3600000) {
            ErrorUtils.reportError(new Exception("Tried to track login timing with duration: " + timeDifference));
        } else {
            dispatchMap(new TimingEventBuilder().setCategory("outdoorish").setValue(endTime - startTime).setVariable("Login").build());
        }
    }

    public static void trackTimeout(String methodName) {
        EventBuilder builder = new EventBuilder().setCategory("outdoorishError").setAction("timedout");

        // With a null or empty method name the event goes out with no label set at all.
        if (methodName != null && !methodName.isEmpty()) {
            builder.setLabel(methodName);
        }
        dispatchMap(builder.build());
    }

    public static void trackScreenView(String screenName) {
        // Listeners see the screen name before the screen view hit.
        dispatchString(screenName);

        // ScreenViewBuilder gets no arguments, so the screen name reaches listeners only through
        // the string dispatch just before it.
        dispatchMap(new ScreenViewBuilder().build());
    }

    /**
     * The first parameter becomes the event category; the value is always 0.
     */
    public static void trackRouteEvent(String route, String event, String routeId) {
        trackEvent(route, event, routeId, 0L);
    }

    public static void trackEvent(String category, String action, String label, long value) {
        dispatchMap(new EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
    }

    public static void trackElevationToggle() {
        dispatchMap(new EventBuilder().setCategory("Route").setAction("toggle").setLabel("Elevation Profile").build());
    }

    public static void trackMarkerTap() {
        dispatchMap(new EventBuilder().setCategory("Map Marker").setAction("tapped").build());
    }

    public static void trackMarkerOpened() {
        dispatchMap(new EventBuilder().setCategory("Map Marker").setAction("opened").build());
    }

    public static void trackGpxDownload() {
        dispatchMap(new EventBuilder().setCategory("POI Menu").setAction("tapped").setLabel("Download GPX").build());
    }

    /**
     * The label joins the URL, or No URL when it is null or empty, with the message: an empty url
     * and message "bad json" give "No URL » bad json", and a null message appears as the text
     * null.
     */
    public static void trackParseError(String url, String message) {
        String category = TextUtils.isEmpty(url) ? "No URL" : url;
        EventBuilder builder = new EventBuilder().setCategory("outdoorishError").setAction("parseError");
        builder.setLabel(category + " » " + message);
        dispatchMap(builder.build());
    }

    public static void trackNetworkError(String url, String message) {
        String category = TextUtils.isEmpty(url) ? "No URL" : url;
        EventBuilder builder = new EventBuilder().setCategory("outdoorishError").setAction("networkError");
        builder.setLabel(category + " » " + message);
        dispatchMap(builder.build());
    }

    public static void trackGeneralError(String url, String message) {
        String category = TextUtils.isEmpty(url) ? "No URL" : url;
        EventBuilder builder = new EventBuilder().setCategory("outdoorishError").setAction("generalError");
        builder.setLabel(category + " » " + message);
        dispatchMap(builder.build());
    }

    /**
     * Unlike the other error trackers, the label is just the URL or No URL, with no message part.
     */
    public static void trackDeepLinkError(String url) {
        String category = TextUtils.isEmpty(url) ? "No URL" : url;
        EventBuilder builder = new EventBuilder().setCategory("outdoorishError").setAction("deepLink");
        builder.setLabel(category);
        dispatchMap(builder.build());
    }

    public static void trackElevationUsed() {
        dispatchMap(new EventBuilder().setCategory("Route").setAction("used").setLabel("Elevation Profile").build());
    }

    /**
     * Every listener receives the same map instance, so a change one listener makes to it is seen
     * by those after it; an exception thrown by a listener stops delivery to the rest, and adding
     * a listener from inside handle makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public static void dispatchMap(Map<String, String> eventMap) {
        for (AnalyticsListener listener : listeners) {
            listener.handle(eventMap);
        }
    }

    /**
     * Same loop as dispatchMap, but selects the handle overload taking a single string.
     */
    public static void dispatchString(String eventString) {
        for (AnalyticsListener listener : listeners) {
            listener.handle(eventString);
        }
    }

    /**
     * Selects the boolean overload of handle.
     */
    public static void dispatchBoolean(boolean eventBoolean) {
        for (AnalyticsListener listener : listeners) {
            listener.handle(eventBoolean);
        }
    }

    /**
     * Selects the two-string overload of handle, passing both strings in the order given.
     */
    public static void dispatchStringPair(String first, String second) {
        for (AnalyticsListener listener : listeners) {
            listener.handle(first, second);
        }
    }

    public static void trackLoginResult(boolean success, String reason, String method) {
        // Route events go out only on success, labelled with the login method as sign-ups are with
        // theirs; AnalyticsLogger receives every result, named by the method.
        if (success) {
            trackRouteEvent("outdoorish", "Login", method);
            trackRouteEvent("User", "log in", method);
        }
        // The reason is passed on whether or not the login succeeded.
        AnalyticsLogger.trackEventWithReason(method, success, reason);
    }

    /**
     * The User sign up event uses the provider as label and goes out only on success, while
     * AnalyticsLogger.trackFlag records every outcome.
     */
    public static void trackSignUpResult(boolean success, String provider) {
        if (success) {
            trackRouteEvent("User", "sign up", provider);
        }
        AnalyticsLogger.trackFlag(provider, success);
    }
}
