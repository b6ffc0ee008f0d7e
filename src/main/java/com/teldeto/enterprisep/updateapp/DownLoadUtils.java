/*
 * Helper around the platform DownloadManager, held as a lazily created singleton bound to the
 * application context. canDownload checks whether the download provider package is enabled.
 * skipToDownloadManager opens that package's settings page so the user can enable it.
 * getDownloadPath looks up a download id and returns the local file path once the download has
 * succeeded.
 */
package com.teldeto.enterprisep.updateapp;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.teldeto.enterprisep.common.utils.L;

/**
 * 系统下载管理器: 是否可用、打开其设置页、取下载完成的文件路径
 */
public class DownLoadUtils {
    /**
     * 系统下载管理器所在的包
     */
    private static final String DOWNLOAD_PACKAGE = "com.android.providers.downloads";

    private static DownLoadUtils instance;
    private Context mContext;

    private DownLoadUtils(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity that
        // passed itself in.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /**
     * 下载管理器被用户停用时不能下载
     */
    public boolean canDownload() {
        try {
            int state = mContext.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PACKAGE);
            // DEFAULT and ENABLED both count as usable; a provider the user disabled reports
            // DISABLED_USER, so the method returns false.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // 系统中没有这个包名时, 以下载服务是否存在为准
            return mContext.getSystemService(Context.DOWNLOAD_SERVICE) != null;
        }
    }

    /**
     * 打开下载管理器的应用详情, 让用户启用它
     */
    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PACKAGE));
        // Needed because the start comes from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Fallback when no activity handles the detail page: the general application list.
            Intent manage = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            manage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(manage);
        }
    }

    /**
     * 下载成功时返回文件的本地路径, 否则返回 null
     */
    public String getDownloadPath(long downloadId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return null;
        }
        try {
            // A missing row, a status other than successful, or a null local URI all fall through
            // to the log and null.
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    return Uri.parse(localUri).getPath();
                }
            }
        } finally {
            cursor.close();
        }
        L.e("下载未完成: " + downloadId);
        return null;
    }
}
