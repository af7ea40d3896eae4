/*
 * Opens the registration screen by launching a generic activity; the fragment_class extra names
 * the fragment class it should host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.outdoorish.fragments.RegisterFragment;

public class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    public RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), GenericActivity.class);
        intent.putExtra("fragment_class", RegisterFragment.class.getCanonicalName());
        // Started for a result with request code 129, so the outcome returns to the login
        // fragment's activity-result callback.
        fragment.startActivityForResult(intent, 129);
    }
}
