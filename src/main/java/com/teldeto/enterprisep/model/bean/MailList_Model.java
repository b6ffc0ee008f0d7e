/*
 * Holds one address-book contact: a name, a phone number, a company, a sort key, two ids and a
 * selection flag. Only the implicit no-arg constructor exists, so every string starts null and
 * select starts false until the setters run.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 通讯录导入的一个联系人
 */
public class MailList_Model {
    private String name;
    private String cellPhone;
    private String company;
    /**
     * Set separately from name; nothing in this class derives it from name, so it stays null
     * unless setNameSort is called.
     */
    private String nameSort;
    private String channelId;
    private String userId;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
