/*
 * Holds start and end create times, start and end contact times, a source, a progress value, an
 * action type and a message, all nullable, and moves them through an Android Parcel. writeToParcel
 * and the Parcel constructor process the eight fields in one shared order, and CREATOR connects
 * that constructor to the framework.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenModel implements Parcelable {
    /**
     * The range bounds are Strings; nothing here parses them or checks that a start comes before
     * its end.
     */
    private String startCreateTime;
    private String endCreateTime;

    public String getStartCreateTime() {
        return startCreateTime;
    }

    public void setStartCreateTime(String startCreateTime) {
        this.startCreateTime = startCreateTime;
    }

    public String getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public String getStartContactTime() {
        return startContactTime;
    }

    public void setStartContactTime(String startContactTime) {
        this.startContactTime = startContactTime;
    }

    public String getEndContactTime() {
        return endContactTime;
    }

    public void setEndContactTime(String endContactTime) {
        this.endContactTime = endContactTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String startContactTime;
    private String endContactTime;
    private String source;
    private Integer progress;
    private Integer actionType;
    private String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startCreateTime);
        dest.writeString(this.endCreateTime);
        dest.writeString(this.startContactTime);
        dest.writeString(this.endContactTime);
        dest.writeString(this.source);
        dest.writeValue(this.progress);
        dest.writeValue(this.actionType);
        dest.writeString(this.msg);
    }

    public ScreenModel() {
    }

    /**
     * Reads back in write order, and casting each readValue result to Integer restores progress
     * and actionType, including null.
     */
    protected ScreenModel(Parcel in) {
        this.startCreateTime = in.readString();
        this.endCreateTime = in.readString();
        this.startContactTime = in.readString();
        this.endContactTime = in.readString();
        this.source = in.readString();
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.msg = in.readString();
    }

    /**
     * Android's Parcelable lookup requires this public static CREATOR, and createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<ScreenModel> CREATOR = new Creator<ScreenModel>() {
        @Override
        public ScreenModel createFromParcel(Parcel source) {
            return new ScreenModel(source);
        }

        @Override
        public ScreenModel[] newArray(int size) {
            return new ScreenModel[size];
        }
    };
}
