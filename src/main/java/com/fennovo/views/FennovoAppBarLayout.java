/*
 * Turns the system-window insets into top padding only, dropping the left, right and bottom
 * insets. It returns false from fitSystemWindows, so the insets are not reported as consumed.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class FennovoAppBarLayout extends AppBarLayout {
    public FennovoAppBarLayout(Context context) {
        super(context);
    }

    public FennovoAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        setPadding(0, insets.top, 0, 0);

        return false;
    }
}
