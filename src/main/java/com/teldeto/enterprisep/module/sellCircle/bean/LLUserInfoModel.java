package com.teldeto.enterprisep.module.sellCircle.bean;

/**
 * 同事个人信息
 */
public class LLUserInfoModel {
    private boolean success;
    private LLUserInfoData data;

    public boolean isSuccess() {
        return success;
    }

    public LLUserInfoData getData() {
        return data;
    }

    public static class LLUserInfoData {
        private String name;
        private String headUrl;
        private String major;
        private String department;
        private String company;

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getMajor() {
            return major;
        }

        public String getDepartment() {
            return department;
        }

        public String getCompany() {
            return company;
        }
    }
}
