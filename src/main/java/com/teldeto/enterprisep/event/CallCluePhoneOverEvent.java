package com.teldeto.enterprisep.event;

import com.teldeto.enterprisep.model.bean.CustomerModel;

/**
 * 线索电话通话结果提交完成, 携带结果对应的客户
 */
public class CallCluePhoneOverEvent {

    private CustomerModel customerModel;

    public CallCluePhoneOverEvent(CustomerModel customerModel) {
        this.customerModel = customerModel;
    }

    public CustomerModel getCustomerModel() {
        return customerModel;
    }
}
