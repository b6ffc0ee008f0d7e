// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): something kept on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    final int mZIndex;
    private Bundle mExtraInfo;

    Overlay(int zIndex) {
        mZIndex = zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
