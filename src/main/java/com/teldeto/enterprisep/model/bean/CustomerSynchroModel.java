/*
 * Holds one customer record bound for upload and moves it between Android components as a
 * Parcelable. An instance comes from one of three constructors: the all-fields one, the copy from
 * a CustomerModel, or the protected Parcel one that CREATOR calls. writeToParcel and the Parcel
 * constructor share one fixed field order, so any field added, removed or moved must change both
 * at once. Boxed fields keep null through a parcel round trip, while the two primitive booleans
 * fall back to false.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer change or call result waiting to be sent to the server. status tells which
 * upload it waits for; the row is deleted once the server has taken it.
 */
public class CustomerSynchroModel implements Parcelable {

    /**
     * A Long, so it can hold null; the CustomerModel copy constructor leaves it null, and
     * writeValue carries that null through a parcel unchanged.
     */
    private Long dbId;
    private String id;
    private String userKey;
    private String companyCode;
    private String customerName;
    private String cellPhone;
    private String company;
    private Integer custLevel;
    private String groups;
    private String customValues;
    private Integer progress;
    private String remark;
    private String remarkRecord;
    private String remarkRecordDuration;
    private String smsContent;
    /**
     * Boxed, so a record with no status set reads back as null rather than 0; the CustomerModel
     * copy constructor never sets it, so a caller must set it separately.
     */
    private Integer status;
    private String url;
    private String clueId;
    private String planId;
    private String lastAction;
    private String createdTime;
    private Integer dataType;
    private Integer actionType;
    private String callActionId;
    /**
     * Text form of the call length, kept apart from the Integer callSeconds below; the
     * CustomerModel copy constructor fills only callSeconds, so this one stays null there.
     */
    private String callDuration;
    private Integer callSeconds;
    private Integer callType;
    private String callerNumber;
    private String bookingTime;
    /**
     * Primitive, so it defaults to false and can never be null, unlike clip below; in a parcel it
     * travels as a single byte rather than a tagged value.
     */
    private boolean isQiang;
    private boolean isMissedCall;
    /**
     * Boxed, so it has three states (null, true, false); clipStart and clipStop are Longs that
     * likewise stay null until set.
     */
    private Boolean clip;
    private Long clipStart;
    private Long clipStop;
    private Long startCallTime;
    private Integer recordFrom;
    /**
     * Stays null unless given through the full constructor or setSaveDBTime; nothing in this class
     * reads a clock to fill it.
     */
    private Long saveDBTime;

    /**
     * Assigns every field in declaration order; many neighbouring parameters share a type (long
     * runs of String, several Integer and Long), so swapped arguments still compile and land
     * silently in the wrong field.
     */
    public CustomerSynchroModel(Long dbId, String id, String userKey, String companyCode, String customerName, String cellPhone, String company, Integer custLevel, String groups, String customValues, Integer progress, String remark, String remarkRecord, String remarkRecordDuration, String smsContent, Integer status, String url, String clueId, String planId, String lastAction, String createdTime, Integer dataType, Integer actionType, String callActionId, String callDuration, Integer callSeconds, Integer callType, String callerNumber, String bookingTime, boolean isQiang, boolean isMissedCall, Boolean clip, Long clipStart, Long clipStop, Long startCallTime, Integer recordFrom, Long saveDBTime) {
        this.dbId = dbId;
        this.id = id;
        this.userKey = userKey;
        this.companyCode = companyCode;
        this.customerName = customerName;
        this.cellPhone = cellPhone;
        this.company = company;
        this.custLevel = custLevel;
        this.groups = groups;
        this.customValues = customValues;
        this.progress = progress;
        this.remark = remark;
        this.remarkRecord = remarkRecord;
        this.remarkRecordDuration = remarkRecordDuration;
        this.smsContent = smsContent;
        this.status = status;
        this.url = url;
        this.clueId = clueId;
        this.planId = planId;
        this.lastAction = lastAction;
        this.createdTime = createdTime;
        this.dataType = dataType;
        this.actionType = actionType;
        this.callActionId = callActionId;
        this.callDuration = callDuration;
        this.callSeconds = callSeconds;
        this.callType = callType;
        this.callerNumber = callerNumber;
        this.bookingTime = bookingTime;
        this.isQiang = isQiang;
        this.isMissedCall = isMissedCall;
        this.clip = clip;
        this.clipStart = clipStart;
        this.clipStop = clipStop;
        this.startCallTime = startCallTime;
        this.recordFrom = recordFrom;
        this.saveDBTime = saveDBTime;
    }

