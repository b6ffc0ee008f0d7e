/*
 * Places phone calls through ACTION_CALL intents, in two paths chosen by compatMiPhone(). When it
 * returns true, the call goes through call5A or call5ADashuju, which first store a single
 * "phone:flag:flag" record in the database. Otherwise the number is dialed directly, with a fixed
 * prefix in the boolean overloads. Every dialing path first passes identify, which allows one call
 * per three seconds and refuses while the line is busy. Each one ends in appcall, which records
 * the call in shared storage. Overloads taking a CustomerModel refresh its cache row before
 * dialing.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.joe.greendao.CustomerCacheModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.model.bean.CustomerCacheModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Redmi5ACallModel;

import java.util.List;

public class CallUtils {

    /**
     * Time in milliseconds of the last call that identify accepted. It starts at 0, so the first
     * check always passes the time test.
     */
    private static long mLastCallTime;

    public static void call(Context context, String phone) {
        call(context, phone, null);
    }

    public static void call(Context context, String phone, String callId, String clueId) {
        // When compatMiPhone() is false, && skips identify and the else branch performs the check
        // instead. When identify fails here, it fails again below unless three seconds pass in
        // between.
        if (compatMiPhone() && CallUtils.identify(context)) {
            // canPop is false here, so the stored record ends in ":0:0".
            call5A(context, phone, callId, false, clueId);
        } else {
            if (!TextUtils.isEmpty(phone) && CallUtils.identify(context)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_CALL);
                intent.putExtra("callId", callId);
                intent.putExtra("pc", clueId);
                // Every space is removed; for example, "555 01 23" becomes "tel:5550123".
                intent.setData(Uri.parse("tel:" + phone.replace(" ", "")));
                context.startActivity(intent);
                L.e("打出去电话了 - ： " + phone + "，" + callId);
                appcall(context, phone);

            }
        }
    }

    public static void call(Context context, String phone, String callId) {
        call(context, phone, callId, "");
    }

    /**
     * Deletes any cached row with the same cell phone before inserting a fresh one, so repeated
     * calls to one customer keep a single cache row. The same refresh runs in the other
     * CustomerModel overloads, and unique() expects at most one match.
     */
    public static void call(Context context, String phone, String callId, CustomerModel customerModel) {
        if (customerModel != null) {
            CustomerCacheModel customerCacheModel = App.daoSession.getCustomerCacheModelDao().queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(customerModel.getCellPhone())).
                    unique();

            if (customerCacheModel != null) {
                App.daoSession.getCustomerCacheModelDao().delete(customerCacheModel);
            }

            App.daoSession.getCustomerCacheModelDao().insert(new CustomerCacheModel(customerModel));
        }
        call(context, phone, callId);
    }

    public static void call(Context context, String phone, boolean compatMiPhone) {
        call(context, phone, compatMiPhone, null);
    }

    public static void call(Context context, String phone, boolean compatMiPhone, String callId, String clueId, CustomerModel customerModel) {
        if (customerModel != null) {
            CustomerCacheModel customerCacheModel = App.daoSession.getCustomerCacheModelDao().queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(customerModel.getCellPhone())).
                    unique();

            if (customerCacheModel != null) {
                App.daoSession.getCustomerCacheModelDao().delete(customerCacheModel);
            }

            App.daoSession.getCustomerCacheModelDao().insert(new CustomerCacheModel(customerModel));
        }
        call(context, phone, compatMiPhone, callId, clueId);
    }

    /**
     * The compatMiPhone parameter, unlike the compatMiPhone() method, gates only the direct-dial
     * branch. When the parameter is false and the method returns false, no call is placed. callId
     * is sent as "task" and clueId as "clueId".
     */
    public static void call(Context context, String phone, boolean compatMiPhone, String callId, String clueId) {
        if (compatMiPhone() && CallUtils.identify(context)) {
            call5A(context, phone, null, true, clueId);
        } else {
            if (!TextUtils.isEmpty(phone) && compatMiPhone && CallUtils.identify(context)) {
                SendBroadcast.sendPhoneupCanPop(context);
                Intent intent = new Intent();
                intent.putExtra("clueId", clueId);
                intent.putExtra("task", callId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_CALL);
                // The fixed prefix goes in front of the space-stripped number, so the dialed
                // string differs from the raw phone that appcall records.
                intent.setData(Uri.parse("tel:89*50*48*9" + phone.replace(" ", "")));
                context.startActivity(intent);

                appcall(context, phone);

            }
        }
    }

    public static void call(Context context, String phone, boolean compatMiPhone, String callId, CustomerModel customerModel) {
        if (customerModel != null) {
            CustomerCacheModel customerCacheModel = App.daoSession.getCustomerCacheModelDao().queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(customerModel.getCellPhone())).
                    unique();

            if (customerCacheModel != null) {
                App.daoSession.getCustomerCacheModelDao().delete(customerCacheModel);
            }

            App.daoSession.getCustomerCacheModelDao().insert(new CustomerCacheModel(customerModel));
        }
        call(context, phone, compatMiPhone, callId);
    }

    public static void call(Context context, String phone, boolean compatMiPhone, String callId) {
        if (compatMiPhone() && CallUtils.identify(context)) {
            // This overload passes its callId into call5A's clueId slot, and its direct branch
            // also sends it under "clueId".
            call5A(context, phone, null, true,callId);
        } else {
            if (!TextUtils.isEmpty(phone) && compatMiPhone && CallUtils.identify(context)) {
                SendBroadcast.sendPhoneupCanPop(context);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("clueId", callId);
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:89*50*48*9" + phone.replace(" ", "")));
                context.startActivity(intent);

                appcall(context, phone);

            }
        }
    }


    private static void call5A(Context context, String phone, String callId, boolean canPop) {
        call5A(context, phone, callId, canPop, null);
    }

    /**
     * Writes "phone:c:c", where c is 1 when canPop is true and 0 otherwise, so both flags always
     * match. Example: phone "555" with canPop true stores "555:1:1". The 16 given to StringBuilder
     * is only the starting capacity.
     */
    private static void call5A(Context context, String phone, String callId, boolean canPop, String clueId) {
        final StringBuilder stringBuilder = new StringBuilder(16);
        stringBuilder.append(phone);
        stringBuilder.append(":").append(canPop ? "1" : "0");
        stringBuilder.append(":").append(canPop ? "1" : "0");


        // deleteAll before insert leaves this call's record as the only one in the table. The list
        // query that follows only feeds the log line.
        App.daoSession.getRedmi5ACallModelDao().deleteAll();
        App.daoSession.getRedmi5ACallModelDao().insert(new Redmi5ACallModel(stringBuilder.toString()));
        List<Redmi5ACallModel> params = App.daoSession.getRedmi5ACallModelDao().queryBuilder().list();
        L.e("保存电话信息到数据库： " + (params.size() > 0 ? params.get(0).toString() : ""));

        SendBroadcast.sendPhoneupCanPop(context);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clueId", clueId);
        intent.putExtra("callId", callId);
        intent.setAction(Intent.ACTION_CALL);
        // trim() removes only leading and trailing whitespace, so inner spaces stay in the URI,
        // unlike the direct-dial paths, which strip every space.
        intent.setData(Uri.parse("tel:" + phone.trim()));
        context.startActivity(intent);

        Log.e("保存电话信息到数据库", "callId" + callId);
        appcall(context, phone);
    }

    /**
     * Busy means off-hook or ringing; an idle line returns false.
     */
    private static boolean isTelephonyCalling(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (TelephonyManager.CALL_STATE_OFFHOOK == telMgr.getCallState() || TelephonyManager.CALL_STATE_RINGING == telMgr.getCallState());
    }

    /**
     * @return true:可以拨打, false:拨打频繁或正在通话
     */
    public static boolean identify(Context context) {
        // Passes only when more than 3000 ms have passed since the last accepted call and the line
        // is idle, and only a pass updates mLastCallTime. Example: with the last call accepted at
        // 10000, a check at 12500 fails (2500 ms), while one at 13001 passes and becomes the new
        // reference.
        boolean identify = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastCallTime > 3000 && !isTelephonyCalling(context)) {
            identify = true;
            mLastCallTime = currentTime;
        }
        return identify;
    }

    /**
     * True only when the build version contains none of the three marker strings; builds that
     * contain one take the direct-dial branches.
     */
    public static boolean compatMiPhone() {
        return !PhoneUtil.getBuildVersion().contains("TeldeTo") && !PhoneUtil.getBuildVersion().contains("VIPKID") && !PhoneUtil.getBuildVersion().contains("TJoy");
    }

    /**
     * 大数据人群拨号
     * */
    public static void callDashuju(Context context, String phone, boolean compatMiPhone, String callId, String clueId, CustomerModel customerModel, String source) {
        if (customerModel != null) {
            CustomerCacheModel customerCacheModel = App.daoSession.getCustomerCacheModelDao().queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(customerModel.getCellPhone())).
                    unique();

            if (customerCacheModel != null) {
                App.daoSession.getCustomerCacheModelDao().delete(customerCacheModel);
            }

            App.daoSession.getCustomerCacheModelDao().insert(new CustomerCacheModel(customerModel));
        }
        callDashuju(context, phone, compatMiPhone, callId, clueId, source);
    }

    /**
     * Same branching as the boolean call overloads, plus a "source" extra. In the direct branch,
     * clueId goes under "callId" and callId under "task".
     */
    public static void callDashuju(Context context, String phone, boolean compatMiPhone, String callId, String clueId, String source) {
        if (compatMiPhone() && CallUtils.identify(context)) {
            call5ADashuju(context, phone, null, true, clueId, source);
        } else {
            if (!TextUtils.isEmpty(phone) && compatMiPhone && CallUtils.identify(context)) {
                SendBroadcast.sendPhoneupCanPop(context);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("callId", clueId);
                intent.putExtra("source", source);
                intent.putExtra("task", callId);
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:89*50*48*9" + phone.replace(" ", "")));
                context.startActivity(intent);

                appcall(context, phone);

            }
        }
    }

    /**
     * 大数据人群拨号
     * */
    private static void call5ADashuju(Context context, String phone, String callId, boolean canPop, String clueId, String source) {
        // Stores the same record and places the same call as call5A, with source added to the
        // intent extras.
        final StringBuilder stringBuilder = new StringBuilder(16);
        stringBuilder.append(phone);
        stringBuilder.append(":").append(canPop ? "1" : "0");
        stringBuilder.append(":").append(canPop ? "1" : "0");


        App.daoSession.getRedmi5ACallModelDao().deleteAll();
        App.daoSession.getRedmi5ACallModelDao().insert(new Redmi5ACallModel(stringBuilder.toString()));
        List<Redmi5ACallModel> params = App.daoSession.getRedmi5ACallModelDao().queryBuilder().list();
        L.e("保存电话信息到数据库： " + (params.size() > 0 ? params.get(0).toString() : ""));

        SendBroadcast.sendPhoneupCanPop(context);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clueId", clueId);
        intent.putExtra("callId", callId);
        intent.putExtra("source", source);
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone.trim()));
        context.startActivity(intent);

        Log.e("保存电话信息到数据库", "callId" + callId);
        appcall(context, phone);
    }

    /**
     * Stores two entries keyed by the raw phone string: the marker "call" under the number and the
     * current time under number + "_callTime", e.g. "555" and "555_callTime".
     */
    private static void appcall(Context context, String phone) {
        SP.put(context,phone,"call");
        SP.put(context,phone + "_callTime",System.currentTimeMillis());
    }

}
