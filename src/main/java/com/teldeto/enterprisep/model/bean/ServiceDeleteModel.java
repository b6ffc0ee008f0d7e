/*
 * Pairs one user id with a list of phone numbers. The setter keeps the caller's list object
 * itself, so later changes to that list show up in this request body.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 通知服务端删除联系人缓存的请求体
 */
public class ServiceDeleteModel {
    private String userId;
    private List<String> delCellphone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getDelCellphone() {
        return delCellphone;
    }

    public void setDelCellphone(List<String> delCellphone) {
        this.delCellphone = delCellphone;
    }
}
