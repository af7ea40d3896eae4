/*
 * Takes the geocoder's answer for the contact screen's current position and writes an address into
 * the fragment.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.travelmodule.fragments.ContactFragment;

/**
 * Shows the first place the geocoder names for the position.
 */
public class ContactGeocodeListener implements Response.Listener<ItemsResult> {
	final ContactFragment fragment;

	public ContactGeocodeListener(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ItemsResult result) {
		if (fragment.isAdded()) {
			// An empty item list falls back to the unknown-address text; otherwise only the first
			// item's name is shown.
			ContactFragment.showAddress(fragment, result.getItems().isEmpty()
					? fragment.getString(StringRes.contact_address_unknown) : result.getItems().get(0).getName());
		}
	}
}
