/*
 * Copies the name and number from a CompanyDB; the two public sort fields start null and stay null
 * until a caller sets them directly.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 企业列表的一项, 由 CompanyDB 生成; NameSort 为首字母, NameSecondSort 为全拼
 */
public class Enterprise {
    public String gongsi;
    public int Number;
    public String NameSort;
    public String NameSecondSort;

    public Enterprise(CompanyDB companyDB) {
        this.gongsi = companyDB.gongsi;
        this.Number = companyDB.Number;
    }

    public String getGongsi() {
        return gongsi;
    }
}
