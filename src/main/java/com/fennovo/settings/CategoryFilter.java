package com.fennovo.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

import com.fennovo.model.PointOfInterest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Filter over a fixed list of categories, each switched on or off; all start on. The config holds
 * one entry per category, keyed by its number:
 * {"1": {"en": "Huts", "de": "Hütten", "brief": {"en": "Huts", "de": "Hütten"}}, ...}.
 * Type 1 filters the POI category ("category"), type 2 the route surface ("ground").
 */
public class CategoryFilter extends Filter {

	public static final byte TYPE_CATEGORY = 1;
	public static final byte TYPE_GROUND = 2;

	protected Category[] mCategories;
	protected int[] mCategoryBits;
	protected boolean[] mSelected;
	protected byte mType;

	public static class Category {
		private final String mTitle;
		private final String mBrief;

		public Category(String title, String brief) {
			mTitle = title;
			mBrief = brief;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getBrief() {
			return mBrief;
		}
	}

	public CategoryFilter(String name, JsonObject root, String language, byte type) {
		super(name);
		mType = type;
		int count = root.entrySet().size();
		mCategories = new Category[count];
		mCategoryBits = new int[count];
		mSelected = new boolean[count];
		int i = 0;
		for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
			JsonObject texts = entry.getValue().getAsJsonObject();
			mCategories[i] = new Category(texts.get(language).getAsString(),
					texts.get("brief").getAsJsonObject().get(language).getAsString());
			mCategoryBits[i] = Integer.parseInt(entry.getKey());
			mSelected[i] = true;
			i++;
		}
	}

	public CategoryFilter(String name, Category[] categories, int[] categoryBits, boolean[] selected, byte type) {
		super(name);
		mCategories = categories;
		mCategoryBits = categoryBits;
		mSelected = selected;
		mType = type;
	}

	public Category[] getCategories() {
		return mCategories;
	}

	/**
	 * The title of the category with this number, or null when the filter has none such.
	 */
	public String getCategoryTitle(int categoryBit) {
		for (int i = 0; i < mCategoryBits.length; i++) {
			if (mCategoryBits[i] == categoryBit) {
				return mCategories[i].getTitle();
			}
		}
		return null;
	}

	public boolean isSelected(int index) {
		return mSelected[index];
	}

	public void setSelected(int index, boolean selected) {
		mSelected[index] = selected;
	}

	public boolean isNothingSelected() {
		for (boolean selected : mSelected) {
			if (selected) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With every category on, the filter lets everything through.
	 */
	private boolean isRestricting() {
		for (boolean selected : mSelected) {
			if (!selected) {
				return true;
			}
		}
		return false;
	}

	private String getKey() {
		return mType == TYPE_GROUND ? "ground" : "category";
	}

	/**
	 * The numbers of the selected categories, comma-separated, e.g. "1,4".
	 */
	private String getSelectedBits() {
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < mSelected.length; i++) {
			if (mSelected[i]) {
				if (bits.length() > 0) {
					bits.append(',');
				}
				bits.append(mCategoryBits[i]);
			}
		}
		return bits.toString();
	}

	/**
	 * Only the POI category can be tested on a loaded POI; the surface is left to the server.
	 */
	@Override
	public boolean hasObjectFilter() {
		return mType == TYPE_CATEGORY && isRestricting();
	}

	@Override
	public boolean passesFilter(PointOfInterest poi) {
		for (int i = 0; i < mSelected.length; i++) {
			if (mSelected[i] && mCategoryBits[i] == poi.getCategory()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		outState.putBooleanArray("CF_SELECTED" + mName, mSelected);
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		restoreSelection(savedInstanceState.getBooleanArray("CF_SELECTED" + mName));
	}

	/**
	 * Stored as one flag per category, e.g. "101".
	 */
	@Override
	public void saveToPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
		StringBuilder flags = new StringBuilder();
		for (boolean selected : mSelected) {
			flags.append(selected ? '1' : '0');
		}
		sharedPreferences.edit().putString(filterKeyTag + mName, flags.toString()).apply();
	}

	@Override
	public void restoreFromPreferences(SharedPreferences sharedPreferences, String filterKeyTag) {
		String flags = sharedPreferences.getString(filterKeyTag + mName, null);
		if (flags != null) {
			boolean[] selected = new boolean[flags.length()];
			for (int i = 0; i < selected.length; i++) {
				selected[i] = flags.charAt(i) == '1';
			}
			restoreSelection(selected);
		}
	}

	/**
	 * A saved selection is taken only if it has one flag per category; the config may have
	 * changed since it was saved.
	 */
	private void restoreSelection(boolean[] selected) {
		if (selected != null && selected.length == mSelected.length) {
			System.arraycopy(selected, 0, mSelected, 0, selected.length);
		}
	}

	@Override
	public String getSearchString() {
		return isRestricting() ? getKey() + "=" + getSelectedBits() + "&" : "";
	}

	/**
	 * The selection array is copied, so changes on the clone leave the original alone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return new CategoryFilter(mName, mCategories, mCategoryBits, Arrays.copyOf(mSelected, mSelected.length), mType);
	}

	/**
	 * The briefs of the selected categories, e.g. "Huts,Shelters".
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < mSelected.length; i++) {
			if (mSelected[i]) {
				if (text.length() > 0) {
					text.append(',');
				}
				text.append(mCategories[i].getBrief());
			}
		}
		return text.toString();
	}
}
