/*
 * Carries a day's check-in records as a list of ClockDateDetailsModel; the list may be null when
 * unset.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.ClockDateDetailsModel;

import java.util.List;

/**
 * 某天的打卡记录
 */
public class ClockDateDetailsResponse extends BaseResponse {
    private List<ClockDateDetailsModel> data;

    public List<ClockDateDetailsModel> getData() {
        return data;
    }

    public void setData(List<ClockDateDetailsModel> data) {
        this.data = data;
    }
}
