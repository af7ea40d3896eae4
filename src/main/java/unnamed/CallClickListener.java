/*
 * On click, builds an ACTION_DIAL intent whose tel: URI holds the contact_phone string and starts
 * it from the fragment, so the dialer opens with the number filled in but does not place the call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennovo.travelmodule.fragments.ContactFragment;

/**
 * Opens the dialer with the tour operator's number.
 */
public class CallClickListener implements View.OnClickListener {
	final ContactFragment fragment;

	public CallClickListener(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + fragment.getString(StringRes.contact_phone)));
		fragment.startActivity(intent);
	}
}
