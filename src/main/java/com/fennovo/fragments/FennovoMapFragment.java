/*
 * Fragment that creates its own FennovoMapView, forwards the MapViewHost calls to it and manages
 * two optional layers: one route overlay and a POI layer. showRouteWithCallback draws a cached
 * route at once. Otherwise it starts a network elevation request and a local cache task side by
 * side, whose listeners report back through the static onRouteLoaded and onRouteError bridges. The
 * first result is drawn, and failure is reported on the second error. POI display goes to a
 * PoiManager that is created on the first showResources call and reused afterwards.
 */
package com.fennovo.fragments;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.fennovo.map.overlay.CalloutView;
import com.fennovo.map.overlay.POIOverlay.OnPOIClickedListener;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.FennovoMapView;

import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapListener;
import org.osmdroid.util.BoundingBoxE6;

import unnamed.BackgroundTask;
import unnamed.CachedRouteTask;
import unnamed.ElevationData;
import unnamed.ElevationErrorListener;
import unnamed.ElevationLoadCallback;
import unnamed.ElevationRequest;
import unnamed.FilterHost;
import unnamed.MapEventsListener;
import unnamed.MapTouchListener;
import unnamed.MapViewHost;
import unnamed.PoiManager;
import unnamed.PoiService;
import unnamed.RouteCache;
import unnamed.RouteCallback;
import unnamed.RouteSuccessListener;

/**
 * Hosts a FennovoMapView and draws one route and the POI layer on it. setSettingsProvider and
 * setRequestQueues must be called before showRoute or showResources, which throw otherwise.
 */
public class FennovoMapFragment extends Fragment implements MapViewHost {

    private SettingsProvider settingsProvider;
    public FennovoMapView mapView;
    private RouteOverlay routeOverlay;
    private ElevationRequest routeRequest;
    /**
     * Set once the first route result is drawn, so later results for the same load are ignored
     * until showRouteWithCallback resets it.
     */
    private boolean routeLoaded = false;
    /**
     * Counts route failures for the current load; the callback hears of failure when this reaches
     * 2.
     */
    private int errorCount = 0;
    /**
     * Stored through setRouteError. deliverError reports it unless it is a NullPointerException,
     * in which case fallbackError is reported instead.
     */
    private Exception routeError;
    private BackgroundTask<ElevationData> routeLoader;
    /**
     * Stored through setFallbackError and reported only in that NullPointerException case.
     */
    private Exception fallbackError;
    /**
     * Created lazily by showResources and released in onDestroy; null means no resources have been
     * shown since then.
     */
    private PoiManager poiManager;
    /**
     * Kept so that a PoiManager created later still receives a listener that was set earlier.
     */
    private OnPOIClickedListener poiClickListener;
    private RequestQueue requestQueue;
    private PoiService localRequestQueue;
    private CalloutView calloutView;
    private CalloutView secondaryCalloutView;
    private MapListener mapListener;
    private View.OnTouchListener touchListener;

    /*
     ***********************************************************************************************
     *** Initialisation
     ***********************************************************************************************
     */

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /**
     * showRouteWithCallback and showResources both need these queues and throw while either one is
     * null.
     */
    public void setRequestQueues(RequestQueue requestQueue, PoiService localRequestQueue) {
        this.requestQueue = requestQueue;
        this.localRequestQueue = localRequestQueue;
    }

    /*
     ***********************************************************************************************
     *** Fragment Lifecycle
     ***********************************************************************************************
     */

