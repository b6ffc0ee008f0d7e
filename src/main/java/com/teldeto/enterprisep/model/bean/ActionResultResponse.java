/*
 * Adds two independent payload fields to the BaseResponse status fields: a plain string in data
 * and a structured ActionResult_Model in data1. Setting one leaves the other untouched.
 */
package com.teldeto.enterprisep.model.bean;

public class ActionResultResponse extends BaseResponse{
    private String data;
    private ActionResult_Model data1;

    public ActionResultResponse() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ActionResult_Model getData1() {
        return data1;
    }

    public void setData1(ActionResult_Model data1) {
        this.data1 = data1;
    }
}
