// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a view shown over a map point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View mView;
    final LatLng mPosition;
    final int mYOffset;

    /**
     * The view is placed centred above the point, shifted by yOffset pixels (negative is up).
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
        mPosition = position;
        mYOffset = yOffset;
    }
}
