import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.SidebarFragment;
import com.fennovo.settings.SidebarMenuItem;

import unnamed.LayoutRes;
import unnamed.SidebarItemClickListener;

/**
 * The screen of a sidebar group entry (fragment class "NGNavigation", in the default package
 * because MainActivity loads the entry's class by that name): lists the group's own entries,
 * which open like top-level ones.
 */
public class NGNavigation extends FennovoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = (LinearLayout) inflater.inflate(LayoutRes.fragment_ngsub, container, false);
        SidebarFragment sidebar = (SidebarFragment) getFragmentManager().findFragmentByTag("SidebarFragment");
        for (SidebarMenuItem point : menuItem.getPoints()) {
            View entry = point.createMenuItem(getActivity(), inflater);
            entry.setOnClickListener(new SidebarItemClickListener(point, getActivity(), sidebar,
                    sidebar.getMoreAppsUrl()));
            list.addView(entry);
        }
        return list;
    }
}
