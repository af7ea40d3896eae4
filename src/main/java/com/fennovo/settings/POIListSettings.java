/*
 * Reads the list-row display flags from JSON. Each flag is stored as an integer and counts as true
 * only when it equals 1.
 */
package com.fennovo.settings;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

public class POIListSettings {

	public POIListSettings(JsonObject root, Context context) {
		super();
		// Values other than 1, such as 0 or 2, give false; a missing key among these six throws.
		imageVisible = root.get("imageVisible").getAsInt() == 1;
		titleVisible = root.get("titleVisible").getAsInt() == 1;
		subTitleVisible = root.get("subTitleVisible").getAsInt() == 1;
		subsubTitleVisible = root.get("subSubTitleVisible").getAsInt() == 1;
		showDistanceInsteadOfSubtitle = root.get("showDistanceInsteadOfSubtitle").getAsInt() == 1;
		showRatingInsteadOfSubSubTitle = root.get("showRatingInsteadOfSubSubTitle").getAsInt() == 1;
		// Only categoryImagesVisible is optional: a missing or non-numeric value is caught, logged
		// as a warning and treated as false.
		try {
			categoryImagesVisible = root.get("categoryImagesVisible").getAsInt() == 1;
		} catch (Exception e) {
			categoryImagesVisible = false;
			Log.w(POIListSettings.class.getSimpleName(), "No categoryImagesVisible");

		}
	}

	/**
	 * Public mutable fields that callers read directly.
	 */
	public boolean imageVisible;
	public boolean titleVisible;
	public boolean subTitleVisible;
	public boolean subsubTitleVisible;
	public boolean showDistanceInsteadOfSubtitle;
	public boolean showRatingInsteadOfSubSubTitle;
	public boolean categoryImagesVisible;
}
