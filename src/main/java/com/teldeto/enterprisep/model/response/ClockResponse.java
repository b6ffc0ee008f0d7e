/*
 * Carries what the check-in screen needs before clocking in: data holds the attendance settings
 * and data1 holds the button state, and the two are set and read independently.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.ClockDetailModel;
import com.teldeto.enterprisep.model.bean.ClockStateModel;

/**
 * 打卡准备: data 为考勤设置, data1 为打卡按钮状态
 */
public class ClockResponse extends BaseResponse {
    private ClockDetailModel data;
    private ClockStateModel data1;

    public ClockDetailModel getData() {
        return data;
    }

    public void setData(ClockDetailModel data) {
        this.data = data;
    }

    public ClockStateModel getData1() {
        return data1;
    }

    public void setData1(ClockStateModel data1) {
        this.data1 = data1;
    }
}
