package unnamed;

/** Posted while the drawer is open and back is pressed; a subscriber that handles it sets handled. */
public class BackPressEvent {
    public boolean handled;
}
