package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local services for map and list screens: background tasks, and POI searches against
 * the POI server (URLs from PoiRequestFactory). Answers arrive on the main thread.
 */
public class PoiService {

    private final AppServices appServices;

    public PoiService(AppServices appServices) {
        this.appServices = appServices;
    }

    public <T> void execute(BackgroundTask<T> task, LoadCallback<T> callback) {
        appServices.execute(task, callback);
    }

    public void fetchPois(String url, PoiListCallback<PoiListResult> callback) {
        appServices.addToRequestQueue(poisRequest(url, callback));
    }

    /**
     * A request for a POI server's answer {"pois": [...]}, parsed for the callback.
     */
    public static StringRequest poisRequest(String url, final PoiListCallback<PoiListResult> callback) {
        return new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PoiListResult result;
                try {
                    result = new PoiListResult(parsePois(new JSONObject(response).getJSONArray("pois")));
                } catch (JSONException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Entries with a "route" object become Routes. "score", "startDistance" and "endDistance"
     * are NaN when absent.
     */
    public static List<ResultPointOfInterest> parsePois(JSONArray array) throws JSONException {
        List<ResultPointOfInterest> pois = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PointOfInterest poi;
            if (item.has("route")) {
                Route route = new Route();
                Route.populateFromJson(route, item);
                poi = route;
            } else {
                poi = new PointOfInterest();
            }
            PointOfInterest.populateFromJson(poi, item);
            pois.add(new ResultPointOfInterest(poi, item.optDouble("score"),
                    item.optDouble("startDistance"), item.optDouble("endDistance")));
        }
        return pois;
    }
}
