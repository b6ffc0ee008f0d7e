// Stand-in for the Baidu location SDK (com.baidu.location): one position fix.
package com.baidu.location;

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
}
