/*
 * Handles a failed geocoding request for the contact screen by filling the address field with the
 * unknown-address text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.travelmodule.fragments.ContactFragment;

/**
 * Without an address the position is shown with a note instead.
 */
public class ContactGeocodeErrorListener implements Response.ErrorListener {
	final ContactFragment fragment;

	public ContactGeocodeErrorListener(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Skipped once the fragment is detached, because getString needs an attached fragment.
		if (fragment.isAdded()) {
			ContactFragment.showAddress(fragment, fragment.getString(StringRes.contact_address_unknown));
		}
	}
}
