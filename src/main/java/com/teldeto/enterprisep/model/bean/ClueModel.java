package com.teldeto.enterprisep.model.bean;

/**
 * Local clue table; registered with the session, no screen reads it yet.
 */
public class ClueModel {

    private Long dbId;

    public ClueModel(Long dbId) {
        this.dbId = dbId;
    }

    public ClueModel() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

}
