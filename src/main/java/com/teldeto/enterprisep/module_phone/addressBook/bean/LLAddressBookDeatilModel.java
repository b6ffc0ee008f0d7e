/*
 * Response envelope for one colleague's detail: success, code and message sit beside a single
 * LLAddressBookDetailData. Only data has a getter, so callers read everything through getData().
 * The nested class offers read-only getters for each of its fields.
 */
package com.teldeto.enterprisep.module_phone.addressBook.bean;

import java.util.List;

/**
 * 通讯录详情 (address book detail): one colleague's info.
 */
public class LLAddressBookDeatilModel {

    private boolean success;
    private String code;
    private String message;
    /**
     * Defaults to null, and getData returns it unchecked.
     */
    private LLAddressBookDetailData data;

    public LLAddressBookDetailData getData() {
        return data;
    }

    public static class LLAddressBookDetailData {

        private String name;
        private String headUrl;
        private String phone;
        private String telephone;
        private String company;
        /**
         * Routes arrive as a list here, while LLAddressBookDB stores them as one String.
         */
        private List<String> route;
        private String major;
        private String emial;
        private String address;

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCompany() {
            return company;
        }

        public List<String> getRoute() {
            return route;
        }

        public String getMajor() {
            return major;
        }

        public String getEmial() {
            return emial;
        }

        public String getAddress() {
            return address;
        }
    }
}
