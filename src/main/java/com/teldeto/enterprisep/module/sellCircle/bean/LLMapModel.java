/*
 * Holds one place for the map page: a title, a time, a location text, the coordinates as strings,
 * and a selected flag that LLMapActivity sets.
 */
package com.teldeto.enterprisep.module.sellCircle.bean;

/**
 * 地图页的一个地点
 */
public class LLMapModel {
    private String title;
    private String time;
    private String location;
    /**
     * Stored as text. LLMapActivity parses the coordinates with Double.parseDouble and compares
     * them as strings.
     */
    private String latitude;
    private String longitude;
    /**
     * False until LLMapActivity sets it for the passed record or a tapped row.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
