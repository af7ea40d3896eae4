package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennovo.outdoorish.fragments.RegisterFragment;

/**
 * Hands the registration form's username field to the controller as it is typed.
 */
public class UsernameTextWatcher implements TextWatcher {

    final RegisterFragment fragment;

    public UsernameTextWatcher(RegisterFragment fragment) {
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
        if (RegisterFragment.getPresenter(fragment) != null) {
            RegisterFragment.getPresenter(fragment).setUsername(s.toString());
        }
    }
}
