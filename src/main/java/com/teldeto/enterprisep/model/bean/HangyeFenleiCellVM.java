/*
 * Holds one sub-category's name, a selected flag that starts false, and the separator flag, which
 * is fixed when the object is built.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 行业的一个二级分类
 */
public class HangyeFenleiCellVM {
    public String fenleiName;
    /** 是否选中 */
    public boolean isChosed;
    /** 是否显示分隔线 */
    public boolean isShowView;

    public HangyeFenleiCellVM(String fenleiName, boolean isShowView) {
        this.fenleiName = fenleiName;
        this.isShowView = isShowView;
    }
}
