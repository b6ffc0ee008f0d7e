/*
 * Carries one lead's detail as a CustomerModel in data, which is null until set.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * 线索详情
 */
public class ClueDetailsResponse extends BaseResponse {
    private CustomerModel data;

    public CustomerModel getData() {
        return data;
    }

    public void setData(CustomerModel data) {
        this.data = data;
    }
}
