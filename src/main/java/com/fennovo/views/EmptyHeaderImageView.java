/*
 * Image view for an empty-state header. It tints its picture with a fixed color, can load the
 * picture by name from a bitmap cache, and sizes itself to the image's aspect ratio. Each
 * constructor runs applyAttributes, which calls setName when the XML supplies a non-empty name.
 * setName hides the view when no bitmap is found. onMeasure chooses width-driven or height-driven
 * sizing from the measure specs and records that choice in exactMeasure for the rest of the pass.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.BitmapCache;
import unnamed.ColorRes;
import unnamed.DrawableRes;
import unnamed.StyleableRes;

public class EmptyHeaderImageView extends ImageView {

    /**
     * True when the last measure pass had a constrained width; it keeps its previous value when
     * neither spec is constrained.
     */
    private boolean exactMeasure = false;

    public EmptyHeaderImageView(final Context context) {
        super(context);
        applyAttributes(null, 0, 0);
    }

    public EmptyHeaderImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0, 0);
    }

    public EmptyHeaderImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyHeaderImageView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyAttributes(attrs, defStyle, defStyleRes);
    }

    private void applyAttributes(final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        // A LightingColorFilter with add 0 multiplies each color channel by the resource color, so
        // the image is tinted rather than replaced; this runs for every constructor, with or
        // without attributes.
        setColorFilter(new LightingColorFilter(getResources().getColor(ColorRes.EmptyHeaderColor), 0));
        if (attrs != null) {
            // Reads the optional name attribute with defStyle and defStyleRes applied; a missing
            // or empty name leaves the image untouched, and the TypedArray is recycled afterwards.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.EmptyHeaderImageView, defStyle, defStyleRes);
            final String name = a.getString(StyleableRes.EmptyHeaderImageView_name);
            if (!TextUtils.isEmpty(name)) {
                setName(name);
            }
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(final int measureSpecWidth, final int measureSpecHeight) {
        final int modeW = MeasureSpec.getMode(measureSpecWidth);
        final int modeH = MeasureSpec.getMode(measureSpecHeight);

        final int sizeW = MeasureSpec.getSize(measureSpecWidth);
        final int sizeH = MeasureSpec.getSize(measureSpecHeight);

        // A constrained width (EXACTLY or AT_MOST) wins, and the height is used only when the
        // width is UNSPECIFIED; with both unspecified the superclass measures, but the block below
        // still runs and may overwrite that result.
        if (modeW == MeasureSpec.EXACTLY || modeW == MeasureSpec.AT_MOST) {
            exactMeasure = true;
        } else if (modeH == MeasureSpec.EXACTLY || modeH == MeasureSpec.AT_MOST) {
            exactMeasure = false;
        } else {
            super.onMeasure(measureSpecWidth, measureSpecHeight);
        }

        // Without a drawable, or with an intrinsic width of 0, plain ImageView measurement is used
        // and the ratio math below is skipped.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
            super.onMeasure(measureSpecWidth, measureSpecHeight);
        } else {
            if (exactMeasure) {
                final int imageWidth = getDrawable().getIntrinsicWidth();
                // The height follows the image ratio at the given width, e.g. width 1080 with a
                // 400x300 drawable gives 1080*300/400 = 810.
                final int viewHeight = sizeW * getDrawable().getIntrinsicHeight() / imageWidth;

                setScaleType(ScaleType.CENTER_CROP);

                setMeasuredDimension(sizeW, viewHeight);
            } else {
                int verticalPadding = 0;
                // The grandparent is cast to RelativeLayout, so it must be one; its top and bottom
                // padding are subtracted from the reported height.
                if (getParent() != null && getParent().getParent() != null) {
                    verticalPadding += ((RelativeLayout) getParent().getParent()).getPaddingTop();
                    verticalPadding += ((RelativeLayout) getParent().getParent()).getPaddingBottom();
                }
                // The width follows the ratio at the given height, e.g. height 600 with a 400x300
                // drawable gives 600*400/300 = 800.
                final int viewWidth = sizeH * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
                setMeasuredDimension(viewWidth, sizeH - verticalPadding);
            }
        }
    }

    public void setName(final String name) {
        // In the layout editor the cache is not consulted and a bundled drawable is shown instead.
        if (isInEditMode()) {
            setImageResource(DrawableRes.powered_by_google_dark);
        } else {
            // The cache key is built from the name, so name Foo looks up Empty/EmptyIconFoo.png; a
            // null bitmap hides the view (GONE), and a hit shows it again.
            final Bitmap bitmap = BitmapCache.getInstance(getContext()).getBitmap("Empty/EmptyIcon" + name + ".png");
            if (bitmap == null) {
                setVisibility(GONE);
            } else {
                setImageBitmap(bitmap);
                setVisibility(VISIBLE);
            }
        }
    }
}
