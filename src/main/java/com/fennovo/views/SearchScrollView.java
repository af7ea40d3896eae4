/*
 * A ScrollView that sets its top padding to the value from setTopPadding plus the top system
 * inset, keeping the other padding. It returns true, reporting the insets as consumed.
 */
package com.fennovo.views;

import android.graphics.Rect;
import android.widget.ScrollView;

public class SearchScrollView extends ScrollView {
	private int topPadding;
	
	public void setTopPadding(int height) {
		// Only stored; the padding changes at the next fitSystemWindows call.
		topPadding = height;
	}
	
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		setPadding(getPaddingLeft(), topPadding + insets.top, getPaddingRight(), getPaddingBottom());
		
		return true;
	}

	protected SearchScrollView() {
		super(null);
	}
}
