package com.fennovo.map.overlay;

import android.graphics.Bitmap;

/**
 * The bubble a CalloutOverlay opens over a tapped marker. Implementations are Views.
 */
public interface CalloutView {

    void setDisplayProperties(String title, String snippet, Bitmap thumbnail, String iconName);

    void open();

    void close();

    void setColor(int color);

    void showDisclosure(boolean shouldShow);
}
