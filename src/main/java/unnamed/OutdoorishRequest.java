/*
 * Base for authenticated server requests. It passes OAuthRequest the preference key
 * "outdoorish_login", the same key under which OAuthPasswordRequest.saveToken stores the encrypted
 * token, together with a fixed cipher key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.fennovo.settings.FennovoSettings;

public abstract class OutdoorishRequest<T> extends OAuthRequest<T>{

	public OutdoorishRequest(int method,
			FennovoSettings settingsProvider,
			Response.Listener<T> listener, Response.ErrorListener errorListener, Context context,
			SharedPreferences sharedPreferences) {
		super(method, settingsProvider, listener, errorListener, context,
				sharedPreferences, "outdoorish_login",
				"ENCRYPTION_KEY_PLACEHOLDER");
	}

}
