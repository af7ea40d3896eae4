/*
 * Click handler that opens the configured forgot-password URL in the fragment's URL page, using
 * the localized forgot-password string as its title.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.LoginFragment;

public class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.startUrlPage(
                fragment,
                fragment.settings.getLogin().getForgotPasswordURL(),
                fragment.getString(StringRes.login_forgot_password));
    }
}
