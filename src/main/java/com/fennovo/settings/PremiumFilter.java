/*
 * A toggle filter that, when enabled, limits results to premium points of interest. It expresses
 * the limit as an MTK fragment, an SQL condition on p.tPremium, an in-memory isPremium check and a
 * search parameter. Every has* method returns mEnabled, so a disabled filter applies nowhere.
 * Labels come from JSON in the constructor, and the flag is kept in both Bundles and
 * SharedPreferences.
 */
package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonObject;

public class PremiumFilter extends Filter implements Cloneable {

    private final String mOnlyPremium;
    private final String mBrief;
    private boolean mEnabled;
    private static final String PF_ENABLED = "PF_ENABLED";

    /**
     * root must hold key "1" with a label per language and a "brief" object keyed by language; a
     * missing language leads to a NullPointerException.
     */
    public PremiumFilter(String name, JsonObject root, String language) {
        super(name);

        JsonObject premiumTexts = root.get("1").getAsJsonObject();

        mOnlyPremium = premiumTexts.get(language).getAsString();
        mBrief = premiumTexts.get("brief").getAsJsonObject().get(language).getAsString();
    }

    public String getOnlyPremiumText() {
        return mOnlyPremium;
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
        return "\"is_premium\":1";
    }

    @Override
    public boolean hasDatabaseFilter() {
        return mEnabled;
    }

    @Override
    public String getDatabaseFilter() {
        return "(p.tPremium = 1)";
    }

    @Override
    public boolean hasObjectFilter() {
        return mEnabled;
    }

    @Override
    public boolean passesFilter(PointOfInterest poi) {
        // Does not check mEnabled itself; hasObjectFilter is the gate.
        return poi.isPremium();
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putBoolean(PF_ENABLED, mEnabled);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // A missing key means disabled.
        mEnabled = savedInstanceState.getBoolean(PF_ENABLED, false);
    }

    @Override
    public void saveToPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
        // Keys are the tag plus the filter name, so two filters sharing a name under one tag
        // overwrite each other's flag.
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
        // disabled filter returns an empty string.
        return mEnabled ? "only_premium=on&" : "";
    }
}
