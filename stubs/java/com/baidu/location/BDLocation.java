// Stand-in for the Baidu location SDK (com.baidu.location): one position fix. The stand-in's fixes
// are satellite fixes and carry no nearby places.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    /** Kinds of a successful fix; any other kind is a failed one. */
    public static final int TypeGPSLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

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

    public int getLocType() {
        return TypeGPSLocation;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
