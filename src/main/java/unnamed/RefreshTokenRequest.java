/*
 * Builds and sends an OAuth refresh-token request from a login saved in SharedPreferences, then
 * stores the response encrypted before notifying the listener. createRefreshRequest is the only
 * way to build one: it decrypts the saved login, takes its refresh_token, and decrypts the client
 * id and secret from resources. getParams sends just the four refresh-grant fields, and
 * deliverResponse sends every successful response through saveToken.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.fennovo.settings.Outdoorish;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest extends OAuthPasswordRequest {

    @Override
    protected void deliverResponse(String response) {
        saveToken(response);
    }

    private RefreshTokenRequest(Outdoorish outdoorish, Response.ErrorListener errorListener, String clientId, String clientSecret, String refreshToken, SharedPreferences sharedPreferences, Response.Listener<String> responseListener) {
        super(outdoorish, errorListener, clientId, clientSecret, null, refreshToken, sharedPreferences, responseListener);
        this.refreshToken = refreshToken;
        // Allows up to 3 retries with a 1.5 backoff. Volley adds 1.5 times the current timeout on
        // each retry, so the four attempts get 30000, 75000, 187500 and 468750 ms.
        setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.5f));
    }


    public static RefreshTokenRequest createRefreshRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, Resources resources, Outdoorish outdoorish, SharedPreferences sharedPreferences) {

        DesCipher desCipher = new DesCipher();

        // With no saved login, the empty string is not decrypted, new JSONObject("") throws, and
        // the method returns null.
        String jsonString = sharedPreferences.getString("outdoorish_login", "");
        if (!TextUtils.isEmpty(jsonString))
            jsonString = desCipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", jsonString);

        JSONObject savedToken = null;
        try {
            savedToken = new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }

        // A login without a refresh_token, or with an empty one, also yields null, so callers must
        // handle a null request.
        String refreshToken = savedToken.optString("refresh_token", "");

        if (refreshToken.isEmpty()) {
            return null;
        }
        else {
            return new RefreshTokenRequest(outdoorish, errorListener, desCipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringRes.oauth_clientId)),
                    desCipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", resources.getString(StringRes.oauth_clientSecret)), savedToken.optString("refresh_token", null), sharedPreferences, listener);
        }
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = super.getParams();
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Anything the base class supplied is dropped, so only the refresh-grant fields are sent.
        params.clear();

        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);

        // The refresh token must be non-empty at this point; an empty one ends the request with
        // IllegalArgumentException.
        if (refreshToken == null || refreshToken.isEmpty()) {
            throw new IllegalArgumentException("You need to specify a refresh_token");
        }

        return params;
    }


    @Override
    protected void saveToken(String response) {

        // tries up to three times to persist the encrypted response
        for (int attempt = 0; attempt < 3 && !sharedPreferences.edit().putString(preferenceKey, cipherHelper.encrypt("ENCRYPTION_KEY_PLACEHOLDER", response)).commit(); attempt++) {
        }

        // The listener runs only after the write attempts, whether or not any commit returned
        // true.
        if (responseListener != null)
            responseListener.onResponse(response);
    }
}
