package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fennovo.travelmodule.fragments.ContactFragment;

/**
 * Starts or stops locating; without the location permission it asks for it first (the activity
 * hands the result to the fragment), and the grant starts locating.
 */
public class ContactLocateClickListener implements View.OnClickListener {
	final ContactFragment fragment;

	public ContactLocateClickListener(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			ContactFragment.toggleLocationUpdates(fragment);
		} else {
			ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}
	}
}
