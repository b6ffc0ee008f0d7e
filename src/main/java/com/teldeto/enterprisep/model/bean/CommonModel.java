/*
 * Wraps one success flag, which stays false unless set to true.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 自定义字段保存的返回
 */
public class CommonModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
