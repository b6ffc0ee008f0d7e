/*
 * Holds the HTTP endpoint addresses the app calls, as static final strings, most of them built by
 * joining a base address with a path. Most bases are declared at the top, and each derived
 * constant must come after the base it reads, since Java rejects a forward reference by simple
 * name in a static initializer. Because every string constant here is built only from literals and
 * other constant strings, it is a compile-time constant. Java copies its value into each calling
 * class, so a changed address takes effect in a caller only once that caller is recompiled too.
 * The one method, getImageURL, is the only value worked out at run time.
 */
package com.teldeto.enterprisep.common.constant;

/**
 * Has only static members and keeps no state, so it is used without making an instance; no
 * constructor is declared, so Java supplies a public no-argument one.
 */
public class RequestPathConfig {

    /**
     * Base for the login, verification-code and user paths built just below. It has no trailing
     * slash, so each path joined to it starts with "/".
     */
    public static final String APPIP = "http://dev.service.example/usercenter";
    public static final String TONGJIH5 = "http://report.service.example";
    /**
     * Base for most of the endpoints in this class, from the message and task paths through the
     * customer, statistics and check-in groups. Changing it moves every constant written as IP
     * plus a path, but not the later constants that spell the same prefix out as a full literal.
     */
    public static final String IP = "https://api.service.example/cellPhone";
    /**
     * Prefix for the department, user-info, salesaction and several cellPhone paths. Constants
     * built from it do not follow IP, even where the joined text comes out with the same prefix as
     * IP.
     */
    public static final String BASE_TELDETO = "https://api.service.example";
    /**
     * Resolves to BASE_TELDETO followed by "/usercenter/dept/innerTree". This is the same service
     * prefix that the search path on the next line uses, so the two move together if BASE_TELDETO
     * changes.
     */
    public static final String DEPTTREE = BASE_TELDETO + "/usercenter/dept/innerTree";
    public static final String DEPTSERACH = BASE_TELDETO + "/usercenter/dept/innerSearch";
    /**
     * The APPIP-based login constants share the "/login" segment, while the verification-code pair
     * below sits under "/ycode". All of them sit on a different host from the IP-based login
     * constants further down.
     */
    public static final String APPREG = APPIP + "/login/appReg";
    public static final String APPLOGIN = APPIP + "/login/appLogin";
    public static final String FLASHLOGIN = APPIP + "/login/flashLogin";
    public static final String APPSEND = APPIP + "/ycode/appSend";
    public static final String CHECKCODE = APPIP + "/ycode/checkCode";
    /**
     * Built from IP, not APPIP, so this login path follows the cellPhone base, while its
     * neighbours follow APPIP.
     */
    public static final String REVISEPHONE = IP + "/login/revisePhone";
    /**
     * BASE_TELDETO plus "/cellPhone" gives the same text as the start of IP. Even so, this value
     * is tied only to BASE_TELDETO and will not follow a change to IP.
     */
    public static final String UPLOAD_CLUEPLAN_CALL_RESULT = BASE_TELDETO + "/cellPhone/missionCall/addCluePlanCallMissionDetail";
    public static final String UPDATEPASSWORD = APPIP + "/user/updatePassword";
    public static final String UPGRADECOMPANYUSER = APPIP + "/user/upgradeCompanyUser";
    /**
     * Shares its "/login/checkPhone" tail with P_CHECK_PHONE further down, but the base is APPIP
     * instead of IP. The two constants therefore reach different hosts.
     */
    public static final String CHECKPHONE = APPIP + "/login/checkPhone";
    public static final String PASSWORDFORGOT = APPIP + "/login/passwordForgot";
    /**
     * This constant and USERINFO on the next line differ only by an underscore in name. They
     * resolve to different paths, the usercenter one here and the salesaction one next.
     */
    public static final String USER_INFO = BASE_TELDETO + "/usercenter/user/userInfo";
    public static final String USERINFO = BASE_TELDETO + "/salesaction/user/info";
    /**
     * Written out as a full literal instead of being joined to SHIPINIP. A change to SHIPINIP
     * therefore leaves it unchanged, even though its text starts with the same conference app
     * prefix.
     */
    public static final String PUSHNOTICE = "https://conference.service.example/app/conference/pushnotice";
    /**
     * A full literal whose prefix repeats the text of IP, so it is not updated when IP changes.
     */
    public static final String H5HTML = "https://api.service.example/cellPhone/voice-asr-play/index.html";
    public static final String SAVEVERSIONS = IP + "/initial/saveVersions";
    /**
     * Holds the same literal as BASE_TELDETO but is a separate constant. No constant in this class
     * is built from it, so changing it alone moves none of the derived addresses.
     */
    public static final String BASE_IP = "https://api.service.example";
    public static final String BASE_DEV = "http://dev.service.example";
    public static final String IP_WWW = "https://www.service.example";
    /**
     * Ends with a trailing slash, unlike the other bases. The three constants that follow append
     * their paths without a leading slash. For example, LOCATION becomes BASE_TELDETO +
     * "/salesaction/" + "action/record/location/detail". Dropping this slash would run the two
     * segments together.
     */
    public static final String DONGTAIIP = BASE_TELDETO + "/salesaction/";
    /**
     * Prefix of the conference endpoints, yet the conference constants in this class are full
     * literals, not joined to it. Editing it updates none of them.
     */
    public static final String SHIPINIP = "https://conference.service.example/app";
    public static final String LOCATION = DONGTAIIP + "action/record/location/detail";
    public static final String ALLCIRLELIST = DONGTAIIP + "action/record/list";
    public static final String VOICETO = DONGTAIIP + "action/record/voice/word";
    /**
     * The chat-record and praise/comment/count endpoints from here on are full literals on the api
     * host. None of them follows IP or BASE_TELDETO.
     */
    public static final String CHATRECORDS = "https://api.service.example/talkingRecord/wechattalking";
    public static final String ADDLIKE = "https://api.service.example/salesaction/salesaction/addPraise";
    public static final String CANCLELIKE = "https://api.service.example/salesaction/salesaction/delPraise";
    public static final String ADDCOMMENT = "https://api.service.example/salesaction/salesaction/addComment";
    public static final String DELETECOMMENT = "https://api.service.example/salesaction/salesaction/delComment";
    public static final String NOTIFYCOUNT = "https://api.service.example/salesaction/salesaction/count";
    /**
     * Private, and read only by getImageURL. It has no trailing slash, so the image path passed in
     * needs its own leading "/" to form a separate path segment.
     */
    private static final String IMAGE_HOST = "https://www.service.example/fileupload/fileupload";
    private static final String dashujuIP = "http://data.partner.example:8009";
    /**
     * The message, log and grab-call constants in this block hang off IP, under "/setup",
     * "/capture_log", "/system" and "/personalIntention".
     */
    public static final String GETMESSAGELIST = IP + "/setup/message/getMessageList";
    public static final String DELETEMESSAGE = IP + "/setup/message/deleteMessage";
    public static final String SENDLOG = IP + "/capture_log/sendLog";
    public static final String SENDSYSTEMLOG = IP + "/system/sendSystemLog";
    public static final String P_TASK_GRABCALL = IP + "/personalIntention/grabCall";
//    商机
    /**
     * 取消意向客户
     */
    public static final String CLUE_DELETE_NO_INTERST = IP + "/discovery/markNotInterestedClueByUserID.action";
    /**
     * 标记不感兴趣的线索
     */
    public static final String MARK_NOT_INTERESTED_CLUE_BYUSERID = IP + "/discovery/markNotInterestedClueByUserID.action";
    /**
     * 计划客户跟进详情需求接口（以拨打电话后结果页面）
     */
    public static final String CLUE_DETAIL_BY_CLUEID = IP + "/discovery/queryClubByClueId.action";
    /**
     * 推荐跟进列表获取接口，带首页客户展示功能
     */
    public static final String CLUE_RECOMMEND_LIST = IP + "/discovery/queryClueByRecommend.action";
    /**
     * 发现客户
     */
    public static final String CLUE_LOCATION_LIST = IP + "/discovery/queryClueByComLocation.action";
    /**
     * 按主营行业查询线索
     */
    public static final String CLUE_QUERY_BY_INDUSTRY = IP + "/discovery/queryClueByMainIndustry.action";
    /**
     * 主页推进客户
     */
    public static final String CLUE_MULTICONDITION_LIST = IP + "/discovery/queryClueByMultiCondition.action";
    /**
     * 推荐线索详情
     */
    public static final String CLUE_DETAIL_BY_CLUEID_FOR_RECOMMEND = IP + "/discovery/queryRecommendClueByClueId";
    /**
     * 推荐跟进客户提交电记录接口（经测试无用）
     */
    public static final String COMMIT_CALL_RESULT_FOR_FIND_CUSTOMER = IP + "/discovery/saveClueCallAction";
    /**
     * 获取附近的获取最新获取的
     */
    public static final String CLUE_NEARBY_LIST = IP + "/discovery/queryClueByRecommendAndNormal2.action";
    /**
     * 推进客户（后台贴错）
     */
    public static final String TUIJIN = IP + "/discovery/searchClueByCondition";

