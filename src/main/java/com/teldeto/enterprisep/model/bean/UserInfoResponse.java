/*
 * Response type that adds one UserInfo_Model payload, data, to the fields BaseResponse carries.
 */
package com.teldeto.enterprisep.model.bean;

public class UserInfoResponse extends BaseResponse {
    private UserInfo_Model data;

    public UserInfo_Model getData() {
        return data;
    }

    public void setData(UserInfo_Model data) {
        this.data = data;
    }
}