    public FennovoMapView getMapView() {
        // The view exists only after onCreateView has run, so calling this earlier throws.
        if (mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        }

        return this.mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each view creation builds a new map view in code, with mapEvents as its map listener and
        // a touch listener that receives this fragment.
        mapView = new FennovoMapView(getActivity());
        mapView.setId(5);
        mapView.setMapListener(mapEvents);
        mapView.setOnTouchListener(new MapTouchListener(this));

        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // mapView is not null here, because onCreateView creates it before onStart.
        mapView.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        mapView.stop();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Frees memory by clearing the loaded POIs and the map tile cache; the PoiManager itself
        // is kept.
        if (poiManager != null) {
            poiManager.clear();
        }
        if (mapView != null) {
            mapView.getTileProvider().clearTileCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the pending Volley request stops its response from being delivered after
        // destruction.
        if (routeRequest != null) {
            routeRequest.cancel();
        }

        if (poiManager != null) {
            // Nulled after destroy, so a later showResources builds a new manager.
            poiManager.destroy();
            poiManager = null;
        }
    }

    public void setUserLocationVisible(boolean visible) {
        if (mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        }

        mapView.setUserLocationDisplayed(visible);
    }

    public boolean isMapShowingContent() {
        // Unlike setUserLocationVisible, this has no guard and needs onCreateView to have run.
        return mapView.isShowingContent();
    }

    public void updateUserLocation(Location location) {
        // Location updates are dropped until a PoiManager exists.
        if (poiManager != null) {
            poiManager.updateLocation(location);
        }
    }

    /*
     ***********************************************************************************************
     *** Route Management
     ***********************************************************************************************
     */

    public void showRoute(String type, String id) {
        // Same as showRouteWithCallback, with no callback.
        showRouteWithCallback(type, id, null);
    }

    public void showRouteWithCallback(String type, String id, RouteCallback callback) {
        if (settingsProvider == null) {
            throw new RuntimeException("You need to provide a SettingsProvider");
        }
        if (localRequestQueue == null || requestQueue == null) {
            throw new RuntimeException("You need to Provide a Request and LocalRequestQueue");
        }

        // Loaders from a previous call are cancelled and all per-load state is reset before the
        // new load starts.
        if (routeRequest != null) {
            routeRequest.cancel();
        }

        if (routeLoader != null) {
            routeLoader.cancel();
        }

        this.routeError = null;
        this.fallbackError = null;
        this.routeLoaded = false;
        this.errorCount = 0;

        RouteCache cache = RouteCache.getInstance(getActivity().getApplicationContext());
        // On a cache hit the callback is called and the route is drawn synchronously; no request
        // or task starts.
        if (cache.getFromCache(type, id) != null) {
            ElevationData routePoints = cache.getFromCache(type, id);
            if (callback != null) {
                callback.onRouteLoaded(routePoints);
            }

            this.drawRoute(routePoints);
        } else {
            // On a cache miss two loaders run together: an ElevationRequest through the Volley
            // queue and a CachedRouteTask through the local queue. Both carry the callback, and
            // their outcomes meet in deliverRoute and deliverError.
            routeRequest = new ElevationRequest(this.settingsProvider,
                    new RouteSuccessListener(this, callback),
                    new ElevationErrorListener(this, callback),
                    getActivity(),
                    new FilterHost(type, true),
                    id);
            // Volley retry policy with a 2500 ms initial timeout, up to 3 retries and a backoff
            // multiplier of 1, which doubles the timeout on each retry: 2500, 5000, 10000, then
            // 20000 ms.
            routeRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
            requestQueue.add(routeRequest);

            routeLoader = new CachedRouteTask(this, cache, type, id);
            localRequestQueue.execute(routeLoader, new ElevationLoadCallback(this, type, id, callback));
        }
    }

    /**
     * Whichever result arrives first wins. For example, if the cache task returns before the
     * network request, its points are drawn and the later network result is dropped, because
     * routeLoaded is already true.
     */
    private void deliverRoute(ElevationData points, RouteCallback callback) {
        if (!this.routeLoaded) {
            if (callback != null) {
                callback.onRouteLoaded(points);
            }

            this.drawRoute(points);
            this.routeLoaded = true;
        }
    }

    /**
     * With two loaders in flight, failure is reported once, on the second error. A first error
     * alone, a third error or a null callback calls nothing.
     */
    private void deliverError(Exception e, RouteCallback callback) {
        errorCount++;
        if (errorCount == 2 && callback != null) {
            // When the stored route error is a NullPointerException, the fallback error is
            // reported as the cause.
            if (this.routeError instanceof NullPointerException) {
                callback.onRouteFailed(this.fallbackError);
            } else {
                callback.onRouteFailed(this.routeError);
            }
        }
    }

    /**
     * Skips drawing when the fragment is detached or has no view.
     */
    private void drawRoute(ElevationData routePoints) {
        if (!isAdded() || mapView == null) {
            return;
        }
        // The previous overlay is removed first, so the map holds at most one route overlay.
        if (routeOverlay != null) {
            mapView.getOverlayManager().remove(routeOverlay);
            routeOverlay = null;
        }

        // Colour and stroke width are read from the settings provider at draw time.
        routeOverlay = new RouteOverlay(settingsProvider.getRouteColor(), getActivity(), routePoints);
        routeOverlay.setStrokeWidth(settingsProvider.getRouteThickness());
        mapView.getOverlayManager().add(routeOverlay);
        // invalidate forces a redraw, so the new overlay shows at once.
        mapView.invalidate();
    }

    public void clearRoute() {
        // Cancels both loaders of showRoute, then removes the overlay and redraws the map.
        if (routeRequest != null) {
            routeRequest.cancel();
        }

        if (routeLoader != null) {
            routeLoader.cancel();
        }

        if (routeOverlay != null) {
            mapView.getOverlayManager().remove(routeOverlay);
            mapView.invalidate();
            routeOverlay = null;
        }
    }

    /*
     ***********************************************************************************************
     *** Resource Management
     ***********************************************************************************************
     */

    public void showResources(FilterHost filterHost) {
        // Checks run in this order: settings provider, view, then both queues; the first one
        // missing throws.
        if (settingsProvider == null) {
            throw new RuntimeException("You need to provide a SettingsProvider");
        }
        if (mapView == null) {
            throw new RuntimeException("Can only be used when the View has been instantiated.");
        }
        if (localRequestQueue == null || requestQueue == null) {
            throw new RuntimeException("You need to Provide a Request and LocalRequestQueue");
        }
        if (poiManager == null) {
            // Callout views are passed only when both are set; otherwise the shorter constructor
            // is used.
            if (calloutView != null && secondaryCalloutView != null) {
                poiManager = new PoiManager(getActivity(), settingsProvider, mapView, requestQueue, localRequestQueue, calloutView, secondaryCalloutView);
            } else {
                poiManager = new PoiManager(getActivity(), settingsProvider, mapView, requestQueue, localRequestQueue);
            }
            // Applies the listener stored by setPoiClickListener, which may have been set before
            // the manager existed.
            poiManager.setOnPOIClickedListener(poiClickListener);
        }

        // Every call reuses the same manager with the new filter.
        poiManager.show(filterHost);
    }

    public void hideResources() {
        // Clears the shown POIs but keeps the manager, so setPoiVisible and getPointsOfInterest
        // stay usable.
        if (poiManager != null) {
            poiManager.clear();
        }
    }

    public void setPoiClickListener(OnPOIClickedListener onPOIClickedListener) {
        this.poiClickListener = onPOIClickedListener;
        if (poiManager != null) {
            poiManager.setOnPOIClickedListener(poiClickListener);
        }
    }

    public void setPoiVisible(boolean visible) {
        // Needs showResources to have created the manager first.
        if (poiManager == null) {
            throw new RuntimeException("Can only be used when at least one resource is shown.");
        }
        poiManager.setVisible(visible);
    }

    @Override
    public void setMapListener(MapListener listener) {
        // Only stored; outside code reads it back through the static getMapListener.
        this.mapListener = listener;
    }

    public List<ResultPointOfInterest> getPointsOfInterest() {
        if (this.poiManager == null) {
            throw new RuntimeException("Can only be used when you display Resources");
        }

        return this.poiManager.getPointsOfInterest();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Stored for getTouchListener rather than set on the view.
        this.touchListener = listener;
    }

    @Override
    public IMapController getController() {
        // These MapViewHost methods delegate to mapView and need onCreateView to have run.
        return mapView.getController();
    }

    @Override
    public int getMaxZoomLevel() {
        return mapView.getMaxZoomLevel();
    }

    @Override
    public boolean canZoomIn() {
        return mapView.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return mapView.canZoomOut();
    }

    @Override
    public float getMapOrientation() {
        return mapView.getMapOrientation();
    }

    @Override
    public BoundingBoxE6 getBoundingBoxE6() {
        return mapView.getBoundingBoxE6();
    }

    /*
     ***********************************************************************************************
     *** MapEvent Management
     ***********************************************************************************************
     */

    private DelayedMapListener mapEvents = new DelayedMapListener(new MapEventsListener(this));

    /**
     * Static accessors give outside classes, which receive the fragment as an argument, access to
     * its private state.
     */
    public static PoiManager getPoiManager(FennovoMapFragment fragment) {
        return fragment.poiManager;
    }

    public static MapListener getMapListener(FennovoMapFragment fragment) {
        return fragment.mapListener;
    }

    public static View.OnTouchListener getTouchListener(FennovoMapFragment fragment) {
        return fragment.touchListener;
    }

    /**
     * Stores the exception and returns the stored value, so a caller can assign and use it in one
     * expression.
     */
    public static Exception setFallbackError(FennovoMapFragment fragment, Exception exception) {
        fragment.fallbackError = exception;
        return fragment.fallbackError;
    }

    /**
     * Bridge from route listeners into the private first-wins delivery.
     */
    public static void onRouteLoaded(FennovoMapFragment fragment, ElevationData elevationData, RouteCallback routeCallback) {
        fragment.deliverRoute(elevationData, routeCallback);
    }

    /**
     * Bridge from error listeners into the private two-error count.
     */
    public static void onRouteError(FennovoMapFragment fragment, Exception exception, RouteCallback routeCallback) {
        fragment.deliverError(exception, routeCallback);
    }

    public static Exception setRouteError(FennovoMapFragment fragment, Exception exception) {
        fragment.routeError = exception;
        return fragment.routeError;
    }

    public static Exception getRouteError(FennovoMapFragment fragment) {
        return fragment.routeError;
    }
}
