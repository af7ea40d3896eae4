/*
 * An ImageView that colours its image with a ColorStateList, read from XML or set in code. The
 * colour for the current drawable state becomes a LightingColorFilter that multiplies the image's
 * RGB. Stateful lists are applied again whenever the drawable state changes.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.StyleableRes;

public class TintableImageView extends ImageView {
    /**
     * Null when no tint is set; every method here checks for null or assigns it before use.
     */
    protected ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readTintAttributes(context, attrs, defStyle);
    }

    private void readTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableRes.TintableImageView, defStyle, 0);
        tint = attributes.getColorStateList(StyleableRes.TintableImageView_tint);
        attributes.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only stateful lists are reapplied here; a list that is not stateful is applied only
        // through setColorFilter.
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList stateList) {
        this.tint = stateList;
        // The state list must not be null, since applyTint reads it straight away.
        applyTint();
    }

    private void applyTint() {
        // A state with no matching entry gives 0, and multiplying by 0 turns the image's colours
        // black.
        int finalColor = tint.getColorForState(getDrawableState(), 0);
        setColorFilter(new LightingColorFilter(finalColor, 0));
    }
}
