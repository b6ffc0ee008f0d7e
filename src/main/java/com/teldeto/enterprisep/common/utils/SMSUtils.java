/*
 * Opens the system SMS composer addressed to a number through an ACTION_SENDTO smsto: URI. It adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and shows a toast when no app can handle the
 * intent; a null number leaves the recipient empty.
 */
package com.teldeto.enterprisep.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统短信界面给号码发短信
 */
public class SMSUtils {

    public static void send(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MSToast.show(context, "没有可用的短信应用");
        }
    }
}
