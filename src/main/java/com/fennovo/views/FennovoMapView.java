package com.fennovo.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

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
     * Shows the box with a margin of the given part of its size on each side, e.g. 0.1.
     */
    public void zoomToBoundingBox(BoundingBoxE6 box, float padding) {
        zoomToBoundingBox(box.increaseByScale(1 + 2 * padding));
    }
}
