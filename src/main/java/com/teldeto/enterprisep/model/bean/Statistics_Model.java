/*
 * Holds one point of the statistics chart: a day label kept as text, paired with that day's count.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 统计图中一天的数量
 */
public class Statistics_Model {
    private String dateStr;
    /**
     * Nullable, so a day with no count set reads as null rather than 0.
     */
    private Integer item;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }
}
