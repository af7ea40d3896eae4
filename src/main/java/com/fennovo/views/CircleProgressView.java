package com.fennovo.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.ColorRes;

/**
 * Circular progress drawn as two arcs starting at the top. The animated fraction, not progress
 * itself, decides what is drawn.
 */
public class CircleProgressView extends View {


    /**
     * The maximum progress value
     */
    private int maxProgress;

    /**
     * The current value
     */
    private int progress;

    /**
     * The current value of the animation progress
     */
    private float animationProgress;

    /**
     * The paint used for drawing new graphics
     */
    private Paint paint;

    /**
     * The Animator that is animating the progress bar
     */
    private ObjectAnimator progressAnimator;

    /**
     * The bounds in which the progress range circle will be drawn
     */
    private RectF arcBounds;

    /**
     * Number of pixels to inset the drawn arc
     */
    private float inset;

    /**
     * Listener added to a newly started progress animation.
     */
    private Animator.AnimatorListener startListener;

    /**
     * Listener (re)added to an already running progress animation.
     */
    private Animator.AnimatorListener endListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        inset = paint.getStrokeWidth() / 2;
        arcBounds = new RectF();
        startListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator = null;
            }
        };
        // Once the running animation ends (startListener, added first, has let it go), a new one
        // follows to the latest progress.
        endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateAnimation();
            }
        };
    }

    /**
     * Set the maximum progress value for this progress bar
     */
    public void setMaxProgress(int maxProgress) {

        this.maxProgress = maxProgress;
        updateAnimation();

    }

    /**
     * Set the current progress value for this progress bar
     */
    public void setProgress(int progress) {

        this.progress = progress;
        updateAnimation();
    }

    /**
     * Update existing animation or start new one when no previous animation exists
     */
    private void updateAnimation() {

        // Fraction of the full circle, for example 3 of 4 gives 0.75; 0 while no maximum is set.
        float newProgress = maxProgress == 0 ? 0 : (float) progress / maxProgress;

        if (this.progressAnimator == null) {
            // Duration scales with the distance to travel: a full circle takes 3000 ms, and a
            // change of 0.25 takes 750 ms.
            long duration = (long) ((Math.abs(newProgress - animationProgress) * 3000));

            // The property name is resolved to setAnimationProgress by name, so renaming that
            // setter breaks the animation.
            this.progressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", animationProgress, newProgress);
            this.progressAnimator.setDuration(duration);
            this.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.progressAnimator.addListener(startListener);
            this.progressAnimator.start();
        } else {
            // Once an animator exists, no new one is started. endListener is removed before being
            // added again so that it is registered only once.
            this.progressAnimator.removeListener(endListener);
            this.progressAnimator.addListener(endListener);
        }

    }
    /**
     * Sets the current progress of the animation for this progress bar and causes an redraw.
     *
     * @param animationProgress value between 0 and 1
     */
    public void setAnimationProgress(float animationProgress) {

        this.animationProgress = animationProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Bounds are recomputed on every draw so that size changes are followed. arcBounds and
        // paint must be non-null by the first draw.
        arcBounds.left = inset;
        arcBounds.top = inset;
        arcBounds.right = getMeasuredWidth() - inset;
        arcBounds.bottom = getMeasuredHeight() - inset;

        // Clamps to 0..1 so that the two arcs never sweep more than 360 degrees together.
        animationProgress = Math.max(0, Math.min(animationProgress, 1));

        float angle = (360 * animationProgress);

        // draw the unselected part of the progress circle
        paint.setColor(getResources().getColor(ColorRes.divider_color));
        // Angles run clockwise from 3 o'clock, so 270 is the top. The unselected arc begins where
        // the selected one ends: at 0.25 the angle is 90, so it starts at 0 and sweeps 270.
        canvas.drawArc(arcBounds, (270 + angle) % 360, (360 - angle), false, paint);

        // draw the selected part of the progress circle
        paint.setColor(getResources().getColor(ColorRes.AccentColor));
        canvas.drawArc(arcBounds, 270, angle, false, paint);
    }
}
