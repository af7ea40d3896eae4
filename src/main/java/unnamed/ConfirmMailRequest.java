/*
 * Posts a confirm-mail request to the server configured in the settings and parses the reply body
 * as one JSON object. The URL is built from the settings on first use and then kept. The form body
 * is reduced to a single fixed pair. Any decoding or JSON failure is returned as a ParseError
 * instead of being thrown.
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

import org.json.JSONObject;

public class ConfirmMailRequest extends OutdoorishRequest<JSONObject> {

	private String cachedUrl;

	public ConfirmMailRequest(FennovoSettings settingsProvider,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Context context,
			SharedPreferences sharedPreferences) {
		super(Method.POST, settingsProvider, listener, errorListener, context,
				sharedPreferences);
	}

	@Override
	public String getUrl() {
		// Built once as server base plus confirm-mail path; later changes to the settings are not
		// seen by this request.
		if (cachedUrl == null) {
			cachedUrl = settings.getOutdoorish()
					.getServer()
					+ settings.getOutdoorish().getConfirmMail();
		}
		return cachedUrl;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = super.getParams();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Clearing drops whatever the parent supplied, so the body always carries only this one
		// pair.
		params.clear();
		params.put("dummy", "dummy");
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		try {
			String jsonString;
			try {
				jsonString = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				jsonString = new String(response.data);
			}

			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception ex) {
			// Also catches the JSONException that an empty or non-JSON body raises, such as an
			// HTML error page.
			return Response.error(new ParseError(ex));
		}
	}

}
