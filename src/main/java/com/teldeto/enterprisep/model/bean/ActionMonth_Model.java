package com.teldeto.enterprisep.model.bean;

/**
 * 某月中有行动的日期
 */
public class ActionMonth_Model {
    private String dateStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
