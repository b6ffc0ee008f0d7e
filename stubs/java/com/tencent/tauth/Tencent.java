// Stand-in for the QQ connect SDK (com.tencent.tauth): no QQ client is reached; a conversation
// request opens nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Returns 0 as the SDK does when the request is handed on; nothing is opened.
     */
    public int startWPAConversation(Activity activity, String uin, String sigType) {
        return 0;
    }
}
