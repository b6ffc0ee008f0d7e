package com.teldeto.enterprisep.model.bean;

/**
 * 按公司分组的客户数: gongsi 为公司名, Number 为该公司的客户数
 */
public class CompanyDB {
    public String gongsi;
    public int Number;
}
