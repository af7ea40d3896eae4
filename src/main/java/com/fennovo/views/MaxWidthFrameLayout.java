/*
 * A FrameLayout that caps its measured width at a maxWidth value taken from XML, and hands
 * system-window insets only to LoggedInHeaderView descendants. The cap changes only the width
 * spec's size and keeps its mode. fitSystemWindows walks the view tree below this layout and
 * returns false, so the insets are not reported as consumed.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.StyleableRes;

public class MaxWidthFrameLayout extends FrameLayout {
	private final int maxWidth;

	public MaxWidthFrameLayout(Context context) {
		super(context);
		// In code, maxWidth is 0, which onMeasure treats as no limit.
		maxWidth = 0;
	}

	public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableRes.MaxWidthLayout);
		// If the attribute is missing, Integer.MAX_VALUE means no spec size is ever capped.
		maxWidth = attributes.getDimensionPixelSize(StyleableRes.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With maxWidth 600 and a spec of EXACTLY 1080, the spec becomes EXACTLY 600; an
		// UNSPECIFIED spec of size 0 is left alone.
		if (maxWidth > 0 && maxWidth < specWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		applyInsetsToChildren(this, insets);
		return false;
	}

	private void applyInsetsToChildren(ViewGroup parent, Rect insets) {
		for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
			final View child = parent.getChildAt(childIndex);

			// The search stops at a LoggedInHeaderView and does not look inside it; other
			// ViewGroups are searched recursively.
			if (child instanceof LoggedInHeaderView) {
				LoggedInHeaderView loggedInHeaderView = (LoggedInHeaderView) child;
				loggedInHeaderView.fitSystemWindows(insets);
			} else if (child instanceof ViewGroup) {
				applyInsetsToChildren((ViewGroup) child, insets);
			}
		}
	}
}
