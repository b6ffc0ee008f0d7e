/*
 * Holds one custom field entry as plain getters and setters; v is the only multi-valued member, a
 * list of strings stored and returned as given.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 客户详情中展示的一个自定义字段: fn 名称, v 值, t 附加文字
 */
public class CustomerValuesModel {
    private String id;
    private String fn;
    private String t;
    /**
     * Stays null until set; nothing here turns a missing list into an empty one.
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

    public List<String> getV() {
        return v;
    }

    public void setV(List<String> v) {
        this.v = v;
    }
}
