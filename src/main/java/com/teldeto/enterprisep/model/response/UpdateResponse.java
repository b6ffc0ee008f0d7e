/*
 * Adds version information to BaseResponse in a nested DataBean: three Strings for title, desc and
 * url and three boxed Integers for versionCode, update and force.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 最新版本: update 为 2 时有新版本, force 为 1 时强制更新
 */
public class UpdateResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String desc;
        private String url;
        /**
         * Boxed as well, so it may be null; comparing it with an int version unboxes it and throws
         * NullPointerException when unset.
         */
        private Integer versionCode;
        /**
         * update and force are boxed: a check such as getUpdate() == 2 unboxes and throws
         * NullPointerException when the value is null, while
         * Integer.valueOf(2).equals(getUpdate()) returns false instead.
         */
        private Integer update;
        private Integer force;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public Integer getUpdate() {
            return update;
        }

        public void setUpdate(Integer update) {
            this.update = update;
        }

        public Integer getForce() {
            return force;
        }

        public void setForce(Integer force) {
            this.force = force;
        }
    }
}
