package com.fennovo.travelmodule.model;

import com.fennovo.model.Vertice;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsCalculator;

/**
 * One stage of a tour. The JSON gives the places and the file URLs; the route, its points, bounds
 * and length, the map URLs and the tile state are filled in on the device.
 */
public class Stage {
    private String route_url;
    private String elevation_url;
    private String staticmap_url;
    private String mbtiles;
    private long mbtiles_size;
    private Place start;
    private Place end;
    private Place radwegReisenOffice;

    private transient boolean hasMBTiles;
    private transient List<Vertice> route;
    private transient ArrayList<GeoPoint> geoPoints;
    private transient BoundingBoxE6 boundingBox;
    private transient double length;
    private transient String staticmap;
    private transient String mbtilesURL;

    /**
     * Fills the points, bounds and length from the route, and the map URLs: the static map at the
     * given pixel size and the MBTiles download.
     */
    void precalculate(SettingsCalculator calculator, int staticMapSize) {
        geoPoints = new ArrayList<GeoPoint>();
        length = 0;
        for (int i = 0; i < route.size(); i++) {
            geoPoints.add(new GeoPoint(route.get(i).getLatitude(), route.get(i).getLongitude()));
            if (i > 0) {
                length += route.get(i - 1).distanceTo(route.get(i));
            }
        }
        boundingBox = BoundingBoxE6.fromGeoPoints(geoPoints);
        staticmap = staticmap_url == null ? null : staticmap_url.replace("[size]", String.valueOf(staticMapSize));
        mbtilesURL = calculator.getMBTilesURL(mbtiles);
    }

    long getMBTilesSize() {
        return mbtiles_size;
    }

    public Place getStart() {
        return start;
    }

    public Place getEnd() {
        return end;
    }

    public Place getRadwegReisenOffice() {
        return radwegReisenOffice;
    }

    public String getRoute_url() {
        return route_url;
    }

    public String getElevation_url() {
        return elevation_url;
    }

    public String getMBTilesURL() {
        return mbtilesURL;
    }

    public String getStaticmap() {
        return staticmap;
    }

    /** In metres. */
    public double getLength() {
        return length;
    }

    public ArrayList<GeoPoint> getGeoPoints() {
        return geoPoints;
    }

    public BoundingBoxE6 getBoundingBox() {
        return boundingBox;
    }

    public boolean hasMBTiles() {
        return hasMBTiles;
    }

    public void setHasMBTiles(boolean hasMBTiles) {
        this.hasMBTiles = hasMBTiles;
    }

    public void setRoute(List<Vertice> route) {
        this.route = route;
    }
}
