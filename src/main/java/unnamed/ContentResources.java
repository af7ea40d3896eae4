package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps a screen loaded for its content, recycled together when the screen goes.
 */
public class ContentResources {

    private final List<Bitmap> bitmaps = new ArrayList<>();

    public void release() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
