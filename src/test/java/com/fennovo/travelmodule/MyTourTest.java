package com.fennovo.travelmodule;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.StubServer;
import com.fennovo.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.IdRes;
import unnamed.ViewIds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My tour against the stub server: adding a tour by its number, its stage list, the offline maps
 * and the tour list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyTourTest {
    static final String INN = "482915";
    static final String LAKE = "731604";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    @Test
    public void addingATourByItsNumberShowsItsStages() throws Exception {
        open("My tour");
        addTour(INN);
        waitFor(() -> texts().contains("Your tour has been added."), "success notice");

        File tours = new File(activity.getFilesDir(), "tours");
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
        assertEquals(0, new File(activity.getFilesDir(), "tours").list().length);
    }

    @Test
    public void aShortNumberKeepsTheAddButtonOff() {
        open("My tour");
        Dialog dialog = openAddDialog();
        TextView number = (TextView) dialog.findViewById(ViewIds.tourNumber);
        View activate = dialog.findViewById(ViewIds.activate);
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
        waitFor(() -> stages.getChildCount() == 4, "4 rows");

        assertEquals("Lake Constance: Bregenz to Konstanz", text(stages.getChildAt(0), ViewIds.title));
        View first = stages.getChildAt(1);
        assertEquals("Stage 1", text(first, ViewIds.title));
        assertEquals("Bregenz → Friedrichshafen", text(first, ViewIds.subtitle));
        assertEquals("16.51mi", text(first, ViewIds.subsubtitle));
        assertEquals("No offline map", text(first, ViewIds.mapstatus));
        assertEquals("Stage 2", text(stages.getChildAt(2), ViewIds.title));
        assertTrue(((TextView) stages.getChildAt(3)).getText().toString().startsWith("Download offline maps ("));
        waitFor(() -> ((android.widget.ImageView) first.findViewById(ViewIds.static_map)).getDrawable() != null, "static map");
    }

    @Test
    public void downloadingTheOfflineMapsMarksEachStage() throws Exception {
        open("My tour");
        addTour(INN);
        ListView stages = waitForStageList();
        waitFor(() -> stages.getChildCount() == 4, "4 rows");

        stages.performItemClick(stages.getChildAt(3), 3, 0);
        waitFor(() -> texts().contains("The offline maps have been downloaded.")
                && texts().stream().filter("Offline map ready"::equals).count() == 3, "all stages marked");
        File tiles = new File(activity.getFilesDir(), "tours/482915_1.mbtiles");
        byte[] head = new byte[15];
        try (FileInputStream in = new FileInputStream(tiles)) {
            assertEquals(15, in.read(head));
        }
        assertArrayEquals("SQLite format 3".getBytes("US-ASCII"), head);
        assertFalse(new File(tiles.getPath() + ".temp").exists());
        assertFalse(stages.getAdapter().isEnabled(3));
    }

    @Test
    public void theTourListListsTheDownloadedTour() throws Exception {
        open("My tour");
        addTour(LAKE);
        waitForStageList();

        open("Tours");
        waitFor(() -> {
            ListView list = (ListView) activity.findViewById(ViewIds.listview);
            return list != null && list.getChildCount() == 1;
        }, "one tour");
        ListView list = (ListView) activity.findViewById(ViewIds.listview);
        assertEquals("Lake Constance: Bregenz to Konstanz", text(list.getChildAt(0), ViewIds.title));
    }

    private void open(String entry) {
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
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddTourFragment")).getDialog();
    }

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
        return (ListView) ((ViewGroup) activity.findViewById(ViewIds.tour)).getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition, String what) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
