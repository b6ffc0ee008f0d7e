/*
 * Reacts to call-state broadcasts: outgoing-call broadcasts are only logged, while a phone state
 * of IDLE with a readable number starts a call-log lookup, but only when the SP value stored under
 * that number is "call". The lookup result goes either to CallLogService on devices PhoneUtil
 * reports as dual-IMEI, or to PCallResultActivity after a one-second delay. The per-number SP keys
 * (the number itself and the number plus "_callTime") are the state this receiver shares with the
 * code that writes them before dialling.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CallLogModel;
import com.teldeto.enterprisep.module_phone.activity.PCallResultActivity;
import com.teldeto.enterprisep.module_phone.service.CallLogService;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("状态", "PhoneStateReceiver action: " + action);
        Log.d("状态", "PhoneStateReceiver getResultData: " + getResultData());
        // Only this exact action string is matched, so every other action, including the
        // phone-state broadcast, falls through to the else branch.
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {// 去电
            Log.e("状态", "去电===============================");
        } else {  // 来电和挂断
            // EXTRA_STATE holds one of the TelephonyManager state strings, and only IDLE, reported
            // when a call ends, is acted on, so RINGING and OFFHOOK do nothing here.
            String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            final String extraIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (phoneState.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                Log.d("状态", "PhoneStateReceiver onReceive extraIncomingNumber: 挂断了" + extraIncomingNumber);
                // The incoming-number extra can be absent, so it is checked before it is used as
                // an SP key.
                if (TextUtil.isNotBlankNam(extraIncomingNumber)) {
                    // The value under the bare number acts as a marker, and any value other than
                    // "call", including the empty default, leaves the hang-up unprocessed.
                    String callRefer = (String) SP.get(context, extraIncomingNumber, "");
                    Log.d("状态", "PhoneStateReceiver onReceive extraIncomingNumber: 挂断了" + callRefer);
                    if (callRefer.equals("call")) loadLogCall(context, extraIncomingNumber);
                }
            }

        }
    }



    /**
     * 加载App系统内的 通话记录
     *
     * @param phoneNumber
     */
    private void loadLogCall(final Context mContext, final String phoneNumber) {
        // Looks up the record for this number placed since CallUtils dialled it through
        // AppCallLogUtils, then hands the result either to CallLogService or to the result screen.
        AppCallLogUtils.getContentCallLog(phoneNumber, (Long) SP.get(mContext, phoneNumber + "_callTime", 0L), new AppCallLogUtils.StartResultListener() {
            @Override
            public void callBack(CallLogModel callResultModel) {
                // Dual-IMEI devices get a service start with the duration in seconds, while other
                // devices open the result screen with the duration in milliseconds; for a
                // 42-second call the service bundle carries 42 and the activity bundle carries
                // 42000.
                if (PhoneUtil.getInstance(mContext).isTwoIMEI()) {
                    //启动服务调用
                    Intent intent = new Intent(mContext, CallLogService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("number", phoneNumber);
                    bundle.putString("calllog", "callend");
                    bundle.putInt("action", 0);
                    bundle.putLong("start", callResultModel.getStartCallTime());
                    bundle.putInt("callType", callResultModel.getCallType());
                    bundle.putLong("duration", callResultModel.getCallSeconds().intValue());
                    bundle.putLong("startCallTime", callResultModel.getStartCallTime());
                    bundle.putString("source", "app_log");
                    bundle.putParcelable("callLog", callResultModel);
                    intent.putExtra("content", bundle);
                    mContext.startService(intent);
                } else {
                    // 启动 App
                    final Intent resultAc = new Intent(App.mContext, PCallResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("number", phoneNumber);
                    bundle.putLong("start", callResultModel.getStartCallTime());
                    bundle.putInt("callType", callResultModel.getCallType());
                    // The multiplication runs in int before the value is widened to long, so a
                    // call longer than 2147483 seconds would wrap around.
                    bundle.putLong("duration", callResultModel.getCallSeconds().intValue() * 1000);
                    bundle.putLong("startCallTime", callResultModel.getStartCallTime());
                    bundle.putString("source", "app_log");
                    resultAc.putExtra("content", bundle);
                    // NEW_TASK is needed because the start comes from a non-Activity context, and
                    // SINGLE_TOP reuses the screen if it is already on top.
                    resultAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    // The Handler binds to the looper of the thread running this callback and
                    // posts the activity start 1000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mContext.startActivity(resultAc);
                        }
                    }, 1000);
                }
                // Clearing both keys means a later IDLE broadcast for the same number no longer
                // finds the "call" marker, so one marked call yields one result.
                SP.remove(mContext, phoneNumber);
                SP.remove(mContext, phoneNumber + "_callTime");
            }
        });
    }


    /**
     * Deletes every system call-log row whose NUMBER column equals phoneNumber exactly, so a
     * number formatted differently from the stored one matches nothing; the returned row count
     * only decides which log line is written.
     */
    private void deleteCallLog(String phoneNumber) {
        int result = App.mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", new String[]{phoneNumber});
        if (result > 0) {
            Log.d("状态", "deleted success:" + phoneNumber);
        } else {
            Log.d("状态", "deleted fail:" + phoneNumber);
        }
    }

}
