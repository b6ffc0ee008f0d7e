/*
 * Exposes the inherited code and message fields of BaseResponse through read-only getters.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 标记线索不感兴趣的返回, result 0 为成功
 */
public class Faxian_goumaixiansuoSM extends BaseResponse {

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
