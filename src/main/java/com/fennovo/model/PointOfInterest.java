package com.fennovo.model;

/**
 * A point of interest of one POI resource. So far only the values the filters test.
 */
public class PointOfInterest {

	protected double rating;
	protected boolean premium;
	protected int category;

	public double getRating() {
		return rating;
	}

	public boolean isPremium() {
		return premium;
	}

	public int getCategory() {
		return category;
	}
}
