package com.teldeto.enterprisep.module.shipin.bean;

import java.util.List;

/**
 * 按会议帐号查到的用户
 */
public class VideoDataVM {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
