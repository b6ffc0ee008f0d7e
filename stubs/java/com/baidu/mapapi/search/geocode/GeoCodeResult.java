// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): answer for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    private final String mAddress;
    private final LatLng mLocation;

    GeoCodeResult(String address, LatLng location) {
        mAddress = address;
        mLocation = location;
    }

    public String getAddress() {
        return mAddress;
    }

    /** Null when the address could not be found. */
    public LatLng getLocation() {
        return mLocation;
    }
}
