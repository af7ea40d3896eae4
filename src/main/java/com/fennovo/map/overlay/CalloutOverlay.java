package com.fennovo.map.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.settings.SettingsProvider;

import org.osmdroid.api.IMapView;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCache;

/**
 * Markers that open a callout when tapped. Two callout views take turns, so the last one can
 * close while the next one opens. A tap on the open callout, its opening and its closing go to
 * the OnCalloutClickedListener; a tap on the map beside the markers closes it.
 */
public class CalloutOverlay extends ItemizedOverlay<CalloutOverlayItem> {

    public interface OnCalloutClickedListener {
        void OnPOIClicked(CalloutOverlayItem item, View v);

        void OnMarkerExpanded(CalloutOverlayItem item, View v);

        void OnMarkerClosed(CalloutOverlayItem item, View v);
    }

    protected final MapView mapView;
    protected final SettingsProvider settings;
    private final List<CalloutOverlayItem> items = new ArrayList<>();
    private final CalloutView[] calloutViews;
    private int current = 0;
    private CalloutOverlayItem openItem;
    private OnCalloutClickedListener listener;

    public CalloutOverlay(Context context, MapView mapView, SettingsProvider settings, CalloutView calloutView, CalloutView secondaryCalloutView) {
        super(context, setBounds(new BitmapDrawable(context.getResources(),
                BitmapCache.getInstance(context).getBitmap("map/marker/otherMarker.png")), settings));
        this.mapView = mapView;
        this.settings = settings;
        this.calloutViews = new CalloutView[]{calloutView, secondaryCalloutView};
        View.OnTouchListener tapListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && openItem != null && listener != null
                        && v == calloutViews[current]) {
                    listener.OnPOIClicked(openItem, v);
                }
                return false;
            }
        };
        for (CalloutView view : calloutViews) {
            ((View) view).setOnTouchListener(tapListener);
        }
        populate();
    }

    /**
     * Places the drawable so that the config's marker anchor (map.marker.anchorPointX/Y, as parts
     * of its size) lies on the marker's point.
     */
    public static Drawable setBounds(Drawable drawable, SettingsProvider settings) {
        PointF anchor = settings.getMarkerAnchor();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int left = (int) (width * anchor.x);
        int top = (int) (height * anchor.y);
        drawable.setBounds(-left, -top, width - left, height - top);
        return drawable;
    }

    public void setOnCalloutClickedListener(OnCalloutClickedListener listener) {
        this.listener = listener;
    }

    public void addItem(CalloutOverlayItem item) {
        items.add(item);
    }

    /**
     * Call after adding items, before the map draws them.
     */
    public void finishItems() {
        populate();
    }

    /**
     * Closes the callout and drops every marker.
     */
    public void removeAllItems() {
        closeCallout();
        items.clear();
        populate();
    }

    @Override
    protected CalloutOverlayItem createItem(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean onSnapToItem(int x, int y, Point snapPoint, IMapView mapView) {
        return false;
    }

    /**
     * Draws the marker with the bounds setBounds gave it, so that taps hit where it is drawn.
     */
    @Override
    protected void onDrawItem(Canvas canvas, CalloutOverlayItem item, Point curScreenCoords, float aMapOrientation) {
        Drawable marker = item.getMarker(0) == null ? mDefaultMarker : item.getMarker(0);
        drawAt(canvas, marker, curScreenCoords.x, curScreenCoords.y, false, aMapOrientation);
    }

    @Override
    protected boolean onTap(int index) {
        openCallout(items.get(index));
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        if (super.onSingleTapConfirmed(event, mapView)) {
            return true;
        }
        closeCallout();
        return false;
    }

    public void openCallout(CalloutOverlayItem item) {
        if (item == openItem) {
            return;
        }
        closeCallout();
        current = 1 - current;
        CalloutView callout = calloutViews[current];
        callout.setDisplayProperties(item.getTitle(), item.getSnippet(), item.getIcon(), item.getChooserAction());
        callout.setColor(item.getColor());
        View view = (View) callout;
        PointF offset = settings.getCalloutOffset();
        MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, item.getPoint(), MapView.LayoutParams.BOTTOM_CENTER,
                (int) offset.x, (int) offset.y);
        if (view.getParent() == null) {
            mapView.addView(view, params);
        } else {
            view.setLayoutParams(params);
        }
        openItem = item;
        callout.open();
        if (listener != null) {
            listener.OnMarkerExpanded(item, view);
        }
    }

    public void closeCallout() {
        if (openItem == null) {
            return;
        }
        CalloutOverlayItem item = openItem;
        openItem = null;
        calloutViews[current].close();
        if (listener != null) {
            listener.OnMarkerClosed(item, (View) calloutViews[current]);
        }
    }
}
