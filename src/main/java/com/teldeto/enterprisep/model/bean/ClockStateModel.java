/*
 * Holds what the clock button shows and allows: its text and status code, a description and type
 * code for the current clock action, an out-of-range text and a distance, all as unchecked fields.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 打卡按钮的状态; buttonStatus "1" 不可点击 "0" 可点击, checkinType "1" 上班 "2" 下班
 */
public class ClockStateModel {
    private String buttonDesc;
    /**
     * Status and type are stored as strings, so they are compared as text, for example
     * "1".equals(status).
     */
    private String buttonStatus;
    private String checkinDesc;
    private String checkinType;
    private String outDesc;
    /**
     * Boxed Double; null when no distance was set.
     */
    private Double distince;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getCheckinDesc() {
        return checkinDesc;
    }

    public void setCheckinDesc(String checkinDesc) {
        this.checkinDesc = checkinDesc;
    }

    public String getCheckinType() {
        return checkinType;
    }

    public void setCheckinType(String checkinType) {
        this.checkinType = checkinType;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public Double getDistince() {
        return distince;
    }

    public void setDistince(Double distince) {
        this.distince = distince;
    }
}
