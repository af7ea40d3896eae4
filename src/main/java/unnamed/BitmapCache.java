package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads bitmaps from the app's assets and keeps them in memory. A missing asset gives null.
 */
public class BitmapCache {

    private static BitmapCache instance;

    private final AssetManager assets;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private BitmapCache(Context context) {
        assets = context.getApplicationContext().getAssets();
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    public Bitmap getBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = decode(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * The marker icon named by a resource's label provider, "map/marker/<resource>/<name>.png";
     * "map/marker/otherIcon.png" when either is null or there is no such asset.
     */
    public Bitmap getMarkerBitmap(String resource, String name) {
        Bitmap bitmap = resource == null || name == null ? null : getBitmap("map/marker/" + resource + "/" + name + ".png");
        return bitmap != null ? bitmap : getBitmap("map/marker/otherIcon.png");
    }

    /**
     * Scales the asset to cover width x height, keeping its aspect ratio; not cached.
     */
    public Bitmap loadScaledBitmap(String path, int width, int height) {
        Bitmap bitmap = getBitmap(path);
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private Bitmap decode(String path) {
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
