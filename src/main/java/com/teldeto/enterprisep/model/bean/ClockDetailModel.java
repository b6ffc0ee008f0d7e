/*
 * Holds an attendance setup as plain values: the company name, the clock-in, clock-out and
 * reminder times as strings, the reminder weekdays as one string, and a coordinate pair, all set
 * and read through unchecked accessors.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 考勤设置: 上下班时间, 提醒时间, 提醒的星期 (如 "1,2,3,4,5") 和公司位置
 */
public class ClockDetailModel {
    private String companyName;
    /**
     * Times are stored as strings exactly as set; no parsing happens here.
     */
    private String checkinTime;
    private String checkoutTime;
    private String remindTime;
    /**
     * Kept as a single string; nothing here splits or validates the day list.
     */
    private String remindDay;
    /**
     * Boxed, so an unset coordinate is null, not 0.0; callers must check before unboxing.
     */
    private Double latitude;
    private Double longitude;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(String remindDay) {
        this.remindDay = remindDay;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
