/*
 * Runs the blur in doInBackground on a worker thread and applies the result in onPostExecute on
 * the main thread, where the header's background, its alpha and the protection view are changed
 * together.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Blurs the header's map background off the main thread (a box blur on a reduced copy) and shows
 * it behind the protection gradient.
 */
public class BlurBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

    /**
     * Each side is divided by 4, so a 1080x600 source is blurred at 270x150, one sixteenth of the
     * pixels.
     */
    private static final int SCALE = 4;
    /**
     * Radius 3 gives a 7x7 window, so each output pixel averages 49 samples.
     */
    private static final int RADIUS = 3;

    private final LoggedInHeaderView view;

    /**
     * The header hands no bitmap to write into (null): the blurred copy is always a new one.
     */
    public BlurBitmapTask(LoggedInHeaderView view, Bitmap outBitmap) {
        // outBitmap is not stored; the result is always created in doInBackground.
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        Bitmap source = bitmaps[0];
        // Math.max keeps at least one pixel per side, e.g. a 3-pixel-wide source still gives width
        // 1.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] blurred = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Positions outside the image clamp to the nearest edge, so border pixels
                    // repeat and n reaches 49 for every pixel.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // >>> reads the top byte as 0..255 without sign extension; the other
                        // channels are masked with 0xff.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel's average, e.g. a red sum of 12300 over
                // 49 gives 251.
                blurred[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(blurred, 0, w, 0, 0, w, h);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        LoggedInHeaderView.getBackgroundView(view).setImageBitmap(bitmap);
        LoggedInHeaderView.getBackgroundView(view).setAlpha(0.8f);
        LoggedInHeaderView.getProtectionView(view).setVisibility(View.VISIBLE);
    }
}
