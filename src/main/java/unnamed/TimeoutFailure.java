package unnamed;

import com.android.volley.TimeoutError;

/**
 * A request that timed out, with the request's URL (BaseVolleyRequest.deliverError).
 */
public class TimeoutFailure extends TimeoutError {
    private final String url;
    private final String message;

    public TimeoutFailure(String url, String message) {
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
