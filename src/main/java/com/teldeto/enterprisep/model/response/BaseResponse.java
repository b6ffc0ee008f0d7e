/*
 * Adds read-only getters for code and message, which are fields inherited from the bean
 * BaseResponse; there are no setters here.
 */
package com.teldeto.enterprisep.model.response;

/**
 * 响应公共字段的读取方法；字段沿用 model.bean.BaseResponse
 */
public class BaseResponse extends com.teldeto.enterprisep.model.bean.BaseResponse {

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
