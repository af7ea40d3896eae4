/*
 * Robolectric tests of the POI list screens reached from the sidebar, run with PoiScreens against
 * the stub server. They cover the nearest-first order of a server list, the location-permission
 * error view and its retry, the message shown when the server is down, a file-backed entry sorted
 * by name that keeps its rows when its view is rebuilt, and the show-map and show-list menu items
 * moving between list and map of the same entry. Asynchronous answers are awaited by polling the
 * adapter or view tree.
 */
package com.fennovo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.settings.SidebarMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import unnamed.IdRes;

import static com.fennovo.PoiScreens.open;
import static com.fennovo.PoiScreens.startApp;
import static com.fennovo.PoiScreens.titles;
import static com.fennovo.PoiScreens.waitFor;
import static com.fennovo.PoiScreens.waitForRows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoiListTest {

    @Test
    public void listShowsTheEntrysPoisNearestFirstAndOpensATappedOne() throws Exception {
        MainActivity activity = startApp(true);
        ListWithPOIsFragment list = (ListWithPOIsFragment) open(activity, "Huts");
        ListView rows = (ListView) list.getView().findViewById(IdRes.list);

        // The entry fixes the categories huts and shelters, so the camps are left out.
        waitForRows(rows, 7);
        // The server gives the huts nearest the fixed start position first, so this order follows
        // from the stub data and PoiScreens.LAT/LNG.
        assertEquals(asList("Inn Shelter", "Sillschlucht Shelter", "Hungerburg Hut", "Rauschbrunnen",
                "Arzler Alm", "Seegrube Hut", "Patscherkofel Hut"), titles(rows));
        // A row view is built straight from the adapter to check that distance and rating are
        // shown when location is granted.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(IdRes.distance).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(IdRes.rating).getVisibility());

        PoiScreens.tapRow(rows, "Hungerburg Hut");
        GenericActivity detail = PoiScreens.startNext(activity, GenericActivity.class);
        assertTrue(PoiScreens.content(detail) instanceof DetailFragment);
        // The detail activity gets the tapped POI's id, "h1" for Hungerburg Hut.
        assertEquals("h1", detail.getIntent().getStringExtra(DetailFragment.ARG_ID));
    }

    @Test
    public void withoutLocationTheErrorViewAsksForItAndTheGrantShowsDistances() throws Exception {
        // Location is simulated, but the permission is not granted, so the list must show the
        // error view instead of the nearby part.
        MainActivity activity = startApp(false);
        ListWithPOIsFragment list = (ListWithPOIsFragment) open(activity, "Routes");
        View error = list.getView().findViewById(IdRes.error);
        View nearby = list.getView().findViewById(IdRes.nearby);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, nearby.getVisibility());

        error.findViewById(IdRes.retry).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The retry button must ask for fine location with request code 128; the same code is
        // passed back below.
        assertEquals(128, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The grant is recorded before the callback, so the app finds the permission held when it
        // handles the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(128, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, nearby.getVisibility());
        // With the position the server measures the distances, and the nearest route comes first.
        final ListView rows = (ListView) list.getView().findViewById(IdRes.list);
        PoiScreens.waitFor(() -> titles(rows).equals(asList("Hungerburg Trail Run", "Inn Riverside Walk",
                "Mittelgebirge Bike Loop", "Nordkette Ascent", "Achensee Shore")));
    }

    @Test
    public void withoutTheServerTheListSaysSoInsteadOfSpinning() throws Exception {
        MainActivity activity = startApp(true);
        // Stopped only after startApp, which starts the server; the finally block restarts it so
        // later tests get answers.
        StubServer.stop();
        try {
            View list = open(activity, "Routes").getView();
            waitFor(() -> PoiScreens.find(list, "No connection to the server.") != null);
            // Besides the message, the progress spinner must be gone.
            assertEquals(View.GONE, list.findViewById(IdRes.progress).getVisibility());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void fileEntryListsTheFilesPoisByName() throws Exception {
        MainActivity activity = startApp(true);
        // The order is alphabetical, not nearest first as in the server-backed lists.
        ListView rows = (ListView) open(activity, "Tips").getView().findViewById(IdRes.list);
        // The file holds Rauschbrunnen, Hungerburg Trail Run, Hungerburg Hut and Arzler Alm.
        waitFor(() -> titles(rows).equals(asList("Arzler Alm", "Hungerburg Hut", "Hungerburg Trail Run",
                "Rauschbrunnen")));
    }

    @Test
    public void fileEntryKeepsItsOrderWhenItsViewIsMadeAgain() throws Exception {
        MainActivity activity = startApp(true);
        Fragment list = open(activity, "Tips");
        waitForRows((ListView) list.getView().findViewById(IdRes.list), 4);

        // As on a rotation, the retained list makes its view again.
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        assertEquals(asList("Arzler Alm", "Hungerburg Hut", "Hungerburg Trail Run", "Rauschbrunnen"),
                titles((ListView) list.getView().findViewById(IdRes.list)));
    }

    @Test
    public void mapItemOpensTheMapOfTheSameEntry() throws Exception {
        MainActivity activity = startApp(true);
        ListWithPOIsFragment list = (ListWithPOIsFragment) open(activity, "Routes");

        // The fragment must report the item as handled by returning true.
        assertTrue(list.onOptionsItemSelected(new RoboMenuItem(IdRes.showmap)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MapWithPOIsFragment.class.getCanonicalName(), intent.getStringExtra("fragment_class"));
        // The extra defaults to true here, so the test passes only if the intent sets it to false.
        assertFalse(intent.getBooleanExtra("ReportScreen", true));
        SidebarMenuItem item = intent.getParcelableExtra(FennovoFragment.ARG_MENU_ITEM);
        assertEquals("Routes", item.getName());
    }

    @Test
    public void mapsListItemListsTheEntrysPoisAPageAtATimeOrSaysThereAreNone() throws Exception {
        MainActivity activity = startApp(true);
        // MainActivity starts with a map fragment in its content frame.
        final MapWithPOIsFragment map = (MapWithPOIsFragment) PoiScreens.content(activity);
        waitFor(() -> map.getPointsOfInterest().size() > 0);

        map.onOptionsItemSelected(new RoboMenuItem(IdRes.showlist));
        GenericActivity listScreen = PoiScreens.startNext(activity, GenericActivity.class);
        ListView rows = (ListView) PoiScreens.content(listScreen).getView().findViewById(IdRes.list);
        // Both resources of the map's entry, ten rows at first and the rest at the list's end.
        waitForRows(rows, 10);
        // Selecting row 9, the last of the first page, reaches the list's end and makes it load
        // the remaining four rows.
        rows.setSelection(9);
        waitForRows(rows, 14);
        assertEquals("Kufstein Camp", titles(rows).get(13));

        // Centring far from all stub POIs empties the map; showlist then starts no activity and
        // shows a "No places" text instead.
        map.getMapView().getController().setCenter(new GeoPoint(46.9, 10.7));
        waitFor(() -> map.getPointsOfInterest().isEmpty());
        map.onOptionsItemSelected(new RoboMenuItem(IdRes.showlist));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(PoiScreens.find(activity.getWindow().getDecorView(), "No places"));
    }
}
