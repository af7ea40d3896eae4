/*
 * Frame layout that passes the system window insets it receives to every descendant that asks to
 * fit system windows. View's protected fitSystemWindows(Rect) is looked up once per instance
 * through reflection and then invoked on each matching descendant. The last insets are stored and
 * sent again after every layout pass, so views that are added or laid out later receive them too.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AppLogger;

public class FitSystemWindowPropagator extends FrameLayout {

    private Method fitSystemWindowsMethod;
    /**
     * Starts as an empty rect, so a layout that happens before any insets arrive propagates zero
     * insets.
     */
    private Rect lastInsets = new Rect(0, 0, 0, 0);

    public FitSystemWindowPropagator(final Context context) {
        super(context);
        findFitSystemWindowsMethod();
    }

    public FitSystemWindowPropagator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        findFitSystemWindowsMethod();
    }

    public FitSystemWindowPropagator(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findFitSystemWindowsMethod();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitSystemWindowPropagator(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        findFitSystemWindowsMethod();
    }

    private void findFitSystemWindowsMethod() {
        try {
            // setAccessible is needed because fitSystemWindows is protected on View.
            fitSystemWindowsMethod = View.class.getDeclaredMethod("fitSystemWindows", new Class[]{Rect.class});
            fitSystemWindowsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            AppLogger.logException(e);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-sends the stored insets after each layout pass, which reaches children laid out since
        // the last dispatch.
        fitSystemWindows(lastInsets);
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        lastInsets = new Rect(insets);
        // getFitsSystemWindows needs API 16, so on older versions the insets are stored but not
        // propagated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            propagateInsets(this, insets);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void propagateInsets(final ViewGroup root, final Rect insets) {
        // Depth-first walk: each fitting child gets its own copy of the insets because the called
        // method may change the Rect, and the walk descends into every ViewGroup, fitted or not,
        // so nested fitting views are reached as well.
        for (int i = 0; i < root.getChildCount(); i++) {
            final View child = root.getChildAt(i);
            if (child.getFitsSystemWindows()) {
                try {
                    fitSystemWindowsMethod.invoke(child, new Rect(insets));
                } catch (IllegalAccessException e) {
                    AppLogger.logException(e);
                } catch (InvocationTargetException e) {
                    AppLogger.logException(e);
                }
            }

            if (child instanceof ViewGroup) {
                propagateInsets((ViewGroup) child, insets);
            }
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(final WindowInsets insets) {
        return super.onApplyWindowInsets(insets);
    }
}
