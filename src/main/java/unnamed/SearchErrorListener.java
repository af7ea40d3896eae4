package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.views.LocationSearchView;

/**
 * The place search failed: the input is free again and the user is told.
 */
public class SearchErrorListener implements Response.ErrorListener {
    final LocationSearchView view;

    public SearchErrorListener(LocationSearchView view) {
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LocationSearchView.showIdleState(view);
        Toast.makeText(view.getContext(), StringRes.map_search_failed, Toast.LENGTH_LONG).show();
    }
}
