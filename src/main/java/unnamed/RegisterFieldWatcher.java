package unnamed;

import android.text.TextWatcher;

import com.fennovo.outdoorish.fragments.RegisterFragment;

/**
 * Base of the registration form's field watchers: each hands its field to the controller once the
 * text has changed.
 */
abstract class RegisterFieldWatcher implements TextWatcher {

    final RegisterFragment fragment;

    RegisterFieldWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
