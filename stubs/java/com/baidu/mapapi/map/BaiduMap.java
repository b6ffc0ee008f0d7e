// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map of a MapView. It keeps its status,
// overlays, info window and location data; nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final float DEFAULT_ZOOM = 12f;

    private final MapView mMapView;
    private final Projection mProjection = new Projection(this);
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus;
    private InfoWindow mInfoWindow;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapTouchListener mMapTouchListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
        mStatus = new MapStatus(new LatLng(LocationSetting.latitude(), LocationSetting.longitude()), DEFAULT_ZOOM);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        mStatus = update.applyTo(mStatus);
        mMapView.requestLayout();
    }

    /** Applied at once: nothing is animated. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        mOverlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.mView.getParent()).removeView(infoWindow.mView);
        }
        mMapView.addView(infoWindow.mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.mView);
            mInfoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mMapTouchListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    MapStatus status() {
        return mStatus;
    }

    InfoWindow infoWindow() {
        return mInfoWindow;
    }

    /** The view's centre; before layout, the centre of the display. */
    float centreX() {
        int width = mMapView.getWidth();
        if (width <= 0) width = displayMetrics().widthPixels;
        return width / 2f;
    }

    float centreY() {
        int height = mMapView.getHeight();
        if (height <= 0) height = displayMetrics().heightPixels;
        return height / 2f;
    }

    private DisplayMetrics displayMetrics() {
        return mMapView.getResources().getDisplayMetrics();
    }

    void dispatchTouch(MotionEvent event) {
        if (mMapTouchListener != null) mMapTouchListener.onTouch(event);
    }

    /** Moves the map so that the content follows a drag of dx, dy pixels. */
    void pan(float dx, float dy) {
        mStatus = new MapStatus(Projection.offset(mStatus, -dx, -dy), mStatus.zoom);
        mMapView.requestLayout();
    }

    /** A tap at x, y: the topmost marker whose icon (anchored bottom-centre) holds the point. */
    void tap(float x, float y) {
        if (mMarkerClickListener == null) return;
        Marker hit = null;
        for (Overlay overlay : mOverlays) {
            if (!(overlay instanceof Marker)) continue;
            Marker marker = (Marker) overlay;
            Point p = mProjection.toScreenLocation(marker.mPosition);
            float halfWidth = marker.mIcon.width() / 2f;
            if (x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - marker.mIcon.height() && y <= p.y
                    && (hit == null || marker.mZIndex >= hit.mZIndex)) {
                hit = marker;
            }
        }
        if (hit != null) mMarkerClickListener.onMarkerClick(hit);
    }
}
