/*
 * Base fragment that connects subclasses to application-wide objects when attached. It enables the
 * network-reload broadcast receiver in onResume and disables it in onPause. Every argument read
 * goes through getFragmentArguments, which falls back to the host activity's intent extras:
 * onCreate logs the arguments, onAttach reads the sidebar menu item from them and onStart takes
 * the action bar title from them. The toolbar and elevation helpers act only when the host is
 * MainActivity and do nothing elsewhere.
 */
package com.fennovo.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.fennovo.ReloadNetworkBroadcastReceiver;
import com.fennovo.FennovoApplication;
import com.fennovo.activities.MainActivity;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;

import unnamed.AppLogger;
import unnamed.BitmapCache;
import unnamed.AppServices;
import unnamed.SessionManager;

/**
 * Base for app fragments: on attach it takes settings, services and the image cache from the
 * application. The activity must be an AppCompatActivity and its application a
 * FennovoApplication, or the casts throw.
 */
public class FennovoFragment extends Fragment {

    private static final String logTag = FennovoFragment.class.getSimpleName();
    public static final String ARG_TITLE = FennovoFragment.class.getCanonicalName() + "_TITLE";
    public static final String ARG_MENU_ITEM = FennovoFragment.class.getCanonicalName() + ".MenuItem";

    /**
     * Saved-state key under which onSaveInstanceState stores the initial-state flag that onCreate
     * reads back.
     */
    private static final String initialStateKey = FennovoFragment.class.getCanonicalName() + "_INTIAL";

    public SidebarMenuItem menuItem;
    public AppCompatActivity appActivity;
    private boolean isOnMainActivity;
    public FennovoSettings settings;
    public AppServices appServices;
    public BitmapCache imageCache;
    public SessionManager sessionManager;
    public FennovoApplication application;

    /**
     * Stays true on a fresh start and becomes false after any recreation from saved state, because
     * onSaveInstanceState always writes false.
     */
    private boolean isInitialState = true;

    /**
     * Builds one log line with the key, value and value class of each argument; for example, key
     * "id" holding Integer 5 adds "id 5 (java.lang.Integer) ". Null arguments log only the prefix.
     */
    public static void logArguments(Fragment f, Bundle args) {
        String logEntry = f.getClass().getSimpleName() + " started with Arguments - ";
        if (args != null) {
            for (String k : args.keySet()) {
                // Null keys are logged as "(null)", while entries with null values are skipped
                // entirely.
                if (k == null) {
                    logEntry += "(null) ";
                    continue;
                }

                // The start and end point keys and their name keys are never logged; the
                // comparison ignores case.
                if (!k.equalsIgnoreCase("start_point") && !k.equalsIgnoreCase("end_point") && !k.equalsIgnoreCase("start_point_name") && !k.equalsIgnoreCase("end_point_name")) {
                    Object val = args.get(k);
                    if (val != null) {
                        logEntry += String.format("%s %s (%s)", k, val.toString(), val.getClass().getName()) + " ";
                    }
                }
            }
        }
        AppLogger.log(logEntry);
    }

    /**
     * Turns the manifest-declared receiver component on for the package; DONT_KILL_APP keeps the
     * running process alive while the setting changes.
     */
    public static void enableReloadReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, ReloadNetworkBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Counterpart of enableReloadReceiver, called from onPause so the receiver is off once this
     * fragment pauses.
     */
    public static void disableReloadReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, ReloadNetworkBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logArguments(this, getFragmentArguments());

        // getBoolean returns false when the key is missing.
        if (savedInstanceState != null) {
            isInitialState = savedInstanceState.getBoolean(initialStateKey);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appActivity = (AppCompatActivity) activity;
        this.application = (FennovoApplication) activity.getApplication();
        // The application must be assigned first, because services and settings are read from it.
        this.appServices = application.getAppServices();
        this.settings = application.getSettings();
        // Recorded once at attach time; isMainActivityFragment returns this cached value.
        this.isOnMainActivity = activity instanceof MainActivity;

        //retrieve menu item from arguments
        if (getFragmentArguments() != null) {
            menuItem = getFragmentArguments().getParcelable(ARG_MENU_ITEM);
        }

        // Created after settings are assigned, because the session manager is built from them;
        // each attach makes a new instance.
        sessionManager = new SessionManager(activity, settings);
        imageCache = BitmapCache.getInstance(activity);
    }

    protected boolean isMainActivityFragment() {
        return this.isOnMainActivity;
    }

    public ActionBar getActionBarCompat() {
        return appActivity.getSupportActionBar();
    }

    /**
     * Returns 0 unless the host is MainActivity and the device runs API 21 or later, the first
     * level where views have elevation.
     */
    protected float getToolbarElevation() {
        float elevation = 0;

        if (getActivity() instanceof MainActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = ((MainActivity) getActivity()).getAppBarLayout().getElevation();
        }

        return elevation;
    }

    protected void setToolbarElevation(float elevation) {
        if (getActivity() instanceof MainActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MainActivity) getActivity()).getAppBarLayout().setElevation(elevation);
        }
    }

    /**
     * Changes the visibility of MainActivity's tab shadow view, and only when the fragment is
     * hosted there.
     */
    protected void setToolbarVisibility(int visibility) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getTabShadow().setVisibility(visibility);
        }
    }

    /**
     * Never returns null. The fragment's arguments win, then the activity intent's extras, and
     * otherwise a fresh empty Bundle that is not kept, so values put into it are lost on the next
     * call.
     */
    public Bundle getFragmentArguments() {

        Bundle arguments;
        // the arguments may come from the fragment or from the activity's intent
        if (getArguments() != null) {
            arguments = getArguments();
        } else if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            arguments = getActivity().getIntent().getExtras();
        } else {
            arguments = new Bundle();
        }
        return arguments;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set the title from the arguments
        if (getFragmentArguments() != null && getFragmentArguments().containsKey(ARG_TITLE) && getActionBarCompat() != null) {
            // The title is applied only when an ARG_TITLE entry exists and the activity has a
            // support action bar.
            getActionBarCompat().setTitle(getFragmentArguments().getString(ARG_TITLE));
        }

        // Records the simple class name of the started fragment under "currentActiveFragment" in
        // the app logger.
        AppLogger.setString("currentActiveFragment", this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // getActivity is non-null while the fragment is resumed, which gives the receiver toggle
        // the Context it needs.
        enableReloadReceiver(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        disableReloadReceiver(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(initialStateKey, false);
    }

    /**
     * Handles a click on a sidebar menu item. Does nothing by default.
     *
     * @param sidebarMenuItem the menu item that was clicked
     * @param extras          additional arguments
     */
    public void handleMenuItem(SidebarMenuItem sidebarMenuItem, Bundle extras) {
        // override this
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. An identifier of 0 means the
     * dimension does not exist, and the method then returns 0. The result is in pixels.
     */
    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
