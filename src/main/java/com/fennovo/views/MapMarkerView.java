/*
 * Shows a callout for a map marker: a thumbnail, a bold title, an optional subtitle and a
 * disclosure arrow, drawn over an icon background. setDisplayProperties fills in the text and
 * picks the background, and its results (textHeight, icon size, whether the icon is custom) feed
 * open, close and setColor, so it should be called first. open and close measure the callout
 * against the map's size. They then start 320 ms animations whose listeners receive this view and
 * can read its sizes and open state through the static getters.
 */
package com.fennovo.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.map.overlay.CalloutView;

import org.osmdroid.views.MapView;

import unnamed.BitmapCache;
import unnamed.MarkerCloseListener;
import unnamed.MarkerCloseUpdateListener;
import unnamed.MarkerOpenListener;
import unnamed.MarkerOpenUpdateListener;

public class MapMarkerView extends FrameLayout implements CalloutView {
	private ImageView imageView;
	private ImageView disclosureView;
	private TextView titleView;
	private TextView subtitleView;

	private MapView mapView;

	private boolean opened = false;

	private int iconWidth;
	private int iconHeight;

	/**
	 * Pixel defaults used only until open or close replaces them with the measured width and
	 * textHeight.
	 */
	private int displayWidth = 660;
	private int displayHeight = 75;
	private int textHeight;
	/**
	 * Reassigned to 8dp in initViews and to 16dp in open; close reuses whichever value is current.
	 */
	private int padding = 8;

	private boolean disclosureShown = true;
	private boolean hasCustomIcon = false;
	
	public MapMarkerView(Context context, MapView mapView) {
		super(context);

		this.mapView = mapView;

		initViews();
	}

	/**
	 * open and close call this directly to measure against the map's size before any layout pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * These static getters give other classes read access to the private sizes and open state, for
	 * example the listeners that open and close attach to their animations.
	 */
	public static int getDisplayWidth(MapMarkerView mapMarkerView) {
		return mapMarkerView.displayWidth;
	}

	public static int getIconWidth(MapMarkerView mapMarkerView) {
		return mapMarkerView.iconWidth;
	}

	public static int getDisplayHeight(MapMarkerView mapMarkerView) {
		return mapMarkerView.displayHeight;
	}

	public static int getIconHeight(MapMarkerView mapMarkerView) {
		return mapMarkerView.iconHeight;
	}

	public static boolean isOpen(MapMarkerView mapMarkerView) {
		return mapMarkerView.opened;
	}

	@Override
	public void setDisplayProperties(String title, String snippet, Bitmap thumbnailBitmap, String iconName) {
		titleView.setText(title);

		// With no snippet the subtitle view is detached from the layout, and textHeight keeps its
		// previous value (55sp after construction, or the height from the last snippet).
		if (snippet == null || snippet.isEmpty()) {
			subtitleView.setText("");

			if (subtitleView.getParent() != null) {
				removeView(subtitleView);
			}
		} else {
			if (subtitleView.getParent() == null) {
				addView(subtitleView);
			}

			subtitleView.setText(snippet);
			// The height computed next allows 0.2 of a 45.83 sp unit per line on top of one base
			// unit; for "a\nb" there are 2 lines, so (2 × 0.2 + 1.0) × 45.83 = 64.17, which at a
			// scaledDensity of 2.0 gives 128 px.
			subtitleView.setSingleLine(false);

			// Count the line breaks of the subtitle to get the appropriate height
			textHeight = (int) (((snippet.length() - snippet.replace("\n", "").length() + 1) * 0.2 + 1.0) * 45.833333333333336 * getResources().getDisplayMetrics().scaledDensity);
		}

		imageView.setImageBitmap(thumbnailBitmap);
		Drawable icon = null;

		// An empty icon name throws on purpose, so it jumps to the same fallback as an unknown
		// name; getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws.
		try {
			if (TextUtils.isEmpty(iconName)) {
				throw new Exception("Continue Processing");
			} else {
				icon = getResources().getDrawable(getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
				hasCustomIcon = true;
			}
		} catch (Exception e) {
			icon = getResources().getDrawable(getResources().getIdentifier("ts_othermarker_sel", "drawable", getContext().getPackageName()));
			// The fallback icon counts as not custom, which lets setColor tint it.
			hasCustomIcon = false;
		}

		// The chosen icon's intrinsic size is stored for the static getters.
		iconWidth = icon.getIntrinsicWidth();
		iconHeight = icon.getIntrinsicHeight();
		setBackgroundDrawable(icon);
	}

	private void initViews() {
		// Starts hidden; the view must be made visible from outside, for example by the animation
		// listeners.
		setVisibility(View.GONE);
		textHeight = (int) (55 * getResources().getDisplayMetrics().scaledDensity);
		padding = (int) (8 * getResources().getDisplayMetrics().density);

		// Padding of 4dp left and right, 8dp top and 12dp bottom; at density 2.0 that is 8, 16, 8
		// and 24 px.
		setPadding((int) (4 * getResources().getDisplayMetrics().density), padding, (int) (4 * getResources().getDisplayMetrics().density), padding + (int) (4 * getResources().getDisplayMetrics().density));

		// Thumbnail View
		imageView = new ImageView(getContext(), null, -1);
		BitmapDrawable defaultDrawable = new BitmapDrawable(getResources(), BitmapCache.getInstance(getContext()).getMarkerBitmap(null, null));

		imageView.setImageDrawable(defaultDrawable);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iconWidth = 0;
		iconHeight = 0;

		// Disclosure View
		disclosureView = new ImageView(getContext(), null, -1);
		disclosureView.setImageBitmap(BitmapCache.getInstance(getContext()).getBitmap("other/Disclosure.png"));
		disclosureView.setScaleType(ImageView.ScaleType.CENTER);

		// Title View
		titleView = new TextView(getContext(), null, -1);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleView.setTypeface(null, Typeface.BOLD);
		titleView.setEllipsize(TextUtils.TruncateAt.END);

		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title's margins keep it clear of the thumbnail on the start side and the disclosure
		// arrow on the end side, each with one padding of space.
		titleLayoutParams.setMargins(defaultDrawable.getIntrinsicWidth() + padding, 0, disclosureView.getDrawable().getIntrinsicWidth() + padding, 0);
		titleLayoutParams.gravity = Gravity.START | Gravity.TOP;
		addView(titleView, titleLayoutParams);

		// Subtitle View
		subtitleView = new TextView(getContext(), null, -1);
		subtitleView.setTextColor(Color.WHITE);
		subtitleView.setSingleLine();
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);

		LayoutParams subtitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subtitleLayoutParams.setMargins(defaultDrawable.getIntrinsicWidth() + padding, 0, disclosureView.getDrawable().getIntrinsicWidth() + padding, 0);
		subtitleLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
		addView(subtitleView, subtitleLayoutParams);

		LayoutParams disclosureViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		disclosureViewLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		addView(disclosureView, disclosureViewLayoutParams);

		// The thumbnail slot stays as wide as the default marker bitmap, so later thumbnails are
		// scaled to fit that width by CENTER_INSIDE.
		LayoutParams imageViewLayoutParams = new LayoutParams(defaultDrawable.getIntrinsicWidth(), LayoutParams.MATCH_PARENT);
		imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
		addView(imageView, imageViewLayoutParams);
	}

