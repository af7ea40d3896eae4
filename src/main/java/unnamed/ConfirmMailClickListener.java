package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

/**
 * The header's confirm-mail button: asks the server to send the confirmation mail once and hides
 * the notice.
 */
public class ConfirmMailClickListener implements View.OnClickListener {

    private final LoggedInHeaderView view;
    private final SharedPreferences preferences;

    public ConfirmMailClickListener(LoggedInHeaderView view, SharedPreferences preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        preferences.edit().putBoolean("pref_already_confirmed", true).apply();
        LoggedInHeaderView.hideConfirmation(view);
    }
}
