package unnamed;

import com.android.volley.VolleyError;

/**
 * The server's generic HTML error page, with the request's URL (BaseVolleyRequest.parseNetworkError).
 */
public class ValidationError extends VolleyError {
    private final String url;
    private final String message;

    public ValidationError(String url, String message) {
        this.url = url;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Returns the URL of the failed request. */
    public String getUrl() {
        return url;
    }
}
