/*
 * Frame layout that posts itself as a sticky EventBus event whenever system window insets arrive,
 * so subscribers read the latest insets through getInsets even if they register afterwards.
 */
package com.fennovo.views;

import android.graphics.Rect;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

public class FitSystemWindowNotifier extends FrameLayout {

    private Rect insets;

    public Rect getInsets() {
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // The insets are copied so later changes to the caller's Rect leave the stored value
        // alone; returning false leaves them unconsumed.
        this.insets = new Rect(insets);
        EventBus.getDefault().postSticky(this);
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the sticky event keeps later subscribers from receiving a detached view.
        EventBus.getDefault().removeStickyEvent(this);
    }

    protected FitSystemWindowNotifier() {
        super(null);
    }
}
