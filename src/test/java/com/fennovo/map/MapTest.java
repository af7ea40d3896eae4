/*
 * Robolectric tests of the map entry that MainActivity shows at start, the MapWithPOIsFragment,
 * run against the stub server. openMap stores a login value, builds the activity and waits until a
 * fragment fills content_frame. It then waits again until the POIOverlay holds at least one item.
 * settle(Condition) runs the main looper in 20 ms slices with a real 20 ms sleep between them, for
 * up to 250 rounds, so answers finished on worker threads get delivered. The tests drive the map
 * through touch events, its controls and the location manager's shadow. They read the outcome from
 * the overlay list, the map's child views, dialogs, toasts and recorded permission requests.
 */
package com.fennovo.map;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennovo.StubServer;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.map.overlay.POIOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.FennovoMapView;
import com.fennovo.views.LocationSearchView;
import com.fennovo.views.MapControls;
import com.fennovo.views.MapMarkerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ColorRes;
import unnamed.DetailNavigator;
import unnamed.IdRes;
import unnamed.NavigationHandler;
import unnamed.AppServices;
import unnamed.StringRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennovo.PoiScreens.texts;

/**
 * The map entry, opened at start, against the stub server: POIs, callouts, my location, search.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private MainActivity activity;
    private MapWithPOIsFragment fragment;
    private FennovoMapView map;

    @Before
    public void openMap() throws Exception {
        StubServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is read only after content_frame is filled; reading it at once could give
        // null.
        settle(() -> activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame) != null);
        fragment = (MapWithPOIsFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        map = fragment.getMapView();
        // The @Before method waits for the first POIs so every test starts with the overlay
        // already populated.
        settle(() -> titles().size() > 0);
    }

    interface Condition {
        boolean met();
    }

    /** Lets the main looper run (Volley answers arrive there) until the condition holds. */
    private void settle(Condition condition) {
        // At most 250 rounds of 20 ms looper time plus 20 ms sleep, about 10 s; if the condition
        // never holds the loop just ends, and the caller's assertions report the failure.
        for (int i = 0; i < 250 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the interruption is not silently lost.
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs what the last round posted, even when the condition held at the first
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private POIOverlay overlay() {
        return overlay(POIOverlay.class);
    }

    private <T extends Overlay> T overlay(Class<T> type) {
        // The first overlay of the asked type is returned, or null when the map holds none.
        for (Overlay overlay : map.getOverlayManager()) {
            if (type.isInstance(overlay)) {
                return type.cast(overlay);
            }
        }
        return null;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        POIOverlay overlay = overlay();
        // With no POIOverlay yet the loop does not run and the list is empty, which settle
        // conditions such as size() > 0 rely on.
        for (int i = 0; overlay != null && i < overlay.size(); i++) {
            titles.add(overlay.getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void poisOfTheVisibleAreaReachTheOverlay() {
        List<String> titles = titles();
        assertTrue(titles.toString(), titles.contains("Hungerburg Hut"));
        assertTrue(titles.toString(), titles.contains("Inn Riverside Walk"));
        // Kufstein and the Achensee lie far outside the map's area around Innsbruck.
        assertFalse(titles.toString(), titles.contains("Kufstein Camp"));
        assertFalse(titles.toString(), titles.contains("Achensee Shore"));

        // Moving the map loads the new area.
        map.getController().setCenter(new GeoPoint(47.43, 11.71));
        // After the centre moves to 47.43, 11.71 the test waits for a POI of the new area and then
        // expects the earlier one to be gone.
        settle(() -> titles().contains("Achensee Shore"));
        assertFalse(titles().toString(), titles().contains("Hungerburg Hut"));
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void markerTapOpensCalloutAndCalloutTapOpensThePoi() {
        final List<String> opened = new ArrayList<>();
        // The static handler is replaced to record which POI id gets opened; the finally block
        // sets it back to null so other tests do not inherit this recorder.
        DetailNavigator.navigationHandler = new NavigationHandler() {
            @Override
            public void openPoi(PointOfInterest poi, Bundle bundle, FennovoSettings settings, Context context,
                                AppServices requestQueue, String deliveryId) {
                opened.add(poi.getId());
            }

            @Override
            public void openRoute(com.fennovo.outdoorish.model.Route route, String type, Bundle arguments, Context context,
                                  AppServices requestQueue, String deliveryId) {
            }
        };
        try {
            POIOverlay overlay = overlay();
            int index = titles().indexOf("Arzler Alm");
            // The POI's geographic point is projected to screen pixels of the map as it is shown
            // now.
            Point point = map.getProjection().toPixels(overlay.getItem(index).getPoint(), null);
            // The marker stands above its point.
            tap(map, point.x, point.y - 8);
            settle(() -> callout() != null);
            MapMarkerView callout = callout();
            List<String> texts = texts(callout);
            assertTrue(texts.toString(), texts.contains("Arzler Alm"));

            tap(callout, 10, 10);
            // Exactly one opening is expected, and it must carry the id "h2".
            assertEquals(Collections.singletonList("h2"), opened);
        } finally {
            DetailNavigator.navigationHandler = null;
        }
    }

    private MapMarkerView callout() {
        for (int i = 0; i < map.getChildCount(); i++) {
            // Only a visible MapMarkerView counts, so a callout hidden after closing is not
            // mistaken for an open one.
            if (map.getChildAt(i) instanceof MapMarkerView && map.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (MapMarkerView) map.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRoutesLineStillLoadingIsNotDrawnOnceItsCalloutIsClosed() throws Exception {
        // A line stored by an earlier run.
        File line = new File(activity.getCacheDir(), "routes/routes_101.json");
        // mkdirs creates the routes folder in the cache directory, where the screen is expected to
        // look for this stored line.
        line.getParentFile().mkdirs();
        // A two-point line with empty tick lists, written in UTF-8.
        Files.write(line.toPath(), ("{\"points\":[[47.2685,11.385,575],[47.267,11.415,577]],\"distanceFractions\":[0,1],"
                + "\"metricDistanceTicks\":[],\"metricElevationTicks\":[],\"imperialDistanceTicks\":[],"
                + "\"imperialElevationTicks\":[]}").getBytes("UTF-8"));
        fragment.showPoi("routes", "101");
        // The selection is cleared right after showPoi, before any loading can finish.
        fragment.clearSelection();
        // The wait is for a RouteOverlay that must never appear, so it runs the full ten or so
        // seconds, then asserts the overlay is absent.
        settle(() -> overlay(RouteOverlay.class) != null);
        assertNull(overlay(RouteOverlay.class));
    }

    private View locateButton() {
        return ((MapControls) activity.findViewById(IdRes.map_controls)).getLocateButton();
    }

    /** The GPS reports a position near the Inn; the map follows it once location is enabled. */
    private void reportPositionAndExpectTheMapOnIt() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.2655);
        here.setLongitude(11.4120);
        // The fix carries the current time, so it is not left behind as an old position.
        here.setTime(System.currentTimeMillis());
        // The shadow delivers this fix to the location listeners registered with the manager.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // A condition that is never met runs settle for all 250 rounds, leaving time for the map
        // to follow the position.
        settle(() -> false);
        assertEquals(47.2655, map.getMapCenter().getLatitude(), 0.001);
        assertEquals(11.4120, map.getMapCenter().getLongitude(), 0.001);
    }

    private void enableGps() {
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void locateWithPermissionCentresTheMapOnTheReportedPosition() {
        // The permission is granted beforehand, so the click can start locating without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        enableGps();
        locateButton().performClick();
        reportPositionAndExpectTheMapOnIt();
    }

    @Test
    public void locateWithoutPermissionAsksForItAndFollowsOnceGranted() {
        enableGps();
        locateButton().performClick();
        // Without the permission the click asks for it with request code 128.
        assertEquals(128, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is recorded and then reported to the activity, as the system would after the
        // user's answer.
        activity.onRequestPermissionsResult(128, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        reportPositionAndExpectTheMapOnIt();
    }

    @Test
    public void locateAfterARefusalExplainsBeforeAsking() {
        // With a rationale due, the click must first show an explanation dialog and request
        // nothing yet.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        locateButton().performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the dialog's positive button is the permission requested, with code 129
        // rather than 128.
        assertEquals(129, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * A finger tap on the middle of the view, given to the window once the sidebar, open at the
     * first start, is closed.
     */
    private void tapOn(View view) {
        ((DrawerLayout) activity.findViewById(IdRes.drawer_layout)).closeDrawer(Gravity.LEFT, false);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the view's top-left in window coordinates; half the width and
        // height is added to hit its centre, and the tap goes through the decor view so the real
        // touch routing decides who receives it.
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFingerReachesBothTheLocateButtonAndThePlaceSearch() {
        View searchControls = searchView().findViewById(IdRes.searchControls);
        tapOn(locateButton());
        assertEquals(128, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The locate tap must not also open the search controls.
        assertEquals(View.GONE, searchControls.getVisibility());

        tapOn(searchView().findViewById(IdRes.expand));
        assertEquals(View.VISIBLE, searchControls.getVisibility());
    }

    @Test
    public void zoomButtonsShowAndZoomTheMap() {
        ArrayList<View> zoomIn = new ArrayList<>();
        // findViewsWithText collects the views whose text contains "+", and the first match is
        // taken as the zoom-in button.
        activity.findViewById(IdRes.map_controls).findViewsWithText(zoomIn, "+", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(zoomIn.get(0).isShown());
        final int zoom = map.getZoomLevel();
        tapOn(zoomIn.get(0));
        // The zoom may finish after an animation, so the test waits for the level to rise by
        // exactly one.
        settle(() -> map.getZoomLevel() == zoom + 1);
        assertEquals(zoom + 1, map.getZoomLevel());
    }

    private LocationSearchView searchView() {
        return ((MapControls) activity.findViewById(IdRes.map_controls)).getLocationSearchView();
    }

    private void search(String text) {
        LocationSearchView search = searchView();
        // The search is expanded first, then the text is set and the search button clicked, the
        // order a user follows.
        search.findViewById(IdRes.expand).performClick();
        ((EditText) search.findViewById(IdRes.location)).setText(text);
        search.findViewById(IdRes.search).performClick();
    }

    @Test
    public void searchListsTheFoundPlacesAndPickingOneMovesTheMap() {
        search("kirch");
        settle(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Kirchdorf an der Krems lies outside the config's states (geoStateFilter).
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kirchbichl, Tirol", list.getAdapter().getItem(1).toString());
        // The second row (position 1) is Kirchbichl; picking it must centre the map on 47.5167,
        // 12.0833.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(47.5167, map.getMapCenter().getLatitude(), 0.001);
        assertEquals(12.0833, map.getMapCenter().getLongitude(), 0.001);
    }

    @Test
    public void searchOfThreeLettersOrFewerStartsNoRequest() {
        search("Inn");
        // "Inn" has three letters, so the input stays enabled and, after a full settle, no result
        // dialog has appeared.
        assertTrue(searchView().findViewById(IdRes.location).isEnabled());
        settle(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchRefusedByTheServerFreesTheInputAndSaysSo() {
        // The geocoder takes at most 60 characters.
        search("Innsbruck Innsbruck Innsbruck Innsbruck Innsbruck Innsbruck Innsbruck");
        // The query has 69 characters; the input is disabled while the request runs and must be
        // enabled again once the refusal arrives.
        assertFalse(searchView().findViewById(IdRes.location).isEnabled());
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(StringRes.map_search_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(searchView().findViewById(IdRes.location).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClusterMarkerShowsItsCountInTheResourcesColour() {
        // The 56 pitches of Landeck Camp lie just west of the map's area; zoomed out, their tile
        // (more than 50 POIs) shows as one cluster.
        map.getController().setZoom(7);
        // A cluster's title is its POI count, here "56", which is how it is found among the
        // overlay items.
        settle(() -> titles().contains("56"));
        Bitmap marker = ((BitmapDrawable) overlay().getItem(titles().indexOf("56")).getMarker(0)).getBitmap();
        // The huts tint the cluster image in their colour, and the count is written on it in white.
        assertEquals(activity.getResources().getColor(ColorRes.AccentColor), marker.getPixel(marker.getWidth() / 2, 1));
        int white = 0;
        for (int x = 0; x < marker.getWidth(); x++) {
            for (int y = 0; y < marker.getHeight(); y++) {
                // At least one pure white pixel must exist, where the count is written on the
                // cluster image.
                white += marker.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 0);
    }
}
