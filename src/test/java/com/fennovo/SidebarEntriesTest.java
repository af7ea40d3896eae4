package com.fennovo;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.UrlViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.BackPressEvent;
import unnamed.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SidebarEntriesTest {

    private MainActivity activity;
    private DrawerLayout drawer;
    private View leftDrawer;

    @Before
    public void startLoggedIn() {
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
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static View find(View view, String text) {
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

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
    }

    @Test
    public void webPageEntryShowsItsUrlWithWildcardsReplaced() {
        tap(leftDrawer, "Help");

        UrlViewFragment page = (UrlViewFragment) content();
        assertEquals("http://127.0.0.1:8765/help?lang=en&version=1.0&platform=android", page.getUrl());
        assertEquals(page.getUrl(), shadowOf((WebView) page.getView()).getLastLoadedUrl());
        assertEquals("Help", activity.getSupportActionBar().getTitle().toString());
        assertFalse(drawer.isDrawerOpen(leftDrawer));
        assertTrue(find(leftDrawer, "Help").getParent() instanceof View
                && ((View) find(leftDrawer, "Help").getParent()).isSelected());
    }

    @Test
    public void groupEntryListsItsOwnEntriesWhichOpenLikeTopLevelOnes() {
        tap(leftDrawer, "More");

        View group = content().getView();
        List<String> texts = new ArrayList<>();
        MainActivityTest.collectTexts(group, texts);
        texts.remove("");
        assertEquals(texts.toString(), 3, texts.size());
        assertTrue(texts.contains("Huts") && texts.contains("Tips") && texts.contains("History"));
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
            event.handled = true;
        }
    }

    @Test
    public void backKeyWithDrawerOpenFinishesUnlessASubscriberHandlesIt() {
        Object handler = new BackHandler();
        // Screens register before MainActivity does (in its onResume); a priority puts it first too.
        EventBus.getDefault().register(handler, 1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        EventBus.getDefault().unregister(handler);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyWithDrawerClosedOpensIt() {
        drawer.closeDrawers();
        settle();
        assertFalse(drawer.isDrawerOpen(leftDrawer));

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertTrue(drawer.isDrawerOpen(leftDrawer));
        assertFalse(activity.isFinishing());
    }
}
