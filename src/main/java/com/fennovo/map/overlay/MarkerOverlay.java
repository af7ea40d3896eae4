package com.fennovo.map.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * One marker at a point that can be moved, e.g. the position picked on an elevation profile.
 * Nothing is drawn until a location is set. The drawable's bounds place it around the point.
 */
public class MarkerOverlay extends Overlay {
    private final Drawable marker;
    private final Point screenPoint = new Point();
    private GeoPoint location;

    public MarkerOverlay(Context context, Drawable marker) {
        super(context);
        this.marker = marker;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || location == null) {
            return;
        }
        mapView.getProjection().toPixels(location, screenPoint);
        drawAt(canvas, marker, screenPoint.x, screenPoint.y, false, mapView.getMapOrientation());
    }
}
