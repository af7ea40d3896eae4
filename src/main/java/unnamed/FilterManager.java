/*
 * Builds and runs the filter panel for one POI resource. It clones the resource's category,
 * premium, distance, ground and high-rating filters, restores each one from the saved bundle or
 * from shared preferences, and shows its views. The listener objects attached to those views write
 * user changes back into the clones through package-private fields, so those fields must be set
 * before the views are shown. If a sort callback is given, a sort radio group is added.
 * saveToPreferences and saveInstanceState store the current choices.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.edmodo.rangebar.RangeBar;
import com.fennovo.R;
import com.fennovo.settings.CategoryFilter;
import com.fennovo.settings.DistanceFilter;
import com.fennovo.settings.Filter;
import com.fennovo.settings.GroundFilter;
import com.fennovo.settings.HighRatingFilter;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.PremiumFilter;
import com.fennovo.settings.FennovoSettings;

import java.util.ArrayList;
import java.util.List;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FilterManager {
	private final Context context;
	/**
	 * Each filter field stays null if the resource has no such filter or if cloning it fails, and
	 * its show method runs only for filters in the list.
	 */
	CategoryFilter categoryFilter;
	PremiumFilter premiumFilter;
	DistanceFilter distanceFilter;
	GroundFilter groundFilter;
	HighRatingFilter highRatingFilter;
	/**
	 * Holds only the filters that were cloned, in the order category, premium, distance, ground,
	 * high rating; restore, display and both save methods iterate it.
	 */
	private List<Filter> filters = new ArrayList<>();
	private LinearLayout filterContainer;
	private ViewStub sortViews;
	private RadioGroup sortGroup;
	FilterChangeListener changeListener;
	FennovoSettings settings;
	/**
	 * Stays false while category buttons are being created, so CategoryToggleListener does not
	 * track their initial state.
	 */
	boolean categoriesBuilt;
	FilterCallback sortListener;

	public FilterManager(Context context, FennovoSettings settings, FilterChangeListener changeListener,
	                     View parent, FilterHost filterHost, FilterCallback sortListener,
	                     Bundle savedInstanceState) {
		this.context = context;
		this.settings = settings;

		// Filters disabled in the POI settings are accepted only when the host is filterable and a
		// sort listener is given; otherwise construction fails.
		if (!settings.getPOISettings().areFiltersEnabled() && (!filterHost.isFilterable() || sortListener == null)) {
			throw new RuntimeException("Filters need to be enabled");
		}

		this.changeListener = changeListener;

		filterContainer = (LinearLayout) parent.findViewById(R.id.filter_container_linear);
		sortViews = (ViewStub) parent.findViewById(R.id.sortViews);

		POIResource poiResource = settings.getResource(filterHost.getResourceId());

		try {
			if (poiResource.getCategoryFilter() != null) {
				// A CloneNotSupportedException is reported and leaves this filter null and out of
				// the list, so the rest of the setup skips it.
				categoryFilter = (CategoryFilter) poiResource.getCategoryFilter().clone();
				filters.add(categoryFilter);
			}
		} catch (CloneNotSupportedException e) {
			ErrorUtils.reportError(e);
		}
		try {
			if (poiResource.getPremiumFilter() != null) {
				premiumFilter = (PremiumFilter) poiResource.getPremiumFilter().clone();
				filters.add(premiumFilter);
			}
		} catch (CloneNotSupportedException e) {
			ErrorUtils.reportError(e);
		}
		try {
			if (poiResource.getDistanceFilter() != null) {
				distanceFilter = (DistanceFilter) poiResource.getDistanceFilter().clone();
				filters.add(distanceFilter);
			}
		} catch (CloneNotSupportedException e) {
			ErrorUtils.reportError(e);
		}
		try {
			if (poiResource.getGroundFilter() != null) {
				groundFilter = (GroundFilter) poiResource.getGroundFilter().clone();
				filters.add(groundFilter);
			}
		} catch (CloneNotSupportedException e) {
			ErrorUtils.reportError(e);
		}
		try {
			if (poiResource.getHighRatingFilter() != null) {
				highRatingFilter = (HighRatingFilter) poiResource.getHighRatingFilter().clone();
				filters.add(highRatingFilter);
			}
		} catch (CloneNotSupportedException e) {
			ErrorUtils.reportError(e);
		}

		// All fixed filter sections start hidden and the loop below shows only those with a
		// filter; the premium checkbox needs no hiding because it is created only when shown.
		hideCategoryFilter();
		hideDistanceFilter();
		hideGroundFilter();
		hideHighRatingFilter();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The host is prepared before it receives any onFilterReady call.
		filterHost.prepare();
		for (Filter filter : filters) {
			// A saved bundle takes precedence over preferences; the "FilterManager." prefix
			// matches the one saveToPreferences writes with.
			if (savedInstanceState != null)
				filter.restoreInstanceState(savedInstanceState);
			else
				filter.restoreFromPreferences(preferences, "FilterManager.");

			if (filter instanceof GroundFilter)
				showGroundFilter();
			else if (filter instanceof PremiumFilter)
				showPremiumFilter();
			else if (filter instanceof DistanceFilter)
				showDistanceFilter();
			else if (filter instanceof CategoryFilter)
				showCategoryFilter();
			else if (filter instanceof HighRatingFilter)
				showHighRatingFilter();
			filterHost.onFilterReady(filter);
		}
		// Called once after all filters are restored and shown, even if the resource has none.
		this.changeListener.onFiltersChanged();

		// Without a sort callback, sortGroup stays null and saveToPreferences does not write a
		// sort mode.
		if (sortListener != null)
			setupSortMode(sortListener);
	}

	private void setupSortMode(FilterCallback sortListener) {
		this.sortListener = sortListener;

		// Removing and re-adding the stub makes it the last child of filterContainer, below the
		// views the filters added.
		filterContainer.removeView(sortViews);
		filterContainer.addView(sortViews);


		// A ViewStub can be inflated only once, and it is replaced by its layout, so the radio
		// group is looked up in filterContainer afterwards.
		sortViews.inflate();
		sortGroup = (RadioGroup) filterContainer.findViewById(R.id.sortModeSelector);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The key is the "FilterManager." prefix plus ".sort", hence the double dot;
		// saveToPreferences writes the same key.
		String sortModeName = preferences.getString("FilterManager..sort", "");
		// An empty or unknown stored name falls back to the start-end button, so on first launch
		// the callback receives "startEnd".
		int checked = parseSortMode(sortModeName);
		sortGroup.check(checked);
		// The sort callback gets the initial mode directly, because SortModeListener is attached
		// only after check() has run.
		this.sortListener.onSortModeChanged(sortModeName(checked));

		sortGroup.setOnCheckedChangeListener(new SortModeListener(this));
	}

	public void hideSortViews() {
		sortViews.setVisibility(View.GONE);
	}

	/**
	 * Any other id, including -1 when no button is checked, maps to "".
	 */
	String sortModeName(int checkedId) {
		return checkedId == R.id.sort_start_end ? "startEnd" :
			checkedId == R.id.sort_actual_route ? "actualRoute" : "";
	}

	/**
	 * Matching ignores case, so "ACTUALROUTE" selects the actual-route button; anything else
	 * selects the start-end button.
	 */
	private int parseSortMode(String sortModeName) {
		return sortModeName.equalsIgnoreCase("startEnd") ? R.id.sort_start_end :
			sortModeName.equalsIgnoreCase("actualRoute") ? R.id.sort_actual_route : R.id.sort_start_end;
	}

	/**
	 * Hides the filter title and the category, distance and ground sections; the high-rating
	 * views, premium checkbox and sort views keep their state.
	 */
	public void resetFilterViews() {
		filterContainer.findViewById(R.id.filter_title).setVisibility(View.GONE);

		hideCategoryFilter();
		hideDistanceFilter();
		hideGroundFilter();
	}

	private void showCategoryFilter() {
		// Show categories
		filterContainer.findViewById(R.id.filter_category_title).setVisibility(View.VISIBLE);

		LinearLayout categoriesContainer = (LinearLayout) filterContainer.findViewById(R.id.filter_categories);
		categoriesContainer.setVisibility(View.VISIBLE);

		float density = context.getResources().getDisplayMetrics().density;
		// 48 dp in pixels: at density 2.0 this gives 96 px button height and 16 px padding (h /
		// 6).
		int h = (int) (48 * density);
		categoriesBuilt = false;
		int count = 0;
		for (CategoryFilter.Category category : categoryFilter.getCategories()) {
			ToggleButton b;

			// The first button gets the left style, the last the right style and the others the
			// middle style; with a single category, index 0 takes the left style.
			if (count == 0) {
				b = new ToggleButton(new ContextThemeWrapper(context, R.style.CategoryFilter_Left), null, R.style.CategoryFilter_Left);
				// Left
			} else if (count == categoryFilter.getCategories().length - 1) {
				b = new ToggleButton(new ContextThemeWrapper(context, R.style.CategoryFilter_Right), null, R.style.CategoryFilter_Right);
			} else {
				b = new ToggleButton(new ContextThemeWrapper(context, R.style.CategoryFilter_Middle), null, R.style.CategoryFilter_Middle);
			}

			b.setGravity(Gravity.CENTER);
			b.setPadding(h / 6, h / 6, h / 6, h / 6);
			b.setTextOn(category.getBrief());
			b.setTextOff(category.getBrief());
			b.setText(category.getBrief());
			b.setClickable(true);
			b.setTypeface(TypefaceUtils.load(context.getAssets(), CalligraphyConfig.get().getFontPath()));

			// The listener is attached before setChecked, so each selected category fires it once
			// with isChecked true and notifies the change listener while categoriesBuilt is still
			// false.
			b.setOnCheckedChangeListener(new CategoryToggleListener(this, count));
			b.setChecked(categoryFilter.isSelected(count));

			// Zero width with weight 1 shares the row equally among all category buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.height = (h);
			categoriesContainer.addView(b, params);
			count++;
		}
		categoriesBuilt = true;
	}

	private void hideCategoryFilter() {
		filterContainer.findViewById(R.id.filter_categories).setVisibility(View.GONE);
		filterContainer.findViewById(R.id.filter_category_title).setVisibility(View.GONE);
	}

	private void showPremiumFilter() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so the layout params built below apply when the checkbox is
		// added.
		CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.checkbox, filterContainer, false);
		checkBox.setText(premiumFilter.getOnlyPremiumText());
		checkBox.setChecked(premiumFilter.hasMTKFilter());
		checkBox.setOnCheckedChangeListener(new PremiumCheckListener(this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = context.getResources().getDimensionPixelOffset(R.dimen.menu_margin_side);
		// 6 dp left margin and a top margin of menu_margin_side.
		params.setMargins((int)(6 * context.getResources().getDisplayMetrics().density), margin, 0, 0);
		// Appended to the container; setupSortMode runs later in the constructor, so the sort
		// views end up below this checkbox.
		filterContainer.addView(checkBox, params);
	}

	private void showDistanceFilter() {
		filterContainer.findViewById(R.id.filter_length_container).setVisibility(View.VISIBLE);
		filterContainer.findViewById(R.id.filter_length_control).setVisibility(View.VISIBLE);

		RangeBar rangeBar = (RangeBar) filterContainer.findViewById(R.id.filter_length_control);
		RangeBarStyler.apply(context, rangeBar);

		final TextView lengthLabel = (TextView) filterContainer.findViewById(R.id.filter_length);
		rangeBar.setOnRangeBarChangeListener(new DistanceRangeListener(this, lengthLabel));
		// Tick count is set before the thumbs, so the stored start and end indices fall within the
		// bar's steps.
		rangeBar.setTickCount(distanceFilter.getStepCount());
		rangeBar.setThumbIndices(distanceFilter.getStartIndex(), distanceFilter.getEndIndex());


	}

	private void hideDistanceFilter() {
		filterContainer.findViewById(R.id.filter_length_container).setVisibility(View.GONE);
		filterContainer.findViewById(R.id.filter_length_control).setVisibility(View.GONE);
	}

	private void showGroundFilter() {
		filterContainer.findViewById(R.id.filter_surface_container).setVisibility(View.VISIBLE);
		ViewGroup surfaceContainer = (ViewGroup) filterContainer.findViewById(R.id.filter_surface_container);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One checkbox per ground category; index i is both the position passed to isSelected and
		// the index its listener updates.
		for (int i = 0; i < groundFilter.getCategories().length; i++) {
			CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.checkbox, surfaceContainer, false);
			checkBox.setText(groundFilter.getCategories()[i].getBrief());
			checkBox.setChecked(groundFilter.isSelected(i));

			checkBox.setOnCheckedChangeListener(new GroundCategoryListener(this, i));
			surfaceContainer.addView(checkBox);
		}
	}

	private void hideGroundFilter() {
		filterContainer.findViewById(R.id.filter_surface_container).setVisibility(View.GONE);
	}

	private void showHighRatingFilter() {
		filterContainer.findViewById(R.id.highRatedCheckbox).setVisibility(View.VISIBLE);
		filterContainer.findViewById(R.id.highRatedTitle).setVisibility(View.VISIBLE);

		CheckBox checkBox = (CheckBox) filterContainer.findViewById(R.id.highRatedCheckbox);
		checkBox.setChecked(highRatingFilter.isEnabled());
		checkBox.setOnCheckedChangeListener(new HighRatingCheckListener(this));
	}

	private void hideHighRatingFilter() {
		filterContainer.findViewById(R.id.highRatedCheckbox).setVisibility(View.GONE);
		filterContainer.findViewById(R.id.highRatedTitle).setVisibility(View.GONE);
	}

	/**
	 * Each filter writes under the "FilterManager." prefix; the sort mode is written only when
	 * sort views were set up.
	 */
	public void saveToPreferences() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		for (Filter filter : filters) {
			filter.saveToPreferences(preferences, "FilterManager.");
		}
		if (sortGroup != null) {
			preferences.edit().putString("FilterManager..sort", sortModeName(sortGroup.getCheckedRadioButtonId())).apply();
		}
	}

	/**
	 * Only the filters write into outState; the sort mode is kept only in preferences.
	 */
	public void saveInstanceState(Bundle outState) {
		for (Filter filter : filters) {
			filter.saveInstanceState(outState);
		}
	}
}
