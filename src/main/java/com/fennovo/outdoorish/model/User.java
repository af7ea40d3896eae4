/*
 * Holds the fields of the user answer as read-only values, apart from the modification date, and
 * looks up a favourite route by its id.
 */
package com.fennovo.outdoorish.model;

import java.util.Date;
import java.util.List;

/**
 * The logged-in user as the outdoorish server's user answer carries it.
 */
public class User {

    private String id;
    private String username;
    private String displayname;
    private String avatar_image;
    private Date created;
    private boolean is_confirmed;
    private List<Route> routes;
    private List<Route> favorites;
    private Date modified;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getAvatar_image() {
        return avatar_image;
    }

    public Date getCreated() {
        return created;
    }

    public boolean is_confirmed() {
        return is_confirmed;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public List<Route> getFavorites() {
        return favorites;
    }

    /**
     * The favourite with the given route id, or null.
     */
    public Route getFavorite(String routeId) {
        // Favorites may be null, in which case no favourite is found.
        if (favorites != null) {
            for (Route favorite : favorites) {
                // Compares as text: "42" matches id 42 but "042" does not, and a null routeId
                // matches nothing.
                if (String.valueOf(favorite.getId()).equals(routeId)) {
                    return favorite;
                }
            }
        }
        return null;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }
}
