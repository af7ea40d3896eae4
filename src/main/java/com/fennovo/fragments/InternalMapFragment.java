/*
 * Sets up the map for one sidebar entry. onAttach reads the host activity, application, settings
 * and the entry from the ARG_MENU_ITEM argument. onCreate, which needs those fields, builds one
 * FilterHost per resource name and passes the settings and request queues to the base class.
 * onCreateView sets the zoom and centre, sets the POI click listener and shows each FilterHost.
 */
package com.fennovo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.FennovoApplication;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.SidebarMenuItem;

import org.osmdroid.util.GeoPoint;

import unnamed.ColorRes;
import unnamed.FilterHost;
import unnamed.MapPoiClickListener;

/**
 * The map of a sidebar entry: its resources' POIs (one FilterHost each, in the entry's order),
 * centred on the "Latitude"/"Longitude" arguments or else on the config's default position.
 */
public class InternalMapFragment extends FennovoMapFragment {

    public SidebarMenuItem menuItem;
    public FennovoSettings settings;
    public AppCompatActivity activity;
    public FennovoApplication application;
    public FilterHost[] resourceStates;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity and its application a FennovoApplication, or these
        // casts throw ClassCastException.
        activity = (AppCompatActivity) context;
        application = (FennovoApplication) activity.getApplication();
        settings = application.getSettings();
        menuItem = getArguments().getParcelable(FennovoFragment.ARG_MENU_ITEM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array keeps the entry's order, so resourceStates[i] always belongs to resources[i].
        String[] resources = menuItem.getResources();
        resourceStates = new FilterHost[resources.length];
        for (int i = 0; i < resources.length; i++) {
            POIResource resource = settings.getResource(resources[i]);
            resourceStates[i] = new FilterHost(resources[i], resource.usesRoutes());
            // Every resource gets the same accent colour; only the name, route flag and label
            // provider differ between them.
            resourceStates[i].setColor(ContextCompat.getColor(activity, ColorRes.AccentColor));
            resourceStates[i].setLabelProvider(resource.getMarkerNameResolver());
        }
        // Given to the base class in onCreate, so they are already set when onCreateView calls
        // showResources.
        setSettingsProvider(settings);
        setRequestQueues(application.getAppServices().getRequestQueue(),
                application.getAppServices().getPoiService());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getMapArguments();
        // The cast to int drops any fraction of the configured zoom, so 13.7 becomes 13.
        mapView.getController().setZoom((int) settings.getMapSettings().getDefaultZoom());
        // Both keys are needed; with only one of them the config's default position is used.
        // getMapArguments is public and not final, so a subclass can take the position from other
        // arguments.
        if (arguments.containsKey("Latitude") && arguments.containsKey("Longitude")) {
            mapView.getController().setCenter(new GeoPoint(arguments.getDouble("Latitude"), arguments.getDouble("Longitude")));
        } else {
            mapView.getController().setCenter(new GeoPoint(settings.getMapSettings().getDefaultLatitude(),
                    settings.getMapSettings().getDefaultLongitude()));
        }
        setPoiClickListener(new MapPoiClickListener(this));
        for (FilterHost resourceState : resourceStates) {
            showResources(resourceState);
        }
        return view;
    }

    public Bundle getMapArguments() {
        return getArguments();
    }

    /**
     * Shows the user's position and keeps the map on it; the location permission is granted.
     */
    public void enableLocation() {
        mapView.enableLocation();
        mapView.followLocation();
    }

    public void clearSelection() {
        clearRoute();
    }

    /**
     * Draws the line of a route POI that came without its points.
     */
    public void showPoi(String type, String id) {
        showRoute(type, id);
    }
}
