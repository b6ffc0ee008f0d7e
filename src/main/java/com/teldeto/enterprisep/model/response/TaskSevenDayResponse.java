/*
 * Adds a flat list of Task_Model to BaseResponse, with no paging fields, unlike the task page
 * responses.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.Task_Model;

import java.util.List;

/**
 * 近七天的任务
 */
public class TaskSevenDayResponse extends BaseResponse {
    private List<Task_Model> data;

    public List<Task_Model> getData() {
        return data;
    }

    public void setData(List<Task_Model> data) {
        this.data = data;
    }
}
