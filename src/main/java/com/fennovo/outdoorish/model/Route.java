package com.fennovo.outdoorish.model;

/**
 * A route of the outdoorish server, as its user and route answers carry it.
 */
public class Route {

    private int id;
    private String title;
    private String previewImage;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewImage() {
        return previewImage;
    }
}
