/*
 * Keeps scheduled reminder broadcasts in step with the local alarm table, which holds one row per
 * action id. quXiao cancels the broadcast an action's row points to and drops the row when it no
 * longer repeats. updateAlarm updates or inserts the row, then uses getCalenderValue to schedule
 * the broadcast one repeat step past the chosen time. Both key the PendingIntent on the row's
 * alarm_index, so cancelling and rescheduling reach the same alarm.
 */
package com.teldeto.enterprisep.module.activity.agenda.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.joe.greendao.AlarmDatabaseDBDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.model.bean.AlarmDatabaseDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 行动模块--设置删除或 提醒时间修改时 对提醒时间的修改
 */
public class Remove_Or_Update_AlarmTools {
    /**
     * @param context 上下文
     * @param actionId 行动的Id
     * @param repeatType 重复行动的类型
     */
    public static void quXiao(Context context,String actionId,int repeatType) {
        // Returns at once for a null or empty id, before any database access.
        if (TextUtils.isEmpty(actionId))return;
        // unique() expects at most one row per action id; with none, index stays -1 and nothing is
        // cancelled.
        AlarmDatabaseDB alarmDatabaseDB = App.daoSession.getAlarmDatabaseDBDao().queryBuilder()
                .where(AlarmDatabaseDBDao.Properties.Actionid.eq(actionId)).unique();
        int index = -1;
        if (alarmDatabaseDB!=null){
            index = alarmDatabaseDB.alarm_index;
        }
        if (index!=-1){
            // The cancelling intent only needs the same action and request code as the scheduled
            // one, because PendingIntent matching ignores extras.
            Intent intent =new Intent();
            intent.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            // The row is deleted for a one-off action (stored repeatType 0), or for a repeating
            // one only when the caller passes repeatType 9. Otherwise it stays, so the next
            // updateAlarm reuses its index.
            if (alarmDatabaseDB != null && (alarmDatabaseDB.repeatType > 0 && repeatType == 9)
                    || alarmDatabaseDB != null && alarmDatabaseDB.repeatType == 0) {
                App.daoSession.getAlarmDatabaseDBDao().deleteByKey(alarmDatabaseDB.dbId);
            }
        }
    }

