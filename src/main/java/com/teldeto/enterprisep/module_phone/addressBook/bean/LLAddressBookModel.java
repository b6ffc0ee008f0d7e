/*
 * Response for one level of the address book tree: a success flag plus the list of entries
 * directly under one department, each a department or a person. LLAddressBookData is Serializable,
 * so an entry can be put into an Intent extra or a Bundle. The same type is reused as the element
 * of LLAddressBookSearchModel's user list. Department entries use isDept and userCount, and person
 * entries use phone, major and routes; every field stays null, false or zero until set.
 */
package com.teldeto.enterprisep.module_phone.addressBook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录 (address book) tree level: the departments and people under one department.
 */
public class LLAddressBookModel {

    private boolean success;
    private String code;
    private String message;
    /**
     * Defaults to null; getData returns this list itself, so changes a caller makes to it show in
     * this model.
     */
    private List<LLAddressBookData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<LLAddressBookData> getData() {
        return data;
    }

    /**
     * One entry of a level: a department (isDept, userCount) or a person (phone, major, routes).
     */
    public static class LLAddressBookData implements Serializable {

        private String id;
        /**
         * Parent department id, which places the entry in the tree.
         */
        private String pid;
        private String name;
        private String headUrl;
        private String phone;
        private boolean isDept;
        private int userCount;
        private List<String> routes;
        private String major;
        /**
         * Selection state, written only through setSelected.
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public boolean isDept() {
            return isDept;
        }

        public void setDept(boolean dept) {
            this.isDept = dept;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public List<String> getRoutes() {
            return routes;
        }

        public void setRoutes(List<String> routes) {
            this.routes = routes;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }
}
