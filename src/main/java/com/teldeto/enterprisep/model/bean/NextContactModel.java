/*
 * Stores a follow-up reminder record: the user who set it, the phone number and customer it
 * concerns, and a long date value. Besides plain getters and setters it offers chainable setters
 * that return this, so a record can be built in a single expression.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 下次沟通: when to contact a number again.
 */
public class NextContactModel {

    private Long dbId;
    private String userId;
    private String cellphone;
    private String customerId;
    private String customerName;
    /**
     * Primitive long, so it reads 0 rather than null when never set, and callers cannot tell an
     * unset date from a real value of 0.
     */
    private long date;

    public NextContactModel(Long dbId, String userId, String cellphone, String customerId, String customerName, long date) {
        this.dbId = dbId;
        this.userId = userId;
        this.cellphone = cellphone;
        this.customerId = customerId;
        this.customerName = customerName;
        this.date = date;
    }

    /**
     * Leaves dbId null and date 0; the remaining fields are filled with the setters or the chained
     * methods.
     */
    public NextContactModel() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns this so that calls can chain, e.g. new
     * NextContactModel().userId(u).cellphone(p).date(d); dbId has no chained form and must be set
     * with setDbId.
     */
    public NextContactModel userId(String userId) {
        this.userId = userId;
        return this;
    }

    public NextContactModel cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public NextContactModel customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public NextContactModel customerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public NextContactModel date(long date) {
        this.date = date;
        return this;
    }

}
