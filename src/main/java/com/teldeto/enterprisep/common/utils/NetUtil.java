/*
 * Reports the type of the active network when it is connected, using the ConnectivityManager type
 * constants, and -1 when there is no connectivity service, no active network, or the network is
 * not connected.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * @return -1 无网络; 否则为已连接网络的类型(ConnectivityManager.TYPE_MOBILE、TYPE_WIFI 等)
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
