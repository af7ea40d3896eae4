/*
 * Robolectric tests of MainActivity's left sidebar. They cover tapping its entries by their
 * visible text, the back key, the drawer-toggle event on the EventBus, and the toolbar menu while
 * the drawer opens and closes. startLoggedIn stores a login value before building the activity,
 * then keeps the drawer layout and the left drawer view for the tests. tap finds a view by its
 * text with PoiScreens.find and clicks its parent, then runs settle. settle pumps 120 frames of 16
 * ms and calls computeScroll by hand, so the drawer's slide actually advances. content returns the
 * fragment in content_frame, which most tests inspect after a tap.
 */
package com.fennovo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.UrlViewFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.SidebarMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.BackPressEvent;
import unnamed.DrawerToggleEvent;
import unnamed.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennovo.PoiScreens.find;

@RunWith(RobolectricTestRunner.class)
public class SidebarEntriesTest {

    private MainActivity activity;
    private DrawerLayout drawer;
    private View leftDrawer;

    @Before
    public void startLoggedIn() {
        // The login value is written before the activity is built, so the activity starts with it
        // already in the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        drawer = (DrawerLayout) activity.findViewById(IdRes.drawer_layout);
        leftDrawer = activity.findViewById(IdRes.left_drawer);
    }

    private void tap(View root, String text) {
        View entry = find(root, text);
        ((View) entry.getParent()).performClick();
        settle();
    }

