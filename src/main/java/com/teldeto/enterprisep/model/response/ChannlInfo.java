/*
 * Holds a channel-information reply as plain getter/setter state: a message and code at the top,
 * with the channel's details in the nested DataBean. Nothing here validates or converts values.
 * Each setter stores its argument as given and each getter hands it back, so null stays null and
 * an unset field keeps its default.
 */
package com.teldeto.enterprisep.model.response;

import java.util.List;

/**
 * Declares its own message and code fields instead of extending BaseResponse as the other response
 * classes in this package do.
 */
public class ChannlInfo {

    private String message;
    private String code;
    /**
     * Stays null until setData is called, so callers reading channel details should check it
     * first.
     */
    private DataBean data;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because it is static nested, it can be created without an enclosing ChannlInfo instance. It
     * groups the channel's names, logo strings, domain, policy and agreement text.
     */
    public static class DataBean {

        private String name;
        private String channelCode;
        private String shorterName;
        private String companyLogo;
        private String navigationLogo;
        private String urlLogo;
        private String domain;
        /**
         * As a primitive int, it reads 0 until set and cannot express an absent value.
         */
        private int useTelsoft;
        /**
         * With a wildcard element type, entries can be read only as Object, and nothing but null
         * can be added through this reference.
         */
        private List<?> hasNotPrivalegeUrls;
        private String policy;
        private String agreement;
        /**
         * Kept as a String, unlike useTelsoft, so any flag meaning depends on the text that
         * callers compare against.
         */
        private String usePhoneRegist;

        public String getUsePhoneRegist() {
            return usePhoneRegist;
        }

        public void setUsePhoneRegist(String usePhoneRegist) {
            this.usePhoneRegist = usePhoneRegist;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getShorterName() {
            return shorterName;
        }

        public void setShorterName(String shorterName) {
            this.shorterName = shorterName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getNavigationLogo() {
            return navigationLogo;
        }

        public void setNavigationLogo(String navigationLogo) {
            this.navigationLogo = navigationLogo;
        }

        public String getUrlLogo() {
            return urlLogo;
        }

        public void setUrlLogo(String urlLogo) {
            this.urlLogo = urlLogo;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getUseTelsoft() {
            return useTelsoft;
        }

        public void setUseTelsoft(int useTelsoft) {
            this.useTelsoft = useTelsoft;
        }

        public List<?> getHasNotPrivalegeUrls() {
            return hasNotPrivalegeUrls;
        }

        public void setHasNotPrivalegeUrls(List<?> hasNotPrivalegeUrls) {
            this.hasNotPrivalegeUrls = hasNotPrivalegeUrls;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }
}
