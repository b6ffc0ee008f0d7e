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

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<WeChatDataBean> getData() {
        return data;
    }

    public void setData(List<WeChatDataBean> data) {
        this.data = data;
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

        public void setWechatAlias(String wechatAlias) {
            this.wechatAlias = wechatAlias;
        }

        public String getFriendAlias() {
            return friendAlias;
        }

        public void setFriendAlias(String friendAlias) {
            this.friendAlias = friendAlias;
        }

        public String getFriendName() {
            return friendName;
        }

        public void setFriendName(String friendName) {
            this.friendName = friendName;
        }

        public String getFriendRemark() {
            return friendRemark;
        }

        public void setFriendRemark(String friendRemark) {
            this.friendRemark = friendRemark;
        }

        public String getFriendImg() {
            return friendImg;
        }

        public void setFriendImg(String friendImg) {
            this.friendImg = friendImg;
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