    /**
     * 注册
     */
    public static final String P_PHONE_REGISTER = IP + "/login/register";
    /**
     * 验证码登陆验证码
     */
    public static final String P_SEDN_CODE = IP + "/login/sendCode";
    /**
     * 手机登陆
     */
    public static final String P_PHONE_LOGIN = IP + "/login/loginWithPassword";
    /**
     * 手机验证码修改密码
     */
    public static final String P_RESET_PASSWORD = IP + "/login/resetPasswordWhenForget";
    /**
     * 个人设置重置密码，验证旧密码
     */
    public static final String P_UPDATE_PASSWORD = IP + "/login/resetPassword";
    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = IP + "/login/resetPassword";
    /**
     * 检测手机号是否注册
     */
    public static final String P_CHECK_PHONE = IP + "/login/checkPhone";
    /**
     * 电脑扫描登陆接口
     */
    public static final String P_SCANCARD = IP + "/initial/scanCardModel";
    /**
     * 企信列表
     */
    public static final String P_QIXIN_COMPANY_LIST = IP + "/initial/queryQiXin";
    /**
     * 企信详情
     */
    public static final String P_QIXIN_BY_COMPANY = IP + "/initial/queryQixinDetailByName";
    /**
     * 自己的客户，包括圈子的客户
     */
    public static final String P_CUSTOMER_NEW = IP + "/customer/getFollowPlanCustomer";
    /**
     * 添加修改客户，联系人，联系记录
     */
    public static final String P_CREATE_AND_UPDATE = IP + "/customer/addAndUpdatePlanCustomer";
    /**
     * 获取联系人列表
     */
    public static final String P_GETCONTACTSLIST = IP + "/customer/getContactsList";
    /**
     * 检测跟进中客户库
     */
    public static final String P_CHECK_COMPANY_LIBRARY = IP + "/customer/getPlancustomerFromPlanCustomer";
    /**
     * 检测客户库（含线索库）
     */
    public static final String P_CHECK_TELDETO_LIBRARY = IP + "/customer/getPlancustomerFromPlanCustomerAndClueEs";
    /**
     * 客户标记结束跟进
     */
    public static final String P_END_CALL_EDIT = IP + "/customer/endCallEdit";
    /**
     * 跟进中客户删除接口
     */
    public static final String P_DELETE_CUSTOMER = IP + "/customer/deleteCustomer";
    /**
     * 时间线
     */
    public static final String P_TIME_LINE = IP + "/timeline/getTimeline";
    /**
     * 批量修改跟进的客户等级
     */
    public static final String P_CUSLEVEL_CUSTOMER = IP + "/customer/setBatchCusLevel";
    /**
     * 批量修改
     */
    public static final String P_UPLOAD_PROGREESS = IP + "/customer/updateBatchCustomer";
    /**
     * 通知服务端删除缓存的联系人数据
     */
    public static final String P_SERVICE_DELETE = IP + "/customer/noticeDeleteRedisContactsData";
    /**
     * 添加自己创建的客户
     */
    public static final String P_CUSTOMER_ADD = IP + "/customer/addcustomer";
    /**
     * 保存更新自己创建的客户
     */
    public static final String P_CUSTOMER_UPDATE = IP + "/customer/setcustomer";
    /**
     * 跟进中客户回收
     */
    public static final String P_POOL_HISTORY = IP + "/poolHistory/index";
    /**
     * 清空公戏中回收站
     */
    public static final String P_POOL_CLEAR_HISTORY = IP + "/poolHistory/clearHistory";
    /**
     * 客户详情
     */
    public static final String P_TASK_CLUE_DETAILS = IP + "/mission/clueDetail";
    /**
     * 答案接口
     */
    public static final String P_TASK_SUBMIT_CALL = IP + "/personalIntention/submitCall";
    /**
     * 任务拨打电话
     */
    @Deprecated
    public static final String P_TASK_TASK_CALL_RESULT = IP + "/missionCall/addCallMissionDetail";
    /**
     * Like the constant above it, this is marked deprecated. That only makes the compiler warn
     * where it is used; its value is still a compile-time constant and is still copied into
     * callers.
     */
    @Deprecated
    public static final String P_TASK_TWO_CALL_RESULT = IP + "/missionCall/addCallMissionIndex";

