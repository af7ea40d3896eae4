package unnamed;

import android.location.Location;

import com.fennovo.travelmodule.fragments.ContactFragment;

import java.util.Observable;
import java.util.Observer;

/**
 * Each new position of the location helper is looked up as an address.
 */
public class ContactLocationObserver implements Observer {
	final ContactFragment fragment;

	public ContactLocationObserver(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object location) {
		if (fragment.isAdded()) {
			ContactFragment.lookUpAddress(fragment, (Location) location);
		}
	}
}
