/*
 * Carries its own record id alongside the customer's id, name, company and position, all as plain
 * strings. Only the implicit no-arg constructor exists, so all five fields start null until they
 * are set.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 抢单历史的一条记录
 */
public class PoolHistoryModel {
    /**
     * Separate from customerId: this identifies the history entry itself, not the customer.
     */
    private String id;
    private String customerId;
    private String customerName;
    private String customerCompany;
    private String customerPositon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCustomerCompany() {
        return customerCompany;
    }

    public void setCustomerCompany(String customerCompany) {
        this.customerCompany = customerCompany;
    }

    public String getCustomerPositon() {
        return customerPositon;
    }

    public void setCustomerPositon(String customerPositon) {
        this.customerPositon = customerPositon;
    }
}
