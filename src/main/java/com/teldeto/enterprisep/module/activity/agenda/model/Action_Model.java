/*
 * Holds one action (visit plan) record as a mutable bean: identifiers, reminder and creation
 * times, the linked clue or customer's contact details, execution and close states, repeat
 * settings and a few fields used only for querying. Each field is read and written only through
 * its own getter and setter. There is no validation, conversion or cross-field logic, so the
 * values carry whatever codes the caller stores. Numeric status flags are primitive int and read 0
 * until set, while repeatType is a nullable Integer.
 */
package com.teldeto.enterprisep.module.activity.agenda.model;

/**
 * 该类作用此行为表的存储类，用来记录行为表的每一层信息
 *
 */

public class Action_Model {
    /**行为的系统ID*/
    private String actionId;
    /**
     * Kept apart from actionCustomerId: each has its own accessor pair, and setting one leaves the
     * other untouched.
     */
    private String customerId;
    /**拜访计划名字*/
    private String actionPlanName;
    /**拜访计划的开始提醒时间*/
    private String actionTipTime;
    /**拜访计划的执行类型判断是哪一个组提出的，01个人，04产品组,02部门*/
    private String actionPlanType;
    /**拜访计划的开始时间*/
    private String createTime;
    /**线索/客户名字*/
    private String clueEntryName;
    /**线索/客户电话*/
    private String clueEntryCellphone;
    /**线索/客户公司名字*/
    private String clueEntryComName;
    /**关联专业*/
    private String clueEntryMajor;
    /**执行状态 01或者为null即为待执行 02为已关闭  03为继续跟进 04为已提醒*/
    private String actionCloseType;
    /**执行状态 对应的意向标签名称*/
    private String actionCloseName;
    /**行为状态 0 待执行 1 进行中  -1未执行  2 已执行*/
    private int processStatus;
    /**后三条数据属性字段*/
    private String actionProp;
    /**查询数据使用这个字段，可以判定这条数据是几个月几日几时几分*/
    private String todaytiptime;
    /**查询数据根据排序方式*/
    private String pagination;
    /**查询数据状态的*/
    private String tipStatus;
    /**
     * isRepeat  是否重复计划  0 非重复 1重复
     */
    private int isRepeat;
    /**重复类型   0 按周重复 1按月重复  2按年重复*/
    private Integer repeatType;

    /**计划的行为编号*/
    private String actionRepeatId;
    /**代表在列表中显示是否有红色感叹号  0 没有显示 1 是有显示，我们用于在此是线索联接*/
    private String tag;

    /**标签的名字*/
    private String tagType;

    /**判断这个计划是否是 艾宾浩斯的坐标  1是艾宾浩斯  0不是*/
    private int ebbinghausFlag;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    /**
     * Reads actionCustomerId, which is declared below these accessors; Java resolves fields
     * regardless of declaration order.
     */
    public String getActionCustomerId()
    {
        return actionCustomerId;
    }

    public void setActionCustomerId(String actionCustomerId)
    {
        this.actionCustomerId = actionCustomerId;
    }

    /**客户id*/
    private String actionCustomerId;

    public String getActionPlanType() {
        return actionPlanType;
    }

    public void setActionPlanType(String actionPlanType) {
        this.actionPlanType = actionPlanType;
    }

    public String getActionRepeatId() {
        return actionRepeatId;
    }

    public void setActionRepeatId(String actionRepeatId) {
        this.actionRepeatId = actionRepeatId;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw close code. By the field's codes, both null and 01 mean pending, so a
     * pending check must treat null the same as the 01 string.
     */
    public String getActionCloseType() {
        return actionCloseType;
    }

    public void setActionCloseType(String actionCloseType) {
        this.actionCloseType = actionCloseType;
    }

    /**
     * Because processStatus is a primitive int, an object whose status was never set returns 0,
     * which the field's codes read as pending rather than unknown.
     */
    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionPlanName() {
        return actionPlanName;
    }

    public void setActionPlanName(String actionPlanName) {
        this.actionPlanName = actionPlanName;
    }

    /**
     * The tip time is kept as an unparsed string, and no format is checked here, so any date
     * parsing and its failures happen in the caller.
     */
    public String getActionTipTime() {
        return actionTipTime;
    }

    public void setActionTipTime(String actionTipTime) {
        this.actionTipTime = actionTipTime;
    }

    public String getClueEntryName() {
        return clueEntryName;
    }

    public void setClueEntryName(String clueEntryName) {
        this.clueEntryName = clueEntryName;
    }

    public String getClueEntryCellphone() {
        return clueEntryCellphone;
    }

    public void setClueEntryCellphone(String clueEntryCellphone) {
        this.clueEntryCellphone = clueEntryCellphone;
    }

    public String getClueEntryComName() {
        return clueEntryComName;
    }

    public void setClueEntryComName(String clueEntryComName) {
        this.clueEntryComName = clueEntryComName;
    }

    public String getClueEntryMajor() {
        return clueEntryMajor;
    }

    public void setClueEntryMajor(String clueEntryMajor) {
        this.clueEntryMajor = clueEntryMajor;
    }

    public String getTipStatus() {
        return tipStatus;
    }

    public void setTipStatus(String tipStatus) {
        this.tipStatus = tipStatus;
    }

    /**
     * todaytiptime, tipStatus and pagination are described as query-side values for filtering and
     * ordering lookups, not stored attributes of the action.
     */
    public String getTodaytiptime() {
        return todaytiptime;
    }

    public void setTodaytiptime(String todaytiptime) {
        this.todaytiptime = todaytiptime;
    }

    /**
     * isRepeat defaults to 0, meaning non-repeating, so a new object reads as a one-off plan until
     * isRepeat is set to 1.
     */
    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getActionProp() {
        return actionProp;
    }

    public void setActionProp(String actionProp) {
        this.actionProp = actionProp;
    }

    /**
     * Like isRepeat, this flag is a primitive int that reads 0 (not an Ebbinghaus plan) until set.
     */
    public int getEbbinghausFlag() {
        return ebbinghausFlag;
    }

    public void setEbbinghausFlag(int ebbinghausFlag) {
        this.ebbinghausFlag = ebbinghausFlag;
    }

    public String getActionCloseName() {
        return actionCloseName;
    }

    public void setActionCloseName(String actionCloseName) {
        this.actionCloseName = actionCloseName;
    }

    public String getPagination() {
        return pagination;
    }

    public void setPagination(String pagination) {
        this.pagination = pagination;
    }

    /**
     * Returns the stored Integer, which is null when no repeat type was set. Assigning that null
     * to an int unboxes it and throws NullPointerException, whereas 0 means weekly.
     */
    public Integer getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Integer repeatType) {
        this.repeatType = repeatType;
    }
}
