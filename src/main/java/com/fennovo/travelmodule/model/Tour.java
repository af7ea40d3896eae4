package com.fennovo.travelmodule.model;

import com.fennovo.model.Vertice;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Locale;

import unnamed.SettingsCalculator;

/**
 * A booked tour as the tour server sends it. Its files in filesDir/tours all start with the access
 * code: the tour JSON (access code + "_tour.json") and, per stage, the route, the elevation and
 * the MBTiles file.
 */
public class Tour {
    private String access_code;
    private String product_name;
    private boolean is_final;
    private List<Stage> stages;

    /** A Gson that reads coordinates as [lat, lng] or {"lat", "lng"}. */
    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(Vertice.class, new VerticeDeserializer()).create();
    }

    public void precalculate(SettingsCalculator calculator, int staticMapSize) {
        for (Stage stage : stages) {
            stage.precalculate(calculator, staticMapSize);
        }
    }

    public List<Stage> getStages() {
        return stages;
    }

    public String getAccess_code() {
        return access_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public boolean isFinal() {
        return is_final;
    }

    /** The size of all stages' MBTiles files, e.g. "1.2 MB". */
    public String getMBTileSize() {
        long bytes = 0;
        for (Stage stage : stages) {
            bytes += stage.getMBTilesSize();
        }
        return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    public String getMBTileFilename(int stage) {
        return access_code + "_" + stage + ".mbtiles";
    }

    public String getRouteFilename(int stage) {
        return access_code + "_" + stage + "_route.json";
    }

    public String getElevationFilename(int stage) {
        return access_code + "_" + stage + "_elevation.json";
    }
}
