package com.teldeto.enterprisep.module.shipin.bean;

/**
 * 视频会议登录：data 为会议帐号，data1 为它的签名
 */
public class MettingLoginVM {
    private String code;
    private String data;
    private String data1;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getData1() {
        return data1;
    }
}
