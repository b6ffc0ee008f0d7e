// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.core): accepts any non-empty id and
// signature; the answer arrives on the main looper.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    static final String MODULE = "ILiveSDK";
    static final int ERR_INVALID_PARAM = 1004;

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private volatile String mUserId;
    private TILVBStatusListener mStatusListener;

    private ILiveLoginManager() {
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String id, final String sig, final ILiveCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
                    if (callBack != null) callBack.onError(MODULE, ERR_INVALID_PARAM, "empty identifier or signature");
                    return;
                }
                mUserId = id;
                if (callBack != null) callBack.onSuccess(null);
            }
        });
    }

    public void iLiveLogout() {
        mUserId = null;
    }

    public boolean isLogin() {
        return mUserId != null;
    }

    /** Kept; nothing forces this device offline. */
    public void setUserStatusListener(TILVBStatusListener listener) {
        mStatusListener = listener;
    }

    String userId() {
        return mUserId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
