/*
 * Wraps a list of Lable_Model entries as the data payload of a BaseResponse; data stays null until
 * setData is called.
 */
package com.teldeto.enterprisep.module.activity.agenda.model;

import com.teldeto.enterprisep.model.bean.BaseResponse;

import java.util.List;

/**
 * 对最外层Response的封装
 */

public class LableResponse extends BaseResponse {
    private List<Lable_Model> data;

    public List<Lable_Model> getData() {
        return data;
    }

    public void setData(List<Lable_Model> data) {
        this.data = data;
    }
}
