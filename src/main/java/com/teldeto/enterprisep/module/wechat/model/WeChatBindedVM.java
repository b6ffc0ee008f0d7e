package com.teldeto.enterprisep.module.wechat.model;

import java.util.List;

/**
 * 客户已绑定的微信好友
 */
public class WeChatBindedVM {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bdId;
        private String friendAlias;
        private String friendName;
        private String friendRemark;
        private String friendImg;

        public String getBdId() {
            return bdId;
        }

        public String getFriendAlias() {
            return friendAlias;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getFriendRemark() {
            return friendRemark;
        }

        public String getFriendImg() {
            return friendImg;
        }
    }
}
