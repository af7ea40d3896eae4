/*
 * Backs a ListView with filtered and sorted POI results. setResults filters the POIs and sorts
 * them, shownCount caps how many rows are handed out, and one extra row follows them while loading
 * or when a load left no rows. Positions below getPoiCount map straight into results, and the
 * extra row is view type 1 (progress) or 2 (message). setLocation may call poiProvider.reload()
 * when the position changes enough.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.CategoryFilter;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.Filter;
import com.fennovo.settings.POIListSettings;
import com.fennovo.settings.POIResource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Rows of a POI list: image, title, subtitle (the category, or the value of the sort mode) and
 * subsubtitle (the rating), as style.tableViews.poi sets out. The POIs are kept when they pass the
 * object filters of their resource, sorted by the comparator and shown a page at a time; while
 * loading, a progress row ends the list, and a load that left no rows says why in a row.
 */
public class PoiListAdapter extends BaseAdapter {

	/**
	 * This is the number of rows added per page: the first page is 10 rows, and after two showMore
	 * calls up to 30 rows show.
	 */
	static final int PAGE_SIZE = 10;
	/** A position this much farther off makes the provider load the distances again. */
	private static final float RELOAD_DISTANCE_M = 500;

	private final FennovoSettings settings;
	private final Activity activity;
	private final String name;
	/**
	 * Hosts are matched to POIs by resource id, and a POI whose resource has no host here passes
	 * unfiltered.
	 */
	private final List<FilterHost> resources = new ArrayList<>();
	private final List<ResultPointOfInterest> results = new ArrayList<>();
	private Comparator comparator;
	private PoiValueProvider provider;
	private PoiProvider poiProvider;
	private boolean loading;
	private String message;
	private Location location;
	/**
	 * This may exceed results.size(); getPoiCount clamps it.
	 */
	private int shownCount = PAGE_SIZE;

	public PoiListAdapter(FennovoSettings settings, Activity activity, String name) {
		this.settings = settings;
		this.activity = activity;
		this.name = name;
	}

