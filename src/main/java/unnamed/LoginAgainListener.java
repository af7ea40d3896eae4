/*
 * Dialog button handler that starts LoginActivity showing the login fragment, and passes the
 * remembered username when there is one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fennovo.activities.LoginActivity;
import com.fennovo.activities.MainActivity;

/**
 * The login button of the "log in again" dialog: opens the login screen with the stored name.
 */
public class LoginAgainListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final String username;

    public LoginAgainListener(MainActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // LoginActivity is told by class name which fragment to show; HeaderLoginClickListener
        // uses the same key and value.
        intent.putExtra("fragment_class", "com.fennovo.fragments.LoginFragment");
        // With no stored name, the extra is left out rather than sent as null.
        if (username != null) {
            intent.putExtra("com.fennovo.fragments.LoginFragment.username", username);
        }
        activity.startActivity(intent);
    }
}
