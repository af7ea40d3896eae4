package unnamed;

import android.text.Editable;

import com.fennovo.outdoorish.fragments.RegisterFragment;

/**
 * Hands the registration form's username field to the controller as it is typed.
 */
public class UsernameTextWatcher extends RegisterFieldWatcher {

    public UsernameTextWatcher(RegisterFragment fragment) {
        super(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RegisterFragment.getPresenter(fragment) != null) {
            RegisterFragment.getPresenter(fragment).setUsername(s.toString());
        }
    }
}
