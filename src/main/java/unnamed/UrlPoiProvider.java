package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list's POIs from a fixed file on a server (a sidebar entry's poisURLServer + poisURL),
 * in the POI server's answer form {"pois": [...]}. The file carries no distances.
 */
public class UrlPoiProvider implements PoiProvider {

	private final RequestQueue2 appServices;
	private final String url;
	private PoiListAdapter adapter;
	private List<ResultPointOfInterest> results;
	private List<CategoryFilter2> categories = new ArrayList<>();
	private StringRequest pending;

	public UrlPoiProvider(Context context, FennovoSettings settings, RequestQueue2 appServices, String server, String file) {
		this.appServices = appServices;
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
	public List<CategoryFilter2> getCategories() {
		return categories;
	}

	@Override
	public void setCategories(List<CategoryFilter2> categories) {
		this.categories = categories;
	}

	@Override
	public void reload() {
		destroy();
		adapter.setLoading(true);
		pending = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pending = null;
				adapter.setLoaded(null);
				try {
					results = PoiService.parsePois(new JSONObject(response).getJSONArray("pois"));
					adapter.setResults(results);
				} catch (JSONException e) {
					adapter.setLoaded(e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pending = null;
				adapter.setLoaded(error);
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
