package unnamed;

import com.fennovo.outdoorish.model.User;

/** Posted when the logged-in user's data has been loaded anew. */
public class UserUpdateEvent {
    public User user;
}
