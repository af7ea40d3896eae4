/*
 * Shows one route on a map screen with an elevation profile, an optional sliding drawer, and
 * share, detail and favorite menu items. onCreate calls loadRoute, which reads the data source and
 * id from the arguments. It shows a cached entry at once and requests the entry from the network
 * when it is missing or incomplete. showRoute stores the route, but the overlay, zoom and title
 * are set up only once the views exist; onCreateView finishes that through a pre-draw listener if
 * the route arrived first. The listener and callback objects get this fragment, and the static
 * accessors at the end give code outside the class access to its private methods and fields.
 */
package com.fennovo.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.map.overlay.MarkerOverlay;
import com.fennovo.map.overlay.POIOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.outdoorish.model.RouteCache;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.ElevationProfileView;
import com.fennovo.views.EmptyHeaderImageView;
import com.fennovo.views.MapControls;

import org.osmdroid.events.MapListener;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import unnamed.AnalyticsLogger;
import unnamed.Analytics;
import unnamed.AppLogger;
import unnamed.BitmapCache;
import unnamed.BoundsPreDrawListener;
import unnamed.ColorRes;
import unnamed.ConnectionEvent;
import unnamed.ContentResources;
import unnamed.DetailEvent;
import unnamed.DialogHelper;
import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;
import unnamed.ErrorUtils;
import unnamed.GeometryUtils;
import unnamed.IdRes;
import unnamed.InitialRoutePreDraw;
import unnamed.LayoutRes;
import unnamed.LocationOverlay;
import unnamed.MapInfoController;
import unnamed.MapInteractionController;
import unnamed.MapZoomHelper;
import unnamed.MiscRes;
import unnamed.PoiLoadListener;
import unnamed.PoiRequest;
import unnamed.PointOfInterestCache;
import unnamed.AppServices;
import unnamed.RetryClickListener;
import unnamed.RouteMapPreDrawListener;
import unnamed.RouteErrorListener;
import unnamed.RouteFavoriteController;
import unnamed.RouteLoadCallback;
import unnamed.RouteMapEvents;
import unnamed.RouteRequest;
import unnamed.RouteResponseListener;
import unnamed.RouteViewTracker;
import unnamed.SessionManager;
import unnamed.ShareHelper;
import unnamed.ShareTargetListener;
import unnamed.TrackingSession;
import unnamed.VerticeList;
import de.greenrobot.event.EventBus;

public class RouteFragment extends FennovoMapFragment {

    /**
     * Argument key for a double array of four values, passed in order to BoundingBoxE6 (north,
     * east, south, west). When present, onCreateView zooms to it through a BoundsPreDrawListener
     * on the map.
     */
    public static final String BOUNDS_EXTRA = RouteFragment.class.getCanonicalName() + ".Bounds";
    /**
     * Argument key read with a default of true; onPrepareOptionsMenu shows the detail item only
     * when this is true and a route is loaded.
     */
    public static final String SHOW_DETAILS_EXTRA = RouteFragment.class.getCanonicalName() + ".showDetails";
    private static final String TAG = RouteFragment.class.getSimpleName();
    private ContentResources mResources;
    private Route mRoute;
    private RouteOverlay mRouteOverlay;
    private FennovoApplication mApplication;
    private FennovoSettings mSettings;
    private AppServices mRequestManager;
    private FrameLayout mMapContainer;
    /**
     * Set only when the route has at least two points and its line overlay was added; otherwise
     * showRoute centres the map on the route centre instead.
     */
    private boolean routeDrawn = false;
    /**
     * Guards the one-time setup in showRoute. A partly cached route is shown and then shown again
     * once fetched, and this flag keeps the second call from adding another overlay.
     */
    private boolean routeInitialized;
    private boolean mapSettled = false;
    private SlidingDrawer drawer;
    private Runnable mapReadyCallback;
    private MapInfoController mapInfoController;
    private ElevationProfileView elevationProfile;
    private MarkerOverlay elevationMarker;
    /**
     * Set near the end of onCreateView. Until then showRoute only stores the route, because the
     * map, action bar and other views it touches do not exist yet.
     */
    private boolean viewCreated;
    private Runnable drawerCallback;
    private SessionManager sessionManager;
    private ProgressBar progressBar;
    private MapControls mapControls;
    private TrackingSession trackingSession;
    private SidebarMenuItem sidebarItem;
    private MapInteractionController mapInteraction;
    private ShareActionProvider shareProvider;
    private View secondColumn;
    private ViewStub errorStub;
    private View errorView;
    private RouteFavoriteController favoriteController;
    private boolean showDetails;
    private LocationOverlay locationOverlay;

