package com.teldeto.enterprisep.model.bean;

/**
 * 客户行业报告
 */
public class CustomerIndustryReportModel {
}
