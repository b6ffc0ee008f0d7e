/*
 * Each instance is one id, company code and progress triple; progress is a boxed Integer, so it
 * stays null unless setProgress is called.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 批量修改客户销售进度的请求项
 */
public class ProgressModel {
    private String id;
    private String companyCode;
    private Integer progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }
}
