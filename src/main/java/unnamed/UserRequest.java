/*
 * GET request for the user profile at the server's user path for "self", decoded with Gson. Dates
 * use the given pattern plus a DateAdapter, and tracked metadata uses its own deserializer. After
 * decoding, the response's Last-Modified header is parsed and stored on the user as its modified
 * date.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fennovo.outdoorish.model.TrackedMetadata;
import com.fennovo.outdoorish.model.TrackedMetadataDeserializer;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UserRequest extends OutdoorishRequest<User> {
    private final Gson gson;

    public UserRequest(FennovoSettings settings,
            Response.Listener<User> listener,
            Response.ErrorListener errorListener, Context context,
            SharedPreferences sharedPreferences) {
        super(Request.Method.GET, settings, listener, errorListener, context,
                sharedPreferences);
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(TrackedMetadata.class,
                        new TrackedMetadataDeserializer())
                .registerTypeAdapter(Date.class,
                        new DateAdapter()).create();
        // One retry with a 1.0 multiplier: the first attempt waits 45000 ms and the retry 90000
        // ms.
        setRetryPolicy(new DefaultRetryPolicy(45000, 1,
                1.0f));

    }

    @Override
    public String getUrl() {
        // Built anew on every call rather than cached.
        return settings.getOutdoorish().getServer()
                + settings.getOutdoorish().getUser("self");
    }

    @Override
    protected Response<User> parseNetworkResponse(
            final NetworkResponse response) {
        try {
            String json;
            try {
                json = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                json = new String(response.data);
            }
            final User object = gson.fromJson(json,
                    User.class);

            final String headerLastModified = response.headers
                    .get("Last-Modified");
            // Volley's HttpHeaderParser turns the header date into epoch milliseconds, which are
            // then wrapped in a Date.
            object.setModified(new Date(HttpHeaderParser
                    .parseDateAsEpoch(headerLastModified)));

            return Response
                    .success(object,
                            HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception ex) {
            // Any failure, including in the header step, becomes a ParseError.
            return Response.error(new ParseError(ex));
        }

    }
}
