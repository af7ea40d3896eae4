package unnamed;

import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Shows the header's confirm-mail notice and button a moment after the user is set.
 */
public class ConfirmDelayRunnable implements Runnable {

    private final LoggedInHeaderView view;

    public ConfirmDelayRunnable(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LoggedInHeaderView.getConfirmView(view).setVisibility(View.VISIBLE);
        LoggedInHeaderView.getConfirmMailButton(view).setVisibility(View.VISIBLE);
        LoggedInHeaderView.getUsernameView(view).setAlpha(0f);
        LoggedInHeaderView.getAvatarView(view).setAlpha(0f);
    }
}
