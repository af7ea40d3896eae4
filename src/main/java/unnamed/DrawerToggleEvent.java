package unnamed;

/** Asks MainActivity to open or close the drawer. */
public class DrawerToggleEvent {
    private final boolean open;

    public DrawerToggleEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
