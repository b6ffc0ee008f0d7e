package com.teldeto.enterprisep.model.bean;

/**
 * 名片模板的一张背景图: resid 为图片资源, isSelect 为是否选中
 */
public class Cardbg_Modle {
    public int resid;
    public boolean isSelect;
}