	@Override
	@SuppressLint("WrongCall")
	public void open() {
		// The width limit leaves 16dp on each side of the map; on a 1080 px map at density 2.0 it
		// is AT_MOST 1016 px, and the height limit is half the map's height.
		padding = (int) (16 * getResources().getDisplayMetrics().density);
		onMeasure(MeasureSpec.makeMeasureSpec(mapView.getWidth() - padding * 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mapView.getHeight() / 2, MeasureSpec.AT_MOST));
		displayWidth = getMeasuredWidth();
		// The height comes from the text estimate, not from the measured height.
		displayHeight = textHeight;

		setClickable(false);

		// Applies the last showDisclosure, so a disclosure hidden once can show again.
		disclosureView.setVisibility(disclosureShown ? View.VISIBLE : View.INVISIBLE);

		// Calling open again while already open only measures again and refreshes the disclosure
		// arrow; it does not animate a second time.
		if (!opened) {
			ValueAnimator animation = ValueAnimator.ofFloat(0, 1);
			animation.setInterpolator(new OvershootInterpolator(2));

			opened = true;

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
			// Without a subtitle the title is centred vertically; with one, it sits at the top
			// above the subtitle.
			if (subtitleView.getText().length() == 0) {
				params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
			} else {
				params.gravity = Gravity.START | Gravity.TOP;
			}

			titleView.setLayoutParams(params);

			animation.addUpdateListener(new MarkerOpenUpdateListener(this));
			animation.addListener(new MarkerOpenListener(this));

			animation.setDuration(320);
			animation.start();
		}
	}

	@Override
	@SuppressLint("WrongCall")
	public void close() {
		// The height limit here is a third of the map's height, against half in open.
		onMeasure(MeasureSpec.makeMeasureSpec(mapView.getWidth() - padding * 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mapView.getHeight() / 3, MeasureSpec.AT_MOST));
		displayWidth = getMeasuredWidth();
		displayHeight = textHeight;

		if (opened) {
			// The fade starts after 250 ms and lasts 70 ms, so it ends at 320 ms, together with
			// the shrink animation below.
			ObjectAnimator disappearAnimation = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
			disappearAnimation.setStartDelay(250);
			disappearAnimation.setDuration(70);
			disappearAnimation.start();

			ValueAnimator animation = ValueAnimator.ofFloat(1, 0);
			animation.setInterpolator(new AnticipateInterpolator());

			opened = false;

			animation.addUpdateListener(new MarkerCloseUpdateListener(this));
			animation.addListener(new MarkerCloseListener(this));

			animation.setDuration(320);
			animation.start();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is reported as handled, whatever the children do, so the parent treats this
		// callout as the target of the touch.
		super.dispatchTouchEvent(ev);

		return true;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		return true;
	}

	@Override
	public void setColor(int color) {
		// MULTIPLY tints only the fallback icon, since custom icons keep their own colours;
		// getBackground is set by setDisplayProperties, so call that first.
		if (!hasCustomIcon) {
			// Apply color if it's not a custom map marker
			getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	@Override
	public void showDisclosure(boolean shouldShow) {
		// Only stored here; the arrow's visibility changes at the next call to open.
		disclosureShown = shouldShow;
	}
}
