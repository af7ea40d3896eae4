package com.fennovo.map.overlay;

import android.graphics.Bitmap;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * A marker whose tap opens a callout with its title, snippet and icon, tinted in its colour.
 * The chooser action names the drawable the callout takes as background (null: the plain one).
 */
public class CalloutOverlayItem extends OverlayItem {
    private final Bitmap icon;
    private final int color;
    private final String chooserAction;

    public CalloutOverlayItem(GeoPoint point, String title, String snippet, String uid, Bitmap icon, int color, String chooserAction) {
        super(uid, title, snippet, point);
        this.icon = icon;
        this.color = color;
        this.chooserAction = chooserAction;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public String getChooserAction() {
        return chooserAction;
    }
}
