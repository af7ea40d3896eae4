/*
 * A toggle filter that, when enabled, keeps points of interest rated 3 or higher. It states this
 * switch in four forms: an MTK fragment, an SQL condition on p.tRating, an in-memory check and a
 * search query parameter. Each has* method returns mEnabled, so a disabled filter contributes
 * nothing. The enabled flag is kept in both an Android Bundle and SharedPreferences, and the
 * localized labels are read once from JSON in the constructor.
 */
package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonObject;

public class HighRatingFilter extends Filter implements Cloneable {

    private final String mOnlyHighRated;
    private final String mBrief;
    private boolean mEnabled;
    private static final String HRF_ENABLED = "HRF_ENABLED";

    /**
     * root must hold an object under key "1" with a text per language code, plus a "brief" object
     * keyed the same way. If the language is missing, Gson's get returns null and getAsString
     * throws a NullPointerException.
     */
    public HighRatingFilter(String name, JsonObject root, String language) {
        super(name);

        JsonObject highRatedTexts = root.get("1").getAsJsonObject();

        mOnlyHighRated = highRatedTexts.get(language).getAsString();
        mBrief = highRatedTexts.get("brief").getAsJsonObject().get(language).getAsString();
    }

    public String getOnlyHighRatedText() {
        return mOnlyHighRated;
    }

    public String getBrief() {
        return mBrief;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean hasMTKFilter() {
        return mEnabled;
    }

    @Override
    public String getMTKFilter() {
        return "\"rating\":2";
    }

    @Override
    public boolean hasDatabaseFilter() {
        return mEnabled;
    }

    @Override
    public String getDatabaseFilter() {
        return "(p.tRating >= 3)";
    }

    @Override
    public boolean hasObjectFilter() {
        return mEnabled;
    }

    @Override
    public boolean passesFilter(PointOfInterest poi) {
        // Does not check mEnabled itself; the gate for this check is hasObjectFilter.
        return poi.getRating() >= 3d;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(HRF_ENABLED, mEnabled);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // With no entry in the Bundle, the filter defaults to disabled.
        mEnabled = savedInstanceState.getBoolean(HRF_ENABLED, false);
    }

    @Override
    public void saveToPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
        // The key joins the caller's tag with the filter name, so filters with different names
        // keep separate flags; apply writes asynchronously.
        sharedPreferences.edit().putBoolean(filterKeyTag + mName, mEnabled).apply();
    }

    @Override
    public void restoreFromPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
        mEnabled = sharedPreferences.getBoolean(filterKeyTag + mName, false);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String getSearchString() {
        // The trailing & lets fragments from several filters be concatenated into one query, and a
        // disabled filter yields an empty string.
        return mEnabled ? "rating_min=3&" : "";
    }
}
