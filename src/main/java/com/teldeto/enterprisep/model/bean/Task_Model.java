/*
 * Holds one row of the task or appointment-customer list: the task and plan identifiers, a read
 * flag, customer contact details and the booking time. Values pass through the setters and getters
 * unchanged, and nothing here validates them.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 任务/预约客户列表的一项
 */
public class Task_Model {
    private String id;
    private String planId;
    private String planName;
    /**
     * Nullable Integer here, while TaskCallModel holds planSource as a String, so moving it
     * between the two needs an explicit conversion.
     */
    private Integer planSource;
    /**
     * A primitive int, so a row whose flag was never set reads as 0; you cannot tell "unset" apart
     * from 0 the way the nullable fields allow.
     */
    private int isRead;
    private String customerName;
    private String cellPhone;
    private String company;
    /**
     * The field and accessors are spelled comAdress, so callers must use getComAdress and
     * setComAdress.
     */
    private String comAdress;
    private String position;
    /**
     * Booking time is plain text; nothing here parses it or checks its format.
     */
    private String bookingTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Integer getPlanSource() {
        return planSource;
    }

    public void setPlanSource(Integer planSource) {
        this.planSource = planSource;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }
}
