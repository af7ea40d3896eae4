/*
 * Turns search results and tile clusters into map markers and handles taps on them. setPois
 * rebuilds every item and keeps two maps from each item to the result or cluster it stands for.
 * Taps look items up in these maps: a cluster tap zooms the map, while a POI tap goes to the
 * callout handling of CalloutOverlay, whose listener events this class forwards as POI events. The
 * hosts list supplies each resource's colour and label provider, and its first entry styles the
 * cluster images.
 */
package com.fennovo.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.views.MapMarkerView;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BitmapCache;
import unnamed.FilterHost;
import unnamed.PoiCluster;

/**
 * The POIs of the shown resources as markers: each in its resource's colour, with the icon its
 * label provider names. Tiles holding more POIs than the cluster threshold show one cluster
 * marker with their count instead; tapping it zooms in there.
 */
public class POIOverlay extends CalloutOverlay {

    public static abstract class OnPOIClickedListener {
        public abstract void OnPOIClicked(ResultPointOfInterest poi, View marker);

        public abstract void OnMarkerExpanded(ResultPointOfInterest poi, View view);

        public abstract void OnMarkerClosed(ResultPointOfInterest poi, View view);
    }

    private final Context context;
    private final List<FilterHost> hosts;
    /**
     * Filled and cleared only in setPois, together with the overlay's items; a POI item goes into
     * pois and a cluster item into clusters.
     */
    private final Map<CalloutOverlayItem, ResultPointOfInterest> pois = new HashMap<>();
    private final Map<CalloutOverlayItem, PoiCluster> clusters = new HashMap<>();
    private OnPOIClickedListener poiListener;

    public POIOverlay(Context context, MapView mapView, SettingsProvider settings, List<FilterHost> hosts) {
        this(context, mapView, settings, hosts, new MapMarkerView(context, mapView), new MapMarkerView(context, mapView));
    }

    public POIOverlay(Context context, MapView mapView, SettingsProvider settings, List<FilterHost> hosts,
                      CalloutView calloutView, CalloutView secondaryCalloutView) {
        super(context, mapView, settings, calloutView, secondaryCalloutView);
        this.context = context;
        this.hosts = hosts;
        // Translates item events into POI events; the first two events are dropped for items
        // without a POI, such as cluster markers.
        setOnCalloutClickedListener(new OnCalloutClickedListener() {
            @Override
            public void OnPOIClicked(CalloutOverlayItem item, View v) {
                if (poiListener != null && pois.containsKey(item)) {
                    poiListener.OnPOIClicked(pois.get(item), v);
                }
            }

            @Override
            public void OnMarkerExpanded(CalloutOverlayItem item, View v) {
                if (poiListener != null && pois.containsKey(item)) {
                    poiListener.OnMarkerExpanded(pois.get(item), v);
                }
            }

            @Override
            public void OnMarkerClosed(CalloutOverlayItem item, View v) {
                // Forwards for every item, so for an item missing from pois the listener gets
                // null.
                if (poiListener != null) {
                    poiListener.OnMarkerClosed(pois.get(item), v);
                }
            }
        });
    }

    public void setOnPOIClickedListener(OnPOIClickedListener listener) {
        this.poiListener = listener;
    }

