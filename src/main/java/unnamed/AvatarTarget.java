/*
 * Picasso target that sets a loaded bitmap on the avatar view obtained through
 * LoggedInHeaderView.getAvatarView; failures and the loading placeholder leave that view
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Puts the loaded avatar into the header's avatar view.
 */
public class AvatarTarget implements Target {

    private final LoggedInHeaderView view;

    public AvatarTarget(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        LoggedInHeaderView.getAvatarView(view).setImageBitmap(bitmap);
    }

    /**
     * A failed load keeps whatever image the avatar view already shows.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
