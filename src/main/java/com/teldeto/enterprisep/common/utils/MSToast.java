/*
 * Shows short toasts from any thread and keeps at most one visible, by cancelling the previous
 * toast held in a static field.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 消息提示, 可在任意线程调用
 */
public class MSToast {

    private static Toast mToast;

    public static void show(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        // Off the main thread, the call is reposted to the main looper and repeats the checks
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        // 新提示替换正在显示的提示
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the static toast from holding on to an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
