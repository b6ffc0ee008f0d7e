/*
 * Holds one city entry: a name, a separate sort key string and a latitude/longitude pair, each
 * read and written through plain accessors with no checks or conversion.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 城市列表的一项
 */
public class CityModel {
    private String cityName;
    private String nameSort;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
