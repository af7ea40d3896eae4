/*
 * Robolectric tests of login, logout and related flows against the stub server. Tests type into
 * the login form through logIn, then use waitFor until the asynchronous server answer has arrived.
 * Results are checked through a fresh SessionManager over the app's settings. One test swaps
 * Picasso's singleton by reflection to make every image load fail, and restores it in finally.
 */
package com.fennovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.UrlViewFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.IdRes;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennovo.PoiScreens.find;
import static com.fennovo.PoiScreens.texts;
import static com.fennovo.PoiScreens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        // The screens under test talk to the stub server, so it is started before each test.
        StubServer.start();
    }

    @Test
    public void launchOpensLoginAndTheUserLogsInToTheHeader() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a stored login, the main screen forwards to the login screen. The forwarded
        // intent is reused, so the login activity gets the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = logIn(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "hiker", "secret123");
        // Waiting until the login screen finishes lets the server's answer arrive before the
        // session is read.
        waitFor(login::isFinishing);

        assertEquals("Heidi Hiker", session().getSavedUser().getDisplayname());
        assertTrue(session().isLoggedIn());
        // The drawer header shows the display name from the server's answer.
        assertTrue(texts(main.findViewById(IdRes.left_drawer)).contains("Heidi Hiker"));
    }

    @Test
    public void headerBackgroundStopsLoadingOnceTheFallbackImageFails() throws Exception {
        // Counts only loads of the blurred header background, recognised by the query at the end
        // of the URL.
        final AtomicInteger backgroundLoads = new AtomicInteger();
        // The device is offline: every image load fails at once.
        setPicasso(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Claiming every request keeps Picasso's own handlers, and so the network, out of
                // the test.
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) throws IOException {
                if (request.uri.toString().endsWith("?blur=true")) {
                    backgroundLoads.incrementAndGet();
                }
                throw new IOException("offline");
            }
        }).build());
        try {
            logIn(loginActivity(), "hiker", "secret123");
            waitFor(() -> session().getSavedUser() != null);
            Robolectric.buildActivity(MainActivity.class).setup().get();

            // Two routes, one favourite, two previews, then the fallback once.
            waitFor(() -> backgroundLoads.get() >= 6);
            // Runs the looper about one more second after the sixth load, so any further retry
            // would have time to show in the count.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // A seventh load would mean the header kept trying after the fallback failed.
            assertEquals(6, backgroundLoads.get());
        } finally {
            // Clearing the field makes Picasso build a fresh default instance for later tests.
            setPicasso(null);
        }
    }

    private static void setPicasso(Picasso picasso) throws ReflectiveOperationException {
        // Picasso keeps its default instance in a private static field, so setting it replaces
        // what Picasso.with returns.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    @Test
    public void refusedPasswordShowsTheErrorAndLeavesTheFormUsable() throws Exception {
        Activity login = logIn(loginActivity(), "hiker", "wrong-password");
        View button = login.findViewById(IdRes.login);
        // The login button is enabled again when the refusal arrives, so its state marks the end
        // of the request.
        waitFor(button::isEnabled);

        assertTrue(texts(login.findViewById(IdRes.mainLogin)).contains("User name or password is wrong."));
        assertFalse(login.isFinishing());
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void logoutFromTheSidebarEndsTheSession() throws Exception {
        logIn(loginActivity(), "hiker", "secret123");
        waitFor(() -> session().getSavedUser() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.findViewById(IdRes.left_drawer);

        // Tapping the name in the header brings up the account entries, among them Log out.
        find(drawer, "Heidi Hiker").performClick();
        settle();
        // The click goes to the row that holds the Log out text, not to the text view itself.
        View logout = find(drawer, "Log out");
        ((View) logout.getParent()).performClick();
        settle();

        assertFalse(session().isLoggedIn());
        assertNull(session().getSavedUser());
        View loginRow = find(drawer, "Log in");
        assertTrue(loginRow.isShown());
        // After logout the drawer offers Log in, and tapping it starts the login screen.
        loginRow.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldAccountIsLoggedOutAndAskedToLogInAgainWithItsName() {
        // Stores a token together with a user name and a password; the main screen treats this as
        // an old account.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("outdoorish_login", "token").putString("pref_username", "hiker")
                .putString("pref_password", "old").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(session().isLoggedIn());
        // The latest dialog is the request to log in again, and its positive button leads to the
        // login screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login form comes prefilled with the stored user name, and the stored password is
        // gone.
        assertEquals("hiker", ((EditText) login.findViewById(IdRes.username)).getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("pref_password"));
    }

    @Test
    public void forgotPasswordOpensTheConfiguredPage() {
        Activity login = loginActivity();
        login.findViewById(IdRes.forgotPassword).performClick();

        // The link opens a generic screen whose UrlViewFragment is pointed at the stub server's
        // page.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UrlViewFragment.class.getName(), next.getStringExtra("fragment_class"));
        assertEquals(StubServer.BASE + "/password/forgot", next.getStringExtra(UrlViewFragment.EXTRA_URL));
    }

    @Test
    public void facebookLoginThroughTheStandIn() throws Exception {
        Activity login = loginActivity();
        login.findViewById(IdRes.facebook_login).performClick();
        // The Facebook button opens a dialog with a text field for a user id, and the typed id
        // 4242 comes back in the display name.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("4242");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);

        assertEquals("Facebook user 4242", session().getSavedUser().getDisplayname());
    }

    @Test
    public void cancelledFacebookLoginLeavesTheFormUsable() {
        Activity login = loginActivity();
        login.findViewById(IdRes.facebook_login).performClick();
        // The form is disabled while the Facebook login runs, and it must be enabled again after
        // cancelling.
        assertFalse(login.findViewById(IdRes.login).isEnabled());

        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();

        assertTrue(login.findViewById(IdRes.login).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(session().isLoggedIn());
    }

    /**
     * The fragment_class extra names the fragment the activity shows, here the login form.
     */
    static Activity loginActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("fragment_class", LoginFragment.class.getName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and clicks login. It returns at once, before any server answer, so callers
     * wait afterwards.
     */
    static Activity logIn(Activity login, String name, String password) {
        ((EditText) login.findViewById(IdRes.username)).setText(name);
        ((EditText) login.findViewById(IdRes.password)).setText(password);
        login.findViewById(IdRes.login).performClick();
        return login;
    }

    /**
     * Builds a fresh SessionManager over the app's settings on each call; the tests rely on it
     * reporting what the app has saved.
     */
    static SessionManager session() {
        FennovoApplication app = (FennovoApplication) RuntimeEnvironment.getApplication();
        return new SessionManager(app, app.getSettings());
    }

    /** Lets the main looper deliver the server's answers until the condition holds. */

    static void settle() {
        // Moves the main looper's clock on by one second, running answers and delayed posts that
        // fall due by then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
