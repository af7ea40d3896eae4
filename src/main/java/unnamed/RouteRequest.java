/*
 * GET request for one route by id, decoded with Gson and stored in the route cache before it is
 * delivered. The Gson instance parses dates with the given millisecond pattern and uses a custom
 * deserializer for tracked metadata. The URL joins the server address with the route path for this
 * id and is cached after it is first built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.outdoorish.model.Route;
import com.fennovo.outdoorish.model.RouteCache;
import com.fennovo.outdoorish.model.TrackedMetadata;
import com.fennovo.outdoorish.model.TrackedMetadataDeserializer;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RouteRequest extends OutdoorishRequest<Route> {
    private final String routeId;
    private final Gson gson;
    private String cachedUrl;

    public RouteRequest(String routeId,
                        FennovoSettings settings,
                        Response.Listener<Route> listener,
                        Response.ErrorListener errorListener, Context context,
                        SharedPreferences sharedPreferences) {
        super(Request.Method.GET, settings, listener, errorListener, context,
                sharedPreferences);

        this.routeId = routeId;
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(TrackedMetadata.class,
                        new TrackedMetadataDeserializer()).create();
        // One retry with a 1.0 multiplier: the first attempt waits 30000 ms and the retry 60000
        // ms.
        setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        readAccessToken();
    }


    @Override
    public String getUrl() {
        // Built on the first call and reused, so later changes in settings do not affect this
        // request.
        if (cachedUrl == null) {
            cachedUrl = settings.getOutdoorish().getServer()
                    + settings.getOutdoorish().getRoute(routeId);

        }
        return cachedUrl;
    }

    @Override
    protected Response<Route> parseNetworkResponse(
            final NetworkResponse response) {
        try {
            String json;
            try {
                json = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                json = new String(response.data);
            }
            // Volley calls parseNetworkResponse on its worker thread, so the route is in the cache
            // before the listener receives it.
            final Route route = gson.fromJson(json, Route.class);
            RouteCache.getInstance(context).putRouteInCache(route);
            return Response.success(route,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            // A failure in Gson or in the cache step becomes a ParseError, and then nothing
            // reaches the success listener.
            return Response.error(new ParseError(ex));
        }

    }

}
