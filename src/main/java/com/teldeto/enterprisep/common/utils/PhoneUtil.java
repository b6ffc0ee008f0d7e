/*
 * Gathers device and app details through one singleton that holds the application context: a
 * one-shot location, the IMEI, a dual-SIM check, the version name, screen width and ROM version.
 * Static helpers cover SIM presence and phone-number checks. getLatitudeAndLongitude lazily
 * creates a LocationClient that is configured once, then re-attaches the shared listener and
 * starts the client on every call. On its first callback the listener detaches and stops the
 * client. For a usable location it stores the coordinates in APPConfig and the address in App, and
 * then posts a GPSLocationEvent so subscribers read those fields after the event.
 */
package com.teldeto.enterprisep.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.event.GPSLocationEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * 手机信息: 定位、IMEI、版本、屏幕、SIM 卡与号码格式
 */
public class PhoneUtil {

    @SuppressLint("StaticFieldLeak")
    private static PhoneUtil mInstance;
    private Context mContext;
    private LocationClient mLocationClient;

    private PhoneUtil(Context context) {
        // Keeping the application context stops the long-lived singleton from retaining an
        // Activity; the passed context is used only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is the one kept, and later contexts are ignored; synchronized
     * stops two concurrent first calls from creating two instances.
     */
    public static synchronized PhoneUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PhoneUtil(context);
        }
        return mInstance;
    }

    /**
     * 定位一次: 成功后写入 APPConfig.LATITUDE/LONGITUDE 和 App.yonghuweizhi(地址), 再发送 GPSLocationEvent
     */
    public void getLatitudeAndLongitude() {
        // Options are applied only when the client is created, so every later request reuses this
        // high-accuracy, address-enabled configuration.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            mLocationClient.setLocOption(option);
        }
        // The callback unregisters itself, so the listener is removed and added again here,
        // letting each new request reach it.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.registerLocationListener(mLocationListener);
        mLocationClient.start();
    }

    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each start yields one result: the client is stopped before the result is checked, so
            // a failed attempt also ends the request until the next call.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            // A coordinate of exactly 0 counts as failure, and the previously stored values in
            // APPConfig and App are left untouched.
            if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                L.e("定位失败");
                return;
            }
            APPConfig.LATITUDE = location.getLatitude();
            APPConfig.LONGITUDE = location.getLongitude();
            App.yonghuweizhi = location.getAddrStr() == null ? "" : location.getAddrStr();
            L.e("定位成功 : " + APPConfig.LONGITUDE + ", " + APPConfig.LATITUDE + " " + App.yonghuweizhi);
            // The event carries no data, so subscribers must read APPConfig and App, which are set
            // just above.
            EventBus.getDefault().post(new GPSLocationEvent());
        }
    };

    /**
     * 手机 IMEI: 优先用登录时系统设置广播来的 IMEI(缓存 "IMEI"), 否则读系统, 双卡取较小的一个; 无权限时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        // A non-empty value in the cache file skips all system reads, and getCache with a String
        // default returns it as a String.
        String cached = (String) SP.getCache(mContext, "IMEI", "");
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String imei = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 every slot is read and the lexicographically smallest non-empty IMEI
                // is kept, so the result does not depend on slot order. For example, slots holding
                // "353" and "351" give "351".
                for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                    String one = tm.getImei(slot);
                    if (!TextUtils.isEmpty(one) && (imei == null || one.compareTo(imei) < 0)) {
                        imei = one;
                    }
                }
            } else {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            L.e("getIMEI : " + e.getMessage());
        }
        return imei == null ? "" : imei;
    }

    /**
     * 是否双卡手机
     */
    public boolean isTwoIMEI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getPhoneCount needs API 23, so older devices always report a single SIM here.
        return tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm.getPhoneCount() >= 2;
    }

    /**
     * 应用版本名
     */
    public String getAppVersionCode() {
        try {
            // Flags 0 fetch only basic package info; a null versionName and an unknown package
            // both give "".
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 屏幕宽度, 单位px
     */
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 系统版本号(ROM 的显示版本)
     */
    public static String getBuildVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /**
     * MIUI 系统返回 "MIUI " + 版本名, 其他系统返回 getBuildVersion()
     */
    public static String checkMIUI() {
        String miui = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // leaves miui null, and the result falls back to the build display string.
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            miui = (String) get.invoke(null, "ro.miui.ui.version.name");
        } catch (Exception e) {
            L.e("checkMIUI : " + e.getMessage());
        }
        return TextUtils.isEmpty(miui) ? getBuildVersion() : "MIUI " + miui;
    }

    /**
     * 是否插入了可用的 SIM 卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        // Every state except absent and unknown counts as having a card, including locked or
        // not-ready states.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * 是否手机号码, 规则同 StringUtils.isPhone
     */
    public static boolean isMobileNO(String phone) {
        return StringUtils.isPhone(phone);
    }

    /**
     * 号码为空或以字母(含汉字)开头, 即不能拨打
     */
    public static boolean isStartWithLetterOrEmpty(String phone) {
        // Character.isLetter is also true for CJK ideographs, so a label such as a name counts as
        // not dialable, while a leading digit or '+' does not.
        return TextUtils.isEmpty(phone) || Character.isLetter(phone.charAt(0));
    }
}
