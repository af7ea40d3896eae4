/*
 * Posts a route id to the Outdoorish favorite endpoint and delivers the server's is_in_favorites
 * flag to the listener as a Boolean.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteToggleRequest extends OutdoorishRequest<Boolean> {

	private final String routeId;

	public FavoriteToggleRequest(String routeId,
			FennovoSettings settingsProvider,
			Response.Listener<Boolean> listener, Response.ErrorListener errorListener,
			Context context, SharedPreferences sharedPreferences) {
		super(Method.POST, settingsProvider, listener, errorListener, context,
				sharedPreferences);
		this.routeId = routeId;
	}

	@Override
	public String getUrl() {
		// Plain concatenation, so the slash between them must come from the server value or the
		// path: server host/ and path favorite give host/favorite.
		return settings.getOutdoorish().getServer()
				+ settings.getOutdoorish().getFavorite();
	}

	@Override
	protected Map<String, String> getParams() {
		// Keeps any parameters the base request adds, and starts a new map if it returns null, so
		// route_id is always sent.
		Map<String, String> params = super.getParams();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		params.put("route_id", routeId);
		return params;
	}

	@Override
	protected Response<Boolean> parseNetworkResponse(
			NetworkResponse response) {
		String result;
		try {
			result = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			result = new String(response.data);
		}

		try {
			final JSONObject json = new JSONObject(result);
			// A body that is not a JSON object, or a missing or non-boolean is_in_favorites,
			// becomes a ParseError; org.json's getBoolean also accepts the strings true and false.
			final boolean isFav = json.getBoolean("is_in_favorites");
			return Response.success(isFav,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException ex) {
			// The ParseError wraps the response, so the error listener can still read its status
			// and body.
			return Response.error(new ParseError(response));
		}
	}

}
