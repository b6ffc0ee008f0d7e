/*
 * Carries one check-in's details: data holds the record as a ClockDateDetailsModel, the same type
 * the day list uses, and data1 holds its photos as a list.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.ClockAloneDetailsOtherModel;
import com.teldeto.enterprisep.model.bean.ClockDateDetailsModel;

import java.util.List;

/**
 * 单条打卡详情: data 为打卡记录, data1 为照片
 */
public class ClockAloneDetailsResponse extends BaseResponse {
    private ClockDateDetailsModel data;
    /**
     * The getter returns the stored list, which may be null when no photos were set.
     */
    private List<ClockAloneDetailsOtherModel> data1;

    public ClockDateDetailsModel getData() {
        return data;
    }

    public void setData(ClockDateDetailsModel data) {
        this.data = data;
    }

    public List<ClockAloneDetailsOtherModel> getData1() {
        return data1;
    }

    public void setData1(List<ClockAloneDetailsOtherModel> data1) {
        this.data1 = data1;
    }
}
