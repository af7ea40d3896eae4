package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.fennovo.FennovoApplication;
import com.fennovo.outdoorish.tape.ConfirmMailTask;
import com.fennovo.views.LoggedInHeaderView;

/**
 * The header's confirm-mail button: queues the task that asks the server to send the confirmation
 * mail, and hides the notice.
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
        ((FennovoApplication) v.getContext().getApplicationContext()).getTaskQueue().add(new ConfirmMailTask());
        LoggedInHeaderView.hideConfirmation(view);
    }
}
