/*
 * Flat form of one address book entry with ten fields, each with a getter and a setter; unlike
 * LLAddressBookModel.LLAddressBookData, it keeps routes as one String rather than a list. A node
 * is tied to its parent department through pid, so one level of the tree is the set of rows that
 * share one pid. The full constructor sets every field in one step. The empty one leaves the
 * strings null, both flags false and userCount zero.
 */
package com.teldeto.enterprisep.module_phone.addressBook.bean;

/**
 * 通讯录 (address book) node: a department or a person, cached by parent id (pid).
 */
public class LLAddressBookDB {

    private String id;
    private String name;
    private String pid;
    private String headUrl;
    private String phone;
    private boolean isDept;
    private int userCount;
    /**
     * Routes are held as a single String here, while the list form in LLAddressBookData can hold
     * several entries.
     */
    private String routes;
    private String major;
    private boolean isSelected;

    public LLAddressBookDB(String id, String name, String pid, String headUrl, String phone, boolean isDept, int userCount, String routes, String major, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.pid = pid;
        this.headUrl = headUrl;
        this.phone = phone;
        this.isDept = isDept;
        this.userCount = userCount;
        this.routes = routes;
        this.major = major;
        this.isSelected = isSelected;
    }

    public LLAddressBookDB() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getIsDept() {
        return isDept;
    }

    public void setIsDept(boolean isDept) {
        this.isDept = isDept;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getRoutes() {
        return routes;
    }

    public void setRoutes(String routes) {
        this.routes = routes;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * The boolean getters are named getIsDept and getIsSelected here, not isDept and isSelected as
     * in LLAddressBookData.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Writes the same isSelected field as setIsSelected, so the two names have the same effect.
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
