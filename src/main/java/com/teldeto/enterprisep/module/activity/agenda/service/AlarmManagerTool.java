/*
 * Schedules broadcast alarms through AlarmManager for action-plan reminders and for an attendance
 * clock-in reminder. Each action alarm uses the AlarmReceiver action under its own PendingIntent
 * request code and is also stored as an AlarmDatabaseDB row holding that code, so clear_alarm can
 * later rebuild and cancel every one of them and then empty the table. alarm() rebuilds the set
 * from a list, giving codes 0 to 2 and resetting the "max" value kept through SP, while alarmOne,
 * alarmOne2 and alarmOne3 take codes from 3 upward by advancing "max". The clock-in reminder uses
 * its own action and code 0, and setClockAlarm works out its next day from a cached
 * ClockDetailModel before handing the time to alarmClock.
 */
package com.teldeto.enterprisep.module.activity.agenda.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.model.bean.AlarmDatabaseDB;
import com.teldeto.enterprisep.model.bean.ClockDetailModel;
import com.teldeto.enterprisep.model.bean.XingDongQuanBu_pagination_data_page_SM;
import com.teldeto.enterprisep.module.activity.agenda.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmManagerTool {
    /**
     * Used to build every PendingIntent of the instance methods, so the same context governs which
     * alarms clear_alarm can match later.
     */
    private Context context;
    /**
     * Holds the name of the list item being scheduled in alarm(); it is overwritten on each pass
     * of that loop and sent as the "name" extra.
     */
    private String name = "";
    /**
     * Fetched once in the constructor and reused by every instance method that sets or cancels an
     * alarm.
     */
    private AlarmManager am = null;
    /**
     * Marker that alarm() replaces with "-" in item names before they are shown or stored.
     */
    private String SPLIT = "_y_";

    /**
     * Needs a context that can return the alarm service, since every instance method calls am
     * without a null check.
     */
    public AlarmManagerTool(Context context) {
        this.context = context;
        // 获取系统提供的闹钟服务
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarm(List<XingDongQuanBu_pagination_data_page_SM> list) {
        // A null list returns before anything is cleared, so existing alarms and the "max" value
        // stay as they are.
        if (list == null) return;
        for (XingDongQuanBu_pagination_data_page_SM sm : list) {
            // The replacement is written back into the caller's list items, so the caller sees the
            // changed names too.
            if (!TextUtils.isEmpty(sm.actionPlanName) && sm.actionPlanName.contains(SPLIT)) {
                sm.actionPlanName = sm.actionPlanName.replace(SPLIT, "-");
            }
        }
        // 最多设置前3个闹钟
        int length = 3;
        // Caps the loop at the first three positions, e.g. size 5 gives 3 and size 2 gives 2.
        // Items skipped inside the loop still use up one of these positions.
        if (list.size() <= 3) {
            length = list.size();
        }
        try {
            // Runs before any new alarm is set, so every alarm recorded in the table, including
            // ones set by alarmOne and its variants, is cancelled and its row deleted first; the
            // rows inserted below then survive.
            clear_alarm(context);
            // Dropping "max" lets the next alarmOne or nextAlarmIndex call start again from code 3
            // unless this loop stores a new value.
            SP.removeCache(App.getmContext(), "max");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Taken once, so every item is compared against the same instant.
            long now = System.currentTimeMillis();
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(System.currentTimeMillis());
            // One Calendar is shared by all items; each use resets it fully with setTime, so no
            // value leaks from one item to the next.
            Calendar calendar_todaytiptime = Calendar.getInstance();   //今天的行动提醒时间
            for (int i = 0; i < length; i++) {
                // Only items whose processStatus is 0 get an alarm, and null entries are passed
                // over.
                if (list.get(i) != null && list.get(i).processStatus == 0) {
                    name = list.get(i).actionPlanName;
                    Intent it = new Intent();
                    if (list.get(i).isRepeat != 0) {  //是重复的时间
                        //         计算闹钟时间
                        calendar_todaytiptime.setTime((list.get(i).todaytiptime != null && !list.get(i).todaytiptime.equals("")) ? sdf.parse(list.get(i).todaytiptime) : sdf.parse(list.get(i).actionTipTime));
                        // Example: a today time of 08:30:00 with now at 08:00:00 on that day is in
                        // the future, so the alarm is set for 08:30:00 with seconds and
                        // milliseconds cleared.
                        if (calendar_todaytiptime.getTimeInMillis() > now) { //提醒时间还未到，则闹钟时间为该提醒时间
                            ca.setTime(calendar_todaytiptime.getTime());
                            ca.set(Calendar.SECOND, 0);
                            ca.set(Calendar.MILLISECOND, 0);
                        } else {    //提醒时间已过，则设置下一天的闹钟时间
                            // The fallback takes actionTipTime itself, not todaytiptime, and adds
                            // one calendar day. If actionTipTime is 08:30:00 and has already
                            // passed, the alarm goes to 08:30:00 on the day after actionTipTime's
                            // date.
                            calendar_todaytiptime.setTime(sdf.parse(list.get(i).actionTipTime));
                            calendar_todaytiptime.add(Calendar.DATE, 1);
                            ca.setTime(calendar_todaytiptime.getTime());
                            ca.set(Calendar.SECOND, 0);
                            ca.set(Calendar.MILLISECOND, 0);
                        }
                        if (list.get(i).actionRepeatId != null) {
                            SP.putCache(App.getmContext(), list.get(i).actionId, list.get(i).isRepeat + "+a+" + sdf.format(ca.getTime()));   //这里注意是当前闹钟设置的时间
                        }
                    } else {           //非重复时间
                        calendar_todaytiptime.setTime(sdf.parse(list.get(i).actionTipTime));
                        // A one-off item whose time is now or earlier gets no alarm, no cache
                        // entry and no table row.
                        if (calendar_todaytiptime.getTimeInMillis() - now <= 0) {
                            continue;
                        } else {
                            ca.setTime(calendar_todaytiptime.getTime());
                            ca.set(Calendar.SECOND, 0);
                            ca.set(Calendar.MILLISECOND, 0);
                        }
                    }
                    // Keys are written only for items with an actionId; "max" ends up holding the
                    // last such position, at most 2, so later codes from alarmOne start above it.
                    if (list.get(i).actionId != null) {
                        SP.putCache(App.getmContext(), list.get(i).actionId, i);
                        SP.putCache(App.getmContext(), "max", i);
                    }
                    String tipTime = sdf.format(ca.getTime());
                    if (tipTime != null) {
                        it.putExtra("tip_time", tipTime);
                    }
                    // The row keeps position i as alarm_index, which is the request code
                    // clear_alarm rebuilds to cancel this alarm.
                    App.daoSession.getAlarmDatabaseDBDao().insert(db(list.get(i), i));
                    it.putExtra("name", name);
                    it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                    // The request code is the list position, so these alarms take codes 0 to 2.
                    // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same action and
                    // code has its extras replaced by these.
                    PendingIntent sender = PendingIntent.getBroadcast(context, i, it, PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm goes
                    // off.
                    am.set(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), sender);
                }
            }
        } catch (ParseException e) {
            // A parse failure on any item stops the loop, so later items get no alarm, while
            // alarms already set in this call stay in place.
            e.printStackTrace();
        }
    }

    /**
     * Turns a list item into the table row written by alarm(), keeping the given request code so
     * clear_alarm can cancel it later.
     */
    public AlarmDatabaseDB db(XingDongQuanBu_pagination_data_page_SM bean, int alarm_index) {
        AlarmDatabaseDB db = new AlarmDatabaseDB();
        db.actionid = bean.actionId;
        db.actionRepeatId = bean.actionRepeatId;
        db.tipTime = bean.actionTipTime;
        db.actionPlanName = bean.actionPlanName;
        // An empty or null todaytiptime falls back to actionTipTime, so todayTipTime has a value
        // whenever actionTipTime does.
        db.todayTipTime = (bean.todaytiptime != null && !bean.todaytiptime.isEmpty()) ? bean.todaytiptime : bean.actionTipTime;
        db.repeatType = bean.isRepeat;
        db.alarm_index = alarm_index;
        return db;
    }

    /**
     * Builds a table row from plain values; every caller in this class passes null for
     * todaytiptime, so both time fields then come from tipTime.
     */
    public static AlarmDatabaseDB db(String actionId, String actionRepeatId, String name, String tipTime, int repeatType, int alarm_index, String todaytiptime) {
        AlarmDatabaseDB db = new AlarmDatabaseDB();
        db.actionid = actionId;
        db.actionPlanName = name;
        db.actionRepeatId = actionRepeatId;
        // tipTime is swapped for todaytiptime when it is null, or when it is empty and
        // todaytiptime has text. For example, tipTime "" with todaytiptime set gives todaytiptime,
        // while tipTime "" with todaytiptime null keeps "".
        db.tipTime = (tipTime == null || (tipTime.isEmpty() && todaytiptime != null && !todaytiptime.isEmpty())) ? todaytiptime : tipTime;
        db.todayTipTime = (todaytiptime != null && !todaytiptime.isEmpty()) ? todaytiptime : tipTime;
        db.repeatType = repeatType;
        db.alarm_index = alarm_index;
        return db;
    }

    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarmOne(String actionid, String tipTime, String name, int repeatType) {
        try {
            int alarm_model_id;
            // With no stored value the default 0 is used, which gives code 3 on the next line.
            Integer alarm_max_index = (Integer) SP.getCache(App.getmContext(), "max", 0);
            // One past the highest code stored in "max", and never below 3, so this alarm does not
            // take request code 0 to 2. "max" then holds this code for the next call.
            alarm_model_id = Math.max(alarm_max_index, 2) + 1;
            SP.putCache(App.getmContext(), "max", alarm_model_id);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // "max" has already been advanced at this point, so a tipTime that fails to parse
            // still uses up a code.
            calendar.setTime(sdf.parse(tipTime));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent it = new Intent();
            it.putExtra("tip_time", tipTime);
            it.putExtra("name", name);
            it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
            // The code from "max" keeps this alarm apart from alarm()'s codes 0 to 2 and from
            // earlier alarmOne calls.
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm_model_id, it, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            // Stores the code as alarm_index so that clear_alarm can cancel this alarm too.
            App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid, "", name, tipTime, repeatType, alarm_model_id, null));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarmOne1(String actionid, String tipTime, String name,String typename, int repeatType) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(tipTime));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent it = new Intent();
            it.putExtra("tip_time", tipTime);
            it.putExtra("name", name);
            it.putExtra("type", typename);
            it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
            // Uses the fixed request code 0 instead of taking one from "max", and the row below
            // records 0 as well.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid, "", name, tipTime, repeatType, 0, null));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds one PendingIntent per stored row, using the AlarmReceiver action and the row's
     * alarm_index, and cancels it. AlarmManager matches on action and request code, not extras, so
     * the bare Intent is enough to find the alarm.
     */
    public static void clear_alarm(Context context) {
        if (context != null) {
            // Reads every row first; a null context skips both the cancelling and the delete.
            List<AlarmDatabaseDB> list = App.daoSession.getAlarmDatabaseDBDao().queryBuilder().list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    int alarm_index = list.get(i).alarm_index;
                    AlarmManager alarmManager;
                    Intent it = new Intent();
                    it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                    // getBroadcast with FLAG_UPDATE_CURRENT creates a PendingIntent when none
                    // exists, so cancelling a code that was never set does no harm.
                    PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(sender);
                }
            }
            // Deletes all rows once the loop has finished, even when the list was empty.
            App.daoSession.getAlarmDatabaseDBDao().deleteAll();
        }
    }
    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarmOne2(String actionid, String tipTime, String name,String typename, int repeatType, int watershed) {
        // Only watershed 1 adds the advance voice reminders before the main alarm; any other value
        // sets just the main alarm, which also carries the actionId extra.
        if (watershed ==1){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Formatting and parsing again drops the milliseconds from now, so the difference
                // is counted in whole seconds.
                Date nowDate = sdf.parse(sdf.format(new Date()));
                Date notifyDate= sdf.parse(tipTime);
                // Integer division truncates both values, e.g. 2 hours 59 minutes gives
                // hours_minus 2, and 30 hours gives days_minus 1.
                long time_minus = ((notifyDate.getTime() - nowDate.getTime()));
                long hours_minus = time_minus/(3600*1000);
                long days_minus = time_minus/(24*3600*1000);
                // Lead times under 3 hours, including times already past, get no advance reminder,
                // only the main alarm below. Example: 30 hours ahead gives one reminder one hour
                // before the action, stored as actionid_1.
                if(hours_minus>=3 && hours_minus<=48 ) {
                    //[3,48]小时
                    String actionid_hour = actionid + "_" + "1";
                    //提前1小时的语音播报
                    Date hoursDate = new Date(notifyDate.getTime()-3600*1000);
                    String hourTipTime = sdf.format(hoursDate);
                    SimpleDateFormat sdf_i = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf_i.parse(hourTipTime));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Intent it = new Intent();
                    it.putExtra("tip_time", hourTipTime);
                    // The reminder text is sent as the "name" extra and also stored as the row's
                    // name.
                    String hourName = App.channelName+"提醒您：1小时后有一个行动\""+name+"\",千万不要忘记哦~";
                    it.putExtra("name", hourName);
                    it.putExtra("type", typename);
                    it.putExtra("actionId", actionid);
                    it.putExtra("aibinhaosi", true);
                    it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                    // Each advance alarm takes a fresh code, so it does not replace the main alarm
                    // set afterwards.
                    int alarm_index = nextAlarmIndex();
                    PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                    // The row id has suffix "_1" here, so it stays apart from the main alarm's
                    // row, which uses the plain actionid.
                    App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_hour, "", hourName, hourTipTime, repeatType, alarm_index, null));

                }else if(hours_minus>2*24 && hours_minus<=6*24){
                    //(2,6]天
                    //提前1天的语音播报
                    String actionid_day ="";
                    // Example: 96 hours ahead falls in this branch and sets a reminder 24 hours
                    // before the action (suffix "_1") and another one hour before it (suffix
                    // "_2").
                    Date dayDate = new Date(notifyDate.getTime()-24*3600*1000);
                    SimpleDateFormat sdf_d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dayTipTime = sdf_d.format(dayDate);
                    String dayName = App.channelName+"提醒您：1天后有一个行动\""+name+"\",千万不要忘记哦~";
                    try {
                        // Each reminder sits in its own try, so a parse failure on one does not
                        // stop the next from being set.
                        actionid_day = actionid + "_" + "1";
                        SimpleDateFormat sdf_t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf_t.parse(dayTipTime));
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Intent it = new Intent();
                        it.putExtra("tip_time", dayTipTime);
                        it.putExtra("name", dayName);
                        it.putExtra("type", typename);
                        it.putExtra("aibinhaosi", true);
                        it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                        // Taken inside the try, so a failed parse above does not use up a code.
                        int alarm_index = nextAlarmIndex();
                        PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                        App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_day, "", dayName, dayTipTime, repeatType, alarm_index, null));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //提前1小时的语音播报
                    Date hoursDate = new Date(notifyDate.getTime()-3600*1000);
                    // Formatted with the outer sdf; only the calendar below uses a new formatter.
                    String hourTipTime = sdf.format(hoursDate);
                    String hourName = App.channelName+"提醒您：1小时后有一个行动\""+name+"\",千万不要忘记哦~";
                    try {
                        // Suffix "_2" keeps this row apart from the day-before row "_1" of the
                        // same action.
                        String  actionid_hour = actionid + "_" + "2";
                        SimpleDateFormat sdf_i = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf_i.parse(hourTipTime));
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Intent it = new Intent();
                        it.putExtra("tip_time", hourTipTime);
                        it.putExtra("name", hourName);
                        it.putExtra("type", typename);
                        it.putExtra("aibinhaosi", true);
                        it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                        int alarm_index = nextAlarmIndex();
                        PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                        App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_hour, "", hourName, hourTipTime, repeatType, alarm_index, null));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }else if(hours_minus>6*24){
                    //(6,+∞)天
                    //提前一半天数的语音播报
                    String actionid_half ="";
                    // Goes back by half the whole days, rounded down, e.g. days_minus 9 gives 4
                    // days before the action and days_minus 10 gives 5.
                    Date halfDay_minus = new Date(notifyDate.getTime()-days_minus/2*24*3600*1000);
                    SimpleDateFormat sdf_d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String halfTipTime = sdf_d.format(halfDay_minus);
                    String Time =DateUtil.stringToString(tipTime);
                    String halfName = App.channelName+"提醒您： "+Time+"您有一个行动\""+name+"\",千万不要忘记哦~";
                    try {
                        // In this branch the suffixes run "_1" for the half-way reminder, "_2" for
                        // the day-before one and "_3" for the hour-before one.
                        actionid_half = actionid + "_" + "1";
                        SimpleDateFormat sdf_h = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf_h.parse(halfTipTime));
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Intent it = new Intent();
                        it.putExtra("tip_time", halfTipTime);
                        it.putExtra("name", halfName);
                        it.putExtra("type", typename);
                        it.putExtra("aibinhaosi", true);
                        it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                        int alarm_index = nextAlarmIndex();
                        PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                        App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_half, "", halfName, halfTipTime, repeatType, alarm_index, null));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //提前1天的语音播报
                        String actionid_day ="";
                        Date dayDate = new Date(notifyDate.getTime()-24*3600*1000);
                        SimpleDateFormat sdf_d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dayTipTime = sdf_d2.format(dayDate);
                        String dayName = App.channelName+"提醒您：1天后有一个行动\""+name+"\",千万不要忘记哦~";
                        try {
                            // Same day-before reminder as in the (2,6] branch, but stored with
                            // suffix "_2" because "_1" is taken by the half-way reminder.
                            actionid_day = actionid + "_" + "2";
                            SimpleDateFormat sdf_t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(sdf_t.parse(dayTipTime));
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            Intent it = new Intent();
                            it.putExtra("tip_time", dayTipTime);
                            it.putExtra("name", dayName);
                            it.putExtra("type", typename);
                            it.putExtra("aibinhaosi", true);
                            it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                            int alarm_index = nextAlarmIndex();
                            PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                            App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_day, "", dayName, dayTipTime, repeatType, alarm_index, null));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    //提前1小时的语音播报
                    Date hoursDate = new Date(notifyDate.getTime()-3600*1000);
                    String hourTipTime = sdf.format(hoursDate);
                    String hourName = App.channelName+"提醒您：1小时后有一个行动\""+name+"\",千万不要忘记哦~";
                    try {
                        // Suffix "_3" completes the three advance rows of this branch, all on top
                        // of the main alarm row.
                        String  actionid_hour = actionid + "_" + "3";
                        SimpleDateFormat sdf_i = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf_i.parse(hourTipTime));
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Intent it = new Intent();
                        it.putExtra("tip_time", hourTipTime);
                        it.putExtra("name", hourName);
                        it.putExtra("type", typename);
                        it.putExtra("aibinhaosi", true);
                        it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                        int alarm_index = nextAlarmIndex();
                        PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                        App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid_hour, "", hourName, hourTipTime, repeatType, alarm_index, null));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //调整现事务闹钟
            try {
                // The main alarm at tipTime itself is set on every watershed 1 path, after any
                // advance reminders, and its row uses the plain actionid.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(tipTime));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Intent it = new Intent();
                it.putExtra("tip_time", tipTime);
                it.putExtra("name", name);
                it.putExtra("type", typename);
                it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                int alarm_index = nextAlarmIndex();
                PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid, "", name, tipTime, repeatType, alarm_index, null));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // Sets the main alarm only, carrying actionId as an extra, unlike the main alarm of
            // the watershed 1 path.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(tipTime));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Intent it = new Intent();
                it.putExtra("tip_time", tipTime);
                it.putExtra("name", name);
                it.putExtra("type", typename);
                it.putExtra("actionId", actionid);
                it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
                int alarm_index = nextAlarmIndex();
                PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
                App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid, "", name, tipTime, repeatType, alarm_index, null));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * The next request code as alarmOne takes it: one past "max" and never below 3. "max" then
     * holds it, so each alarm of alarmOne2 and alarmOne3 keeps its own code and table row.
     */
    private static int nextAlarmIndex() {
        int alarm_index = Math.max((Integer) SP.getCache(App.getmContext(), "max", 0), 2) + 1;
        SP.putCache(App.getmContext(), "max", alarm_index);
        return alarm_index;
    }
    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarmOne3(String actionid, String tipTime, String name, int type, int repeatType, int watershed) {
        // Sets one alarm at tipTime with a fresh code from "max" and records it in the table like
        // alarmOne2's main alarm.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(tipTime));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent it = new Intent();
            it.putExtra("tip_time", tipTime);
            it.putExtra("name", name);
            // Sent as an int extra here, while alarmOne1 and alarmOne2 send "type" as a String.
            it.putExtra("type", type);
            it.putExtra("actionId", actionid);
            it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiver");
            int alarm_index = nextAlarmIndex();
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm_index, it, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            App.daoSession.getAlarmDatabaseDBDao().insert(db(actionid, "", name, tipTime, repeatType, alarm_index, null));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * 考勤-打卡提醒
     */
    @SuppressLint({"SimpleDateFormat", "WrongConstant"})
    public void alarmClock(String tipTime, String name) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(tipTime));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent it = new Intent();
            it.putExtra("tip_time", tipTime);
            it.putExtra("name", name);
            it.putExtra("type", 587);
            // A different action from the one clear_alarm rebuilds, so this alarm is never
            // cancelled by clear_alarm.
            it.setAction("com.teldeto.enterprisep.receiver.AlarmReceiverForClock");
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
            // Cancelling and then setting with the same action and code 0 makes each call replace
            // the previous clock-in alarm.
            am.cancel(sender);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the clock settings cached as JSON, puts the time of day of remindTime onto today,
     * moves it forward by the day offset from getNearClockDayDiff and schedules it through
     * alarmClock. Any failure, such as a missing remindTime or a non-numeric remindDay entry, is
     * caught below and no alarm is set.
     */
    public static void setClockAlarm() {
        try {
            ClockDetailModel clockDetailModel = new Gson().fromJson((String) SP.getCache(App.getmContext(), "clock_detail_model", "{}"), ClockDetailModel.class);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            AlarmManagerTool alarmManagerTool = new AlarmManagerTool(App.mContext);
            Date date = sdf.parse(clockDetailModel.getRemindTime());
            Calendar calendar_remind_time = Calendar.getInstance();
            calendar_remind_time.setTime(date);
            Calendar calendar = Calendar.getInstance();
            // Only the hour, minute and second are copied, so the date stays today until days is
            // added; milliseconds are cleared later in alarmClock.
            calendar.set(Calendar.HOUR_OF_DAY, calendar_remind_time.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar_remind_time.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar_remind_time.get(Calendar.SECOND));
            // The third argument is true when UtilsDate.getMinute gives a smaller value for the
            // current time than for remindTime, which lets today itself count as the reminder day.
            int days = getNearClockDayDiff(
                    calendar.get(Calendar.DAY_OF_WEEK),
                    clockDetailModel.getRemindDay(),
                    UtilsDate.getMinute(UtilsDate.getCurrentTime()) < UtilsDate.getMinute(clockDetailModel.getRemindTime())
            );
            // -1 comes back only when remindDay splits into no elements, e.g. ",", in which case
            // no alarm is set.
            if (days != -1) {
                calendar.add(Calendar.DATE, days);  // 添加days天
                // Formatted with the same pattern alarmClock parses, so the time passes through
                // unchanged apart from the milliseconds.
                String currentDateStr = sdf.format(calendar.getTime());
                L.e("设置下次打卡提醒时间 ---> " + currentDateStr);
                alarmManagerTool.alarmClock(currentDateStr, "上班打卡提醒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many days ahead the nearest reminder day is, with 0 for today when isEarly is
     * true. remindDay is a comma list of day numbers with Monday as 1 and Sunday as 7.
     */
    private static int getNearClockDayDiff(int todayOfWeek, String remindDay, boolean isEarly) {
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7, e.g. Wednesday,
        // Calendar value 4, becomes 3.
        int today = todayOfWeek == Calendar.SUNDAY ? 7 : todayOfWeek - 1;
        // Each element must be an integer; any other text, such as an empty element, throws
        // NumberFormatException from parseInt.
        String[] remindDays = remindDay.split(",");
        if (remindDays.length > 0) {
            // 0 here means no day has been chosen yet; the loop only stores values from 1 to 7
            // except when it breaks out for today.
            int temp = 0;
            for (String s : remindDays) {
                // Today counts only while isEarly is true, and then the search stops at once with
                // 0.
                if ((Integer.parseInt(s) - today == 0) && isEarly) { //今天当前时间之后
                    temp = 0;
                    break;
                } else if (Integer.parseInt(s) - today > 0) {
                    if (temp == 0) {
                        temp = Integer.parseInt(s) - today;
                    } else if ((Integer.parseInt(s) - today) < temp) {
                        temp = Integer.parseInt(s) - today;
                    }
                } else if ((Integer.parseInt(s) - today) <= 0) {
                    if (temp == 0) {
                        temp = (Integer.parseInt(s) + 7 - today);
                    } else if (Integer.parseInt(s) + 7 - today < temp) {
                        temp = (Integer.parseInt(s) + 7 - today);
                    }
                }
            }
            // Ranges from 0 to 7 whenever at least one element was read.
            return temp;
        } else {
            return -1;
        }
    }
}
