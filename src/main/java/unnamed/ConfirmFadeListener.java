/*
 * Sets the header's confirm-mail notice to GONE when its fade animator ends, so the faded view
 * stops taking up layout space. A cancelled animator also reaches onAnimationEnd, so a cut-short
 * fade removes it too.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Removes the header's confirm-mail notice once it has faded out.
 */
public class ConfirmFadeListener extends AnimatorListenerAdapter {

    private final LoggedInHeaderView view;

    public ConfirmFadeListener(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LoggedInHeaderView.getConfirmView(view).setVisibility(View.GONE);
    }
}
