/*
 * Redraws the registration form when a field gains focus, once the fragment has a presenter;
 * losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.fennovo.outdoorish.fragments.RegisterFragment;

public class RegisterFocusListener implements View.OnFocusChangeListener {

	final RegisterFragment fragment;

	public RegisterFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if ((RegisterFragment.getPresenter(fragment) != null)
				&& hasFocus) {
			fragment.updateUi();
		}
	}
}
