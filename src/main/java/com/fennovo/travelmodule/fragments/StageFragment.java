/*
 * Shows one stage of a tour on a map: the route line, the user's position, callouts with phone
 * numbers for start, end and office, an optional offline tile archive, and an elevation profile in
 * a sliding drawer. onCreate finds the tour by the filter argument, first in TourCache and
 * otherwise by loading and caching it, then picks the stage from the "stage" argument. Without a
 * tour the activity is finished, and the view and start/stop methods return early. Elevation data
 * is requested through the executor when absent and reused otherwise. The instance is retained, so
 * the data survives rebuilt views. The height marker overlay only changes state after the profile
 * has been set up.
 */
package com.fennovo.travelmodule.fragments;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.map.overlay.CalloutOverlay;
import com.fennovo.map.overlay.MarkerOverlay;
import com.fennovo.map.overlay.POIOverlay;
import com.fennovo.map.overlay.RouteOverlay;
import com.fennovo.travelmodule.model.Place;
import com.fennovo.travelmodule.model.Stage;
import com.fennovo.travelmodule.model.Tour;
import com.fennovo.views.ElevationProfileView;
import com.fennovo.views.MapControls;
import com.fennovo.views.FennovoMapView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MBTilesFileArchive;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

import unnamed.BitmapCache;
import unnamed.ColorIds;
import unnamed.DialogHelper;
import unnamed.DialogType;
import unnamed.DialPoiClickListener;
import unnamed.ElevationData;
import unnamed.ElevationLoader;
import unnamed.FilterHost;
import unnamed.LayoutIds;
import unnamed.LocationOverlay;
import unnamed.MapInteractionController;
import unnamed.MapLocationListener;
import unnamed.PhoneCalloutItem;
import unnamed.StageDrawerCloseListener;
import unnamed.StageDrawerOpenListener;
import unnamed.StageLayoutListener;
import unnamed.StageLoadCallback;
import unnamed.StageMarkerLabelProvider;
import unnamed.StageTouchListener;
import unnamed.StringRes;
import unnamed.ToursLoader;
import unnamed.TourCache;
import unnamed.ViewIds;

public class StageFragment extends FennovoFragment {
    /**
     * Key of the argument that holds the tour filter: the class's canonical name followed by
     * ".tour".
     */
    public static final String TOUR_EXTRA = StageFragment.class.getCanonicalName() + ".tour";

    private static final String TAG = StageFragment.class.getSimpleName();

    /**
     * One layer named "poi", coloured with the action bar colour; POIOverlay receives this list.
     */
    private List<FilterHost> poiLayers;
    private ElevationData elevationData;

    private CalloutOverlay calloutOverlay;
    private FennovoMapView mapView;

    private ElevationProfileView elevationView;
    private SlidingDrawer drawer;
    private MarkerOverlay markerOverlay;
    private MapControls mapControls;
    private MapInteractionController mapInteraction;

    private Stage stage;
    private Tour tour;
    private int stageIndex;

    /**
     * profileReady becomes true in initElevationProfile, and setMarkerEnabled ignores calls until
     * then; viewReady becomes true after the first view build, so later builds of the retained
     * instance skip the layout listener.
     */
    private boolean profileReady = false;
    private boolean viewReady = false;

    private LocationOverlay locationOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filter = getFragmentArguments().getString(TOUR_EXTRA);
        ToursLoader loader = new ToursLoader(getActivity(), settings);
        loader.setFilter(filter);

        tour = TourCache.getInstance(getActivity()).getFromCache(filter, "");

        if (tour == null) {
            try {
                // The first tour matching the filter is used; any exception, such as an empty
                // result, is printed and leaves tour null for the check below.
                tour = loader.loadTours().get(0);
                TourCache.getInstance(getActivity()).storeTour(tour);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without its tour there is no stage to show, so the screen closes.
        if (tour == null) {
            getActivity().finish();
            return;
        }

        stageIndex = getFragmentArguments().getInt("stage");
        // The "stage" argument must lie within the tour's stage list, or get throws here.
        stage = tour.getStages().get(stageIndex);

        poiLayers = new ArrayList<FilterHost>();
        FilterHost stageMarkers = new FilterHost("poi", false);
        stageMarkers.setColor(getResources().getColor(ColorIds.ActionBarColorSolid));
        stageMarkers.setLabelProvider(new StageMarkerLabelProvider(this));
        poiLayers.add(stageMarkers);
        // Only reached with a tour, because the null case returns earlier.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the early return in onCreate, since stage and tour are needed for every view
        // below.
        if (tour == null) {
            return null;
        }
        View contentView = inflater.inflate(LayoutIds.fragment_stage, container, false);

        mapControls = (MapControls) contentView.findViewById(ViewIds.map_controls);
        mapView = (FennovoMapView) contentView.findViewById(ViewIds.MapView);
        // The map starts at zoom 13 on the centre of the stage bounding box; only the first build
        // also adds a global-layout listener.
        mapView.getController().setZoom(13);
        mapView.getController().setCenter(stage.getBoundingBox().getCenter());
        if (savedInstanceState == null && !viewReady) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new StageLayoutListener(this));
        }

