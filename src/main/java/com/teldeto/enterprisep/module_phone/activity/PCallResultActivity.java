/*
 * Collects the outcome of a finished phone call and reports it. setContentView rebuilds the call
 * parameters from one of two places: a row saved in the UnCommitedCallResult table, or the
 * launching intent's "content" bundle. It snapshots them into mUnCommitedCallResult and picks up
 * any task, grab, club or call-board customer cached for the number. initData queues the raw call
 * log with CallLogService, loads the customer and the result labels, and records where the
 * customer came from in dataType; the tabs, label pager and stage grid then set tipType, tipName
 * and progress. Confirming builds the result through getSendData and sendCallResults, and leaving
 * without confirming stores the snapshot again in onStop.
 */
package com.teldeto.enterprisep.module_phone.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.joe.greendao.NextContactModelDao;
import com.joe.greendao.RecordModelDao;
import com.joe.greendao.UnCommitedCallResultDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.refactCode.AppRecordUpload;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.CellphoneUI;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.common.utils.UtilsRegex;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.widget.CustomViewPager;
import com.teldeto.enterprisep.common.widget.DuanXinPopWindow;
import com.teldeto.enterprisep.common.widget.JoeGridView;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CallLogModel;
import com.teldeto.enterprisep.model.bean.CustomerCacheModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.DuanXinMuBan;
import com.teldeto.enterprisep.model.bean.NextContactModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.RecordModel;
import com.teldeto.enterprisep.model.bean.ResultLabel_Model;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.model.bean.UnCommitedCallResult;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.model.response.ResuleLabelResponse;
import com.teldeto.enterprisep.module.activity.agenda.AgendaController;
import com.teldeto.enterprisep.module.activity.customer.PContectsListActivity;
import com.teldeto.enterprisep.module.adapter.ProgressAdapter;
import com.teldeto.enterprisep.module.adapter.callresult.CallResultLabelPager;
import com.teldeto.enterprisep.module_phone.service.CallLogService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 呼叫结果
 */

public class PCallResultActivity extends BaseActivity implements DuanXinPopWindow.PopListener ,CallResultLabelPager.LabelClickListener{

    /**
     * Value of the string "type" extra that makes the screen restore a result saved by onStop
     * instead of reading a fresh call bundle. In initData it also makes the stored customer JSON
     * the only customer source.
     */
    private static final String LAUNCH_TYPE_UNCOMMIT = "uncommit_result";

    private Toolbar mToolBar;//标题栏

    private JoeGridView gv_progress;//阶段标签

    private TextView tv_company;//公司名称
    private TextView tv_phone;//手机号码
    private TextView tv_follow;//跟进人
    private TextView tv_confirm;//确认
    private TextView tv_name;//姓名
    private TextView tv_position;//职务类别
    private EditText et_remark;//备注
    private LinearLayout ll_send;//发送短信内容
    private TextView tv_send;//点击发送短信
    /**
     * resultLabelList holds the labels of the currently selected tab, copied in by
     * resuleLabelChange from labelList. updateData splits them into pages of at most 12 in
     * resultLabelLists, which the pager shows and restLabelStatus clears.
     */
    private List<ResultLabel_Model> resultLabelList = new ArrayList<>();//一级tab某一种下的结果标签
    private List<List<ResultLabel_Model>> resultLabelLists = new ArrayList<>();//一级tab某一种下的结果标签分页显示
    private CustomViewPager cPager;
    private RelativeLayout ll_yyx, ll_wyx, ll_zlcw, ll_wjt, ll_wgdh, ll_wmq;
    private ImageView iv_edit;
    private EditText et_input;
    private CallResultLabelPager callResultLabelPager;
    private RelativeLayout rl_lianxi;
    private ImageView iv_img;
    private CustomerModel mData = new CustomerModel();
    private String tipName = "";//结果标签
    private String bookingTime = "";//下次预约时间
    /**
     * tipType is the tab chosen last and is the value that gets sent. currentTipType is updated
     * just after it in onClick, so restLabelStatus, running in between, can tell whether the tab
     * changed and drop the chosen label. The tabs use the values 1, 2, 3, 5, 6 and 7.
     */
    private int tipType = 1;// 跟进状态
    private int currentTipType = 1;// 当前跟进状态
    /**
     * Stage type chosen in the grid or restored from the customer cache. It stays -1 when neither
     * happens, and it is sent as it is in the result.
     */
    private int progress = -1;//当前阶段
    /**
     * dataType also decides which tabs callResult shows and which results sendCallResults writes
     * to the local customer cache. getDB sets it to 0 for a cached customer, a successful server
     * lookup sets 1, and offline or failed lookups set 2. It stays -1 when the customer came from
     * a task, grab, club or stored JSON.
     */
    private int dataType = -1;//数据来源 0本地缓存 1服务器查询 2其他
    private List<Progress_Model> progress_modelList;
    private ProgressAdapter progressAdapter;

    private LinearLayout ll_label, ll_progress;
    private RelativeLayout rl_parent;
    private RelativeLayout next_container;
    private TextView tv_next_contact;

    private View v_wgdh, v_yyx, v_wyx, v_zlcw, v_wmq, v_wjt;
    private TextView tv_wgdh, tv_yyx, tv_wyx, tv_zlcw, tv_wmq, tv_wjt;

    private DuanXinPopWindow popWindow;

    //传递过来的参数
    private String callActionId; //呼叫动作id
    private String phone; //手机号码
    private long startDate; //呼叫开始时间 单位ms
    private Integer callType = 0; //呼叫类型
    private String fileName; //录音文件名及路径
    private String callId; //云呼返回的callId
    private long duration; //通话时长
    private String name; //姓名
    /**
     * Top-level label groups from the server. Positions 0, 1, 2 and 4 feed the yyx, wyx, zlcw and
     * wjt tabs, and the last entry feeds the wmq tab.
     */
    private List<ResuleLabelResponse.ResultLabelData> labelList;

    private long startCallTime; //开始通话时间
    private boolean mClip;
    private long mClipStart;
    private long mClipStop;
    private String ems; //发送短信的内容
    private File recordFile;
    /**
     * True when the incoming duration was zero or less. Such calls do not store their recording
     * and are reported with missedCall set, except task calls, where getSendData forces it to
     * false.
     */
    private boolean isMissedCall = false;//是否是未接来电
    private RecordModelDao recordModelDao = App.daoSession.getRecordModelDao();
    /**
     * Grab customer, taken from the intent when the int type is 6 or from the grab cache. When it
     * is present, initData does not queue the raw call log, confirm uses its own submit path, and
     * onStop saves nothing.
     */
    private CustomerModel qiangDanModel;//抢单电话
    /**
     * Task entry cached for this number; setContentView reads it once and clears it. Its data
     * source value chooses the data type sent, the broadcasts in sendTaskBroadcast and whether the
     * number is masked.
     */
    private TaskCallModel taskCallModel;
    /**
     * Set to 1 once a next-contact time is chosen and sent by getSendData. Task results replace it
     * with the task's own act state.
     */
    private int actState = 0;//邀约状态
    /**
     * Cleared in onPause and not set back in this class, so checkHasGenjin shows its follower
     * warning only while the screen has not been paused.
     */
    private boolean isShow = true;

    /**
     * Number restored from a saved result. When set, sendBroadCast2Yubing reports it instead of
     * phone.
     */
    private String uncommitPhoneOrigin; //未提交拨打的原始手机号码
    /**
     * Chosen in initData. A number that passes UtilsRegex.checkMobile counts as PHONE and fills
     * cellPhone, and any other counts as TELEPHONE and fills telephone. For a tipType 5 result, a
     * TELEPHONE number is copied into cellPhone.
     */
    private NumerEnum numerEnum = NumerEnum.PHONE;
    /**
     * Set when the contact editor returns a customer. bindData then keeps the current tab layout
     * instead of running callResult again.
     */
    private boolean isOnActivityResult = false;//是否创建过联系人

    //未提交时保存的呼叫结果数据，直到提交为止
    private UnCommitedCallResult mUnCommitedCallResult;

    /**
     * Next-contact time in milliseconds from the picker. The value -1 means none was chosen, and
     * selectNextContact then stores nothing.
     */
    private long mNextContactDate = -1;

    /**
     * Customer JSON and comType read from a saved result. A non-blank mComType overrides the
     * comType computed in sendBroadCast2Yubing.
     */
    private String mCustomerJson;
    private String mComType;
    /**
     * Read from the call-board cache only when no task, grab or club entry exists. It supplies
     * comType, and the name, company and position fallbacks, for the commit broadcast.
     */
    private CustomerModel mCallBoardModel;//公共资源池
    private String callerNumber;
    private boolean hiddenPhone = false;
    /**
     * Club entry cached for the number. It triggers the server follower check and becomes mData,
     * with clueId standing in for a missing id. It also marks the result with data type 9.
     */
    private CustomerModel mClubModel;
    /**
     * A value containing "bigData" makes bindData mask the number.
     */
    private String source;//来源标识
    private String mLaunchType;

    /**
     * Called by the label pager with the chosen label name. The name is sent as lastAction, and
     * restLabelStatus resets it to empty when the tab changes.
     */
    @Override
    public void labelClick(String tipName) {
        this.tipName = tipName;
    }

    /**
     * Kind of number dialled, decided by the mobile-number check in initData.
     */
    public enum NumerEnum {
        PHONE,
        TELEPHONE
    }