    /**
     * 上传app版本
     */
    public static final String P_UPLOAD_APP = IP + "/initial/getLastApp";
    /**
     * 上传通话记录
     */
    public static final String P_UPLOAD_CALL_RECORD = IP + "/missionCall/uploadCallRecord";
    /**
     *  任务预约客户取消
     */
    public static final String P_BRESPOKE_CANCEL = IP + "/missionCall/updateCustomerBookingStatus";
    /**
     *   领电成功（避免多次点击）
     */
    public static final String P_TASK_INITMISSION_CALL = IP + "/missionCall/initMissionCall";
    /**
     * 任务拨打电话的五个按钮、标签
     */
    public static final String P_CALL_LABEL = IP + "/missionCall/getCallTags-v2";
    /**
     *  任务拨打电话的小标签添加及获取
     */
    public static final String P_ADD_REMARK = IP + "/timeline/addRemarkAction";
    /**
     *  任务拨打电话的大标签进度 只有四个进度
     */
    public static final String P_CUSTOMER_CALL_RESULT = IP + "/missionCall/addCallIndex";
    /**
     *  任务拨打电话的大标签进度 有流程的11个进度
     */
    public static final String P_PRORESSES = IP + "/missionCall/allProgresses";
    /**
     *  任务详情
     */
    public static final String P_TASK_DETAIL = IP + "/mission/detail";
    /**
     *  任务完成不再显示红点
     */
    public static final String P_TASK_FINISH = IP + "/mission/detailDone";
    /**
     *  拨打电话的任务消息框
     */
    public static final String TASK_MESSAGE_MODEL = IP + "/callMsg/getHangupMsg";
    /**
     *  首页线索预约
     */
    public static final String P_HOME_TASK_INTENTION = IP + "/personalIntention/index";
    /**
     *  首页无预约客户
     */
    public static final String P_HOME_TASK = IP + "/mission/index";
//    检查更新
    public static final String G_UPDATE_APP = IP + "/initial/update";
//    用户信息
    public static final String G_USERINFO = IP + "/setup/personProfile/viewUser";
//    更新用户信息
    public static final String P_UPDATE_USERINFO = IP + "/setup/personProfile/editUser";
//    首页统计
    public static final String G_STATISTICS = IP + "/setup/statistics/index";
//    首页统计
    public static final String G_TASK_SEVENDAY = IP + "/setup/statistics/getPlan";
//    更新本地已读
    public static final String P_UPDATE_READSTATUS = IP + "/customer/updateInfoAlreadyReadStatus";
    //    消息数量
    public static final String G_MESSAGE_COUNT = IP + "/setup/message/getMessageCount";
    //    签到
    public static final String P_CLOCK_CHECKIN = IP + "/setup/checkin/checkin";
    //   带薪签到
    public static final String G_CLOCK_CHECKIN = IP + "/setup/checkin/prepareCheckin";
    //    带薪签到- 天
    public static final String G_CLOCK_DATE_DETAILS = IP + "/setup/checkin/getCheckinByDateStr";
    //    带薪签到- 月
    public static final String G_CLOCK_MONTH_DETAILS = IP + "/setup/checkin/getCheckinByMonthStr";
    //    带薪签到- 详情
    public static final String G_CLOCK_CHECKIN_DETAILS = IP + "/setup/checkin/getCheckinByID";
    //    个人名片
    public static final String G_CARD_LIST = IP + "/setup/businessCard/selectMyCard";
    //    个人名片 - 默认使用
    public static final String G_CARD_DEFAULT = IP + "/setup/businessCard/selectDefaultUse";
    //    个人名片 - 修改
    public static final String P_CARD_UPDATE = IP + "/setup/businessCard/update";
    //    个人名片 - 删除
    public static final String P_CARD_DELETE = IP + "/setup/businessCard/delete";
    //    个人名片 - 添加
    public static final String P_CARD_CREATE = IP + "/setup/businessCard/create";
    //    个人名片 - 更新缩略图
    public static final String P_CARD_UPDATE_THUMNAIL = IP + "/setup/businessCard/updateThumnail";
    //    统计：本日客户
    public static final String G_DATE_CUSTOMER = IP + "/setup/statistics/getTheDayPlanCustomer";
//    统计：根据跟进状态统计
    public static final String G_BY_PROGRESS = IP + "/setup/statistics/getByProgress";
//    统计：跟进记录、总共
    public static final String G_ALL_FOLLOW = IP + "/setup/statistics/getFollowAll";
    //    统计：跟进记录、最近七天
    public static final String G_ALL_FOLLOW_7DAY = IP + "/setup/statistics/getFollow7Days";
//    首页待办事情有无红点
    public static final String G_HOME_RED = IP + "/mission/hasMission";
//    是否有预约客户
    public static final String G_CUSTOMER_BESPOKE_COUNT = IP + "/mission/hasBooking";
//    获取权限
    public static final String GETAPPPERMISSION = IP + "/initial/appPermission";
//    业务员预约列表
    public static final String G_CUSTOMER = IP + "/customer/listCustomer";
//    业务员预约列表 详情
    public static final String G_CUSTOMER_DETAILS = IP + "/customer/detail";
//    网页获取权限
    public static final String WEBAPPPERMISSION = IP + "/initial/webAppPermission";
//    获取权限
public static final String APPPERMISSION = IP + "/initial/appPermission";

// 自定义按钮初始化
public static final String CUSTOM_BUTTON_SETTING = IP + "/partner/customer/customButtonSetting";

