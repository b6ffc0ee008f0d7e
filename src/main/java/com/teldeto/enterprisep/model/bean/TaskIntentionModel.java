/*
 * Holds one row of the order-grabbing list: customer identity and company details, the caller's
 * name, two timestamps kept as text, and two nullable numeric codes. Setters store and getters
 * return values unchanged, with no parsing or checks.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 抢单列表的一项
 */
public class TaskIntentionModel {
    private String id;
    private String customerId;
    private String customerName;
    private String customerCompany;
    /**
     * The field and its accessors share the spelling customerPositon, so code reading the position
     * has to call getCustomerPositon.
     */
    private String customerPositon;
    private String callUserName;
    /**
     * Both times are plain strings; nothing here parses them, so sorting or comparing them depends
     * on whatever text format they arrive in.
     */
    private String createTime;
    private String appointTime;
    /**
     * dataFrom and followState are Integer, so either may be null and must be checked before it is
     * unboxed or compared with ==.
     */
    private Integer dataFrom;
    private Integer followState;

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

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public Integer getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(Integer dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Integer getFollowState() {
        return followState;
    }

    public void setFollowState(Integer followState) {
        this.followState = followState;
    }
}
