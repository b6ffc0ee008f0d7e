package com.teldeto.enterprisep.common.refactCode;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.model.bean.CallLogModel;

/**
 * 系统通话记录: reads the newest call-log row of a number once a call has ended. The phone writes
 * the row a moment after it goes idle, so a number without a row placed since the call was dialled
 * is looked up again a few times before giving up. The callback runs on the main thread.
 */
public class AppCallLogUtils {

    /** How often and how far apart a number without a call-log row is looked up again. */
    private static final int RETRIES = 5;
    private static final long RETRY_DELAY = 1000;

    public interface StartResultListener {
        void callBack(CallLogModel callResultModel);
    }

    /**
     * 读取号码最新一条通话记录: number, start (ms), system call type and duration (s); only a row
     * placed at or after since (ms) counts
     */
    public static void getContentCallLog(final String phoneNumber, final long since, final StartResultListener listener) {
        query(phoneNumber, since, listener, RETRIES, new Handler(Looper.getMainLooper()));
    }

    private static void query(final String phoneNumber, final long since, final StartResultListener listener, final int retries, final Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CallLogModel model = lastCall(phoneNumber, since);
                if (model != null) {
                    listener.callBack(model);
                } else if (retries > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            query(phoneNumber, since, listener, retries - 1, handler);
                        }
                    }, RETRY_DELAY);
                } else {
                    L.e("通话记录中没有该号码: " + phoneNumber);
                }
            }
        });
    }

    private static CallLogModel lastCall(String phoneNumber, long since) {
        Cursor cursor = null;
        try {
            cursor = App.mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.DATE + ">=?", new String[]{phoneNumber, String.valueOf(since)}, CallLog.Calls.DATE + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            CallLogModel model = new CallLogModel();
            model.setCellPhone(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
            model.setStartCallTime(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
            model.setCallType(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE)));
            model.setCallSeconds(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION)));
            return model;
        } catch (SecurityException e) {
            L.e("读取通话记录失败: " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
