/*
 * Carries the dates of a month that have check-ins as a list of ClockDateModel, which may be null.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.ClockDateModel;

import java.util.List;

/**
 * 某月有打卡记录的日期
 */
public class ClockDateResponse extends BaseResponse {
    private List<ClockDateModel> data;

    public List<ClockDateModel> getData() {
        return data;
    }

    public void setData(List<ClockDateModel> data) {
        this.data = data;
    }
}
