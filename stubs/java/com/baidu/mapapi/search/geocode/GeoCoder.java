// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): answers from the location
// setting (com.baidu.location.LocationSetting) instead of a search service. An address is found at
// the set position; a point gets the set address. Answers arrive on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * An empty address is not found: the answer has no location.
     */
    public boolean geocode(GeoCodeOption option) {
        if (option == null) return false;
        final String address = option.mAddress;
        final LatLng location = TextUtils.isEmpty(address) ? null
                : new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetGeoCodeResult(new GeoCodeResult(address, location));
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) return false;
        final LatLng location = option.mLocation;
        final String address = LocationSetting.address();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, location));
            }
        });
        return true;
    }

    /** Drops the listener and the answers not yet delivered. */
    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
