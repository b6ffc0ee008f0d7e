/*
 * Adds a list of CustomerModel as the payload to BaseResponse, so one save can report more than
 * one customer record.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.List;

/**
 * 新增/修改客户, data 为保存后的客户
 */
public class CustomerSaveAndUpdateResponse extends BaseResponse {
    private List<CustomerModel> data;

    public List<CustomerModel> getData() {
        return data;
    }

    public void setData(List<CustomerModel> data) {
        this.data = data;
    }
}
