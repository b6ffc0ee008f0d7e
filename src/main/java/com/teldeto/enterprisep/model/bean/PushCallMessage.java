/*
 * Holds one message made of a dbId, a call id, a phone, a timestamp, a push type and a creation
 * time, and can be sent as an Android Parcel or through Java serialization. writeToParcel and the
 * Parcel constructor handle the six fields in one shared order, and CREATOR relies on that order
 * to rebuild objects. The fluent methods at the end set a field and return the same instance.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PushCallMessage implements Parcelable, Serializable {
    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -758459502816858414L;
    private Long dbId;
    private String callId;
    private String phone;
    private String timestamp;
    private String pushType;

    /**
     * dbId and createTime go through writeValue so that a null Long survives the round trip. A
     * parcel carries no field names, so these six writes must stay in exactly the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.dbId);
        dest.writeString(this.callId);
        dest.writeString(this.phone);
        dest.writeString(this.timestamp);
        dest.writeString(this.pushType);
        dest.writeValue(this.createTime);
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    private Long createTime;

    public PushCallMessage() {
    }

    /**
     * Reads in the same order that writeToParcel wrote. Any difference between the two methods
     * puts values in the wrong fields or breaks the Long casts.
     */
    protected PushCallMessage(Parcel in) {
        this.dbId = (Long) in.readValue(Long.class.getClassLoader());
        this.callId = in.readString();
        this.phone = in.readString();
        this.timestamp = in.readString();
        this.pushType = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public PushCallMessage(Long dbId, String callId, String phone, String timestamp, String pushType, Long createTime) {
        this.dbId = dbId;
        this.callId = callId;
        this.phone = phone;
        this.timestamp = timestamp;
        this.pushType = pushType;
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR to rebuild instances;
     * newArray only allocates an empty typed array.
     */
    public static final Creator<PushCallMessage> CREATOR = new Creator<PushCallMessage>() {
        @Override
        public PushCallMessage createFromParcel(Parcel source) {
            return new PushCallMessage(source);
        }

        @Override
        public PushCallMessage[] newArray(int size) {
            return new PushCallMessage[size];
        }
    };

    /**
     * For example, new PushCallMessage().phone(p).pushType(t) produces one object with those two
     * fields set and the other four null. There is no fluent form for dbId.
     */
    public PushCallMessage callId(String callId) {
        this.callId = callId;
        return this;
    }

    public PushCallMessage phone(String phone) {
        this.phone = phone;
        return this;
    }

    public PushCallMessage timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public PushCallMessage pushType(String pushType) {
        this.pushType = pushType;
        return this;
    }

    public PushCallMessage createTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }
}