	public void addResource(FilterHost resource) {
		resources.add(resource);
	}

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
		// The current rows are re-sorted at once, so a new sort mode needs no reload.
		sort();
		notifyDataSetChanged();
	}

	public void setProvider(PoiValueProvider provider) {
		this.provider = provider;
		notifyDataSetChanged();
	}

	public void setPoiProvider(PoiProvider poiProvider) {
		this.poiProvider = poiProvider;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		notifyDataSetChanged();
	}

	/**
	 * Ends a load; with no rows, the list shows the message for the error (null: nothing found).
	 */
	public void setLoaded(Exception error) {
		// The message is set before setLoading so that the notify inside setLoading draws the new
		// message row.
		message = ErrorUtils.getErrorMessage(activity.getResources(), error);
		setLoading(false);
	}

	/**
	 * The distances come with the POIs from the position they were loaded for, so a first or a
	 * much changed position loads them again (a list from a file carries none).
	 */
	public void setLocation(Location location) {
		// For example, with a stored location, a new one 600 m away counts as moved and one 400 m
		// away does not; a null location neither moves nor replaces the stored one.
		boolean moved = location != null
				&& (this.location == null || this.location.distanceTo(location) > RELOAD_DISTANCE_M);
		if (location != null) {
			this.location = location;
		}
		// Only a ResourcePoiProvider is reloaded; other providers keep their rows.
		if (moved && poiProvider instanceof ResourcePoiProvider) {
			poiProvider.reload();
		}
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Replaces the rows; the first page shows.
	 */
	public void setResults(List<ResultPointOfInterest> pois) {
		// Filtering happens only here, once per load, so a resource added later does not refilter
		// the current rows.
		results.clear();
		for (ResultPointOfInterest poi : pois) {
			if (passesFilters(poi.getPoi())) {
				results.add(poi);
			}
		}
		sort();
		// Each new load starts again at the first page.
		shownCount = PAGE_SIZE;
		notifyDataSetChanged();
	}

	public boolean hasMore() {
		// For example, with 25 results this is true at 10 and 20 shown, and false at 30.
		return shownCount < results.size();
	}

	public void showMore() {
		shownCount += PAGE_SIZE;
		notifyDataSetChanged();
	}

	/**
	 * A POI must pass the category filter and every object filter of each host whose resource id
	 * equals its resource; filters without an object filter are skipped here.
	 */
	private boolean passesFilters(PointOfInterest poi) {
		for (FilterHost host : resources) {
			if (!host.getResourceId().equals(poi.getResource())) {
				continue;
			}
			if (host.getCategoryFilter() != null && !host.getCategoryFilter().passesFilter(poi)) {
				return false;
			}
			for (Filter filter : host.getFilters()) {
				if (filter.hasObjectFilter() && !filter.passesFilter(poi)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The comparator is a raw type, so the sort is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private void sort() {
		if (comparator != null) {
			Collections.sort(results, comparator);
		}
	}

	private int getPoiCount() {
		return Math.min(shownCount, results.size());
	}

	@Override
	public int getCount() {
		// Because && binds tighter than ||, the message row needs empty results but the progress
		// row does not. For example, 25 results with shownCount 10 while loading gives 11 rows; 0
		// results with a message gives 1 row.
		return getPoiCount() + (loading || message != null && results.isEmpty() ? 1 : 0);
	}

	@Override
	public ResultPointOfInterest getItem(int position) {
		return position < getPoiCount() ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Past the POI rows, the extra row is the progress row while loading and the message row
		// otherwise.
		return position < getPoiCount() ? 0 : loading ? 1 : 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only POI rows can be clicked; the progress and message rows cannot.
		return position < getPoiCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			// The progress row has nothing to bind, so a recycled view of this type is returned as
			// it is.
			return convertView != null ? convertView
					: activity.getLayoutInflater().inflate(LayoutRes.tsi_list_search_loading, parent, false);
		}
		if (getItemViewType(position) == 2) {
			TextView text = (TextView) (convertView != null ? convertView
					: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
			text.setText(message);
			return text;
		}
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(LayoutRes.list_location, parent, false);
		// Type 0 means position < getPoiCount(), so this index is in range.
		ResultPointOfInterest result = results.get(position);
		PointOfInterest poi = result.getPoi();
		POIListSettings style = settings.getPOIListSettings();

		ImageView image = (ImageView) row.findViewById(IdRes.image);
		image.setVisibility(style.imageVisible ? View.VISIBLE : View.GONE);
		if (style.imageVisible) {
			Picasso.with(activity).load(poi.getPreviewImage())
					.placeholder(ImageLoaders.loadTableImage(activity, name)).into(image);
		}
		setText(row, IdRes.title, style.titleVisible, poi.getTitle(settings.getLanguage()));

		// With no provider, or a NaN value, valueText is null and setText hides the distance view.
		double value = provider != null ? provider.getValue(result) : Double.NaN;
		String valueText = Double.isNaN(value) ? null : UnitFormatter.formatDistance(value, settings.getCurrentUnit());
		// Subtitle and distance share one slot: the style flag shows exactly one of them.
		setText(row, IdRes.subtitle, style.subTitleVisible && !style.showDistanceInsteadOfSubtitle, categoryTitle(poi));
		setText(row, IdRes.distance, style.subTitleVisible && style.showDistanceInsteadOfSubtitle, valueText);

		setText(row, IdRes.subsubtitle, style.subsubTitleVisible && !style.showRatingInsteadOfSubSubTitle, premiumText(poi));
		// A rating of 0 or less gives null and hides the view; a rating of 4.46 shows as "★ 4.5".
		setText(row, IdRes.rating, style.subsubTitleVisible && style.showRatingInsteadOfSubSubTitle,
				poi.getRating() > 0 ? String.format(Locale.getDefault(), "\u2605 %.1f", poi.getRating()) : null);
		return row;
	}

	private String categoryTitle(PointOfInterest poi) {
		POIResource resource = settings.getResource(poi.getResource());
		CategoryFilter categories = resource != null ? resource.getCategoryFilter() : null;
		// This is null when the resource is unknown or has no category filter.
		return categories != null ? categories.getCategoryTitle(poi.getCategory()) : null;
	}

	private String premiumText(PointOfInterest poi) {
		POIResource resource = settings.getResource(poi.getResource());
		// Only premium POIs whose resource has a premium filter get a text.
		return poi.isPremium() && resource != null && resource.getPremiumFilter() != null
				? resource.getPremiumFilter().getBrief() : null;
	}

	private static void setText(View row, int id, boolean visible, String text) {
		TextView view = (TextView) row.findViewById(id);
		view.setText(text);
		// A view shows only when it is visible and its text is non-null, so a null text hides it
		// whatever the style says.
		view.setVisibility(visible && text != null ? View.VISIBLE : View.GONE);
	}
}
