/*
 * Adds only data1, a TaskState_Model, to BaseResponse; it declares no data field of its own.
 */
package com.teldeto.enterprisep.model.response;

import com.teldeto.enterprisep.model.bean.TaskState_Model;

/**
 * 任务状态, data1 为红点数
 */
public class TaskStateResponse extends BaseResponse {
    private TaskState_Model data1;

    public TaskState_Model getData1() {
        return data1;
    }

    public void setData1(TaskState_Model data1) {
        this.data1 = data1;
    }
}
