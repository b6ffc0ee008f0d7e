/*
 * Carries one customer as 74 flat fields and moves it between layers: the all-args constructor
 * sets every field at once, the copy constructor and clone each give an independent duplicate,
 * Java serialization relies on the fixed serialVersionUID, and writeToParcel with the Parcel
 * constructor pass it between Android components. The Parcel layout is purely positional, so those
 * two must list the fields in the same order with matching write and read calls. Apart from these,
 * each member is a plain getter or setter with no checks, so any value, null included, is stored
 * as given.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 客户 (table CUSTOMER_MODEL). Filled from the server lists by Gson and kept in the local
 * database; dbId is the local key, id the server customer id.
 */
public class CustomerModel implements Parcelable, Serializable, Cloneable {

    /**
     * Local key; boxed, so it is null on an object built by the no-arg constructor. The copy
     * constructor and clone both carry it over, so a duplicate has the same key as its source
     * until one of them is changed.
     */
    private Long dbId;
    /**
     * Kept apart from dbId: this string and the local Long key are set independently and nothing
     * here ties one to the other.
     */
    private String id;
    private String userId;
    private String userKey;
    private String userName;
    private String companyCode;
    private String customerName;
    private String nameSort;
    /**
     * The three number fields are stored as given; nothing here normalizes or validates their
     * format.
     */
    private String cellPhone;
    private String cellPhone2;
    private String telephone;
    private String position;
    private String company;
    private String comAdress;
    private String comType;
    private String comInfo;
    private String fax;
    private String reception;
    private String operName;
    private String registCapi;
    private String econKind;
    private String industry;
    private String scope;
    private String mainProduce;
    private String employeesNum;
    private String email;
    private String qq;
    private String wechatID;
    private String birthday;
    private String gender;
    private String groups;
    /**
     * A single string; nothing in this class parses it.
     */
    private String customValues;
    private String remark;
    private String remarkRecord;
    /**
     * These seven codes are boxed Integers, so absent and 0 are different values; writeValue and
     * readValue keep that difference across a Parcel, e.g. a null custLevel comes back null, not
     * 0.
     */
    private Integer custLevel;
    private Integer progress;
    private Integer qixinMatch;
    private Integer dataCode;
    private Integer dataType;
    private Integer actionType;
    private Integer actState;
    /**
     * The creation time is held twice, as text and as a Long; their setters are independent, so a
     * caller changing one must change the other to keep them in step.
     */
    private String createdTime;
    private Long createdTimeLong;
    private String lastAction;
    /**
     * Same text-and-Long pair as the creation time, with the same need to update both.
     */
    private String lastActionTime;
    private Long lastActionTimeLong;
    private String clueId;
    /**
     * Boxed Doubles, so a clue without a position keeps both as null instead of 0.0, which would
     * be a real point.
     */
    private Double clueLatitude;
    private Double clueLongitude;
    /**
     * Free text here; no set of allowed values is enforced.
     */
    private String customerSource;
    private String editorID;
    private String editorName;
    private String msgPlanId;
    private String planId;
    private String planCustomerId;
    private String poolId;
    private String tracerIsReadModify;
    /**
     * Five generic string slots; they are copied, cloned and parcelled like every other field, so
     * any value put here survives all of those paths.
     */
    private String spare1;
    private String spare2;
    private String spare3;
    private String spare4;
    private String spare5;
    /**
     * A string held like any other field; nothing here compares or increments it.
     */
    private String version;
    /**
     * Boxed Integer, unlike the primitive int distance of the clue list item, so a customer with
     * no distance stays null.
     */
    private Integer distance;
    private String callActionId;
    private String callId;
    private String callRemark;
    /**
     * callSeconds and callType are boxed, so an unset call duration is null rather than 0 seconds.
     */
    private Integer callSeconds;
    private Integer callType;
    private String callerNumber;
    /**
     * Stored as text; no date parsing happens in this class.
     */
    private String bookingTime;
    /**
     * The only primitive field: it cannot be null, defaults to false, and goes through a Parcel as
     * a single byte, 1 for true and 0 for false.
     */
    private boolean isMissedCall;
    private Integer recordFrom;
    private String url;

