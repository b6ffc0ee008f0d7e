/*
 * Carries the shared status, code, message and result from BaseResponse, plus a list of
 * ActionMonth_Model entries as its payload.
 */
package com.teldeto.enterprisep.model.bean;

import java.util.List;

public class ActionMonthResponse extends BaseResponse{


    private List<ActionMonth_Model> data;
    public ActionMonthResponse() {
    }
    public List<ActionMonth_Model> getData() {
        return data;
    }

    public void setData(List<ActionMonth_Model> data) {
        this.data = data;
    }

}
