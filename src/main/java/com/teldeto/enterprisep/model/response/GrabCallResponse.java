/*
 * Adds one String payload to BaseResponse; the id is kept as text and never parsed into a number.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 抢单拨号, data 为通话行为 id
 */
public class GrabCallResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