    /**
     * @param context
     * @param actionId  行动Id
     * @param actionRepeatId //设置重复行动时需要传
     * @param todaytiptime 当天行动时间
     * @param actiontiptime 某天的行动时间
     * @param istoday  当天
     * @param repeatType 重复行动的类型
     * @param planName    计划的名字
     */
    @SuppressLint("WrongConstant")
    public static void updateAlarm(Context context, String actionId,String actionRepeatId,String todaytiptime, String actiontiptime,
                                   boolean istoday, int repeatType, String planName){
        try {
            AlarmDatabaseDB alarmDatabaseDB = App.daoSession.getAlarmDatabaseDBDao().queryBuilder()
                    .where(AlarmDatabaseDBDao.Properties.Actionid.eq(actionId)).unique();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int index = -1;
                // With neither time given, nothing is stored or scheduled.
                if (todaytiptime != null || actiontiptime != null) {
                    if (alarmDatabaseDB != null) {
                        // An existing row keeps its alarm_index, so the new broadcast replaces the
                        // earlier one for this action.
                        index = alarmDatabaseDB.alarm_index;
                        if (istoday) {
                            if (todaytiptime != null && !todaytiptime.isEmpty()) {
                                // For a change to today, both stored times become the next
                                // occurrence after todaytiptime, not todaytiptime itself; with
                                // repeatType 0 that is todaytiptime with the seconds cleared.
                                Calendar c = getCalenderValue(repeatType, todaytiptime);
                                alarmDatabaseDB.tipTime = simpleDateFormat.format(c.getTime());
                                alarmDatabaseDB.todayTipTime = simpleDateFormat.format(c.getTime());
                            }
                        } else {
                            if (actiontiptime != null && !actiontiptime.isEmpty()) {
                                // A given actiontiptime overrides todaytiptime here, and the
                                // reassigned value is also where needTime starts below.
                                todaytiptime = actiontiptime;
                            }
                            alarmDatabaseDB.todayTipTime = todaytiptime;
                            //这里要对是否要设置天数 进行校正 防止没有修改天数的时候 alarmDatabaseDB.setTipTime(sim) 早于了setTodaytiptime
                            if (alarmDatabaseDB.tipTime != null && actiontiptime != null && !actiontiptime.isEmpty()) {
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                                String tipDay = simpleDateFormat2.format(simpleDateFormat.parse(alarmDatabaseDB.tipTime));
                                String nowTime = simpleDateFormat2.format(new Date());
                                // Both values are midnights in milliseconds, so the check passes
                                // whenever the stored day is later than today. tipTime is then
                                // rebuilt as today at its stored hour and minute, moved one repeat
                                // step ahead.
                                long time1 = simpleDateFormat2.parse(tipDay).getTime();
                                long time2 = simpleDateFormat2.parse(nowTime).getTime();
                                if (time1 - time2 > 60 * 60 * 24) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(simpleDateFormat.parse(alarmDatabaseDB.tipTime));
                                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);
                                    calendar.setTime(new Date());
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    calendar.set(Calendar.MINUTE, minute);
                                    Calendar calenderValue = getCalenderValue(repeatType, simpleDateFormat.format((calendar.getTime())));
                                    alarmDatabaseDB.tipTime = simpleDateFormat.format(calenderValue.getTime());
                                }
                            } else {
                                // Without a stored tipTime or an actiontiptime, tipTime simply
                                // takes todaytiptime, which may be null or empty.
                                alarmDatabaseDB.tipTime = todaytiptime;
                            }
                        }
                        App.daoSession.getAlarmDatabaseDBDao().update(alarmDatabaseDB);
                    } else {
                        //MAX一开始为0
                        index = Math.max((int) SP.getCache(App.getmContext(), "max", 0), 2) + 1;
                        SP.putCache(App.getmContext(), "max", index);
                        // An actionRepeatId of "0" is stored as an empty string.
                        if (actionRepeatId != null && actionRepeatId.equals("0")) {
                            actionRepeatId = "";
                        }
                        alarmDatabaseDB = new AlarmDatabaseDB();
                        // tipTime prefers todaytiptime and todayTipTime prefers actiontiptime,
                        // each falling back to the other when empty.
                        if (TextUtils.isEmpty(todaytiptime)){
                            alarmDatabaseDB.setTipTime(actiontiptime);
                        }else{
                            alarmDatabaseDB.setTipTime(todaytiptime);
                        }
                        if (TextUtils.isEmpty(actiontiptime)){
                            alarmDatabaseDB.setTodayTipTime(todaytiptime);
                        }else{
                            alarmDatabaseDB.setTodayTipTime(actiontiptime);
                        }
                        alarmDatabaseDB.setActionid(actionId);
                        alarmDatabaseDB.setActionRepeatId(actionRepeatId);
                        alarmDatabaseDB.setActionPlanName(planName);
                        alarmDatabaseDB.setRepeatType(repeatType);
                        alarmDatabaseDB.setAlarm_index(index);
                        App.daoSession.getAlarmDatabaseDBDao().insert(alarmDatabaseDB);
                    }
                // needTime falls back to actiontiptime when todaytiptime is null, or when
                // todaytiptime is empty and actiontiptime is not.
                String needTime = todaytiptime;
                if (needTime == null || (needTime.isEmpty() && (actiontiptime != null && !actiontiptime.isEmpty()))) {
                       needTime = actiontiptime;
                   }
                //上面这里是存数据库
                if (needTime != null && !needTime.isEmpty()) {
                      // The alarm fires one repeat step after needTime; for example, a weekly
                      // action set for Monday 08:30 rings the following Monday at 08:30. A
                      // ParseException here leaves the database row already written, with no alarm
                      // set.
                      Calendar alarmCalendar = getCalenderValue(repeatType, needTime);
                      String alarmTime = simpleDateFormat.format(alarmCalendar.getTime());
                     if (index!=-1) {
                         Intent intent = new Intent();
                         intent.putExtra("tip_time", alarmTime);
                         if (!planName.isEmpty()) {
                         intent.putExtra("name", planName);
                         }
                         intent.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                         // FLAG_UPDATE_CURRENT with request code index keeps one pending broadcast
                         // per action and replaces its tip_time and name extras.
                         PendingIntent pendingIntent = PendingIntent.getBroadcast(
                         context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                         AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                         // From API 19, set() may be delivered inexactly.
                         am.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);
                     }
                }



            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Calendar.roll does not carry into larger fields, so the daily and monthly cases bump the year
     * by hand before rolling. The weekly case uses add, which carries.
     */
    @SuppressLint("WrongConstant")
    private static Calendar getCalenderValue(int repeatType, String needTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // needTime must match yyyy-MM-dd HH:mm:ss; otherwise the ParseException goes to the
        // caller.
        c.setTime(simpleDateFormat.parse(needTime));
        // 按重复类型推到下一次提醒时间
        switch (repeatType) {
            case 1:
                // The last day of the year rolls over to day 1, so the year is bumped first.
                if (c.get(Calendar.DAY_OF_YEAR) == c.getActualMaximum(Calendar.DAY_OF_YEAR)) {
                    c.roll(Calendar.YEAR, 1);
                }
                c.roll(Calendar.DAY_OF_YEAR, 1);
                break;
            case 2:
                c.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 3:
                // In December the month rolls to 0 and the year is bumped.
                if (c.get(Calendar.MONTH) == Calendar.DECEMBER) {
                    c.roll(Calendar.YEAR, 1);
                }
                // Rolling the month pins a day past the new month's end to its last day, so the
                // 31st becomes the 30th when the next month has 30 days.
                c.roll(Calendar.MONTH, 1);
                break;
            case 4:
                c.roll(Calendar.YEAR, 1);
                break;
            // Any other type, including 0, leaves the time unchanged except for the seconds
            // cleared below.
            default:
                break;
        }
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }
}
