/*
 * Holds the two badge counts for the task screen as nullable Integers.
 */
package com.teldeto.enterprisep.model.bean;

/**
 * 任务红点数
 */
public class TaskState_Model {
    /**
     * Null means the count was never set; unboxing it for display throws.
     */
    private Integer msgCallCount;
    private Integer planNotReadCount;

    public Integer getMsgCallCount() {
        return msgCallCount;
    }

    public void setMsgCallCount(Integer msgCallCount) {
        this.msgCallCount = msgCallCount;
    }

    public Integer getPlanNotReadCount() {
        return planNotReadCount;
    }

    public void setPlanNotReadCount(Integer planNotReadCount) {
        this.planNotReadCount = planNotReadCount;
    }
}
