// Stand-in for the XPush UMeng client (com.xuexiang.xpush.umeng): no push service is reached; it keeps
// its registration and alias and delivers nothing.
package com.xuexiang.xpush.umeng;

import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;

public class UMengPushClient implements IPushClient {
    private Context mContext;
    private boolean mRegistered;
    private String mAlias;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void register() {
        mRegistered = true;
    }

    @Override
    public void bindAlias(String alias) {
        mAlias = alias;
    }

    @Override
    public void unBindAlias(String alias) {
        if (alias != null && alias.equals(mAlias)) mAlias = null;
    }
}
