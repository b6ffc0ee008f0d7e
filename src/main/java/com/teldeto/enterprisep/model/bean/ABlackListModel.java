/*
 * Holds one blacklist record as six values. They are set all at once by the six-argument
 * constructor, or one by one through setters after the empty constructor, which leaves every field
 * null.
 */
package com.teldeto.enterprisep.model.bean;

public class ABlackListModel {
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String abid;
    Integer bid;
    String web_code;
    String location_code;
    String number;
    String type;


    public ABlackListModel(String abid, Integer bid, String web_code, String location_code, String number, String type) {
        this.abid = abid;
        this.bid = bid;
        this.web_code = web_code;
        this.location_code = location_code;
        this.number = number;
        this.type = type;
    }

    public ABlackListModel() {
        super();
    }

    public String getAbid() {
        return abid;
    }

    public void setAbid(String abid) {
        this.abid = abid;
    }

    /**
     * Returns the boxed value, so it is null until a constructor or setBid supplies one.
     */
    public Integer getBid() {
        return bid;
    }

    public void setBid(Integer bid) {
        this.bid = bid;
    }

    public String getWeb_code() {
        return web_code;
    }

    public void setWeb_code(String web_code) {
        this.web_code = web_code;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
