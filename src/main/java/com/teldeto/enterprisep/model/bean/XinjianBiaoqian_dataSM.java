package com.teldeto.enterprisep.model.bean;

/**
 * 一个行动标签; commonlyUsed "0" 为自定义标签, 其他为常用标签
 */
public class XinjianBiaoqian_dataSM {
    public String id;
    public String name;
    public String commonlyUsed;
}
