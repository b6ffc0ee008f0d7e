/*
 * Holds one custom field value from a customer's customValues: three strings, an int and a list of
 * strings. The accessors pass values through unchanged.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 客户 customValues 中的一个自定义字段值
 */
public class ZfyModel {
    private String id;
    private String fn;
    private String t;
    /**
     * A primitive int, so an entry without this value reads as 0.
     */
    private int type;
    /**
     * The getter returns the stored list itself; changes made through it change this object.
     */
    private List<String> v;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getV() {
        return v;
    }

    public void setV(List<String> v) {
        this.v = v;
    }
}
