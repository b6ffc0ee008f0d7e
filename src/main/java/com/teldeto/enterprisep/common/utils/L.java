/*
 * Logs every message at error level under one fixed tag, printing a null message as the text
 * "null".
 */
package com.teldeto.enterprisep.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class L {

    private static final String TAG = "teldetoEnterprisep";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
