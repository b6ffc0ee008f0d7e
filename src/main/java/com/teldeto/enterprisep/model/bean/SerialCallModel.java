/*
 * Holds one row of a serial-call list: the customer's contact details, the plan key and plan
 * customer id it belongs to, and result fields such as the call action id, result tip, call
 * length, remark, booking time, progress, and recording path and name. A row can be built from a
 * CustomerModel, through the full constructor that sets every field, or empty and then filled by
 * setters. The Long id is this row's own key, not the customer's id, which goes into
 * planCustomerId.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * One number of a serial call (连续外呼) list and the result of its call.
 */
public class SerialCallModel {

    /**
     * Boxed Long, left null by both the no-arg constructor and the CustomerModel constructor.
     */
    private Long id;
    /**
     * Primitive int, so it reads 0 unless set; the CustomerModel constructor does not set it.
     */
    private int dataType;
    private String planCustomerId;
    private String planKey;
    private String customerName;
    private String cellPhone;
    private String company;
    private String comAdress;
    private String position;
    private String callActionId;
    /**
     * tipType, callSeconds and progress are boxed Integers that stay null until set, so unboxing
     * any of them before that throws NullPointerException.
     */
    private Integer tipType;
    private String tipName;
    private Integer callSeconds;
    private String remark;
    private String bookingTime;
    private Integer progress;
    private String recordPath;
    private String recordName;
    /**
     * Primitive int, so a new row reads 0 until setCallState is called.
     */
    private int callState;
    /**
     * The no-arg and CustomerModel constructors keep this initial true; only the full constructor
     * can start a row with it false.
     */
    private boolean selected = true;//列表打开时全部选中("取消全选")

    /**
     * Takes all twenty fields in declaration order; many neighbouring parameters are Strings, so
     * swapping two of them compiles but stores the values in the wrong fields.
     */
    public SerialCallModel(Long id, int dataType, String planCustomerId, String planKey, String customerName, String cellPhone, String company, String comAdress, String position, String callActionId, Integer tipType, String tipName, Integer callSeconds, String remark, String bookingTime, Integer progress, String recordPath, String recordName, int callState, boolean selected) {
        this.id = id;
        this.dataType = dataType;
        this.planCustomerId = planCustomerId;
        this.planKey = planKey;
        this.customerName = customerName;
        this.cellPhone = cellPhone;
        this.company = company;
        this.comAdress = comAdress;
        this.position = position;
        this.callActionId = callActionId;
        this.tipType = tipType;
        this.tipName = tipName;
        this.callSeconds = callSeconds;
        this.remark = remark;
        this.bookingTime = bookingTime;
        this.progress = progress;
        this.recordPath = recordPath;
        this.recordName = recordName;
        this.callState = callState;
        this.selected = selected;
    }

    /**
     * Leaves selected true from its initializer, every object field null, and dataType and
     * callState at 0.
     */
    public SerialCallModel() {
    }

    /**
     * A customer from the local list: its id becomes the planCustomerId.
     */
    public SerialCallModel(CustomerModel customer) {
        // Copies only six contact fields; id, dataType, planKey and every result field stay unset
        // and selected stays true. A null customer throws NullPointerException at this first call.
        this.planCustomerId = customer.getId();
        this.customerName = customer.getCustomerName();
        this.cellPhone = customer.getCellPhone();
        this.company = customer.getCompany();
        this.comAdress = customer.getComAdress();
        this.position = customer.getPosition();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPlanCustomerId() {
        return planCustomerId;
    }

    public void setPlanCustomerId(String planCustomerId) {
        this.planCustomerId = planCustomerId;
    }

    public String getPlanKey() {
        return planKey;
    }

    public void setPlanKey(String planKey) {
        this.planKey = planKey;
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

    /**
     * Spelled comAdress to match CustomerModel.getComAdress, whose value the CustomerModel
     * constructor copies into this field.
     */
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

    public String getCallActionId() {
        return callActionId;
    }

    public void setCallActionId(String callActionId) {
        this.callActionId = callActionId;
    }

    public Integer getTipType() {
        return tipType;
    }

    public void setTipType(Integer tipType) {
        this.tipType = tipType;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public Integer getCallSeconds() {
        return callSeconds;
    }

    public void setCallSeconds(Integer callSeconds) {
        this.callSeconds = callSeconds;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
