/*
 * Carries one picture URL and lets it pass between Android components as a Parcelable.
 * writeToParcel puts the single string in, and CREATOR rebuilds the object by handing the Parcel
 * to the protected constructor.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打卡详情中的一张照片
 */
public class ClockAloneDetailsOtherModel implements Parcelable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public ClockAloneDetailsOtherModel() {
    }

    protected ClockAloneDetailsOtherModel(Parcel in) {
        // Reads the one string that writeToParcel wrote; a null picUrl comes back as null.
        this.picUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picUrl);
    }

    public static final Creator<ClockAloneDetailsOtherModel> CREATOR = new Creator<ClockAloneDetailsOtherModel>() {
        @Override
        public ClockAloneDetailsOtherModel createFromParcel(Parcel source) {
            return new ClockAloneDetailsOtherModel(source);
        }

        @Override
        public ClockAloneDetailsOtherModel[] newArray(int size) {
            return new ClockAloneDetailsOtherModel[size];
        }
    };
}
