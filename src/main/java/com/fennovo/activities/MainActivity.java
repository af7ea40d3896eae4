/*
 * Runs the app's main screen: a toolbar, a left navigation drawer that holds the sidebar fragment,
 * and a content frame whose fragment is swapped when EventBus events arrive. On creation it may
 * start the login screen, applies first-start defaults, and removes an older set of stored
 * preferences, asking the user to log in again when those held credentials. While resumed it
 * receives sticky MenuOptionSelectedEvent posts; each builds a support or framework fragment by
 * class name and records it in currentFragment or currentLegacyFragment, which the back key,
 * context menu and permission callbacks then consult. A back press with the drawer open is settled
 * by posting a BackPressEvent and reading backHandled right after the post.
 */
package com.fennovo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.fennovo.FennovoApplication;
import com.fennovo.fragments.SidebarFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.fragments.TourFragment;

import java.util.Locale;

import unnamed.AppLogger;
import unnamed.StringRes;
import unnamed.BackPressEvent;
import unnamed.ColorRes;
import unnamed.Condition;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.DrawerToggle;
import unnamed.DrawerToggleEvent;
import unnamed.ErrorUtils;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoginAgainListener;
import unnamed.MenuOptionSelectedEvent;
import unnamed.SessionManager;
import unnamed.TourPickedEvent;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import unnamed.XmlRes;
import de.greenrobot.event.EventBus;

public class MainActivity extends AppCompatActivity {
    /**
     * Returns null until onCreate has looked up the toolbar view.
     */
    public static Toolbar getToolbar(MainActivity activity) {
        return activity.toolbar;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy has to wrap the base context here, before any layout is inflated, so that
        // its fonts reach every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private SessionManager sessionManager;
    private FennovoSettings settings;

    /**
     * Set only on a fresh launch whose intent carries both Latitude and Longitude; the next menu
     * selection copies the coordinates into its fragment's arguments once and then clears it.
     */
    private boolean pendingLocation = false;
    /**
     * Flips between back presses with the drawer open; see dispatchKeyEvent for how it decides
     * between finishing and returning.
     */
    private boolean exitPending = false;

    private AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings must be read first because SessionManager and the login check below both depend
        // on them.
        settings = ((FennovoApplication) getApplication()).getSettings();
        sessionManager = new SessionManager(this, settings);

        // Only a fresh start (no saved state) launches login, so recreating the activity, for
        // example on rotation, does not open the login screen again; setup of this activity
        // carries on either way.
        if (settings.getLogin().isFennovoLoginEnabled()
                && !sessionManager.isLoggedIn() && savedInstanceState == null) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("fragment_class", "com.fennovo.fragments.LoginFragment");
            startActivity(loginIntent);
        }

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before applyFirstStartDefaults sets the flag to false, so the drawer decision below
        // still sees whether this is the first start.
        boolean firstStartPending = defaultSharedPreferences.getBoolean("firstAppStart", true);
        applyFirstStartDefaults();

        //Sets default values from xml
        PreferenceManager.setDefaultValues(this, XmlRes.pref_general, true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (savedInstanceState == null) {
                if (extras.containsKey("Latitude") && extras.containsKey("Longitude")) {
                    pendingLocation = true;
                }
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_main);

        appBarLayout = (AppBarLayout) findViewById(IdRes.appbar);

        toolbar = (Toolbar) findViewById(IdRes.main_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Any throwable from installing the toolbar is passed to ErrorUtils.reportError instead of
        // ending onCreate.
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable t) {
            ErrorUtils.reportError(t);
        }

        tabShadow = findViewById(IdRes.tabShadow);

        drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);

