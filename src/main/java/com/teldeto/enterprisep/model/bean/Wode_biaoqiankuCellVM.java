/*
 * Holds one tag of the tag library as public id and name fields.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 标签库中的一个标签
 */
public class Wode_biaoqiankuCellVM {
    public String id;
    public String name;

    public Wode_biaoqiankuCellVM() {
    }

    /**
     * Copies only id and name, leaving commonlyUsed behind; passing null throws a
     * NullPointerException.
     */
    public Wode_biaoqiankuCellVM(XinjianBiaoqian_dataSM data) {
        this.id = data.id;
        this.name = data.name;
    }
}
