package com.fennovo.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fennovo.model.Vertice;
import com.fennovo.settings.ElevationProfileSettings;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.elevationprofile.ElevationAxis;
import com.fennovo.views.elevationprofile.ElevationIndicator;
import com.fennovo.views.elevationprofile.ElevationProfile;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import unnamed.ElevationData;
import unnamed.AxisTick;
import unnamed.GeometryUtils;
import unnamed.ElevationPreDrawListener;
import unnamed.ElevationGestureListener;
import unnamed.MapPointListener;

/**
 * Draws an elevation profile with animated axes and a position indicator. Dragging moves the
 * indicator and reports the matching geo point.
 */
public class ElevationProfileView extends View {

    /**
     * Used to draw the axes and ticks
     */
    private Paint axisPaint;

    /**
     * Used to draw the elevation graph
     */
    private Paint elevationPaint;

    /**
     * Used to draw the border around the elevation indicator circle
     */
    private Paint borderPaint;

    /**
     * Used to draw the elevation indicator circle
     */
    private Paint markerPaint;

    /**
     * Used to draw the unit text in each axis
     */
    private TextPaint unitTextPaint;

    /**
     * Used to draw the current elevation value to the left of the elevation indicator
     */
    private TextPaint currentTextPaint;

    /**
     * Provides access to the height data, required to build the axes
     */
    private ElevationData elevationData;

    /**
     * Provides access to the user settings for this view
     */
    private SettingsProvider settingsProvider;

    /**
     * The list of axes that have been added to the view.
     */
    private List<ElevationAxis> axes;

    /**
     * A rectangle that is reused to calculate text bounds and is then rendered by
     * the unit axis. After being rendered, this rectangle is then used by the next
     * axis, to save creating new rectangle instances each render call.
     */
    private Rect textBounds;

    /**
     * The profile renders the elevation line and animates its appearance.
     */
    private ElevationProfile profile;

    /**
     * The indicator displays a circle at the selected position.
     */
    private ElevationIndicator indicator;

    /**
     * Listener to notify about location change events triggered by the
     * user scrolling through the profile data
     */
    private MapPointListener geoPointListener;

    /**
     * Gesture detector that gets every touch event first.
     */
    private GestureDetector gestureDetector;

    /**
     * Position of the touch start event
     */
    private float touchStartX;

    /**
     * Animator used to animate the indicator
     */
    private ObjectAnimator indicatorAnimator;

    /**
     * Create a new ElevationProfileView with default settings
     */
    public ElevationProfileView(Context context) {
        super(context);
        // Every constructor creates textBounds, because onDraw hands it to each axis.
        textBounds = new Rect();
    }

