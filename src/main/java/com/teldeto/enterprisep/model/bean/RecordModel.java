/*
 * Holds one record made of a dbId, a user id, a file path, an isQiang flag, a call action id, a
 * plan customer id and a call length in seconds, and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor process the seven fields in one fixed order, and
 * CREATOR connects the reading side to that constructor.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordModel implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.dbId);
        dest.writeString(this.userId);
        dest.writeString(this.filePath);
        dest.writeValue(this.isQiang);
        dest.writeString(this.callActionId);
        dest.writeString(this.planCustomerId);
        dest.writeValue(this.callSeconds);
    }

    public RecordModel() {
    }

    /**
     * Reading from a Parcel replaces the isQiang default of false with whatever was written, so a
     * null that was written comes back as null, not false.
     */
    protected RecordModel(Parcel in) {
        this.dbId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.filePath = in.readString();
        this.isQiang = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.callActionId = in.readString();
        this.planCustomerId = in.readString();
        this.callSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Passing null for isQiang here also overrides the false default.
     */
    public RecordModel(Long dbId, String userId, String filePath, Boolean isQiang, String callActionId, String planCustomerId, Integer callSeconds) {
        this.dbId = dbId;
        this.userId = userId;
        this.filePath = filePath;
        this.isQiang = isQiang;
        this.callActionId = callActionId;
        this.planCustomerId = planCustomerId;
        this.callSeconds = callSeconds;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    private Long dbId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;
    private String filePath;
    private Boolean isQiang = false;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * getQiang/setQiang and getIsQiang/setIsQiang below both read and write the same isQiang
     * field, so a value set through either pair is visible through both.
     */
    public Boolean getQiang() {
        return isQiang;
    }

    public void setQiang(Boolean qiang) {
        isQiang = qiang;
    }

    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public String getPlanCustomerId() {
        return planCustomerId;
    }

    public void setPlanCustomerId(String planCustomerId) {
        this.planCustomerId = planCustomerId;
    }

    private String callActionId;
    private String planCustomerId;


    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    private Integer callSeconds;

    public static final Creator<RecordModel> CREATOR = new Creator<RecordModel>() {
        @Override
        public RecordModel createFromParcel(Parcel source) {
            return new RecordModel(source);
        }

        @Override
        public RecordModel[] newArray(int size) {
            return new RecordModel[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance the Parcelable framework uses.
     */
    public static Creator<RecordModel> getCREATOR() {
        return CREATOR;
    }

    public Boolean getIsQiang() {
        return isQiang;
    }

    public void setIsQiang(Boolean qiang) {
        isQiang = qiang;
    }
}
