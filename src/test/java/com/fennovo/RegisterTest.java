/*
 * Robolectric tests of the account registration screen, reached from the login screen and run
 * against the stub server. The @Before method clicks the login activity's createAccount button. It
 * checks that the started intent names RegisterFragment in its fragment_class extra, then builds a
 * GenericActivity from that same intent. Each test fills the three fields through fill and then
 * presses the register screen's own createAccount button, or only moves focus. The intent is kept
 * in a field because the accepted-account test hands it back to the login activity together with
 * the register screen's result, as the system would.
 */
package com.fennovo;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.fennovo.activities.GenericActivity;
import com.fennovo.outdoorish.fragments.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.IdRes;

import static com.fennovo.LoginTest.loginActivity;
import static com.fennovo.LoginTest.session;
import static com.fennovo.LoginTest.settle;
import static com.fennovo.PoiScreens.texts;
import static com.fennovo.PoiScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Activity login;
    private Intent registerIntent;
    private Activity register;

    @Before
    public void openRegisterFromLogin() throws Exception {
        // start returns at once when the server already answers, so calling it before every test
        // only costs a probe after the first.
        StubServer.start();
        login = loginActivity();
        login.findViewById(IdRes.createAccount).performClick();
        registerIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterFragment.class.getName(), registerIntent.getStringExtra("fragment_class"));
        register = Robolectric.buildActivity(GenericActivity.class, registerIntent).setup().get();
        settle();
    }

    @Test
    public void acceptedAccountGoesBackToLoginAndLogsIn() throws Exception {
        // nanoTime modulo 100000 gives a suffix of at most five digits, e.g. walker4821, so
        // repeated runs against one server process rarely pick a name that is already registered.
        String name = "walker" + System.nanoTime() % 100000;
        fill(name + "@example.org", name, "longpassword");
        register.findViewById(IdRes.createAccount).performClick();
        waitFor(register::isFinishing);

        ShadowActivity shadow = shadowOf(register);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Robolectric does not pass a finished activity's result on by itself; receiveResult
        // delivers the register screen's code and intent to login, matched by the intent that
        // started it.
        shadowOf(login).receiveResult(registerIntent, shadow.getResultCode(), shadow.getResultIntent());
        waitFor(login::isFinishing);
        assertTrue(texts(login.getWindow().getDecorView()).contains("Your account has been created."));
        assertEquals(name, session().getSavedUser().getUsername());
    }

    @Test
    public void takenNameShowsTheError() throws Exception {
        fill("someone.new@example.org", "hiker", "longpassword");
        register.findViewById(IdRes.createAccount).performClick();
        // The test waits on the button's enabled state rather than on finishing, because a refused
        // name must leave the screen open.
        waitFor(() -> register.findViewById(IdRes.createAccount).isEnabled());

        assertTrue(texts(register.getWindow().getDecorView()).contains("This user name is taken."));
        assertFalse(register.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnythingIsSent() {
        // "seven77" has seven characters, one fewer than the error's minimum of eight.
        fill("short@example.org", "shorty", "seven77");
        // Only focus moves and the looper settles; no click is made, so the disabled button and
        // the field's error must come from the input alone.
        register.findViewById(IdRes.email).requestFocus();
        settle();

        assertFalse(register.findViewById(IdRes.createAccount).isEnabled());
        assertEquals("The password needs at least 8 characters.",
                ((TextInputLayout) register.findViewById(IdRes.til_password)).getError().toString());
    }

    private void fill(String email, String name, String password) {
        ((EditText) register.findViewById(IdRes.email)).setText(email);
        ((EditText) register.findViewById(IdRes.username)).setText(name);
        ((EditText) register.findViewById(IdRes.password)).setText(password);
    }
}
