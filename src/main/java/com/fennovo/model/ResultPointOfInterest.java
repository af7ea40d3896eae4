package com.fennovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.osmdroid.util.GeoPoint;

/**
 * One POI of a search answer, with what the search found about it: its score and its distances
 * from the searched position to the start and the end (NaN when no position was sent).
 */
public class ResultPointOfInterest implements Parcelable {

    public static final Parcelable.Creator<ResultPointOfInterest> CREATOR = new Parcelable.Creator<ResultPointOfInterest>() {
        @Override
        public ResultPointOfInterest createFromParcel(Parcel source) {
            return new ResultPointOfInterest(source);
        }

        @Override
        public ResultPointOfInterest[] newArray(int size) {
            return new ResultPointOfInterest[size];
        }
    };

    private final PointOfInterest poi;
    private final double score;
    private final double startDistance;
    private final double endDistance;
    private boolean withinClusterThreshold = true;

    public ResultPointOfInterest(PointOfInterest poi, double score, double startDistance, double endDistance) {
        this.poi = poi;
        this.score = score;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
    }

    private ResultPointOfInterest(Parcel in) {
        poi = in.readParcelable(PointOfInterest.class.getClassLoader());
        score = in.readDouble();
        startDistance = in.readDouble();
        endDistance = in.readDouble();
        withinClusterThreshold = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poi, flags);
        dest.writeDouble(score);
        dest.writeDouble(startDistance);
        dest.writeDouble(endDistance);
        dest.writeByte((byte) (withinClusterThreshold ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PointOfInterest getPoi() {
        return poi;
    }

    public double getScore() {
        return score;
    }

    public double getStartDistance() {
        return startDistance;
    }

    public double getEndDistance() {
        return endDistance;
    }

    public GeoPoint getPosition() {
        return new GeoPoint(poi.getCenterLatitude(), poi.getCenterLongitude());
    }

    /**
     * False when the POI came from a map tile holding more POIs than the cluster threshold; the
     * map then shows the tile's cluster instead of the POI.
     */
    public boolean isWithinClusterThreshold() {
        return withinClusterThreshold;
    }

    public void setWithinClusterThreshold(boolean withinClusterThreshold) {
        this.withinClusterThreshold = withinClusterThreshold;
    }
}
