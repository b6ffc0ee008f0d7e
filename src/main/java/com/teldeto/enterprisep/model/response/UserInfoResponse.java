/*
 * Adds one User_Model as the payload to BaseResponse, null until setData is called.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.User_Model;

/**
 * 个人资料
 */
public class UserInfoResponse extends BaseResponse {
    private User_Model data;

    public User_Model getData() {
        return data;
    }

    public void setData(User_Model data) {
        this.data = data;
    }
}
