/*
 * Holds a place's name and address and implements Parcelable, so an instance can be written to and
 * rebuilt from an Android Parcel.
 */
package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外出打卡选中的地点
 */
public class PoiInfo_Model implements Parcelable {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PoiInfo_Model() {
    }

    /**
     * Reads name first, then address; reading them in the other order would swap the two fields on
     * the rebuilt object.
     */
    protected PoiInfo_Model(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances; newArray
     * only allocates an array of the requested size with every slot null.
     */
    public static final Creator<PoiInfo_Model> CREATOR = new Creator<PoiInfo_Model>() {
        @Override
        public PoiInfo_Model createFromParcel(Parcel source) {
            return new PoiInfo_Model(source);
        }

        @Override
        public PoiInfo_Model[] newArray(int size) {
            return new PoiInfo_Model[size];
        }
    };
}
