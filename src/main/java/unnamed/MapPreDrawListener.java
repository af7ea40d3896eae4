/*
 * One-shot pre-draw hook: once the header is laid out, it asks Picasso for the blurred map image
 * at the background view's width and loads it into the header view.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.squareup.picasso.Picasso;

import com.fennovo.views.LoggedInHeaderView;

/**
 * Loads the header's blurred map background once the background view has its width.
 */
public class MapPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final LoggedInHeaderView view;

    public MapPreDrawListener(LoggedInHeaderView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so the load starts once and not on every frame.
        LoggedInHeaderView.getBackgroundView(view).getViewTreeObserver().removeOnPreDrawListener(this);
        Picasso.with(view.getContext()).load(LoggedInHeaderView.mapUrlOf(view) + "?blur=true")
                .resize(LoggedInHeaderView.getBackgroundView(view).getWidth(), 0).into(view);
        return true;
    }
}
