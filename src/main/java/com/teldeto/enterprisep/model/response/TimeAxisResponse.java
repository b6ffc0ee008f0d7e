/*
 * Adds a list of TimeAxisModel entries to BaseResponse; the list keeps whatever order it was set
 * with, as nothing here sorts it.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.TimeAxisModel;

import java.util.List;

/**
 * 客户时间轴
 */
public class TimeAxisResponse extends BaseResponse {
    private List<TimeAxisModel> data;

    public List<TimeAxisModel> getData() {
        return data;
    }

    public void setData(List<TimeAxisModel> data) {
        this.data = data;
    }
}