    /**
     * The three listeners are built with this fragment. routeListener handles the route model from
     * RouteCache or RouteRequest in onCreateView, and errorListener handles that request's
     * failure.
     */
    private Response.Listener<com.fennovo.outdoorish.model.Route> routeListener = new RouteResponseListener(this);

    private Response.ErrorListener errorListener = new RouteErrorListener(this);
    private MapListener mapEventListener = new RouteMapEvents(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background; showError sets a solid colour again when the error view
        // replaces the map.
        getActivity().getWindow().setBackgroundDrawable(null);
        FennovoFragment.logArguments(this, getFragmentArguments());
        mApplication = (FennovoApplication) getActivity().getApplication();
        mRequestManager = mApplication.getAppServices();
        mSettings = mApplication.getSettings();
        sessionManager = new SessionManager(getActivity(), mSettings);
        final Bundle extras = getFragmentArguments();
        sidebarItem = extras.getParcelable(FennovoFragment.ARG_MENU_ITEM);
        setSettingsProvider(mSettings);
        setRequestQueues(mRequestManager.getRequestQueue(), mRequestManager.getPoiService());
        // Runs before onCreateView, so resetLoadingState finds no progress bar or error view yet,
        // and a cached route is only stored in mRoute until the views are ready.
        loadRoute();
        setHasOptionsMenu(true);

        // favoriteController stays null when login is disabled; every use below checks for null.
        if (mSettings.getLogin().isFennovoLoginEnabled()) {
            // A separate SessionManager is created for the favorite controller rather than reusing
            // the sessionManager field.
            favoriteController = new RouteFavoriteController(getActivity(), new SessionManager(getActivity(), mSettings),
                    mSettings, mRequestManager);
        }
        trackingSession = new TrackingSession(mSettings, getActivity());
        // Missing key means true, so the detail item is allowed unless the caller turns it off.
        showDetails = extras.getBoolean(SHOW_DETAILS_EXTRA, true);
    }

    /**
     * Used for the first load, retry, reconnection and DetailEvent. It looks the entry up by data
     * source and id in PointOfInterestCache and shows whatever it finds before deciding whether to
     * fetch.
     */
    private void loadRoute() {
        final Bundle extras = getFragmentArguments();
        final String slug = extras.getString(DetailFragment.ARG_ID);
        final String dataSource = extras.getString(DetailFragment.ARG_DATA_SOURCE);

        final PointOfInterest pointOfInterest = PointOfInterestCache.getInstance(getActivity()).getFromCache(
                dataSource, slug);

        // Shows the progress bar and hides any earlier error, so a retry starts from the loading
        // state.
        resetLoadingState();

        if (pointOfInterest != null) {
            // The cast assumes the cached entry is a Route; putPoiArguments adds only routes, and
            // any other type here would throw ClassCastException.
            showRoute((Route) pointOfInterest);
        }

        // Fetch the full entry when it is not cached or only partly cached
        if (pointOfInterest == null || !pointOfInterest.isComplete()) {
            final PoiRequest poiRequest = new PoiRequest(
                    getActivity(), mSettings, mRequestManager, dataSource, slug);
            // PoiLoadListener gets this fragment to handle the result.
            mRequestManager.execute(poiRequest, new PoiLoadListener(this));
        }
    }