    // 渠道信息
    public static final String ChannelInfo = IP + "/channel/info";

    // 校验登录是否过期
    public static final String VERIFY_LOGIN_EXPIRE = IP + "/setup/bind/check";

    /**
     *  手机卡信息
     */
    public static final String PHONESIM = IP + "/initial/phoneSim";
    /**
     * Unlike the constants, this is worked out on every call. It joins IMAGE_HOST and imgPath,
     * hands the joined string to ServerBase.rewrite, and returns that call's result as it is.
     * Because Java string concatenation turns a null reference into the text "null", a null
     * imgPath still produces a string ending in "null" instead of failing here.
     */
    public static String getImageURL(String imgPath) {
        // For example, imgPath "/a.png" gives IMAGE_HOST + "/a.png" before the rewrite. The helper
        // is named by its full package path here rather than imported at the top of the file.
        return com.teldeto.enterprisep.http.ServerBase.rewrite(IMAGE_HOST + imgPath);
    }

    /**
     * Sits under BASE_TELDETO + "/cellPhone/call", the same sub-path as UPLOAD_CALL_RECORD and
     * CALLEXIST. All three move together if BASE_TELDETO changes.
     */
    public static final String fileExist = BASE_TELDETO + "/cellPhone/call/fileExist";

    /**
     * A third user-info address under the portaluser path, separate from both USER_INFO and
     * USERINFO.
     */
    public static final String SCREENUSERINFO = BASE_TELDETO + "/cellPhone/portaluser/userInfo";

