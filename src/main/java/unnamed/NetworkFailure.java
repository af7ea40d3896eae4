package unnamed;

import com.android.volley.NetworkError;

/**
 * A network error other than a missing connection, with the request's URL (BaseVolleyRequest.deliverError).
 */
public class NetworkFailure extends NetworkError {
    private final String url;
    private final String message;

    public NetworkFailure(String url, String message) {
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
