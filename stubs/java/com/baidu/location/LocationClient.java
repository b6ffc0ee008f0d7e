// Stand-in for the Baidu location SDK (com.baidu.location): reports the position set in the
// location.* system properties (see LocationSetting) instead of asking a location service.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start() the registered listeners get a fix on the main looper; with a scan span of at
 * least 1000 ms a new fix follows every span until stop(). Address fields are filled only when the
 * option asks for the address.
 */
public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                // A listener may stop the client while the fix is handed out.
                if (!mStarted) break;
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) mOption = option;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation currentLocation() {
        boolean address = mOption.mIsNeedAddress;
        return new BDLocation(LocationSetting.latitude(), LocationSetting.longitude(), LocationSetting.radius(),
                address ? LocationSetting.city() : null,
                address ? LocationSetting.address() : null,
                address ? LocationSetting.describe() : null);
    }
}
