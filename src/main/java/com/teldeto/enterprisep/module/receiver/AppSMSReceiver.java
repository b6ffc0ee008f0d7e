/*
 * Broadcast receiver whose onReceive returns without reading the intent; TAG only holds a log
 * label.
 */
package com.teldeto.enterprisep.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信广播接收器
 */
public class AppSMSReceiver extends BroadcastReceiver {
    private static final String TAG = "SMSReceiver" ;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
