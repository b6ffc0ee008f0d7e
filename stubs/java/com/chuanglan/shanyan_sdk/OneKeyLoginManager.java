// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): one-key login is not
// available here, so every call answers, on the main looper, with a failure code and the app takes
// its other way to log in.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Failure code of every answer. */
    private static final int CODE_UNAVAILABLE = 1023;
    private static final String MESSAGE = "本机号码一键登录不可用，请使用其他方式登录";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig mConfig;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.getInitStatus(CODE_UNAVAILABLE, MESSAGE);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MESSAGE);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        mConfig = config;
    }

    /**
     * No authorisation page opens, so the login listener is never called.
     */
    public void openLoginAuth(boolean finishAuthPage, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, MESSAGE);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
