package com.teldeto.enterprisep.updateapp;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;

/**
 * 广播接收器
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.e("--------", "---app-----ApkInstallReceiver-");
            installApk(context, downloadApkId);
        }
    }


    /**
     * 安装
     */
    private void installApk(Context context, long downloadApkId) {
        long apkId = (Long) SP.get(context, "extra_download_id", -1L);
        if (downloadApkId == apkId) {
            //获取下载apk的uri
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
            SP.put(context, "downloadApk", null == downloadFileUri ? "" : downloadFileUri.getPath());
            String downloadPath = DownLoadUtils.getInstance(context).getDownloadPath(downloadApkId);
            if (downloadPath != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent("com.teldeto.silenceinstall");
                    if (!CallUtils.compatMiPhone()) {
                        intent.setPackage("com.android.packageinstaller");
                    } else {
                        intent.setPackage("com.teldeto.versioncontrol");
                    }
                    intent.putExtra("filePath", downloadPath);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("com.teldeto.silenceinstall");
                    intent.putExtra("filePath", downloadPath);
                    context.sendBroadcast(intent);
                }
            } else {
                MSToast.show(context, "下载失败");
            }
        }
    }
}
