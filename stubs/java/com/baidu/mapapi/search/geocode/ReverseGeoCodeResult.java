// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): answer for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final String mAddress;
    private final LatLng mLocation;

    ReverseGeoCodeResult(String address, LatLng location) {
        mAddress = address;
        mLocation = location;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
