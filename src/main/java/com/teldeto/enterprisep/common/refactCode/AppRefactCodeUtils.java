/*
 * Wraps the app's server calls made through IRequest. Each method builds its parameters from
 * App.getmContext(), PhoneUtil and Build, sends one GET or POST, and handles the reply later in a
 * RequestListener.onSuccess callback, so every method returns before any result exists. A reply
 * counts only when its code is "10000"; its content then goes to CacheManager, to a greenDAO table
 * reached through App.daoSession, or to SP, and some methods also send a broadcast or call a
 * ResponseListener. Other replies and network errors are dropped without notice, except in
 * updatelogFiles, which retries. Umeng setup, a silent APK download, starting CallLogService and
 * an MD5 helper sit beside these calls.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.joe.greendao.AppBlackListDao;
import com.joe.greendao.PhoneConfigDao;
import com.joe.greendao.ScreenLockJsonDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.AppBlackList;
import com.teldeto.enterprisep.model.bean.PhoneConfigBean;
import com.teldeto.enterprisep.model.bean.ScreenLockJson;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.ChannlInfo;
import com.teldeto.enterprisep.model.response.CommonIntResponse;
import com.teldeto.enterprisep.model.response.UpdateResponse;
import com.teldeto.enterprisep.module_phone.service.CallLogService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共接口: 友盟初始化、配置与标签等缓存、网络/版本/日志上传、静默升级、通话记录核对
 * 取到的配置先存本地(CacheManager 或数据库), 再原样交给 ResponseListener
 */
public class AppRefactCodeUtils {

    /**
     * Key and message secret that umengInit hands to UMConfigure.init, together with App.channelId
     * as the channel.
     */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Callback for the configuration fetchers and for callExif. It runs only after an accepted
     * reply has been stored. It receives the raw reply text, or in callExif one id per call, and
     * it is never told about failures.
     */
    public interface ResponseListener {
        void success(String s);
    }

    /**
     * 核对服务器是否已有这条通话记录
     */
    public static class CallLogExit {
        /**
         * Plain bean that callExif posts in a list; both fields are reference types and may be
         * left null.
         */
        private Integer actionType;
        private String callActionId;

        public Integer getActionType() {
            return actionType;
        }

        public void setActionType(Integer actionType) {
            this.actionType = actionType;
        }

        public String getCallActionId() {
            return callActionId;
        }

        public void setCallActionId(String callActionId) {
            this.callActionId = callActionId;
        }
    }

