package com.fennovo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.activities.MainActivity;
import com.fennovo.model.ResultPointOfInterest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the POI list, detail and history tests: the app started against the stub server
 * at a known position, sidebar entries opened, waiting for the server's answers.
 */
public final class PoiScreens {

    /** The map's default position in the config, in Innsbruck. */
    static final double LAT = 47.2692, LNG = 11.3933;

    private PoiScreens() {
    }

    /**
     * Logged in, in metres, at the config's default position.
     */
    static MainActivity startApp(boolean locationGranted) throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("outdoorish_login", "token")
                .putString("pref_disunit", "meter").commit();
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens a sidebar entry; an entry of the "More" group is opened from the group's page. */
    static Fragment open(MainActivity activity, String entry) {
        View sidebar = activity.findViewById(IdRes.left_drawer);
        if (find(sidebar, entry) == null) {
            ((View) find(sidebar, "More").getParent()).performClick();
            idle();
            sidebar = content(activity).getView();
        }
        ((View) find(sidebar, entry).getParent()).performClick();
        idle();
        return content(activity);
    }

    static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
    }

    /** Runs the main looper for a few frames. */
    static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, "the condition");
    }

    /** Lets the main looper run while the server answers, for at most twenty seconds. */
    public static void waitFor(Callable<Boolean> condition, String what) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out waiting for " + what, condition.call());
    }

    static void waitForRows(final ListView list, final int count) throws Exception {
        try {
            waitFor(() -> titles(list).size() == count);
        } catch (AssertionError e) {
            throw new AssertionError("rows " + titles(list), e);
        }
    }

    /** The titles of the rows the list's adapter holds, in order. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                titles.add(((ResultPointOfInterest) item).getPoi().getTitle("en"));
            }
        }
        return titles;
    }

    static void tapRow(ListView list, String title) {
        int position = titles(list).indexOf(title);
        list.performItemClick(null, position, position);
    }

    /** Starts the activity the given one asked for, which must be of the given type. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    /** The texts of the shown text views below root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
}
