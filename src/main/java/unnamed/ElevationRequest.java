/*
 * Volley GET for a route's elevation line. getUrl fills in the configured URL template;
 * parseNetworkResponse decodes the body into ElevationData and writes it, with the raw JSON, to
 * RouteCache before the listener receives it. Volley parses responses on its worker thread, so the
 * cache write happens there too.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.SettingsProvider;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Fetches a route's line with its elevations from the config's routes.elevationURL ([type] is the
 * resource, [id] the route) and keeps it in the RouteCache.
 */
public class ElevationRequest extends BaseVolleyRequest<ElevationData> {
    private final FilterHost resource;
    private final String id;

    public ElevationRequest(SettingsProvider settingsProvider, Response.Listener<ElevationData> listener,
                            Response.ErrorListener errorListener, Context context, FilterHost resource, String id) {
        super(Request.Method.GET, settingsProvider, listener, errorListener, context);
        this.resource = resource;
        this.id = id;
    }

    @Override
    public String getUrl() {
        // Every occurrence of each placeholder is replaced; for example a template ending
        // /[type]/[id] with resource hiking and id 42 ends /hiking/42.
        return settingsProvider.getRouteUrl().replace("[type]", resource.getResourceId()).replace("[id]", id);
    }

    @Override
    protected Response<ElevationData> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the response headers name.
            JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            ElevationData data = new ElevationData();
            ElevationData.populate(data, json);
            // The data is cached only after populate succeeds, so a malformed answer never reaches
            // the cache.
            RouteCache.getInstance(context).putInCache(resource.getResourceId(), id, data, json);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, including one raised by the cache write, reaches the error listener as
            // a ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
