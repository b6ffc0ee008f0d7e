/*
 * Caches where a call started from in the task list so the call-result page can write back to the
 * right task. Six plain fields, including the dialled customer, are set before the call and read
 * afterwards; nothing here checks or links them.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 从任务列表拨号时缓存的来源信息, 通话结果页据此回写任务
 */
public class TaskCallModel {
    /**
     * Every Integer field here stays null until set, and unboxing an unset one throws a
     * NullPointerException.
     */
    private Integer dataSoure;
    private Integer index;
    private Integer actState;
    /**
     * planSource is a String here but an Integer in Task_Model, so copying it between the two
     * needs an explicit conversion.
     */
    private String planId;
    private String planSource;
    /**
     * The getter returns this same CustomerModel reference, so changes made through it also change
     * the cached object.
     */
    private CustomerModel model;

    public Integer getDataSoure() {
        return dataSoure;
    }

    public void setDataSoure(Integer dataSoure) {
        this.dataSoure = dataSoure;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getActState() {
        return actState;
    }

    public void setActState(Integer actState) {
        this.actState = actState;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanSource() {
        return planSource;
    }

    public void setPlanSource(String planSource) {
        this.planSource = planSource;
    }

    public CustomerModel getModel() {
        return model;
    }

    public void setModel(CustomerModel model) {
        this.model = model;
    }
}
