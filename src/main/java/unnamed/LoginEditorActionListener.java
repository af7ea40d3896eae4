/*
 * Lets the keyboard submit the login form.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennovo.fragments.LoginFragment;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    public LoginEditorActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_NULL, which is reported for the Enter key, starts a login; returning false for
        // any other action leaves it to default handling.
        if (actionId == EditorInfo.IME_NULL) {
            LoginFragment.loginWithCredentials(fragment);
            return true;
        }
        return false;
    }
}
