/*
 * Holds a customer's detail record in two groups: the contact person's name, phone, company, major
 * and email, then company facts such as address, economic kind, legal person, industry, registered
 * capital and business scope. Every field is a String that stays null until set, and the accessors
 * store and return values unchanged.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 客户详情
 */
public class Task_Clue_Model {
    /**
     * The clueEntry fields describe the contact person; the fields after them describe the
     * company.
     */
    private String clueEntryName;
    private String clueEntryCellphone;
    private String clueEntryComName;
    private String clueEntryMajor;
    private String clueEntryEmail;
    /**
     * profession, scope, econKind, legalPerson and registedCapital also appear in User_Model and
     * UserInfo_Model, but these are separate copies with no shared type, so a change to one class
     * is not seen by the others.
     */
    private String comAddress;
    private String econKind;
    private String legalPerson;
    private String profession;
    /**
     * Registered capital is kept as text, so any arithmetic or sorting on it needs the caller to
     * parse it first.
     */
    private String registedCapital;
    private String scope;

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

    public String getEconKind() {
        return econKind;
    }

    public void setEconKind(String econKind) {
        this.econKind = econKind;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRegistedCapital() {
        return registedCapital;
    }

    public void setRegistedCapital(String registedCapital) {
        this.registedCapital = registedCapital;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
