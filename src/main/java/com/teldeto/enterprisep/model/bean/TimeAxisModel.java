/*
 * Holds one entry of a customer's timeline. A single flat class serves every entry kind, with
 * timeLineType as the nullable selector. Most fields are relevant only to some kinds, so unused
 * ones stay null or 0. Setters and getters pass values through unchanged, including the
 * modification-detail list, which is shared by reference and not copied.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 客户时间轴的一项
 */
public class TimeAxisModel {
    /**
     * Nullable Integer; comparing it with == or switching on it while it is null throws, so check
     * it first.
     */
    private Integer timeLineType;
    /**
     * All time fields in this class, including startTime and endTime, are strings with no parsing
     * or ordering applied here.
     */
    private String createdTime;
    private String userId;
    private String userName;
    private String customerName;
    private String title;
    private String content;
    private String keyword;
    private String remark;
    /**
     * remarkRecord, showRecord and recordFile are independent strings; nothing here keeps them
     * consistent with each other or with callDuration.
     */
    private String remarkRecord;
    private String showRecord;
    private String recordFile;
    /**
     * Integer, so an entry without a duration reads as null, unlike the int counters below, which
     * read as 0.
     */
    private Integer callDuration;
    /**
     * The getter hands back the stored list itself, so adding to or removing from the returned
     * list changes this entry.
     */
    private List<String> modifyDetail;
    private String sensitiveWord;
    /**
     * The transfer amount is text, so sums or comparisons need the caller to parse it.
     */
    private String transferAmount;
    /**
     * These six counters are primitive int and default to 0, so "never set" and "zero" look the
     * same to callers.
     */
    private int imagesNum;
    private int voiceCallsNum;
    private int videoCallsNum;
    private int redPacketsNum;
    private int transferNum;
    private int fileNum;
    /**
     * wechatId, talker, startTime and endTime are plain strings set only when provided; otherwise
     * they stay null.
     */
    private String wechatId;
    private String talker;
    private String startTime;
    private String endTime;

    public Integer getTimeLineType() {
        return timeLineType;
    }

    public void setTimeLineType(Integer timeLineType) {
        this.timeLineType = timeLineType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkRecord() {
        return remarkRecord;
    }

    public void setRemarkRecord(String remarkRecord) {
        this.remarkRecord = remarkRecord;
    }

    public String getShowRecord() {
        return showRecord;
    }

    public void setShowRecord(String showRecord) {
        this.showRecord = showRecord;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public Integer getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(Integer callDuration) {
        this.callDuration = callDuration;
    }

    public List<String> getModifyDetail() {
        return modifyDetail;
    }

    public void setModifyDetail(List<String> modifyDetail) {
        this.modifyDetail = modifyDetail;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    public void setSensitiveWord(String sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public int getImagesNum() {
        return imagesNum;
    }

    public void setImagesNum(int imagesNum) {
        this.imagesNum = imagesNum;
    }

    public int getVoiceCallsNum() {
        return voiceCallsNum;
    }

    public void setVoiceCallsNum(int voiceCallsNum) {
        this.voiceCallsNum = voiceCallsNum;
    }

    public int getVideoCallsNum() {
        return videoCallsNum;
    }

    public void setVideoCallsNum(int videoCallsNum) {
        this.videoCallsNum = videoCallsNum;
    }

    public int getRedPacketsNum() {
        return redPacketsNum;
    }

    public void setRedPacketsNum(int redPacketsNum) {
        this.redPacketsNum = redPacketsNum;
    }

    public int getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
