/*
 * Builds a vertical column of two buttons, zoom in above zoom out, and passes each tap to the
 * registered listener. setButtonsEnabled switches the two buttons on or off independently.
 */
package com.fennovo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.DrawableRes;
import unnamed.ZoomListener;

/**
 * Zoom in (top) and zoom out (bottom) in one column; taps go to the ZoomListener.
 */
public class ZoomButton extends LinearLayout {
	private final Button zoomIn;
	private final Button zoomOut;
	private ZoomListener listener;

	public ZoomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setBackgroundResource(DrawableRes.btn_map_overlay);
		zoomIn = addButton("+");
		zoomOut = addButton("\u2212");
		zoomIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before setOnZoomListener are dropped.
				if (listener != null) {
					listener.onZoomIn();
				}
			}
		});
		zoomOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onZoomOut();
				}
			}
		});
	}

	private Button addButton(String text) {
		// With defStyleAttr 0 the button gets no theme button style, so the column's overlay
		// background shows through.
		Button button = new Button(getContext(), null, 0);
		button.setText(text);
		button.setTextSize(22);
		// Zero height with weight 1 splits the column's height equally between both buttons.
		addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return button;
	}

	public void setOnZoomListener(ZoomListener listener) {
		this.listener = listener;
	}

	public void setButtonsEnabled(boolean zoomInEnabled, boolean zoomOutEnabled) {
		zoomIn.setEnabled(zoomInEnabled);
		zoomOut.setEnabled(zoomOutEnabled);
	}
}
