package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;
import com.squareup.picasso.Picasso;

import org.osmdroid.util.BoundingBoxE6;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list's POIs of its resources from the POI server: the config's map area, each resource
 * with its filters' query parts, the distances from the adapter's position. A new load drops the
 * one still running.
 */
public class ResourcePoiProvider implements PoiProvider {

	/** Half the side in degrees of the area searched around the map's default position when the
	 *  config has no bounding box. */
	private static final double DEFAULT_AREA = 0.5;

	private final FennovoSettings settings;
	private final RequestQueue requestQueue;
	private final Picasso imageLoader;
	private final List<FilterHost> resources = new ArrayList<>();
	private PoiListAdapter adapter;
	private ListView listView;
	private List<ResultPointOfInterest> results;
	private Request<String> pending;

	public ResourcePoiProvider(Context context, FennovoSettings settings, RequestQueue requestQueue, Picasso imageLoader) {
		this.settings = settings;
		this.requestQueue = requestQueue;
		this.imageLoader = imageLoader;
	}

	public void addResource(FilterHost resource) {
		resources.add(resource);
	}

	/**
	 * The list goes back to its top when new POIs arrive.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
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
		List<FixedCategoryFilter> categories = new ArrayList<>();
		for (FilterHost resource : resources) {
			categories.add(resource.getCategoryFilter());
		}
		return categories;
	}

	@Override
	public void setCategories(List<FixedCategoryFilter> categories) {
		for (int i = 0; i < resources.size(); i++) {
			resources.get(i).setCategoryFilter(categories.get(i));
		}
	}

	@Override
	public void reload() {
		destroy();
		BoundingBoxE6 box = settings.getBoundingBoxE6();
		if (box == null) {
			double lat = settings.getMapSettings().getDefaultLatitude();
			double lng = settings.getMapSettings().getDefaultLongitude();
			box = new BoundingBoxE6(lat + DEFAULT_AREA, lng + DEFAULT_AREA, lat - DEFAULT_AREA, lng - DEFAULT_AREA);
		}
		String url = PoiRequestFactory.create(settings, resources, box.getLatNorthE6() / 1E6, box.getLonEastE6() / 1E6,
				box.getLatSouthE6() / 1E6, box.getLonWestE6() / 1E6, adapter.getLocation());
		adapter.setLoading(true);
		pending = requestQueue.add(PoiService.poisRequest(url, new PoiListCallback<PoiListResult>() {
			@Override
			public void onSuccess(PoiListResult result) {
				onLoaded(result.getPois());
			}

			@Override
			public void onError(Exception e) {
				onFailed(e);
			}
		}));
	}

	private void onLoaded(List<ResultPointOfInterest> pois) {
		pending = null;
		results = pois;
		adapter.setLoaded(null);
		adapter.setResults(pois);
		if (listView != null) {
			listView.setSelection(0);
		}
		// Warms the image cache, so the rows' images show as soon as they scroll in.
		for (ResultPointOfInterest poi : pois) {
			if (poi.getPoi().getPreviewImage() != null) {
				imageLoader.load(poi.getPoi().getPreviewImage()).fetch();
			}
		}
	}

	private void onFailed(Exception e) {
		pending = null;
		adapter.setLoaded(e);
	}

	@Override
	public void destroy() {
		if (pending != null) {
			pending.cancel();
			pending = null;
		}
	}
}
