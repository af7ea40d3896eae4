package unnamed;

/** Posted when a user logs in (loggedIn true) or out. */
public class UserEvent {
    public boolean loggedIn;
}
