/*
 * A ScrollView that passes each scroll change to one optional listener after the base class has
 * handled it. Overscroll is off by default: the maximum overscroll distances are forced to 0 until
 * setOverScrollEnabled(true) is called.
 */
package com.fennovo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

public class NotifyingScrollView extends ScrollView {
	/**
	 * Defaults to false, so overscroll stays disabled until it is enabled explicitly.
	 */
	private boolean overScrollEnabled;
	private ScrollViewListener scrollListener;
	
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
	
	public void setOnScrollChangedListener(ScrollViewListener listener) {
		scrollListener = listener;
	}
	
	public void setOverScrollEnabled(boolean enabled) {
		overScrollEnabled = enabled;
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY,
			int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Only the allowed overscroll distance changes; scroll deltas and ranges pass through
		// unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overScrollEnabled ? maxOverScrollX : 0, overScrollEnabled ? maxOverScrollY : 0, isTouchEvent);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
