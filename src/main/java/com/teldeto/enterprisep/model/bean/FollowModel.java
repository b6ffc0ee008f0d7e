/*
 * Carries one customer id for a follow request; the id stays null until setId is called.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 设置客户关注的请求项
 */
public class FollowModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
