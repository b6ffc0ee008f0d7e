package com.teldeto.enterprisep.model.bean;

/**
 * 一条行动 (用于设置提醒闹钟)
 */
public class XingDongQuanBu_pagination_data_page_SM {
    /** 行动的系统ID */
    public String actionId;
    /** 行动名称 */
    public String actionPlanName;
    /** 提醒时间 */
    public String actionTipTime;
    /** 当天的提醒时间 */
    public String todaytiptime;
    /** 行动状态 0 待执行 */
    public int processStatus;
    /** 是否重复 0 非重复 1 重复 */
    public int isRepeat;
    /** 重复行动的编号 */
    public String actionRepeatId;
}
