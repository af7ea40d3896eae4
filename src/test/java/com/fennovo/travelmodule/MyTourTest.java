/*
 * UI tests of the tour feature, running in Robolectric against the stub server. They drive
 * MainActivity through its navigation drawer, the add-tour dialog and the stage list. They check
 * both what the screen shows and the files written under the "tours" folder in the app's files
 * directory. Before each test, a login token is stored and external storage is set to mounted, and
 * then the activity is built and its looper drained. Helpers open drawer entries, add a tour by
 * number, wait for the stage list, and start a stage's GenericActivity from the intent the list
 * fires. Waiting relies on PoiScreens.waitFor, which polls a condition.
 */
package com.fennovo.travelmodule;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fennovo.StubServer;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.travelmodule.fragments.TourFragment;
import com.fennovo.map.overlay.MarkerOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.views.FennovoMapView;
import com.fennovo.views.MapMarkerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IdRes;
import unnamed.TourCache;
import unnamed.ViewIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennovo.PoiScreens.find;
import static com.fennovo.PoiScreens.waitFor;
import com.fennovo.PoiScreens;

/**
 * My tour against the stub server: adding a tour by its number, its stage list, the offline maps
 * and the tour list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyTourTest {
    /**
     * These are tour numbers the stub server serves. This one writes offline map files 482915_0 to
     * 482915_2, one for each of its three stages.
     */
    static final String INN = "482915";
    /**
     * The second tour number; its stage list shows Stage 1 and Stage 2.
     */
    static final String LAKE = "731604";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * This is set by openStage once it has paused and stopped the main activity, so stopApp does
     * not pause and stop it a second time.
     */
    private boolean stopped;

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        // The device's storage is there (osmdroid reads offline tiles only then).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The token is written with commit, which is synchronous, before the activity is built, so
        // it is already stored when the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp() {
        // If the activity was already stopped, only destroy is left to call.
        if (!stopped) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    @Test
    public void addingATourByItsNumberShowsItsStages() throws Exception {
        open("My tour");
        addTour(INN);
        waitFor(() -> texts().contains("Your tour has been added."), "success notice");

        File tours = new File(activity.getFilesDir(), "tours");
        // Each name follows the pattern number_tour.json for the tour, plus number_stage_kind.json
        // for each stage's files. Here that means stage 0's route and stage 2's elevation.
        for (String name : new String[]{"482915_tour.json", "482915_0_route.json", "482915_2_elevation.json"}) {
            assertTrue(name, new File(tours, name).isFile());
        }
        ListView stages = waitForStageList();
        assertEquals(4, stages.getAdapter().getCount());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Stage 1", "Innsbruck → Schwaz", "Stage 3", "Rattenberg → Kufstein", "No offline map")));
    }

    @Test
    public void anUnknownNumberEndsInTheNotFoundMessage() throws Exception {
        open("My tour");
        addTour("999999");
        waitFor(() -> texts().contains("There is no tour with this number."), "not-found notice");
        // For an unknown number nothing may be left in the tours folder.
        assertEquals(0, new File(activity.getFilesDir(), "tours").list().length);
    }

    @Test
    public void aShortNumberKeepsTheAddButtonOff() {
        open("My tour");
        Dialog dialog = openAddDialog();
        TextView number = (TextView) dialog.findViewById(ViewIds.tourNumber);
        View activate = dialog.findViewById(ViewIds.activate);
        // Five digits keep the activate button disabled, and the sixth digit enables it, matching
        // the six-digit tour numbers above.
        number.setText("12345");
        assertFalse(activate.isEnabled());
        number.setText("123456");
        assertTrue(activate.isEnabled());
    }

    @Test
    public void theStageListShowsHeaderStagesAndDownloadRow() throws Exception {
        open("My tour");
        addTour(LAKE);
        ListView stages = waitForStageList();
        // Rows are laid out after the data arrives, so the test waits for all four children:
        // header, two stages and the download row.
        waitFor(() -> stages.getChildCount() == 4, "4 rows");

        assertEquals("Lake Constance: Bregenz to Konstanz", text(stages.getChildAt(0), ViewIds.title));
        View first = stages.getChildAt(1);
        assertEquals("Stage 1", text(first, ViewIds.title));
        assertEquals("Bregenz → Friedrichshafen", text(first, ViewIds.subtitle));
        assertEquals("16.51mi", text(first, ViewIds.subsubtitle));
        assertEquals("No offline map", text(first, ViewIds.mapstatus));
        assertEquals("Stage 2", text(stages.getChildAt(2), ViewIds.title));
        // Only the start of the download row is checked; the part after the bracket is not
        // compared.
        assertTrue(((TextView) stages.getChildAt(3)).getText().toString().startsWith("Download offline maps ("));
        waitFor(() -> ((android.widget.ImageView) first.findViewById(ViewIds.static_map)).getDrawable() != null, "static map");
    }

    @Test
    public void downloadingTheOfflineMapsMarksEachStage() throws Exception {
        ListView stages = addInnTour();

        downloadOfflineMaps(stages);
        waitFor(() -> texts().contains("The offline maps have been downloaded."), "the notice");
        File tiles = new File(activity.getFilesDir(), "tours/482915_1.mbtiles");
        // The first 15 bytes of the file must equal "SQLite format 3", the start of every SQLite
        // database header. This shows that an MBTiles database was saved, not an error page.
        byte[] head = new byte[15];
        try (FileInputStream in = new FileInputStream(tiles)) {
            assertEquals(15, in.read(head));
        }
        assertArrayEquals("SQLite format 3".getBytes("US-ASCII"), head);
        // No ".temp" file may remain next to the finished map.
        assertFalse(new File(tiles.getPath() + ".temp").exists());
        // Once every stage has its map, the download row at position 3 is disabled.
        assertFalse(stages.getAdapter().isEnabled(3));
    }

    @Test
    public void offlineMapsOfATourAddedWhileAnotherIsShownAreItsOwn() throws Exception {
        open("My tour");
        addTour(LAKE);
        waitForStageList();
        addTour(INN);
        waitFor(() -> texts().contains("Innsbruck → Schwaz"), "the new tour's stages");
        ListView stages = waitForStageList();

        downloadOfflineMaps(stages);
        // The map file carries the Inn number, not the number of the Lake tour shown earlier. This
        // shows the download used the tour on screen.
        assertTrue(new File(activity.getFilesDir(), "tours/482915_2.mbtiles").isFile());
    }

    @Test
    public void aTourWhoseStageFilesCannotBeSavedLeavesNoTourFile() throws Exception {
        open("My tour");
        // The second stage's route cannot be written: a folder holds its place.
        File tours = new File(activity.getFilesDir(), "tours");
        // A folder, with a child so that it is not empty, sits at the path of the stage route
        // file. That route file cannot then be written, and the whole tour must be dropped,
        // including its tour json.
        assertTrue(new File(tours, "482915_1_route.json/x").mkdirs());
        addTour(INN);
        waitFor(() -> texts().contains("The tour could not be downloaded."), "error notice");
        assertFalse(new File(tours, "482915_tour.json").exists());
    }

    @Test
    public void aTourWithoutItsRouteFileIsLeftOutOfTheTours() throws Exception {
        open("My tour");
        addTour(LAKE);
        waitForStageList();
        // Once stage 1's route file is deleted, the tour is incomplete. Leaving for Contact and
        // coming back makes My tour read the folder again, and it must then show the empty notice.
        assertTrue(new File(activity.getFilesDir(), "tours/731604_1_route.json").delete());

        open("Contact");
        open("My tour");
        waitFor(() -> texts().contains("You have no tour yet. Add yours with its tour number."), "the empty notice");
    }

    @Test
    public void theTourListListsTheDownloadedTourAndOpensItsStages() throws Exception {
        open("My tour");
        addTour(LAKE);
        waitForStageList();

        ListView list = openTourListOfOne();
        assertEquals("Lake Constance: Bregenz to Konstanz", text(list.getChildAt(0), ViewIds.title));

        // Clicking the only row must show that tour's stages in a TourFragment in the content
        // frame.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> texts().contains("Bregenz → Friedrichshafen"), "the picked tour's stages");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame) instanceof TourFragment);
    }

    private ListView openTourListOfOne() throws Exception {
        open("Tours");
        waitFor(() -> {
            // The list may not be in the layout yet, so null counts as not ready.
            ListView list = (ListView) activity.findViewById(ViewIds.listview);
            return list != null && list.getChildCount() == 1;
        }, "one tour");
        return (ListView) activity.findViewById(ViewIds.listview);
    }

    @Test
    public void anOfflineMapThatCannotBePutInPlaceIsReportedAsFailed() throws Exception {
        ListView stages = addInnTour();
        // A folder at stage 1's map path keeps the downloaded file from being put there, while
        // stages 0 and 2 can still finish.
        assertTrue(new File(activity.getFilesDir(), "tours/482915_1.mbtiles/x").mkdirs());

        stages.performItemClick(stages.getChildAt(3), 3, 0);
        // The downloads are finished when no row says "Downloading map…" anymore. At least two
        // ready stages are needed, because stage 1 is expected to fail.
        waitFor(() -> texts().stream().filter("Offline map ready"::equals).count() >= 2
                && !texts().contains("Downloading map…"), "the downloads");
        assertEquals("No offline map", text(stages.getChildAt(1), ViewIds.mapstatus));
    }

    @Test
    public void aStageListRestoredAndLeftWhileItsTourLoadsKeepsItsDownloadRowOff() throws Exception {
        downloadOfflineMaps(addInnTour());
        ListView list = openTourListOfOne();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();

        // The app's process ends in the background: its tour cache goes, the files stay. Started
        // anew, the stage list is left again before its tour has loaded.
        Bundle state = new Bundle();
        // This mimics the process ending: the state is saved and the activity destroyed. Then the
        // TourCache singleton is cleared, while the files on disk stay.
        controller.pause().stop().saveInstanceState(state).destroy();
        Field cache = TourCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        cache.set(null, null);
        // The activity is rebuilt from the saved state. It is then paused, stopped and saved again
        // straight away, before the tour has had time to load, and then restarted.
        controller = Robolectric.buildActivity(MainActivity.class).create(state).start().postCreate(state).resume();
        controller.pause().stop().saveInstanceState(new Bundle());
        controller.restart().resume().visible();
        activity = controller.get();
        // The restored list must reload all three stages as ready and, after that, still keep the
        // download row disabled.
        waitFor(() -> texts().stream().filter("Offline map ready"::equals).count() == 3, "the stages");
        ListView stages = (ListView) activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame).getView();
        assertFalse(stages.getAdapter().isEnabled(3));
    }

    @Test
    public void aStageOpensOnItsMapWithRouteOfflineTilesAndProfile() throws Exception {
        ListView stages = addInnTour();
        downloadOfflineMaps(stages);

        AppCompatActivity stage = openStage(stages, 0);
        assertEquals("Inn cycle path: Innsbruck to Kufstein - Stage 1", stage.getSupportActionBar().getTitle().toString());
        FennovoMapView map = (FennovoMapView) stage.findViewById(ViewIds.MapView);
        // The overlays are read by position: index 0 must be the route, and index 2 further down
        // must be the height marker.
        RouteOverlay route = (RouteOverlay) map.getOverlays().get(0);
        // The stage route is expected to have exactly 36 points.
        assertEquals(36, route.getNumberOfPoints());
        IGeoPoint center = map.getMapCenter();
        // The map must open centred within a box around the stage, at latitudes 47.26 to 47.35 and
        // longitudes 11.39 to 11.71.
        assertTrue(center.toString(), center.getLatitude() > 47.26 && center.getLatitude() < 47.35
                && center.getLongitude() > 11.39 && center.getLongitude() < 11.71);
        // A tile on the route at zoom 13 comes from the stage's MBTiles file (the map has no network).
        MapTile tile = new MapTile(13, 4355, 2872);
        waitFor(() -> map.getTileProvider().getMapTile(tile) != null, "offline tile");

        SlidingDrawer drawer = (SlidingDrawer) stage.findViewById(ViewIds.slidingDrawer);
        MarkerOverlay heightMarker = (MarkerOverlay) map.getOverlays().get(2);
        waitFor(() -> {
            // The drawer is opened on every poll, and the marker becomes enabled only once the
            // profile has loaded. Closing the drawer must disable it again.
            drawer.open();
            return heightMarker.isEnabled();
        }, "profile loaded");
        drawer.close();
        assertFalse(heightMarker.isEnabled());
    }

    @Test
    public void tappingAPlaceCalloutDialsItsNumber() throws Exception {
        AppCompatActivity stage = openInnStage(1);
        FennovoMapView map = (FennovoMapView) stage.findViewById(ViewIds.MapView);
        waitFor(() -> map.getWidth() > 0, "map laid out");

        // The stage's end, Rattenberg: a tap on its marker (drawn above the point) opens the
        // callout, a tap on that dials.
        Point end = map.getProjection().toPixels(new GeoPoint(47.4380, 11.8940), null);
        // The tap lands 5 px above the point because the marker is drawn above its position.
        tap(map, end.x, end.y - 5);
        View callout = waitForView(map, MapMarkerView.class);
        assertTrue(PoiScreens.texts(callout).contains("Hotel Schloss"));
        // A tap at (1, 1), inside the callout's top-left corner, is enough to trigger the dial.
        tap(callout, 1, 1);
        Intent dial = shadowOf(stage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+43 5337 62231", dial.getData().toString());
    }

    @Test
    public void theStageMapsZoomButtonsShowAndZoomIt() throws Exception {
        AppCompatActivity stage = openInnStage(1);
        FennovoMapView map = (FennovoMapView) stage.findViewById(ViewIds.MapView);
        ArrayList<View> zoomIn = new ArrayList<>();
        // Among the map controls, the zoom-in button is the one whose text is "+".
        stage.findViewById(ViewIds.map_controls).findViewsWithText(zoomIn, "+", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(zoomIn.get(0).isShown());
        int zoom = map.getZoomLevel();
        zoomIn.get(0).performClick();
        // One click must raise the zoom level by exactly one.
        waitFor(() -> map.getZoomLevel() == zoom + 1, "zoomed in");
    }

    @Test
    public void anOfflineMapThatCannotBeReadIsReportedAndDropped() throws Exception {
        ListView stages = addInnTour();
        downloadOfflineMaps(stages);
        // After the maps are downloaded, stage 0's file is deleted. Opening stage 0 must then show
        // "Offline map broken".
        assertTrue(new File(activity.getFilesDir(), "tours/482915_0.mbtiles").delete());

        AppCompatActivity stage = openStage(stages, 0);
        waitFor(() -> PoiScreens.texts(stage.getWindow().getDecorView()).contains("Offline map broken"), "error notice");
    }

    @Test
    public void locatingShowsThePositionAndItsAddressUntilStopped() throws Exception {
        open("Contact");
        Button locate = (Button) activity.findViewById(ViewIds.locate_button);
        locate.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission is granted on the application before the result is delivered, so any
        // later permission check by the activity also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Stop locating", locate.getText().toString());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.26712);
        here.setLongitude(11.39321);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        waitFor(() -> "Innsbruck".equals(text(activity.getWindow().getDecorView(), ViewIds.address)), "address");
        // The position is shown rounded to three decimals: 47.26712 becomes 47.267 and 11.39321
        // becomes 11.393.
        assertEquals("47.267, 11.393", text(activity.getWindow().getDecorView(), ViewIds.latitudeLongitude));

        locate.performClick();
        // A second click must stop locating and bring back the start label.
        assertEquals("Locate me", locate.getText().toString());
    }

    @Test
    public void aDeniedLocationPermissionLeavesLocatingOff() {
        open("Contact");
        Button locate = (Button) activity.findViewById(ViewIds.locate_button);
        locate.performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fine location must be the only permission requested.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Locate me", locate.getText().toString());
        // When locating stays off, the location view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.location).getVisibility());
    }

    @Test
    public void theCallButtonDialsTheTourOperator() {
        open("Contact");
        activity.findViewById(ViewIds.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+43 512 200300", dial.getData().toString());
    }

    private void open(String entry) {
        // The entry is found by its text. That text view may not take clicks itself, so the loop
        // climbs to the nearest clickable ancestor, which is the drawer row.
        View view = find(activity.findViewById(IdRes.left_drawer), entry);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private Dialog openAddDialog() {
        shadowOf(activity).clickMenuItem(ViewIds.add_tour);
        idle();
        // The add dialog is reached through its DialogFragment, looked up by the tag
        // "AddTourFragment".
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddTourFragment")).getDialog();
    }

    /**
     * This only submits the number; callers wait for the outcome themselves.
     */
    private void addTour(String number) {
        Dialog dialog = openAddDialog();
        ((TextView) dialog.findViewById(ViewIds.tourNumber)).setText(number);
        dialog.findViewById(ViewIds.activate).performClick();
    }

    private ListView waitForStageList() throws Exception {
        waitFor(() -> {
            View tour = activity.findViewById(ViewIds.tour);
            return tour != null && ((ViewGroup) tour).getChildCount() > 0;
        }, "stage list");
        // The stage list is the first child of the view with id tour.
        return (ListView) ((ViewGroup) activity.findViewById(ViewIds.tour)).getChildAt(0);
    }

    /** Adds the Inn tour (three stages) on my tour and gives its stage list once all rows are there. */
    private ListView addInnTour() throws Exception {
        open("My tour");
        addTour(INN);
        ListView stages = waitForStageList();
        waitFor(() -> stages.getChildCount() == 4, "4 rows");
        return stages;
    }

    /** Taps the download row of the Inn tour's stage list and waits until its three stages are marked. */
    private void downloadOfflineMaps(ListView stages) throws Exception {
        // Position 3 is the download row.
        stages.performItemClick(stages.getChildAt(3), 3, 0);
        // Exactly three ready labels are expected, one for each Inn stage.
        waitFor(() -> texts().stream().filter("Offline map ready"::equals).count() == 3, "maps downloaded");
    }

    private AppCompatActivity openInnStage(int row) throws Exception {
        return openStage(addInnTour(), row);
    }

    private AppCompatActivity openStage(ListView stages, int row) {
        stages.performItemClick(stages.getChildAt(row), row, 0);
        // The row click only records the intent in Robolectric, so the test launches that intent
        // itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The main activity is paused and stopped, as when another activity covers it, and stopped
        // is set so stopApp only destroys it.
        controller.pause().stop();
        stopped = true;
        AppCompatActivity stage = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        idle();
        return stage;
    }

    private static void tap(View view, float x, float y) throws Exception {
        // Down and up share one point and are 50 ms apart, so the view reads them as a tap. Then
        // 500 ms of looper time lets delayed tap handling run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View waitForView(ViewGroup parent, Class<?> type) throws Exception {
        // The array lets the lambda store its result. Only direct children are scanned, and the
        // last match wins.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (type.isInstance(parent.getChildAt(i))) {
                    found[0] = parent.getChildAt(i);
                }
            }
            return found[0] != null;
        }, type.getSimpleName());
        return found[0];
    }

    static void idle() {
        // This runs every task due now on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> texts() {
        // This collects the texts of the whole window, dialogs excluded, as PoiScreens.texts reads
        // them from the decor view.
        return PoiScreens.texts(activity.getWindow().getDecorView());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
