/*
 * Stores one row as a database id plus a JSON string. Its chainable setters let a row be built as
 * new AppBlackList().dbId(id).json(text).
 */
package com.teldeto.enterprisep.model.bean;

public class AppBlackList {

    private Long dbId;

    private String json;



    public AppBlackList( Long dbId, String json) {
        super();
        this.dbId = dbId;
        this.json = json;
    }

    public AppBlackList() {
        super();

    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Sets the id and returns this same object, so further calls can be chained.
     */
    public AppBlackList dbId(Long dbId) {
        this.dbId = dbId;
        return this;
    }

    public AppBlackList json(String json) {
        this.json = json;
        return this;
    }

}
