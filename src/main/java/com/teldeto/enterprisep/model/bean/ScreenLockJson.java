/*
 * Pairs a Long dbId with a raw json String, storing both as given with no parsing; the no-argument
 * constructor leaves both null.
 */
package com.teldeto.enterprisep.model.bean;

public class ScreenLockJson {
    private Long dbId;
    private String json;

    public ScreenLockJson(Long dbId, String json) {
        this.dbId = dbId;
        this.json = json;
    }

    public ScreenLockJson() {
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
}
