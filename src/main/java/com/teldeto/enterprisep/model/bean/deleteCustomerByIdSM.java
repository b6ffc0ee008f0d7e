package com.teldeto.enterprisep.model.bean;

/**
 * 删除/排序标签的返回, result 0 为成功
 */
public class deleteCustomerByIdSM extends BaseResponse {
}
