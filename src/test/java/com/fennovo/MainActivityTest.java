/*
 * Robolectric tests of the main screen's start-up. Each test first stores a login token so the
 * launch does not forward to the login screen. It then builds MainActivity, runs the main looper
 * and checks the drawer entries and the toolbar title, which come from the settings' sidebar. The
 * second test posts a sticky menu selection before the activity exists, to show that a pending
 * selection wins over the first entry.
 */
package com.fennovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fennovo.activities.MainActivity;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.IdRes;
import unnamed.MenuOptionSelectedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainActivityWithSidebarEntriesAndTitle() {
        // Logged in, so the launch does not go on to the login screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent comes from the manifest's launcher entry, so this checks the screen a
        // device would open first.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Lets work the activity posted during setup finish before the drawer and the title are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(IdRes.drawer_layout);
        View leftDrawer = activity.findViewById(IdRes.left_drawer);
        List<String> texts = PoiScreens.texts(leftDrawer);
        // Each entry is checked on its own, so a failure names the missing entry and lists every
        // text found.
        for (String entry : new String[]{"Map", "Routes", "My tour", "Tours", "More", "Help", "More apps"}) {
            assertTrue(entry + " in " + texts, texts.contains(entry));
        }
        // The first entry opens at start and gives the toolbar its title.
        assertEquals("Map", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void entryPendingAtLaunchOpensInsteadOfTheFirst() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        // The last top-level sidebar entry is a group, and getPoints()[0] is its first sub-entry.
        SidebarMenuItem[] mainPoints = FennovoSettings.getInstance(RuntimeEnvironment.getApplication()).getMainPoints();
        // "Huts", an entry of the group "More", was picked while no main screen listened.
        EventBus.getDefault().postSticky(new MenuOptionSelectedEvent(mainPoints[mainPoints.length - 1].getPoints()[0]));

        // A sticky event stays on the bus, so the activity receives it when it registers during
        // setup, although it was posted earlier.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Huts", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
    }
}
