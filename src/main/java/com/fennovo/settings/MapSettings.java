/*
 * Reads map defaults from JSON at construction: the starting latitude, longitude and zoom from the
 * defaultPosition object, plus the location search and local clustering flags. Of these, only
 * location search can change afterwards.
 */
package com.fennovo.settings;

import com.google.gson.JsonObject;

public class MapSettings {

	/**
	 * Every key here is required. A missing key makes get return null, and the getAs call that
	 * follows then throws.
	 */
	public MapSettings(JsonObject root) {

		JsonObject position = root.get("defaultPosition").getAsJsonObject();
		this.defaultLatitude = position.get("lat").getAsDouble();
		this.defaultLongitude = position.get("lng").getAsDouble();
		this.defaultZoom = position.get("zoom").getAsDouble();
        this.mAllowLocationSearch = root.get("allowLocationSearch").getAsBoolean();
        this.mEnableLocalClustering = root.get("enableLocalClustering").getAsBoolean();
	}

	/**
	 * These three fields are package-private, so other classes in this package can read them
	 * without the getters.
	 */
	double defaultLatitude;
	double defaultLongitude;
	double defaultZoom;
    private boolean mAllowLocationSearch;
    private boolean mEnableLocalClustering;

    public double getDefaultLatitude() {
        return this.defaultLatitude;
    }

    public double getDefaultLongitude() {
        return this.defaultLongitude;
    }

    public double getDefaultZoom() {
        return this.defaultZoom;
    }

    public boolean isLocationSearchAllowed() {
        return mAllowLocationSearch;
    }

    public void setAllowLocationSearch(boolean allowLocationSearch) {
        mAllowLocationSearch = allowLocationSearch;
    }

    public boolean isLocalClusteringEnabled() {
        return mEnableLocalClustering;
    }
}
