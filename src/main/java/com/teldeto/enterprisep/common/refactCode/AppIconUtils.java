/*
 * Fetches the list of web apps the user may use and adds a home-screen shortcut for each one that
 * is not flagged deleted and not already present. initWebApp requests the list, initWebAppUrl
 * filters it with the shared ShortCutUtil, and loadImageInit downloads each icon with Universal
 * Image Loader. Once an icon arrives, Android 8.0 and later start IconService in the foreground
 * with the name, url and bitmap in the intent; older versions create the shortcut directly.
 * IconService relies on the static shortCutUtil set by initWebAppUrl, and posts a channel
 * notification so it can call startForeground, as startForegroundService requires.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;

import java.io.Serializable;
import java.util.List;

/**
 * description：初始化web图标工具类
 */
public class AppIconUtils {
    /**
     * Holds only the most recently downloaded icon, for the log. IconService takes each icon from
     * its own intent, not from here.
     */
    private static Bitmap iconImap;
    /**
     * Created on first use in initWebAppUrl and shared with IconService, which has no instance of
     * its own.
     */
    private static ShortCutUtil shortCutUtil;
    public static void initWebApp() {
        //获取web端应用权限
        IRequest.get(App.getmContext(), "https://crm-api.example/cellPhone/initial/webAppPermission")
                .execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                WebAppModel model = GsonUtils.object(response.get(), WebAppModel.class);
                // Only code 10000 counts as success; any other code creates no shortcuts.
                if (model.code.equals("10000")) {
                    initWebAppUrl(model.getData());
                }
            }
        });
    }

    private static void initWebAppUrl(List<WebAppModel.DataBean> dataBean) {
        if (shortCutUtil == null) {
            shortCutUtil = new ShortCutUtil(App.getmContext());
        }
        if (dataBean != null && dataBean.size() > 0) {
            for (WebAppModel.DataBean bean : dataBean) {
                // Entries with other delete values are skipped; this code never removes a
                // shortcut.
                if (bean.delete == 0) {//delete为0时才建立对应icon
                    // 如果不存在则建立
                    if (!shortCutUtil.hasShortcut(App.getmContext(), bean.applicationName)) {
                        L.e("不存在图标");
                        loadImageInit(bean.applicationName, bean.icon, bean.url);
                    }

                }

            }

        }

    }

    /**
     * 获取图片Bitmap
     *
     * @param icon 图标地址
     */
    private static void loadImageInit(final String appName, String icon, final String url) {

        // loadImage is asynchronous; failure and cancel are ignored, so that app simply gets no
        // shortcut on this pass.
        ImageLoader.getInstance().loadImage(icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Kept only for the log line below. The intent carries the bitmap with the name
                // and url, so each service start creates its shortcut with its own icon.
                iconImap = loadedImage;
                L.e("下载完成" + iconImap);
                //8.0以上通过前台服务创建快捷图标
                Intent intent = new Intent(App.getmContext(), IconService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra("appName", appName);
                    intent.putExtra("appUrl", url);
                    intent.putExtra("appIcon", loadedImage);
                    // startForegroundService obliges the service to call startForeground soon
                    // after it starts, which createNotificationChannel does.
                    App.mContext.startForegroundService(intent);
                } else {
                    // Below 8.0 the shortcut is made right in the loader callback, with url passed
                    // for both string arguments after the name.
                    shortCutUtil.createShortCut(appName, url, url, loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static class IconService extends Service {
        @Override
        @Nullable
        public IBinder onBind(Intent intent) {
            // Start-only service; binding is not supported.
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            L.e("iconDataonStartCommand");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Below 8.0 a start does nothing here.
                setForeground(intent);
            }
            // Each start only serves its own intent, so the system must not restart the service
            // without one after it kills the process.
            return START_NOT_STICKY;

        }

        @Override
        public void onCreate() {
            L.e("iconDataoncreate");
            super.onCreate();
        }

        /**
         * 8.0以上创建快捷图标并设置顶部通知栏
         */
        @TargetApi(Build.VERSION_CODES.O)
        private void setForeground(Intent intent) {
            String appName = intent.getStringExtra("appName");
            String appUrl = intent.getStringExtra("appUrl");
            // Uses the shared shortCutUtil, so it must already be set by initWebAppUrl.
            shortCutUtil.createShortCut(appName, appUrl, appUrl, (Bitmap) intent.getParcelableExtra("appIcon"));
            // The notification and startForeground come after the shortcut, and
            // stopForeground(true) then drops the foreground state and removes that notification.
            createNotificationChannel();
            stopForeground(true);
        }

        /**
         * 发送通知并将服务设为前台
         */
        private void createNotificationChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0以上通知必须属于已创建的渠道
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1");
                builder.setContentTitle(getString(R.string.app_name));
                builder.setContentText("");
                //使用默认的声音、振动和闪光
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setAutoCancel(true);
                builder.setShowWhen(true);
                NotificationManagerCompat nm = NotificationManagerCompat.from(this);
                // The same id 1 is used for notify and for startForeground, so both refer to one
                // notification.
                nm.notify(1, builder.build());
                startForeground(1, builder.build());
            }
        }
    }


    /**
     * Gson fills these fields by name from the permission response: code, message and the app list
     * in data.
     */
    private class WebAppModel implements Serializable {

        private String message;
        private String code;
        private List<DataBean> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One web app: the name used for the shortcut and its lookup, the url passed to
         * createShortCut, the icon image address, and a delete flag where 0 means create.
         */
        public class DataBean implements Serializable {

            private String applicationName;
            private String url;
            private String icon;
            private int delete;

            public String getApplicationName() {
                return applicationName;
            }

            public void setApplicationName(String applicationName) {
                this.applicationName = applicationName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getDelete() {
                return delete;
            }

            public void setDelete(int delete) {
                this.delete = delete;
            }
        }
    }
}
