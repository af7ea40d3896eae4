package com.fennovo.settings;

/**
 * The part of the "routes" section read by Gson: the GPX download template.
 */
public class Routes extends Setting {

	private String gpxURL;

	/**
	 * Fills [type] (the POI resource) and [id]. For example .../gpx/[type]/[id] with routes and 7
	 * gives .../gpx/routes/7.
	 */
	public String getGpxURL(String type, String id) {
		return gpxURL.replace("[type]", type).replace("[id]", id);
	}

	@Override
	public void setRoot(FennovoSettings root) {
		super.setRoot(root);
		gpxURL = replaceWildcard(gpxURL);
	}
}
