/*
 * Describes one call log entry: the number, call direction, duration, recording location and clip
 * times. It can travel between Android components as a Parcelable or be written through Java
 * serialization. The Parcel constructor, reached via CREATOR, must read fields in exactly the
 * order writeToParcel writes them, because a Parcel holds values by position with no field names.
 * Boxed fields use writeValue and readValue so that null survives the round trip.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CallLogModel implements Parcelable,Serializable{
    /**
     * Fixed so serialized objects keep the same class version id when the class is recompiled.
     * Changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = -758459502806858414L;
    //通话记录id
    private Long dbId;
    //通话记录主键
    private String callActionId;
    //客户手机号码
    private String cellPhone;
    //公司标识
    private String companyCode;
    /**
     * 呼叫类型 0为呼入 1为呼出
     */
    private Integer callType;
    //上次行动时间
    private String lastActionTime;

    //未接来电(true：未接来电；false：不是来电)
    private boolean isMissedCall = false;

    //提醒类型 1-打电话; 2-写备忘录; 3-见面; 4-短信; 5-邮件; 6-QQ; 7-微信
    private Integer actionType = 0;

    //呼叫时长(秒)
    private Integer callSeconds;
    //行动录音地址
    private String url;

    //通话开始时间
    private Long startCallTime;

    //1-招我自动招呼语词语; 2-IOS系统来电; 3-联之容APP拨打
    private Integer recordFrom;

    /**
     * 是否上传 开始时间和停止时间
     */
    private Boolean clip;
    //录音开始时间
    private Long clipStart;
    //录音停止时间
    private Long clipStop;
    /**云之讯呼叫ID*/
    private String callId;
    /**本地呼叫号码*/
    private String callerNumber;

    /**
     * Leaves every field null except isMissedCall, which starts false, and actionType, which
     * starts at 0.
     */
    public CallLogModel() {
    }

    /**
     * Reads 17 values in the writeToParcel order. Inserting, removing or reordering a read here
     * without the same change there shifts every later field onto the wrong value.
     */
    protected CallLogModel(Parcel in) {
        // readValue restores the type that writeValue recorded, so a null written there reads back
        // as null; the class loader argument is where it looks up that type.
        dbId = (Long) in.readValue(Long.class.getClassLoader());
        callActionId = in.readString();
        cellPhone = in.readString();
        companyCode = in.readString();
        callType = (Integer) in.readValue(Integer.class.getClassLoader());
        lastActionTime = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        isMissedCall = in.readByte() != 0;
        actionType = (Integer) in.readValue(Integer.class.getClassLoader());
        callSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        url = in.readString();
        startCallTime = (Long) in.readValue(Long.class.getClassLoader());
        recordFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        clip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        clipStart = (Long) in.readValue(Long.class.getClassLoader());
        clipStop = (Long) in.readValue(Long.class.getClassLoader());
        callId = in.readString();
        callerNumber = in.readString();
    }

    /**
     * The Parcelable framework calls createFromParcel to rebuild one object and newArray to
     * allocate a typed array of the given size.
     */
    public static final Creator<CallLogModel> CREATOR = new Creator<CallLogModel>() {
        @Override
        public CallLogModel createFromParcel(Parcel in) {
            return new CallLogModel(in);
        }

        @Override
        public CallLogModel[] newArray(int size) {
            return new CallLogModel[size];
        }
    };

    /**
     * Sets all 17 fields from arguments in declaration order. Unlike the field defaults, a null
     * actionType passed here is stored as null.
     */
    public CallLogModel(Long dbId, String callActionId, String cellPhone, String companyCode, Integer callType, String lastActionTime,
                        boolean isMissedCall, Integer actionType, Integer callSeconds, String url, Long startCallTime,
			Integer recordFrom, Boolean clip, Long clipStart, Long clipStop, String callId, String
			callerNumber) {
        this.dbId = dbId;
        this.callActionId = callActionId;
        this.cellPhone = cellPhone;
        this.companyCode = companyCode;
        this.callType = callType;
        this.lastActionTime = lastActionTime;
        this.isMissedCall = isMissedCall;
        this.actionType = actionType;
        this.callSeconds = callSeconds;
        this.url = url;
        this.startCallTime = startCallTime;
        this.recordFrom = recordFrom;
        this.clip = clip;
        this.clipStart = clipStart;
        this.clipStop = clipStop;
        this.callId = callId;
        this.callerNumber = callerNumber;


    }


    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public Long getStartCallTime() {
        return startCallTime;
    }

    public void setStartCallTime(Long startCallTime) {
        this.startCallTime = startCallTime;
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

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public String getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(String lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    /**
     * isMissedCall() with setMissedCall, and getIsMissedCall() with setIsMissedCall, are two
     * accessor pairs over the same field, so each pair sees changes made through the other.
     */
    public boolean isMissedCall() {
        return isMissedCall;
    }

    public void setMissedCall(boolean missedCall) {
        isMissedCall = missedCall;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor, so the two must stay
        // aligned.
        dest.writeValue(dbId);
        dest.writeString(callActionId);
        dest.writeString(cellPhone);
        dest.writeString(companyCode);
        dest.writeValue(callType);
        dest.writeString(lastActionTime);
        dest.writeByte((byte) (isMissedCall ? 1 : 0));
        dest.writeValue(actionType);
        dest.writeValue(callSeconds);
        dest.writeString(url);
        dest.writeValue(startCallTime);
        dest.writeValue(recordFrom);
        // clip is a Boolean, so writeValue also records whether it was null, unlike the plain byte
        // used for isMissedCall.
        dest.writeValue(clip);
        dest.writeValue(clipStart);
        dest.writeValue(clipStop);
        // Strings go through writeString, which keeps null distinct from an empty string when read
        // back.
        dest.writeString(callId);
        dest.writeString(callerNumber);
    }

	@Override
	public String toString() {
		// Builds a one-line dump in which string fields are wrapped in single quotes and null
		// prints as the word null. For example, an empty-constructed object with dbId 7 and
		// cellPhone "x" gives CallLogModel{dbId=7, callActionId='null', cellPhone='x', ...,
		// isMissedCall=false, actionType=0, ...}.
		final StringBuilder sb = new StringBuilder("CallLogModel{");
		sb.append("dbId=").append(dbId);
		sb.append(", callActionId='").append(callActionId).append('\'');
		sb.append(", cellPhone='").append(cellPhone).append('\'');
		sb.append(", companyCode='").append(companyCode).append('\'');
		sb.append(", callType=").append(callType);
		sb.append(", lastActionTime='").append(lastActionTime).append('\'');
		sb.append(", isMissedCall=").append(isMissedCall);
		sb.append(", actionType=").append(actionType);
		sb.append(", callSeconds=").append(callSeconds);
		sb.append(", url='").append(url).append('\'');
		sb.append(", startCallTime=").append(startCallTime);
		sb.append(", recordFrom=").append(recordFrom);
		sb.append(", clip=").append(clip);
		sb.append(", clipStart=").append(clipStart);
		sb.append(", clipStop=").append(clipStop);
		sb.append(", callId='").append(callId).append('\'');
		sb.append(", callerNumber='").append(callerNumber).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
