package unnamed;

import android.text.Editable;

import com.fennovo.outdoorish.fragments.RegisterFragment;

/**
 * Hands the registration form's email field to the controller as it is typed.
 */
public class EmailTextWatcher extends RegisterFieldWatcher {

    public EmailTextWatcher(RegisterFragment fragment) {
        super(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RegisterFragment.getPresenter(fragment) != null) {
            RegisterFragment.getPresenter(fragment).setEmail(s.toString());
        }
    }
}
