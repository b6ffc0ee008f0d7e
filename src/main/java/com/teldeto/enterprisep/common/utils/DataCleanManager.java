/*
 * Empties the app's internal and external cache directories by deleting their contents depth
 * first, leaving the two directories themselves in place.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 退出登录时清除本应用的缓存文件(内部与外部缓存目录); 数据库由 App.clearDataBase 清空
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go before their folder because File.delete fails on a non-empty
                // directory. A file that cannot be deleted is logged, and the walk goes on.
                deleteChildren(f);
            }
            if (!f.delete()) {
                L.e("DataCleanManager: 无法删除 " + f.getAbsolutePath());
            }
        }
    }
}
