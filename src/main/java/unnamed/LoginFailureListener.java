/*
 * Handles a failed server request during login. It shows an error dialog whose message depends on
 * the kind of failure, then reports the error, clears login state, logs the session out and ends
 * loading.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.fragments.LoginFragment;

public class LoginFailureListener implements Response.ErrorListener {
    final LoginFragment fragment;

    public LoginFailureListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No connection or a timeout shows the no-connection message and is not tracked. Every
        // other error shows the broken-login message and is tracked as a failed login with the
        // recorded source.
        if ((error instanceof NoConnectionError)
            || (error instanceof TimeoutError)) {
            if (fragment.isAdded()) {
                DialogHelper.showDialogInLayout(DialogType.Error, fragment.getActivity(), LoginFragment.getMainLayout(fragment),
                    fragment.settings, fragment.getString(StringRes.login_failed),
                    fragment.getString(StringRes.no_connection));
            }
        } else {
            if (fragment.isAdded()) {
                DialogHelper.showDialogInLayout(DialogType.Error, fragment.getActivity(), LoginFragment.getMainLayout(fragment),
                    fragment.settings, fragment.getString(StringRes.login_failed),
                    fragment.getString(StringRes.login_broken));
            }
            Analytics.trackLoginResult(false, "server", LoginFragment.getLoginSource(fragment));
        }
        // This cleanup runs for every error type, whether or not the fragment is still attached.
        AppLogger.log("Logging out user because we failed to load his info");
        ErrorUtils.reportError(error);
        LoginFragment.clearLoginState(fragment);
        fragment.sessionManager.logout();
        LoginFragment.endLoading(fragment);
    }
}