    /**
     * Returns without doing anything when the fragment is no longer attached, because every later
     * step needs the activity.
     */
    private void showRoute(final Route route) {
        if (getActivity() == null) {
            return;
        }
        mRoute = route;
        AnalyticsLogger.setUserAttributes(mRoute.getTitle(mSettings.getLanguage()), "POI", mRoute.getId());
        // Wait for view creation
        if (viewCreated && !routeInitialized) {
            routeInitialized = true;
            trackingSession.setRoute(mRoute);
            // Rebuilds the menu so onPrepareOptionsMenu can show the share and detail items now
            // that a route exists.
            getActivity().supportInvalidateOptionsMenu();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mRoute.getTitle(mSettings.getLanguage()));
            if (favoriteController != null) {
                favoriteController.setRoute(mRoute);
            }
            // Draw the route line and zoom to it
            if (mRoute.getPointCount() >= 2) {
                routeDrawn = true;
                mRouteOverlay = new RouteOverlay(mSettings.getRouteColor(), getActivity(), mRoute);
                mRouteOverlay.setStrokeWidth(mSettings.getRouteThickness());
                getMapView().getOverlayManager().add(mRouteOverlay);

                // zoomToRoute fits the whole bounding box, or defers that until layout when the
                // map has no width yet. MapZoomHelper is then called with the first and last
                // vertices.
                zoomToRoute(mRoute);

                MapZoomHelper.zoomToPoints(getMapView(), getActivity(), mSettings,
                        new GeoPoint(mRoute.getVertice(0).getLatitude(), mRoute.getVertice(0).getLongitude()),
                        new GeoPoint(mRoute.getVertice(mRoute.getPointCount() - 1).getLatitude(), mRoute.getVertice(mRoute.getPointCount() - 1).getLongitude()));
            }
            if (!routeDrawn) {
                mapView.getController().setCenter(new GeoPoint(mRoute.getCenterLatitude(), mRoute.getCenterLongitude()));
            }

        }

        if (viewCreated) {
            // Unlike the block above, this runs on every showRoute call after the view exists, so
            // each load or reload calls showRouteWithCallback again.
            showRouteWithCallback(mRoute.getType(), mRoute.getId(), new RouteLoadCallback(this));
        }

