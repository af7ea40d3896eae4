package unnamed;

import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

import de.greenrobot.event.EventBus;

/**
 * A tap on the user's name swaps the sidebar menu for the profile menu (logout) and back.
 */
public class ProfileClickListener implements View.OnClickListener {

    private final LoggedInHeaderView view;

    public ProfileClickListener(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MapBlurEvent event = new MapBlurEvent();
        event.blurred = LoggedInHeaderView.setMapBlurred(view, !LoggedInHeaderView.isMapBlurred(view));
        EventBus.getDefault().postSticky(event);
    }
}
