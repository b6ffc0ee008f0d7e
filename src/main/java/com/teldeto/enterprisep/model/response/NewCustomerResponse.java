/*
 * Adds a list of CustomerModel to BaseResponse as its only payload, the same shape as the list in
 * CustomerSaveAndUpdateResponse.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.List;

/**
 * 统计页的客户列表
 */
public class NewCustomerResponse extends BaseResponse {
    private List<CustomerModel> data;

    public List<CustomerModel> getData() {
        return data;
    }

    public void setData(List<CustomerModel> data) {
        this.data = data;
    }
}
