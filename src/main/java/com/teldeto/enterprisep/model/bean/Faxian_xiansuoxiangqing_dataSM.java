/*
 * Holds clue contact and company details as plain getters and setters. Every field is a String,
 * including createTime, employeesNum and registedCapital, so callers that need numbers or dates
 * must parse them, and any field may be null.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 线索详情
 */
public class Faxian_xiansuoxiangqing_dataSM {
    /**
     * The first five fields describe the contact person: name, cellphone, company name, major and
     * email.
     */
    private String clueEntryName;
    private String clueEntryCellphone;
    private String clueEntryComName;
    private String clueEntryMajor;
    private String clueEntryEmail;
    /**
     * The remaining fields describe the company itself, with no validation or formatting applied.
     */
    private String comAddress;
    private String comInfo;
    private String comType;
    /**
     * Kept as text, so no date format is checked or enforced here.
     */
    private String createTime;
    /**
     * Text rather than an int, so a value such as a range or an empty string can be stored without
     * conversion.
     */
    private String employeesNum;
    private String legalPerson;
    private String mainIndustry;
    private String mainProduce;
    /**
     * The field name is spelled registedCapital; its getter and setter use the same spelling.
     */
    private String registedCapital;

    public String getClueEntryName() {
        return clueEntryName;
    }

    public void setClueEntryName(String clueEntryName) {
        this.clueEntryName = clueEntryName;
    }

    public String getClueEntryCellphone() {
        return clueEntryCellphone;
    }

    public void setClueEntryCellphone(String clueEntryCellphone) {
        this.clueEntryCellphone = clueEntryCellphone;
    }

    public String getClueEntryComName() {
        return clueEntryComName;
    }

    public void setClueEntryComName(String clueEntryComName) {
        this.clueEntryComName = clueEntryComName;
    }

    public String getClueEntryMajor() {
        return clueEntryMajor;
    }

    public void setClueEntryMajor(String clueEntryMajor) {
        this.clueEntryMajor = clueEntryMajor;
    }

    public String getClueEntryEmail() {
        return clueEntryEmail;
    }

    public void setClueEntryEmail(String clueEntryEmail) {
        this.clueEntryEmail = clueEntryEmail;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getComInfo() {
        return comInfo;
    }

    public void setComInfo(String comInfo) {
        this.comInfo = comInfo;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmployeesNum() {
        return employeesNum;
    }

    public void setEmployeesNum(String employeesNum) {
        this.employeesNum = employeesNum;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getMainIndustry() {
        return mainIndustry;
    }

    public void setMainIndustry(String mainIndustry) {
        this.mainIndustry = mainIndustry;
    }

    public String getMainProduce() {
        return mainProduce;
    }

    public void setMainProduce(String mainProduce) {
        this.mainProduce = mainProduce;
    }

    /**
     * Returns the stored text as is; no parsing into a number happens here.
     */
    public String getRegistedCapital() {
        return registedCapital;
    }

    public void setRegistedCapital(String registedCapital) {
        this.registedCapital = registedCapital;
    }
}
