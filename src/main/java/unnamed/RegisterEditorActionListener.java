/*
 * Submits the registration form from the keyboard's editor action, but only when the form is
 * valid.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fennovo.outdoorish.fragments.RegisterFragment;

public class RegisterEditorActionListener implements TextView.OnEditorActionListener {

	final RegisterFragment fragment;

	public RegisterEditorActionListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// Returns false after submitting, so default editor handling still runs; an invalid form
		// returns true and the action is swallowed.
		boolean consumed = true;
		if (RegisterFragment.getPresenter(fragment).isFormValid()) {
			RegisterFragment.getPresenter(fragment).submit();
			consumed = false;
		}
		return consumed;
	}
}