        // Overlays are drawn in the order they are added, so the route lies beneath the position,
        // the height marker and the callouts.
        RouteOverlay route = new RouteOverlay(settings.getRouteColor(), getActivity(), stage.getGeoPoints());
        route.setStrokeWidth(settings.getRouteThickness());
        mapView.getOverlayManager().add(route);

        locationOverlay = new LocationOverlay(getActivity(), Color.BLUE, mapView);
        locationOverlay.setLocationEnabled(true);
        mapView.getOverlayManager().add(locationOverlay);

        mapInteraction = new MapInteractionController(getActivity(), mapControls, mapView, locationOverlay);
        mapInteraction.setListener(new StageTouchListener(this));

        Bitmap heightMarker = BitmapCache.getInstance(getActivity()).getBitmap("map/marker/heightPositionMarker.png");
        Drawable icon = POIOverlay.setBounds(new BitmapDrawable(getResources(), heightMarker), settings);
        markerOverlay = new MarkerOverlay(getActivity(), icon);
        mapView.getOverlayManager().add(markerOverlay);
        // The height marker starts hidden; it is shown only through setMarkerEnabled once the
        // profile is ready.
        markerOverlay.setEnabled(false);

        calloutOverlay = new POIOverlay(getActivity(), mapView, settings, poiLayers);
        calloutOverlay.setOnCalloutClickedListener(new DialPoiClickListener(this));
        // All three callouts are added and finishItems is called before the overlay joins the map.
        addStageMarkers();
        mapView.getOverlayManager().add(calloutOverlay);

        if (savedInstanceState != null) {
            // Map interaction state is restored only after all overlays exist.
            mapInteraction.restoreState(savedInstanceState);
        }

        if (stage.hasMBTiles()) {
            // The archive lives in the app's files directory under "tours", named by the tour for
            // this stage index.
            File mbTilesFile = new File(getActivity().getFilesDir() + "/tours", tour.getMBTileFilename(stageIndex));

            try {
                MBTilesFileArchive mbtiles = MBTilesFileArchive.getDatabaseFileArchive(mbTilesFile);
                ITileSource tileSource = mapView.getTileProvider().getTileSource();
                // The offline provider uses the map's current tile source, and the new provider
                // array holds only this provider, so tiles come from the archive.
                MapTileFileArchiveProvider offlineProvider = new MapTileFileArchiveProvider(new SimpleRegisterReceiver(getActivity()),
                        tileSource, new IArchiveFile[] {mbtiles});
                mapView.setTileProvider(new MapTileProviderArray(tileSource, new SimpleRegisterReceiver(getActivity()),
                        new MapTileModuleProviderBase[] {offlineProvider}));
            } catch (Exception e) {
                DialogHelper.showDialog(DialogType.Error,
                        getActivity(), settings, getString(StringRes.stage_failedToApplyMap),
                        getString(StringRes.stage_failedToApplyMap_detail));
                // On failure the user is told, the file is deleted and the stage flag is cleared,
                // so later view builds do not try the archive again.
                mbTilesFile.delete();
                stage.setHasMBTiles(false);
            }
        }

        elevationView = (ElevationProfileView) contentView.findViewById(ViewIds.heightprofileview);
        elevationView.initPaints(settings);
        drawer = (SlidingDrawer) contentView.findViewById(ViewIds.slidingDrawer);

        // Missing data starts an asynchronous load; data kept from an earlier build is applied at
        // once.
        if (elevationData == null) {
            appServices.execute(new ElevationLoader(this), new StageLoadCallback(this));
        } else {
            initElevationProfile();
        }

        viewReady = true;

