/*
 * Two independent static steps: downloadApk enqueues the apk download and records its id, and
 * registerBroadcast sets up a receiver for the completion broadcast. downloadApk registers nothing
 * itself. The completion is heard only if registerBroadcast has run or ApkInstallReceiver is
 * declared in the manifest.
 */
package com.teldeto.enterprisep.updateapp;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.SP;

import java.io.File;

/**
 * 通过系统下载管理器下载新版本 apk, 下载完成后由 ApkInstallReceiver 安装
 */
public class DownloadApk {

    /**
     * Held statically so that a second registerBroadcast call sees the receiver and returns early.
     */
    private static ApkInstallReceiver apkInstallReceiver;

    /**
     * 下载 apk, 下载任务 id 存入 SP "extra_download_id"
     *
     * @param url     apk 地址
     * @param title   通知栏标题
     * @param appName 通知栏描述, 也是保存的文件名
     */
    public static void downloadApk(Context context, String url, String title, String appName) {
        // For example, appName Foo is saved as Foo.apk in the app's external Downloads folder.
        String fileName = appName + ".apk";
        // 删除上次下载的同名文件, 否则下载管理器会另起文件名
        File old = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(appName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This is app-specific external storage, which needs no storage permission from API 19
        // onward.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);
        L.e("开始下载新版本: " + downloadId);
        SP.put(context, "extra_download_id", downloadId);
    }

    /**
     * 注册下载完成的广播接收器(只注册一次; 清单中已声明 ApkInstallReceiver 时不再注册, 以免重复安装)
     */
    public static synchronized void registerBroadcast(Context context) {
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(context.getPackageName());
        // queryBroadcastReceivers finds only manifest-declared receivers of this package for the
        // action, so a context-registered receiver is tracked through the static field instead.
        if (apkInstallReceiver != null || !context.getPackageManager().queryBroadcastReceivers(complete, 0).isEmpty()) {
            return;
        }
        apkInstallReceiver = new ApkInstallReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 下载完成的广播由系统下载管理器发出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 registerReceiver takes an export flag, and RECEIVER_EXPORTED lets the
            // broadcast from the download provider's process reach this receiver.
            context.getApplicationContext().registerReceiver(apkInstallReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(apkInstallReceiver, filter);
        }
    }
}