    /**
     * Replaces the markers: one per POI within the cluster threshold, one per cluster above it.
     */
    public void setPois(List<ResultPointOfInterest> results, List<PoiCluster> tileClusters) {
        // Old items and both maps are cleared together, so no stale item stays mapped to a result.
        removeAllItems();
        pois.clear();
        clusters.clear();
        BitmapCache bitmaps = BitmapCache.getInstance(context);
        for (ResultPointOfInterest result : results) {
            // Results outside the threshold are left to the cluster marker of their tile.
            if (!result.isWithinClusterThreshold()) {
                continue;
            }
            PointOfInterest poi = result.getPoi();
            FilterHost host = getHost(poi.getResource());
            // The label picks the marker bitmap; with no matching host or no label provider it is
            // null.
            String label = host != null && host.getLabelProvider() != null ? host.getLabelProvider().getTitle(poi) : null;
            Bitmap icon = bitmaps.getMarkerBitmap(poi.getResource(), label);
            // Only routes get a snippet, their distance divided by 1000 with one decimal, e.g.
            // 12500 gives "12.5 km"; Locale.US keeps the decimal separator a dot.
            String snippet = poi instanceof Route
                    ? String.format(Locale.US, "%.1f km", ((Route) poi).getDistance() / 1000) : null;
            CalloutOverlayItem item = new CalloutOverlayItem(result.getPosition(), poi.getTitle(settings.getLanguage()),
                    snippet, poi.getId(), icon, host != null ? host.getColor() : 0, null);
            item.setMarker(setBounds(new BitmapDrawable(context.getResources(), icon), settings));
            // With NONE, osmdroid uses the drawable's own bounds instead of shifting it to a
            // hotspot, so the bounds set above place it.
            item.setMarkerHotspot(OverlayItem.HotspotPlace.NONE);
            pois.put(item, result);
            addItem(item);
        }
        for (PoiCluster cluster : tileClusters) {
            // Only clusters above the threshold get a marker: with a threshold of 50, a cluster of
            // 50 is skipped and one of 51 is shown.
            if (cluster.getPoiCount() <= settings.getClusterThreshold()) {
                continue;
            }
            CalloutOverlayItem item = new CalloutOverlayItem(new GeoPoint(cluster.getCenterLatitude(), cluster.getCenterLongitude()),
                    String.valueOf(cluster.getPoiCount()), null, null, null, 0, null);
            item.setMarker(setBounds(new BitmapDrawable(context.getResources(),
                    clusterImage(bitmaps.getBitmap("map/marker/cluster.png"), cluster.getPoiCount())), settings));
            item.setMarkerHotspot(OverlayItem.HotspotPlace.NONE);
            clusters.put(item, cluster);
            addItem(item);
        }
        finishItems();
    }

    @Override
    protected boolean onTap(int index) {
        // POI items are not in clusters, so they fall through to the superclass's callout
        // handling.
        PoiCluster cluster = clusters.get(getItem(index));
        if (cluster != null) {
            closeCallout();
            mapView.getController().setCenter(new GeoPoint(cluster.getCenterLatitude(), cluster.getCenterLongitude()));
            mapView.getController().zoomIn();
            // Consuming the tap keeps the superclass from opening a callout for the cluster.
            return true;
        }
        return super.onTap(index);
    }

    /**
     * The cluster image with the count on it, in the first shown resource's colour when that
     * resource tints it, and half as big again from its numberForBigImage on.
     */
    private Bitmap clusterImage(Bitmap image, int count) {
        // With no hosts there is no resource, so the image keeps its size and colour.
        FilterHost host = hosts.isEmpty() ? null : hosts.get(0);
        POIResource resource = host == null ? null : ((FennovoSettings) settings).getResource(host.getResourceId());
        // With numberForBigImage 100, a count of 100 turns a 40 by 40 image into 60 by 60, while a
        // count of 99 keeps it at 40 by 40.
        float scale = resource != null && count >= resource.getNumberForBigImage() ? 1.5f : 1f;
        Bitmap marker = Bitmap.createBitmap((int) (image.getWidth() * scale), (int) (image.getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (resource != null && resource.isTintClusterImage()) {
            // SRC_IN keeps the image's alpha and fills it with the host colour.
            paint.setColorFilter(new PorterDuffColorFilter(host.getColor(), PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(image, null, new Rect(0, 0, marker.getWidth(), marker.getHeight()), paint);
        // Cleared so the count is drawn in plain white rather than in the tint.
        paint.setColorFilter(null);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(marker.getHeight() / 3f);
        canvas.drawText(String.valueOf(count), marker.getWidth() / 2f,
                (marker.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        return marker;
    }

    private FilterHost getHost(String resource) {
        for (FilterHost host : hosts) {
            // The first host with the POI's resource id wins; if none matches, the result is null.
            if (host.getResourceId().equals(resource)) {
                return host;
            }
        }
        return null;
    }
}
