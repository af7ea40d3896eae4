/*
 * Each tap on the registration form's create-account button submits the form through the
 * fragment's presenter.
 */
package unnamed;

import android.view.View;

import com.fennovo.outdoorish.fragments.RegisterFragment;

public class CreateAccountClickListener implements View.OnClickListener {

	final RegisterFragment fragment;

	public CreateAccountClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A tap before the presenter exists does nothing.
		if (RegisterFragment.getPresenter(fragment) != null) {
			RegisterFragment.getPresenter(fragment).submit();
		}
	}
}
