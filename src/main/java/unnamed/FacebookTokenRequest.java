/*
 * Exchanges a Facebook user id and access token for a server token, reusing the password-grant
 * request. The id and token travel through the username and password slots of
 * OAuthPasswordRequest. Its saveToken therefore stores the resulting token the same way, and
 * records the Facebook id as the saved username and display name. getParams replaces the body with
 * a facebook_access_token grant.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.fennovo.settings.Outdoorish;

import java.util.HashMap;
import java.util.Map;

public class FacebookTokenRequest extends OAuthPasswordRequest {

	private FacebookTokenRequest(Outdoorish outdoorish,
			Response.ErrorListener errorListener, String clientId, String clientSecret,
			String id, String token, SharedPreferences sharedPreferences,
			Response.Listener<String> listener) {
		super(outdoorish, errorListener, clientId, clientSecret, id, token,
				sharedPreferences, listener);
		// With DefaultRetryPolicy(60000, 1, 1f), the first attempt waits 60 s and the single retry
		// waits 60000 + 60000 × 1 = 120000 ms.
		this.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
	}

	public static FacebookTokenRequest create(String id, String token,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener, Resources resources,
			Outdoorish outdoorish, SharedPreferences sharedPreferences) {
		// Client id and secret are read from string resources and decrypted with a fixed key
		// before use.
		DesCipher cipherHelper = new DesCipher();
		return new FacebookTokenRequest(outdoorish, errorListener,
				cipherHelper.decrypt(
						"ENCRYPTION_KEY_PLACEHOLDER",
						resources.getString(StringRes.oauth_clientId)),
				cipherHelper.decrypt(
						"ENCRYPTION_KEY_PLACEHOLDER",
						resources.getString(StringRes.oauth_clientSecret)),
				id, token, sharedPreferences, listener);
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = super.getParams();
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Emptied first so none of the parent's form fields remain next to the Facebook grant.
		params.clear();
		params.put("client_id", clientId);
		params.put("client_secret", clientSecret);
		params.put("grant_type", "facebook_access_token");
		// username and password here hold the Facebook id and access token passed to create.
		params.put("facebook_id", username);
		params.put("facebook_access_token", password);
		return params;
	}

}
