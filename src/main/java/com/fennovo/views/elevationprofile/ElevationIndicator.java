package com.fennovo.views.elevationprofile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.fennovo.settings.SettingsProvider;

import unnamed.UnitFormatter;

/**
 * The circle on the elevation graph at the selected x, with the height there written beside it
 * in the user's unit.
 */
public class ElevationIndicator {

    private final View view;
    private final ElevationProfile profile;
    private final SettingsProvider.Unit unit;
    private final float radius;
    private float selectedX;
    private float animationProgress;

    public ElevationIndicator(View view, ElevationProfile profile, SettingsProvider.Unit unit, float radius) {
        this.view = view;
        this.profile = profile;
        this.unit = unit;
        this.radius = radius;
    }

    public void draw(Canvas canvas, TextPaint textPaint, Paint borderPaint, Paint markerPaint) {
        if (profile.isEmpty() || animationProgress <= 0) {
            return;
        }
        float x = Math.min(Math.max(0, selectedX), view.getWidth());
        double elevation = profile.getElevationAt(x);
        float y = profile.getY(elevation);
        float r = radius * animationProgress;
        canvas.drawCircle(x, y, r, markerPaint);
        canvas.drawCircle(x, y, r, borderPaint);

        String text = UnitFormatter.formatDistanceRounded(elevation, unit);
        float textWidth = textPaint.measureText(text);
        // Left of the circle, or right of it where the left has no room.
        float textX = x - 2 * radius - textWidth;
        if (textX < 0) {
            textX = x + 2 * radius;
        }
        int alpha = textPaint.getAlpha();
        textPaint.setAlpha((int) (alpha * animationProgress));
        canvas.drawText(text, textX, y - radius, textPaint);
        textPaint.setAlpha(alpha);
    }

    public float getSelectedX() {
        return selectedX;
    }

    public void setSelectedX(float selectedX) {
        this.selectedX = selectedX;
        view.invalidate();
    }

    /**
     * Moves the circle to the given share (0..1) of the route.
     */
    public void setCurrentUserLocation(float progress) {
        setSelectedX(progress * view.getWidth());
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        view.invalidate();
    }
}
