/*
 * Adds a list of QixinCompany_Model to BaseResponse, the list counterpart of the single DataBean
 * in QiXinByCompanyResponse.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.QixinCompany_Model;

import java.util.List;

/**
 * 按关键字查询的公司列表
 */
public class QiXinCompanyListResponse extends BaseResponse {
    private List<QixinCompany_Model> data;

    public List<QixinCompany_Model> getData() {
        return data;
    }

    public void setData(List<QixinCompany_Model> data) {
        this.data = data;
    }
}
