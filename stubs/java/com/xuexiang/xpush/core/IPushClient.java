// Stand-in for XPush (com.xuexiang.xpush.core): a push platform client.
package com.xuexiang.xpush.core;

import android.content.Context;

public interface IPushClient {
    void init(Context context);

    void register();

    void bindAlias(String alias);

    void unBindAlias(String alias);
}
