// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): gesture options of a map.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    private boolean mOverlookingGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
        return this;
    }
}
