package com.fennovo.views;

import android.widget.ImageView;

public class SquareImageView extends ImageView {
	private boolean useWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// With useWidth true both sides take the measured width, otherwise the measured height.
		int width = getMeasuredHeight();
		int height = getMeasuredWidth();
		setMeasuredDimension(useWidth ? height : width, useWidth ? height : width);
	}

	public void setUseWidth(boolean value) {
		useWidth = value;
		requestLayout();
	}

	protected SquareImageView() {
		super(null);
	}
}
