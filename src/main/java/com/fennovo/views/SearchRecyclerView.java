/*
 * Sets its top padding to the value from setTopPadding plus the top system inset, keeping the
 * other padding. It returns true, which reports the insets as consumed.
 */
package com.fennovo.views;

import android.graphics.Rect;

public class SearchRecyclerView extends FaultTolerantRecyclerView {
	private int topPadding;
	
	public void setTopPadding(int height) {
		// Takes effect only at the next fitSystemWindows call; no padding is changed here.
		topPadding = height;
	}
	
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		setPadding(getPaddingLeft(), topPadding + insets.top, getPaddingRight(), getPaddingBottom());
		
		return true;
	}
}
