package com.fennovo.views;

import android.graphics.Rect;
import android.widget.FrameLayout;

import unnamed.dit;

public class FitSystemWindowNotifier extends FrameLayout {

    private Rect insets;

    public Rect getInsets() {
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // The insets are copied in case the caller reuses the Rect. getInsets returns null until
        // the first dispatch.
        this.insets = new Rect(insets);
        dit.a().e(this);
        // Returning false leaves the insets unconsumed.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dit.a().f(this);
    }

    protected FitSystemWindowNotifier() {
        super(null);
    }
}
