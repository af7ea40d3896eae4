package unnamed;

import android.text.Editable;

import com.fennovo.outdoorish.fragments.RegisterFragment;

/**
 * Hands the registration form's password field to the controller as it is typed.
 */
public class PasswordTextWatcher extends RegisterFieldWatcher {

    public PasswordTextWatcher(RegisterFragment fragment) {
        super(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RegisterFragment.getPresenter(fragment) != null) {
            RegisterFragment.getPresenter(fragment).setPassword(s.toString());
        }
    }
}
