package com.teldeto.enterprisep.model.bean;

import java.util.List;

/**
 * 用户的所有行动标签
 */
public class AllBiaoqianSM extends BaseResponse {
    public List<XinjianBiaoqian_dataSM> data;
}
