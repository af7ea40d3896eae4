/*
 * Extends the support drawer toggle to swap the title and the menu. Opening saves the screen's
 * title and shows the app name; closing puts the saved title back. Each time, the options menu of
 * the fragment in the content frame is switched off or on and the menu is rebuilt.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.fennovo.activities.MainActivity;

/**
 * MainActivity's drawer toggle on its toolbar: with the drawer open the toolbar shows the app name
 * and the screen's menu items are hidden.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    private final MainActivity mainActivity;
    private CharSequence screenTitle;

    public DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
                        int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, MainActivity.getToolbar(mainActivity),
                openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Saved before it is overwritten so onDrawerClosed can restore it.
        screenTitle = mainActivity.getSupportActionBar().getTitle();
        mainActivity.getSupportActionBar().setTitle(StringRes.app_name);
        setScreenMenuShown(false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Restored only while the title still reads the app name, so a title a screen set while
        // the drawer was open is kept. With nothing saved yet, nothing is restored.
        if (screenTitle != null && mainActivity.getSupportActionBar().getTitle()
                .equals(mainActivity.getString(StringRes.app_name))) {
            mainActivity.getSupportActionBar().setTitle(screenTitle);
        }
        setScreenMenuShown(true);
        // Invalidating makes the menu build again with the fragment's changed setHasOptionsMenu
        // state.
        mainActivity.supportInvalidateOptionsMenu();
    }

    private void setScreenMenuShown(boolean shown) {
        // Only the fragment in content_frame is switched; if there is none, nothing changes.
        Fragment screen = mainActivity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        if (screen != null) {
            screen.setHasOptionsMenu(shown);
        }
    }
}
