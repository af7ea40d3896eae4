/*
 * Vertical, centered error panel that inflates its own children (header image, title, description,
 * retry button) and exposes setters that forward to them. Every constructor calls initViews, so
 * the child references are resolved before any setter can run. The setters are thin delegates that
 * take either strings or resource ids.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DimenRes;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class ErrorView extends LinearLayout {

    private EmptyHeaderImageView emptyHeader;
    private TextView titleView;
    private TextView descriptionView;
    private View divider;
    private Button retryButton;

    public ErrorView(final Context context) {
        super(context);
        initViews();
    }

    public ErrorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * Padding on all four sides comes from one dimension resource, and clipToPadding is off so
     * children may draw into that padding.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClipToPadding(false);
        final int margins = getResources().getDimensionPixelOffset(DimenRes.menu_margin_side);
        setPadding(margins, margins, margins, margins);

        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views directly to this LinearLayout,
        // so the lookups below search this view's own subtree; the layout must supply each id with
        // the type it is cast to.
        layoutInflater.inflate(LayoutRes.tsi_error_view, this, true);

        emptyHeader = (EmptyHeaderImageView) findViewById(IdRes.emptyHeader);
        titleView = (TextView) findViewById(IdRes.errorTitle);
        descriptionView = (TextView) findViewById(IdRes.errorText);
        divider = findViewById(IdRes.emptyDivider);
        retryButton = (Button) findViewById(IdRes.retry);
    }

    /**
     * Resolves the image by name through EmptyHeaderImageView.setName, which hides the header when
     * no bitmap matches; the Drawable and resource-id overloads set the image directly and leave
     * visibility as it is.
     */
    public void setHeaderImage(final String name) {
        emptyHeader.setName(name);
    }

    public void setHeaderImage(final Drawable drawable) {
        emptyHeader.setImageDrawable(drawable);
    }

    public void setHeaderImage(int resId) {
        emptyHeader.setImageResource(resId);
    }

    public void setTitleText(final String title) {
        titleView.setText(title);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setDescriptionText(final String description) {
        descriptionView.setText(description);
    }

    public void setDescriptionText(int resId) {
        descriptionView.setText(resId);
    }

    public void setButtonText(final String text) {
        retryButton.setText(text);
    }

    public void setButtonText(int resId) {
        retryButton.setText(resId);
    }

    /**
     * Only the retry button gets the listener; passing null removes a previous one.
     */
    public void setOnButtonClickListener(final OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

}
