package com.teldeto.enterprisep.model.bean;

/**
 * 新建标签的返回, result 0 为成功, data 为新标签
 */
public class XinjianBiaoqianSM extends BaseResponse {
    public XinjianBiaoqian_dataSM data;
}
