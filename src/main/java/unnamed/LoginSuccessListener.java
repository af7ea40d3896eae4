package unnamed;

import com.android.volley.Response;
import com.fennovo.fragments.LoginFragment;

public class LoginSuccessListener implements Response.Listener<String> {
    final LoginFragment fragment;

    public LoginSuccessListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        onLoginResponse(response);
    }

    /**
     * The response body is not read; this records the login source and continues via
     * finishLogin.
     */
    public void onLoginResponse(String response) {
        LoginFragment.setLoginSource(fragment, "Outdoorish");
        LoginFragment.finishLogin(fragment);
    }
}
