package com.fennovo.views.elevationprofile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

/**
 * One labelled grid line of an ElevationProfileView (a distance tick across, an elevation tick
 * up the plot) or the unit of an axis, fading in as the animation progresses.
 */
public class ElevationAxis {

    public enum Axis {
        Distance, Elevation
    }

    public enum Type {
        Label, Unit
    }

    private final View view;
    private final Axis axis;
    private final Type type;
    private final float position;
    private final String text;
    private float animationProgress;

    /**
     * @param position where the tick sits along its axis (0..1); unused for a unit
     */
    public ElevationAxis(View view, Axis axis, Type type, float position, String text) {
        this.view = view;
        this.axis = axis;
        this.type = type;
        this.position = position;
        this.text = text;
    }

    /**
     * Draws the line and text and hands back textBounds, which it used to measure the text.
     */
    public Rect draw(Rect textBounds, Canvas canvas, Paint axisPaint, TextPaint textPaint) {
        float padding = 4 * view.getResources().getDisplayMetrics().density;
        float width = view.getWidth();
        float top = ElevationProfile.getTop(view);
        float bottom = ElevationProfile.getBottom(view);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int axisAlpha = axisPaint.getAlpha();
        int textAlpha = textPaint.getAlpha();
        axisPaint.setAlpha((int) (axisAlpha * animationProgress));
        textPaint.setAlpha((int) (textAlpha * animationProgress));

        if (type == Type.Unit) {
            if (axis == Axis.Distance) {
                canvas.drawText(text, width - textBounds.width() - padding, bottom - padding, textPaint);
            } else {
                canvas.drawText(text, padding, top - padding, textPaint);
            }
        } else if (axis == Axis.Distance) {
            float x = position * width;
            canvas.drawLine(x, top, x, bottom, axisPaint);
            canvas.drawText(text, x + padding, bottom - padding, textPaint);
        } else {
            float y = bottom - position * (bottom - top);
            canvas.drawLine(0, y, width, y, axisPaint);
            canvas.drawText(text, padding, y - padding, textPaint);
        }

        axisPaint.setAlpha(axisAlpha);
        textPaint.setAlpha(textAlpha);
        return textBounds;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        view.invalidate();
    }
}