    /**
     * Leaves every boxed field and String null and both primitive booleans false; callers fill the
     * record through setters.
     */
    public CustomerSynchroModel() {
    }

    /**
     * Takes the customer's values; dbId, status and the upload-only fields stay unset.
     */
    public CustomerSynchroModel(CustomerModel customer) {
        // customer must not be null, since this first getter call would throw
        // NullPointerException. Left at their defaults here: remarkRecordDuration, smsContent,
        // callDuration, isQiang (false), clip, clipStart, clipStop, startCallTime and saveDBTime.
        this.id = customer.getId();
        this.userKey = customer.getUserKey();
        this.companyCode = customer.getCompanyCode();
        this.customerName = customer.getCustomerName();
        this.cellPhone = customer.getCellPhone();
        this.company = customer.getCompany();
        this.custLevel = customer.getCustLevel();
        this.groups = customer.getGroups();
        this.customValues = customer.getCustomValues();
        this.progress = customer.getProgress();
        this.remark = customer.getRemark();
        this.remarkRecord = customer.getRemarkRecord();
        this.url = customer.getUrl();
        this.clueId = customer.getClueId();
        this.planId = customer.getPlanId();
        this.lastAction = customer.getLastAction();
        this.createdTime = customer.getCreatedTime();
        this.dataType = customer.getDataType();
        this.actionType = customer.getActionType();
        this.callActionId = customer.getCallActionId();
        this.callSeconds = customer.getCallSeconds();
        this.callType = customer.getCallType();
        this.callerNumber = customer.getCallerNumber();
        this.bookingTime = customer.getBookingTime();
        this.isMissedCall = customer.getIsMissedCall();
        this.recordFrom = customer.getRecordFrom();
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getCustLevel() {
        return custLevel;
    }

    public void setCustLevel(Integer custLevel) {
        this.custLevel = custLevel;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getCustomValues() {
        return customValues;
    }

    public void setCustomValues(String customValues) {
        this.customValues = customValues;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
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

    public String getRemarkRecordDuration() {
        return remarkRecordDuration;
    }

    public void setRemarkRecordDuration(String remarkRecordDuration) {
        this.remarkRecordDuration = remarkRecordDuration;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getLastAction() {
        return lastAction;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    /**
     * The accessor pair keeps the field's is prefix after get and set, so it reads getIsQiang and
     * setIsQiang.
     */
    public boolean getIsQiang() {
        return isQiang;
    }

    public void setIsQiang(boolean isQiang) {
        this.isQiang = isQiang;
    }

    public boolean getIsMissedCall() {
        return isMissedCall;
    }

    public void setIsMissedCall(boolean isMissedCall) {
        this.isMissedCall = isMissedCall;
    }

    public Boolean getClip() {
        return clip;
    }

    public void setClip(Boolean clip) {
        this.clip = clip;
    }

    public Long getClipStart() {
        return clipStart;
    }

    public void setClipStart(Long clipStart) {
        this.clipStart = clipStart;
    }

    public Long getClipStop() {
        return clipStop;
    }

    public void setClipStop(Long clipStop) {
        this.clipStop = clipStop;
    }

    public Long getStartCallTime() {
        return startCallTime;
    }

    public void setStartCallTime(Long startCallTime) {
        this.startCallTime = startCallTime;
    }

    public Integer getRecordFrom() {
        return recordFrom;
    }

    public void setRecordFrom(Integer recordFrom) {
        this.recordFrom = recordFrom;
    }

    public Long getSaveDBTime() {
        return saveDBTime;
    }

    public void setSaveDBTime(Long saveDBTime) {
        this.saveDBTime = saveDBTime;
    }

    /**
     * Returns 0 because the parcel holds only strings, boxed values and bytes, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields by position, since a parcel stores no names; the Parcel constructor must read
     * them back in exactly this order, and flags is ignored. Strings go through writeString and
     * boxed numbers and Booleans through writeValue, both of which keep null: a null custLevel,
     * for example, is written as a null value and read back as null, not 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dbId goes first as a tagged value, so a record that was never given a key still
        // round-trips with a null key.
        dest.writeValue(this.dbId);
        dest.writeString(this.id);
        dest.writeString(this.userKey);
        dest.writeString(this.companyCode);
        dest.writeString(this.customerName);
        dest.writeString(this.cellPhone);
        dest.writeString(this.company);
        dest.writeValue(this.custLevel);
        dest.writeString(this.groups);
        dest.writeString(this.customValues);
        dest.writeValue(this.progress);
        dest.writeString(this.remark);
        dest.writeString(this.remarkRecord);
        dest.writeString(this.remarkRecordDuration);
        dest.writeString(this.smsContent);
        dest.writeValue(this.status);
        dest.writeString(this.url);
        dest.writeString(this.clueId);
        dest.writeString(this.planId);
        dest.writeString(this.lastAction);
        dest.writeString(this.createdTime);
        dest.writeValue(this.dataType);
        dest.writeValue(this.actionType);
        dest.writeString(this.callActionId);
        dest.writeString(this.callDuration);
        dest.writeValue(this.callSeconds);
        dest.writeValue(this.callType);
        dest.writeString(this.callerNumber);
        dest.writeString(this.bookingTime);
        // The two primitive booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isQiang ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMissedCall ? (byte) 1 : (byte) 0);
        // clip goes through writeValue, not a byte, so its null state survives where isQiang and
        // isMissedCall cannot be null.
        dest.writeValue(this.clip);
        dest.writeValue(this.clipStart);
        dest.writeValue(this.clipStop);
        dest.writeValue(this.startCallTime);
        dest.writeValue(this.recordFrom);
        dest.writeValue(this.saveDBTime);
    }

    /**
     * Reads fields back in the order writeToParcel used. If the two orders drift apart, each later
     * read picks up a neighbour's data, and a cast on a tagged value of another type throws
     * ClassCastException.
     */
    protected CustomerSynchroModel(Parcel in) {
        // readValue returns a boxed Long or null, and the cast passes null through; the class
        // loader given matches the type that was written.
        this.dbId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.userKey = in.readString();
        this.companyCode = in.readString();
        this.customerName = in.readString();
        this.cellPhone = in.readString();
        this.company = in.readString();
        this.custLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groups = in.readString();
        this.customValues = in.readString();
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remark = in.readString();
        this.remarkRecord = in.readString();
        this.remarkRecordDuration = in.readString();
        this.smsContent = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
        this.clueId = in.readString();
        this.planId = in.readString();
        this.lastAction = in.readString();
        this.createdTime = in.readString();
        this.dataType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callActionId = in.readString();
        this.callDuration = in.readString();
        this.callSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callerNumber = in.readString();
        this.bookingTime = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for these fields.
        this.isQiang = in.readByte() != 0;
        this.isMissedCall = in.readByte() != 0;
        this.clip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.clipStart = (Long) in.readValue(Long.class.getClassLoader());
        this.clipStop = (Long) in.readValue(Long.class.getClassLoader());
        this.startCallTime = (Long) in.readValue(Long.class.getClassLoader());
        this.recordFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        this.saveDBTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Parcelable requires this field: the framework calls createFromParcel to rebuild one instance
     * through the protected constructor, and newArray to allocate a typed array whose slots all
     * start null.
     */
    public static final Creator<CustomerSynchroModel> CREATOR = new Creator<CustomerSynchroModel>() {
        @Override
        public CustomerSynchroModel createFromParcel(Parcel source) {
            return new CustomerSynchroModel(source);
        }

        @Override
        public CustomerSynchroModel[] newArray(int size) {
            return new CustomerSynchroModel[size];
        }
    };

}
