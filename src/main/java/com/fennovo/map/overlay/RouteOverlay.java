package com.fennovo.map.overlay;

import android.content.Context;

import com.fennovo.model.Vertice;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.PathOverlay;

import java.util.List;

import unnamed.VerticeList;

/**
 * A route drawn as a line in the given colour: from a Route's or ElevationData's points or from
 * a list of GeoPoints.
 */
public class RouteOverlay extends PathOverlay {

    public RouteOverlay(int color, Context context, VerticeList route) {
        super(color, context);
        Vertice spare = new Vertice();
        for (int i = 0; i < route.getPointCount(); i++) {
            route.fillVertice(i, spare);
            addPoint(spare.getLatitude(), spare.getLongitude());
        }
    }

    public RouteOverlay(int color, Context context, List<GeoPoint> points) {
        super(color, context);
        for (GeoPoint point : points) {
            addPoint(point);
        }
    }

    public void setStrokeWidth(float width) {
        getPaint().setStrokeWidth(width);
    }
}
