/*
 * Stores one param string as a record with its own dbId; this class holds the string whole, and
 * splitting it into its parts is left to callers.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * The number being dialled and its pop-up flags ("phone:canPop:canPop"), one row.
 */
public class Redmi5ACallModel {

    private Long dbId;
    private String param;

    public Redmi5ACallModel(Long dbId, String param) {
        this.dbId = dbId;
        this.param = param;
    }

    public Redmi5ACallModel() {
    }

    public Redmi5ACallModel(String param) {
        this.param = param;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the word null, so a record that has no dbId
        // yet shows dbId=null.
        return "Redmi5ACallModel{dbId=" + dbId + ", param='" + param + "'}";
    }

}