    // 获取会议的token
    public static final String METTING_ROOM = "https://conference.service.example/app/conference/getusertoken";


//    会议列表
    public static final String METTING_LIST = "https://conference.service.example/app/conference/list";

    //通话详情
    public static final String UPLOAD_CALL_RECORD = BASE_TELDETO + "/cellPhone/call/uploadCallRecord";
    //音频转文字
    public static final String QUERYVOICELIST = "https://api.service.example/cellPhone/voice/v1/queryvoicelist";
    /**
     * Shares the "voice/v1" prefix with QUERYVOICELIST above. Like it, this is a full literal, so
     * IP changes do not reach it.
     */
    public static final String GETVOICETEXTBYFILE = "https://api.service.example/cellPhone/voice/v1/getvoicetextbyfile";
    /**
     * The third constant in the voice/v1 group; an edit to the shared prefix has to be made in
     * each of these literals.
     */
    public static final String SAVEVOICE = "https://api.service.example/cellPhone/voice/v1/savevoice";
    //自定义字段
    public static final String GETISSHOWFIELDSTYPENUM = "https://api.service.example/cellPhone/showField/getIsShowFieldsTypeNum";
    /**
     * Shares the showField path with the type-count constant above, while SAVEVALUE on the next
     * line goes to the separate customField path.
     */
    public static final String GETISSHOWFIELDS = "https://api.service.example/cellPhone/showField/getIsShowFields";
    /**
     * Written as a full literal, like the rest of the custom-field group.
     */
    public static final String SAVEVALUE = "https://api.service.example/cellPhone/customField/saveValue";

