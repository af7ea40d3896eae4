package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennovo.FennovoApplication;
import com.fennovo.fragments.SidebarFragment;
import com.fennovo.settings.SidebarMenuItem;

import de.greenrobot.event.EventBus;

/**
 * A tap on a sidebar entry: an action entry runs its action; any other entry is handed to
 * MainActivity as a sticky MenuOptionSelectedEvent, which shows its screen and marks the entry.
 */
public class SidebarItemClickListener implements View.OnClickListener {

    private final SidebarMenuItem item;
    private final Activity activity;
    private final SidebarFragment fragment;
    private final String moreAppsUrl;

    public SidebarItemClickListener(SidebarMenuItem item, Activity activity, SidebarFragment fragment,
                                    String moreAppsUrl) {
        this.item = item;
        this.activity = activity;
        this.fragment = fragment;
        this.moreAppsUrl = moreAppsUrl;
    }

    @Override
    public void onClick(View v) {
        if ("executeAction".equals(item.getFragmentClass())) {
            executeAction(item.getOptions());
        } else {
            EventBus.getDefault().postSticky(new MenuOptionSelectedEvent(item));
        }
    }

    private void executeAction(String action) {
        if ("logoutUser".equals(action)) {
            new SessionManager(activity, ((FennovoApplication) activity.getApplication()).getSettings()).logout();
        } else if ("moreApps".equals(action) && moreAppsUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsUrl)));
        }
    }
}
