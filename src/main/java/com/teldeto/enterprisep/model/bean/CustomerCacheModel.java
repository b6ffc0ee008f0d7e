/*
 * Holds a short customer snapshot: a local key, a phone number, a company, its address and a
 * position. The copy constructor takes four of these values from a CustomerModel, so the snapshot
 * and its source can change independently afterwards.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * The customer last dialled, kept by its number until the call result screen reads it.
 */
public class CustomerCacheModel {

    private Long dbId;
    private String cellPhone;
    private String company;
    /**
     * Spelled comAdress to match the CustomerModel accessor it is copied from.
     */
    private String comAdress;
    private String position;

    /**
     * Takes all five fields in declaration order, dbId included.
     */
    public CustomerCacheModel(Long dbId, String cellPhone, String company, String comAdress, String position) {
        this.dbId = dbId;
        this.cellPhone = cellPhone;
        this.company = company;
        this.comAdress = comAdress;
        this.position = position;
    }

    public CustomerCacheModel() {
    }

    /**
     * Leaves dbId null rather than copying the customer's key; a null customer throws
     * NullPointerException at the first getter.
     */
    public CustomerCacheModel(CustomerModel customer) {
        this.cellPhone = customer.getCellPhone();
        this.company = customer.getCompany();
        this.comAdress = customer.getComAdress();
        this.position = customer.getPosition();
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getComAdress() {
        return comAdress;
    }

    public void setComAdress(String comAdress) {
        this.comAdress = comAdress;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
