/*
 * Adds one button setting to BaseResponse as a nested DataBean of a boxed show flag, a label text
 * and a url.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 客户详情自定义按钮: show 为 1 时显示 text, 点击打开 url
 */
public class T9ButtonSettingResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Boxed, so it may be null; unboxing it for a comparison with 1 then throws
         * NullPointerException, while Integer equality with 1 just yields false.
         */
        private Integer show;
        private String text;
        private String url;

        public Integer getShow() {
            return show;
        }

        public void setShow(Integer show) {
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
