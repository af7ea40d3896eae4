/*
 * A LinearLayout that stores the system-window insets and moves its content below the top inset
 * with padding. It reports the raw insets to an optional callback. After the children are drawn,
 * it paints scrimDrawable over the four inset strips. The drawable is attached as a callback only
 * while the view is in a window.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.InsetsCallback;
import android.support.v4.view.ViewCompat;

public class ScrimInsetsLinearLayout extends LinearLayout {
	private Drawable scrimDrawable;
	private Rect insets;
	private Rect scrimBounds;
	private InsetsCallback insetsCallback;
	
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		// A copy is taken so that later changes to the Rect that was passed in do not change the
		// stored insets.
		this.insets = new Rect(insets);
		// Drawing stays off when there is no scrim drawable, so the strips in draw are painted
		// only when there is one.
		setWillNotDraw(scrimDrawable == null);
		ViewCompat.postInvalidateOnAnimation(this);
		
		if (insetsCallback != null) {
			insetsCallback.onInsetsChanged(insets);
		}
		
		// Only the top inset becomes padding, so content may still lie under the bottom and side
		// strips.
		setPadding(0, insets.top, 0, 0);
		
		return false;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		
		if (insets != null && scrimDrawable != null) {
			int saved = canvas.save();
			// Translating by the scroll offset keeps the strips fixed to the view's visible edges
			// while the content scrolls.
			canvas.translate(getScrollX(), getScrollY());
			
			// Top
			scrimBounds.set(0, 0, width, insets.top);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);
			
			// Bottom
			scrimBounds.set(0, height - insets.bottom, width, height);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);
			
			// Left
			scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);
			
			// Right
			scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);
			
			canvas.restoreToCount(saved);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (scrimDrawable != null) {
			// While attached, the drawable can ask this view to redraw; the callback is cleared
			// again on detach.
			scrimDrawable.setCallback(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (scrimDrawable != null) {
			scrimDrawable.setCallback(null);
		}
	}
	
	public void setOnInsetsCallback(InsetsCallback listener) {
		insetsCallback = listener;
	}

	public ScrimInsetsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
