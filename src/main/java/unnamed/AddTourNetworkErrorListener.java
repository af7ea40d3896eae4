/*
 * Volley error listener that ends the add-tour flow with addtour_error whatever failed; unlike
 * AddTourErrorListener it never looks at the error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.travelmodule.fragments.AddTourFragment;

/**
 * No token from the tour server.
 */
public class AddTourNetworkErrorListener implements Response.ErrorListener {
	final AddTourFragment fragment;

	public AddTourNetworkErrorListener(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AddTourFragment.finish(fragment, StringRes.addtour_error);
	}
}