    /**
     * Sets every field in declaration order. A new field has to be added here, in the copy
     * constructor and, in the same relative position, in both writeToParcel and the Parcel
     * constructor; adding it to only one of the Parcel pair shifts every later value, and leaving
     * it out of the copy constructor makes copies lose it silently while clone still keeps it.
     */
    public CustomerModel(Long dbId, String id, String userId, String userKey, String userName, String companyCode, String customerName, String nameSort, String cellPhone, String cellPhone2, String telephone, String position, String company, String comAdress, String comType, String comInfo, String fax, String reception, String operName, String registCapi, String econKind, String industry, String scope, String mainProduce, String employeesNum, String email, String qq, String wechatID, String birthday, String gender, String groups, String customValues, String remark, String remarkRecord, Integer custLevel, Integer progress, Integer qixinMatch, Integer dataCode, Integer dataType, Integer actionType, Integer actState, String createdTime, Long createdTimeLong, String lastAction, String lastActionTime, Long lastActionTimeLong, String clueId, Double clueLatitude, Double clueLongitude, String customerSource, String editorID, String editorName, String msgPlanId, String planId, String planCustomerId, String poolId, String tracerIsReadModify, String spare1, String spare2, String spare3, String spare4, String spare5, String version, Integer distance, String callActionId, String callId, String callRemark, Integer callSeconds, Integer callType, String callerNumber, String bookingTime, boolean isMissedCall, Integer recordFrom, String url) {
        this.dbId = dbId;
        this.id = id;
        this.userId = userId;
        this.userKey = userKey;
        this.userName = userName;
        this.companyCode = companyCode;
        this.customerName = customerName;
        this.nameSort = nameSort;
        this.cellPhone = cellPhone;
        this.cellPhone2 = cellPhone2;
        this.telephone = telephone;
        this.position = position;
        this.company = company;
        this.comAdress = comAdress;
        this.comType = comType;
        this.comInfo = comInfo;
        this.fax = fax;
        this.reception = reception;
        this.operName = operName;
        this.registCapi = registCapi;
        this.econKind = econKind;
        this.industry = industry;
        this.scope = scope;
        this.mainProduce = mainProduce;
        this.employeesNum = employeesNum;
        this.email = email;
        this.qq = qq;
        this.wechatID = wechatID;
        this.birthday = birthday;
        this.gender = gender;
        this.groups = groups;
        this.customValues = customValues;
        this.remark = remark;
        this.remarkRecord = remarkRecord;
        this.custLevel = custLevel;
        this.progress = progress;
        this.qixinMatch = qixinMatch;
        this.dataCode = dataCode;
        this.dataType = dataType;
        this.actionType = actionType;
        this.actState = actState;
        this.createdTime = createdTime;
        this.createdTimeLong = createdTimeLong;
        this.lastAction = lastAction;
        this.lastActionTime = lastActionTime;
        this.lastActionTimeLong = lastActionTimeLong;
        this.clueId = clueId;
        this.clueLatitude = clueLatitude;
        this.clueLongitude = clueLongitude;
        this.customerSource = customerSource;
        this.editorID = editorID;
        this.editorName = editorName;
        this.msgPlanId = msgPlanId;
        this.planId = planId;
        this.planCustomerId = planCustomerId;
        this.poolId = poolId;
        this.tracerIsReadModify = tracerIsReadModify;
        this.spare1 = spare1;
        this.spare2 = spare2;
        this.spare3 = spare3;
        this.spare4 = spare4;
        this.spare5 = spare5;
        this.version = version;
        this.distance = distance;
        this.callActionId = callActionId;
        this.callId = callId;
        this.callRemark = callRemark;
        this.callSeconds = callSeconds;
        this.callType = callType;
        this.callerNumber = callerNumber;
        this.bookingTime = bookingTime;
        this.isMissedCall = isMissedCall;
        this.recordFrom = recordFrom;
        this.url = url;
    }

    /**
     * Leaves every field at its default: null for all string and boxed fields, false for
     * isMissedCall.
     */
    public CustomerModel() {
    }

    /**
     * Java serialization compares this value with the one in the stream; changing it makes
     * previously serialized objects fail to load with InvalidClassException, while keeping it lets
     * compatible class edits still read old streams.
     */
    private static final long serialVersionUID = -758459502806858415L;

