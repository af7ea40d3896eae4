package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.toolbox.ClearCacheRequest;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * The login session: the token that the login requests save in the default preferences and the
 * user loaded with it.
 */
public class SessionManager {

    static final String TOKEN_KEY = "outdoorish_login";
    private static final String USER_KEY = "outdoorish_user";
    private static final String FAVORITES_SYNCED_KEY = "outdoorish_favorites_synced";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SessionManager(Context context, FennovoSettings settings) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isLoggedIn() {
        return preferences.getString(TOKEN_KEY, null) != null;
    }

    public User getSavedUser() {
        String json = preferences.getString(USER_KEY, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        preferences.edit().putString(USER_KEY, user == null ? null : gson.toJson(user)).commit();
    }

    /**
     * A token has been saved: answers cached for whoever was logged in before are dropped.
     */
    public void onLoggedIn(AppServices appServices) {
        appServices.addToRequestQueue(new ClearCacheRequest(appServices.getRequestQueue().getCache(), null));
    }

    /**
     * Whether the saved user has the route among their favourites.
     */
    public boolean isFavorite(String routeId) {
        User user = getSavedUser();
        return user != null && user.getFavorite(routeId) != null;
    }

    /**
     * Whether a change of the route's favourite state is still on its way to the server: the last
     * favourite event for it is not done yet.
     */
    public boolean isFavoriteUpdating(String routeId) {
        FavoriteEvent event = EventBus.getDefault().getStickyEvent(FavoriteEvent.class);
        return event != null && !event.done && routeId.equalsIgnoreCase(event.routeId);
    }

    /**
     * Notes whether the saved favourites are the server's.
     */
    public void setFavoritesSynced(boolean synced) {
        preferences.edit().putBoolean(FAVORITES_SYNCED_KEY, synced).commit();
    }

    /**
     * Drops the token and the user, and tells the screens that nobody is logged in.
     */
    public void logout() {
        preferences.edit()
                .remove(TOKEN_KEY)
                .remove(TOKEN_KEY + "_username")
                .remove(TOKEN_KEY + "_displayname")
                .remove(USER_KEY)
                .commit();
        UserEvent event = new UserEvent();
        event.loggedIn = false;
        EventBus.getDefault().post(event);
    }
}
