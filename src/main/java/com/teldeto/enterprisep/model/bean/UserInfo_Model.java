/*
 * Extends User_Model with two extra text fields, duty and registered capital; every profile field
 * is inherited unchanged.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 个人资料, 另带职务和注册资本
 */
public class UserInfo_Model extends User_Model {
    private String duty;
    /**
     * Kept as text, like its counterpart in Task_Clue_Model, which is a separate field of an
     * unrelated class.
     */
    private String registedCapital;

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getRegistedCapital() {
        return registedCapital;
    }

    public void setRegistedCapital(String registedCapital) {
        this.registedCapital = registedCapital;
    }
}
