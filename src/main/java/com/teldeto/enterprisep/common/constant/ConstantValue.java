/*
 * Collects the fixed string keys under which client data such as login, sync, list models and
 * labels are cached, plus the log and photo directories and file names. Most fields are
 * compile-time String literals that Java inlines into callers, so reading them does not initialize
 * this class. Only reading LOG_FILE_PATH or PHOTO_FILE_PATH runs the static initializer, which
 * calls UtilsFile.getSDCardPath() once and concatenates the subfolder. Both paths then stay fixed
 * for the life of the process.
 */
package com.teldeto.enterprisep.common.constant;

import com.teldeto.enterprisep.common.utils.UtilsFile;

/**
 * 常量配置项
 * 
 */
public class ConstantValue {
	
	/**
	 * Because this is a literal constant, it is copied into each class that uses it, so changing
	 * it needs those classes recompiled.
	 */
	public static final String TAG = "teldetoEnterprisep";

	/**
	 * SD卡缓存的
	 */
	public static final String LOGIN_COMPANYID = "userCompanyId";//公司ID
	/**
	 * Cache key names; the string value, not the field name, is what identifies the entry, so
	 * changing a value stops lookups through the constant from finding anything written under the
	 * old string.
	 */
	public static final String LOGIN_CACHE = "login_cache";
	public static final String LOGIN_CUSTOMID = "customid";//用户ID
	public static final String VERSION = "version";
	public static final String GROUPS ="groups";
	public static final String PROGRESSES = "progress_es";
	public static final String CHANNEL_INFO = "channel_info";
	public static final String SYNCHRONIZATION_TIME ="synchronization_time";
	public static final String NET_WORK_TIME = "net_work_time";
	public static final String RESULT_LABEL = "resule_label";
	public static final String CALL_BOARD_MODEL = "call_board_model";//未接通看板信息
	public static final String TASK_MODEL = "task_model"; //  信息列表缓存
	public static final String CLUB_MODEL = "club";//  签到列表缓存

	/** 企信关键KEY */
	public static final String QIXIN_KEY = "YOUR_QIXIN_KEY";
	/** 信息字段值对应 */
	public static final String FILEDVALUE = "filed_value";
	
	/**
	 * This key is camel-case while most keys around it are snake_case; lookups must use this exact
	 * string.
	 */
	public static final String CONTACTCOUNT = "contactCount";
	/** 是否自动搜索 */
	public static final String IS_AUTO = "is_auto";
	/** 小宝秘书*/
	public static final String XIAO_BAO = "xiaobao";
	/** 多个键对应的Value值 */
	public static final String VALUEANDKEY = "value_key";
	/**　电话状态反馈跳转首页　*/
	public static final String CLASS_PCALLRESULT_FINISH_TO="class_pcallresult_finish_to";
	/** 拉锁式返回短信状态 */
	public static final String RESULT_SMS = "sms_on_call";
	/** 工作信息-职位 */
	public static final String ZHIWEI = "zhiwei_zw";
	/** 工作信息-历史 */
	public static final String LISHI = "lishi_zw";

	/** 打卡详情缓存 */
	public static final String CLOCK_DETAIL_MODEL = "clock_detail_model";

	/**
	 * Nearby and recommended customer results use separate keys, so each list is cached and
	 * replaced on its own.
	 */
	public static final String FIND_CUSTOMER_NEARBY ="find_customer_nearby";
	public static final String FIND_CUSTOMER_RECOMEND ="find_customer_recomend";
	/**
	 * Key for the qiangdan model, kept separate from the two customer-finding lists above.
	 */
	public static final String QIANGDAN_MODEL = "qiangdan";

	/**
	 * Key for the city currently chosen in the city list.
	 */
	public static final String CITY_LIST_CURRENT_CITY = "city_list_current_city";

	/**日志存储地址*/
	public static final String LOG_FILE_PATH = UtilsFile.getSDCardPath()+"/TeldeToEnterprise/Logger/";
	/**截屏/相机照片存储地址*/
	public static final String PHOTO_FILE_PATH = UtilsFile.getSDCardPath()+"/TeldeToEnterprise/Photo";
	/** 上传客户程序错误log名称*/
	public static final String LOG_CRASH_FILE_NAME = "crash_log_alex.txt";
	/** 上传接口请求参数名称*/
	public static final String LOG_PARAMS_FILE_NAME = "params_log_alex.txt";
	/** 微信AppId */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/** 系统拨号盘包名*/
	public static final String DIALER_PACKAGE_NAME = "com.android.dialer";

}
