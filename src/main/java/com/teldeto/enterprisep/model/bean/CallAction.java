/*
 * Holds one contact action record, such as a call, memo or message, with links to the contact,
 * customer, plan and clue it belongs to. Its single constructor takes a CustomerSynchroModel and
 * hides the default no-argument constructor, so every instance starts from one; further fields are
 * filled through setters. Several string setters trim the value they receive. The constructor
 * assigns fields directly and so stores values untrimmed.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 通话记录
 */
public class CallAction {
    //删除使用
    private String imgStr;
    /**
     * userId, imgName and imgStr are never set by the constructor and stay null until their
     * setters run.
     */
    private String userId;
    private String imgName;
    /**
     * 通话记录主键
     */
    private String callActionId;
    /**
     * 提醒类型 1-打电话; 2-写备忘录; 3-见面; 4-短信; 5-邮件; 6-QQ; 7-微信;
     */
    private Integer tipType;
    /**
     * 提醒类型名称
     */
    private String tipName;
    /**
     * 云之讯呼叫id(招我使用)
     */
    private String callId;
    /**
     * 通话时长
     */
    private String callDuration;
    /**
     * 呼叫时长(秒)
     */
    private Integer callSeconds;
    /**
     * 名片--联系人主键
     */
    private String planCustomerId;
    /**
     * 集客--关联集客主键
     */
    private String customerId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 下次沟通时间
     */
    private String bookingTime;
    /**
     * 行动添加时间(行动页面添加行动在服务器保存时间)
     */
    private String createdTime;
    /**
     * 行动录音Url
     */
    private String recordFile;
    /**
     * 进展
     */
    private Integer progress;
    /**
     * 新建行动时间的创建时间
     */
    private String planCustomerCreateTime;
    /**
     * remarkRecord, remarkRecordDuration, dataType and planKey have their accessors at the end of
     * the class and are filled in the constructor from the source model.
     */
    private String remarkRecord;
    private String remarkRecordDuration;
    private String dataType;
    private String planKey;

    private String clueDownloadeId;

    private String userKey;

    private Integer incomingCall;

    private String callNumber;

    private String planCustomerName;

    private String planCustomerCompany;

    private String companyCode;

    private Integer recordFrom;

    private String smsContent;
    private String intentionPoolId;
    /**
     * Like intentionPoolId and recordFrom, this is not copied by the constructor, so it stays null
     * unless set afterwards.
     */
    private Integer designatedStatus;

    public Integer getDesignatedStatus() {
        return designatedStatus;
    }

    public void setDesignatedStatus(Integer designatedStatus) {
        this.designatedStatus = designatedStatus;
    }

    public String getIntentionPoolId() {
        return intentionPoolId;
    }

    public void setIntentionPoolId(String intentionPoolId) {
        this.intentionPoolId = intentionPoolId;
    }

    public String getClueDownloadeId() {
        return clueDownloadeId;
    }

