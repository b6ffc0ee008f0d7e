// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a map view that draws no map. It holds a
// BaiduMap, shows its info window as a child view, pans on drags and reports taps on markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
    private final BaiduMap mMap = new BaiduMap(this);
    private final int mTouchSlop;
    private boolean mScaleControlShown = true;
    private boolean mZoomControlsShown = true;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        measureChildren(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow infoWindow = mMap.infoWindow();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (infoWindow != null && child == infoWindow.mView && infoWindow.mPosition != null) {
                Point p = mMap.getProjection().toScreenLocation(infoWindow.mPosition);
                int bottom = p.y + infoWindow.mYOffset;
                child.layout(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
            } else {
                child.layout(0, 0, w, h);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.pan(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mMap.tap(event.getX(), event.getY());
                } else {
                    mMap.pan(event.getX() - mLastX, event.getY() - mLastY);
                }
                mDragging = false;
                break;
            default:
                break;
        }
        // The map has moved with the event before the listener hears of it.
        mMap.dispatchTouch(event);
        return true;
    }
}
