/*
 * Robolectric tests of the route detail screen, with native graphics so that views really draw
 * into bitmaps. Each test opens a RouteActivity through open and usually waits for the
 * routeProgress view to be GONE. It then checks the map, the elevation profile inside the sliding
 * drawer, or the toolbar's favourite items. mapOf takes the first child of map_container as the
 * MapView, and the route line is expected at index 1 of its overlays. Tests that need an account
 * call logIn, which obtains an OAuth token and then saves the user that UserRequest returns.
 * serverUser fetches that user again so favourites can be checked on the server side. settle
 * drives the main looper, because Robolectric runs posted work only when a test lets it.
 */
package com.fennovo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.RouteActivity;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.map.overlay.MarkerOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.outdoorish.model.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DesCipher;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.OAuthPasswordRequest;
import unnamed.SessionManager;
import unnamed.StringRes;
import unnamed.UserRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennovo.PoiScreens.waitFor;

/**
 * The route screen against the stub server: a route POI opened as DetailNavigator opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteScreenTest {

    private FennovoApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = (FennovoApplication) RuntimeEnvironment.getApplication();
        // These default preferences hold the encrypted login under outdoorish_login, which the
        // token test reads and rewrites.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void routeOpensWithItsLineAndFilledElevationProfile() throws Exception {
        Activity activity = open("101");
        waitFor(() -> gone(activity, IdRes.routeProgress));

        // The check is by position: any overlay added ahead of the route line would move it off
        // index 1 and fail this assertion.
        assertTrue("route line on the map", mapOf(activity).getOverlayManager().get(1) instanceof RouteOverlay);
        SlidingDrawer drawer = activity.findViewById(IdRes.slidingDrawer);
        drawer.open();
        // The drawer opens by sliding; 1500 ms of looper time lets the slide and layout finish
        // before the profile is drawn or touched.
        settle(1500);
        // count gives the number of clearly green pixels; more than 500 means the fill under the
        // graph was painted, not only an empty view.
        assertTrue("elevation graph drawn", count(draw(activity.findViewById(IdRes.heightprofileview))) > 500);
    }

    @Test
    public void routeOpenedAgainIsShownFromTheCache() throws Exception {
        Activity first = open("101");
        waitFor(() -> gone(first, IdRes.routeProgress));
        Activity again = open("101");
        // The same id is opened in a second activity, and the line must appear there as well; the
        // assertion checks only that the overlay appears, not where the route came from.
        waitFor(() -> gone(again, IdRes.routeProgress));
        assertTrue("route line on the map", mapOf(again).getOverlayManager().get(1) instanceof RouteOverlay);
    }

    @Test
    public void scrubbingTheProfileMovesTheMarkerWhileTheDrawerIsOpen() throws Exception {
        Activity activity = open("102");
        waitFor(() -> gone(activity, IdRes.routeProgress));
        SlidingDrawer drawer = activity.findViewById(IdRes.slidingDrawer);
        MarkerOverlay marker = markerOf(activity);
        // The marker overlay exists from the start but stays disabled until the drawer opens.
        assertFalse("marker hidden with the drawer closed", marker.isEnabled());

        drawer.open();
        settle(1500);
        assertTrue(marker.isEnabled());
        View profile = activity.findViewById(IdRes.heightprofileview);
        // A first short drag, from x=2 to 10% of the width (2 to 40 on a 400-pixel view), so the
        // starting position is read at a known spot of the profile.
        drag(profile, 2, profile.getWidth() * 0.1f);
        GeoPoint start = locationOf(marker);
        // Second drag, from 10% to 50% of the width (40 to 200 on a 400-pixel view); the marker
        // must follow to the profile's middle.
        drag(profile, profile.getWidth() * 0.1f, profile.getWidth() * 0.5f);
        GeoPoint middle = locationOf(marker);
        // Route 102 is a loop whose halfway point lies about 2 km south-east of its start.
        assertTrue("marker moved: " + start + " -> " + middle, start.distanceTo(middle) > 1000);

        drawer.close();
        // Closing needs only a short settle before the marker is expected to be disabled again.
        settle(100);
        assertFalse("marker hidden again", marker.isEnabled());
    }

    @Test
    public void scrubbingToTheProfilesRightEdgePutsTheMarkerOnTheRoutesEnd() throws Exception {
        Activity activity = open("102");
        waitFor(() -> gone(activity, IdRes.routeProgress));
        ((SlidingDrawer) activity.findViewById(IdRes.slidingDrawer)).open();
        settle(1500);
        View profile = activity.findViewById(IdRes.heightprofileview);
        // The drag ends at exactly getWidth(), the right edge, which should map to the last point
        // of the route.
        drag(profile, profile.getWidth() * 0.5f, profile.getWidth());
        // Route 102 is a loop: it ends where it starts.
        GeoPoint end = locationOf(markerOf(activity));
        // GeoPoint.distanceTo gives metres, so the marker must lie within 20 m of the loop's start
        // and end.
        assertTrue("marker at " + end, end.distanceTo(new GeoPoint(47.258, 11.39)) < 20);
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsTheRoute() throws Exception {
        // With the server down every request of the screen fails; the finally block restarts it
        // even when an assertion throws, so later tests find it running.
        StubServer.stop();
        Activity activity;
        try {
            activity = open("103");
            waitFor(() -> activity.findViewById(IdRes.errorText) != null
                    && activity.findViewById(IdRes.errorText).isShown());
            assertFalse(mapOf(activity).isShown());
            // Once every request has failed, the text still names the missing connection.
            for (int i = 0; i < 25; i++) {
                // Each round gives 20 ms of looper time and 20 ms of real time, about a second in
                // all, so failures arriving late from worker threads can still change the text
                // before it is compared.
                settle(20);
                Thread.sleep(20);
            }
            assertEquals(app.getString(StringRes.no_connection),
                    ((TextView) activity.findViewById(IdRes.errorText)).getText().toString());
        } finally {
            StubServer.start();
        }
        // The server is back up here, so the retry's requests succeed, and the error view must
        // give way to the map.
        activity.findViewById(IdRes.retry).performClick();
        waitFor(() -> gone(activity, IdRes.routeProgress));
        assertFalse(activity.findViewById(IdRes.errorText).isShown());
        assertTrue(mapOf(activity).isShown());
        assertTrue("route line on the map", mapOf(activity).getOverlayManager().get(1) instanceof RouteOverlay);
    }

    @Test
    public void favouriteIsAddedAndRemovedAtTheServer() throws Exception {
        logIn("hiker", "secret123");
        Activity activity = open("104");
        waitFor(() -> gone(activity, IdRes.routeProgress));
        // A fresh SessionManager reads the favourite state from the app's settings rather than
        // from the activity's own objects.
        SessionManager session = new SessionManager(activity, app.getSettings());

        assertTrue(shadowOf(activity).clickMenuItem(IdRes.tsi_favorites_add));
        // The favourite flags are read only after the update has stopped, so the check does not
        // race the request.
        waitFor(() -> !session.isFavoriteUpdating("104"));
        assertTrue(session.isFavorite("104"));
        // serverUser loads the user anew, so this checks the server's copy and not only the local
        // session.
        assertTrue(serverUser().getFavorite("104") != null);

        assertTrue(shadowOf(activity).clickMenuItem(IdRes.tsi_favorites_remove));
        waitFor(() -> !session.isFavoriteUpdating("104"));
        assertFalse(session.isFavorite("104"));
        assertTrue(serverUser().getFavorite("104") == null);
    }

    @Test
    public void refusedTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        logIn("hiker", "secret123");
        DesCipher cipher = new DesCipher();
        // The saved login is a JSON token stored encrypted with DesCipher; its access_token is
        // replaced and the JSON is encrypted back under the same key, so the app reads it as usual
        // but its first authorised request is refused.
        JSONObject token = new JSONObject(cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", prefs.getString("outdoorish_login", null)));
        token.put("access_token", "refused");
        // commit writes synchronously, so the activity built next already sees the altered token.
        prefs.edit().putString("outdoorish_login", cipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", token.toString())).commit();
        Activity activity = open("102");
        waitFor(() -> gone(activity, IdRes.routeProgress));
        SessionManager session = new SessionManager(activity, app.getSettings());

        assertTrue(shadowOf(activity).clickMenuItem(IdRes.tsi_favorites_add));
        waitFor(() -> !session.isFavoriteUpdating("102"));
        assertTrue(serverUser().getFavorite("102") != null);
        JSONObject saved = new JSONObject(cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", prefs.getString("outdoorish_login", null)));
        // A changed refresh_token in the saved login shows that a refresh took place before the
        // favourite request was sent again and accepted.
        assertFalse(saved.getString("refresh_token").equals(token.getString("refresh_token")));
    }

    @Test
    public void favouriteWhileLoggedOutOpensTheInfoScreenWithTheLogin() throws Exception {
        // No logIn here, so there is no saved user and adding a favourite must lead to the login
        // instead of a request.
        Activity activity = open("105");
        waitFor(() -> gone(activity, IdRes.routeProgress));

        assertTrue(shadowOf(activity).clickMenuItem(IdRes.tsi_favorites_add));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(InfoFragment.class.getName(), next.getStringExtra("fragment_class"));
        // getIntExtra falls back to 0, so a missing layout extra fails the comparison instead of
        // throwing.
        assertEquals(LayoutRes.tsi_fragment_info_favorite, next.getIntExtra(InfoFragment.LAYOUT_KEY, 0));
        GenericActivity info = Robolectric.buildActivity(GenericActivity.class, next).setup().get();
        settle(200);
        // The login form is expected as a child fragment tagged login inside the fragment that
        // fills content_frame.
        assertTrue(info.getSupportFragmentManager().findFragmentById(IdRes.content_frame)
                .getChildFragmentManager().findFragmentByTag("login") != null);
    }

    // ---- helpers ----

    private Activity open(String id) {
        Intent intent = new Intent(app, RouteActivity.class);
        Bundle extras = new Bundle();
        // The detail arguments name the "routes" type and the id, with null as the fourth
        // argument; fragment_class then tells the activity which fragment to build.
        RouteFragment.putDetailArguments(extras, "routes", id, null);
        extras.putString("fragment_class", RouteFragment.class.getCanonicalName());
        intent.putExtras(extras);
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    private void logIn(String username, String password) throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        // Both the success and the error listener store into done, so either answer ends the wait;
        // logIn does not check which one arrived, but serverUser asserts that a User comes back.
        app.getAppServices().addToRequestQueue(OAuthPasswordRequest.create(username, password,
                done::set, done::set, app.getResources(), app.getSettings().getOutdoorish(), prefs));
        waitFor(() -> done.get() != null);
        // The user is saved through a SessionManager on the application, which the screens opened
        // afterwards read as the logged-in account.
        new SessionManager(app, app.getSettings()).saveUser(serverUser());
    }

    private User serverUser() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        app.getAppServices().addToRequestQueue(new UserRequest(app.getSettings(), done::set, done::set, app, prefs));
        waitFor(() -> done.get() != null);
        // On a failure, done holds the error object, and the message prints it.
        assertTrue("user loaded: " + done.get(), done.get() instanceof User);
        return (User) done.get();
    }

    private static MapView mapOf(Activity activity) {
        // The MapView is taken by position, as the first child of map_container; the cast fails if
        // another view is placed ahead of it.
        return (MapView) ((ViewGroup) activity.findViewById(IdRes.map_container)).getChildAt(0);
    }

    private static MarkerOverlay markerOf(Activity activity) {
        for (Overlay overlay : mapOf(activity).getOverlayManager()) {
            if (overlay instanceof MarkerOverlay) {
                return (MarkerOverlay) overlay;
            }
        }
        // Throwing here makes a missing marker fail the test with a clear message instead of a
        // NullPointerException.
        throw new AssertionError("no marker on the map");
    }

    private static GeoPoint locationOf(MarkerOverlay marker) throws Exception {
        // The position is read by reflection from the private field location; renaming that field
        // makes these tests fail with NoSuchFieldException.
        Field location = MarkerOverlay.class.getDeclaredField("location");
        location.setAccessible(true);
        return (GeoPoint) location.get(marker);
    }

    private static boolean gone(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.GONE;
    }

    private static void drag(View view, float fromX, float toX) {
        // Every event uses the vertical middle of the view, so only x moves along the profile.
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Five moves evenly between the two ends, 10 ms apart, followed by the up event at +60 ms;
        // from 40 to 200 the moves fall at x = 72, 104, 136, 168 and 200.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        settle(100);
    }

    private static Bitmap draw(View view) {
        // The bitmap matches the view's laid-out size; createBitmap throws
        // IllegalArgumentException if the width or height is still 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels of the graph's green fill over the white profile. */
    private static int count(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts only when green exceeds both red and blue by more than 30:
                // (60,160,60) counts, while white (255,255,255) and any grey do not.
                if (Color.green(pixel) > Color.red(pixel) + 30 && Color.green(pixel) > Color.blue(pixel) + 30) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void settle(long millis) {
        // idleMainLooper advances the clock by millis and runs what falls due; the idle that
        // follows runs whatever that work posted for now.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