    public void setClueDownloadeId(String clueDownloadeId) {
        this.clueDownloadeId = clueDownloadeId;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public Integer getIncomingCall() {
        return incomingCall;
    }

    public void setIncomingCall(Integer incomingCall) {
        this.incomingCall = incomingCall;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getPlanCustomerName() {
        return planCustomerName;
    }

    public void setPlanCustomerName(String planCustomerName) {
        this.planCustomerName = planCustomerName;
    }

    public String getPlanCustomerCompany() {
        return planCustomerCompany;
    }

    public void setPlanCustomerCompany(String planCustomerCompany) {
        this.planCustomerCompany = planCustomerCompany;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Returns the trimmed form when the value came through setCallActionId, but the raw source
     * value when it came from the constructor.
     */
    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        // Trims surrounding whitespace, so "  a1 " is stored as "a1". A null argument is kept as
        // null instead of failing on trim.
        this.callActionId = callActionId == null ? null : callActionId.trim();
    }

    public Integer getTipType() {
        return tipType;
    }

    public void setTipType(Integer tipType) {
        this.tipType = tipType;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        // Follows the same trimming rule as setCallActionId. Setters for times, files, progress
        // and the other untrimmed fields store their argument unchanged.
        this.tipName = tipName == null ? null : tipName.trim();
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId == null ? null : callId.trim();
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration == null ? null : callDuration.trim();
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    public String getPlanCustomerId() {
        return planCustomerId;
    }

    public void setPlanCustomerId(String planCustomerId) {
        this.planCustomerId = planCustomerId == null ? null : planCustomerId.trim();
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // Trims like setPlanCustomerId. The constructor fills both from the same id, so setting
        // only one of them makes the two differ.
        this.customerId = customerId == null ? null : customerId.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        // Stores the value as given, without the trimming that setRemark applies.
        this.bookingTime = bookingTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getPlanCustomerCreateTime() {
        return planCustomerCreateTime;
    }

    public void setPlanCustomerCreateTime(String planCustomerCreateTime) {
        this.planCustomerCreateTime = planCustomerCreateTime;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }
    public Integer getRecordFrom() {
        return recordFrom;
    }

    public void setRecordFrom(Integer recordFrom) {
        this.recordFrom = recordFrom;
    }

    /**
     * Dereferences customerSynchro at once, so a null argument throws NullPointerException before
     * any field is set.
     */
    public CallAction(CustomerSynchroModel customerSynchro) {
        // callActionId and callId both take the source's call action id, so the two fields start
        // out equal.
        this.callActionId = customerSynchro.getCallActionId();
        this.tipType = customerSynchro.getActionType();
        this.tipName = customerSynchro.getLastAction();
        this.callId = customerSynchro.getCallActionId();
        this.callDuration = customerSynchro.getCallDuration();
        this.callSeconds = customerSynchro.getCallSeconds();
        // planCustomerId and customerId both take the source's id; later setters can make them
        // differ.
        this.planCustomerId = customerSynchro.getId();
        this.customerId = customerSynchro.getId();
        this.remark = customerSynchro.getRemark();
        this.bookingTime = customerSynchro.getBookingTime();
        this.createdTime = customerSynchro.getCreatedTime();
        // The source's url becomes recordFile.
        this.recordFile = customerSynchro.getUrl();
        this.progress = customerSynchro.getProgress();
        this.remarkRecord = customerSynchro.getRemarkRecord();
        this.remarkRecordDuration = customerSynchro.getRemarkRecordDuration();
        // Converted with String.valueOf because dataType is held as a String here.
        this.dataType = String.valueOf(customerSynchro.getDataType());
        // The source's plan id lands in planKey and its clue id in clueDownloadeId, so these field
        // names do not match the getters they come from.
        this.planKey = customerSynchro.getPlanId();
        this.clueDownloadeId = customerSynchro.getClueId();
        this.userKey = customerSynchro.getUserKey();
        // incomingCall takes the source's call type value as is, with no mapping between codes.
        this.incomingCall = customerSynchro.getCallType();
        // The source's cell phone fills callNumber, and its customer name and company fill
        // planCustomerName and planCustomerCompany.
        this.callNumber = customerSynchro.getCellPhone();
        this.planCustomerName = customerSynchro.getCustomerName();
        this.planCustomerCompany = customerSynchro.getCompany();
        this.companyCode = customerSynchro.getCompanyCode();
        // The constructor copies 25 values in all. A new field needs its own line here, or it
        // stays null on objects built this way.
        this.smsContent = customerSynchro.getSmsContent();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getRemarkRecord() {
        return remarkRecord;
    }

    public void setRemarkRecord(String remarkRecord) {
        this.remarkRecord = remarkRecord;
    }

    public String getRemarkRecordDuration() {
        return remarkRecordDuration;
    }

    public void setRemarkRecordDuration(String remarkRecordDuration) {
        this.remarkRecordDuration = remarkRecordDuration;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getPlanKey() {
        return planKey;
    }

    public void setPlanKey(String planKey) {
        this.planKey = planKey;
    }
}
