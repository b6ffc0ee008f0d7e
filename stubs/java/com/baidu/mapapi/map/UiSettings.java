// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the gesture switches of a map. The stand-in
// map takes no gestures, so the switches are only kept.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean mOverlookingGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }
}
