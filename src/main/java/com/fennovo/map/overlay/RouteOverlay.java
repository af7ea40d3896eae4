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
    // osmdroid's PathOverlay.addPoint takes micro-degrees (its IGeoPoint form hands it degrees).

    public RouteOverlay(int color, Context context, VerticeList route) {
        super(color, context);
        Vertice spare = new Vertice();
        for (int i = 0; i < route.getPointCount(); i++) {
            route.fillVertice(i, spare);
            addPoint(spare.getLatitudeMicro(), spare.getLongitudeMicro());
        }
    }

    public RouteOverlay(int color, Context context, List<GeoPoint> points) {
        super(color, context);
        for (GeoPoint point : points) {
            addPoint(point.getLatitudeE6(), point.getLongitudeE6());
        }
    }

    public void setStrokeWidth(float width) {
        getPaint().setStrokeWidth(width);
    }
}
