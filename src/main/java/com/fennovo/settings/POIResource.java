/*
 * Describes one point-of-interest resource from its JSON node: how markers are named, whether
 * routes are used, cluster tinting, the big-image threshold, and up to five filters. The
 * constructor reads optional keys with has checks or try/catch defaults. It then walks the filters
 * object and calls createFilter for each name, passing the matching filterTypes entry, which
 * supplies the label in the settings' language. Any filter absent from the JSON stays null, so
 * callers of the filter getters must handle null.
 */
package com.fennovo.settings;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitCategoryTitleProvider;
import unnamed.CategoryTitleProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import unnamed.TitleProvider;

public class POIResource {

    private static final String TAG = POIResource.class.getSimpleName();
    /**
     * Used when numberForBigImage is absent from the resource JSON.
     */
    private static final int DEFAULT_NUMBER_FOR_BIG_IMAGE = 500;

    String name;
    TitleProvider markerNameResolver;
    boolean useCategoryInsteadOfNameInMarker;
    boolean useRoutes;
    boolean tintClusterImage;
    int numberForBigImage;


    public static class CategoryName {
    }

    HashMap<String, HashMap<String, CategoryName>> filter;

    public POIResource(JsonObject root, String name, FennovoSettings ts) {
        this.useCategoryInsteadOfNameInMarker = false;
        this.useRoutes = false;

        this.name = name;
        // Matches [category] case-insensitively; a missing markerName leaves the flag false.
        this.useCategoryInsteadOfNameInMarker = root.has("markerName") && root.get("markerName").getAsString().equalsIgnoreCase("[category]");
        if (root.has("tintClusterImage")) {
            tintClusterImage = root.get("tintClusterImage").getAsInt() == 1;
        } else {
            tintClusterImage = false;
        }

        if (root.has("numberForBigImage")) {
            numberForBigImage = root.get("numberForBigImage").getAsInt();
        } else {
            numberForBigImage = DEFAULT_NUMBER_FOR_BIG_IMAGE;
        }

        filter = new HashMap<String, HashMap<String, CategoryName>>();
        // A missing useRoutes makes get return null and getAsInt throw, and the catch then leaves
        // useRoutes false.
        try {
            this.useRoutes = root.get("useRoutes").getAsInt() == 1;
        } catch (Exception e1) {
            //throws exception if useRoutes is not set -> so this resource has no routes
        }

        // One try covers the whole loop. A failure for any filter, such as a missing filterTypes
        // entry or a missing language text, stops the loop, so later filters are not created while
        // those already built remain.
        try {
            JsonObject filterTypes = root.get("filterTypes").getAsJsonObject();
            JsonObject filters = root.get("filters").getAsJsonObject();
            for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
                String filterName = f.getKey();
                createFilter(filters, filterTypes.get(filterName).getAsJsonObject(), filterName, ts);
            }
        } catch (Exception e) {
            Log.i(TAG, "No categories for resource " + this.name);
        }

        // Only [category] and [bit_category] set a resolver; any other expression, or a missing
        // key, leaves markerNameResolver null.
        try {
            String nameExpression = root.get("markerName").getAsString();
            if (nameExpression.equalsIgnoreCase("[category]")) {
                markerNameResolver = new CategoryTitleProvider();
            } else if (nameExpression.equalsIgnoreCase("[bit_category]")) {
                markerNameResolver = new BitCategoryTitleProvider();
            }
        } catch (Exception e) {
            Log.i(TAG, "No marker name for resource " + this.name);
        }

    }

    private CategoryFilter mCategoryFilter;
    private PremiumFilter mPremiumFilter;
    private DistanceFilter mDistanceFilter;
    private GroundFilter mGroundFilter;
    private HighRatingFilter mHighRatingFilter;

    /**
     * filter is this name's filterTypes entry and supplies the label for ts.getLanguage().
     * category is compared case-insensitively against five names, and an unknown name creates
     * nothing. The node under the same name in filters supplies the filter's own JSON.
     */
    private void createFilter(JsonObject filters, JsonObject filter, String category, FennovoSettings ts) {
        if ("category".equalsIgnoreCase(category)) {
            mCategoryFilter = new CategoryFilter(filter.get(ts.getLanguage()).getAsString(),
                    filters.get("category").getAsJsonObject(),
                    ts.getLanguage(),
                    CategoryFilter.TYPE_CATEGORY);
        }

        // Builds a GroundFilter, not a plain CategoryFilter, tagged TYPE_GROUND, so the
        // range-selection methods are available.
        if ("ground".equalsIgnoreCase(category)) {
            mGroundFilter = new GroundFilter(filter.get(ts.getLanguage()).getAsString(),
                    filters.get("ground").getAsJsonObject(),
                    ts.getLanguage(),
                    CategoryFilter.TYPE_GROUND);
        }

        if ("is_premium".equalsIgnoreCase(category)) {
            mPremiumFilter = new PremiumFilter(filter.get(ts.getLanguage()).getAsString(),
                    filters.get("is_premium").getAsJsonObject(),
                    ts.getLanguage());
        }

        // DistanceFilter receives the whole settings object rather than only the language.
        if ("distance".equalsIgnoreCase(category)) {
            mDistanceFilter = new DistanceFilter(filter.get(ts.getLanguage()).getAsString(),
                    filters.get(category).getAsJsonObject(), ts);
        }

        if ("highRating".equalsIgnoreCase(category)) {
            mHighRatingFilter = new HighRatingFilter(filter.get(ts.getLanguage()).getAsString(),
                    filters.get(category).getAsJsonObject(),
                    ts.getLanguage());
        }
    }

    public CategoryFilter getCategoryFilter() {
        return mCategoryFilter;
    }

    public PremiumFilter getPremiumFilter() {
        return mPremiumFilter;
    }

    public DistanceFilter getDistanceFilter() {
        return mDistanceFilter;
    }

    public GroundFilter getGroundFilter() {
        return mGroundFilter;
    }

    public HighRatingFilter getHighRatingFilter() {
        return mHighRatingFilter;
    }

    public String getName() {
        return this.name;
    }

    public boolean isUseCategoryInsteadOfNameInMarker() {
        return useCategoryInsteadOfNameInMarker;
    }

    public boolean isTintClusterImage() {
        return tintClusterImage;
    }

    public int getNumberForBigImage() {
        return numberForBigImage;
    }

    public boolean usesRoutes() {
        return useRoutes;
    }

    public HashMap<String, HashMap<String, CategoryName>> getFilter() {
        return this.filter;
    }

    public TitleProvider getMarkerNameResolver() {
        return markerNameResolver;
    }
}
