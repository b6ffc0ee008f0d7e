/*
 * Adds a single boxed Integer payload to BaseResponse; it stays null until set, so unboxing it
 * needs a null check first.
 */
package com.teldeto.enterprisep.model.response;

/**
 * data 为一个数 (如预约客户数)
 */
public class CommonIntResponse extends BaseResponse {
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