    /**
     * Reads the call parameters before anything else uses them. With the string type
     * "uncommit_result" they come from the saved row for the number. Otherwise they come from the
     * "content" bundle, or, without a bundle and with int type 6, from a grab customer passed as
     * "data". Saved rows and bundles both carry duration in milliseconds, and it is turned into
     * seconds only after the snapshot is taken.
     */
    @Override
    protected void setContentView() {
        showOverLockScreen();
        setKeyBoard();
        setContentView(R.layout.activity_p_call_result);
        hiddenPhone = getIntent().getBooleanExtra("needHide",false);

        mLaunchType = getIntent().getStringExtra("type");
        //未提交的呼叫结果再次打开时，从数据库恢复数据
        if(LAUNCH_TYPE_UNCOMMIT.equals(mLaunchType)){
            // A blank number, or a number with no saved row, shows a toast and finishes the
            // screen.
            String number = getIntent().getStringExtra("number");

            if(TextUtil.isNotBlank(number)){
                List<UnCommitedCallResult> list = App.daoSession.getUnCommitedCallResultDao().queryBuilder()
                        .where(UnCommitedCallResultDao.Properties.Phone.eq(number))
                        .list();

                if(list != null && list.size() > 0){

                    //从数据库中查询到数据以后，存储到成员变量里面
                    UnCommitedCallResultDao dao = App.daoSession.getUnCommitedCallResultDao();
                    // Every saved row for the number is deleted before restoring, so a result that
                    // is reopened and then left again is stored once by onStop. The values of the
                    // first row are the ones used.
                    for (UnCommitedCallResult temp :
                            list) {
                        dao.delete(temp);
                    }

                    UnCommitedCallResult result = list.get(0);
                    this.callActionId = result.getCallActionId();
                    this.phone = result.getPhone();
                    this.uncommitPhoneOrigin = phone;
                    this.startDate = result.getStartDate();
                    this.callType = result.getCallType();
                    this.fileName = result.getFileName();
                    this.callId = result.getCallId();
                    this.duration = result.getDuration();
                    this.name = result.getName();
                    this.startCallTime = result.getStartCallTime();
                    this.mClip = result.getClip();
                    this.mClipStart = result.getClipStart();
                    this.mClipStop = result.getClipStop();
                    this.mComType = result.getComType();
                    this.mCustomerJson = result.getCustomerModelJson();



                    // The snapshot takes the raw values: callType before 2 is mapped to 0, and
                    // duration still in milliseconds. A result restored again is therefore
                    // normalised only once. comType and the customer JSON come from the saved row,
                    // so saveOriginalData skips its cache lookup.
                    saveOriginalData(callActionId, phone, startDate, callType,
                            fileName, callId, duration, name, startCallTime,
                            mClip, mClipStart, mClipStop,mComType,mCustomerJson);

                    //进行一次判断
                    if (callType == 2) {
                        // callType 2 becomes 0; the value 1 and every other value are kept.
                        callType = 0;
                    } else if (callType == 1) {
                        callType = 1;
                    }
                    // Duration goes from milliseconds to whole seconds, rounding down but not
                    // below 1 for a connected call. For example, 45300 ms gives 45, and 500 ms
                    // gives 0 and then 1. Zero or less marks a missed call and is left unchanged.
                    if (duration > 0) {//判断是否是未接来电
                        isMissedCall = false;
                        duration = duration / 1000;
                        if (duration == 0) {
                            duration = 1;
                        }
                    } else {
                        isMissedCall = true;
                    }

                }else{
                    MSToast.show(this,"没有该号码未提交的数据");
                    finish();
                }
            }else{
                MSToast.show(this,"号码不能为空");
                finish();
            }
        }
        else {
            //统一接受参数的方式
            Bundle bundle = getIntent().getBundleExtra("content");
            if(bundle != null){
                this.phone = bundle.getString("number");
                this.startDate = bundle.getLong("start");
                // callActionId is built by getUUIDStr from the login user id, the number and the
                // start time, so App.loginUser must already be set here.
                this.callActionId = getUUIDStr(phone, startDate);
                this.callType = bundle.getInt("callType");
                this.fileName = bundle.getString("filename"); //录音文件名及路径
                this.callId = bundle.getString("callId"); //云呼返回的callId
                // When the bundle has no callId and CallUtils.compatMiPhone holds, the callId kept
                // in App.model is used instead. This happens only if that model has a time earlier
                // than this call's start and a non-null callId.
                if(TextUtils.isEmpty(callId) && CallUtils.compatMiPhone() && App.model != null && App.model.time != null && startDate > App.model.time && App.model.callId != null){
                    callId = App.model.callId;
                }
                // Still in milliseconds here; it is converted after the snapshot below.
                this.duration = bundle.getLong("duration"); //通话时长 单位ms
                this.name = bundle.getString("name"); //姓名
                this.startCallTime = bundle.getLong("startCallTime"); //开始通话时间
                this.mClip = bundle.getBoolean("clip");
                this.mClipStart = bundle.getLong("clipStart");
                this.mClipStop = bundle.getLong("clipStop");
                this.source = bundle.getString("source");
                this.callerNumber = bundle.getString("callerNumber");

                // The full parameter set is appended to the system log file before any value is
                // normalised.
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "class" + getClass().getName() + "上传到后台的所有参数" +
                        "callActionId=" + callActionId + "phone=" + phone + "startDate=" + startDate +
                        "callType=" + callType + "fileName=" + fileName + "callId=" + callId + "duration=" + duration +
                        "name=" + name + "startCallTime=" + startCallTime + "mClip=" + mClip +
                        "mClipStart=" + mClipStart + "mClipStop=" + mClipStop + "callerNumber=" + callerNumber + "source=" + source + "\n");

                // 该号码曾经保存过未提交数据，现在数据已经恢复，曾经保存的数据需要删除
                List<UnCommitedCallResult> list = App.daoSession.getUnCommitedCallResultDao().queryBuilder()
                        .where(
                                UnCommitedCallResultDao.Properties.Phone.eq(phone),
                                UnCommitedCallResultDao.Properties.StartDate.eq(startDate)
                        )
                        .list();

                // Rows are matched on both number and start time, so only a saved copy of this
                // very call is removed. Saved results of earlier calls to the same number stay in
                // the table.
                if(list != null && list.size() > 0){
                    UnCommitedCallResultDao dao = App.daoSession.getUnCommitedCallResultDao();
                    for (UnCommitedCallResult temp :
                            list) {
                        dao.delete(temp);
                    }
                }

                // Must run before the cache lookups below. saveOriginalData derives comType
                // from the task, grab, club and board caches, and those lookups clear the entries
                // they read.
                saveOriginalData(callActionId, phone, startDate, callType,
                        fileName, callId, duration, name, startCallTime,
                        mClip, mClipStart, mClipStop,null,null);

                //进行一次判断
                if (callType == 2) {
                    callType = 0;
                } else if (callType == 1) {
                    callType = 1;
                }
                if (duration > 0) {//判断是否是未接来电
                    isMissedCall = false;
                    duration = duration / 1000;
                    if (duration == 0) {
                        duration = 1;
                    }
                } else {
                    isMissedCall = true;
                }
            }else if (getIntent().getIntExtra("type", 0) == 6) {
                // 代表抢单界面过来的
                qiangDanModel = getIntent().getParcelableExtra("data");
                this.phone = qiangDanModel.getCellPhone();
                this.name = qiangDanModel.getCustomerName();
            }
            // Only one cached source is taken, checked in the order task, grab, club, call board,
            // and the entry read is cleared so a later screen for the same number finds nothing. A
            // grab model from the intent is replaced by one from the grab cache when that cache
            // has an entry. Restored results skip this block and rely on the saved customer JSON.
            String taskCallModelCache = CacheManager.getTaskCallModel(phone);
            if (!TextUtils.isEmpty(taskCallModelCache)) {
                //获取缓存的模型对象，并进行一次反序列化以后，置空
                taskCallModel = GsonUtils.object(taskCallModelCache, TaskCallModel.class);
                CacheManager.saveTaskCallModel(phone, null);
            } else {
                String model = CacheManager.getQiangDanCallModel(phone);
                if (!TextUtils.isEmpty(model)) {
                    qiangDanModel = GsonUtils.object(model, CustomerModel.class);
                    CacheManager.saveQiangDanCallModel(phone, null);
                } else {
                    String clubCallModelCache = CacheManager.getClubCallModel(phone);
                    if(!TextUtils.isEmpty(clubCallModelCache)){
                        mClubModel = GsonUtils.object(clubCallModelCache,CustomerModel.class);
                        CacheManager.saveClubCallModel(phone,null);
                    }else if(!TextUtils.isEmpty(CacheManager.getCallBoardModel(phone))){
                        mCallBoardModel = GsonUtils.object(CacheManager.getCallBoardModel(phone),CustomerModel.class);
                        CacheManager.saveCallBoardModel(phone,null);
                    }else if(!TextUtils.isEmpty(CacheManager.getCallBoardModel(phone))){
                        mCallBoardModel = GsonUtils.object(CacheManager.getCallBoardModel(phone),CustomerModel.class);
                        CacheManager.saveCallBoardModel(phone,null);
                    }
                }
            }
        }

    }

    /**
     * Turns the screen on and lets this window show over the lock screen with low-profile system
     * bars, so the form can be filled right after a call on a locked device.
     */
    private void showOverLockScreen(){
        //点亮屏幕并在锁屏上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);
    }

    /**
     * 保存这次呼叫结果界面的原始数据，用于未提交时恢复
     */
    private void saveOriginalData(String callActionId, String phone, long startDate, Integer callType,
                                     String fileName, String callId, long duration, String name, long startCallTime,
                                     boolean mClip, long mClipStart, long mClipStop,String comType,String customerModelJson){

        // comType is worked out only when the caller passes none. A task or grab cache entry gives
        // "1", a club entry "0", and a call-board entry its own comType; otherwise it stays null.
        // These caches are only read here, not cleared.
        if(!TextUtil.isNotBlank(comType)){
            String taskCallModelCache = CacheManager.getTaskCallModel(phone);
            if (!TextUtils.isEmpty(taskCallModelCache)) {
                TaskCallModel mTaskCallModel = GsonUtils.object(taskCallModelCache, TaskCallModel.class);
                if(mTaskCallModel != null){
                    comType = "1";
                }
            } else {
                String model = CacheManager.getQiangDanCallModel(phone);
                if (!TextUtils.isEmpty(model)) {
                    CustomerModel qiangDanModel = GsonUtils.object(model, CustomerModel.class);
                    if(qiangDanModel != null){
                        comType = "1";
                    }
                } else {
                    String clubCallModelCache = CacheManager.getClubCallModel(phone);
                    if(!TextUtils.isEmpty(clubCallModelCache)){
                        CustomerModel clubModel = GsonUtils.object(clubCallModelCache,CustomerModel.class);
                        if(clubModel != null){
                            comType = "0";
                        }
                    }else {
                        String callBoardModelCache = CacheManager.getCallBoardModel(phone);
                        if(!TextUtils.isEmpty(callBoardModelCache)){
                            CustomerModel customerModel = GsonUtils.object(callBoardModelCache,CustomerModel.class);
                            if(customerModel != null){
                                comType = customerModel.getComType();
                            }
                        }
                    }
                }
            }

        }

        // The snapshot keeps the values exactly as passed. onStop replaces customerModelJson with
        // the current customer before the row is inserted.
        mUnCommitedCallResult = new UnCommitedCallResult()
                .callActionId(callActionId)
                .phone(phone)
                .startDate(startDate)
                .callType(callType)
                .fileName(fileName)
                .callId(callId)
                .duration(duration)
                .name(name)
                .startCallTime(startCallTime)
                .clip(mClip)
                .clipStart(mClipStart)
                .clipStop(mClipStop)
                .comType(comType)
                .customerModelJson(customerModelJson);
    }

    /**
     * Besides binding views, restores the previous result for the number from the local customer
     * cache. The last label goes into tipName, tipType is applied by clicking the matching tab,
     * and the stage goes into progress. If the labels are not loaded yet, resuleLabelChange
     * returns at once and bindResultLabel later applies the tab from tipType.
     */
    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbarp);

        ll_yyx = (RelativeLayout) findViewById(R.id.ll_yyx);
        ll_wyx = (RelativeLayout) findViewById(R.id.ll_wyx);
        ll_zlcw = (RelativeLayout) findViewById(R.id.ll_zlcw);
        ll_wjt = (RelativeLayout) findViewById(R.id.ll_wjt);
        ll_wgdh = (RelativeLayout) findViewById(R.id.ll_wgdh);
        ll_wmq = (RelativeLayout) findViewById(R.id.ll_wmq);

        tv_yyx = (TextView) findViewById(R.id.tv_yyx);
        tv_wyx = (TextView) findViewById(R.id.tv_wyx);
        tv_zlcw = (TextView) findViewById(R.id.tv_zlcw);
        tv_wjt = (TextView) findViewById(R.id.tv_wjt);
        tv_wmq = (TextView) findViewById(R.id.tv_wmq);
        tv_wgdh = (TextView) findViewById(R.id.tv_wgdh);

        v_yyx = findViewById(R.id.v_yyx);
        v_wyx = findViewById(R.id.v_wyx);
        v_zlcw = findViewById(R.id.v_zlcw);
        v_wjt = findViewById(R.id.v_wjt);
        v_wgdh = findViewById(R.id.v_wgdh);
        v_wmq = findViewById(R.id.v_wmq);

        rl_lianxi = (RelativeLayout) findViewById(R.id.rl_lianxi);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        cPager = (CustomViewPager) findViewById(R.id.v_pager);
        gv_progress = (JoeGridView) findViewById(R.id.gv_progress);
        et_remark = (EditText) findViewById(R.id.et_remark);

        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        tv_next_contact = (TextView) findViewById(R.id.tv_next_contact);
        next_container = (RelativeLayout) findViewById(R.id.next_container);

        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        et_input = (EditText) findViewById(R.id.et_input);

        if(phone != null){
            CustomerModel customerInfo = UtilsCustomer.getCustomerInfoFromCache(phone);
            if(customerInfo != null){
                if(TextUtil.isNotBlank(customerInfo.getLastAction())){
                    tipName = customerInfo.getLastAction();
                }
                if(customerInfo.getActionType() != null){
                    tipType = customerInfo.getActionType();
                    if (tipType == 1) {
                        onClick(ll_yyx);
                    } else if (tipType == 2) {
                        onClick(ll_wyx);
                    } else if (tipType == 3) {
                        onClick(ll_zlcw);
                    } else if (tipType == 5) {
                        onClick(ll_wgdh);
                    } else if (tipType == 6) {
                        onClick(ll_wjt);
                    } else if (tipType == 7) {
                        onClick(ll_wmq);
                    }
                }

                if(customerInfo.getProgress() != null){
                    progress = customerInfo.getProgress();
                }
            }
        }
    }

    /**
     * On Lollipop and later, lays the content under a transparent status bar. On every version,
     * the soft keyboard pans the window instead of resizing it.
     */
    private void setKeyBoard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        /**
         * 键盘弹出时平移布局
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Fills the SMS template list of the pop window from the cached templates, or from the server
     * when the cache is empty. popWindow must exist first, which initData ensures by calling
     * initDuanxin before this. An empty template list leaves the window unchanged.
     */
    private void getMessage() {
        String msgCache = CacheManager.getSMSOnCall();
        if (TextUtils.isEmpty(msgCache)) {
            AppRefactCodeUtils.getMessage(new AppRefactCodeUtils.ResponseListener() {
                @Override
                public void success(String object) {
                    DuanXinMuBan duanXinMuBan = GsonUtils.object(object, DuanXinMuBan.class);
                    if (duanXinMuBan.getData() != null && duanXinMuBan.getData().size() > 0) {
                        popWindow.setMuBanBean(duanXinMuBan.getData());
                    }
                }
            });
        } else {
            DuanXinMuBan duanXinMuBan = GsonUtils.object(msgCache, DuanXinMuBan.class);
            if (duanXinMuBan.getData() != null && duanXinMuBan.getData().size() > 0) {
                popWindow.setMuBanBean(duanXinMuBan.getData());
            }
        }
    }

    /**
     * Creates the SMS pop window for the dialled number and registers this screen for template,
     * no-send and custom-text callbacks.
     */
    private void initDuanxin() {
        popWindow = new DuanXinPopWindow(this);
        //监听window
        popWindow.setListener(this);
        popWindow.setPhone(phone);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The value 0.5 dims the whole window while the SMS pop window is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    //初始化数据
    @Override
    protected void initData() {

        // Without a logged-in user the screen closes at once, because later steps read the user's
        // id and company.
        if(App.loginUser == null){
            finish();
            return;
        }

        initDuanxin();
        getMessage();
        if(mClubModel != null){
            requestForHasGengjin();
        }
        //补齐发送给后台的拨打参数
        if (qiangDanModel == null) {
            // The raw call log is queued with action 0, separately from the result sent later with
            // action 1. Grab calls skip this step.
            Intent intent = new Intent(this, CallLogService.class);
            Bundle bundle = new Bundle();
            CallLogModel callLogModel = new CallLogModel();
            if (!TextUtils.isEmpty(fileName) && duration > 0) {
                // Recording name sent with the log: the part after the last slash, with "amr"
                // replaced by "mp3". For example, "/rec/abc.amr" becomes "abc.mp3". It is set only
                // for a connected call with a file name.
                callLogModel.setUrl(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()).replace("amr","mp3"));
            }
            callLogModel.setCallActionId(callActionId);
            callLogModel.setCellPhone(phone);
            callLogModel.setCallType(callType);
            callLogModel.setCallSeconds((int) duration);
            callLogModel.setCompanyCode(App.loginUser.getCompany());
            callLogModel.setMissedCall(isMissedCall);
            callLogModel.setClip(mClip);
            callLogModel.setCallId(callId);
            callLogModel.setClipStart(mClipStart);
            callLogModel.setClipStop(mClipStop);
            callLogModel.setStartCallTime(startCallTime);
            callLogModel.setCallerNumber(callerNumber);
            callLogModel.setRecordFrom(22);
            callLogModel.setLastActionTime(UtilsDate.getDateString(startDate));
            bundle.putInt("action", 0);
            bundle.putParcelable("callLog", callLogModel);

            intent.putExtra("content", bundle);
            startService(intent);
        }

        // Recordings are stored only for connected calls.
        if (!isMissedCall) {
            saveRecord();
        }

        if(UtilsRegex.checkMobile(phone)){
            mData.setCellPhone(phone);
            numerEnum = NumerEnum.PHONE;
        }else {
            numerEnum = NumerEnum.TELEPHONE;
            mData.setTelephone(phone);
        }
        initToolBar();
        initGridView();
        initLabel();
        // The number is masked with UtilsString.replacePhone for task calls whose data source is
        // not 4, and for grab, club and server-found customers; otherwise it is shown in full.
        // bindData may replace this text afterwards.
        if (!TextUtils.isEmpty(phone)) {
            if(taskCallModel != null && taskCallModel.getDataSoure() != 4){
                tv_phone.setText(CellphoneUI.show(UtilsString.replacePhone(phone)));
            }else if (qiangDanModel != null) {
                tv_phone.setText(CellphoneUI.show(UtilsString.replacePhone(phone)));
            }else if(mClubModel != null){
                tv_phone.setText(CellphoneUI.show(UtilsString.replacePhone(phone)));
            }else if(dataType == 1){
                tv_phone.setText(CellphoneUI.show(UtilsString.replacePhone(phone)));
            }else {
                tv_phone.setText(CellphoneUI.show(phone));
            }
            // The customer comes from the first of these that applies: the saved JSON when
            // restoring, the grab model, the task model, the club model. With none of them, getDB
            // looks it up. A restored result without JSON binds nothing.
            if(LAUNCH_TYPE_UNCOMMIT.equals(mLaunchType)){
                if(TextUtil.isNotBlank(mCustomerJson)){
                    mData = new Gson().fromJson(mCustomerJson,CustomerModel.class);
                    bindData();
                }
            }else if (qiangDanModel != null) {
                mData = qiangDanModel;
                bindData();
            }else if(taskCallModel != null){
                if (taskCallModel.getModel() != null) {
                    mData = taskCallModel.getModel();
                }else {
                    mData.setCellPhone(phone);
                }
                bindData();
            }else if(mClubModel != null){
                mData = mClubModel;
                // A club entry without an id uses its clueId as the customer id.
                if(mClubModel.getId() == null){
                    mData.setId(mClubModel.getClueId());
                }
                bindData();
            }else{
                //查询本地缓存
                getDB();
            }
        }
    }

    /**
     * 初始化呼叫tab上要显示的标签
     */
    private void initLabel() {
        // Loads the result labels and the stage list from the cache, falling back to the server.
        // Only responses with code "10000" are used, and the labels also need a non-empty data
        // list. When labels arrive, bindResultLabel reopens the page for the current tipType.
        String cache = CacheManager.getResultLabel();
        if (TextUtil.isNotBlank(cache)) {
            ResuleLabelResponse response = GsonUtils.object(cache, ResuleLabelResponse.class);
            if (response.getCode().equals("10000")) {
                if (response.getData() != null && response.getData().size() > 0) {
                    labelList = response.getData();
                    bindResultLabel(labelList);
                }
            }
        } else {
            AppRefactCodeUtils.getResultLabel(new AppRefactCodeUtils.ResponseListener() {
                @Override
                public void success(String object) {
                    ResuleLabelResponse response = GsonUtils.object(object, ResuleLabelResponse.class);
                    if (response.getCode().equals("10000")) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            labelList = response.getData();
                            bindResultLabel(labelList);
                        }
                    }
                }
            });
        }

        String cache2 = CacheManager.getProgresses();
        if (TextUtil.isNotBlank(cache2)) {
            ProgressesModel aResponse = GsonUtils.object(cache2, ProgressesModel.class);
            if (aResponse.getCode().equals("10000")) {
                initProgressDa(aResponse.getData());
            }
        } else {
            AppRefactCodeUtils.getProgresses(new AppRefactCodeUtils.ResponseListener() {
                @Override
                public void success(String object) {
                    ProgressesModel aResponse = GsonUtils.object(object, ProgressesModel.class);
                    if (aResponse.getCode().equals("10000")) {
                        initProgressDa(aResponse.getData());
                    }
                }
            });
        }
    }

    /**
     * 选择下次连接
     */
    private void selectNextContact(String customerId,String customerName,String cellphone,long date) {
        // Stores the next-contact appointment. Nothing happens without a cellphone or with a
        // negative date, which is the case while mNextContactDate is still -1.
        if(!TextUtil.isNotBlank(cellphone)){
            return;
        }

        if(date < 0){
            return;
        }

        NextContactModel model = new NextContactModel()
                .userId(App.loginUser.getId())
                .cellphone(cellphone)
                .customerId(customerId)
                .customerName(customerName)
                .date(date);

        // Earlier appointments for the same cellphone are deleted before the insert, so a number
        // keeps one appointment from this screen. A calendar entry is then added through
        // AgendaController.
        NextContactModelDao dao = App.daoSession.getNextContactModelDao();
        List<NextContactModel> result = dao.queryBuilder().where(
                NextContactModelDao.Properties.Cellphone.eq(cellphone)
        ).list();
        dao.deleteInTx(result);

        dao.insert(model);

        //添加日历
        AgendaController.createAgenda(this,date,customerName +"-下次沟通-"+ cellphone);
    }

    /**
     * 请求是否在跟进名单中
     */
    private void requestForHasGengjin() {
        // Asks the server for the plan customer of this number. A response with code "10000" and
        // data is passed to checkHasGenjin, while errors only reach the base listener.
        if(TextUtils.isEmpty(phone)){
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("cellPhone",phone );
        params.put("companyCode",App.loginUser.getCompany());
        IRequest.post(this, "https://phone-api.example/cellPhone/customer/getPlancustomerFromPlanCustomer",params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.get();
                if(!TextUtils.isEmpty(data)){
                    CustomerDetailsResponse temp = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                    if(temp != null){
                        if(!TextUtils.isEmpty(temp.getCode())){
                            if(temp.getCode().equals("10000")){
                                if(temp.getData() != null){
                                    checkHasGenjin(temp.getData());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 客户已有其他跟进人时提示
     * @param  temp
     */
    private void checkHasGenjin(CustomerModel temp) {
        // Warns that the customer already has a follower when the owner userKey belongs to someone
        // else and the login user is not among the editors. editorID holds one id or a
        // comma-separated list: "u1,u2" with login "u2" shows no dialog, while "u1,u3" does. An
        // empty editorID warns as well. No dialog appears once the screen has been paused.
        if(!TextUtils.isEmpty(temp.getUserKey()) && !TextUtils.isEmpty(App.loginUser.getId())){
            if(temp.getUserKey().equals(App.loginUser.getId())){
            }else{
                if(!TextUtils.isEmpty(temp.getEditorID())){
                    if(temp.getEditorID().contains(",")){
                        String[] split = temp.getEditorID().split(",");
                        boolean flag = false;
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].equals(App.loginUser.getId())){
                                flag = true;
                            }
                        }
                        if(!flag){
                            if(isShow){
                                new AlertDialog.Builder(this)
                                        .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setMessage("此客户已有跟进人")
                                        .setTitle(App.channelName + "提醒您")
                                        .show();
                            }
                        }
                    }else{
                        if(!temp.getEditorID().equals(App.loginUser.getId())){
                            if(isShow){
                                new AlertDialog.Builder(this)
                                        .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setMessage("此客户已有跟进人")
                                        .setTitle(App.channelName + "提醒您")
                                        .show();
                            }
                        }
                    }
                }else{
                    if(isShow){
                        new AlertDialog.Builder(this)
                                .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setMessage("此客户已有跟进人")
                                .setTitle(App.channelName + "提醒您")
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Clears the toolbar's own title and writes the heading into its tv_title view in white before
     * installing it as the action bar.
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) (mToolBar.findViewById(R.id.tv_title))).setText("联系结果");
        ((TextView) (mToolBar.findViewById(R.id.tv_title))).setTextColor(ContextCompat.getColor(PCallResultActivity.this, R.color.text_white));
        this.setSupportActionBar(mToolBar);
    }

    private void initGridView() {
        this.progress_modelList = new ArrayList<>();
        // The adapter wraps progress_modelList itself, so initProgressDa only appends to the list
        // and notifies.
        progressAdapter = new ProgressAdapter(this, progress_modelList);
        gv_progress.setAdapter(progressAdapter);
    }

    /**
     * 保存通话录音
     */
    private void saveRecord() {
        // Only a recording file that exists is recorded. Grab calls store the file with the grab
        // call id, customer id and seconds, then start the upload. Other calls store only the user
        // and the path.
        if (!TextUtils.isEmpty(fileName)) {
            recordFile = recordFile(fileName);
            if (recordFile != null) {
                RecordModel recordModel = new RecordModel();
                if (qiangDanModel != null) {
                    recordModel.setCallActionId(qiangDanModel.getCallActionId());
                    recordModel.setPlanCustomerId(qiangDanModel.getId());
                    recordModel.setIsQiang(true);
                    recordModel.setFilePath(fileName);
                    recordModel.setCallSeconds((int) duration);
                    recordModelDao.insert(recordModel);
                    AppRecordUpload.uploadRecordFile();
                } else {
                    recordModel.setUserId(App.loginUser.getId());
                    recordModel.setFilePath(fileName);
                    recordModelDao.insert(recordModel);
                }

            }
        }
    }

    /**
     * 绑定界面数据
     */
    private void bindData() {
        // Completes mData and fills the header. The cached position, company and address override
        // the loaded ones, and a name from the call bundle overrides the customer name. Without a
        // name the screen shows "未知", hides the contacts shortcut and shows the name edit button.
        if (mData != null) {
            mData.setCellPhone(phone);
            CustomerCacheModel cacheModel = UtilsCustomer.getCustomerInfoFromCacheModel(phone);
            if(cacheModel != null){
                mData.setPosition(cacheModel.getPosition());
                mData.setCompany(cacheModel.getCompany());
                mData.setComAdress(cacheModel.getComAdress());
            }

            if(TextUtil.isNotBlank(name) && !TextUtils.isEmpty(name)){
                mData.setCustomerName(name);
            }
            if(!TextUtils.isEmpty(mData.getCustomerName())){
                tv_name.setText(mData.getCustomerName());
            } else {
                tv_name.setText("未知");
                rl_lianxi.setVisibility(View.GONE);
                iv_edit.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(mData.getPosition())){
                tv_position.setText(mData.getPosition());
                tv_position.setVisibility(View.VISIBLE);
            }else{
                tv_position.setText("");
                tv_position.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(mData.getCompany())){
                tv_company.setText(mData.getCompany());
                tv_company.setVisibility(View.VISIBLE);
            }else{
                tv_company.setVisibility(View.GONE);
            }
            // Masking follows the same rules as initData, and a "bigData" source is masked too. A
            // landline taken from telephone gets a prefix and is shown unmasked.
            if(!TextUtils.isEmpty(mData.getCellPhone())){
                if(taskCallModel != null && taskCallModel.getDataSoure() != 4){
                    tv_phone.setText(UtilsString.replacePhone(mData.getCellPhone()));
                }else if (qiangDanModel != null) {
                    tv_phone.setText(UtilsString.replacePhone(mData.getCellPhone()));
                }else if(mClubModel != null){
                    tv_phone.setText(UtilsString.replacePhone(mData.getCellPhone()));
                }else if(dataType == 1){
                    tv_phone.setText(UtilsString.replacePhone(mData.getCellPhone()));
                } else if(TextUtil.isNotBlank(source) && source.contains("bigData")){
                    tv_phone.setText(UtilsString.replacePhone(mData.getCellPhone()));
                }else {
                    tv_phone.setText(CellphoneUI.show(mData.getCellPhone()));
                }
            }else if(!TextUtils.isEmpty(mData.getTelephone())){
                tv_phone.setText("座机号：" + CellphoneUI.show(mData.getTelephone()));
            }
            if(!TextUtils.isEmpty(mData.getUserName())){
                tv_follow.setText("跟进人：" + mData.getUserName());
                tv_follow.setVisibility(View.VISIBLE);
            }else{
                tv_follow.setVisibility(View.GONE);
            }
        }
        // Skipped after returning from the contact editor, so the tabs already shown stay as they
        // are.
        if(!isOnActivityResult){
            callResult();
        }
    }

    /**
     * 根据数据情况(跟进状态对应标签)和跟进状态呈现标签
     */
    private void callResult() {
        // Makes tabs visible according to where the customer came from, and never hides one. Each
        // case shows yyx, wyx and wmq. wjt needs a call of 10 seconds or less, and wgdh appears
        // only for a number not tied to a task, grab or club. For example, a 7-second call to an
        // unknown number while offline (dataType 2) shows wjt and wgdh but not zlcw.
        switch (dataType) {
            case 0:
                ll_yyx.setVisibility(View.VISIBLE);
                ll_wyx.setVisibility(View.VISIBLE);
                ll_wmq.setVisibility(View.VISIBLE);
                if (mData.getActionType() == null || mData.getActionType() <= 0 || TextUtils.isEmpty(mData.getLastAction())) {
                    ll_label.setVisibility(View.VISIBLE);
                    cPager.setVisibility(View.VISIBLE);
                    ll_zlcw.setVisibility(View.VISIBLE);
                } else {
                    ll_label.setVisibility(View.VISIBLE);
                    cPager.setVisibility(View.VISIBLE);
                    ll_zlcw.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ll_label.setVisibility(View.VISIBLE);
                ll_yyx.setVisibility(View.VISIBLE);
                ll_wyx.setVisibility(View.VISIBLE);
                ll_wmq.setVisibility(View.VISIBLE);
                cPager.setVisibility(View.VISIBLE);
                if (callType == 0) {
                    ll_zlcw.setVisibility(View.VISIBLE);
                    if (taskCallModel != null) {
                        if (duration <= 10) {
                            ll_wjt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ll_zlcw.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
            case 2:
                ll_label.setVisibility(View.VISIBLE);
                ll_yyx.setVisibility(View.VISIBLE);
                ll_wyx.setVisibility(View.VISIBLE);
                ll_wmq.setVisibility(View.VISIBLE);
                cPager.setVisibility(View.VISIBLE);
                if (taskCallModel != null) {
                    ll_zlcw.setVisibility(View.VISIBLE);
                    if (duration <= 10) {
                        ll_wjt.setVisibility(View.VISIBLE);
                    }
                } else if(qiangDanModel != null){
                    ll_zlcw.setVisibility(View.VISIBLE);
                }else if(mClubModel != null){
                    ll_zlcw.setVisibility(View.VISIBLE);
                }else{
                    if (duration <= 10) {
                        ll_wjt.setVisibility(View.VISIBLE);
                    }
                    ll_wgdh.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                ll_label.setVisibility(View.VISIBLE);
                ll_yyx.setVisibility(View.VISIBLE);
                ll_wyx.setVisibility(View.VISIBLE);
                ll_wmq.setVisibility(View.VISIBLE);
                ll_zlcw.setVisibility(View.VISIBLE);
                cPager.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }



    /**
     * After a server lookup, warns when the customer's userKey belongs to another user; unlike
     * checkHasGenjin, it ignores the editor list. The dialog is skipped when the screen is already
     * finishing or destroyed by the time the response is handled.
     */
    private void isFollow() {
        if (!TextUtils.isEmpty(mData.getUserKey()) && !TextUtils.isEmpty(App.loginUser.getId())) {
            if (mData.getUserKey().equals(App.loginUser.getId())) {
            } else {
                AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage("此客户已有跟进人")
                        .setTitle(App.channelName + "提醒您")
                        .create();
                // A dialog built here has no owner activity, so this screen is checked instead.
                Activity activity = mAlertDialog.getOwnerActivity();
                if (activity == null) {
                    activity = this;
                }
                //界面已销毁或正在关闭时不显示
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                mAlertDialog.show();
            }
        }
    }

    /**
     * Appends one unselected stage per server item, keyed by its id. A stage restored into
     * progress is not marked as selected in the grid.
     */
    private void initProgressDa(List<ProgressesModel.DataBean> data) {
        for (ProgressesModel.DataBean data1 : data) {
            progress_modelList.add(new Progress_Model(data1.getId(), data1.getName(), false));
        }
        progressAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定结果标签
     */
    private void bindResultLabel(List<ResuleLabelResponse.ResultLabelData> labelData) {
        // Sets tab titles from labelList. Positions 0, 1, 2 and 4 go to yyx, wyx, zlcw and wjt,
        // and when a sixth item exists, the last item names wmq; position 3 is not shown. The yyx
        // title is set only when its group has tips. Any exception thrown inside is caught and
        // ignored.
        try {
            if (labelData != null && labelData.size() > 0) {
                this.labelList = labelData;
                for (int i = 0; i < labelList.size(); i++) {
                    switch (i) {
                        case 0:
                            if (labelList.get(i).getCallTips() != null && labelList.get(i).getCallTips().size() > 0) {
                                tv_yyx.setText(labelList.get(i).getTipSuperName());
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(labelList.get(i).getTipSuperName())) {
                                tv_wyx.setText(labelList.get(i).getTipSuperName());
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(labelList.get(i).getTipSuperName())) {
                                tv_zlcw.setText(labelList.get(i).getTipSuperName());
                            }
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(labelList.get(i).getTipSuperName())) {
                                tv_wjt.setText(labelList.get(i).getTipSuperName());
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(labelList.get(labelList.size() - 1).getTipSuperName())) {
                                tv_wmq.setText(labelList.get(labelList.size() - 1).getTipSuperName());
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Opens the label page for the restored or clicked tipType. tipType 5 has no label
                // group.
                if (tipType == 1) {
                    resuleLabelChange(0);
                } else if (tipType == 2) {
                    resuleLabelChange(1);
                } else if (tipType == 3) {
                    resuleLabelChange(2);
                } else if (tipType == 5) {
                    //没有对应的结果标签，不切换
                } else if (tipType == 6) {
                    resuleLabelChange(4);
                } else if (tipType == 7) {
                    resuleLabelChange(5);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 界面变换
     */
    private void resuleLabelChange(int index) {
        // Copies the tips of one group into resultLabelList and rebuilds the pages. Index 5 means
        // the last group rather than position 5, and every other index must exist in labelList.
        // Nothing changes while labels are not loaded.
        if(labelList == null){
            return;
        }
        switch (index) {
            case 0:
                if (!TextUtils.isEmpty(labelList.get(0).getTipSuperName())) {
                    tv_yyx.setText(labelList.get(0).getTipSuperName());
                }
                resultLabelList.clear();
                resultLabelList.addAll(labelList.get(0).getCallTips());
                break;
            case 1:
                if (!TextUtils.isEmpty(labelList.get(1).getTipSuperName())) {
                    tv_wyx.setText(labelList.get(1).getTipSuperName());
                }
                resultLabelList.clear();
                resultLabelList.addAll(labelList.get(1).getCallTips());
                break;
            case 2:
                if (!TextUtils.isEmpty(labelList.get(2).getTipSuperName())) {
                    tv_zlcw.setText(labelList.get(2).getTipSuperName());
                }
                resultLabelList.clear();
                resultLabelList.addAll(labelList.get(2).getCallTips());
                break;
            case 4:
                if (!TextUtils.isEmpty(labelList.get(4).getTipSuperName())) {
                    tv_wjt.setText(labelList.get(4).getTipSuperName());
                }
                resultLabelList.clear();
                resultLabelList.addAll(labelList.get(4).getCallTips());
                break;
            case 5:
                if (!TextUtils.isEmpty(labelList.get(labelList.size() - 1).getTipSuperName())) {
                    tv_wmq.setText(labelList.get(labelList.size() - 1).getTipSuperName());
                }
                resultLabelList.clear();
                resultLabelList.addAll(labelList.get(labelList.size() - 1).getCallTips());
                break;
            default:
                break;
        }
        updateData();
    }

    /**
     * 按照tab展示每个tab下的结果标签，每页最多12个
     */
    private void updateData() {

        // Builds pages of 12. For example, 27 labels give pages of 12, 12 and 3, 24 labels give 12
        // and 12, and no labels give one empty page. A new pager adapter is attached each time,
        // and restLabelStatus notifies that adapter.
        resultLabelLists.clear();
        int num = resultLabelList.size();

        int n = 0;
        while (num > 12) {
            List<ResultLabel_Model> subList = new ArrayList<>();
            if (num > 12) {
                for (int i = n * 12; i < 12 + n*12; i++) {
                    subList.add(resultLabelList.get(i));
                }
            }
            resultLabelLists.add(subList);
            n++;
            num = num - 12;
        }
        List<ResultLabel_Model> datas = new ArrayList<>();

        for (int i = n * 12; i < resultLabelList.size(); i++) {
            datas.add(resultLabelList.get(i));
        }
        resultLabelLists.add(datas);

        callResultLabelPager = new CallResultLabelPager(PCallResultActivity.this);
        callResultLabelPager.setArrs(resultLabelLists);

        callResultLabelPager.setListener(this);
        cPager.setAdapter(callResultLabelPager);
    }

    //设置监听
    @Override
    protected void setListener() {

        // Registers the click, grid and editor listeners. Without a logged-in user it closes the
        // screen instead, as initData does.
        if(App.loginUser == null){
            finish();
            return;
        }
        next_container.setOnClickListener(this);
        tv_next_contact.setOnClickListener(this);
        ll_yyx.setOnClickListener(this);
        ll_wyx.setOnClickListener(this);
        ll_zlcw.setOnClickListener(this);
        ll_wjt.setOnClickListener(this);
        ll_wgdh.setOnClickListener(this);
        ll_wmq.setOnClickListener(this);
        labelClick();
        tv_confirm.setOnClickListener(this);
        ll_send.setOnClickListener(this);
        rl_lianxi.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        // Pressing done on the name field ends the edit and writes the text into mData, which is
        // sent as the customer name. An empty text is accepted here, unlike in the touch handler.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideIM();
                    et_input.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(et_input.getText().toString());
                    mData.setCustomerName(et_input.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 编辑姓名监听
     */
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity commits the name edit. This happens only when the
        // field is not empty and some view has focus with a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                if (!TextUtils.isEmpty(et_input.getText().toString())) {
                    et_input.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(et_input.getText().toString());
                    mData.setCustomerName(et_input.getText().toString());
                    hideIM();//强制隐藏键盘
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 阶段标签监听
     */
    private void labelClick() {
        // Single selection: the tapped stage is selected, every other stage is cleared, and its
        // type becomes progress.
        gv_progress.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < progress_modelList.size(); i++) {
                if (i == position) {
                    progress_modelList.get(i).setSelect(true);
                    progress = progress_modelList.get(i).getType();
                } else {
                    progress_modelList.get(i).setSelect(false);
                }
            }
            progressAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 选择下次沟通时间
     */

    private void showTimePickerView() {
        // Hides the keyboard and opens a month, day and hour picker that touching outside does not
        // dismiss.
        hideIM();
        final Calendar startDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(PCallResultActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Whole hours between the chosen time and the moment the picker opened, rounded
                // toward zero. For example, opening at 10:00 and choosing 11:00 gives 1 and is
                // accepted; choosing 10:30 gives 0, so the picker reopens with a toast.
                long time = (date.getTime() / 1000 - startDate.getTimeInMillis() / 1000) / 60 / 60;
                System.out.println("时间" + time);
                if (time <= 0) {
                    showTimePickerView();
                    MSToast.show(PCallResultActivity.this, "请重新选择时间");
                    return;
                }
                // This pattern is used only for display. bookingTime is the UtilsDate string form,
                // and mNextContactDate is parsed back from that string.
                SimpleDateFormat time1 = new SimpleDateFormat("MM月dd日HH时", Locale.US);//控件上显示的时间
                bookingTime = UtilsDate.DateToStringStr(date);
                tv_next_contact.setText(time1.format(date));
                actState = 1;
                mData.setActState(actState);
                mNextContactDate = UtilsDate.StringTOLong(bookingTime);
            }
        })
                .setType(new boolean[]{false, true, true, true, false, false})// 显示月、日、时
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleText("请选择下次沟通时间")
                .setSubmitColor(ContextCompat.getColor(this, R.color.text_blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue))
                .build();
        pvTime.show();
    }

    @Override
    public void onClick(final View v) {
        // Handles tab switches, the picker, the SMS window and confirm. A tab click highlights its
        // tab, records tipType and, for every tab but wgdh, loads that tab's labels. Only yyx and
        // wmq show the next-contact row.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_edit:
                iv_edit.setVisibility(View.GONE);
                tv_name.setVisibility(View.GONE);
                et_input.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_send://打开发送短信弹出框  发送短信
                if (popWindow != null) {
                    setBackgroundAlpha(0.5f);
                    popWindow.setShow(true);
                    popWindow.showAtLocation(rl_parent, Gravity.BOTTOM | Gravity.START, 0, 0);
                    iv_img.setImageResource(R.mipmap.xiala_p);
                }
                break;
            // wgdh hides the pager and stage grid and does not call restLabelStatus. A label
            // chosen earlier stays in tipName, but the tipType 5 result built in getSendData does
            // not send it.
            case R.id.ll_wgdh://未能联系
                next_container.setVisibility(View.GONE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_wgdh, tv_wjt, tv_yyx, tv_wyx, tv_zlcw, tv_wmq, v_wgdh, v_wjt, v_yyx, v_wyx, v_zlcw, v_wmq);
                tipType = 5;
                cPager.setVisibility(View.GONE);
                ll_progress.setVisibility(View.GONE);
                currentTipType = 5;
                break;
            case R.id.ll_wjt: //未接听
                cPager.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.VISIBLE);
                next_container.setVisibility(View.GONE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_wjt, tv_yyx, tv_wyx, tv_zlcw, tv_wgdh, tv_wmq, v_wjt, v_yyx, v_wyx, v_zlcw, v_wgdh, v_wmq);
                tipType = 6;
                restLabelStatus();
                currentTipType = 6;
                resuleLabelChange(4);
                break;
            case R.id.ll_wmq: //未加微
                cPager.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.VISIBLE);
                next_container.setVisibility(View.VISIBLE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_wmq, tv_yyx, tv_wyx, tv_zlcw, tv_wjt, tv_wgdh, v_wmq, v_yyx, v_wyx, v_zlcw, v_wjt, v_wgdh);
                tipType = 7;
                restLabelStatus();
                currentTipType = 7;
                resuleLabelChange(5);
                break;
            case R.id.ll_wyx: //未有效联系
                cPager.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.VISIBLE);
                next_container.setVisibility(View.GONE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_wyx, tv_yyx, tv_zlcw, tv_wjt, tv_wgdh, tv_wmq, v_wyx, v_yyx, v_zlcw, v_wjt, v_wgdh, v_wmq);
                tipType = 2;
                restLabelStatus();
                currentTipType = 2;
                resuleLabelChange(1);
                break;
            case R.id.ll_yyx: //已有效联系
                cPager.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.VISIBLE);
                next_container.setVisibility(View.VISIBLE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_yyx, tv_wyx, tv_zlcw, tv_wjt, tv_wgdh, tv_wmq, v_yyx, v_wyx, v_zlcw, v_wjt, v_wgdh, v_wmq);
                tipType = 1;
                restLabelStatus();
                currentTipType = 1;
                resuleLabelChange(0);
                break;
            case R.id.ll_zlcw: //找联系人
                cPager.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.VISIBLE);
                next_container.setVisibility(View.GONE);
                rl_lianxi.setVisibility(View.GONE);
                setVisable(tv_zlcw, tv_yyx, tv_wyx, tv_wjt, tv_wgdh, tv_wmq, v_zlcw, v_yyx, v_wyx, v_wjt, v_wgdh, v_wmq);
                tipType = 3;
                restLabelStatus();
                currentTipType = 3;
                resuleLabelChange(2);
                break;
            case R.id.tv_next_contact:
            case R.id.next_container:
                showTimePickerView();
                break;
            case R.id.rl_lianxi:
                Intent intent = new Intent(this, PContectsListActivity.class);
                intent.putExtra("comName",mData.getCompany());
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                // An SMS with ems goes out only when tv_send shows neither default text, which
                // happens once a template or a no-send choice has set it.
                if (!tv_send.getText().toString().equals("发送短信") && !tv_send.getText().toString().equals("不发送短信")) {
                    sendGuajiDuanxin();
                }
                //判断是否是拨打的抢单的电话
                if (qiangDanModel != null) {
                    // Grab results skip getSendData and its field checks. The synchro model is
                    // built from mData with the pool id as its id and isQiang set, then queued
                    // with action 1. The appointment is stored with the grab customer's details
                    // and the screen closes.
                    CustomerSynchroModel model=new CustomerSynchroModel(mData);
                    model.setIsQiang(true);
                    model.setId(mData.getPoolId());
                    model.setActionType(tipType);
                    model.setLastAction(tipName);
                    model.setProgress(progress);
                    if (TextUtil.isNotBlank(et_remark.getText().toString())) {
                        model.setRemarkRecord(et_remark.getText().toString());
                    }
                    model.setBookingTime(bookingTime);
                    model.setCallSeconds((int) duration);
                    model.setClip(mClip);
                    model.setClipStart(mClipStart);
                    model.setClipStop(mClipStop);
                    model.setStartCallTime(startCallTime);
                    model.setCustomValues(mData.getCustomValues());
                    model.setGroups(mData.getGroups());
                    model.setCallerNumber(callerNumber);
                    Intent intent4 = new Intent(PCallResultActivity.this, CallLogService.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("action", 1);
                    bundle2.putParcelable("callResult", model);
                    intent4.putExtra("content", bundle2);
                    startService(intent4);
                    selectNextContact(qiangDanModel.getId(),qiangDanModel.getCustomerName(),qiangDanModel.getCellPhone(),mNextContactDate);
                    finish();
                } else {
                    // getSendData can stop at a check, such as a missing label or name, without
                    // sending. mHasUploadResult then stays false and the dialer broadcast is
                    // skipped, leaving the form open to fix.
                    getSendData();
                    if (!mHasUploadResult) {
                        break;
                    }

                    pushEventForClue();
                }
                // The dialer broadcast goes out after either path once a result has been sent.
                sendBroadCast2Yubing();
                break;
            default:
                break;
        }
    }

    /**
     * 重置标签状态
     */
    private void restLabelStatus() {
        //切换了跟进状态时清空已选标签
        if (currentTipType != tipType) {
            // Clears the chosen label and the selection flag on every page when the tab changed.
            // This runs while currentTipType still holds the previous tab.
            tipName = "";
            if (resultLabelLists != null) {
                for (int i = 0; i < resultLabelLists.size(); i++) {
                    for (ResultLabel_Model model : resultLabelLists.get(i)) {
                        model.setSelected(false);
                    }
                }
                if (callResultLabelPager != null) {
                    callResultLabelPager.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 设置tab背景通知变更
     */
    private void setVisable(TextView tab1, TextView tab2, TextView tab3, TextView tab4, TextView tab5, TextView tab6, View v1, View v2, View v3, View v4, View v5, View v6) {
        // tab1 is the selected tab: teal, bold and selected, with its indicator v1 shown. The rest
        // are grey, normal and unselected, with their indicators hidden. Text views and indicators
        // must be passed in the same tab order.
        tab1.setTextColor(Color.parseColor("#50d2c2"));
        tab1.setSelected(true);
        tab2.setTextColor(Color.parseColor("#bebebe"));
        tab3.setTextColor(Color.parseColor("#bebebe"));
        tab4.setTextColor(Color.parseColor("#bebebe"));
        tab5.setTextColor(Color.parseColor("#bebebe"));
        tab6.setTextColor(Color.parseColor("#bebebe"));
        tab2.setSelected(false);
        tab3.setSelected(false);
        tab4.setSelected(false);
        tab5.setSelected(false);
        tab6.setSelected(false);
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        v4.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);
        tab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 挂机发送短信
     */
    private void sendGuajiDuanxin() {
        // Sends ems to the dialled number through SendBroadcast using the application context.
        SendBroadcast.sendSms(App.getmContext(), phone, ems);
    }

    /**
     * After a club result is sent, posts the club customer on EventBus.
     */
    private void pushEventForClue() {
        if (mClubModel != null) {
            EventBus.getDefault().post(new CallCluePhoneOverEvent(mClubModel));
        }
    }

    /**
     * 保存联系结果前数据
     */
    private void getSendData() {

        // Builds a fresh CustomerModel from mData and the call fields, then checks it and sends it
        // according to dataType. The name sort key is the pinyin of the name, or "#" without a
        // name.
        CustomerModel data = new CustomerModel();
        data.setId(mData.getId());
        data.setCallId(callId);
        data.setUserId(App.loginUser.getId());
        data.setCompanyCode(App.loginUser.getCompany());
        data.setCellPhone(mData.getCellPhone());
        data.setCellPhone2(mData.getCellPhone2());
        data.setTelephone(mData.getTelephone());
        data.setCustomerName(mData.getCustomerName());
        data.setPosition(mData.getPosition());
        data.setCompany(mData.getCompany());
        data.setComAdress(mData.getComAdress());
        data.setFax(mData.getFax());
        data.setReception(mData.getReception());
        data.setOperName(mData.getOperName());
        data.setRegistCapi(mData.getRegistCapi());
        data.setEconKind(mData.getEconKind());
        data.setComType(mData.getComType());
        data.setIndustry(mData.getIndustry());
        data.setScope(mData.getScope());
        data.setMainProduce(mData.getMainProduce());
        data.setComInfo(mData.getComInfo());
        data.setBirthday(mData.getBirthday());
        data.setGender(mData.getGender());
        data.setEmail(mData.getEmail());
        data.setWechatID(mData.getWechatID());
        data.setQq(mData.getQq());
        data.setCallerNumber(callerNumber);

        data.setGroups(mData.getGroups());
        data.setCustomValues(mData.getCustomValues());//既往标签值
        data.setQixinMatch(mData.getQixinMatch());

        data.setCallSeconds((int) duration);
        data.setActState(actState);
        data.setBookingTime(bookingTime);
        if (!TextUtils.isEmpty(mData.getCustomerName())) {
            CharacterParser characterParser = new CharacterParser();
            data.setNameSort(characterParser.pinyin(mData.getCustomerName()));
        } else {
            data.setNameSort("#");
        }

        data.setRecordFrom(22);
        data.setLastActionTime(UtilsDate.getDateString(startDate));
        data.setCallActionId(callActionId);
        data.setCallType(callType);
        if (TextUtil.isNotBlank(et_remark.getText().toString())) {
            data.setRemarkRecord(et_remark.getText().toString());
        }
        // missedCall comes from the duration check but is forced to false for task calls. Club
        // results get data type 9.
        data.setMissedCall(isMissedCall);
        if (mClubModel != null) {
            data.setDataType(9);
        } else if(taskCallModel != null){
            data.setMissedCall(false);
        }else if (mClubModel != null) {
            data.setMissedCall(false);
        }


        switch (dataType) {
            case -1:
            case 0:
            case 2:
                // tipType 5 needs no name, number or label. A landline number is put into
                // cellPhone so the result still carries the number.
                if (tipType == 5) {
                    if (numerEnum == NumerEnum.TELEPHONE) {
                        data.setCellPhone(phone);
                    }
                    data.setActionType(tipType);
                    sendCallResults(data);
                } else {
                    // Cached, offline and unresolved customers need both a number and a name. They
                    // also need a label, unless needNotLableWhenNoInsterst allows none.
                    if (!TextUtils.isEmpty(mData.getCellPhone()) && !TextUtils.isEmpty(mData.getCustomerName())) {
                        if (needNotLableWhenNoInsterst() || !TextUtils.isEmpty(tipName)) {
                            if (taskCallModel != null) {
                                data.setPlanId(taskCallModel.getPlanId());
                                data.setActState(taskCallModel.getActState());
                                if (taskCallModel.getDataSoure() != null) {
                                    // Task data source maps to data type: 1 and 6 give 0, 2 gives
                                    // 1, 3 gives 3 and 4 gives 2. Other values keep the earlier
                                    // data type, and plan source "1" overrides all of them with 8.
                                    switch (taskCallModel.getDataSoure()) {
                                        case 1:
                                            data.setDataType(0);
                                            break;
                                        case 2:
                                            data.setDataType(1);
                                            break;
                                        case 3:
                                            data.setDataType(3);
                                            break;
                                        case 4:
                                            data.setDataType(2);
                                            break;
                                        case 6:
                                            data.setDataType(0);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                                    data.setDataType(8);
                                }
                                if (tipType == 1) {
                                    data.setBookingTime(bookingTime);
                                }
                            }
                            data.setActionType(tipType);
                            data.setLastAction(tipName);
                            data.setProgress(progress);
                            sendCallResults(data);
                        } else {
                            // Without a label the result is not sent, and the toast appears only
                            // when stages exist. With an empty stage list, confirm therefore does
                            // nothing visible.
                            if (progress_modelList.size() > 0) {
                                MSToast.show(PCallResultActivity.this, "请选择联系结果标签");
                            }
                        }
                    } else {
                        // Sends the user to PCreateContactsActivity with the current customer and
                        // number. The edited customer comes back in onActivityResult, and confirm
                        // must be pressed again.
                        new AlertDialog.Builder(this)
                                .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("type", 2);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("data", mData);
                                        intent.putExtra("telephone", phone);
                                        if (taskCallModel != null) {
                                            bundle.putInt("callType", 2);
                                        }
                                        intent.putExtras(bundle);
                                        intent.setClass(PCallResultActivity.this, PCreateContactsActivity.class);
                                        startActivityForResult(intent, RequestCode.P_CALLRESULT_EDIT);
                                    }
                                })
                                .setMessage("请补全用户信息，前往补全")
                                .show();
                    }
                }
                break;
            case 1:
                // A server-found customer needs only the label check. It takes the same task
                // mapping as above, and non-task calls take plan id and act state from the loaded
                // customer.
                if (!needNotLableWhenNoInsterst() && TextUtils.isEmpty(tipName) && progress_modelList.size() > 0) {
                    MSToast.show(PCallResultActivity.this, "请选择联系结果标签");
                    return;
                }
                data.setActionType(tipType);
                if (taskCallModel != null) {
                    data.setPlanId(taskCallModel.getPlanId());
                    data.setActState(taskCallModel.getActState());
                    if (taskCallModel.getDataSoure() != null) {
                        switch (taskCallModel.getDataSoure()) {
                            case 1:
                                data.setDataType(0);
                                break;
                            case 2:
                                data.setDataType(1);
                                break;
                            case 3:
                                data.setDataType(3);
                                break;
                            case 4:
                                data.setDataType(2);
                                break;
                            case 6:
                                data.setDataType(0);
                                break;
                            default:
                                break;
                        }
                    }
                    if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                        data.setDataType(8);
                    }
                    if (tipType == 1) {
                        data.setBookingTime(bookingTime);
                    }
                }else{
                    data.setPlanId(mData.getPlanId());
                    data.setActState(mData.getActState());
                }
                data.setProgress(progress);
                data.setLastAction(tipName);
                sendCallResults(data);
                finish();
                break;
            case 3:
                break;
            case 9999:
                // A customer that already has a last action is sent as tipType 1 with that action,
                // whatever tab was chosen. Task results here get data type 2, or 8 for plan source
                // "1".
                if (mData.getActionType() != null && mData.getActionType() > 0 && !TextUtils.isEmpty(mData.getLastAction())) {
                    data.setActionType(1);
                    data.setLastAction(mData.getLastAction());
                }else{
                    if(!needNotLableWhenNoInsterst() && TextUtils.isEmpty(tipName) && progress_modelList.size() > 0){
                        MSToast.show(PCallResultActivity.this, "请选择联系结果标签");
                        return;
                    }
                    data.setActionType(tipType);
                    data.setLastAction(tipName);
                }
                data.setProgress(progress);
                if (taskCallModel != null) {
                    data.setPlanId(taskCallModel.getPlanId());
                    data.setActState(taskCallModel.getActState());
                    data.setDataType(2);
                    if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                        data.setDataType(8);
                    }
                }
                sendCallResults(data);
                break;
            default:
                break;
        }
    }

    /**
     * 未有效联系且配置标识为1时，不需要呼叫结果标签
     * @return
     */
    private boolean needNotLableWhenNoInsterst() {
        // Applies only to tipType 2. Reads the single PhoneConfig row and returns true when its
        // flag is 1, which lets the result go out without a label. A missing row or flag counts as
        // false.
        if (tipType == 2) {
            PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
            //接口返回的标识是1的时候不需要发送标签
            if (phoneConfig != null && phoneConfig.getNeed_not_lable_when_no_insterst() != null
                    && phoneConfig.getNeed_not_lable_when_no_insterst() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取发送短信内容
     */
    private String getSendSmsContent() {
        // Returns ems when tv_send shows something other than the two default texts. Otherwise it
        // returns ems if ems is not blank, and an empty string if it is.
        if (!tv_send.getText().toString().equals("发送短信") && !tv_send.getText().toString().equals("不发送短信")) {
            return ems;
        } else {
            if (TextUtil.isNotBlank(ems)) {
                return ems;
            } else {
                return "";
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the contact editor's RESULT_OK with a "data" customer. That customer
        // replaces mData and is rebound without changing the tabs.
        if (requestCode == RequestCode.P_CALLRESULT_EDIT && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle1 = data.getExtras();
                CustomerModel mData = bundle1.getParcelable("data");
                if (mData != null) {
                    isOnActivityResult = true;
                    this.mData = mData;
                    bindData();
                }
            }
        }
    }

    //得到上传的UUID
    private String getUUIDStr(String phone, long startData) {

        // The key string is the login user id, number and start time joined together, so the same
        // call always gives the same input to md5Decode.
        String mUUIDStr = App.loginUser.getId() + phone + startData;
        return AppRefactCodeUtils.md5Decode(mUUIDStr);
    }

    /**
     * 根据电话号码从数据库中查询数据
     */
    public void getDB() {
        // A cached customer is used at once with dataType 0. Otherwise, when online, the tabs are
        // shown early and the server is asked. When offline, the screen binds with dataType 2 and
        // the current mData, which so far holds only the number.
        CustomerModel customerInfo = UtilsCustomer.getCustomerInfoFromCache(phone);
        if (customerInfo != null) {
            mData = customerInfo;
            dataType = 0;
            bindData();
        } else {
            // A value of -1 from NetUtil.getNetWorkState is treated as offline.
            boolean isNetWork = NetUtil.getNetWorkState(this) != -1;
            if (isNetWork) {
                preShowLabel();
                requestCheckPhoneDetails();
            }else{
                dataType = 2;
                bindData();
            }
        }
    }

    private void preShowLabel(){
         // Shows the label area and the three tabs present in every callResult case, so the form
         // is usable while the lookup runs.
         ll_label.setVisibility(View.VISIBLE);
         ll_yyx.setVisibility(View.VISIBLE);
         ll_wyx.setVisibility(View.VISIBLE);
         ll_wmq.setVisibility(View.VISIBLE);
         cPager.setVisibility(View.VISIBLE);
    }

    /**
     * 发送通话后跟进结果
     */
    private void sendCallResults(CustomerModel data) {

        // Marks the result as sent first, so onStop, which runs as the screen closes, does not
        // save it as uncommitted.
        mHasUploadResult = true;

        // The appointment is stored before caching and upload. Nothing is stored when no time was
        // chosen.
        selectNextContact(data.getId(),data.getCustomerName(),data.getCellPhone(),mNextContactDate);
        // For customers not taken from the local cache, only tipType 1 results are written to it,
        // and task or club results also refresh an entry that already exists. For a cached
        // customer (dataType 0), every result refreshes the entry.
        switch (dataType) {
            case 2:
            case -1:
            case 1:
                if(tipType == 1){
                    UtilsCustomer.cacheCustomerInfo(data);
                }
                if(mClubModel != null || taskCallModel != null){
                    //本地已经存在该数据时，也需要对其进行更新
                    if(TextUtils.isEmpty(mData.getCellPhone())){
                        //没有号码，不需要缓存
                    }else{
                        CustomerModel customerModel = UtilsCustomer.getCustomerInfoFromCache(mData.getCellPhone());
                        if(customerModel != null){
                            UtilsCustomer.cacheCustomerInfo(data);
                        }
                    }
                }
                break;
            case 0:
                UtilsCustomer.cacheCustomerInfo(data);
                break;
            default:
                break;
        }

        // The result is queued with CallLogService as action 1, separate from the action 0 call
        // log sent in initData.
        CustomerSynchroModel model=new CustomerSynchroModel(data);

        Intent intent = new Intent(PCallResultActivity.this, CallLogService.class);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("action", 1);
        bundle2.putParcelable("callResult", model);
        intent.putExtra("content", bundle2);
        startService(intent);

        // Other screens are told to refresh according to the result. tipType 1 and 6 send the
        // general, task and detail broadcasts, 2, 3 and 4 send only the task and detail
        // broadcasts, and 5 and 7 send none.
        switch (tipType) {
            case 1: //已有效联系
                SendBroadcast.sendAll(this);
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, this.phone);
                break;
            case 2: //未有效联系
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, this.phone);
                break;
            case 3: //找联系人
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, this.phone);
                break;
            case 4:
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, this.phone);
                break;
            case 5: //未能联系
                break;
            case 6://未接听
                SendBroadcast.sendAll(this);
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, this.phone);
            default:
                break;
        }

        // Every path through this method ends by closing the screen.
        finish();
    }

    /**
     * Set by sendCallResults. Confirm reads it to decide on the dialer broadcast, and onStop reads
     * it to decide whether to store an uncommitted result.
     */
    private boolean mHasUploadResult;

    /**
     * 发送广播
     */
    private void sendBroadCast2Yubing() {
        // Tells the dialer package the result of the call, with the customer details. comType
        // starts from the source: "0" for club, "1" for task, "2" for grab, otherwise the
        // call-board model's value. The call-board model also supplies name, company and position
        // when mData has no name.
        Intent mIntent = new Intent("com.teldeto.enterprisep.broadcast.commitcall");
        mIntent.setPackage("com.android.dialer");
        mIntent.putExtra("number",TextUtil.isNotBlank(uncommitPhoneOrigin) ? uncommitPhoneOrigin : phone);
        mIntent.putExtra("tipType", tipType + "");
        mIntent.putExtra("customerName", mData.getCustomerName());
        mIntent.putExtra("company", mData.getCompany());
        mIntent.putExtra("position", mData.getPosition());
        mIntent.putExtra("groups", mData.getGroups());
        mIntent.putExtra("userkey", mData.getUserKey());
        mIntent.putExtra("userName", mData.getUserName());
        String comType = "";
        if (mClubModel != null) {
            comType = "0";
        } else if (taskCallModel != null) {
            comType = "1";
        } else if (qiangDanModel != null) {
            comType = "2";
        }

        if(TextUtils.isEmpty(comType) && mCallBoardModel != null){
            comType = mCallBoardModel.getComType();
            if(TextUtils.isEmpty(mData.getCustomerName())){
                mIntent.putExtra("customerName", mCallBoardModel.getCustomerName());
                mIntent.putExtra("company", mCallBoardModel.getCompany());
                mIntent.putExtra("position", mCallBoardModel.getPosition());
            }
        }

        // The result then adjusts comType: tipType 1, tipType 7, or a customer now in the local
        // cache give an empty value, and tipType 2 gives "1" unless the call came from a club. A
        // non-blank comType restored from a saved row wins over all of this. For example, a task
        // call with tipType 3 and no cached customer sends "1".
        if(tipType == 1){
            comType = "";
        }else if(UtilsCustomer.getCustomerInfoFromCache(mData.getCellPhone()) != null){
            comType = "";
        }else if(tipType == 2){
            comType = mClubModel != null ? comType : "1";
        }else if(tipType == 7){
            comType = "";
        }
        mIntent.putExtra("comType", TextUtil.isNotBlank(mComType) ? mComType : comType);

        L.e("发送广播:com.teldeto.enterprisep.broadcast.commitcall");
        L.e("comType : " + comType);
        L.e("tipType : " + tipType);
        sendBroadcast(mIntent);
    }

    /**
     * 发送任务广播
     */
    private void sendTaskBroadcast() {
        // Runs only for task calls with a data source. Each source refreshes its own list, passing
        // the item index when it is known, and also sends the red and, except for source 5,
        // conduct broadcasts. Source 2 sends the indexed refresh for tipType 1 or 4, and the full
        // refresh unless an index exists and tipType is 2 or 3.
        if (taskCallModel != null) {
            if (taskCallModel.getDataSoure() != null) {
                switch (taskCallModel.getDataSoure()) {
                    case 1:
                        if (taskCallModel.getIndex() != null) {
                            SendBroadcast.sendTaskDistribution(this, taskCallModel.getIndex());
                        } else {
                            SendBroadcast.sendTaskDistribution(this);
                        }
                        SendBroadcast.sendTaskRed(this);
                        SendBroadcast.sendTaskConduct(this);
                        break;
                    case 2:
                        if (taskCallModel.getIndex() != null && (tipType == 1 || tipType == 4)) {
                            SendBroadcast.sendTaskSea(this, taskCallModel.getIndex());
                        }
                        if (taskCallModel.getIndex() != null) {
                            if (tipType == 2 || tipType == 3) {
                            } else {
                                SendBroadcast.sendTaskSea(this);
                            }
                        } else {
                            SendBroadcast.sendTaskSea(this);
                        }
                        SendBroadcast.sendTaskRed(this);
                        SendBroadcast.sendTaskConduct(this);
                        break;
                    case 3:
                        if (taskCallModel.getIndex() != null) {
                            SendBroadcast.sendTaskRecommend(this, taskCallModel.getIndex());
                        } else {
                            SendBroadcast.sendTaskRecommend(this);
                        }
                        SendBroadcast.sendTaskRed(this);
                        SendBroadcast.sendTaskConduct(this);
                        break;
                    case 4:
                        SendBroadcast.sendTaskRed(this);
                        SendBroadcast.sendTaskConduct(this);
                        break;
                    case 5:
                        if (taskCallModel.getIndex() != null) {
                            SendBroadcast.sendTaskTwoCall(this, taskCallModel.getIndex());
                        } else {
                            SendBroadcast.sendTaskTwoCall(this);
                        }
                        SendBroadcast.sendTaskRed(this);
                        break;
                    case 6:
                        if (taskCallModel.getIndex() != null) {
                            SendBroadcast.sendTaskCloudPin(this, taskCallModel.getIndex());
                        } else {
                            SendBroadcast.sendTaskCloudPin(this);
                        }
                        SendBroadcast.sendTaskRed(this);
                        SendBroadcast.sendTaskConduct(this);
                        SendBroadcast.sendTaskTwoCall(this);
                        break;
                    default:
                        break;
                }
                if (tipType == 4) {
                    SendBroadcast.sendTaskConduct(this);
                }
            }
        }
    }

    /**
     * 查询手机号码信息 并绘制界面
     */
    private void requestCheckPhoneDetails() {
        // Looks up the number on the server. A "10000" response with data becomes the customer
        // with dataType 1 and triggers the follower warning, while any other response or an error
        // binds with dataType 2. Without a company code nothing is requested and nothing is bound.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getCompany())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cellPhone", phone);
        map.put("companyCode", App.loginUser.getCompany());
        IRequest.post(this, "https://phone-api.example/cellPhone/customer/getPlancustomerFromPlanCustomerAndClueEs", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerDetailsResponse temp = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                if (temp != null && !TextUtils.isEmpty(temp.getCode())
                        && temp.getCode().equals("10000") && temp.getData() != null) {
                    dataType = 1;
                    mData = temp.getData();
                    bindData();
                    isFollow();
                } else {
                    dataType = 2;
                    bindData();
                }

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                dataType = 2;
                bindData();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * 录音文件转换
     */
    private File recordFile(String filePath) {
        // Returns null when no file exists at the path, so saveRecord stores nothing.
        File mRecordFile = new File(filePath);
        return mRecordFile.exists() ? mRecordFile : null;
    }

    /**
     * 发送短信模版监听
     */
    @Override
    public void OnItemClickListener(DuanXinMuBan.DataBean dataBean) {
        // A chosen template puts its content into ems and its title into tv_send, which confirm
        // then treats as an SMS to send.
        if (dataBean != null) {
            ems = dataBean.getModelContent();
            tv_send.setText(dataBean.getTitle());
        }
        iv_img.setImageResource(R.mipmap.xiala);
    }

    /**
     * 在onStop时如果没有提交数据，则保存未提交数据
     */
    @Override
    protected void onStop() {
        // When the screen stops without a sent result, saves the call as uncommitted: earlier
        // saved rows for the number are replaced, the current customer is stored as JSON, and the
        // dialer package is told. The screen then finishes. Stopping to open
        // PCreateContactsActivity, and grab calls, are left out.
        super.onStop();
        //如果是要打开创建联系人界面，那么应该不退出
        if(ActivityFidManager.getCurrentActivity() != null && ActivityFidManager.getCurrentActivity().getClass() == PCreateContactsActivity.class){
            return;
        }else{

        }
        //抢单情况下是必须要有操作的，所以抢单情况不需要走下面的逻辑
        if(qiangDanModel != null){
            return;
        }
        if (!mHasUploadResult) {
            if(mUnCommitedCallResult != null){
                List<UnCommitedCallResult> list = App.daoSession.getUnCommitedCallResultDao().queryBuilder()
                        .where(UnCommitedCallResultDao.Properties.Phone.eq(mUnCommitedCallResult.getPhone()))
                        .list();

                if(list != null){
                    UnCommitedCallResultDao dao = App.daoSession.getUnCommitedCallResultDao();
                    for (UnCommitedCallResult temp :
                            list) {
                        dao.delete(temp);
                    }
                }

                // The customer as edited so far is stored, so a later restore shows the same
                // header.
                mUnCommitedCallResult.setCustomerModelJson(new Gson().toJson(mData));
                App.daoSession.getUnCommitedCallResultDao().insert(mUnCommitedCallResult);
                //通知拨号盘未提交数据已经保存
                Intent mIntent = new Intent("com.teldeto.enterprisep.uncommit");
                mIntent.setPackage("com.android.dialer");
                mIntent.putExtra("number",mUnCommitedCallResult.getPhone());
                mIntent.putExtra("customerName", mData.getCustomerName());
                mIntent.putExtra("company", mData.getCompany());
                mIntent.putExtra("position", mData.getPosition());
                mIntent.putExtra("comType", mUnCommitedCallResult.getComType());
                mIntent.putExtra("groups", mData.getGroups());
                mIntent.putExtra("userkey", mData.getUserKey());
                mIntent.putExtra("userName", mData.getUserName());
                sendBroadcast(mIntent);


            }

            // A screen already closing, for example after a sent result, is not finished again.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on the follower warning in checkHasGenjin stays hidden.
        isShow = false;
    }

    /**
     * 选择不发送短信监听
     */
    @Override
    public void noSendClick(String ems) {
        // The no-send choice text is kept both as ems and as the button text. If it equals one of
        // the default texts, confirm sends nothing.
        this.ems = ems;
        tv_send.setText(ems);
        iv_img.setImageResource(R.mipmap.xiala);
    }

    @Override
    public void onCustomSmsClick(String sms) {
        // Custom text only updates ems. tv_send keeps its text, and that text decides on confirm
        // whether ems is sent.
        this.ems = sms;
    }

    @Override
    protected boolean dontCheckoutCallResultActivity() {
        return true;
    }
}
