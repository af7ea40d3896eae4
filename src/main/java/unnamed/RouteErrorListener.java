package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.RouteFragment;

/**
 * Shows the route screen's error view when the outdoorish route could not be loaded.
 */
public class RouteErrorListener implements Response.ErrorListener {

    private final RouteFragment fragment;

    public RouteErrorListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RouteFragment.showError(fragment, error);
    }
}
