/*
 * Builds a driving-route deep-link URI for one of two map apps and opens it with an ACTION_VIEW
 * intent restricted to that app's package. A toast appears when the app is not installed. Both
 * public methods add the origin only when both start coordinates are non-empty. They URI-encode
 * the destination name, with null sent as an empty name, and pass the caller's package name as the
 * source. Coordinates are inserted exactly as given, with no encoding.
 */
package com.teldeto.enterprisep.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 调起百度地图/高德地图导航到目的地. 起点为空时由地图使用当前位置
 */
public class OpenMapUtils {

    public static void openBaiduMap(Context context, String slat, String slon, String dlat, String dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (!TextUtils.isEmpty(slat) && !TextUtils.isEmpty(slon)) {
            // The origin segment ends with '&', so the destination parameter appended next joins
            // the query correctly.
            uri.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:我的位置&");
        }
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon)
                .append("|name:").append(Uri.encode(dname == null ? "" : dname))
                .append("&coord_type=bd09ll&mode=driving&src=").append(context.getPackageName());
        start(context, uri.toString(), "com.baidu.BaiduMap", "请先安装百度地图");
    }

    public static void openGaodeMap(Context context, String slat, String slon, String dlat, String dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(context.getPackageName());
        // Both start values must be non-empty, or the map app falls back to the current position;
        // one coordinate alone is dropped.
        if (!TextUtils.isEmpty(slat) && !TextUtils.isEmpty(slon)) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=我的位置");
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon)
                .append("&dname=").append(Uri.encode(dname == null ? "" : dname))
                .append("&dev=0&t=0");
        start(context, uri.toString(), "com.autonavi.minimap", "请先安装高德地图");
    }

    /**
     * setPackage limits resolution to the given app, so a missing app surfaces as
     * ActivityNotFoundException instead of opening another handler. A non-Activity context, such
     * as the application, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private static void start(Context context, String uri, String pkg, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MSToast.show(context, notInstalled);
        }
    }
}
