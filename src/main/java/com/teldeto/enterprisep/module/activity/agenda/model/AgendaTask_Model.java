/*
 * Holds one sales plan record as a mutable bean: plan identity and name, the participating
 * salesperson, cycle and state codes, start, end and creation times, and call counts. Each field
 * is exposed only through a plain getter and setter with no validation or derived values. All
 * counts and codes are primitive int and read 0 until set, while the times are unparsed strings.
 */
package com.teldeto.enterprisep.module.activity.agenda.model;

public class AgendaTask_Model {
    /***
     *系统计划id
     */
    private String  planId;
    /**参与销售名字*/
    private String involveSalerName;
    /**参与人key*/
    private String involveSalerKey; //参与人key
    /**计划名称*/
    private String planName;
    /**计划周期 0为一周  1 为一个月 2为半年*/
    private int  planCycle;
    /**计划关联的线索*/
    private  String planClue;
    /**公司代码*/
    private String companyCode;
    /**计划状态  0进行中 1过期 2废弃 3新建但未开始4参与中   -1 删除*/
    private int planState;
    /**计划开始时间*/
    private String startTime;
    /**计划结束时间*/
    private String endTime;
    /**邀请次数，参加次数，自定义分页查询总条数*/
    private  int callsTotal;
    /**计划是否删除标记 NULL 为计划作废（已删除）*/
    private int isDelete;
    /**我的参与人执行次数*/
    private int callsPersaler;
    /**需要执行的计划次数，由创建者设置*/
    private int needCallNum;

    /**
     * createdTime is declared just below these accessors; its position in the class body has no
     * effect on them.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    //创建计划的时间
    private String createdTime;

    public String getPlanId() {
        return planId;
    }
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getInvolveSalerName() {
        return involveSalerName;
    }

    public void setInvolveSalerName(String involveSalerName) {
        this.involveSalerName = involveSalerName;
    }

    public String getInvolveSalerKey() {
        return involveSalerKey;
    }

    public void setInvolveSalerKey(String involveSalerKey) {
        this.involveSalerKey = involveSalerKey;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * An unset plan cycle reads 0, which the field's codes treat as a one-week cycle.
     */
    public int getPlanCycle() {
        return planCycle;
    }

    public void setPlanCycle(int planCycle) {
        this.planCycle = planCycle;
    }

    public String getPlanClue() {
        return planClue;
    }

    public void setPlanClue(String planClue) {
        this.planClue = planClue;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * An unset planState reads 0, which maps to in progress rather than new (3). A fresh plan
     * meant to be recorded as new must therefore have 3 set explicitly.
     */
    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    /**
     * One field serves as the invite count, the attendance count and a custom paged query's total
     * row count, so its meaning depends on which query filled it.
     */
    public int getCallsTotal() {
        return callsTotal;
    }

    public void setCallsTotal(int callsTotal) {
        this.callsTotal = callsTotal;
    }

    /**
     * isDelete is a primitive int, so it holds 0 by default and cannot hold null.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getCallsPersaler() {
        return callsPersaler;
    }

    public void setCallsPersaler(int callsPersaler) {
        this.callsPersaler = callsPersaler;
    }

    public int getNeedCallNum() {
        return needCallNum;
    }

    public void setNeedCallNum(int needCallNum) {
        this.needCallNum = needCallNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