    /**
     * 友盟统计与推送, 页面统计由 BaseActivity 手动上报
     */
    public static void umengInit(Context context) {
        UMConfigure.setLogEnabled(false);
        // The channel is read from App.channelId at call time, so it must be set before this runs.
        UMConfigure.init(context, UMENG_APP_KEY, App.channelId, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        // Manual mode turns off automatic page tracking, so a page is recorded only when it is
        // reported explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    /**
     * 上传网络和手机卡信息, 并缓存渠道信息
     */
    public static void getNetWork() {
        Context context = App.getmContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // -1 means there is no active network. The ternary below maps -1 to none and
        // ConnectivityManager.TYPE_WIFI to wifi, and every other type, not only cellular, to
        // mobile.
        int state = NetUtil.getNetWorkState(context);
        Map<String, String> map = new HashMap<>();
        map.put("imei", PhoneUtil.getInstance(context).getIMEI());
        map.put("net", state == -1 ? "none" : state == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
        // If there is no TelephonyManager, an empty operator is sent instead of failing.
        map.put("operator", tm == null ? "" : tm.getNetworkOperatorName());
        map.put("hasSim", String.valueOf(PhoneUtil.hasSimCard(context)));
        map.put("device", Build.MODEL);
        map.put("version", PhoneUtil.getInstance(context).getAppVersionCode());
        // The SIM report and the channel fetch below are independent and may finish in either
        // order; the SIM reply is only logged.
        IRequest.post(context, RequestPathConfig.PHONESIM, map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                L.e("phoneSim : " + response.get());
            }
        });
        IRequest.get(context, RequestPathConfig.ChannelInfo).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ChannlInfo info = GsonUtils.object(response.get(), ChannlInfo.class);
                // Only an accepted reply with data overwrites the cache; otherwise the previously
                // cached channel info stays.
                if (info != null && "10000".equals(info.getCode()) && info.getData() != null) {
                    CacheManager.saveChannelInfo(info);
                }
            }
        });
    }

    /**
     * 应用权限(第三方应用名单)存库并通知桌面
     */
    public static void getAppPermission() {
        IRequest.get(App.getmContext(), RequestPathConfig.APPPERMISSION).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOk(response.get())) {
                    AppBlackListDao dao = App.daoSession.getAppBlackListDao();
                    // Clearing and then inserting keeps exactly one row, which holds the whole raw
                    // JSON. The broadcast goes out only after that row exists. A rejected reply
                    // leaves the old row and sends nothing.
                    dao.deleteAll();
                    dao.insert(new AppBlackList(null, response.get()));
                    SendBroadcast.sendBaiMingDan(App.getmContext());
                }
            }
        });
    }

    /**
     * 锁屏上显示的用户信息存库并通知系统界面
     */
    public static void getT9ScreenLockSetting() {
        IRequest.get(App.getmContext(), RequestPathConfig.SCREENUSERINFO).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOk(response.get())) {
                    // Same single-row replacement as getAppPermission, followed by the lock-screen
                    // broadcast.
                    ScreenLockJsonDao dao = App.daoSession.getScreenLockJsonDao();
                    dao.deleteAll();
                    dao.insert(new ScreenLockJson(null, response.get()));
                    SendBroadcast.sendScreenLock();
                }
            }
        });
    }

    /**
     * 电话配置, 存为 PhoneConfig 唯一一行
     */
    public static void getPhoneConfig(final ResponseListener listener) {
        IRequest.get(App.getmContext(), RequestPathConfig.GET_PHONE_CONFIG).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike the raw-JSON caches, the parsed data object itself becomes the stored
                // row, and the listener is called only after it is inserted.
                PhoneConfigBean bean = GsonUtils.object(response.get(), PhoneConfigBean.class);
                if (bean != null && "10000".equals(bean.code) && bean.getData() != null) {
                    PhoneConfigDao dao = App.daoSession.getPhoneConfigDao();
                    dao.deleteAll();
                    // Clearing the id lets greenDAO assign a fresh key in the emptied table
                    // instead of using any id that came with the JSON.
                    bean.getData().setDbId(null);
                    dao.insert(bean.getData());
                    if (listener != null) {
                        listener.success(response.get());
                    }
                }
            }
        });
    }

    /**
     * 通话结果标签
     */
    public static void getResultLabel(final ResponseListener listener) {
        IRequest.get(App.getmContext(), RequestPathConfig.P_CALL_LABEL).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // isOk reads only the code. The full reply text is cached unchanged and then
                // passed on, so callers parse it themselves. getMessage, getProgresses and
                // getValueShuju follow the same steps with their own CacheManager slots.
                if (isOk(response.get())) {
                    CacheManager.saveResultLabel(response.get());
                    if (listener != null) {
                        listener.success(response.get());
                    }
                }
            }
        });
    }

    /**
     * 挂机短信模板
     */
    public static void getMessage(final ResponseListener listener) {
        IRequest.get(App.getmContext(), RequestPathConfig.TASK_MESSAGE_MODEL).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOk(response.get())) {
                    CacheManager.saveSMSOnCall(response.get());
                    if (listener != null) {
                        listener.success(response.get());
                    }
                }
            }
        });
    }

    /**
     * 客户跟进进度
     */
    public static void getProgresses(final ResponseListener listener) {
        IRequest.get(App.getmContext(), RequestPathConfig.P_PRORESSES).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOk(response.get())) {
                    CacheManager.saveProgresses(response.get());
                    if (listener != null) {
                        listener.success(response.get());
                    }
                }
            }
        });
    }

    /**
     * 自定义字段(客户/公司)
     */
    public static void getValueShuju(final ResponseListener listener) {
        IRequest.get(App.getmContext(), RequestPathConfig.GETISSHOWFIELDS).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOk(response.get())) {
                    CacheManager.saveFilesValue(response.get());
                    if (listener != null) {
                        listener.success(response.get());
                    }
                }
            }
        });
    }

    /**
     * 公司页签显示的字段数, 为 0 时客户详情隐藏公司页签
     */
    public static void getNumWithTab() {
        IRequest.get(App.getmContext(), RequestPathConfig.GETISSHOWFIELDSTYPENUM).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonIntResponse res = GsonUtils.object(response.get(), CommonIntResponse.class);
                if (res != null && "10000".equals(res.getCode()) && res.getData() != null) {
                    // The Integer data is unboxed for the comparison: 0 stores "hidden", and any
                    // other count, e.g. 3, stores "nohidden". A rejected reply leaves the previous
                    // value.
                    SP.putCache(App.getmContext(), "hiddenComNum", res.getData() == 0 ? "hidden" : "nohidden");
                }
            }
        });
    }

    /**
     * 上传版本信息
     */
    public static void updateVersion(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("version", PhoneUtil.getInstance(context).getAppVersionCode());
        map.put("cellphoneVersion", PhoneUtil.getBuildVersion());
        map.put("imei", PhoneUtil.getInstance(context).getIMEI());
        map.put("device", Build.MODEL);
        // The reply is only logged; nothing is stored or retried.
        IRequest.post(context, RequestPathConfig.SAVEVERSIONS, map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                L.e("saveVersions : " + response.get());
            }
        });
    }

    /**
     * 上传系统日志文件(UtilsFile.writeSystemLog 所写), 成功后删除; 失败时最多再试到第 3 次
     */
    public static void updatelogFiles(final int times) {
        // The file is voicelog/<IMEI>_voicelog.txt under external storage. A missing or empty file
        // ends the call with no request and no retry.
        final File log = new File(Environment.getExternalStorageDirectory() + "/voicelog/",
                PhoneUtil.getInstance(App.getmContext()).getIMEI() + "_voicelog.txt");
        if (!log.exists() || log.length() == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("imei", PhoneUtil.getInstance(App.getmContext()).getIMEI());
        Map<String, File> files = new HashMap<>();
        files.put("file", log);
        // The log is attached under the name "file", next to an imei parameter.
        IRequest.post(App.getmContext(), RequestPathConfig.SENDSYSTEMLOG, map, files).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // times counts attempts. A rejected reply or a network error re-sends the same
                // file at once with times + 1, as long as times is below 3. Called with 1,
                // attempts run with 1, 2 and 3 and then stop; called with 0, there can be four.
                // The file is deleted only after an accepted reply, so a failed upload keeps it
                // for a later call.
                if (isOk(response.get())) {
                    log.delete();
                } else if (times < 3) {
                    updatelogFiles(times + 1);
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                if (times < 3) {
                    updatelogFiles(times + 1);
                }
            }
        });
    }

    /**
     * 有新版本时不提示, 直接交给 DownloadManager 下载; 下载完成由 ApkInstallReceiver 静默安装
     */
    public static void updateAppWithNoTishi() {
        final Context context = App.getmContext();
        Map<String, String> map = new HashMap<>();
        map.put("version", PhoneUtil.getInstance(context).getAppVersionCode());
        map.put("cellphoneVersion", PhoneUtil.getBuildVersion());
        map.put("imei", PhoneUtil.getInstance(context).getIMEI());
        IRequest.post(context, RequestPathConfig.G_UPDATE_APP, map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                UpdateResponse res = GsonUtils.object(response.get(), UpdateResponse.class);
                // The download starts only when the code is "10000", data exists, update is
                // exactly 1 and url is non-empty. An update of 0, null or any other value does
                // nothing.
                if (res == null || !"10000".equals(res.getCode()) || res.getData() == null
                        || res.getData().getUpdate() == null || res.getData().getUpdate() != 1
                        || TextUtils.isEmpty(res.getData().getUrl())) {
                    return;
                }
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(res.getData().getUrl()));
                // The APK is always requested as enterprisep.apk in the public Downloads folder.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "enterprisep.apk");
                // VISIBILITY_HIDDEN needs the DOWNLOAD_WITHOUT_NOTIFICATION permission; without
                // it, enqueue throws a SecurityException.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                // Keeps the id returned by enqueue in SP under "extra_download_id" so this
                // download can be identified later.
                SP.put(context, "extra_download_id", dm.enqueue(request));
            }
        });
    }

    /**
     * 交给 CallLogService 上传全部通话记录
     */
    public static void startUploadCalllogService() {
        Intent intent = new Intent(App.getmContext(), CallLogService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action", 3);
        intent.putExtra("content", bundle);
        App.getmContext().startService(intent);
    }

    /**
     * 核对通话记录, 服务器已有的每个 callActionId 回调一次
     */
    public static void callExif(List<CallLogExit> list, final ResponseListener listener) {
        // A null or empty list sends nothing, and the listener is never called.
        if (list == null || list.isEmpty()) {
            return;
        }
        IRequest.post(App.getmContext(), RequestPathConfig.CALLEXIST, list).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // CallExist adds the data id list to the base code. Ids are delivered one call
                // each, in reply order. With a null listener the request is still sent, but its
                // result is dropped.
                CallExist res = GsonUtils.object(response.get(), CallExist.class);
                if (res != null && "10000".equals(res.getCode()) && res.data != null && listener != null) {
                    for (String id : res.data) {
                        listener.success(id);
                    }
                }
            }
        });
    }

    /**
     * 32 位小写 MD5
     */
    public static String md5Decode(String content) {
        try {
            // A null content hashes the text "null". BigInteger(1, hash) treats the digest as
            // positive and %032x pads leading zeros, so a digest starting with byte 0x0a still
            // gives 32 digits beginning "0a". The output is lowercase, unlike
            // MD5Utills.getMd5Value, which returns uppercase for the same input.
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this is not expected to run; it rethrows
            // unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * An unparsable reply, or one whose code is not "10000", counts as rejected.
     */
    private static boolean isOk(String json) {
        BaseResponse res = GsonUtils.object(json, BaseResponse.class);
        return res != null && "10000".equals(res.getCode());
    }

    /**
     * Only the data list is added; the code comes from BaseResponse.
     */
    private static class CallExist extends BaseResponse {
        List<String> data;
    }
}
