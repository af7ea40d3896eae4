package unnamed;

import com.android.volley.ParseError;

/**
 * A response that could not be parsed, with the request's URL (BaseVolleyRequest.deliverError).
 */
public class ApiError extends ParseError {
    private final String url;
    private final String message;

    public ApiError(String url, String message) {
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