        //Sets the shadow of the drawer below Lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Only below Lollipop is a shadow drawable set on the drawer's start edge.
            drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow, Gravity.START);
        }

        leftDrawer = (FrameLayout) findViewById(IdRes.left_drawer);

        // On recreation the title comes back from the key written in onSaveInstanceState; the
        // drawer's open state is not touched here.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            getSupportActionBar().setTitle(title);
        } else {
            // On a fresh start the drawer opens on the first app start or when app login is
            // disabled, unless the intent brings both coordinates, in which case it stays closed.
            // Example: first start, no extras, so the drawer opens.
            boolean shouldOpenDrawer = firstStartPending
                    || !settings.getLogin().isFennovoLoginEnabled();
            if (shouldOpenDrawer) {
                if (extras == null || savedInstanceState != null) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    if (extras.containsKey("Latitude") && extras.containsKey("Longitude")) {
                        pendingLocation = true;
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            }
        }

        contentFrame = (FrameLayout) findViewById(IdRes.content_frame);

        //With that the logo in the ActionBar gets a "Up" behavior
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Registered as the drawer listener so the toolbar's home icon follows the drawer's open
        // and close state.
        drawerToggle = new DrawerToggle(this,
                this, drawerLayout, StringRes.drawer_open, StringRes.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorRes.ActionBarDark));


        // Runs after sessionManager exists, because clearing stored credentials logs the session
        // out.
        cleanupOldAccount();

        addSidebarFragment();
    }

    private FrameLayout contentFrame;

    /**
     * If any of the five old keys exists, they are all removed; the logout and the log-in-again
     * dialog happen only when those keys hold credentials. Example: only pref_display present, so
     * the keys are removed and no dialog shows.
     */
    private void cleanupOldAccount() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (hasOldPreferences(defaultSharedPreferences)) {
            if (hasOldUserCredentials(defaultSharedPreferences)) {
                AppLogger.log("Logging out old Trailbook User");
                sessionManager.logout();

                AlertDialog.Builder oldLoginAlert = new AlertDialog.Builder(this);
                oldLoginAlert.setMessage(StringRes.outdoorish_login_again);

                // The stored username is passed to the login listener only when pref_usedFacebook
                // is false; otherwise it gets null.
                String username = defaultSharedPreferences.getBoolean("pref_usedFacebook", false)
                        ? null : defaultSharedPreferences.getString("pref_username", null);

                oldLoginAlert.setPositiveButton(getString(StringRes.login), new LoginAgainListener(this, username));
                oldLoginAlert.setNegativeButton(StringRes.no, null);

                oldLoginAlert.show();
            }
            AppLogger.log("Deleting old preferences");
            clearOldPreferences(defaultSharedPreferences);
        }
    }

    private void addSidebarFragment() {
        // The fragment manager re-adds the sidebar itself after recreation, so the tag lookup
        // keeps a second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag("SidebarFragment") == null) {
            SidebarFragment fragment = new SidebarFragment();
            getSupportFragmentManager().beginTransaction().add(
                    IdRes.left_drawer, fragment, "SidebarFragment").commit();
        }
    }

    private Fragment currentFragment;
    private android.app.Fragment currentLegacyFragment;
    private DrawerLayout drawerLayout;
    private FrameLayout leftDrawer;
    private ActionBarDrawerToggle drawerToggle;

    private View tabShadow;
    private Toolbar toolbar;

    public View getTabShadow() {
        return tabShadow;
    }

    /**
     * True when any of the five keys exists, whatever value it holds.
     */
    private boolean hasOldPreferences(SharedPreferences defaultSharedPreferences) {
        return defaultSharedPreferences.contains("pref_password") || defaultSharedPreferences.contains("pref_usedFacebook")
                || defaultSharedPreferences.contains("firstStart") || defaultSharedPreferences.contains("pref_display")
                || defaultSharedPreferences.contains("pref_username");
    }

    /**
     * A password counts only if non-empty and the flag only if true. Example: pref_password "" and
     * pref_usedFacebook false gives false, so no logout happens.
     */
    private boolean hasOldUserCredentials(SharedPreferences defaultSharedPreferences) {
        return (defaultSharedPreferences.contains("pref_password") && !defaultSharedPreferences.getString("pref_password", "").isEmpty())
                || (defaultSharedPreferences.contains("pref_usedFacebook") && defaultSharedPreferences.getBoolean("pref_usedFacebook", false));
    }

    /**
     * All five keys are removed in one edit, so a successful commit removes them together.
     */
    private void clearOldPreferences(SharedPreferences defaultSharedPreferences) {
        // commit() returns false when the write fails. The whole removal is tried up to three
        // times, so a storage that keeps failing does not block the calling thread for good.
        for (int attempt = 0; attempt < 3 && !defaultSharedPreferences.edit()
                .remove("pref_password")
                .remove("pref_usedFacebook")
                .remove("firstStart")
                .remove("pref_display")
                .remove("pref_username")
                .commit(); attempt++);
    }

    /**
     * Writes "feet" as the distance unit only on the first start, only when no unit is stored, and
     * only for locales equal to Locale.US or Locale.UK; Locale.equals also compares the country,
     * so en_IE is not matched.
     */
    private void applyFirstStartDefaults() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (defaultSharedPreferences.getBoolean("firstAppStart", true)) {
            if (defaultSharedPreferences.getString("pref_disunit", "").isEmpty()) {
                //Only true for US and UK
                Locale current = getResources().getConfiguration().locale;
                if (current.equals(Locale.US) || current.equals(Locale.UK)) {
                    //Default unit is imperial
                    for (int attempt = 0; attempt < 3 && !defaultSharedPreferences.edit().putString("pref_disunit", "feet").commit(); attempt++);
                }
            }
        }
        // Runs on every call, not only on the first start, so firstAppStart reads false from then
        // on.
        for (int attempt = 0; attempt < 3 && !defaultSharedPreferences.edit().putBoolean("firstAppStart", false).commit(); attempt++);
    }

    private String title;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only the support fragment gets the context-menu callback; a framework fragment in the
        // content frame does not.
        if (currentFragment != null) {
            currentFragment.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    /**
     * The toggle consumes taps on the home icon and opens or closes the drawer; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            getSupportActionBar().setTitle(StringRes.app_name);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After recreation currentFragment is null, so the fragment the manager restored into the
        // content frame is adopted here; its options menu stays hidden while the drawer covers it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        if (fragment != null) {
            currentFragment = fragment;
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                currentFragment.setHasOptionsMenu(false);
            } else {
                currentFragment.setHasOptionsMenu(true);
            }
        }
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            getSupportActionBar().setTitle(StringRes.app_name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs from DialogHelper attach to the content frame only between onResume and onPause.
        DialogHelper.setContainer(contentFrame);
        // Sticky, so that the entry the sidebar selects while the activity starts is shown too.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogHelper.setContainer(null);
        // Stops delivery while paused; sticky events stay stored and arrive at the next
        // registerSticky.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onEventMainThread(DrawerToggleEvent event) {
        if (event.isOpen()) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Compared by reference with the selected menu item, not with equals.
     */
    private SidebarMenuItem selectedMenuItem;

    /**
     * The fragment class named by the menu item is built through its public no-argument
     * constructor.
     */
    public void onEventMainThread(MenuOptionSelectedEvent event) {
            // Tries a support fragment first; a ClassCastException falls back to a framework fragment
            try {
                    // Removed before anything can fail, so a later registerSticky never replays
                    // this selection, even if building the fragment throws.
                    EventBus.getDefault().removeStickyEvent(MenuOptionSelectedEvent.class);
                    currentFragment = (Fragment) Class.forName(event.getMenuItem().getFragmentClass()).newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(FennovoFragment.ARG_MENU_ITEM, event.getMenuItem());
                    // Coordinates reach only the first fragment selected after launch, because the
                    // flag is cleared here.
                    if (pendingLocation) {
                        bundle.putDouble("Latitude", getIntent().getExtras().getDouble("Latitude"));
                        bundle.putDouble("Longitude", getIntent().getExtras().getDouble("Longitude"));
                        pendingLocation = false;
                    }

                    bundle.putBoolean("ReportScreen", true);

                    // handleMenuItem runs before setArguments, so anything it puts into the bundle
                    // reaches the fragment.
                    if (currentFragment instanceof FennovoFragment) {
                        ((FennovoFragment) currentFragment).handleMenuItem(event.getMenuItem(), bundle);
                    }

                    currentFragment.setArguments(bundle);

                    // A framework fragment left in the content frame is removed, so views from the
                    // two fragment managers do not stack in one container.
                    if (getFragmentManager().findFragmentById(IdRes.content_frame) != null) {
                        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(IdRes.content_frame)).commit();
                        currentLegacyFragment = null;
                    }

                    ErrorUtils.logFragmentCommit("MainActivity onEvent MenuOptionSelected try");

                    removeDataFragments();

                    Fragment oldFragment = getSupportFragmentManager().findFragmentById(IdRes.content_frame);
                    // The new instance replaces the content only if the frame is empty, the class
                    // differs, or another menu item object was chosen. Example: the same item
                    // chosen again has the same class and reference, so the shown fragment is kept
                    // and the new one is dropped.
                    if (oldFragment == null || currentFragment.getClass() != oldFragment.getClass() || selectedMenuItem != event.getMenuItem()) {
                        getSupportFragmentManager().beginTransaction().
                                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out).
                                replace(IdRes.content_frame, currentFragment).commit();
                        selectedMenuItem = event.getMenuItem();
                    } else {
                        currentFragment = oldFragment;
                    }

                    drawerLayout.closeDrawers();
                    title = event.getMenuItem().getTitle();
                    getSupportActionBar().setTitle(event.getMenuItem().getTitle());

            } catch (java.lang.InstantiationException ex) {
                // On these three failures the content frame and currentFragment stay as they were,
                // and the sticky event is already gone.
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ClassCastException castException) {
                // Reached when the named class is not a support Fragment; the framework path
                // always replaces the content, with no animation, no handleMenuItem call and no
                // same-item check.
                try {
                    currentLegacyFragment = (android.app.Fragment) Class.forName(event.getMenuItem().getFragmentClass()).newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(FennovoFragment.ARG_MENU_ITEM, event.getMenuItem());
                    if (pendingLocation) {
                        bundle.putDouble("Latitude", getIntent().getExtras().getDouble("Latitude"));
                        bundle.putDouble("Longitude", getIntent().getExtras().getDouble("Longitude"));
                        pendingLocation = false;
                    }

                    bundle.putBoolean("ReportScreen", true);

                    currentLegacyFragment.setArguments(bundle);

                    // The support fragment is removed and currentFragment cleared, so the back key
                    // and permission callbacks reach the framework fragment instead.
                    if (getSupportFragmentManager().findFragmentById(IdRes.content_frame) != null) {
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(IdRes.content_frame)).commit();
                        currentFragment = null;
                    }

                    ErrorUtils.logFragmentCommit("MainActivity onEvent MenuOptionSelected catch");
                    removeDataFragments();

                    getFragmentManager().beginTransaction().replace(IdRes.content_frame, currentLegacyFragment).commit();
                    drawerLayout.closeDrawers();
                    title = event.getMenuItem().getTitle();
                    getSupportActionBar().setTitle(event.getMenuItem().getTitle());

                } catch (java.lang.InstantiationException instException) {
                    instException.printStackTrace();
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
    }

    /**
     * Fragments tagged "DataTag" are removed from both fragment managers, so no such fragment
     * survives a change of section.
     */
    private void removeDataFragments() {
        Fragment dataFragment = getSupportFragmentManager().findFragmentByTag("DataTag");
        if (dataFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(dataFragment).commit();
        }
        android.app.Fragment dataLegacyFragment = getFragmentManager().findFragmentByTag("DataTag");
        if (dataLegacyFragment != null) {
            getFragmentManager().beginTransaction().remove(dataLegacyFragment).commit();
        }
    }

    /**
     * A tour picked in the tour list: its stage list takes the list's place.
     */
    public void onEventMainThread(TourPickedEvent event) {
        // Replaces the content frame directly, with no animation; the drawer and the toolbar title
        // are left unchanged.
        currentFragment = TourFragment.newInstance(event.getTour(), 0);
        getSupportFragmentManager().beginTransaction().replace(IdRes.content_frame, currentFragment).commit();
    }

    /**
     * Delivered on the posting thread, next to the main-thread handler above; on a close request
     * it closes every drawer, not only the left one.
     */
    public void onEvent(DrawerToggleEvent event) {
        if (!event.isOpen()) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Reset before each BackPressEvent post and OR-ed by onEvent(BackPressEvent), so it holds
     * whether any subscriber handled that press.
     */
    private boolean backHandled;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The drawer-open branch does not check the key action, so key down and key up each
            // run it. Traced: nothing handled and exitPending false finishes; handled returns true
            // and sets exitPending; the next unhandled event then clears exitPending and returns
            // false.
            boolean drawerOpen = drawerLayout != null && leftDrawer != null && drawerLayout.isDrawerOpen(leftDrawer);
            if (drawerOpen) {
                backHandled = false;
                EventBus.getDefault().post(new BackPressEvent());
                if (backHandled || exitPending) {
                    exitPending = !exitPending;
                    return backHandled;
                } else {
                    finish();
                }
            } else {
                // With the drawer closed, back never finishes the activity: if the shown fragment
                // implements Condition and isSatisfied() is true on key down, nothing happens;
                // otherwise key down opens the drawer. The framework fragment is checked last, so
                // it wins when both are set.
                Condition conditionInterface = null;
                if (currentFragment != null && currentFragment instanceof Condition) {
                    conditionInterface = (Condition) currentFragment;
                }
                if (currentLegacyFragment != null && currentLegacyFragment instanceof Condition){
                    conditionInterface = (Condition) currentLegacyFragment;
                }
                if (!(event.getAction() == KeyEvent.ACTION_DOWN && conditionInterface != null && conditionInterface.isSatisfied())) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        drawerLayout.openDrawer(leftDrawer);
                    }
                }
            }
            // Back events on every path except the one above report as consumed, so the default
            // back handling never runs.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void onEvent(BackPressEvent event) {
        // OR keeps the result true once any subscriber has handled the press.
        backHandled |= event.handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("title", title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well as in onPause.
        DialogHelper.setContainer(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment != null) {
            // Forwarded to the support fragment, or else to the framework fragment only from
            // Android M on, the level at which framework fragments have this callback.
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (currentLegacyFragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            currentLegacyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
}
