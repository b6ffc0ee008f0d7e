/*
 * Holds int codes that a screen attaches to a request so the receiver of the returned result can
 * tell which request it came from. The receiver matches only by value, so constants sharing a
 * number cannot be told apart. For example 1225 is both DELAY_TO_CALENDAR and CALENDAR_TO_TIME,
 * and using both as labels in one Java switch fails to compile as a duplicate case label. Codes
 * are loosely grouped by block: 1020x tasks, 1010x cards, 1030x work information, 1040x clock-in
 * and 12xx calendar and clue screens.
 */
package com.teldeto.enterprisep.common.constant;

/**
 * 请求返回值 requestCode
 * 
 */
public class RequestCode {

	/** 客户 */
	public static final int CUSTOMER_DETAILS = 10000;

	/** 添加备注 */
	public static final int CUSTOMER_ADD_REMARK = 10015;
	/** 添加预约 */
	public static final int CUSTOMER_BESPOKE = 10016;
	/** 编辑客户 */
	public static final int CUSTOMER_EDIT = 10016;
	/** 插入空白二维码 */
	public static final int CUSTOMER_SACMCARD = 10010;
	/** 录入客户 */
	public static final int CUSTOMER_INPUT = 10008;
	
	//点击录入个人信息返回的 result code
	public static final int UPDATE_USER_INFO  = 10009;
	/** 任务处理 */
	public static final int TASK_CONDUCT = 10201;
	/** 分配固定任务 */
	public static final int TASK_DISTRIBUTION_CALL = 10202;

	/**
	 * At 20000 this code sits outside every other block and no other constant in this class uses
	 * this value.
	 */
	public static final int P_CALLRESULT_EDIT=20000;

	/**
	 * Continues the task block after TASK_DISTRIBUTION_CALL at 10202.
	 */
	public static final int TASK_SEA_CALL = 10203;

	/**
	 * Next task code, 10204, used for the recommended-call flow.
	 */
	public static final int TASK_RECOMMEND_CALL = 10204;

	/** 重拨 */
	public static final int TASK_TWO_CALL = 10206;

	/** 云呼输入手机 */
	public static final int CUSTOMER_CLOUD_CALL = 10207;

	/** 拜访图片 */
	public static final int TASK_PHOTO = 11000;

	/** 云呼输入手机 */
	public static final int TASK_CLOUD = 10208;
	/** 行业-城市 */
	public static final int INDUSTRY_CITY = 1205;
	/** 老板批量回访 */
    public static final int SERIAL_CALL_RESULT = 10500;
    /** 添加线索 */
	public static final int ACTION_CREAT = 1204;
	/** 不再联系，拉黑 */
	public static final int RESULT_DELETE_LEADS = 12000;

	/** 刷新当前Activity信息*/
	public static final int RESULT_REFRESH_ALL = 12001;
	/** 刷新线索列表 */
	public static final int RESULT_REFRESH_LEADS = 6;
	/** 约定回访($>#%) */
	public static final int DELAY_TO_CALENDAR = 1225;
	/** 约定回访($>#%) */
	public static final int QGEBDA_TO_CALENDAR = 1224;
	/** 日程选择时间返回 */
	public static final int CALENDAR_TO_TIME = 1225;
	/** 抢单日程选择时间返回 */
	public static final int QGEBDA_TO_TIME = 1223;
	/** 方数资料 -- 获取任务 */
	public static final int AGENDA_TASK = 1230;
	/** 方数资料 -- 日程详情 */
	public static final int AGENDA_AGENDA_DETAILS = 1234;

	/** 待处理目标跳转到日程 */
	public static final int DELAY_TO_TIME = 1224;

	/** 线索通知**/
	/** 刷新首页（动态数据） **/
	public static final int CLUE_DETAILS = 1212;
	/** 更多动态数据 **/
	public static final int CLUE_TO_MORE = 1222;
	/** 跳转抢单第一阶段 **/
	public static final int CARD_CREATE = 10100;
	/**
	 * The card flow runs in order from CARD_CREATE at 10100, so create, model, preview and edit
	 * are 10100 to 10103.
	 */
	public static final int CARD_CREATE_MODEL = 10101;
	/**
	 * Preview is 10102, between model and edit in the card sequence.
	 */
	public static final int CARD_PREVIEW = 10102;
	/**
	 * Edit closes the card sequence at 10103.
	 */
	public static final int CARD_EDIT = 10103;

	/** 绑定微信跳转 */
	public static final int BIND_WECHAT_SUCCESS = 1227;
	/** 解绑微信*/
	public static final int UNBIND_WECHAT = 1228;
	/**线索列表查看详情**/
	public static final int CLUE_NEARBY_DETAILS = 1227;
	/**线索推荐列表查看详情**/
	public static final int CLUE_RECOMMEND_DETAILS = 1228;
	/**删除客户**/
	public static final int DEL_CUSTOMR = 1229;

	/** 位置签到跳转至录入理由*/
	public static final int CLOCK_LOCATION = 10400;
	/**
	 * Clock-in screen codes sit in the 10400 block.
	 */
	public static final int CLOCK_IMAGES = 10401;
	/**
	 * Reason entry is 10402, following CLOCK_IMAGES at 10401.
	 */
	public static final int CLOCK_REASION = 10402;
	/**
	 * Remark for going out is 10403, the last code in the clock-in block that starts with
	 * CLOCK_LOCATION at 10400.
	 */
	public static final int GO_OUT_CLOCK_REMARK = 10403;

	/**日历行业*/
	public static final int CALENDAR_TO_LABLE = 1226;


	/**工作信息 行业*/
	public static final int WORK_INDUSTRY = 10301;
	/**工作信息 修改手机*/
	public static final int WORK_UPDATE_PHONE = 10302;
	/**工作信息 修改信息*/
	public static final int WORK_MESSAGE = 10300;


	/** 通知栏 请求码*/
	public static int  NOTIFICATION_REQUEST_CODE;


}
