/*
 * Robolectric test of the History entry: it opens huts from the Huts list, counts rows of the
 * TSViewLog table to know when each view has been logged, then checks that History lists each
 * viewed POI once, latest view first, and that tapping one opens its detail screen.
 */
package com.fennovo;

import android.view.View;
import android.widget.ListView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseHelper;
import unnamed.IdRes;

import static com.fennovo.PoiScreens.open;
import static com.fennovo.PoiScreens.startApp;
import static com.fennovo.PoiScreens.titles;
import static com.fennovo.PoiScreens.waitFor;
import static com.fennovo.PoiScreens.waitForRows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoiHistoryTest {

    /**
     * Counts every row of TSViewLog through the app's DatabaseHelper singleton; a rise of one
     * marks a logged view.
     */
    private static long views() {
        return android.database.DatabaseUtils.queryNumEntries(
                DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "TSViewLog");
    }

    /** Opens the POI from the list and waits until its view is logged. */
    private static void view(MainActivity activity, ListView rows, String title) throws Exception {
        final long before = views();
        PoiScreens.tapRow(rows, title);
        // Pops the detail intent from the shadow's queue, so the later startNext gets the one from
        // the History tap instead.
        shadowOf(activity).getNextStartedActivity();
        waitFor(() -> views() == before + 1);
        // Keeps consecutive views at least 5 ms apart, so two logs never share a millisecond clock
        // value.
        Thread.sleep(5);
    }

    @Test
    public void historyListsTheViewedPoisLatestFirst() throws Exception {
        MainActivity activity = startApp(true);
        final View empty = open(activity, "History").getView().findViewById(IdRes.empty);
        // Before any view the History list shows only its empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        ListView huts = (ListView) open(activity, "Huts").getView().findViewById(IdRes.list);
        waitForRows(huts, 7);
        view(activity, huts, "Hungerburg Hut");
        view(activity, huts, "Inn Shelter");
        view(activity, huts, "Arzler Alm");
        view(activity, huts, "Hungerburg Hut");

        ListView history = (ListView) open(activity, "History").getView().findViewById(IdRes.list);
        waitForRows(history, 3);
        assertEquals(asList("Hungerburg Hut", "Arzler Alm", "Inn Shelter"), titles(history));

        PoiScreens.tapRow(history, "Arzler Alm");
        GenericActivity detail = PoiScreens.startNext(activity, GenericActivity.class);
        // The detail screen receives the POI id, "h2" for Arzler Alm, through
        // DetailFragment.ARG_ID.
        assertEquals("h2", detail.getIntent().getStringExtra(DetailFragment.ARG_ID));
    }
}
