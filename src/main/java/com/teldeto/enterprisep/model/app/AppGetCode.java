package com.teldeto.enterprisep.model.app;

/**
 * usercenter/ycode 发送/校验验证码的返回, code "200" 为成功
 */
public class AppGetCode {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
