package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.FennovoApplication;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request that carries an OAuth token, or that asks for one.
 *
 * Requests to a server send the token saved under preferenceKey (encrypted with cipherKey; a null
 * key means it is saved as it came) as "Authorization: Bearer". A refused outdoorish token is
 * refreshed once with a RefreshTokenRequest and the request sent again.
 *
 * Token grants (the second constructor) post the client and the grant to a URL; their
 * deliverResponse hands the answer, the token JSON, to saveToken.
 */
public abstract class OAuthRequest<T> extends BaseVolleyRequest<T> {

	protected FennovoSettings settings;
	protected SharedPreferences sharedPreferences;
	protected String preferenceKey;
	protected String cipherKey;
	protected DesCipher cipher = new DesCipher();
	private String accessToken;
	private boolean refreshed;

	protected String clientId;
	protected String clientSecret;
	protected String grantType;
	protected String username;
	protected String password;
	protected String refreshToken;
	protected Response.Listener<String> responseListener;

	public OAuthRequest(int method, FennovoSettings settings, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Context context, SharedPreferences sharedPreferences,
			String preferenceKey, String cipherKey) {
		super(method, settings, listener, errorListener, context);
		this.settings = settings;
		this.sharedPreferences = sharedPreferences;
		this.preferenceKey = preferenceKey;
		this.cipherKey = cipherKey;
	}

	public OAuthRequest(String url, Response.ErrorListener errorListener, String clientId,
			String clientSecret, String grantType, String username, String password,
			SharedPreferences sharedPreferences, String preferenceKey,
			Response.Listener<String> listener) {
		super(Method.POST, url, errorListener);
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.grantType = grantType;
		this.username = username;
		this.password = password;
		this.sharedPreferences = sharedPreferences;
		this.preferenceKey = preferenceKey;
		this.responseListener = listener;
	}

	/**
	 * Reads the access token from the saved token JSON.
	 */
	protected void readAccessToken() {
		String saved = sharedPreferences.getString(preferenceKey, null);
		if (saved != null && cipherKey != null) {
			saved = cipher.decrypt(cipherKey, saved);
		}
		accessToken = null;
		if (!TextUtils.isEmpty(saved)) {
			try {
				accessToken = new JSONObject(saved).optString("access_token", null);
			} catch (JSONException e) {
				AppLogger.log("Saved token under " + preferenceKey + " is not readable");
			}
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		if (grantType == null) {
			readAccessToken();
			if (accessToken != null) {
				headers.put("Authorization", "Bearer " + accessToken);
			}
		}
		return headers;
	}

	@Override
	protected Map<String, String> getParams() {
		if (grantType == null) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		params.put("grant_type", grantType);
		params.put("username", username);
		params.put("password", password);
		return params;
	}

	/**
	 * The token grants answer with the token JSON, which is kept as it came.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String body;
		try {
			body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			body = new String(response.data);
		}
		return (Response<T>) Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Saves a granted token under preferenceKey and passes it on.
	 */
	protected void saveToken(String response) {
		sharedPreferences.edit().putString(preferenceKey, response).commit();
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(final VolleyError error) {
		boolean refused = error instanceof AuthFailureError || error.getCause() instanceof AuthFailureError;
		if (refused && grantType == null && !refreshed && "outdoorish_login".equals(preferenceKey)) {
			refreshed = true;
			final OAuthRequest<T> request = this;
			RefreshTokenRequest refresh = RefreshTokenRequest.createRefreshRequest(new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					getAppServices().addToRequestQueue(request);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError refreshError) {
					request.deliverRefusal(error);
				}
			}, context.getResources(), settings.getOutdoorish(), sharedPreferences);
			if (refresh != null) {
				refresh.setPriority(Request.Priority.IMMEDIATE);
				getAppServices().addToRequestQueue(refresh);
				return;
			}
		}
		super.deliverError(error);
	}

	private void deliverRefusal(VolleyError error) {
		super.deliverError(error);
	}

	private AppServices getAppServices() {
		return ((FennovoApplication) context).getAppServices();
	}
}
