/*
 * Finishes login once the user record arrives. It clears login state, saves the user, closes the
 * login screen if attached, announces the login on the EventBus and then tracks analytics.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.outdoorish.model.User;
import de.greenrobot.event.EventBus;

public class UserLoadListener implements Response.Listener<User> {
    final LoginFragment fragment;

    public UserLoadListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(User user) {
        onUserLoaded(user);
    }

    public void onUserLoaded(User user) {
        LoginFragment.clearLoginState(fragment);
        fragment.sessionManager.saveUser(user);

        // Saving the user and posting events happen even after detach; only the screen changes
        // depend on attachment.
        if (fragment.isAdded()) {
            LoginFragment.endLoading(fragment);
            fragment.getActivity().finish();
        }

        // Two events go out: one marks the user as logged in and one carries the user object.
        UserEvent event = new UserEvent();
        event.loggedIn = true;
        EventBus.getDefault().post(event);

        UserUpdateEvent userUpdateEvent = new UserUpdateEvent();
        userUpdateEvent.user = user;
        EventBus.getDefault().post(userUpdateEvent);

        AppLogger.logInfo(user.getUsername());

        Analytics.trackLoginResult(true, null, LoginFragment.getLoginSource(fragment));
        // The duration uses two elapsedRealtime readings; the start time was set by
        // LoginStartClickListener.
        Analytics.trackLogin(LoginFragment.getLoginStartTime(fragment), SystemClock.elapsedRealtime());

        if (user.getId().equalsIgnoreCase("350525")) {
            AppLogger.logException(new RuntimeException("sampleuser logged in"));
        }

        // A Facebook login counts as a sign-up when the account was created within 10 hours of
        // now, before or after: 1000*60*60*10 = 36,000,000 ms.
        if (LoginFragment.getLoginSource(fragment).equalsIgnoreCase("facebook")
            && Math.abs(user.getCreated().getTime() - System.currentTimeMillis()) <= 1000 * 60 * 60 * 10) {
            Analytics.trackSignUpResult(true, LoginFragment.getLoginSource(fragment));
        }
    }
}
