// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker kept on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng mPosition;
    final BitmapDescriptor mIcon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        super(zIndex);
        mPosition = position;
        mIcon = icon;
    }
}
