/*
 * Extends BaseResponse with four payload fields that travel together: a customer list, a list of
 * phone number strings, a boxed total and a primitive time value.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.CustomerModel;

import java.util.List;

/**
 * 客户列表: data 为客户, data1 为已删除的手机号, dataTotal 为总数, serverTime 为服务器时间
 */
public class CustomerResponse extends BaseResponse {
    private List<CustomerModel> data;
    private List<String> data1;
    /**
     * dataTotal is boxed and may be null, while serverTime below is a primitive long that reads 0
     * when never set, so 0 cannot be told apart from an absent value.
     */
    private Integer dataTotal;
    private long serverTime;

    public List<CustomerModel> getData() {
        return data;
    }

    public void setData(List<CustomerModel> data) {
        this.data = data;
    }

    public List<String> getData1() {
        return data1;
    }

    public void setData1(List<String> data1) {
        this.data1 = data1;
    }

    public Integer getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(Integer dataTotal) {
        this.dataTotal = dataTotal;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
