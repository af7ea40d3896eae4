/*
 * Draws a bar of evenly spaced ticks with two thumbs joined by a line, and snaps each dragged
 * thumb to its nearest tick. The AttributeSet is only passed on to View, so the tick count,
 * colours and sizes start fixed, unlike the edmodo library, which reads them from the layout XML.
 */
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeBarListener;

/**
 * Stand-in for the edmodo RangeBar library, which is not served here: a bar with evenly spaced
 * ticks and two thumbs that snap to them. Dragging a thumb reports onRangeChanging for each new
 * tick and onRangeChanged when the finger is lifted; setting the ticks or indices in code reports
 * onRangeChanging only. Only the members the app calls.
 */
public class RangeBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RangeBarListener listener;
    private int tickCount = 2;
    private int leftIndex = 0;
    private int rightIndex = 1;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int dragged;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeBarChangeListener(RangeBarListener listener) {
        this.listener = listener;
    }

    public void setConnectingLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Puts the thumbs on the first and the last tick. At least two ticks. */
    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(2, tickCount);
        setThumbIndices(0, this.tickCount - 1);
    }

    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        if (leftThumbIndex < 0 || rightThumbIndex >= tickCount || leftThumbIndex > rightThumbIndex) {
            throw new IllegalArgumentException("Thumb indices out of range: " + leftThumbIndex + ", " + rightThumbIndex);
        }
        leftIndex = leftThumbIndex;
        rightIndex = rightThumbIndex;
        invalidate();
        if (listener != null) {
            listener.onRangeChanging(this, leftIndex, rightIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float inset() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        return inset() + index * (getWidth() - 2 * inset()) / (tickCount - 1);
    }

    private int nearestTick(float x) {
        float step = (getWidth() - 2 * inset()) / (tickCount - 1);
        int index = step <= 0 ? 0 : Math.round((x - inset()) / step);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = 10 * getResources().getDisplayMetrics().density;
        canvas.drawLine(tickX(0), y, tickX(tickCount - 1), y, barPaint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawCircle(tickX(i), y, barPaint.getStrokeWidth(), barPaint);
        }
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, linePaint);
        canvas.drawCircle(tickX(leftIndex), y, radius, linePaint);
        canvas.drawCircle(tickX(rightIndex), y, radius, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int tick = nearestTick(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can move toward the touch.
                float toLeft = Math.abs(event.getX() - tickX(leftIndex));
                float toRight = Math.abs(event.getX() - tickX(rightIndex));
                dragged = toLeft < toRight || (toLeft == toRight && tick < leftIndex) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveDragged(tick);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDragged(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveDragged(tick);
                dragged = 0;
                if (listener != null) {
                    listener.onRangeChanged(this, leftIndex, rightIndex);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveDragged(int tick) {
        int left = dragged == 1 ? Math.min(tick, rightIndex) : leftIndex;
        int right = dragged == 2 ? Math.max(tick, leftIndex) : rightIndex;
        if (left != leftIndex || right != rightIndex) {
            setThumbIndices(left, right);
        }
    }
}