    /**
     * Create a new ElevationProfileView specifying some actions via xml
     */
    public ElevationProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
    }

    /**
     * Create a new ElevationProfileView specifying some actions via xml
     */
    public ElevationProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();
    }

    /**
     * Create a new ElevationProfileView specifying some actions via xml
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ElevationProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textBounds = new Rect();
    }

    /**
     * Initializes paint to be used for the canvas drawing.
     */
    public void initPaints(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
        ElevationProfileSettings settings = this.settingsProvider.getElevationProfileSettings();

        // create and configure paint to be used to draw the axes
        axisPaint = new Paint();
        axisPaint.setColor(settings.axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(settings.axisLineWidth);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint.setStrokeMiter(0.01f);
        axisPaint.setAntiAlias(true);

        // create and configure paint to be used to draw the unit text
        unitTextPaint = new TextPaint();
        unitTextPaint.setColor(settings.fontColor);
        unitTextPaint.setAntiAlias(true);
        unitTextPaint.setSubpixelText(true);
        unitTextPaint.setTextSize(settings.unitFontSize);

        // create and configure paint to be used to draw the elevation profile graph
        elevationPaint = new Paint();
        elevationPaint.setColor(settings.elevationColor);
        elevationPaint.setStyle(Paint.Style.FILL);
        elevationPaint.setAntiAlias(true);

        // create and configure paint to be used to draw the text above the marker
        currentTextPaint = new TextPaint();
        currentTextPaint.setColor(settings.currentElevationFontColor);
        currentTextPaint.setAntiAlias(true);
        currentTextPaint.setSubpixelText(true);
        currentTextPaint.setTextSize(settings.currentElevationFontSize);
        // Shadow radius of 2 dp in pixels; at density 3 this is 6 px.
        currentTextPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, 0xFFFFFFFF);

        // create and configure paint to be used to draw the border around the marker
        borderPaint = new Paint();
        borderPaint.setColor(settings.elevationMarkerBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(settings.elevationMarkerBorderWidth);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeMiter(0.01f);
        borderPaint.setAntiAlias(true);

        // create and configure paint to be used to draw the background within the marker
        markerPaint = new Paint();
        markerPaint.setColor(settings.elevationMarkerBackgroundColor);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setAntiAlias(true);
    }

    /**
     * Set the height data that should be rendered as a profile into the view.
     */
    public void setHeight(ElevationData elevationData) {
        // Before layout, a pre-draw listener is registered with the same data, but the rest of
        // this method still runs now.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnPreDrawListener(new ElevationPreDrawListener(this, elevationData));
        }

        this.elevationData = elevationData;
        AxisTick distanceTicks[];
        AxisTick elevationTicks[];
        String elevationUnit;
        String distanceUnit;

        // fetch ticks to render and the unit to use for the axes
        if (settingsProvider.getCurrentUnit() == SettingsProvider.Unit.Meter) {
            distanceTicks = this.elevationData.getMetricDistanceTicks();
            elevationTicks = this.elevationData.getMetricElevationTicks();
            elevationUnit = "hm";
            distanceUnit = "km";
        } else {
            distanceTicks = this.elevationData.getImperialDistanceTicks();
            elevationTicks = this.elevationData.getImperialElevationTicks();
            elevationUnit = "ft";
            distanceUnit = "mi";
        }

        // fill the list of axes with all the information required to render them
        axes = new ArrayList<>();

        addAxes(distanceTicks, ElevationAxis.Axis.Distance);
        // The unit label appears after all ticks, at 96 ms per tick; 5 ticks give 480 ms. Skipped
        // ticks are still counted.
        addUnitAxis(distanceUnit, ElevationAxis.Axis.Distance, distanceTicks.length * 96);

        addAxes(elevationTicks, ElevationAxis.Axis.Elevation);
        addUnitAxis(elevationUnit, ElevationAxis.Axis.Elevation, elevationTicks.length * 96);

        // create elevation profile and start the fade in animation
        profile = new ElevationProfile(this, this.elevationData);
        // The property name is resolved on the profile by name.
        ObjectAnimator animation = ObjectAnimator.ofFloat(profile, "AnimationProgress", 0.0f, 1.0f);
        animation.setDuration(384L);
        // The profile fades in one 96 ms step after the longer tick list: with 5 and 3 ticks that
        // is 576 ms, and the indicator follows at 672 ms.
        animation.setStartDelay((Math.max(distanceTicks.length, elevationTicks.length) + 1) * 96);
        animation.start();

        // create elevation indicator and start fade in animation
        indicator = new ElevationIndicator(this, profile, settingsProvider.getCurrentUnit(), settingsProvider.getElevationProfileSettings().elevationMarkerSize / 2.0f);
        ObjectAnimator indicatorAnimation = ObjectAnimator.ofFloat(indicator, "AnimationProgress", 0.0f, 1.0f);
        indicatorAnimation.setDuration(384L);
        indicatorAnimation.setStartDelay((Math.max(distanceTicks.length, elevationTicks.length) + 2) * 96);
        indicatorAnimation.start();

        // create gesture detector that gets the touch events first
        gestureDetector = new GestureDetector(getContext(), new ElevationGestureListener(this));
    }

    /**
     * Add the given list of ticks to the view
     *
     * @param ticks the ticks to add
     * @param axis  the axis at which the ticks should be rendered
     */
    private void addAxes(AxisTick ticks[], ElevationAxis.Axis axis) {

        // Ticks at exactly 0 or beyond 0.95 are skipped. offset subtracts them so the remaining
        // ticks stagger without gaps; for example, if tick 0 is skipped, tick 1 starts at 0 ms.
        int offset = 0;
        for (int i = 0; i < ticks.length; i++) {

            // skip the tick at the very start and the ticks beyond 95% of the axis
            if (ticks[i].getPosition() == 0 || ticks[i].getPosition() > 0.95) {
                --offset;
                continue;
            }

            // create the axis
            ElevationAxis newAxis = new ElevationAxis(this, axis, ElevationAxis.Type.Label, ticks[i].getPosition(), String.valueOf(ticks[i].getValue()));

            // start the fade in animation
            ObjectAnimator animation = ObjectAnimator.ofFloat(newAxis, "AnimationProgress", 0.0f, 1.0f);
            animation.setDuration(384L);
            animation.setStartDelay((i + offset) * 96);
            animation.start();

            // add to the list of axes so that it is rendered
            axes.add(newAxis);
        }
    }

    /**
     * Add the given unit to the list of axes
     *
     * @param unit  the unit to display
     * @param axis  the axis for which the unit should be rendered
     * @param delay the delay the animation should get
     */
    private void addUnitAxis(String unit, ElevationAxis.Axis axis, int delay) {

        // create the axis
        ElevationAxis unitAxis = new ElevationAxis(this, axis, ElevationAxis.Type.Unit, -1, unit);

        // start the animation
        ObjectAnimator animation = ObjectAnimator.ofFloat(unitAxis, "AnimationProgress", 0.0f, 1.0f);
        animation.setDuration(384L);
        animation.setStartDelay(delay);
        animation.start();

        // add to the list of axes that is rendered
        axes.add(unitAxis);
    }

    /**
     * Set the listener to be notified when the selected location changes within the elevation profile
     */
    public void setGeoPointSelectedListener(MapPointListener geoPointListener) {
        this.geoPointListener = geoPointListener;

        // Before layout, the first vertex is reported; after layout, the indicator's position is
        // used. Both branches require setHeight to have run.
        if (getWidth() == 0) {
            this.geoPointListener.onPointSelected(new GeoPoint(elevationData.getVertice(0).getLatitude(), elevationData.getVertice(0).getLongitude()));
        } else {
            setGeoPoint(indicator.getSelectedX());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw the elevation profile
        if (profile != null) {
            profile.draw(canvas, elevationPaint);
        }

        // draw the axis and ticks
        if (axes != null) {
            for (ElevationAxis axis : axes) {
                // pass in the textBounds rectangle so that each axis can use one rectangle
                // for calculating the position and rendering of text
                textBounds = axis.draw(textBounds, canvas, axisPaint, unitTextPaint);
            }
        }

        // draw the indicator circle
        if (indicator != null) {
            indicator.draw(canvas, currentTextPaint, borderPaint, markerPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // discard any events without a gesture detector or consumed by it
        if (gestureDetector == null || gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // we have to have data to operate on
        if (elevationData == null || elevationData.getElevations().length <= 0 || indicator == null) {
            return true;
        }

        float selectedX = event.getX();

        // check if a drag event is currently happening; a running animation is only
        // taken over once the touch has moved at least 5 pixels to the left/right
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(selectedX - touchStartX) >= 5 || indicatorAnimator == null)) {

            if (indicatorAnimator != null) {
                indicatorAnimator.cancel();
                indicatorAnimator = null;
            }

            // Clamped to 0..width so the fraction used in setGeoPoint stays within 0..1.
            selectedX = Math.min(Math.max(0, selectedX), getWidth());
            indicator.setSelectedX(selectedX);

            setGeoPoint(selectedX);

            invalidate();
        }

        return true;
    }

    /**
     * Calculates the current geo-coordinates from the indicator position and notifies the listener
     * of the selected location, if a listener is set.
     *
     * @param selectedX the x coordinate within the view width to fetch the geo coordinates for
     */
    private void setGeoPoint(float selectedX) {

        // follow line for all chunks, until we are finally at the right location and calculate the point on screen
        if (geoPointListener != null) {
            // For example, x 150 in a width of 600 gives 0.25.
            float factorInView = (selectedX / getWidth());
            int fromHeightPoint = 0;
            // Finds chunk i with fractions[i] <= factor < fractions[i+1]. At least two points are
            // required, because chunk end i+1 is read below.
            for (; fromHeightPoint < elevationData.getPointCount() - 1; ++fromHeightPoint) {
                if (elevationData.getDistanceFractions()[fromHeightPoint] <= factorInView && elevationData.getDistanceFractions()[fromHeightPoint + 1] > factorInView)
                    break;
            }

            // no chunk contains the right edge (factor 1), which ends the last chunk
            if (fromHeightPoint >= elevationData.getPointCount() - 1) {
                fromHeightPoint = elevationData.getPointCount() - 2;
            }

            double chunkStart = elevationData.getDistanceFractions()[fromHeightPoint];
            // Position within the chunk: for a chunk from 0.2 to 0.3 and a factor of 0.25, this
            // gives 0.5. A chunk found by the loop always has positive length.
            double amountInSelected = (factorInView - chunkStart) / (elevationData.getDistanceFractions()[fromHeightPoint + 1] - chunkStart);

            Vertice from = elevationData.getVertice(fromHeightPoint);
            Vertice to = elevationData.getVertice(fromHeightPoint + 1);

            // Interpolates in E6 micro-degrees, and the result is passed to the E6 integer
            // GeoPoint constructor.
            int[] bearingPoint = GeometryUtils.destinationPoint(from.getLatitudeMicro(), from.getLongitudeMicro(), to.getLatitudeMicro(), to.getLongitudeMicro(), amountInSelected);
            geoPointListener.onPointSelected(new GeoPoint(bearingPoint[0], bearingPoint[1]));
        }
    }

    /**
     * Move the indicator to the given location.
     *
     * @param geoPointProgress the progress along the way
     */
    public void setCurrentUserLocation(float geoPointProgress) {
        // Requires setHeight first, since indicator is created there.
        indicator.setCurrentUserLocation(geoPointProgress);
    }

    /**
     * These static accessors give ElevationGestureListener access to the private touch state.
     */
    public static void setTouchStartX(ElevationProfileView view, float touchStartX) {
        view.touchStartX = touchStartX;
    }

    public static void setIndicatorAnimator(ElevationProfileView view, ObjectAnimator indicatorAnimator) {
        if (view.indicatorAnimator != null) {
            view.indicatorAnimator.cancel();
        }
        view.indicatorAnimator = indicatorAnimator;
    }

    public static ElevationIndicator getIndicator(ElevationProfileView view) {
        return view.indicator;
    }

    public static void selectPoint(ElevationProfileView view, float selectedX) {
        view.setGeoPoint(selectedX);
    }
}
