package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;

/**
 * One POI filter of a resource. A filter gives its condition as a search-URL part and as a test on
 * a loaded POI; the premium and rating filters also give a JSON ("MTK") part and an SQL condition.
 * Each has* method tells whether that form currently restricts anything.
 */
public abstract class Filter implements Cloneable {

	/**
	 * The label shown for the filter; saved state is stored under it.
	 */
	protected String mName;

	public Filter(String name) {
		mName = name;
	}

	public boolean hasMTKFilter() {
		return false;
	}

	public String getMTKFilter() {
		return null;
	}

	public boolean hasDatabaseFilter() {
		return false;
	}

	public String getDatabaseFilter() {
		return null;
	}

	public abstract boolean hasObjectFilter();

	public abstract boolean passesFilter(PointOfInterest poi);

	public abstract void saveInstanceState(Bundle outState);

	public abstract void restoreInstanceState(Bundle savedInstanceState);

	public abstract void saveToPreferences(SharedPreferences sharedPreferences, String filterKeyTag);

	public abstract void restoreFromPreferences(SharedPreferences sharedPreferences, String filterKeyTag);

	/**
	 * A query fragment ending in '&', or "" when the filter restricts nothing.
	 */
	public abstract String getSearchString();

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