        drawer.setOnDrawerCloseListener(new StageDrawerCloseListener(this));
        drawer.setOnDrawerOpenListener(new StageDrawerOpenListener(this));

        return contentView;
    }

    private void initElevationProfile() {
        profileReady = true;
        // The marker follows the drawer: open means shown, closed means hidden.
        if (drawer.isOpened()) {
            setMarkerEnabled(true);
        } else {
            setMarkerEnabled(false);
        }
        // The profile receives the data here and gets a listener built with this fragment.
        elevationView.setHeight(elevationData);
        elevationView.setGeoPointSelectedListener(new MapLocationListener(this));
    }

    private void setMarkerEnabled(boolean enabled) {
        if (profileReady) {
            markerOverlay.setEnabled(enabled);
            // invalidate redraws the map so the change shows at once.
            mapView.invalidate();
        }
    }

    private void addStageMarkers() {
        // Keys "0", "1" and "2" identify start, end and office; addPlaceCallout checks "2" to pick
        // the office marker.
        addPlaceCallout(stage.getStart(), "0");
        addPlaceCallout(stage.getEnd(), "1");
        addPlaceCallout(stage.getRadwegReisenOffice(), "2");
        calloutOverlay.finishItems();
    }

    private void addPlaceCallout(Place placemark, String key) {
        BitmapCache cache = BitmapCache.getInstance(getActivity());
        // The callout subtitle has three lines: telephone, street and place name.
        PhoneCalloutItem poiCallout = new PhoneCalloutItem(this,
                new GeoPoint(placemark.getCoordinate().getLatitude(), placemark
                        .getCoordinate().getLongitude()), placemark.getHotel_name(),
                String.format("%s\n%s\n%s", placemark.getHotel_telephone(),
                        placemark.getHotel_street(),
                        placemark.getPlace_name()), key, cache
                .getBitmap("map/marker/otherIcon.png"), getResources()
                .getColor(ColorIds.ActionBarColorSolid), null);
        // "2" marks the office entry
        if (key.equalsIgnoreCase("2")) {
            poiCallout
                    .setMarker(CalloutOverlay.setBounds(new BitmapDrawable(
                            getResources(), cache
                            .getBitmap("map/marker/officeMarker.png")), settings));
        } else {
            poiCallout
                    .setMarker(CalloutOverlay.setBounds(new BitmapDrawable(
                            getResources(), cache
                            .getBitmap("map/marker/otherMarker.png")), settings));
        }

        // The marker hotspot is set to NONE, and the telephone is kept on the item's phone field.
        poiCallout.setMarkerHotspot(OverlayItem.HotspotPlace.NONE);
        poiCallout.phone = placemark.getHotel_telephone();
        calloutOverlay.addItem(poiCallout);
    }

    /**
     * Static accessors and setters that reach the private state and steps of the given fragment.
     */
    public static void setMarkerEnabled(StageFragment fragment, boolean enabled) {
        fragment.setMarkerEnabled(enabled);
    }

    public static void setElevationData(StageFragment fragment, ElevationData elevationData) {
        fragment.elevationData = elevationData;
    }

    public static void updateElevationProfile(StageFragment fragment) {
        fragment.initElevationProfile();
    }

    public static MarkerOverlay getMarkerOverlay(StageFragment fragment) {
        return fragment.markerOverlay;
    }

    public static Tour getTour(StageFragment fragment) {
        return fragment.tour;
    }

    public static int getStageIndex(StageFragment fragment) {
        return fragment.stageIndex;
    }

    public static Stage getStage(StageFragment fragment) {
        return fragment.stage;
    }

    public static FennovoMapView getMapView(StageFragment fragment) {
        return fragment.mapView;
    }

    public static SlidingDrawer getDrawer(StageFragment fragment) {
        return fragment.drawer;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tour == null) {
            return;
        }
        // Position updates run only while the fragment is started; onStop stops them.
        locationOverlay.startUpdates(getActivity());

        // Zoom buttons show when the preference is missing.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mapControls.setZoomVisible(preferences.getBoolean("pref_zoombtn", true));

        // The stage number in the title is the index plus one, so index 0 shows as stage 1.
        getActionBarCompat().setTitle(tour.getProduct_name() + " - "
                + String.format(getString(StringRes.tour_stage), stageIndex + 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tour == null) {
            return;
        }
        locationOverlay.stopUpdates(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map interaction state that onCreateView restores from the Bundle.
        mapInteraction.saveState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed on to the map interaction controller.
        mapInteraction.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
