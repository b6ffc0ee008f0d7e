/*
 * Describes one alarm reminder as a set of public fields with matching accessors. The string
 * fields start as empty strings and repeatType starts as 0, while dbId and alarm_index start null.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 闹钟提醒数据类
 */
public class AlarmDatabaseDB {
    public Long dbId; // 数据库中的唯一ID
    public String actionid = "";// 客户信息是使用集客Id
    public String actionRepeatId = "";// 固定行动标识
    public String tipTime = "";// 提醒时间
    public String todayTipTime = "";// 每天提醒时间
    public String actionPlanName = ""; // 行动内容
    public Integer repeatType = 0;// 每天提醒类型
    public Integer alarm_index;//当前天的序列号



    public AlarmDatabaseDB() {
        super();

    }

    /**
     * Copies each argument straight into its field. today_tip_time fills todayTipTime and
     * repeat_type fills repeatType, so these parameter names differ from the fields they set.
     */
    public AlarmDatabaseDB(Long dbId,String actionid, String actionRepeatId, String tipTime, String today_tip_time,
                           String actionPlanName, Integer repeat_type, Integer alarm_index) {
        super();
        this.dbId = dbId;
        this.actionid = actionid;
        this.actionRepeatId = actionRepeatId;
        this.tipTime = tipTime;
        this.todayTipTime = today_tip_time;
        this.actionPlanName = actionPlanName;
        this.repeatType = repeat_type;
        this.alarm_index = alarm_index;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String action_id) {
        this.actionid = action_id;
    }

    public String getActionRepeatId() {
        return actionRepeatId;
    }

    public void setActionRepeatId(String actionRepeatId) {
        this.actionRepeatId = actionRepeatId;
    }

    public String getTipTime() {
        return tipTime;
    }

    public void setTipTime(String tipTime) {
        this.tipTime = tipTime;
    }

    public String getTodayTipTime() {
        return todayTipTime;
    }

    public void setTodayTipTime(String todayTipTime) {
        this.todayTipTime = todayTipTime;
    }

    public String getActionPlanName() {
        return actionPlanName;
    }

    public void setActionPlanName(String actionPlanName) {
        this.actionPlanName = actionPlanName;
    }

    /**
     * Unboxes repeatType into an int, so it throws NullPointerException if the field was set to
     * null through the Integer overload or by direct access.
     */
    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * Unboxes alarm_index, which has no default. After the empty constructor this throws
     * NullPointerException until a value is stored.
     */
    public int getAlarm_index() {
        return alarm_index;
    }

    public void setAlarm_index(int alarm_index) {
        this.alarm_index = alarm_index;
    }

    /**
     * Overloads setRepeatType(int). A call with an Integer variable picks this version and can
     * store null, while an int literal such as 2 picks the int version.
     */
    public void setRepeatType(Integer repeatType) {
        this.repeatType = repeatType;
    }
    public void setAlarm_index(Integer alarm_index) {
        this.alarm_index = alarm_index;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long id) {
        this.dbId = id;
    }

}