        // Undoes what showError hides. elevationProfile is non-null only after onCreateView. In
        // layouts with a drawer, the drawer's visibility is set instead of the profile's.
        if (elevationProfile != null) {
            if (drawer == null) {
                elevationProfile.setVisibility(View.VISIBLE);
            }
            mapView.setVisibility(View.VISIBLE);
            mapControls.setVisibility(View.VISIBLE);
        }
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
        }
        if (secondColumn != null) {
            secondColumn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both views may still be null before onCreateView or before the first error, hence the
     * checks.
     */
    private void resetLoadingState() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Expects onCreateView to have run: errorStub, progressBar, elevationProfile, mapView and
     * mapControls are used without null checks.
     */
    private void showError(Exception exception) {
        // Returns when detached, since getResources and getActivity below need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        getActivity().getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(ColorRes.background_material_light)));
        // The error stub is inflated lazily on the first error, and the retry button is wired only
        // then; later errors reuse the same view and only update its text and image.
        if (errorView == null) {
            errorView = errorStub.inflate();
            Button retry = (Button) errorView.findViewById(IdRes.retry);
            retry.setOnClickListener(new RetryClickListener(this));
        }
        TextView title = (TextView) errorView.findViewById(IdRes.errorText);
        title.setText(ErrorUtils.getErrorMessage(getResources(), exception));
        errorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Mirrors the visibility logic in showRoute: with a drawer, the drawer is hidden; without
        // one, the elevation profile is hidden directly.
        if (drawer == null) {
            elevationProfile.setVisibility(View.GONE);
        }
        mapView.setVisibility(View.GONE);
        mapControls.setVisibility(View.GONE);
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
        if (secondColumn != null) {
            secondColumn.setVisibility(View.GONE);
        }

        EmptyHeaderImageView image = (EmptyHeaderImageView) errorView.findViewById(IdRes.emptyHeader);
        image.setImageResource(ErrorUtils.getErrorImage(exception));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.tsi_fragment_route, container, false);

        Toolbar toolbar = (Toolbar) v.findViewById(IdRes.main_toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mMapContainer = (FrameLayout) v.findViewById(IdRes.map_container);
        progressBar = (ProgressBar) v.findViewById(IdRes.routeProgress);
        mapControls = (MapControls) v.findViewById(IdRes.map_controls);

        elevationProfile = (ElevationProfileView) v.findViewById(IdRes.heightprofileview);
        // Paints are set up from settings before any route data reaches the profile.
        elevationProfile.initPaints(mSettings);

        // The superclass creates the map view. Adding it at index 0 of the FrameLayout draws it
        // beneath the controls and other children.
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        setUserLocationVisible(false);
        mMapContainer.addView(mapView, 0);

        // Prepare elevation marker overlay
        final Bitmap sharedMarker = BitmapCache.getInstance(getActivity()).getBitmap("map/marker/elevationMarker.png");
        BitmapDrawable markerDrawable = new BitmapDrawable(getResources(),
                sharedMarker);
        elevationMarker = new MarkerOverlay(getActivity(), POIOverlay.setBounds(markerDrawable, mSettings));
        // Keeps panning inside the area given in settings, when one is configured.
        if (mSettings.getBoundingBoxE6() != null) {
            getMapView().setScrollableAreaLimit(mSettings.getBoundingBoxE6());
        }

        // The drawer exists only in some layout variants; every later use checks it for null.
        drawer = (SlidingDrawer) v.findViewById(IdRes.slidingDrawer);
        if (drawer != null) {
            drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
            drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        }

        // The location overlay follows the user; updates start in onStart and stop in onStop.
        locationOverlay = new LocationOverlay(getActivity(), Color.BLUE, getMapView());
        locationOverlay.setFollowing(true);
        getMapView().getOverlayManager().add(locationOverlay);

        mapInteraction = new MapInteractionController(getActivity(), mapControls, this, locationOverlay);
        // savedInstanceState is null on first creation; it carries what onSaveInstanceState stored
        // through mapInteraction.saveState.
        mapInteraction.restoreState(savedInstanceState);

        mapView.getViewTreeObserver().addOnPreDrawListener(new RouteMapPreDrawListener(this, mapView));

        // Set before the check so that a route arriving later goes straight through showRoute. A
        // route already stored by onCreate is completed on the first pre-draw instead.
        viewCreated = true;
        if (!routeInitialized && mRoute != null) {
            v.getViewTreeObserver().addOnPreDrawListener(new InitialRoutePreDraw(this, v));
        }

        // showError relies on this stub without a null check, so errors must not be shown before
        // this line has run.
        errorStub = (ViewStub) v.findViewById(IdRes.error);

        secondColumn = v.findViewById(IdRes.column_two);

        if (getFragmentArguments().containsKey(BOUNDS_EXTRA)) {
            final double[] box = getFragmentArguments().getDoubleArray(BOUNDS_EXTRA);
            final BoundingBoxE6 boundingBoxE6 = new BoundingBoxE6(box[0], box[1], box[2], box[3]);
            getMapView().getViewTreeObserver().addOnPreDrawListener(
                    new BoundsPreDrawListener(this, boundingBoxE6));
        }

        mapInfoController = new MapInfoController(getMapView(), getActivity(), mSettings,
                BitmapCache.getInstance(getActivity()), getFragmentManager());

        final Bundle extras = getFragmentArguments();
        String id = extras.getString(DetailFragment.ARG_ID);

        // A second route model is loaded for the same id. A cache hit calls routeListener at once
        // on this thread; otherwise a high-priority RouteRequest reports to routeListener or
        // errorListener.
        com.fennovo.outdoorish.model.Route route =
                RouteCache.getInstance(getContext()).getRouteFromCache(id);
        if(route != null){
            routeListener.onResponse(route);
        }else{
            RouteRequest request = new RouteRequest(
                    id, mSettings, routeListener, errorListener, getActivity(),
                    PreferenceManager.getDefaultSharedPreferences(getActivity()));
            request.setPriority(Request.Priority.HIGH);
            mRequestManager.addToRequestQueue(request);
        }

        return v;
    }

    /**
     * Converts the route's vertices to their bounding box and zooms to it.
     */
    private void zoomToRoute(VerticeList route) {
        zoomToBounds(GeometryUtils.boundingBox(route));
    }

    /**
     * Returns when detached. Before layout the map width is 0, so the zoom is deferred to a
     * pre-draw listener that gets the same box.
     */
    private void zoomToBounds(BoundingBoxE6 boundingBoxE6) {
        if (!isAdded()) {
            return;
        }
        if (mapView.getWidth() > 0) {
            mapView.zoomToBoundingBox(boundingBoxE6, 120.0F);
        } else {
            mapView.getViewTreeObserver().addOnPreDrawListener(
                    new BoundsPreDrawListener(this, boundingBoxE6));
        }
    }

    /**
     * Nothing happens until onCreateView has created the marker; invalidate redraws the map so the
     * change shows at once.
     */
    private void applyMarkerEnabled(boolean enabled) {
        if (elevationMarker != null) {
            elevationMarker.setEnabled(enabled);
            mapView.invalidate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With the ReportScreen argument set, analytics uses the sidebar item's English title;
        // otherwise the screen is reported as "Route".
        Analytics.trackScreenView(getFragmentArguments().getBoolean("ReportScreen") ? sidebarItem.getTitleEN() : "Route");
        if( getFragmentArguments() != null) {
            if (getFragmentArguments().containsKey(FennovoFragment.ARG_TITLE)) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getFragmentArguments().getString(FennovoFragment.ARG_TITLE));
            }
        }
        // Paired with onStop, which stops location updates and the tracking session.
        locationOverlay.startUpdates(getActivity());
        trackingSession.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (favoriteController != null) {
            favoriteController.registerEvents();
        }
        // Registration enables the two onEventMainThread handlers below, which EventBus calls on
        // the main thread. onPause unregisters it.
        EventBus.getDefault().register(this);
        DialogHelper.setActiveView(mMapContainer);
        FennovoFragment.enableReloadReceiver(getActivity());
        // A connection regained while paused is not seen through the event bus, so an error still
        // on screen is retried here.
        retryIfErrorShown();
    }

    public void onEventMainThread(ConnectionEvent event) {
        retryIfErrorShown();
    }

    /**
     * Retries only when the error view is visible, so a connection event during a normal display
     * does not reload.
     */
    private void retryIfErrorShown() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            loadRoute();
        }
    }

    /**
     * Reloads on every DetailEvent, whatever state the screen is in.
     */
    public void onEventMainThread(DetailEvent event) {
        loadRoute();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (favoriteController != null) {
            favoriteController.unregisterEvents();
        }
        RouteViewTracker.pause(getActivity());
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            // Clears the map's tile cache each time the fragment pauses.
            mapView.getTileProvider().clearTileCache();
        }
        DialogHelper.setActiveView(null);
        FennovoFragment.disableReloadReceiver(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        locationOverlay.stopUpdates(getActivity());
        trackingSession.stop();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        DialogHelper.clearActiveView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (favoriteController != null) {
            // Ends the objects created by this fragment: the favorite controller, the resources
            // and the share provider.
            favoriteController.deferUpdates();
        }
        if (mResources != null) {
            mResources.release();
        }
        if (shareProvider != null) {
            ShareHelper.release(shareProvider);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapInteraction is created in onCreateView; restoreState there reads what is saved here.
        mapInteraction.saveState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (favoriteController != null) {
            favoriteController.setupMenu(menu, inflater);
        }
        inflater.inflate(MiscRes.activity_route, menu);

        inflater.inflate(MiscRes.tsi_share, menu);
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(IdRes.share));
        shareProvider.setOnShareTargetSelectedListener(new ShareTargetListener(this));
        // Building the share intent also records a route view when it succeeds. Without an intent,
        // the share item is hidden and disabled.
        Intent intent = buildShareIntent();
        if (intent != null) {
            shareProvider.setShareIntent(intent);
        } else {
            menu.findItem(IdRes.share).setVisible(false);
            menu.findItem(IdRes.share).setEnabled(false);
        }

        // The detail item may be absent from the inflated menu, hence the lookup check.
        if (menu.findItem(IdRes.detail) != null) {
            if (mRoute == null) {
                menu.findItem(IdRes.detail).setVisible(false);
                menu.findItem(IdRes.detail).setEnabled(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Intent intent = buildShareIntent();
        if (intent != null && shareProvider != null) {
            shareProvider.setShareIntent(intent);
            menu.findItem(IdRes.share).setVisible(true);
            menu.findItem(IdRes.share).setEnabled(true);
        } else {
            menu.findItem(IdRes.share).setVisible(false);
            menu.findItem(IdRes.share).setEnabled(false);
        }

        if (menu.findItem(IdRes.detail) != null) {
            if (mRoute != null && showDetails) {
                menu.findItem(IdRes.detail).setVisible(true);
                menu.findItem(IdRes.detail).setEnabled(true);
            } else {
                menu.findItem(IdRes.detail).setVisible(false);
                menu.findItem(IdRes.detail).setEnabled(false);
            }
        }
    }

    /**
     * Returns null when detached or when ShareHelper gives no intent. Each intent that is built
     * calls recordRouteView, so menu creation and each menu preparation can record a view.
     */
    private Intent buildShareIntent() {
        if (!isAdded()) {
            return null;
        }
        Intent intent = ShareHelper.createIntent(getActivity(), mSettings, mRoute);
        if (intent != null) {
            recordRouteView();
        }
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favorite controller gets the first chance at any item and consumes it by returning
        // true.
        if (favoriteController != null) {
            if (favoriteController.handleMenuItem(item)) {
                return true;
            }
        }
        if (item.getItemId() == IdRes.detail) {
            Intent intent = new Intent(getActivity(), GenericActivity.class);
            // Copies the arguments so the added fragment_class key does not change this fragment's
            // own bundle. GenericActivity then opens DetailFragment with the same id and data
            // source.
            Bundle extras = (Bundle) getFragmentArguments().clone();
            extras.putString("fragment_class", DetailFragment.class.getCanonicalName());
            intent.putExtras(extras);
            startActivity(intent);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Prefers the fragment arguments and falls back to the hosting activity's intent extras. It
     * logs an error and returns null when neither exists.
     */
    protected Bundle getFragmentArguments() {
        if (getArguments() != null) {
            return getArguments();
        } else if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            return getActivity().getIntent().getExtras();
        } else {
            AppLogger.log(Log.ERROR, TAG, FennovoFragment.class.getSimpleName() + " has no Arguments!");
            return null;
        }
    }

    /**
     * Records a view only when attached and a route is loaded, keyed by the route's slug.
     */
    public void recordRouteView() {
        if (isAdded() && mRoute != null) {
            RouteViewTracker.recordView(getActivity(), mRoute.getSlug());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the map controls can act on location permission results.
        mapInteraction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Writes the data source and id that loadRoute reads, plus the style key.
     */
    public static void putDetailArguments(Bundle extras, final String dataSource, final String id, final String style) {
        extras.putString(DetailFragment.ARG_DATA_SOURCE, dataSource);
        extras.putString(DetailFragment.ARG_ID, id);
        extras.putString(DetailFragment.ARG_STYLE, style);
    }

    /**
     * Caches the route first so loadRoute finds it in PointOfInterestCache by the same type and
     * id. The screen then shows it without waiting for a request; any other kind of entry throws.
     */
    public static void putPoiArguments(Bundle extras, final Context context,
                                       final PointOfInterest pointOfInterest, final String style) {
        if (pointOfInterest instanceof Route) {
            PointOfInterestCache.getInstance(context).add(pointOfInterest);
            putDetailArguments(extras, pointOfInterest.getType(), pointOfInterest.getId(), style);
        } else {
            throw new RuntimeException("Only routes can be displayed here");
        }
    }

    /**
     * These static accessors give the route screen's listeners and callbacks access to its
     * private state.
     */
    public static void loadRoute(RouteFragment fragment) {
        fragment.loadRoute();
    }

    public static void showRoute(RouteFragment fragment, Route route) {
        fragment.showRoute(route);
    }

    public static void showError(RouteFragment fragment, Exception exception) {
        fragment.showError(exception);
    }

    public static Route getRoute(RouteFragment fragment) {
        return fragment.mRoute;
    }

    /**
     * routeDrawn is set only inside showRoute's one-time setup.
     */
    public static boolean isRouteDrawn(RouteFragment fragment) {
        return fragment.routeDrawn;
    }

    public static void zoomToBounds(RouteFragment fragment, BoundingBoxE6 boundingBoxE6) {
        fragment.zoomToBounds(boundingBoxE6);
    }

    public static void applyMarkerEnabled(RouteFragment fragment, boolean enabled) {
        fragment.applyMarkerEnabled(enabled);
    }

    public static void setMapSettled(RouteFragment fragment) {
        fragment.mapSettled = true;
    }

    /**
     * Null until onCreateView has run.
     */
    public static ElevationProfileView getElevationProfile(RouteFragment fragment) {
        return fragment.elevationProfile;
    }

    public static MarkerOverlay getElevationMarker(RouteFragment fragment) {
        return fragment.elevationMarker;
    }

    public static ProgressBar getProgressBar(RouteFragment fragment) {
        return fragment.progressBar;
    }

    /**
     * Null in layouts without a sliding drawer, as well as before onCreateView.
     */
    public static SlidingDrawer getDrawer(RouteFragment fragment) {
        return fragment.drawer;
    }
}
