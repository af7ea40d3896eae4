/*
 * A WebView that reports scroll changes and content height to optional listeners. The height is
 * checked on every invalidate call and converted to pixels.
 */
package com.fennovo.views;

import android.content.Context;
import android.webkit.WebView;

import unnamed.ContentHeightListener;
import unnamed.ScrollListener;

public class NotifyingWebView extends WebView {
	private ScrollListener scrollListener;
	private ContentHeightListener contentHeightListener;
	
	public NotifyingWebView(Context context) {
		super(context);
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		
		// invalidate runs often, so the listener can receive the same height many times; nothing
		// is reported before the content has a height.
		if (getContentHeight() > 0 && contentHeightListener != null) {
			// getContentHeight is scaled by density, so 500 at density 2.0 is reported as 1000 px.
			int contentHeight = (int) (getContentHeight() * getResources().getDisplayMetrics().density);
			contentHeightListener.onContentHeightChanged(contentHeight);
		}
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
	
	public void setOnScrollChangedListener(ScrollListener listener) {
		scrollListener = listener;
	}
	
	public void setOnContentHeightChangedListener(ContentHeightListener listener) {
		contentHeightListener = listener;
	}
}
