package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.TaskIntentionModel;

import java.util.List;

/**
 * 抢单列表
 */
public class TaskIntentionResponse extends BaseResponse {
    private List<TaskIntentionModel> data;

    public List<TaskIntentionModel> getData() {
        return data;
    }

    public void setData(List<TaskIntentionModel> data) {
        this.data = data;
    }
}
