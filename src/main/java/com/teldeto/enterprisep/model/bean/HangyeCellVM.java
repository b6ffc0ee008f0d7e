/*
 * Holds one top-level industry row: its name, an expanded flag that starts false, and a
 * sub-category list that starts empty rather than null.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.ArrayList;

/**
 * 行业的一级分类和它的二级分类
 */
public class HangyeCellVM {
    public String name;
    /** 是否展开 */
    public boolean isChosed;
    public ArrayList<HangyeFenleiCellVM> fenleiList = new ArrayList<>();

    public HangyeCellVM(String name) {
        this.name = name;
    }
}
