/*
 * An ImageView that sizes itself from its drawable's aspect ratio, and tells one optional listener
 * whether an image was set or cleared through the bitmap or drawable setters. A bounded width
 * makes the height follow the width. Otherwise a bounded height makes the width follow the height,
 * less the grandparent's vertical padding. If neither dimension is bounded, it throws.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageChangeListener;

public class ScaleImageView extends ImageView {

	private boolean exactSize = false;
	private ImageChangeListener imageChangeListener;

	public ScaleImageView(Context context) {
		super(context);
		initScaleType();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleType();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScaleType();
	}

	private void initScaleType() {
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		
		if (imageChangeListener != null) {
			// The listener receives true when the image was cleared.
			imageChangeListener.onImageChanged(bm == null);
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		
		if (imageChangeListener != null) {
			imageChangeListener.onImageChanged(drawable == null);
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		// The listener is not notified when the image is set from a resource.
		super.setImageResource(resId);
	}

	public ImageChangeListener getImageChangeListener() {
		return imageChangeListener;
	}

	public void setImageChangeListener(ImageChangeListener listener) {
		imageChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Check style to apply
		
		// Exact dimensions
		if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
			exactSize = true;
		}
		else if (heightSpecMode == MeasureSpec.EXACTLY || heightSpecMode == MeasureSpec.AT_MOST) {
			exactSize = false;
		}
		else {
			throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
		}

		// Determine measured dimensions
		
		// Check if there's a drawable to calculate the dimensions from
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		if (exactSize) {
			// A 400×300 drawable in a width of 1080 gives 300 × 1080 / 400 = 810 px of height;
			// CENTER_CROP is set here as a side effect of measuring.
			int viewHeight = getDrawable().getIntrinsicHeight() * widthSpecSize / getDrawable().getIntrinsicWidth();

			setScaleType(ImageView.ScaleType.CENTER_CROP);
			setMeasuredDimension(widthSpecSize, viewHeight);
		}
		else {
			// Check if parent view has padding
			int paddingHeight = 0;
			// The grandparent's vertical padding, whatever its type.
			if (getParent() != null && getParent().getParent() != null) {
				paddingHeight += ((View) getParent().getParent()).getPaddingTop();
				paddingHeight += ((View) getParent().getParent()).getPaddingBottom();
			}
			
			// The width uses the full height spec, while the measured height subtracts the
			// padding; for a 400×300 drawable, a height of 600 and 16 + 16 padding, this gives 800
			// by 568.
			setMeasuredDimension((getDrawable().getIntrinsicWidth() * heightSpecSize / getDrawable().getIntrinsicHeight()), heightSpecSize - paddingHeight);
		}
	}
}