    /**
     * Copies every field of the given customer, the local dbId included.
     */
    public CustomerModel(CustomerModel other) {
        // Reads through the getters rather than the fields; a null source throws
        // NullPointerException here, before any field is set.
        this.dbId = other.getDbId();
        this.id = other.getId();
        this.userId = other.getUserId();
        this.userKey = other.getUserKey();
        this.userName = other.getUserName();
        this.companyCode = other.getCompanyCode();
        this.customerName = other.getCustomerName();
        this.nameSort = other.getNameSort();
        this.cellPhone = other.getCellPhone();
        this.cellPhone2 = other.getCellPhone2();
        this.telephone = other.getTelephone();
        this.position = other.getPosition();
        this.company = other.getCompany();
        this.comAdress = other.getComAdress();
        this.comType = other.getComType();
        this.comInfo = other.getComInfo();
        this.fax = other.getFax();
        this.reception = other.getReception();
        this.operName = other.getOperName();
        this.registCapi = other.getRegistCapi();
        this.econKind = other.getEconKind();
        this.industry = other.getIndustry();
        this.scope = other.getScope();
        this.mainProduce = other.getMainProduce();
        this.employeesNum = other.getEmployeesNum();
        this.email = other.getEmail();
        this.qq = other.getQq();
        this.wechatID = other.getWechatID();
        this.birthday = other.getBirthday();
        this.gender = other.getGender();
        this.groups = other.getGroups();
        this.customValues = other.getCustomValues();
        this.remark = other.getRemark();
        this.remarkRecord = other.getRemarkRecord();
        this.custLevel = other.getCustLevel();
        this.progress = other.getProgress();
        this.qixinMatch = other.getQixinMatch();
        this.dataCode = other.getDataCode();
        this.dataType = other.getDataType();
        this.actionType = other.getActionType();
        this.actState = other.getActState();
        this.createdTime = other.getCreatedTime();
        this.createdTimeLong = other.getCreatedTimeLong();
        this.lastAction = other.getLastAction();
        this.lastActionTime = other.getLastActionTime();
        this.lastActionTimeLong = other.getLastActionTimeLong();
        this.clueId = other.getClueId();
        this.clueLatitude = other.getClueLatitude();
        this.clueLongitude = other.getClueLongitude();
        this.customerSource = other.getCustomerSource();
        this.editorID = other.getEditorID();
        this.editorName = other.getEditorName();
        this.msgPlanId = other.getMsgPlanId();
        this.planId = other.getPlanId();
        this.planCustomerId = other.getPlanCustomerId();
        this.poolId = other.getPoolId();
        this.tracerIsReadModify = other.getTracerIsReadModify();
        this.spare1 = other.getSpare1();
        this.spare2 = other.getSpare2();
        this.spare3 = other.getSpare3();
        this.spare4 = other.getSpare4();
        this.spare5 = other.getSpare5();
        this.version = other.getVersion();
        this.distance = other.getDistance();
        this.callActionId = other.getCallActionId();
        this.callId = other.getCallId();
        this.callRemark = other.getCallRemark();
        this.callSeconds = other.getCallSeconds();
        this.callType = other.getCallType();
        this.callerNumber = other.getCallerNumber();
        this.bookingTime = other.getBookingTime();
        // The field is primitive, so the copy always gets true or false, never null.
        this.isMissedCall = other.getIsMissedCall();
        this.recordFrom = other.getRecordFrom();
        this.url = other.getUrl();
    }

