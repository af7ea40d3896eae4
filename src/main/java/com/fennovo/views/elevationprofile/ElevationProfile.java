package com.fennovo.views.elevationprofile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import unnamed.ElevationData;

/**
 * The filled elevation graph of an ElevationProfileView. The distance fractions run across the
 * whole width, the heights from the lowest (at the bottom) to the highest (at the plot's top).
 * The graph grows from the bottom as the animation progresses.
 */
public class ElevationProfile {

    private final View view;
    private final ElevationData data;
    private final double minElevation;
    private final double elevationRange;
    private final Path path = new Path();
    private float animationProgress;

    public ElevationProfile(View view, ElevationData data) {
        this.view = view;
        this.data = data;
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (double elevation : data.getElevations()) {
            min = Math.min(min, elevation);
            max = Math.max(max, elevation);
        }
        minElevation = min;
        // A flat route still gets a range, so its line sits on the bottom.
        elevationRange = max > min ? max - min : 1;
    }

    /**
     * The top of the plot; the space above it holds the elevation unit and the indicator.
     */
    public static float getTop(View view) {
        return view.getPaddingTop() + 24 * view.getResources().getDisplayMetrics().density;
    }

    public static float getBottom(View view) {
        return view.getHeight() - view.getPaddingBottom();
    }

    public float getY(double elevation) {
        float bottom = getBottom(view);
        return (float) (bottom - (elevation - minElevation) / elevationRange * (bottom - getTop(view)) * animationProgress);
    }

    /**
     * The height at x (0..width), interpolated between the two points around it.
     */
    public double getElevationAt(float x) {
        double[] fractions = data.getDistanceFractions();
        double[] elevations = data.getElevations();
        double fraction = view.getWidth() > 0 ? x / view.getWidth() : 0;
        int i = 0;
        while (i < fractions.length - 2 && fractions[i + 1] <= fraction) {
            i++;
        }
        if (fractions.length < 2 || fractions[i + 1] <= fractions[i]) {
            return elevations[i];
        }
        double amount = Math.min(1, Math.max(0, (fraction - fractions[i]) / (fractions[i + 1] - fractions[i])));
        return elevations[i] + (elevations[i + 1] - elevations[i]) * amount;
    }

    public boolean isEmpty() {
        return data.getElevations().length == 0;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (isEmpty()) {
            return;
        }
        double[] fractions = data.getDistanceFractions();
        double[] elevations = data.getElevations();
        float width = view.getWidth();
        float bottom = getBottom(view);
        path.rewind();
        path.moveTo(0, bottom);
        for (int i = 0; i < elevations.length; i++) {
            path.lineTo((float) (fractions[i] * width), getY(elevations[i]));
        }
        path.lineTo(width, bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        view.invalidate();
    }
}
