/*
 * Builds every child view in code during construction, so callers get at the buttons and search
 * view only through the getters and setters. The click and zoom listeners are forwarded straight
 * to the child views. The zoom control's visibility comes from the default shared preferences,
 * read on each attach to a window. The locate icon is exposed as a RotateDrawable so callers can
 * turn it.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.RotateDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import unnamed.DrawableRes;
import unnamed.ZoomListener;

/**
 * Overlay of map controls: a locate/rotation button at top-left, a zoom control at bottom-left,
 * and a location search view, hidden at start, at the top right of the locate button.
 */
public class MapControls extends FrameLayout {
	private ImageButton locateButton;
	private ZoomButton zoomButton;
	private LocationSearchView locationSearchView;
	private RotateDrawable locateDrawable;
	private SharedPreferences preferences;
	
	public MapControls(Context context) {
		super(context);
		
		initLayout();
	}

	public MapControls(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initLayout();
	}

	public MapControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initLayout();
	}
	
	private void initLayout() {
		setClipChildren(false);
		setClipToPadding(false);
		
		// Sizes are given in dp and converted to pixels; at density 2.0 the button is 96 px
		// square, with a 32 px margin and 24 px padding.
		int buttonSize = (int) (48 * getResources().getDisplayMetrics().density);
		int margin = (int) (16 * getResources().getDisplayMetrics().density);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		
		// Locate (rotation) Button
		locateButton = new ImageButton(getContext(), null, 0);
		locateButton.setImageResource(DrawableRes.ic_rotate_to_route_rotator);
		locateButton.setBackgroundResource(DrawableRes.btn_map_overlay);
		locateButton.setPadding(padding, padding, padding, padding);
		
		LayoutParams locateLayoutParams = new LayoutParams(buttonSize, buttonSize);
		locateLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		locateLayoutParams.setMargins(margin, margin, margin, margin);
		addView(locateButton, locateLayoutParams);
		
		// Zoom Button
		zoomButton = new ZoomButton(getContext(), null, 0);
		
		// The zoom control is one button wide and two buttons tall, e.g. 96 by 192 px at density
		// 2.0.
		LayoutParams zoomButtonLayoutParams = new LayoutParams(buttonSize, buttonSize * 2);
		zoomButtonLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		zoomButtonLayoutParams.setMargins(margin, margin, margin, margin);
		addView(zoomButton, zoomButtonLayoutParams);
		
		// Search View
		locationSearchView = new LocationSearchView(getContext());
		LayoutParams searchViewLayoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		searchViewLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// The left margin skips the locate button and its margins on both sides: 16 + 48 + 16 = 80
		// dp from the left edge.
		searchViewLayoutParams.setMargins(margin + buttonSize + margin, margin, margin, margin);
		locationSearchView.setVisibility(View.GONE);
		addView(locationSearchView, searchViewLayoutParams);
		
		// The ic_rotate_to_route_rotator resource must inflate to a RotateDrawable, or this cast
		// throws ClassCastException during construction.
		locateDrawable = (RotateDrawable) locateButton.getDrawable();
		
		// Kept for onAttachedToWindow, which reads the zoom preference from it on every attach.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
	}
	
	public void setOnLocateClickListener(View.OnClickListener listener) {
		locateButton.setOnClickListener(listener);
	}
	
	public void setOnZoomListener(ZoomListener listener) {
		zoomButton.setOnZoomListener(listener);
	}
	
	public void setZoomButtonsEnabled(boolean zoomInEnabled, boolean zoomOutEnabled) {
		zoomButton.setButtonsEnabled(zoomInEnabled, zoomOutEnabled);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden zoom control takes no space in the layout.
	 */
	public void setZoomVisible(boolean visible) {
		if (visible) {
			zoomButton.setVisibility(View.VISIBLE);
		} else {
			zoomButton.setVisibility(View.GONE);
		}
	}
	
	public void setFollowEnabled(boolean enabled) {
		// Follow mode is shown only through the button's selected state, which its drawables can
		// react to.
		locateButton.setSelected(enabled);
	}
	
	/**
	 * Callers can change this drawable's level to rotate the locate icon without replacing it.
	 */
	public RotateDrawable getLocateDrawable() {
		return locateDrawable;
	}
	
	public View getLocateButton() {
		return locateButton;
	}
	
	public LocationSearchView getLocationSearchView() {
		return locationSearchView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Read again on every attach, so a changed "pref_zoombtn" applies from the next attach; a
		// missing key shows the zoom control. Skipped in edit mode, where preferences aren't read.
		if (!isInEditMode()) {
			setZoomVisible(preferences.getBoolean("pref_zoombtn", true));
		}
	}
}
