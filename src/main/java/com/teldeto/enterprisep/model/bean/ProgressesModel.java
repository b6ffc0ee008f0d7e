/*
 * Maps a reply made of a code string and a list of progress entries, each an int id with a name.
 * The list is null when the reply has none, so check it before iterating.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 所有销售进度
 */
public class ProgressesModel {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One progress option; id is a primitive int and reads 0 when the reply leaves it out.
     */
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
