/*
 * Click handler that starts a login with the credentials entered in the login fragment.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.LoginFragment;

public class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.loginWithCredentials(fragment);
    }
}
