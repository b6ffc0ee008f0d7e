// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): options of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (mPosition == null) throw new IllegalStateException("marker position not set");
        if (mIcon == null) throw new IllegalStateException("marker icon not set");
        return new Marker(mPosition, mIcon, mZIndex);
    }
}
