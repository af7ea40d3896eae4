package com.fennovo.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.MapView;

import unnamed.LocationOverlay;
import unnamed.MapViewHost;

/**
 * The app's map: multi-touch, tiles only from what is stored on the device, and the user's
 * position (shown once setUserLocationDisplayed(true) and enableLocation were called; its updates
 * run between start and stop).
 */
public class FennovoMapView extends MapView implements MapViewHost {

    private final LocationOverlay locationOverlay;

    public FennovoMapView(Context context) {
        this(context, null);
    }

    public FennovoMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screens add the map to their container without layout parameters; it fills it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setMultiTouchControls(true);
        setUseDataConnection(false);
        locationOverlay = new LocationOverlay(context, Color.BLUE, this);
    }

    public void start() {
        locationOverlay.startUpdates(getContext());
    }

    public void stop() {
        locationOverlay.stopUpdates(getContext());
    }

    public void setUserLocationDisplayed(boolean displayed) {
        getOverlayManager().remove(locationOverlay);
        if (displayed) {
            getOverlayManager().add(locationOverlay);
        }
    }

    /**
     * True once the map has been laid out, so that it shows its area.
     */
    public boolean isShowingContent() {
        return isLayoutOccurred();
    }

    /**
     * Starts the position updates; call once the location permission is granted.
     */
    public void enableLocation() {
        locationOverlay.setLocationEnabled(true);
        locationOverlay.startUpdates(getContext());
    }

    /**
     * Keeps the map centred on the user's position.
     */
    public void followLocation() {
        locationOverlay.setFollowing(true);
    }

    /**
     * Shows the box, keeping padding pixels free on each side: the closest zoom at which it fits,
     * centred on it.
     */
    public void zoomToBoundingBox(BoundingBoxE6 box, float padding) {
        double width = Math.max(1, getWidth() - 2 * padding) / 256.0;
        double height = Math.max(1, getHeight() - 2 * padding) / 256.0;
        double lonShare = (box.getLonEastE6() - box.getLonWestE6()) / 1E6 / 360;
        double latShare = mercatorY(box.getLatSouthE6() / 1E6) - mercatorY(box.getLatNorthE6() / 1E6);
        double zoom = Math.floor(Math.min(Math.log(width / lonShare), Math.log(height / latShare)) / Math.log(2));
        getController().setZoom((int) Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom)));
        getController().setCenter(box.getCenter());
    }

    /**
     * The latitude's place on the Mercator map, from 0 (top) to 1 (bottom).
     */
    private static double mercatorY(double latitude) {
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }
}
