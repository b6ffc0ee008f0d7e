/*
 * Adds one recognised card to BaseResponse as a nested DataBean of seven String fields: name,
 * phone, email, company, major, address and url. Each field is a plain String with no parsing or
 * checks, so any of them can be null or empty, and the phone stays text rather than a number.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 名片识别结果
 */
public class ScanCardResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat holder; the getters return exactly what was set, with no trimming and no format checks
     * on email or url.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String email;
        private String company;
        private String major;
        private String address;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