    /**
     * Shallow copy: the fields are Strings and boxed numbers, so changing the copy leaves the
     * original as it was.
     */
    @Override
    public CustomerModel clone() {
        try {
            // Object.clone copies each field slot; it succeeds only because the class implements
            // Cloneable, so the CloneNotSupportedException branch cannot occur for this class or
            // its subclasses.
            return (CustomerModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wraps the impossible checked exception in an error rather than returning null, so
            // callers never receive a null clone.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes the same field as setIsMissedCall; either setter name changes the value that
     * getIsMissedCall returns.
     */
    public void setMissedCall(boolean missedCall) {
        this.isMissedCall = missedCall;
    }

    /**
     * The accessors from here down read or store the field directly, with no null checks, copying
     * or conversion.
     */
    public Long getDbId() {
        return dbId;
    }

    /**
     * Changing the key on a clone or copy leaves the source's key as it was, since each object
     * holds its own reference to an immutable Long.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCellPhone2() {
        return cellPhone2;
    }

    public void setCellPhone2(String cellPhone2) {
        this.cellPhone2 = cellPhone2;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getComAdress() {
        return comAdress;
    }

    public void setComAdress(String comAdress) {
        this.comAdress = comAdress;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getComInfo() {
        return comInfo;
    }

    public void setComInfo(String comInfo) {
        this.comInfo = comInfo;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getReception() {
        return reception;
    }

    public void setReception(String reception) {
        this.reception = reception;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getRegistCapi() {
        return registCapi;
    }

    public void setRegistCapi(String registCapi) {
        this.registCapi = registCapi;
    }

    public String getEconKind() {
        return econKind;
    }

    public void setEconKind(String econKind) {
        this.econKind = econKind;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getMainProduce() {
        return mainProduce;
    }

    public void setMainProduce(String mainProduce) {
        this.mainProduce = mainProduce;
    }

    public String getEmployeesNum() {
        return employeesNum;
    }

    public void setEmployeesNum(String employeesNum) {
        this.employeesNum = employeesNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechatID() {
        return wechatID;
    }

    public void setWechatID(String wechatID) {
        this.wechatID = wechatID;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    /**
     * Returns the raw string as stored; any parsing is up to the caller.
     */
    public String getCustomValues() {
        return customValues;
    }

    public void setCustomValues(String customValues) {
        this.customValues = customValues;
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

    /**
     * Returns the boxed value; assigning it to an int when it is null throws NullPointerException.
     */
    public Integer getCustLevel() {
        return custLevel;
    }

    public void setCustLevel(Integer custLevel) {
        this.custLevel = custLevel;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getQixinMatch() {
        return qixinMatch;
    }

    public void setQixinMatch(Integer qixinMatch) {
        this.qixinMatch = qixinMatch;
    }

    public Integer getDataCode() {
        return dataCode;
    }

    public void setDataCode(Integer dataCode) {
        this.dataCode = dataCode;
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

    public Integer getActState() {
        return actState;
    }

    public void setActState(Integer actState) {
        this.actState = actState;
    }

    /**
     * Returns the text form unchanged; no formatting is applied.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns the Long form of the creation time, which is not derived from createdTime here.
     */
    public Long getCreatedTimeLong() {
        return createdTimeLong;
    }

    public void setCreatedTimeLong(Long createdTimeLong) {
        this.createdTimeLong = createdTimeLong;
    }

    public String getLastAction() {
        return lastAction;
    }

    public void setLastAction(String lastAction) {
        this.lastAction = lastAction;
    }

    public String getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(String lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    /**
     * Independent of getLastActionTime; the two only agree if callers keep them so.
     */
    public Long getLastActionTimeLong() {
        return lastActionTimeLong;
    }

    public void setLastActionTimeLong(Long lastActionTimeLong) {
        this.lastActionTimeLong = lastActionTimeLong;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    /**
     * May be null; check before unboxing into a double.
     */
    public Double getClueLatitude() {
        return clueLatitude;
    }

    public void setClueLatitude(Double clueLatitude) {
        this.clueLatitude = clueLatitude;
    }

    public Double getClueLongitude() {
        return clueLongitude;
    }

    public void setClueLongitude(Double clueLongitude) {
        this.clueLongitude = clueLongitude;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public String getEditorID() {
        return editorID;
    }

    public void setEditorID(String editorID) {
        this.editorID = editorID;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getMsgPlanId() {
        return msgPlanId;
    }

    public void setMsgPlanId(String msgPlanId) {
        this.msgPlanId = msgPlanId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanCustomerId() {
        return planCustomerId;
    }

    public void setPlanCustomerId(String planCustomerId) {
        this.planCustomerId = planCustomerId;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public String getTracerIsReadModify() {
        return tracerIsReadModify;
    }

    public void setTracerIsReadModify(String tracerIsReadModify) {
        this.tracerIsReadModify = tracerIsReadModify;
    }

    public String getSpare1() {
        return spare1;
    }

    public void setSpare1(String spare1) {
        this.spare1 = spare1;
    }

    public String getSpare2() {
        return spare2;
    }

    public void setSpare2(String spare2) {
        this.spare2 = spare2;
    }

    public String getSpare3() {
        return spare3;
    }

    public void setSpare3(String spare3) {
        this.spare3 = spare3;
    }

    public String getSpare4() {
        return spare4;
    }

    public void setSpare4(String spare4) {
        this.spare4 = spare4;
    }

    public String getSpare5() {
        return spare5;
    }

    public void setSpare5(String spare5) {
        this.spare5 = spare5;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getDistance() {
        return distance;
    }

    /**
     * Accepts null, which clears the distance; a value of 0 is kept as a real distance.
     */
    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallRemark() {
        return callRemark;
    }

    public void setCallRemark(String callRemark) {
        this.callRemark = callRemark;
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    /**
     * May be null, like every boxed getter here; comparing two Integers with == compares identity
     * outside the small cached range, so use equals.
     */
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
     * Returns the primitive, so unlike the boxed getters it never returns null.
     */
    public boolean getIsMissedCall() {
        return isMissedCall;
    }

    public void setIsMissedCall(boolean isMissedCall) {
        this.isMissedCall = isMissedCall;
    }

    public Integer getRecordFrom() {
        return recordFrom;
    }

    public void setRecordFrom(Integer recordFrom) {
        this.recordFrom = recordFrom;
    }

    /**
     * Returned as stored; no URL checking happens here.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dbId may be null, so it goes through writeValue, which writes a type marker before the
        // value and a null marker for null; a plain writeLong would throw NullPointerException on
        // unboxing a null Long.
        dest.writeValue(this.dbId);
        // writeString accepts null and the matching readString returns null, so absent strings
        // round-trip as null.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userKey);
        dest.writeString(this.userName);
        dest.writeString(this.companyCode);
        dest.writeString(this.customerName);
        dest.writeString(this.nameSort);
        dest.writeString(this.cellPhone);
        dest.writeString(this.cellPhone2);
        dest.writeString(this.telephone);
        dest.writeString(this.position);
        dest.writeString(this.company);
        dest.writeString(this.comAdress);
        dest.writeString(this.comType);
        dest.writeString(this.comInfo);
        dest.writeString(this.fax);
        dest.writeString(this.reception);
        dest.writeString(this.operName);
        dest.writeString(this.registCapi);
        dest.writeString(this.econKind);
        dest.writeString(this.industry);
        dest.writeString(this.scope);
        dest.writeString(this.mainProduce);
        dest.writeString(this.employeesNum);
        dest.writeString(this.email);
        dest.writeString(this.qq);
        dest.writeString(this.wechatID);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeString(this.groups);
        dest.writeString(this.customValues);
        dest.writeString(this.remark);
        dest.writeString(this.remarkRecord);
        // The boxed numbers use writeValue for the same null-keeping reason: a null custLevel and
        // a progress of 3 are written as a null marker then an Integer 3, and read back as null
        // and 3.
        dest.writeValue(this.custLevel);
        dest.writeValue(this.progress);
        dest.writeValue(this.qixinMatch);
        dest.writeValue(this.dataCode);
        dest.writeValue(this.dataType);
        dest.writeValue(this.actionType);
        dest.writeValue(this.actState);
        dest.writeString(this.createdTime);
        // The Long time follows its text form; the reader must take them in this same order.
        dest.writeValue(this.createdTimeLong);
        dest.writeString(this.lastAction);
        dest.writeString(this.lastActionTime);
        dest.writeValue(this.lastActionTimeLong);
        dest.writeString(this.clueId);
        // Doubles are written as values, so a missing coordinate pair reads back as two nulls.
        dest.writeValue(this.clueLatitude);
        dest.writeValue(this.clueLongitude);
        dest.writeString(this.customerSource);
        dest.writeString(this.editorID);
        dest.writeString(this.editorName);
        dest.writeString(this.msgPlanId);
        dest.writeString(this.planId);
        dest.writeString(this.planCustomerId);
        dest.writeString(this.poolId);
        dest.writeString(this.tracerIsReadModify);
        dest.writeString(this.spare1);
        dest.writeString(this.spare2);
        dest.writeString(this.spare3);
        dest.writeString(this.spare4);
        dest.writeString(this.spare5);
        dest.writeString(this.version);
        dest.writeValue(this.distance);
        dest.writeString(this.callActionId);
        dest.writeString(this.callId);
        dest.writeString(this.callRemark);
        dest.writeValue(this.callSeconds);
        dest.writeValue(this.callType);
        dest.writeString(this.callerNumber);
        dest.writeString(this.bookingTime);
        // A primitive boolean has no null case, so one byte is enough: 1 for true, 0 for false.
        dest.writeByte(this.isMissedCall ? (byte) 1 : (byte) 0);
        dest.writeValue(this.recordFrom);
        // Last entry of the layout; the Parcel constructor ends with the same field, and a field
        // added after it needs its matching read at the end there.
        dest.writeString(this.url);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, since a Parcel holds no field names. If
     * one read is skipped or moved, every later field takes its neighbour's value; for example,
     * dropping the userId read would put the userKey string into userId, userName into userKey,
     * and so on down to the end, and a string landing where a boxed value is expected fails the
     * cast.
     */
    protected CustomerModel(Parcel in) {
        // readValue returns Object, so each boxed read is cast to the type that was written; the
        // class loader argument is used to resolve the class of the value.
        this.dbId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.userId = in.readString();
        this.userKey = in.readString();
        this.userName = in.readString();
        this.companyCode = in.readString();
        this.customerName = in.readString();
        this.nameSort = in.readString();
        this.cellPhone = in.readString();
        this.cellPhone2 = in.readString();
        this.telephone = in.readString();
        this.position = in.readString();
        this.company = in.readString();
        this.comAdress = in.readString();
        this.comType = in.readString();
        this.comInfo = in.readString();
        this.fax = in.readString();
        this.reception = in.readString();
        this.operName = in.readString();
        this.registCapi = in.readString();
        this.econKind = in.readString();
        this.industry = in.readString();
        this.scope = in.readString();
        this.mainProduce = in.readString();
        this.employeesNum = in.readString();
        this.email = in.readString();
        this.qq = in.readString();
        this.wechatID = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
        this.groups = in.readString();
        this.customValues = in.readString();
        this.remark = in.readString();
        this.remarkRecord = in.readString();
        // Each cast matches the writeValue call at the same position; a type mismatch would throw
        // ClassCastException here.
        this.custLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qixinMatch = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dataCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dataType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdTime = in.readString();
        this.createdTimeLong = (Long) in.readValue(Long.class.getClassLoader());
        this.lastAction = in.readString();
        this.lastActionTime = in.readString();
        this.lastActionTimeLong = (Long) in.readValue(Long.class.getClassLoader());
        this.clueId = in.readString();
        this.clueLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.clueLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.customerSource = in.readString();
        this.editorID = in.readString();
        this.editorName = in.readString();
        this.msgPlanId = in.readString();
        this.planId = in.readString();
        this.planCustomerId = in.readString();
        this.poolId = in.readString();
        this.tracerIsReadModify = in.readString();
        this.spare1 = in.readString();
        this.spare2 = in.readString();
        this.spare3 = in.readString();
        this.spare4 = in.readString();
        this.spare5 = in.readString();
        this.version = in.readString();
        this.distance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callActionId = in.readString();
        this.callId = in.readString();
        this.callRemark = in.readString();
        this.callSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.callerNumber = in.readString();
        this.bookingTime = in.readString();
        // Any nonzero byte becomes true, matching the 1 that writeToParcel writes for true.
        this.isMissedCall = in.readByte() != 0;
        this.recordFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild CustomerModel
     * objects from a Parcel, so it must keep this name and stay public static final.
     */
    public static final Creator<CustomerModel> CREATOR = new Creator<CustomerModel>() {
        @Override
        public CustomerModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so all of the reading logic lives in one place.
            return new CustomerModel(source);
        }

        @Override
        public CustomerModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CustomerModel[size];
        }
    };

}
