/*
 * An ImageView that measures normally and then forces a square. Its side is the measured width
 * when useWidth is set, otherwise the measured height.
 */
package com.fennovo.views;

import android.widget.ImageView;

public class SquareImageView extends ImageView {
	private boolean useWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		setMeasuredDimension(useWidth ? width : height, useWidth ? width : height);
	}

	public void setUseWidth(boolean value) {
		useWidth = value;
		// requestLayout makes the new side choice apply at once, not only at the next layout pass.
		requestLayout();
	}

	protected SquareImageView() {
		super(null);
	}
}
