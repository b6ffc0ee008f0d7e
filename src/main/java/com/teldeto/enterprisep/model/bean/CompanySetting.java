/*
 * Holds a company's settings row: a Long key and one Integer setting, both boxed and nullable, set
 * through the all-args constructor or the setters.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * Settings of the user's company; company_is_tj 1 turns some screens off.
 */
public class CompanySetting {

    private Long dbId;
    private Integer company_is_tj;

    public CompanySetting(Long dbId, Integer company_is_tj) {
        this.dbId = dbId;
        this.company_is_tj = company_is_tj;
    }

    public CompanySetting() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * May return null; unboxing it straight into an int throws NullPointerException.
     */
    public Integer getCompany_is_tj() {
        return company_is_tj;
    }

    public void setCompany_is_tj(Integer company_is_tj) {
        this.company_is_tj = company_is_tj;
    }

}
