/*
 * Builds a POIResource for each entry under resources, keyed by the entry name, and keeps the
 * global filter switch and three URL templates. get looks up a resource by name and returns null
 * for an unknown name. getResources wraps each resource's name and route flag in a new FilterHost
 * list; its order follows HashMap iteration, which is unspecified.
 */
package com.fennovo.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class POISettings {

    public POISettings(JsonObject root, FennovoSettings settings) {
        JsonObject resourceNode = root.get("resources").getAsJsonObject();
        mResources = new HashMap<String, POIResource>();
        for (Map.Entry<String, JsonElement> resourceEntry : resourceNode.entrySet()) {
            // The JSON key serves as both the map key and the resource's name, so get(r.getName())
            // finds r.
            POIResource resource = new POIResource(resourceEntry.getValue().getAsJsonObject(), resourceEntry.getKey(), settings);
            mResources.put(resourceEntry.getKey(), resource);
        }
        // filterEnabled, itemCount, itemStream and detailURL are required; a missing one throws
        // only after every resource has been built.
        mFilterEnabled = root.get("filterEnabled").getAsBoolean();
        mItemCount = root.get("itemCount").getAsString();
        mItemStream = root.get("itemStream").getAsString();
        mDetailURL = root.get("detailURL").getAsString();
    }

    private HashMap<String, POIResource> mResources;
    /**
     * This initializer runs before the constructor body, which then overwrites the false value.
     */
    private boolean mFilterEnabled = false;
    private String mItemCount, mItemStream, mDetailURL;

    public POIResource get(String resource) {
        return mResources.get(resource);
    }

    public List<FilterHost> getResources() {
        List<FilterHost> resources = new ArrayList<FilterHost>();
        for (Map.Entry<String, POIResource> resourceEntry : mResources.entrySet()) {
            resources.add(new FilterHost(resourceEntry.getValue().name, resourceEntry.getValue().useRoutes));
        }

        return resources;
    }

    public boolean areFiltersEnabled() {
        return mFilterEnabled;
    }

    public String getItemCount() {
        return mItemCount;
    }

    public String getItemStream() {
        return mItemStream;
    }

    /**
     * The URL of one POI's full entry, with [type] and [id] to fill.
     */
    public String getDetailURL(String type, String id) {
        // For example, the template /poi/[type]/[id] with type hotel and id 5 gives /poi/hotel/5;
        // every occurrence of each placeholder is replaced.
        return mDetailURL.replace("[type]", type).replace("[id]", id);
    }
}
