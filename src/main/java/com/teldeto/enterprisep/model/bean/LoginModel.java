/*
 * Holds the session token, profile strings and a latitude/longitude pair for one user record. It
 * can be built in one step by the sixteen-argument constructor, or built empty and filled through
 * the setters; neither path checks the values it stores. dbId is a Long key kept separate from the
 * string id. Every field is an object type, so any of them may be null.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * The signed-in user (one row). id and token go into every request's headers.
 */
public class LoginModel {

    /**
     * Boxed, so it stays null when the no-arg constructor is used; it is a different value from id
     * and nothing here keeps the two in step.
     */
    private Long dbId;
    private String id;
    private String token;
    private String name;
    private String phone;
    private String password;
    private String company;
    private String companyname;
    private String headUrl;
    private String major;
    private String userRealname;
    private String userCellphone;
    /**
     * Kept as a plain string; this class neither parses it nor limits the values it may take.
     */
    private String bindState;
    private String xiaobao;
    /**
     * Boxed Double, so assigning a null latitude to a primitive double throws
     * NullPointerException; check for null before unboxing.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Takes all sixteen fields in declaration order. The thirteen String arguments from id to
     * xiaobao sit side by side, so swapping two of them still compiles but stores each value in
     * the wrong field.
     */
    public LoginModel(Long dbId, String id, String token, String name, String phone, String password, String company, String companyname, String headUrl, String major, String userRealname, String userCellphone, String bindState, String xiaobao, Double latitude, Double longitude) {
        this.dbId = dbId;
        this.id = id;
        this.token = token;
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.company = company;
        this.companyname = companyname;
        this.headUrl = headUrl;
        this.major = major;
        this.userRealname = userRealname;
        this.userCellphone = userCellphone;
        this.bindState = bindState;
        this.xiaobao = xiaobao;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves every field null; the setters then fill them one at a time.
     */
    public LoginModel() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public String getBindState() {
        return bindState;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public String getXiaobao() {
        return xiaobao;
    }

    public void setXiaobao(String xiaobao) {
        this.xiaobao = xiaobao;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * latitude and longitude are independent fields, and nothing here stops one from holding a
     * value while the other is null.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

}
