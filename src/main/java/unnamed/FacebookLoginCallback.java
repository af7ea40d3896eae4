/*
 * Handles the result of a Facebook login for the login fragment. On success it records the source
 * and passes control to finishLogin. Every error logs the session out and ends loading. Errors
 * other than cancel, refused authorization or abort also show a dialog, track a failed login and
 * get reported.
 */
package unnamed;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.fennovo.fragments.LoginFragment;

public class FacebookLoginCallback implements LoginResultCallback {
    final LoginFragment fragment;

    public FacebookLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Records the login source, then continues via finishLogin.
        LoginFragment.setLoginSource(fragment, "Facebook");
        LoginFragment.finishLogin(fragment);
    }

    @Override
    public void onError(Exception e) {
        // A cancelled or refused authorization is treated as the user backing out, so no dialog,
        // tracking or reporting happens.
        if (e instanceof FacebookOperationCanceledException || e instanceof FacebookAuthorizationException) {
            AppLogger.log("Logging out user because facebook login was not completed");
            fragment.sessionManager.logout();
            LoginFragment.endLoading(fragment);
        } else if (e instanceof FacebookException && ((FacebookException) e).getMessage()
            .equalsIgnoreCase("Log in attempt aborted.")) {
            // An abort is recognised only by its exact message text, compared without regard to
            // case.
            AppLogger.log("Logging out user because facebook login was aborted");
            fragment.sessionManager.logout();
            LoginFragment.endLoading(fragment);
        } else {
            // The dialog needs the fragment's activity and layout, so it is skipped once the
            // fragment is detached; logout, tracking and reporting still run.
            if (fragment.isAdded()) {
                DialogHelper.showDialogInLayout(DialogType.Error, fragment.getActivity(), LoginFragment.getMainLayout(fragment),
                    fragment.settings, fragment.getString(StringRes.login_failed), e.toString());
            }
            fragment.sessionManager.logout();
            Analytics.trackLoginResult(false, "facebook", "Facebook");
            LoginFragment.endLoading(fragment);
            ErrorUtils.reportError(e);
        }
    }
}
