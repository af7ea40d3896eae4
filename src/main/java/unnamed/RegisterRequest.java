/*
 * POST request that registers an account with email, username and password and returns the
 * server's JSON body. The URL is built once from the server settings and cached. On an error
 * response, a JSON body that names an email or username field becomes a VolleyErrorWithField, so
 * callers can tell which input was rejected. Other errors get the base class's handling.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterRequest extends BaseVolleyRequest<JSONObject> {
    private final String email;
    private final String username;
    private final String password;
    private final FennovoSettings settings;
    private String cachedUrl;

    public RegisterRequest(String email, String username, String password,
                           FennovoSettings settings,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener, Context context) {
        super(Request.Method.POST, settings, listener, errorListener, context);
        this.settings = settings;
        this.email = email;
        this.username = username;
        this.password = password;
        // One retry with a 1.0 multiplier: the first attempt waits 30000 ms and the retry 60000
        // ms.
        setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
    }

    @Override
    public String getUrl() {
        // Built on the first call and reused, so a later change in settings does not affect this
        // request.
        if (cachedUrl == null) {
            cachedUrl = settings.getOutdoorish().getServer()
                    + settings.getOutdoorish().getRegister();

        }
        return cachedUrl;
    }

    @Override
    protected Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("username", username);
        params.put("password", password);
        // Country is always sent as a single space.
        params.put("country", " ");
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        try {
            String json;
            try {
                // The fallback to the platform charset exists only to satisfy the checked
                // exception; UTF-8 is always supported on Java.
                json = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                json = new String(response.data);
            }
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            // Any decoding or JSON failure becomes a ParseError that is delivered as an error
            // response.
            return Response.error(new ParseError(ex));
        }

    }

    @Override
    protected VolleyError parseNetworkError(final VolleyError volleyError) {
        try {
            NetworkResponse response = volleyError.networkResponse;

            String json;
            try {
                json = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                json = new String(response.data);
            }
            final JSONObject jsonObject = new JSONObject(json);
            // Email is checked first, so a body with both keys gives field code 1, and a body with
            // username alone gives 2.
            if (jsonObject.has("email")) {
                return new VolleyErrorWithField(volleyError, 1);
            } else if (jsonObject.has("username")) {
                return new VolleyErrorWithField(volleyError, 2);
            }

        } catch (Exception e) {
            // A missing response or a body that is not JSON ends up here; it is reported, and the
            // base class then handles the error.
            ErrorUtils.reportError(e);
        }
        return super.parseNetworkError(volleyError);
    }
}
