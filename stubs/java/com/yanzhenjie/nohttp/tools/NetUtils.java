// Stand-in for NoHttp's NetUtils (library not served): asks the ConnectivityManager of the initialized context.
package com.yanzhenjie.nohttp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yanzhenjie.nohttp.NoHttp;

public class NetUtils {
    public static boolean isNetworkAvailable() {
        Context context = NoHttp.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
