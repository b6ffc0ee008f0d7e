package com.teldeto.enterprisep.event;

/**
 * 客户公司详情已变更, 详情页重新加载
 */
public class RefreshCustomerCompanyDetailEvent {
}
