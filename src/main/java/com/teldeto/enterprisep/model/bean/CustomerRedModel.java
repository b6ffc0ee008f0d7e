/*
 * Holds a user id and a list of string ids, read and written only through plain getters and
 * setters, with no checks on null, empty or duplicate ids.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 客户信息修改已读状态的请求体
 */
public class CustomerRedModel {
    private String userId;
    private List<String> ids;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
