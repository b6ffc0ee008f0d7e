/*
 * Adds two payload fields to BaseResponse: a boxed Integer count that may be null, and a time kept
 * as an unparsed String.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 未读消息数: data 为数量, data1 为服务器时间
 */
public class MessageCountResponse extends BaseResponse {
    private Integer data;
    private String data1;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }
}
