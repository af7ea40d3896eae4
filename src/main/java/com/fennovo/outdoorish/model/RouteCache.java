package com.fennovo.outdoorish.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The outdoorish routes loaded while the app runs, by id, so a route screen opened again needs
 * no request.
 */
public class RouteCache {

    private static RouteCache instance;
    private final Map<String, Route> routes = new HashMap<>();

    private RouteCache() {
    }

    public static synchronized RouteCache getInstance(Context context) {
        if (instance == null) {
            instance = new RouteCache();
        }
        return instance;
    }

    public synchronized Route getRouteFromCache(String id) {
        return routes.get(id);
    }

    public synchronized void putRouteInCache(Route route) {
        routes.put(String.valueOf(route.getId()), route);
    }
}
