/*
 * Loads asset images through BitmapCache, falling back to a generic image when the specific one is
 * missing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ImageLoaders {

	/**
	 * Tries "Images/MainMenu_<filename>.png" and falls back to the plain MainMenu image when that
	 * returns null, both scaled to width by height.
	 */
	public static Bitmap loadMainMenuImage(BitmapCache bitmapCache, String filename, int width, int height) {
		Bitmap image = bitmapCache.loadScaledBitmap("Images/MainMenu_" + filename + ".png", width, height);
		if (image == null) {
			image = bitmapCache.loadScaledBitmap("Images/MainMenu.png", width, height);
		}
		return image;
	}

	public static BitmapDrawable loadTableImage(Context context, String filename) {
		BitmapCache imageService = BitmapCache.getInstance(context);

		// The filename is appended directly after "TableViewImageLoading" with no separator; a
		// missing image falls back to the "Other" variant.
		Bitmap image = imageService.getBitmap("Lists/TableViewImageLoading" + filename + ".png");

		if (image == null) image = imageService.getBitmap("Lists/TableViewImageLoadingOther.png");

		return new BitmapDrawable(context.getResources(), image);
	}

}
