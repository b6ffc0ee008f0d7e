/*
 * Wraps a list of DataBean entries, each with a title and a content string; the list is stored and
 * returned as given and stays null until set.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 短信模板列表
 */
public class DuanXinMuBan {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be built without any DuanXinMuBan instance around it.
     */
    public static class DataBean {
        private String title;
        private String modelContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getModelContent() {
            return modelContent;
        }

        public void setModelContent(String modelContent) {
            this.modelContent = modelContent;
        }
    }
}
