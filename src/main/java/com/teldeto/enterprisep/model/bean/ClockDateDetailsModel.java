/*
 * Holds one clock-in record as flat fields: an id, an int record type, a creation time string, a
 * short and a full address, a description and a coordinate pair. Every field is read and written
 * only through its getter and setter, with no checks or conversion.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 一条打卡记录 (某天的记录列表和单条打卡详情)
 */
public class ClockDateDetailsModel {
    private String id;
    /**
     * Primitive int, so an unset record type reads as 0.
     */
    private int recordType;
    private String createTime;
    private String shortAddress;
    private String recordAddress;
    private String recordDesc;
    /**
     * Boxed Doubles, so a missing coordinate stays null; unboxing it into a double throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getRecordAddress() {
        return recordAddress;
    }

    public void setRecordAddress(String recordAddress) {
        this.recordAddress = recordAddress;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public Double getLatitude() {
        return latitude;
    }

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
