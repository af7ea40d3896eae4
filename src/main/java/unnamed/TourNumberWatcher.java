/*
 * Re-checks the activate button after each edit of the tour number field: the fragment decides
 * whether the current number is valid, and the button is enabled or disabled to match.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennovo.travelmodule.fragments.AddTourFragment;

/**
 * Turns the activate button on while the typed tour number is long enough.
 */
public class TourNumberWatcher implements TextWatcher {
	final AddTourFragment fragment;

	public TourNumberWatcher(AddTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, deletions included, so the button follows the text as it is
		// now.
		AddTourFragment.getActivateButton(fragment).setEnabled(AddTourFragment.isTourNumberValid(fragment));
	}
}
