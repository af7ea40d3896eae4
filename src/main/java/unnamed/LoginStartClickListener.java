/*
 * Click handler that records the login start time from elapsed realtime and shows the loading
 * state; UserLoadListener later reads this time to track how long login took.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.fennovo.fragments.LoginFragment;

public class LoginStartClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    public LoginStartClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.setLoginStartTime(fragment, SystemClock.elapsedRealtime());
        LoginFragment.beginLoading(fragment);
    }
}
