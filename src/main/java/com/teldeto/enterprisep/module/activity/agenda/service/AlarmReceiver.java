/*
 * Turns an alarm broadcast into a reminder for the user. onReceive reads the reminder text, type
 * and tip time from the intent extras and caches the tip time. When isApplicationShowing finds the
 * app's own process visible or in the foreground, and the type is neither 586 nor 587, initDialog
 * shows a dialog over the current activity. Otherwise a status-bar notification is posted that
 * opens the customer, clock or agenda screen, chosen by the type.
 */
package com.teldeto.enterprisep.module.activity.agenda.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.module.activity.agenda.AgendaActivity;
import com.teldeto.enterprisep.module.activity.clock.ClockActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerBespokeActivity;

import java.util.List;

/**
 * 广播接后执行的操作
 */
@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Kept from the last onReceive so the notification code can reach system services and build
     * intents.
     */
    private Context context;
    /**
     * Held as a field so the confirm listener built in initDialog can dismiss this same dialog.
     */
    private CurrencyDialog currencyDialog;
    /**
     * Overwritten only when the broadcast carries an actionId extra; unlike type, it is not reset
     * at the start of onReceive.
     */
    private String actionId;
    boolean isShouyeRunning=false;
    /**
     * Reset to 0 on every broadcast and then set from the type extra; 586 and 587 force the
     * notification path and pick its target screen, and any other value opens the agenda.
     */
    private int type = 0;
    @Override
    public void onReceive(final Context receiverContext, Intent intent) {
        type = 0;
        context = receiverContext;
        // Fallback text used when the broadcast has no name extra; both the dialog content and the
        // notification content text show this value.
        String name = "您有新的行动要处理！";
        boolean boo = false;
        if (intent.getExtras().getString("name") != null) {
            name = intent.getExtras().getString("name");
        }
        if (intent.getExtras().get("boo") != null) {
            boo = intent.getExtras().getBoolean("boo");
        }
        String tip_time = null;
        if (intent.getExtras().get("tip_time") != null) {
            tip_time = intent.getExtras().getString("tip_time");
        }
        if (intent.getExtras().get("type") != null) {
            type = intent.getExtras().getInt("type", 0);
        }
        if (intent.getExtras().get("actionId") != null) {
            actionId = intent.getExtras().getString("actionId");
        }
        boolean aibinhaosi = false;
        if (intent.getExtras().get("aibinhaosi") != null) {
            aibinhaosi = intent.getExtras().getBoolean("aibinhaosi", false);
        }
        // Cached on every broadcast, including when the extra is absent and tip_time is still
        // null.
        SP.putCache(App.getmContext(), "tip_time", tip_time);
        // Checked against the app's own package name, so only a process named exactly like the
        // package counts.
        boolean checkisRun = isApplicationShowing(App.getmContext().getPackageName(),receiverContext);
                if (checkisRun && (type != 586 && type  !=587) ) {
                    initDialog(name);
                } else {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist only from API 26, so the channel is created only
                    // there; creating a channel whose id already exists is allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String CHANNEL_ID = "badge";
                        String CHANNEL_NAME = "badge";
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                        notificationChannel.setShowBadge(false);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    Intent intentnotify = null;
                    if (type ==586){
                        intentnotify = new Intent(context,CustomerBespokeActivity.class);
                    }else if (type ==587){
                        // AlarmManagerTool.setClockAlarm is called only on the notification path,
                        // and a 587 broadcast never takes the dialog branch, so this call runs for
                        // every such broadcast.
                        AlarmManagerTool.setClockAlarm();
                        intentnotify = new Intent(context,ClockActivity.class);
                    }else {
                        intentnotify = new Intent(context,AgendaActivity.class);
                    }
                    // A receiver has no activity task of its own, so the launched screen needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intentnotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 and no flags: all notifications for one target screen share a
                    // PendingIntent, which works because these intents carry no extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentnotify, 0);
                    // Both branches post under the same id, R.string.app_name, so a newer reminder
                    // replaces the one already in the status bar. When compatMiPhone returns true,
                    // the system default sound, vibration and lights are used; otherwise the app's
                    // raw alarm sound plays.
                    if(CallUtils.compatMiPhone()){
                        notificationManager.notify(
                                R.string.app_name,
                                new Notification.Builder(context)
                                        .setAutoCancel(true)
                                        // 设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示，如果在那里需要更换更大的图片，可以使用setLargeIcon(Bitmap
                                        // icon)
                                        .setTicker("您有新的行动要处理")
                                        .setSmallIcon(R.mipmap.pushicon)
                                        // 设置通知内容的标题
                                        .setContentTitle(App.channelName)
                                        // 设置通知内容
                                        .setContentText(name)
                                        // 设置使用pendingIntent
                                        .setContentIntent(pendingIntent)
                                        // 使用全部默认提示效果
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        // 设置通知的显示时间
                                        .setWhen(System.currentTimeMillis())
                                        .build());

                    }else{
                        notificationManager.notify(
                                R.string.app_name,
                                new Notification.Builder(context)
                                        .setAutoCancel(true)
                                        // 设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示，如果在那里需要更换更大的图片，可以使用setLargeIcon(Bitmap
                                        // icon)
                                        .setTicker("您有新的行动要处理")
                                        .setSmallIcon(R.mipmap.pushicon)
                                        // 设置通知内容的标题
                                        .setContentTitle(App.channelName)
                                        // 设置通知内容
                                        .setContentText(name)
                                        // 设置使用pendingIntent
                                        .setContentIntent(pendingIntent)
                                        // 设置提示音
                                        .setSound(Uri.parse("android.resource://" + context
                                                .getPackageName() + "/" + R.raw.alarm))
                                        // 设置通知的显示时间
                                        .setWhen(System.currentTimeMillis())
                                        .build());
                    }

                }
    }

    /**
     * Builds the dialog on whatever activity ActivityFidManager reports as current, so one must
     * exist; onReceive calls this only when the app process is visible or in the foreground.
     */
    private void initDialog(String name) {
        currencyDialog = new CurrencyDialog(ActivityFidManager.getCurrentActivity(), 1);
        currencyDialog.setTitleText("您有新的行动要处理");
        currencyDialog.setContentText(name);
        currencyDialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches only dismiss the dialog; type is read when the button is clicked,
                // not when the dialog opened.
                if (type == 0) {
                    currencyDialog.dismiss();
                } else {
                    currencyDialog.dismiss();
                }
            }
        });
        // The window type is set before show() because it is read when the window is added.
        currencyDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        currencyDialog.show();
    }

    /**
     * Scans the running processes for one named exactly appPackageName and returns true when its
     * importance is IMPORTANCE_VISIBLE or IMPORTANCE_FOREGROUND. If the system returns no list, or
     * no process matches, the result is false; with several matches, the last one decides.
     */
    public static boolean isApplicationShowing(String appPackageName, Context context) {
        boolean isApplication = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                if (appProcess.processName.equals(appPackageName)) {

                    int status = appProcess.importance;
                    isApplication = status==ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
                            status==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return isApplication;
    }
}
