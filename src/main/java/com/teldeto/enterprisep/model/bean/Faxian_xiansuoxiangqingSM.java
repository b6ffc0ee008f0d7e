/*
 * Adds one public field, data, holding a Faxian_xiansuoxiangqing_dataSM next to the inherited
 * response fields.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 线索详情的返回
 */
public class Faxian_xiansuoxiangqingSM extends BaseResponse {
    public Faxian_xiansuoxiangqing_dataSM data;
}
