/*
 * Requests an OAuth token with username and password from the server's OAuth path. On success the
 * reply is not handed straight to the listener: saveToken first encrypts it and writes it, with
 * the username, to SharedPreferences. Only then is responseListener called. create decrypts the
 * client credentials from string resources. FacebookTokenRequest reuses this path with a different
 * body.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.fennovo.settings.Outdoorish;

public class OAuthPasswordRequest extends OAuthRequest<String> {

	/**
	 * Encrypts the token before it is written in saveToken.
	 */
	protected DesCipher cipherHelper = new DesCipher();

	@Override
	protected void deliverResponse(String response) {
		// Routes every successful reply through saveToken, so the token is stored before any
		// listener sees it.
		saveToken(response);
	}

	protected OAuthPasswordRequest(
			Outdoorish outdoorish,
			Response.ErrorListener errorListener, String clientId, String clientSecret,
			String username, String password,
			SharedPreferences sharedPreferences,
			Response.Listener<String> listener) {
		// The URL is the server base joined to the OAuth path; "outdoorish_login" is the
		// preference key that saveToken also writes.
		super(outdoorish.getServer()
				+ outdoorish.getOauth(),
				errorListener, clientId, clientSecret, "password", username,
				password, sharedPreferences,
				"outdoorish_login", listener);
		this.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
	}

	public static OAuthPasswordRequest create(String username,
			String password, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Resources resources,
			Outdoorish outdoorish, SharedPreferences sharedPreferences) {
		DesCipher cipherHelper = new DesCipher();
		return new OAuthPasswordRequest(
				outdoorish, errorListener,
				cipherHelper.decrypt(
						"ENCRYPTION_KEY_PLACEHOLDER",
						resources.getString(StringRes.oauth_clientId)),
				cipherHelper.decrypt(
						"ENCRYPTION_KEY_PLACEHOLDER",
						resources.getString(StringRes.oauth_clientSecret)),
				username, password, sharedPreferences, listener);
	}

	/**
	 * The loop body is empty: commit() returns false on a failed write, so writing repeats until a
	 * commit succeeds or three attempts pass. If the first commit succeeds, only one write
	 * happens. Even when all three fail, the log line and listener call still run. The display
	 * name is stored as the username.
	 */
	@Override
	protected void saveToken(String response) {
		// Tries up to three times to persist the token
		for (int attempt = 0; attempt < 3 && !sharedPreferences
				.edit()
				.putString("outdoorish_login",
						cipherHelper.encrypt("ENCRYPTION_KEY_PLACEHOLDER", response))
				.putString("outdoorish_login_username", username)
				.putString("outdoorish_login_displayname", username)
				.commit(); attempt++)
			;
		AppLogger.log("Changed Token");
		// The listener may be null, in which case the token is only stored.
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

}
