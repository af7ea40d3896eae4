/*
 * Robolectric tests that drive the filter panel of the route and hut lists, and of a route map,
 * and check which titles the server-backed list then holds. Each test starts the app through
 * PoiScreens against the stub server with location granted, opens a sidebar entry and works the
 * controls: checkboxes and labels clicked, the length RangeBar dragged with synthetic touch
 * events, and sort radio buttons. Results are awaited by polling the adapter's titles, because the
 * server answers asynchronously. The filter and sort choices live in the default shared
 * preferences, so leaving an entry and opening it again must bring them back.
 */
package com.fennovo;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.fragments.MapWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.IdRes;

import static com.fennovo.PoiScreens.find;
import static com.fennovo.PoiScreens.open;
import static com.fennovo.PoiScreens.startApp;
import static com.fennovo.PoiScreens.titles;
import static com.fennovo.PoiScreens.waitFor;
import static com.fennovo.PoiScreens.waitForRows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoiFilterTest {

    /**
     * The five routes in the order the unfiltered list shows them; each toggle test must get back
     * to exactly this list, order included.
     */
    private static final List<String> ALL_ROUTES = asList("Hungerburg Trail Run", "Inn Riverside Walk",
            "Mittelgebirge Bike Loop", "Nordkette Ascent", "Achensee Shore");

    /**
     * find returns the first view under panel whose text equals text, so the label must be unique
     * in the panel, and a missing one ends in a NullPointerException here.
     */
    private static void click(View panel, String text) {
        find(panel, text).performClick();
    }

    /**
     * Polls until the titles match; List.equals compares position by position, so a right set in
     * the wrong order still times out and fails the assertion in waitFor.
     */
    private static void expect(final ListView rows, final List<String> titles) throws Exception {
        waitFor(() -> titles(rows).equals(titles));
    }

    /**
     * Every filter is clicked twice: the second click must restore all five routes, proving each
     * control toggles and leaves nothing behind for the next kind.
     */
    @Test
    public void eachFilterKindChangesWhatTheListHolds() throws Exception {
        MainActivity activity = startApp(true);
        View panel = open(activity, "Routes").getView();
        ListView rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, ALL_ROUTES);

        click(panel, "Hike");
        expect(rows, asList("Hungerburg Trail Run", "Mittelgebirge Bike Loop"));
        click(panel, "Hike");
        expect(rows, ALL_ROUTES);

        click(panel, "Paved");
        expect(rows, asList("Hungerburg Trail Run", "Mittelgebirge Bike Loop", "Nordkette Ascent"));
        click(panel, "Paved");
        expect(rows, ALL_ROUTES);

        click(panel, "Only premium routes");
        expect(rows, asList("Mittelgebirge Bike Loop", "Nordkette Ascent"));
        click(panel, "Only premium routes");
        expect(rows, ALL_ROUTES);

        // Two huts are rated below 3.
        panel = open(activity, "Huts").getView();
        rows = (ListView) panel.findViewById(IdRes.list);
        // The seven huts must be loaded before the checkbox is clicked, or the expected five could
        // also be reached by a partly loaded list.
        waitForRows(rows, 7);
        panel.findViewById(R.id.highRatedCheckbox).performClick();
        expect(rows, asList("Inn Shelter", "Hungerburg Hut", "Arzler Alm", "Seegrube Hut", "Patscherkofel Hut"));
    }

    @Test
    public void draggingTheRangeBarLimitsTheLength() throws Exception {
        MainActivity activity = startApp(true);
        View panel = open(activity, "Routes").getView();
        ListView rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, ALL_ROUTES);
        RangeBar bar = (RangeBar) panel.findViewById(R.id.filter_length_control);
        TextView label = (TextView) panel.findViewById(R.id.filter_length);
        assertEquals(" 0 km - 100 km", label.getText().toString());

        // The right thumb from the last step (100) to the second (5).
        float y = bar.getHeight() / 2f;
        // All three events share one down time, with event times 50 ms apart, so the bar reads
        // them as one gesture.
        long now = SystemClock.uptimeMillis();
        // The x of width minus one grabs the right thumb at its last step; y is the bar's vertical
        // middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.22f, y, 0));
        // The label follows the thumb during the move, before ACTION_UP, so only the label is
        // checked here.
        assertEquals(" 0 km - 5 km", label.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.22f, y, 0));

        // The list is reloaded once the drag ends; only the bike loop is dropped, being the one
        // route over 5 km.
        expect(rows, asList("Hungerburg Trail Run", "Inn Riverside Walk", "Nordkette Ascent", "Achensee Shore"));
    }

    @Test
    public void inMilesTheServerGetsTheRangeTheBarShows() throws Exception {
        MainActivity activity = startApp(true);
        // Written after startApp, which stored "meter", and before Routes is opened, so the panel
        // is built with miles.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_disunit", "feet").commit();
        View panel = open(activity, "Routes").getView();
        ListView rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, ALL_ROUTES);
        RangeBar bar = (RangeBar) panel.findViewById(R.id.filter_length_control);

        // The left thumb from the first step (0) to the second (5).
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.22f, y, 0));
        // The left thumb now sits on 5 mi, about 8.05 km at 1.609 km per mile.
        assertEquals(" 5 mi - 100 mi", ((TextView) panel.findViewById(R.id.filter_length)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.22f, y, 0));

        // The longest route, the 7.97 km (4.95 mi) bike loop, is shorter than 5 mi.
        waitFor(() -> find(panel, "Nothing found here.") != null);
        // The bike loop's 7.97 km is below 8.05 km, so no route passes and the adapter holds no
        // titles.
        assertEquals(asList(), titles(rows));
    }

    @Test
    public void sortModesOrderTheListAndTheChoiceIsKept() throws Exception {
        MainActivity activity = startApp(true);
        View panel = open(activity, "Routes").getView();
        ListView rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, ALL_ROUTES);

        // The new order comes from the server's score, not from a sort in the app.
        panel.findViewById(R.id.sort_actual_route).performClick();
        // By the server's score, the distance to the nearest point of the line: the walk passes close by.
        expect(rows, asList("Inn Riverside Walk", "Hungerburg Trail Run", "Mittelgebirge Bike Loop",
                "Nordkette Ascent", "Achensee Shore"));
        // Leaving the list stores the choice; the next list starts with it.
        open(activity, "Huts");
        // Opening Huts first makes the Routes list write its choice; the stored value
        // "actualRoute" is read under that key as it stands.
        assertEquals("actualRoute", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("FilterManager..sort", null));
        panel = open(activity, "Routes").getView();
        assertTrue(((RadioButton) panel.findViewById(R.id.sort_actual_route)).isChecked());
    }

    @Test
    public void filtersAreSavedAndComeBackFromPreferences() throws Exception {
        // Written before startApp, so the Huts panel starts with premium on and only two huts
        // show.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("FilterManager.Premium", true).commit();
        MainActivity activity = startApp(true);
        View panel = open(activity, "Huts").getView();
        ListView rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, asList("Hungerburg Hut", "Seegrube Hut"));
        CheckBox premium = (CheckBox) find(panel, "Only premium huts");
        assertTrue(premium.isChecked());

        // Premium off and high rating on; switching to Routes stores both before Huts is rebuilt.
        premium.performClick();
        panel.findViewById(R.id.highRatedCheckbox).performClick();
        open(activity, "Routes");
        panel = open(activity, "Huts").getView();
        rows = (ListView) panel.findViewById(IdRes.list);
        expect(rows, asList("Inn Shelter", "Hungerburg Hut", "Arzler Alm", "Seegrube Hut", "Patscherkofel Hut"));
        assertTrue(((CheckBox) panel.findViewById(R.id.highRatedCheckbox)).isChecked());
    }

    @Test
    public void theMapOfOneResourceHasTheFilterPanelAndItsFiltersChangeTheMarkers() throws Exception {
        MainActivity activity = startApp(true);
        // showmap on the list fragment queues a GenericActivity intent that startNext then builds.
        open(activity, "Routes").onOptionsItemSelected(new RoboMenuItem(IdRes.showmap));
        GenericActivity screen = PoiScreens.startNext(activity, GenericActivity.class);
        final MapWithPOIsFragment map = (MapWithPOIsFragment) PoiScreens.content(screen);
        // mapTitles sorts, so this is alphabetical; the map's area holds four of the five routes.
        waitFor(() -> mapTitles(map).equals(asList("Hungerburg Trail Run", "Inn Riverside Walk",
                "Mittelgebirge Bike Loop", "Nordkette Ascent")));
        // Laid out, the map loads its area once more; a filter changed while a load runs is dropped.
        final long loaded = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time, not looper time, so the second area load has
        // finished before the filter changes.
        waitFor(() -> System.currentTimeMillis() > loaded);

        ArrayList<View> filterButton = new ArrayList<>();
        // The map's filter button is found by its content description, the text of
        // R.string.map_filter; the first match is clicked.
        screen.getWindow().getDecorView().findViewsWithText(filterButton, screen.getString(R.string.map_filter),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        filterButton.get(0).performClick();
        // The Hike label is searched inside the map fragment's own view, where the panel now
        // shows.
        click(map.getView(), "Hike");
        waitFor(() -> mapTitles(map).equals(asList("Hungerburg Trail Run", "Mittelgebirge Bike Loop")));
    }

    /**
     * Sorts the marker titles so the comparison does not depend on the order the fragment keeps
     * its points in.
     */
    private static List<String> mapTitles(MapWithPOIsFragment map) {
        List<String> titles = new ArrayList<>();
        for (ResultPointOfInterest poi : map.getPointsOfInterest()) {
            titles.add(poi.getPoi().getTitle("en"));
        }
        Collections.sort(titles);
        return titles;
    }
}
