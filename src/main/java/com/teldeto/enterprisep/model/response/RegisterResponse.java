/*
 * Extends BaseResponse with the logged-in user as a nested DataBean plus an open-ended Map of
 * extra values keyed by String. The map values are typed Object, so a reader must cast each one to
 * the type it expects and handle a missing key, for which Map.get returns null. DataBean is a flat
 * holder of nine Strings and two double coordinates.
 */
package com.teldeto.enterprisep.model.response;

import java.util.Map;

/**
 * 登录/注册: data 为登录用户, data1 为附加信息 (如 xiaobao)
 */
public class RegisterResponse extends BaseResponse {
    private DataBean data;
    /**
     * Object-typed values: a lookup of an absent key yields null, and a cast to the wrong type
     * throws ClassCastException at the reader.
     */
    private Map<String, Object> data1;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Map<String, Object> getData1() {
        return data1;
    }

    public void setData1(Map<String, Object> data1) {
        this.data1 = data1;
    }

    /**
     * Plain holder; its String fields are null until set, while latitude and longitude default to
     * 0.0.
     */
    public static class DataBean {
        private String userId;
        private String userCompanyId;
        private String token;
        private String phone;
        private String name;
        private String headUrl;
        private String major;
        private String userCellphone;
        private String userRealname;
        /**
         * Primitive doubles, so an unset location reads 0.0, which is itself a valid coordinate;
         * 0.0 cannot be told apart from a missing value.
         */
        private double latitude;
        private double longitude;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserCompanyId() {
            return userCompanyId;
        }

        public void setUserCompanyId(String userCompanyId) {
            this.userCompanyId = userCompanyId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getUserCellphone() {
            return userCellphone;
        }

        public void setUserCellphone(String userCellphone) {
            this.userCellphone = userCellphone;
        }

        public String getUserRealname() {
            return userRealname;
        }

        public void setUserRealname(String userRealname) {
            this.userRealname = userRealname;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
