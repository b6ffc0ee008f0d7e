/*
 * Holds a user's profile: name, avatar address, phone, email, address, major, then company name
 * and company facts. Every field is a String that stays null until set. UserInfo_Model extends
 * this class, so renaming or retyping a field here also changes what that subclass exposes.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 个人资料
 */
public class User_Model {
    private String userRealname;
    /**
     * The avatar location is stored as a plain string; nothing here checks that it is a
     * well-formed address.
     */
    private String userHeaderImgUrl;
    private String userCellphone;
    private String userEmail;
    private String userAddress;
    private String major;
    /**
     * Spelled companyname, all in lower case after "company", so the accessors are getCompanyname
     * and setCompanyname.
     */
    private String companyname;
    /**
     * profession, scope, econKind and legalPerson repeat fields in Task_Clue_Model, but the two
     * classes share no type, so values have to be copied across by hand.
     */
    private String profession;
    private String scope;
    private String econKind;
    private String legalPerson;

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserHeaderImgUrl() {
        return userHeaderImgUrl;
    }

    public void setUserHeaderImgUrl(String userHeaderImgUrl) {
        this.userHeaderImgUrl = userHeaderImgUrl;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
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
}
