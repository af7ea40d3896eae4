package unnamed;

import com.fennovo.settings.SidebarMenuItem;

/** Sticky event: a sidebar entry that MainActivity shows in its content frame. */
public class MenuOptionSelectedEvent {
    private final SidebarMenuItem menuItem;

    public MenuOptionSelectedEvent(SidebarMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public SidebarMenuItem getMenuItem() {
        return menuItem;
    }
}
