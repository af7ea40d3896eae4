/*
 * Opens detail screens for a point of interest, a route, or an id and resource pair, then records
 * a view of that item through a background task. When the static navigationHandler is set, opening
 * a POI or a route is handed to it. Otherwise an Intent is built here: a copy of the caller's
 * arguments is filled in, and either RouteActivity or GenericActivity is chosen from the resource
 * settings. Opening by id never consults the handler. Tracking runs on every path, after the
 * screen is started or the handler is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.RouteActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.model.PointOfInterest;
import com.fennovo.outdoorish.model.Route;
import com.fennovo.settings.FennovoSettings;

public class DetailNavigator {

    /**
     * Optional override for openPoi and openRoute. It is static, so one handler applies
     * process-wide until it is set back to null.
     */
    public static NavigationHandler navigationHandler;

    public static void openPoi(PointOfInterest poi, Bundle arguments, FennovoSettings settings, Activity activity, AppServices requestQueue, String deliveryId) {
        // A null POI fails at once, before delegation or tracking, since both read from it.
        if (poi == null) {
            throw new RuntimeException("You need to pass a POI to this method");
        }
        if (navigationHandler != null) {
            navigationHandler.openPoi(poi, arguments, settings, activity, requestQueue, deliveryId);
        } else {
            // The incoming Bundle is copied, so keys added below never change the caller's Bundle.
            // A null Bundle is replaced by an empty one.
            if (arguments == null) {
                arguments = new Bundle();
            } else {
                arguments = new Bundle(arguments);
            }

            // The intent is created first because createPoiIntent writes fragment_class and, for
            // route resources, the route arguments into this same Bundle. Those extras reach the
            // intent only at putExtras.
            final Intent intent = createPoiIntent(poi, arguments, deliveryId, settings, activity);
            DetailFragment.putPoiArguments(arguments, activity, poi, deliveryId);
            // ReportScreen is set to false on every path that builds an intent in this class.
            arguments.putBoolean("ReportScreen",
                    false);
            intent.putExtras(arguments);
            activity.startActivity(intent);
        }

        // This runs after both branches, so a view is recorded even when a custom handler opened
        // the screen.
        trackPoiView(poi, requestQueue, DatabaseHelper.getInstance(activity));
    }

    /**
     * Open a route with the given arguments.
     * <p/>
     * Call this method with any type of activity context (e.g. from activities, fragments).
     *
     * @param route    The route POJO
     * @param arguments Custom Arguments - can be null
     * @param context   Android Context - can be activity
     * @param deliveryId The delivery id
     */
    public static void openRoute(Route route, String resource, Bundle arguments, Context context, AppServices requestQueue, String deliveryId) {
        if (navigationHandler != null) {
            navigationHandler.openRoute(route, resource, arguments, context, requestQueue, deliveryId);
        } else {

            if (arguments == null) {
                arguments = new Bundle();
            } else {
                arguments = new Bundle(arguments);
            }
            // String.valueOf gives the id in the String form that both argument helpers and
            // trackView take.
            String id = String.valueOf(route.getId());

            final Intent intent = new Intent(context, RouteActivity.class);
            // Both RouteFragment and DetailFragment arguments are written, and the target is
            // always RouteActivity, with no check of whether the resource uses routes.
            RouteFragment.putDetailArguments(arguments, resource, id,
                    deliveryId);
            DetailFragment.putDetailArguments(arguments, resource, id,
                    deliveryId);


            // Tracked metadata is added only when both the metadata and its tracked part are
            // present.
            if (route.getMetadata() != null && route.getMetadata().getTracked_metadata() != null) {
                arguments.putParcelable(
                        DetailFragment.ARG_TRACKED_METADATA,
                        route.getMetadata().getTracked_metadata());

            }
            arguments.putString("fragment_class", RouteFragment.class
                    .getCanonicalName());
            arguments
                    .putBoolean("ReportScreen",
                            false);

            arguments.putString(FennovoFragment.ARG_TITLE,
                    route.getTitle());

            // Bounds go in the order north, east, south, west. For example, a route with north
            // 47.5, east 11.2, south 47.1 and west 10.8 gives [47.5, 11.2, 47.1, 10.8].
            arguments.putDoubleArray(RouteFragment.BOUNDS_EXTRA,
                    new double[]{route.getNorth(), route.getEast(), route.getSouth(), route.getWest()});
            intent.putExtras(arguments);
            context.startActivity(intent);

        }

        trackView(String.valueOf(route.getId()), resource, requestQueue, DatabaseHelper.getInstance(context));

    }

    /**
     * Open a detail view with the given parameters.
     *
     * @param id         The ID
     * @param resource   The resource type
     * @param arguments  Custom Arguments
     * @param context    Android Context - can be activity
     * @param deliveryId The delivery id
     */
    public static void openDetailById(String resource, String id, Bundle arguments, FennovoSettings settings, Context context, AppServices requestQueue, String deliveryId) {
        if (arguments == null) {
            arguments = new Bundle();
        } else {
            arguments = new Bundle(arguments);
        }

        // The activity is chosen from settings.getResource(resource).usesRoutes() in
        // createDetailIntent, which also writes fragment_class into arguments.
        final Intent intent = createDetailIntent(resource, id, arguments, deliveryId, settings, context);
        // DetailFragment arguments are written even when RouteActivity is chosen, alongside the
        // RouteFragment ones that createDetailIntent added.
        DetailFragment.putDetailArguments(arguments, resource, id,
                deliveryId);
        arguments.putBoolean("ReportScreen",
                false);
        intent.putExtras(arguments);
        // NEW_TASK lets a non-activity Context start the screen. CLEAR_TASK clears any existing
        // task for that activity before it starts, and EXCLUDE_FROM_RECENTS keeps the new task out
        // of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        trackView(id, resource, requestQueue, DatabaseHelper.getInstance(context));
    }

    /**
     * Track a given poi view event
     */
    public static void trackPoiView(PointOfInterest poi, AppServices requestQueue,
                                    DatabaseHelper databaseHelper) {
        String id = poi.getId();
        String resource = poi.getResource();
        trackView(id, resource, requestQueue, databaseHelper);
    }

    /**
     * Hands a SaveViewTask for this id and resource to requestQueue.execute, with null as the
     * second argument. The database insert happens when that task's loadInBackground runs.
     */
    public static void trackView(String id, String resource, AppServices requestQueue, DatabaseHelper databaseHelper) {
        BackgroundTask task = new SaveViewTask(id, resource, databaseHelper);
        requestQueue.execute(task, null);
    }

    /**
     * Route resources get RouteActivity plus RouteFragment POI arguments, and every other resource
     * gets GenericActivity. In both cases the chosen fragment's canonical name goes under
     * fragment_class in arguments, which the caller later copies onto the intent.
     */
    private static Intent createPoiIntent(PointOfInterest poi, Bundle arguments, String deliveryId, FennovoSettings settings, Context context) {
        Intent intent = null;
        if (settings.getResource(poi.getResource()).usesRoutes()) {
            intent = new Intent(context, RouteActivity.class);
            RouteFragment.putPoiArguments(arguments, context, poi, deliveryId);
            arguments.putString(
                    "fragment_class",
                    RouteFragment.class.getCanonicalName());
        } else {
            intent = new Intent(context, GenericActivity.class);
            arguments.putString(
                    "fragment_class",
                    DetailFragment.class.getCanonicalName());
        }
        return intent;
    }

    /**
     * Makes the same choice as createPoiIntent, but keyed by a resource type and an id, and writes
     * RouteFragment detail arguments for route resources.
     */
    private static Intent createDetailIntent(String type, String id, Bundle arguments, String deliveryId, FennovoSettings settings, Context context) {
        Intent intent = null;
        if (settings.getResource(type).usesRoutes()) {
            intent = new Intent(context, RouteActivity.class);
            RouteFragment.putDetailArguments(arguments, type, id,
                    deliveryId);
            arguments.putString(
                    "fragment_class",
                    RouteFragment.class.getCanonicalName());
        } else {
            intent = new Intent(context, GenericActivity.class);
            arguments.putString(
                    "fragment_class",
                    DetailFragment.class.getCanonicalName());
        }
        return intent;
    }
}
