package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Route length range picked on a range bar. The config lists the steps of the bar, in km (mi when
 * the user's unit is feet): {"steps": [0, 5, 10, 25, 50, 100]}. The full range, from the first to
 * the last step, restricts nothing.
 */
public class DistanceFilter extends Filter {

	private final String[] mStepTexts;
	private final SettingsProvider mSettings;
	private int mStartIndex;
	private int mEndIndex;

	public DistanceFilter(String name, JsonObject root, SettingsProvider settings) {
		super(name);
		mSettings = settings;
		JsonArray steps = root.get("steps").getAsJsonArray();
		mStepTexts = new String[steps.size()];
		for (int i = 0; i < mStepTexts.length; i++) {
			mStepTexts[i] = steps.get(i).getAsString();
		}
		mStartIndex = 0;
		mEndIndex = mStepTexts.length - 1;
	}

	public int getStepCount() {
		return mStepTexts.length;
	}

	public int getStartIndex() {
		return mStartIndex;
	}

	public int getEndIndex() {
		return mEndIndex;
	}

	public String getStepText(int index) {
		return mStepTexts[index];
	}

	public void setLengthIndex(int startIndex, int endIndex) {
		mStartIndex = startIndex;
		mEndIndex = endIndex;
	}

	private boolean isRestricting() {
		return mStartIndex > 0 || mEndIndex < mStepTexts.length - 1;
	}

	/**
	 * A plain POI carries no length, so the range is left to the server.
	 */
	@Override
	public boolean hasObjectFilter() {
		return false;
	}

	@Override
	public boolean passesFilter(PointOfInterest poi) {
		return true;
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		outState.putIntArray("DF_RANGE" + mName, new int[] { mStartIndex, mEndIndex });
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		int[] range = savedInstanceState.getIntArray("DF_RANGE" + mName);
		if (range != null) {
			restoreRange(range[0], range[1]);
		}
	}

	@Override
	public void saveToPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
		sharedPreferences.edit()
				.putInt(filterKeyTag + mName + ".start", mStartIndex)
				.putInt(filterKeyTag + mName + ".end", mEndIndex)
				.apply();
	}

	@Override
	public void restoreFromPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
		restoreRange(sharedPreferences.getInt(filterKeyTag + mName + ".start", 0),
				sharedPreferences.getInt(filterKeyTag + mName + ".end", mStepTexts.length - 1));
	}

	/**
	 * A saved range that no longer fits the configured steps is dropped.
	 */
	private void restoreRange(int startIndex, int endIndex) {
		if (startIndex >= 0 && startIndex <= endIndex && endIndex < mStepTexts.length) {
			setLengthIndex(startIndex, endIndex);
		}
	}

	/**
	 * In km, e.g. "distance_min=5.0&distance_max=25.0&" (steps 5 and 25 mi give 8.04672 and 40.2336).
	 */
	@Override
	public String getSearchString() {
		return isRestricting() ? "distance_min=" + km(mStartIndex) + "&distance_max=" + km(mEndIndex) + "&" : "";
	}

	private double km(int index) {
		return Double.parseDouble(mStepTexts[index]) * (mSettings.getCurrentUnit() == SettingsProvider.Unit.Feet ? 1.609344 : 1);
	}

	/**
	 * E.g. "5-25".
	 */
	@Override
	public String toString() {
		return mStepTexts[mStartIndex] + "-" + mStepTexts[mEndIndex];
	}
}
