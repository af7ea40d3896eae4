/*
 * Volley error listener that ends the fragment's add-tour flow through AddTourFragment.finish,
 * picking the message from the error's type.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.travelmodule.fragments.AddTourFragment;

/**
 * The tour download failed: an unknown number gets its own message.
 */
public class AddTourErrorListener implements Response.ErrorListener {
	final AddTourFragment fragment;

	public AddTourErrorListener(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only a NotFoundError gets addtour_notfound; every other VolleyError, timeouts included,
		// falls back to addtour_error.
		AddTourFragment.finish(fragment, error instanceof NotFoundError ? StringRes.addtour_notfound : StringRes.addtour_error);
	}
}
