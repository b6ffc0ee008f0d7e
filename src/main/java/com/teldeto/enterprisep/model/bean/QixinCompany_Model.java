/*
 * Holds only the company's name, which stays null until setName is called.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 企业查询的一个公司
 */
public class QixinCompany_Model {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
