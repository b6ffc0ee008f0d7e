// Stand-in for XPush (com.xuexiang.xpush): registers its clients and binds the alias on them; no
// message is delivered by itself.
package com.xuexiang.xpush;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.xuexiang.xpush.core.IPushClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XPush {
    private static final List<IPushClient> sClients = new ArrayList<>();
    private static Application sApplication;
    private static BroadcastReceiver sReceiver;
    private static boolean sDebug;
    private static boolean sRegistered;
    private static String sAlias;

    private XPush() {
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static synchronized void init(Application application, IPushClient... clients) {
        sApplication = application;
        sClients.clear();
        sClients.addAll(Arrays.asList(clients));
        for (IPushClient client : sClients) {
            client.init(application);
        }
    }

    /** Kept as the receiver of push messages; none arrives here. */
    public static synchronized void registerPushReceiver(BroadcastReceiver receiver) {
        sReceiver = receiver;
    }

    public static synchronized void register() {
        for (IPushClient client : sClients) {
            client.register();
        }
        sRegistered = true;
    }

    public static synchronized void bindAlias(String alias) {
        if (!sRegistered) return;
        sAlias = alias;
        for (IPushClient client : sClients) {
            client.bindAlias(alias);
        }
    }

    /** Unbinds only the alias that is bound. */
    public static synchronized void unBindAlias(String alias) {
        if (alias == null || !alias.equals(sAlias)) return;
        sAlias = null;
        for (IPushClient client : sClients) {
            client.unBindAlias(alias);
        }
    }

    /** The alias bound now, or null. */
    public static synchronized String getAlias() {
        return sAlias;
    }
}
