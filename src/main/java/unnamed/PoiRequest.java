/*
 * Runs off the main thread and blocks on a Volley RequestFuture. The detail URL request goes on
 * the app's queue, and the thread waits up to 30 s for the body. The body is parsed as JSON into a
 * PointOfInterest, or into a Route when the resource uses routes, and is then cached in
 * PointOfInterestCache so later screens find it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Loads the full entry of one POI from the server (poi.detailURL) and puts it in the cache. A
 * resource with routes gives a Route, with its line.
 */
public class PoiRequest extends BackgroundTask<PointOfInterest> {

    /**
     * If no answer comes within this time, future.get throws a TimeoutException out of
     * loadInBackground.
     */
    private static final long TIMEOUT_S = 30;

    private final Context context;
    private final FennovoSettings settings;
    private final AppServices requestQueue;
    private final String dataSource;
    private final String id;

    public PoiRequest(Context context, FennovoSettings settings, AppServices requestQueue, String dataSource, String id) {
        // The application context is kept, so the task holds no activity.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.requestQueue = requestQueue;
        this.dataSource = dataSource;
        this.id = id;
    }

    @Override
    public PointOfInterest loadInBackground() throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(settings.getPOISettings().getDetailURL(dataSource, id), future, future);
        // This links the future to the request, so cancelling the future also cancels the request.
        future.setRequest(request);
        requestQueue.addToRequestQueue(request);
        JSONObject json;
        try {
            json = new JSONObject(future.get(TIMEOUT_S, TimeUnit.SECONDS));
        } catch (ExecutionException e) {
            // The Volley error itself, which ErrorUtils tells apart.
            throw (VolleyError) e.getCause();
        }

        PointOfInterest poi;
        if (settings.getResource(dataSource).usesRoutes()) {
            Route route = new Route();
            // The common POI fields are filled in first, then the route's own fields.
            PointOfInterest.populateFromJson(route, json);
            Route.populateFromJson(route, json);
            poi = route;
        } else {
            poi = new PointOfInterest();
            PointOfInterest.populateFromJson(poi, json);
        }
        // The POI is cached under type/id, the key getFromCache builds from dataSource and id.
        PointOfInterestCache.getInstance(context).add(poi);
        return poi;
    }
}