    // 获取被叫的号码
    public static final String CALLEXIST = BASE_TELDETO + "/cellPhone/call/callExist";


    //自动绑定微信
    public static final String AUTOBDWECHAT = "https://api.service.example/cellPhone/bindingWX/autoBdWechat";
    /**
     * Belongs to the bindingWX group, whose full literals each repeat the same prefix. Moving that
     * group means editing every one of these lines.
     */
    public static final String GETBINDINGWECHAT = "https://api.service.example/cellPhone/bindingWX/getBindingWechat";
    /**
     * Part of the same bindingWX literal group as the constants around it.
     */
    public static final String GETWECHATINFO = "https://api.service.example/cellPhone/bindingWX/getWechatInfo";
    /**
     * Delete counterpart to DOBINDINGWECHAT below, with the same bindingWX prefix.
     */
    public static final String DELBINDINGWECHAT = "https://api.service.example/cellPhone/bindingWX/delBindingWechat";

    /**
     * Last constant of the bindingWX group, with the same literal prefix as the lines above.
     */
    public static final String DOBINDINGWECHAT = "https://api.service.example/cellPhone/bindingWX/doBindingWechat";

    //获取电话配置
    public static final String GET_PHONE_CONFIG = "https://api.service.example/cellPhone/phone/control/getPhoneConf";
//    获取点数
    public static final String GETPOSITIONS = "https://api.service.example/cellPhone/phone/control/getPositions";
    //获取会议用户id
    public static final String GETUSERBYUID = "https://conference.service.example/app/conference/getuserbyuid";
//创建会议
    public static final String ADDTEMP = "https://conference.service.example/app/conference/addtemp";
//会议记录
    public static final String GETCONFERENCE = "https://conference.service.example/app/conference/getconference";
    /**
     * The conference constants from here on all start with the same app/conference text as
     * METTING_LIST, spelled out in full each time.
     */
    public static final String GETROOMID = "https://conference.service.example/app/conference/getroomid";
    /**
     * Same conference literal prefix as the constants around it.
     */
    public static final String GETMYCONFERENCE = "https://conference.service.example/app/conference/getmyconference";
    /**
     * Same conference literal prefix, with the delete action for the value on the line above.
     */
    public static final String DELMYCONFERENCE = "https://conference.service.example/app/conference/delmyconference";
    /**
     * Same conference literal prefix as its neighbours.
     */
    public static final String GETCURUSER = "https://conference.service.example/app/conference/getcuruser";
/**
 * Same conference literal prefix. It is declared outside the usual indentation, which does not
 * affect its meaning.
 */
public static final String SETUSERSTATUS = "https://conference.service.example/app/conference/setuserstatus";
/**
 * Last of the conference literals. Like its neighbours, it does not follow SHIPINIP.
 */
public static final String HEARTBEAT = "https://conference.service.example/app/conference/heartbeat";

//    获取公司评分
    public static final String GETCOMPANYSCORE = BASE_TELDETO + "/cellPhone/customer/getCompanyScore";

//    日程首页
    public static final String AGENDA = IP_WWW + "/xdapi/opreate/index.action";
//    日程完成
    public static final String AGENDA_COMPLETE = IP_WWW + "/xdapi/opreate/processAction3.action";
//    日程延后提醒
    public static final String AGENDA_DELAYED = IP_WWW + "/xdapi/opreate/updateTipsTime.action";
//    日程删除
    public static final String AGENDA_DELETE = IP_WWW + "/xdapi/opreate/removeAction2.action";
//    日程详情
    public static final String AGENDA_DETAILS = IP_WWW + "/xdapi/opreate/viewAction2.action";
//    按月获取日程
    public static final String AGENDA_MONTHS = IP_WWW + "/xdapi/act/getActItemByMonth.action";
//    查询全部日程
    public static final String QUERY_ALL_AGENDA = IP_WWW + "/xdapi/opreate/queryAll.action";
//    创建日程
    public static final String CREATE_AGENDA = IP_WWW + "/xdapi/opreate/addActionByTimes.action";
//    创建日程时获取标签
    public static final String CREATE_AGENDA_LABLE = IP_WWW + "/xdapi/acTags/getAllTagsByUserId.action";
//    查询所有标签
    public static final String CHAXUN_SUOYOU_BIAOQIAN = IP_WWW + "/xdapi/acTags/getAllTagsByUserId.action";
//    创建标签
    public static final String CREATE_BIAOQIAN = IP_WWW + "/xdapi/acTags/create.action";
//    删除标签
    public static final String DELETE_BIAOQIAN = IP_WWW + "/xdapi/acTags/delete.action";
//    标签排序
    public static final String PAIXU_BIAOQIAN = IP_WWW + "/xdapi/acTags/orderTagsByUserId.action";
//    用户信息
    public static final String GET_USER_INFO = IP_WWW + "/xdapi/setup/viewUser2.action";
//    客户详情
    public static final String TU_CLENT_DETAILS = IP_WWW + "/xdapi/contact/queryCustomerById.action";

}
