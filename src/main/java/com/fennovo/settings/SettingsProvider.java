package com.fennovo.settings;

import android.content.Context;
import android.graphics.PointF;

/**
 * The settings the map, route and elevation views read, apart from where they are loaded from.
 * FennovoSettings fills them from the config.
 */
public abstract class SettingsProvider {

	public enum Unit {
		Meter, Feet
	}

	public abstract Context getApplicationContext();

	public abstract String getAPIKey();

	public abstract String getLanguage();

	public abstract PointF getMarkerAnchor();

	public abstract PointF getCalloutOffset();

	public abstract String getGeocoderURL();

	public abstract int getRouteColor();

	public abstract float getRouteThickness();

	public abstract ElevationProfileSettings getElevationProfileSettings();

	public abstract Unit getCurrentUnit();

	public abstract String getMBTilesURL();

	public abstract String getRouteUrl();

	/**
	 * The POI search URL, the config's poi.itemStream.
	 */
	public abstract String getPoiURL();

	/**
	 * A map tile with more POIs than this shows them as one cluster.
	 */
	public int getClusterThreshold() {
		return 50;
	}
}
