package com.teldeto.enterprisep.module.wechat.model;

import java.util.List;

/**
 * 客户可绑定的微信好友列表
 */
public class WeChatFriendsVM {
    private String code;
    private String message;
    private List<WeChatDataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<WeChatDataBean> getData() {
        return data;
    }

    public static class WeChatDataBean {
        private String wechatAlias;
        private String friendAlias;
        private String friendName;
        private String friendRemark;
        private String friendImg;
        private String isBinding;
        private int selected;

        public String getWechatAlias() {
            return wechatAlias;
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

        public String getIsBinding() {
            return isBinding;
        }

        public void setIsBinding(String isBinding) {
            this.isBinding = isBinding;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
