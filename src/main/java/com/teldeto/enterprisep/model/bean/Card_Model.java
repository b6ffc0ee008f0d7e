package com.teldeto.enterprisep.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张名片
 */
public class Card_Model implements Parcelable {
    private String id;
    private String userId;
    private String templateId;
    private String backPicUrl;
    private String headPicUrl;
    private String name;
    private String cellphone;
    private String companyName;
    private String major;
    private String weChat;
    private String email;
    private String address;
    private String companyUrl;
    private String editTime;
    private String cardSnapshotUrl;
    private String previewUrl;
    private String shareUrl;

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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getCardSnapshotUrl() {
        return cardSnapshotUrl;
    }

    public void setCardSnapshotUrl(String cardSnapshotUrl) {
        this.cardSnapshotUrl = cardSnapshotUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Card_Model() {
    }

    protected Card_Model(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.templateId = in.readString();
        this.backPicUrl = in.readString();
        this.headPicUrl = in.readString();
        this.name = in.readString();
        this.cellphone = in.readString();
        this.companyName = in.readString();
        this.major = in.readString();
        this.weChat = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.companyUrl = in.readString();
        this.editTime = in.readString();
        this.cardSnapshotUrl = in.readString();
        this.previewUrl = in.readString();
        this.shareUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.templateId);
        dest.writeString(this.backPicUrl);
        dest.writeString(this.headPicUrl);
        dest.writeString(this.name);
        dest.writeString(this.cellphone);
        dest.writeString(this.companyName);
        dest.writeString(this.major);
        dest.writeString(this.weChat);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.companyUrl);
        dest.writeString(this.editTime);
        dest.writeString(this.cardSnapshotUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.shareUrl);
    }

    public static final Creator<Card_Model> CREATOR = new Creator<Card_Model>() {
        @Override
        public Card_Model createFromParcel(Parcel source) {
            return new Card_Model(source);
        }

        @Override
        public Card_Model[] newArray(int size) {
            return new Card_Model[size];
        }
    };
}
