/*
 * Fills elevation profile settings from JSON. Sizes given in dp are scaled by display density, and
 * font sizes by scaledDensity. Axis and unit fonts (12 sp), marker size (12 dp), border width (1
 * dp), the current elevation font (16 sp), and the axis and font colors are fixed. Every JSON key
 * read here is required.
 */
package com.fennovo.settings;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.JsonObject;

public class TSElevationProfileSettings extends ElevationProfileSettings {

    public TSElevationProfileSettings(JsonObject elevationProfile, Context context, FennovoSettings ts) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The cast truncates: a value of 3 at density 1.5 gives 4.5 and becomes 4 px.
        elevationLabelPaddingToCircle = (int) (elevationProfile.get("elevationLabelPaddingToCircle").getAsInt() * density);
        axisLineWidth = (int) (elevationProfile.get("axisLineWidth").getAsInt() * density);
        axisFontSize = (int) (12.0f * scaledDensity);
        numberPadding = (int) (elevationProfile.get("numberPadding").getAsInt() * density);
        unitFontSize = (int) (12.0f * scaledDensity);
        // A fixed ARGB color with partial alpha, not taken from JSON.
        axisColor = Color.parseColor("#1D000000");
        // Color.parseColor throws on a string it cannot parse, and nothing catches it here, so a
        // bad color fails the whole constructor.
        elevationColor = Color.parseColor(elevationProfile.get("elevationColor").getAsString());
        elevationColorTop = Color.parseColor(elevationProfile.get("elevationColorTop").getAsString());
        fontColor = Color.parseColor("#88000000");

        elevationMarkerSize = (int) (12f * density);

        elevationMarkerBackgroundColor = Color.parseColor(elevationProfile.get("elevationMarkerBackgroundColor").getAsString());
        elevationMarkerBorderColor = Color.parseColor(elevationProfile.get("elevationMarkerBorderColor").getAsString());
        elevationMarkerBorderWidth = (int) (1.0f * density);

        currentElevationFontSize = (int) (16.0f * scaledDensity);
        currentElevationFontColor = Color.parseColor(elevationProfile.get("currentElevationFontColor").getAsString());
    }

}
