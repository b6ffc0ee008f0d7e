/*
 * Holds one search response: a code and a message as strings, a list of DataBean rows, a count in
 * data1 kept as a string, and a boxed dataTotal. The outer object and each nested row are plain
 * accessor holders. Nothing here converts data1 to a number or checks it against the size of the
 * list, so the two counts can disagree with the rows actually present.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 线索搜索的返回: data 线索列表, data1 线索数, dataTotal 公司数
 */
public class ContactsListModel {
    private String code;
    private String message;
    /**
     * Null until setData is called; callers that iterate it must handle both null and an empty
     * list.
     */
    private List<DataBean> data;
    /**
     * A string, not a number: Integer.parseInt("12") gives 12, and a value that is not numeric
     * throws NumberFormatException.
     */
    private String data1;
    /**
     * Boxed, so a missing total is null rather than 0.
     */
    private Integer dataTotal;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public Integer getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(Integer dataTotal) {
        this.dataTotal = dataTotal;
    }

    /**
     * Static nested, so rows can be created without a ContactsListModel instance; each row carries
     * six string fields and no link back to the response that holds it.
     */
    public static class DataBean {
        private String clueId;
        private String clueEntryName;
        private String clueEntryCellphone;
        private String clueEntryComName;
        private String clueEntryMajor;
        private String comAddress;

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getClueEntryName() {
            return clueEntryName;
        }

        public void setClueEntryName(String clueEntryName) {
            this.clueEntryName = clueEntryName;
        }

        public String getClueEntryCellphone() {
            return clueEntryCellphone;
        }

        public void setClueEntryCellphone(String clueEntryCellphone) {
            this.clueEntryCellphone = clueEntryCellphone;
        }

        public String getClueEntryComName() {
            return clueEntryComName;
        }

        public void setClueEntryComName(String clueEntryComName) {
            this.clueEntryComName = clueEntryComName;
        }

        public String getClueEntryMajor() {
            return clueEntryMajor;
        }

        public void setClueEntryMajor(String clueEntryMajor) {
            this.clueEntryMajor = clueEntryMajor;
        }

        public String getComAddress() {
            return comAddress;
        }

        public void setComAddress(String comAddress) {
            this.comAddress = comAddress;
        }
    }
}
