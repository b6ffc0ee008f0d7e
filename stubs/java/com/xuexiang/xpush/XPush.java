// Stand-in for XPush (com.xuexiang.xpush): no push platform is reached; it keeps the registration and the
// bound alias, and delivers no message.
package com.xuexiang.xpush;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.xuexiang.xpush.core.IPushClient;

public final class XPush {
    private static boolean sRegistered;
    private static String sAlias;

    private XPush() {
    }

    public static void debug(boolean debug) {
    }

    public static void init(Application application, IPushClient... clients) {
    }

    /** No push message arrives here, so the receiver is never called. */
    public static void registerPushReceiver(BroadcastReceiver receiver) {
    }

    public static synchronized void register() {
        sRegistered = true;
    }

    public static synchronized void bindAlias(String alias) {
        if (sRegistered) {
            sAlias = alias;
        }
    }

    /** Unbinds only the alias that is bound. */
    public static synchronized void unBindAlias(String alias) {
        if (alias != null && alias.equals(sAlias)) {
            sAlias = null;
        }
    }

    /** The alias bound now, or null. */
    public static synchronized String getAlias() {
        return sAlias;
    }
}
