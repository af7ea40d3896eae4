package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.SettingsProvider;

import org.json.JSONObject;

/**
 * Loads a route's line with its heights from routes.elevationURL ([type] = the POI resource,
 * [id] = the route) and keeps it in the RouteCache.
 */
public class ElevationRequest extends Request<ElevationData> {

    private final Response.Listener<ElevationData> listener;
    private final Context context;
    private final String type;
    private final String id;

    public ElevationRequest(SettingsProvider settings, Response.Listener<ElevationData> listener,
                            Response.ErrorListener errorListener, Context context,
                            FilterHost filterHost, String id) {
        super(Method.GET, settings.getRouteUrl().replace("[type]", filterHost.getResourceId())
                .replace("[id]", id), errorListener);
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.type = filterHost.getResourceId();
        this.id = id;
    }

    @Override
    protected Response<ElevationData> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            ElevationData data = new ElevationData();
            ElevationData.populate(data, new JSONObject(json));
            RouteCache.getInstance(context).putInCache(type, id, data, json);
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ElevationData response) {
        listener.onResponse(response);
    }
}
