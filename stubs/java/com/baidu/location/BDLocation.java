// Stand-in for the Baidu location SDK (com.baidu.location): one position fix. The stand-in's fixes
// are satellite fixes and carry no nearby places.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final String mCity;
    private final String mAddrStr;
    private final String mLocationDescribe;

    BDLocation(double latitude, double longitude, float radius, String city, String addrStr, String locationDescribe) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mCity = city;
        mAddrStr = addrStr;
        mLocationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddrStr() {
        return mAddrStr;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
