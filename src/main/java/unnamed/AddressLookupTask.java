/*
 * A GET request built on BaseVolleyRequest whose URL comes from the settings' geocoder template.
 * Volley hands the raw body to parseNetworkResponse on its worker thread, which turns it into
 * GeocodeAddress items bundled with the original query in an ItemsResult. Any failure while
 * parsing becomes a ParseError for the error listener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks a place name up at the config's map.geoCodingURL ([query] is the typed text, or "lat,lng" for the address of a point). The answer
 * is a list [{"name":..,"state":..,"lat":..,"lng":..}]; with a map.geoStateFilter only the places
 * in its states are kept.
 */
public class AddressLookupTask extends BaseVolleyRequest<ItemsResult> {
    private final FennovoSettings settings;
    private final String query;

    public AddressLookupTask(FennovoSettings settings, Response.Listener<ItemsResult> listener,
                             Response.ErrorListener errorListener, Context context, String query) {
        super(Request.Method.GET, settings, listener, errorListener, context);
        this.settings = settings;
        this.query = query;
    }

    @Override
    public String getUrl() {
        // Uri.encode escapes spaces, commas and other reserved characters in the query; only the
        // literal [query] placeholder is replaced, so a template without it gives the same URL for
        // every query.
        return settings.getGeocoderURL().replace("[query]", Uri.encode(query));
    }

    @Override
    protected Response<ItemsResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            JSONArray places = new JSONArray(new String(response.data, StandardCharsets.UTF_8));
            // A null filter keeps every place; a non-null list keeps only places whose state is in
            // it, so an empty list drops them all.
            List<String> states = settings.getStateFilter();
            List<GeocodeAddress> items = new ArrayList<>();
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (states == null || states.contains(place.optString("state"))) {
                    // name, lat and lng are required, and a missing one throws and fails the whole
                    // response; a missing state becomes an empty string.
                    items.add(new GeocodeAddress(place.getString("name"), place.optString("state"),
                            place.getDouble("lat"), place.getDouble("lng")));
                }
            }
            // The cache headers of the response decide how long Volley's disk cache keeps the
            // answer.
            return Response.success(new ItemsResult(items, query), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Catching Exception turns malformed JSON, a non-array body or a missing field into
            // one ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
