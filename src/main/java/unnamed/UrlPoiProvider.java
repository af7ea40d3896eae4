/*
 * Fetches one fixed list of POIs from a single URL and hands it to a list adapter. The result is
 * cached, so a later adapter gets it without a new request. reload reports its loading state to
 * the adapter, so it needs setAdapter first. At most one request is pending at a time, and destroy
 * cancels it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list's POIs from a fixed file on a server (a sidebar entry's poisURLServer + poisURL),
 * in the POI server's answer form {"pois": [...]}. The file carries no distances.
 */
public class UrlPoiProvider implements PoiProvider {

	private final AppServices appServices;
	private final String url;
	private PoiListAdapter adapter;
	private List<ResultPointOfInterest> results;
	private List<FixedCategoryFilter> categories = new ArrayList<>();
	private StringRequest pending;

	public UrlPoiProvider(Context context, FennovoSettings settings, AppServices appServices, String server, String file) {
		this.appServices = appServices;
		// Server and file are joined with nothing between them, so any separator must already be
		// part of one of them.
		this.url = server + file;
	}

	@Override
	public void setAdapter(PoiListAdapter adapter) {
		this.adapter = adapter;
		if (results != null) {
			adapter.setResults(results);
		} else {
			reload();
		}
	}

	@Override
	public List<FixedCategoryFilter> getCategories() {
		return categories;
	}

	@Override
	public void setCategories(List<FixedCategoryFilter> categories) {
		this.categories = categories;
	}

	@Override
	public void reload() {
		// Cancels the earlier request first, so an older answer cannot overwrite newer results.
		destroy();
		adapter.setLoading(true);
		pending = PoiService.poisRequest(url, new PoiListCallback<PoiListResult>() {
			@Override
			public void onSuccess(PoiListResult result) {
				// Clearing pending marks the request as finished, so a later destroy has nothing
				// to cancel.
				pending = null;
				results = result.getPois();
				// A null error tells the adapter that loading succeeded.
				adapter.setLoaded(null);
				adapter.setResults(results);
			}

			@Override
			public void onError(Exception e) {
				pending = null;
				adapter.setLoaded(e);
			}
		});
		appServices.addToRequestQueue(pending);
	}

	@Override
	public void destroy() {
		if (pending != null) {
			pending.cancel();
			pending = null;
		}
	}
}
