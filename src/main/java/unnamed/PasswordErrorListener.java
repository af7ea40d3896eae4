/*
 * Handles a failed username-and-password login request for the login fragment.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.fragments.LoginFragment;

public class PasswordErrorListener implements Response.ErrorListener {
    final LoginFragment fragment;

    public PasswordErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Connection failures show the no-connection message and are not tracked. Other errors
        // show the wrong-credentials message and count as a failed password login.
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
                    fragment.getString(StringRes.login_failed_credentials));
            }
            Analytics.trackLoginResult(false, "password", "Outdoorish");
        }
        // Loading ends for every error, whether the fragment is attached or not.
        LoginFragment.endLoading(fragment);
        // Login state is reset either way; only errors other than ServerError are reported.
        if (error instanceof ServerError) {
            LoginFragment.clearLoginState(fragment);
        } else {
            ErrorUtils.reportError(error);
            LoginFragment.clearLoginState(fragment);
        }
    }
}
