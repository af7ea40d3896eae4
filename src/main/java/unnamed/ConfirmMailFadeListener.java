/*
 * Takes the header's confirm-mail button out of the layout when its fade-out animator ends. It
 * uses GONE rather than INVISIBLE, so the space the button held collapses.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Removes the header's confirm-mail button once it has faded out.
 */
public class ConfirmMailFadeListener extends AnimatorListenerAdapter {

    private final LoggedInHeaderView view;

    public ConfirmMailFadeListener(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well, so a cancelled fade still removes
        // the button.
        LoggedInHeaderView.getConfirmMailButton(view).setVisibility(View.GONE);
    }
}
