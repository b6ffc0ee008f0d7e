package com.teldeto.enterprisep.module.wechat.model;

/**
 * 绑定微信好友到客户的提交数据
 */
public class WeChatDataSM {
    private String planCustomerId;
    private String phone;
    private String wechatAlias;
    private String friendAlias;
    private String friendName;
    private String friendRemark;

    public void setPlanCustomerId(String planCustomerId) {
        this.planCustomerId = planCustomerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWechatAlias(String wechatAlias) {
        this.wechatAlias = wechatAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }
}