    /** Runs the main looper for two seconds of frames, so that the drawer's slide completes. */
    private void settle() {
        for (int i = 0; i < 120; i++) {
            // 120 frames of 16 ms make 1920 ms of looper time; DrawerLayout moves its drawer only
            // when computeScroll runs, which nothing calls here without a real frame loop.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
    }

    @Test
    public void webPageEntryShowsItsUrlWithWildcardsReplaced() {
        tap(leftDrawer, "Help");

        UrlViewFragment page = (UrlViewFragment) content();
        // The entry's URL must arrive with its wildcards filled in: the stub server's base,
        // lang=en, version=1.0 and platform=android.
        assertEquals("http://127.0.0.1:8765/help?lang=en&version=1.0&platform=android", page.getUrl());
        // The WebView's shadow records the last loaded URL, so this proves the page was actually
        // loaded and not only stored in the fragment.
        assertEquals(page.getUrl(), shadowOf((WebView) page.getView()).getLastLoadedUrl());
        assertEquals("Help", activity.getSupportActionBar().getTitle().toString());
        assertFalse(drawer.isDrawerOpen(leftDrawer));
        // The tapped row is expected to stay marked as selected in the sidebar.
        assertTrue(find(leftDrawer, "Help").getParent() instanceof View
                && ((View) find(leftDrawer, "Help").getParent()).isSelected());
    }

    @Test
    public void backOnAWebPageGoesBackInItsHistoryBeforeOpeningTheDrawer() {
        tap(leftDrawer, "Help");
        WebView page = (WebView) content().getView();
        // The user followed a link from the entry's page.
        shadowOf(page).pushEntryToHistory(((UrlViewFragment) content()).getUrl());
        shadowOf(page).pushEntryToHistory("http://127.0.0.1:8765/help/more");

        // The first back press must step the WebView back to the entry's URL and leave the drawer
        // closed.
        pressBack();
        assertFalse(drawer.isDrawerOpen(leftDrawer));
        assertEquals(((UrlViewFragment) content()).getUrl(), page.getUrl());

        // With no history left, back falls through to opening the drawer.
        pressBack();
        assertTrue(drawer.isDrawerOpen(leftDrawer));
    }

    private void pressBack() {
        // Both the down and the up event are sent, as a real key press produces.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void screenMenuIsHiddenWhileTheDrawerIsOpenAndBackOnceItCloses() {
        Menu menu = MainActivity.getToolbar(activity).getMenu();
        drawer.closeDrawers();
        settle();
        assertTrue(menu.findItem(IdRes.showlist).isVisible());

        drawer.openDrawer(leftDrawer);
        settle();
        // While the drawer is open the item is absent from the menu altogether (findItem returns
        // null), not just hidden.
        assertNull(menu.findItem(IdRes.showlist));

        drawer.closeDrawers();
        settle();
        assertTrue(menu.findItem(IdRes.showlist).isVisible());
    }

    @Test
    public void reselectingTheShownEntryKeepsItTheScreenThatPermissionResultsReach() {
        Fragment map = content();
        tap(leftDrawer, "Map");
        // Tapping the entry already shown must keep the same fragment instance, not build a new
        // one.
        assertSame(map, content());

        // Request code 128 is the one the map's locate button uses in MapTest; the result must
        // reach the kept fragment without an exception, which is all this step checks.
        activity.onRequestPermissionsResult(128, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void actionEntryInsideAGroupOpensWhatItNames() {
        SidebarMenuItem[] mainPoints = FennovoSettings.getInstance(activity).getMainPoints();
        SidebarMenuItem[] subPoints = FennovoSettings.getInstance(activity).getSubPoints();
        // The group "More" gets the action entry in place of its first; the settings outlive the test.
        SidebarMenuItem[] group = mainPoints[mainPoints.length - 1].getPoints();
        SidebarMenuItem first = group[0];
        // The last sub point is swapped in; the test relies on it being the More apps action
        // entry.
        group[0] = subPoints[subPoints.length - 1];
        try {
            tap(leftDrawer, "More");
            // The second tap searches the group's own content view, not the sidebar.
            tap(content().getView(), "More apps");
        } finally {
            group[0] = first;
        }
        assertEquals("market://search?q=pub:Demo+Apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void groupEntryListsItsOwnEntriesWhichOpenLikeTopLevelOnes() {
        tap(leftDrawer, "More");

        View group = content().getView();
        List<String> texts = PoiScreens.texts(group);
        // remove(Object) drops only the first empty string, so the count of three holds only while
        // the group's view has at most one empty text.
        texts.remove("");
        assertEquals(texts.toString(), 3, texts.size());
        assertTrue(texts.contains("Huts") && texts.contains("Tips") && texts.contains("History"));
        // A group entry sets the action bar title to its own name, as a top-level page does.
        assertEquals("More", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void actionEntryOpensWhatItNames() {
        tap(leftDrawer, "More apps");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://search?q=pub:Demo+Apps", started.getDataString());
    }

    public static class BackHandler {
        public void onEvent(BackPressEvent event) {
            // Marking the event handled is how a subscriber keeps the activity from acting on the
            // back key.
            event.handled = true;
        }
    }

    @Test
    public void backKeyWithDrawerOpenFinishesUnlessASubscriberHandlesIt() {
        Object handler = new BackHandler();
        // Screens register before MainActivity does (in its onResume); a priority puts it first too.
        EventBus.getDefault().register(handler, 1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The handler is removed right after the down event, so only that first press is handled
        // by it.
        EventBus.getDefault().unregister(handler);
        // The drawer is open after start, so without the handler this press would finish the
        // activity.
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The up event completes the first press; the new down, with no handler left and the
        // drawer still open, finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerToggleEventOpensOrClosesTheDrawer() {
        drawer.closeDrawers();
        settle();

        // true asks for the drawer to open and false for it to close; each is checked only after
        // settle has let the slide finish.
        EventBus.getDefault().post(new DrawerToggleEvent(true));
        settle();
        assertTrue(drawer.isDrawerOpen(leftDrawer));

        EventBus.getDefault().post(new DrawerToggleEvent(false));
        settle();
        assertFalse(drawer.isDrawerOpen(leftDrawer));
    }

    @Test
    public void backKeyWithDrawerClosedOpensIt() {
        drawer.closeDrawers();
        settle();
        assertFalse(drawer.isDrawerOpen(leftDrawer));

        // dispatchKeyEvent returning true shows the activity consumed the key instead of passing
        // it on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertTrue(drawer.isDrawerOpen(leftDrawer));
        assertFalse(activity.isFinishing());
    }
}
