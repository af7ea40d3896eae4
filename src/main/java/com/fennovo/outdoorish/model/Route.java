/*
 * A plain holder of one route's values, written through setters and read through getters with no
 * checks or conversion; the nested Metadata carries the tracked metadata as its own object.
 */
package com.fennovo.outdoorish.model;

/**
 * A route of the outdoorish server, as its user and route answers carry it. Distance in metres,
 * altitude differences (up and back) in metres, bounds and start in degrees.
 */
public class Route {

    /**
     * Numeric here, while RouteCache and User.getFavorite match it as decimal text, so id 42 is
     * found under "42".
     */
    private int id;
    private String title;
    private String previewImage;
    private double distance;
    private int altitudeDifference;
    private int altitudeDifferenceBack;
    /**
     * Bounding box: north and south are latitudes, east and west are longitudes.
     */
    private double north;
    private double east;
    private double south;
    private double west;
    private double lat;
    private double lng;
    private double rating;
    private boolean isPremium;
    /**
     * Has no setter, and neither has tracked_metadata below, so both stay null on a route built
     * only through the setters.
     */
    private Metadata metadata;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setAltitudeDifference(int altitudeDifference) {
        this.altitudeDifference = altitudeDifference;
    }

    public void setAltitudeDifferenceBack(int altitudeDifferenceBack) {
        this.altitudeDifferenceBack = altitudeDifferenceBack;
    }

    public double getNorth() {
        return north;
    }

    public void setNorth(double north) {
        this.north = north;
    }

    public double getEast() {
        return east;
    }

    public void setEast(double east) {
        this.east = east;
    }

    public double getSouth() {
        return south;
    }

    public void setSouth(double south) {
        this.south = south;
    }

    public double getWest() {
        return west;
    }

    public void setWest(double west) {
        this.west = west;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The route's metadata object as the server sends it, holding the tracked metadata.
     */
    public static class Metadata {

        /**
         * Held as TrackedMetadata, whose values are plain name-to-string pairs.
         */
        private TrackedMetadata tracked_metadata;

        public TrackedMetadata getTracked_metadata() {
            return tracked_metadata;
        }
    }
}
