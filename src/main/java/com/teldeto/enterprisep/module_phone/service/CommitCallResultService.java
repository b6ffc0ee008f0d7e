/*
 * Records the outcome of each finished call from the Bundle under "content". onHandleIntent runs
 * initLocalVariable, setContentView, initData and onClick in that order on the IntentService
 * worker thread. Along the way it reads a one-shot per-number context from CacheManager: a task,
 * qiangDan, clue or call-board model. It hands the call log and the result to CallLogService
 * through startService intents, and stores any recording in greenDAO. It then sends refresh
 * broadcasts and a result broadcast limited to one package. All state is held in instance fields.
 * IntentService reuses the same instance for queued intents, so every field is reset at the start
 * of each intent.
 */
package com.teldeto.enterprisep.module_phone.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.joe.greendao.CustomerModelDao;
import com.joe.greendao.RecordModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.refactCode.AppRecordUpload;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.common.utils.UtilsRegex;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CallLogModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.RecordModel;
import com.teldeto.enterprisep.model.bean.ResultLabel_Model;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.model.response.ResuleLabelResponse;
import com.teldeto.enterprisep.module_phone.activity.PCallResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * Every field below describes the call being handled. initLocalVariable must run first so that
 * nothing from the previous intent leaks into the next result.
 */
public class CommitCallResultService extends IntentService {

    /**
     * Built by getUUIDStr from the user id, number and start time. The call log sent by initData
     * and the result sent later therefore carry the same id for one call.
     */
    private String callActionId;

    /**
     * Customer the result is built from. It starts as a model holding only the number, then
     * initData or getDB may replace it with the qiangDan model, the task's model, the clue model,
     * a database row or server data.
     */
    private CustomerModel mData = new CustomerModel();

    /**
     * Only initLocalVariable assigns this, from the phone config, so every result handled here
     * goes out with action type 0 or 1.
     */
    private int tipType = 1;//实际结果
    private int currentTipType = 1; //用户选择的结果
    /**
     * Sent only on the qiangDan path in onClick; no code here assigns anything but -1.
     */
    private int progress = -1;  //跟进进度
    /**
     * Set by getDB and requestCheckPhoneDetails. getSendData picks the branch that builds the
     * result from it, and sendCallResults picks the caching rule from it.
     */
    private int dataType = -1;  //请求网络得到的客户数据类型（数据库缓存 | 网络数据 | 空数据）

    private long startDate;
    /**
     * Arrives in milliseconds in the bundle; setContentView turns a positive value into whole
     * seconds, at least 1.
     */
    private long duration;
    /**
     * Copied from the bundle "callType"; setContentView maps 2 to 0 and keeps every other value.
     */
    private Integer callType;

    private boolean isMissedCall = false;

    /**
     * Both DAOs come from App.daoSession in the constructor, so that session must exist before
     * Android creates this service.
     */
    private CustomerModelDao customerModelDao;
    private RecordModelDao recordModelDao;

    private String tipName;
    private String phone;
    private String name;
    private File recordFile;
    private String remark;
    private String bookingTime;

    //联系状态
    private List<ResuleLabelResponse.ResultLabelData> labelList;
    /**
     * getDefaultTipName uses the first entry's tip name when this list has any entries, otherwise
     * a fixed label.
     */
    private List<ResultLabel_Model> resultLabelList;
    /**
     * Filled by initProgressDa, from the cached progresses or from the server reply, which may
     * arrive after the result is sent.
     */
    private List<Progress_Model> progress_modelList;

    /**
     * Read from the per-number task cache, which is then cleared. Its getModel, plan id, act
     * state, data source, plan source and index shape the result and the refresh broadcasts.
     */
    private TaskCallModel taskCallModel;

    //抢单
    private CustomerModel qiangDanModel;

    /**
     * Clue context from the per-number clue cache. When set, the result gets data type 9 and
     * missed false, and onClick posts CallCluePhoneOverEvent.
     */
    private CustomerModel mClubModel;

    //回访
    private CustomerModel mCallBoardModel;


    //录音文件名
    private String fileName;
    /**
     * From the bundle; on phones where CallUtils.compatMiPhone holds, it falls back to
     * App.model.callId when the call started after App.model.time.
     */
    private String callId;
    //主叫号码
    private String callerNumber;
    /**
     * Read from the bundle only so it can be written to the system log.
     */
    private String source;

    /**
     * The string names the worker thread. The DAOs are fetched once here, not per intent, because
     * they do not change between calls.
     */
    public CommitCallResultService() {
        super("CommitCallResultService");
        customerModelDao = App.daoSession.getCustomerModelDao();
        recordModelDao = App.daoSession.getRecordModelDao();
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Defaults to true when the intent or its bundle is missing. False skips the call log, the
        // recording and both submissions; the customer lookup, clue event and package broadcast
        // still happen.
        boolean isCommit = true;
        if (intent != null) {
            Bundle b = intent.getBundleExtra("content");
            if (b != null) {
                isCommit = b.getBoolean("isCommit", true);
            }
        }
        //初始化变量
        initLocalVariable();
        // Order matters: setContentView needs the reset fields, initData needs the number and the
        // cached contexts, and onClick needs mData and dataType.
        setContentView(intent);
        initData(isCommit);
        onClick(isCommit);
    }

    private void initLocalVariable() {
        resultLabelList = new ArrayList<>();
        progress_modelList = new ArrayList<>();
        labelList = new ArrayList<>();
        phone = "";
        callActionId = "";
        mData = new CustomerModel();
        tipName = "";
        remark = "";
        bookingTime = "";
        // Reads a single PhoneConfig row. With no row, or a null flag, tipType stays 1.
        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        if (phoneConfig != null && phoneConfig.getAuto_commit_no_intent() != null && phoneConfig.getAuto_commit_no_intent() == 1) {
            //直接数值为0，意为待沟通
            tipType = 0;
        } else {
            tipType = 1;
        }
        currentTipType = 1;
        progress = -1;
        dataType = -1;
        isMissedCall = false;
        startDate = 0;
        duration = 0;
        callType = 0;
        fileName = "";
        name = "";
        recordFile = null;
        taskCallModel = null;
        qiangDanModel = null;
        mClubModel = null;
        mCallBoardModel = null;
        callId = "";
        source = "";
        callerNumber = "";
    }


    /**
     * setContentView is dereferenced here without a null check on the intent, unlike
     * onHandleIntent, so a null intent must not reach this point.
     */
    protected void setContentView(Intent intent) {
        Bundle bundle = intent.getBundleExtra("content");
        if (bundle != null) {
            phone = bundle.getString("number");
            startDate = bundle.getLong("start");
            callType = bundle.getInt("callType");
            fileName = bundle.getString("filename");
            callId = bundle.getString("callId");
            //兼容小米手机通话历史记中没有callId的问题
            if (TextUtils.isEmpty(callId) && CallUtils.compatMiPhone() && App.model != null && App.model.time != null && startDate > App.model.time && App.model.callId != null)
                callId = App.model.callId;
            duration = bundle.getLong("duration");
            name = bundle.getString("name");
            source = bundle.getString("source");
            callerNumber = bundle.getString("callerNumber");
            // callActionId is only computed at the end of this method, so the log shows the empty
            // value set by initLocalVariable.
            UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "class" + getClass().getName() + "上传到后台的所有参数callActionId=" + callActionId + "phone=" + phone + "startDate=" + startDate + "callType=" + callType + "fileName=" + fileName + "callId=" + callId + "duration=" + duration + "name=" + name + "callerNumber=" + callerNumber + "source=" + source + "\n");
            // 2 becomes 0 and 1 stays 1; any other value, including 0 when the key is absent,
            // passes through unchanged.
            if (callType == 2) {
                callType = 0;
            } else if (callType == 1) {
                callType = 1;
            }
            // Integer division rounds down, so 65400 ms gives 65 s. A 300 ms call would give 0, so
            // it is raised to 1 to keep it from reading as unanswered. A zero or negative value
            // marks the call missed and stays unconverted.
            if (duration > 0) {
                isMissedCall = false;
                duration /= 1000;
                if (duration == 0) {
                    duration = 1;
                }
            } else {
                isMissedCall = true;
            }
        }
        // Caches are checked in a fixed order: task, qiangDan, clue, call board. Only the first
        // non-empty one is parsed and then cleared by saving null. Each context is therefore used
        // for one call, and any lower-priority cache for the same number is left in place.
        if (!TextUtils.isEmpty(CacheManager.getTaskCallModel(phone))) {
            //获取task的缓存
            taskCallModel = GsonUtils.object(CacheManager.getTaskCallModel(phone), TaskCallModel.class);
            CacheManager.saveTaskCallModel(phone, null);
        } else if (!TextUtils.isEmpty(CacheManager.getQiangDanCallModel(phone))) {
            //获取抢单缓存
            qiangDanModel = GsonUtils.object(CacheManager.getQiangDanCallModel(phone), CustomerModel.class);
            CacheManager.saveQiangDanCallModel(phone, null);
        } else if (!TextUtils.isEmpty(CacheManager.getClubCallModel(phone))) {
            //获取线索缓存
            mClubModel = GsonUtils.object(CacheManager.getClubCallModel(phone), CustomerModel.class);
            CacheManager.saveClubCallModel(phone, null);
        } else if (!TextUtils.isEmpty(CacheManager.getCallBoardModel(phone))) {
            //获取呼叫板缓存
            mCallBoardModel = GsonUtils.object(CacheManager.getCallBoardModel(phone), CustomerModel.class);
            CacheManager.saveCallBoardModel(phone, null);
        }

        // Computed after the bundle is read, so it uses the final number and start time.
        callActionId = getUUIDStr(phone, startDate);
    }

    //初始化数据
    protected void initData(boolean isCommit) {
        // For a qiangDan call no call log is sent here; onClick sends a qiangDan result to
        // CallLogService instead.
        if (isCommit) {
            if (qiangDanModel == null) {
                //通话记录交给CallLogService处理
                Intent calllogIntent = new Intent(CommitCallResultService.this, CallLogService.class);
                Bundle callLoginBundle = new Bundle();
                CallLogModel callLog = new CallLogModel();
                // The url is the file name after the last "/" with every "amr" replaced by "mp3".
                // For example "/rec/a.amr" becomes "a.mp3". It is left unset for a missed call or
                // when there is no file.
                if (!TextUtils.isEmpty(fileName) && duration > 0) {
                    callLog.setUrl(fileName.substring(fileName.lastIndexOf("/") + 1).replace("amr", "mp3"));
                }
                callLog.setRecordFrom(22); //定义一个app端才有的 标识
                callLog.setCallActionId(callActionId);
                callLog.setCellPhone(phone);
                callLog.setCallId(callId);
                callLog.setCallType(callType);
                callLog.setCallerNumber(callerNumber);
                callLog.setCallSeconds((int) duration);
                // App.loginUser is dereferenced here, so a committing call needs a logged-in user.
                callLog.setCompanyCode(App.loginUser.getCompany());
                callLog.setMissedCall(isMissedCall);
                callLog.setLastActionTime(UtilsDate.getDateString(startDate));
                callLoginBundle.putInt("action", 0);
                callLoginBundle.putParcelable("callLog", callLog);
                calllogIntent.putExtra("content", callLoginBundle);
                startService(calllogIntent);
            }

            // A recording row is stored only for answered calls; saveRecord also needs the file to
            // exist.
            if (!isMissedCall) {
                saveRecord();
            }
        }

        // Picks which field of the number-only model gets the number and sets numerEnum.
        // getSendData reads numerEnum for action type 5.
        if (UtilsRegex.checkMobile(phone)) {
            mData.setCellPhone(phone);
            numerEnum = PCallResultActivity.NumerEnum.PHONE;
        } else {
            mData.setTelephone(phone);
            numerEnum = PCallResultActivity.NumerEnum.TELEPHONE;
        }

        // Progress data is loaded before the customer is resolved. The network branch does not
        // wait, so progress_modelList may still be empty when the result goes out.
        initPRogressDAta();

        // With an empty number no customer is resolved and dataType stays -1. Priority is
        // qiangDan, then task, then clue, and only then the local database or server. A call-board
        // context never becomes mData.
        if (!TextUtils.isEmpty(phone)) {
            if (qiangDanModel != null) {
                mData = qiangDanModel;
            } else if (taskCallModel != null) {
                // A task without a model keeps the number-only model and forces the number into
                // the cell phone field, even for a landline.
                if (taskCallModel.getModel() != null) {
                    mData = taskCallModel.getModel();
                } else {
                    //判断是从任务进入还是联系人，如果没有model，那么就是通过呼叫的记录进来的
                    mData.setCellPhone(phone);
                }
            } else if (mClubModel != null) {
                mData = mClubModel;
            } else {
                // May block this worker thread on a network request until the server answers.
                getDB();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 联系状态
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获得项目进度列表
     */
    private void initPRogressDAta() {
        //先看是否有缓存，有使用缓存，没有调接口
        String allProgresses = CacheManager.getProgresses();
        // A cached payload is used only when its code is "10000"; any other code falls back to the
        // server.
        if (!TextUtils.isEmpty(allProgresses)) {
            //有缓存直接使用
            ProgressesModel progressesModel = GsonUtils.object(allProgresses, ProgressesModel.class);
            if (progressesModel.getCode().equals("10000")) {
                initProgressDa(progressesModel.getData());
            } else {
                getProgress();
            }
        } else {
            getProgress();
        }
    }

    /**
     * Asynchronous with no wait, unlike requestCheckPhoneDetails. A non-"10000" reply leaves the
     * list as it was.
     */
    private void getProgress() {
        //获取项目列表
        IRequest.post(this, "https://phone-api.example/cellPhone/missionCall/allProgresses").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ProgressesModel progressesModel = GsonUtils.object(response.get(), ProgressesModel.class);
                if (progressesModel.getCode().equals("10000")) {
                    initProgressDa(progressesModel.getData());
                }
            }
        });
    }

    /**
     * 将项目进度数据转换为自己的模型
     */
    private void initProgressDa(List<ProgressesModel.DataBean> progressesModels) {
        // Appends every entry unselected. The list starts empty for each intent because
        // initLocalVariable replaces it.
        for (ProgressesModel.DataBean progressesModel : progressesModels) {
            progress_modelList.add(new Progress_Model(progressesModel.getId(), progressesModel.getName(), false));
        }
    }

    /**
     * Does nothing without a file name or when the file is missing.
     */
    private void saveRecord() {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        recordFile = recordFile(fileName);
        if (recordFile == null) {
            return;
        }
        RecordModel recordModel = new RecordModel();


        // A qiangDan recording is tied to the qiangDan model's call action id and id, carries the
        // call length and starts an upload at once. Any other recording stores only the user id
        // and path.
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

    /**
     * Returns the File only when it exists on disk, so callers can treat null as "no recording".
     */
    private File recordFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * A response counts as usable when its status code is below 400 and its body is not null.
     */
    private boolean verify(retrofit2.Response response) {
        return response.code() < 400 && response.body() != null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    ///////////////////////////////////////////////////////////////////////////
    public void onClick(boolean isCommit) {
        // The qiangDan result is built straight from fields. tipName, remark and bookingTime are
        // still the empty values from initLocalVariable and progress is -1, because getSendData is
        // not run on this path. The id is mData.getPoolId(), and mData is the qiangDan model here.
        if (isCommit && qiangDanModel != null) {
            //抢单结果交给CallLogService提交
            CustomerSynchroModel customerModel = new CustomerSynchroModel();
            customerModel.setIsQiang(true);
            customerModel.setId(mData.getPoolId());
            customerModel.setActionType(tipType);
            customerModel.setLastAction(tipName);
            customerModel.setProgress(progress);
            customerModel.setRemark(remark);
            customerModel.setBookingTime(bookingTime);
            customerModel.setCallSeconds((int) duration);
            customerModel.setRecordFrom(22);
            customerModel.setCallerNumber(callerNumber);
            Intent calllogIntent = new Intent(CommitCallResultService.this, CallLogService.class);
            Bundle callLoginBundle = new Bundle();
            callLoginBundle.putInt("action", 1);
            callLoginBundle.putParcelable("callResult", customerModel);
            calllogIntent.putExtra("content", callLoginBundle);
            startService(calllogIntent);
        } else {
            // Submission is skipped only when the config row's dont_commit_intent_result is 1. A
            // missing row or a null flag still submits. The clue event is posted whether or not
            // anything was submitted.
            PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
            if (isCommit && (phoneConfig == null || phoneConfig.getDont_commit_intent_result() == null || phoneConfig.getDont_commit_intent_result() != 1)) {
                getSendData();
            }
            pushEventForClue();
        }
        // Sent for every intent, including isCommit false and qiangDan calls.
        sendBroadCast2Yubing();
    }

    private void pushEventForClue() {
        if (mClubModel != null) {
            EventBus.getDefault().post(new CallCluePhoneOverEvent(mClubModel));
        }
    }

    /**
     * Default PHONE; initData sets it from UtilsRegex.checkMobile before getSendData reads it.
     */
    private PCallResultActivity.NumerEnum numerEnum = PCallResultActivity.NumerEnum.PHONE;

    private void getSendData() {
        // Builds a fresh model rather than sending mData, so only the fields copied below reach
        // the server.
        CustomerModel customerModel = new CustomerModel();
        customerModel.setGroups(mData.getGroups());
        customerModel.setId(mData.getId());
        customerModel.setCallId(callId);
        customerModel.setUserId(App.loginUser.getId());
        // The company code is set only when it is not blank.
        if (App.loginUser != null && TextUtil.isNotBlank(App.loginUser.getCompany()))
            customerModel.setCompanyCode(App.loginUser.getCompany());
        customerModel.setCellPhone(mData.getCellPhone());
        customerModel.setCellPhone2(mData.getCellPhone2());
        customerModel.setTelephone(mData.getTelephone());
        // With no customer name the cell phone is used as the name. For a landline this may be
        // empty until the branch for dataType -1 or 2 fills it.
        if (!TextUtils.isEmpty(mData.getCustomerName())) {
            customerModel.setCustomerName(mData.getCustomerName());
        } else {
            customerModel.setCustomerName(mData.getCellPhone());
        }
        customerModel.setCallerNumber(callerNumber);
        customerModel.setPosition(mData.getPosition());
        customerModel.setCompany(mData.getCompany());
        customerModel.setComAdress(mData.getComAdress());
        customerModel.setFax(mData.getFax());
        customerModel.setReception(mData.getReception());
        customerModel.setOperName(mData.getOperName());
        customerModel.setRegistCapi(mData.getRegistCapi());
        customerModel.setEconKind(mData.getEconKind());
        customerModel.setComType(mData.getComType());
        customerModel.setIndustry(mData.getIndustry());
        customerModel.setScope(mData.getScope());
        customerModel.setMainProduce(mData.getMainProduce());
        customerModel.setComInfo(mData.getComInfo());
        customerModel.setBirthday(mData.getBirthday());
        customerModel.setGender(mData.getGender());
        customerModel.setEmail(mData.getEmail());
        customerModel.setWechatID(mData.getWechatID());
        customerModel.setQq(mData.getQq());
        customerModel.setQixinMatch(mData.getQixinMatch());
        customerModel.setCallSeconds((int) duration);
        // The sort key comes from mData's own name, not from the fallback above, so a nameless
        // customer always gets "#".
        if (TextUtil.isNotBlank(mData.getCustomerName())) {
            CharacterParser characterParser = new CharacterParser();
            String pinyin = characterParser.pinyin(mData.getCustomerName());
            customerModel.setNameSort(pinyin);
        } else {
            customerModel.setNameSort("#");
        }

        customerModel.setRecordFrom(22);
        //转日期
        customerModel.setLastActionTime(UtilsDate.getDateString(startDate));
        customerModel.setCallActionId(callActionId);
        customerModel.setCallType(callType);
        customerModel.setRemark(remark);
        customerModel.setCallRemark(remark);
        customerModel.setProgress(mData.getProgress());

        customerModel.setMissedCall(isMissedCall);

        // This sets data type 9 on the outgoing model and has no effect on the dataType field that
        // chooses the branch below.
        if (mClubModel != null) {
            customerModel.setDataType(9);
        }

        // Task and clue calls are always reported as not missed, whatever the duration was.
        if (taskCallModel != null) {
            customerModel.setMissedCall(false);
        }
        if (mClubModel != null) {
            customerModel.setMissedCall(false);
        }

        // dataType -1 (not looked up) is handled the same as 2 (no network or no customer found). 0
        // is a local database hit and 1 is a network hit.
        switch (dataType) {
            //联系人不在用户库中
            case -1:
                //没有网络或没查到客户数据
            case 2:
                // Action type 5 is sent immediately. A landline number is copied into the cell
                // phone field, and the tip-name, name and task handling below is skipped.
                if (tipType == 5) {
                    if (numerEnum == PCallResultActivity.NumerEnum.TELEPHONE) {
                        customerModel.setCellPhone(phone);
                    }
                    customerModel.setActionType(tipType);
                    sendCallResults(customerModel);
                    break;
                }

                // A landline under 11 characters is padded to 11 as "1", then zeros, then the
                // number. For example "88886666" (8 chars) gives c = 2 and becomes "10088886666".
                // An empty or null number becomes "1" followed by ten zeros. An 11-character
                // number is used as is; a longer one leaves the cell phone unset.
                if (TextUtils.isEmpty(mData.getCellPhone())) {
                    String phoneNum = mData.getTelephone();
                    if (phoneNum == null) {
                        phoneNum = "";
                    }
                    if (phoneNum.length() < 11) {
                        int c = 11 - phoneNum.length() - 1;
                        StringBuilder phoneBuilder = new StringBuilder("1");
                        for (int i = 0; i < c; i++) {
                            phoneBuilder.append("0");
                        }
                        phoneBuilder.append(phoneNum);
                        customerModel.setCellPhone(phoneBuilder.toString());
                    } else if (phoneNum.length() == 11) {
                        customerModel.setCellPhone(phoneNum);
                    }
                }

                //需要判断tipName
                if (TextUtils.isEmpty(tipName)) {
                    // The tip name is filled here so that the field keeps the value for any later
                    // use in this intent.
                    tipName = getDefaultTipName();
                }
                // A nameless result gets a name derived from its cell phone by
                // UtilsString.replacePhone.
                if (!TextUtil.isNotBlank(customerModel.getCustomerName())) {
                    customerModel.setCustomerName(UtilsString.replacePhone(customerModel.getCellPhone()));
                }
                //接收到的任务可能会有多种来源
                if (taskCallModel != null) {
                    // The task's data source is mapped to a data type: 1→0, 2→1, 4→2, 3→3, 6→0.
                    // Other sources leave any earlier value. A plan source of "1" then overrides
                    // this with 8.
                    customerModel.setPlanId(taskCallModel.getPlanId());
                    customerModel.setActState(taskCallModel.getActState());

                    if (taskCallModel.getDataSoure() != null) {
                        int code = taskCallModel.getDataSoure();
                        switch (code) {
                            case 1:
                                customerModel.setDataType(0);
                                break;
                            case 2:
                                customerModel.setDataType(1);
                                break;
                            case 4:
                                customerModel.setDataType(2);
                                break;
                            case 3:
                                customerModel.setDataType(3);
                                break;
                            case 6:
                                customerModel.setDataType(0);
                                break;
                        }
                    }
                    if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                        customerModel.setDataType(8);
                    }

                    // bookingTime is the empty string from initLocalVariable unless something sets
                    // it earlier.
                    if (tipType == 1) {
                        customerModel.setBookingTime(bookingTime);
                    }
                }
                customerModel.setActionType(tipType);
                customerModel.setLastAction(tipName);
                sendCallResults(customerModel);

                break;
            case 0:

                // For a stored customer that already has a positive action type and a last action,
                // the result sends action type 1 with that stored action instead of tipType and
                // tipName.
                if (mData.getActionType() != null && mData.getActionType() > 0 && !TextUtils.isEmpty(mData.getLastAction()))   {
                    customerModel.setActionType(1);
                    customerModel.setLastAction(mData.getLastAction());
                } else {
                    if (TextUtils.isEmpty(tipName)) {
                        tipName = getDefaultTipName();
                    }
                    customerModel.setActionType(tipType);
                    customerModel.setLastAction(tipName);
                }

                // For a stored customer the task data source is ignored. The data type is 2, or 8
                // when the plan source is "1".
                if (taskCallModel != null) {
                    customerModel.setPlanId(taskCallModel.getPlanId());
                    customerModel.setActState(taskCallModel.getActState());
                    customerModel.setDataType(2);
                    if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                        customerModel.setDataType(8);
                    }
                }

                sendCallResults(customerModel);
                break;
            // Same task mapping as the branch for dataType -1 and 2, but without landline padding
            // or name fallback. Without a task, the plan id and act state come from the customer
            // the server returned.
            case 1:
                //需要判断tipName
                if (TextUtils.isEmpty(tipName)) {
                    tipName = getDefaultTipName();
                }
                customerModel.setActionType(tipType);

                if (taskCallModel != null) {
                    customerModel.setPlanId(taskCallModel.getPlanId());
                    customerModel.setActState(taskCallModel.getActState());
                    if (taskCallModel.getDataSoure() != null) {
                        int code = taskCallModel.getDataSoure();
                        switch (code) {
                            case 1:
                                customerModel.setDataType(0);
                                break;
                            case 2:
                                customerModel.setDataType(1);
                                break;
                            case 4:
                                customerModel.setDataType(2);
                                break;
                            case 3:
                                customerModel.setDataType(3);
                                break;
                            case 6:
                                customerModel.setDataType(0);
                                break;
                        }
                    }
                    if (TextUtils.equals("1", taskCallModel.getPlanSource())) {
                        customerModel.setDataType(8);
                    }

                    if (tipType == 1) {
                        customerModel.setBookingTime(bookingTime);
                    }
                } else {
                    customerModel.setPlanId(mData.getPlanId());
                    customerModel.setActState(mData.getActState());

                }
                // Set after the task block, so the default tip name applies to both task and
                // non-task results.
                customerModel.setLastAction(tipName);
                sendCallResults(customerModel);
                break;
        }

    }

    /**
     * Falls back to the fixed label when no result labels are loaded.
     */
    private String getDefaultTipName() {
        return resultLabelList != null && resultLabelList.size() > 0 ? resultLabelList.get(0).getTipName() : "挂机";
    }

    /**
     * The parts are joined without separators and passed to AppRefactCodeUtils.md5Decode. The same
     * user, number and start time always produce the same id.
     */
    private String getUUIDStr(String cellPhone, long startTime) {
        return AppRefactCodeUtils.md5Decode(App.loginUser.getId() + cellPhone + startTime);
    }

    /**
     * Matches only the CellPhone column. A hit sets dataType 0. With no network (-1) the result is
     * 2. Otherwise the server is asked, and this waits for its answer.
     */
    public void getDB() {
        CustomerModel customerModel = customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq(phone)).unique();
        if (customerModel != null) {
            // The stored row replaces the number-only model from initData. Its own action type and
            // last action then drive the dataType 0 branch of getSendData.
            mData = customerModel;
            dataType = 0;
        } else if (-1 != NetUtil.getNetWorkState(this)) {
            requestCheckPhoneDetails();
        } else {
            dataType = 2;
        }
    }

    private void sendCallResults(CustomerModel customerModel) {
        // For dataType -1, 1 or 2 the customer is cached when tipType is 1, or for a clue or task
        // call whose number is already cached. A local-database customer (0) is always cached.
        switch (dataType) {
            case -1:
            case 1:
            case 2:
                if (tipType == 1)
                    UtilsCustomer.cacheCustomerInfo(customerModel);
                if ((mClubModel != null || taskCallModel != null) && !TextUtils.isEmpty(mData.getCellPhone())) {
                    if (UtilsCustomer.getCustomerInfoFromCache(mData.getCellPhone()) != null) {
                        //添加到数据库中
                        UtilsCustomer.cacheCustomerInfo(customerModel);
                    }
                }
                break;
            case 0:
                UtilsCustomer.cacheCustomerInfo(customerModel);
                break;
        }

        //提交数据
        CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(customerModel);
        Intent calllogIntent = new Intent(CommitCallResultService.this, CallLogService.class);
        Bundle callLoginBundle = new Bundle();
        callLoginBundle.putInt("action", 1);
        callLoginBundle.putParcelable("callResult", customerSynchroModel);
        calllogIntent.putExtra("content", callLoginBundle);
        startService(calllogIntent);

        // Action types 2, 3 and 4 refresh task lists and customer details. Type 1 also sends
        // SendBroadcast.sendAll first. Type 0, used in auto-commit mode, sends no refresh
        // broadcasts.
        switch (tipType) {
            case 2:
            case 3:
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, phone);
                break;
            case 4:
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, phone);
                break;
            case 1:
                SendBroadcast.sendAll(this);
                sendTaskBroadcast();
                SendBroadcast.sendCustomerDetails(this, phone);
                break;
        }
    }

    private void sendBroadCast2Yubing() {
        Intent intent = new Intent("com.teldeto.enterprisep.broadcast.commitcall");
        // setPackage limits delivery to receivers in that one package.
        intent.setPackage("com.android.dialer");
        intent.putExtra("number", phone);


        intent.putExtra("userkey", mData.getUserKey());
        intent.putExtra("userName", mData.getUserName());
        // tipType goes out as a string, e.g. "1".
        intent.putExtra("tipType", tipType + "");
        intent.putExtra("customerName", mData.getCustomerName());
        intent.putExtra("company", mData.getCompany());
        intent.putExtra("position", mData.getPosition());
        intent.putExtra("groups", mData.getGroups());

        //用户基本信息
        intent.putExtra("userkey", mData.getUserKey());
        intent.putExtra("userName", mData.getUserName());

        //给拨号盘的comType
        String comType = "";
        if (mClubModel != null) {
            comType = "0";//线索
        } else if (taskCallModel != null) {
            comType = "1";//任务
        } else if (qiangDanModel != null) {
            comType = "2";//抢单
        }
        if (TextUtils.isEmpty(comType) && mCallBoardModel != null) {//回访
            comType = mCallBoardModel.getComType();//回访的comType需要特殊处理
            // Putting an existing key again replaces its value, so a nameless customer is reported
            // with the call-board name, company and position.
            if (TextUtils.isEmpty(mData.getCustomerName())) {
                intent.putExtra("customerName", mCallBoardModel.getCustomerName());
                intent.putExtra("company", mCallBoardModel.getCompany());
                intent.putExtra("position", mCallBoardModel.getPosition());
            }
        }
        // Action type 1 always sends an empty comType, whatever context the call had.
        if (tipType == 1) {
            comType = "";
        }
        intent.putExtra("comType", comType);

        L.e("发送广播:com.teldeto.enterprisep.broadcast.commitcall");
        L.e("comType : " + comType);
        L.e("tipType : " + tipType);
        sendBroadcast(intent);
    }

    private void sendTaskBroadcast() {
        // Only task calls with a data source trigger these broadcasts; an unknown source gets only
        // the extra conduct refresh for tipType 4.
        if (taskCallModel != null && taskCallModel.getDataSoure() != null) {
            int dataSource = taskCallModel.getDataSoure();
            switch (dataSource) {
                //任务分配
                case 1:
                    if (taskCallModel.getIndex() != null) {
                        SendBroadcast.sendTaskDistribution(this, taskCallModel.getIndex());
                    } else {
                        SendBroadcast.sendTaskDistribution(this);
                    }
                    SendBroadcast.sendTaskRed(this);
                    SendBroadcast.sendTaskConduct(this);
                    break;
                //任务公海
                case 2:
                    // With an index, tipType 1 sends both the indexed and the plain sea refresh.
                    // tipType 4 also sends both. tipType 2 or 3 sends neither. tipType 0 sends
                    // only the plain one. Without an index, only the plain refresh is sent.
                    if (taskCallModel.getIndex() != null && (tipType == 1 || tipType == 4)) {
                        SendBroadcast.sendTaskSea(this, taskCallModel.getIndex());
                    }
                    if (taskCallModel.getIndex() == null || (tipType != 2 && tipType != 3)) {
                        SendBroadcast.sendTaskSea(this);
                    }
                    SendBroadcast.sendTaskRed(this);
                    SendBroadcast.sendTaskConduct(this);
                    break;
                //推荐回访
                case 3:
                    if (taskCallModel.getIndex() != null) {
                        SendBroadcast.sendTaskRecommend(this, taskCallModel.getIndex());
                    } else {
                        SendBroadcast.sendTaskRecommend(this);
                    }
                    SendBroadcast.sendTaskRed(this);
                    SendBroadcast.sendTaskConduct(this);
                    break;
                //潜在回访
                case 4:
                    SendBroadcast.sendTaskRed(this);
                    SendBroadcast.sendTaskConduct(this);
                    break;
                //二次回访
                case 5:
                    // This source is the one case that sends no conduct refresh unless tipType is
                    // 4.
                    if (taskCallModel.getIndex() != null) {
                        SendBroadcast.sendTaskTwoCall(this, taskCallModel.getIndex());
                    } else {
                        SendBroadcast.sendTaskTwoCall(this);
                    }
                    SendBroadcast.sendTaskRed(this);
                    break;
                    //CloudPin
                case 6:
                    if (taskCallModel.getIndex() != null) {
                        SendBroadcast.sendTaskCloudPin(this, taskCallModel.getIndex());
                    } else {
                        SendBroadcast.sendTaskCloudPin(this);
                    }
                    SendBroadcast.sendTaskRed(this);
                    SendBroadcast.sendTaskConduct(this);
                    // This source also refreshes the two-call list, without an index.
                    SendBroadcast.sendTaskTwoCall(this);
                    break;
            }
            // Runs after the switch, so tipType 4 can send a second conduct refresh.
            if (tipType == 4) {
                SendBroadcast.sendTaskConduct(this);
            }
        }
    }

    /**
     * Without a logged-in company nothing is requested and dataType stays -1. A bad response or an
     * error sets 2. Success sets 1 and replaces mData. The reply comes on the main thread; this
     * worker thread waits for it, so the result is sent with the customer it found.
     */
    private void requestCheckPhoneDetails() {
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getCompany())) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cellPhone", phone);
        map.put("companyCode", App.loginUser.getCompany());
        // The count of 1 is released only in onFinish; await returns once that callback has run.
        final CountDownLatch answered = new CountDownLatch(1);
        IRequest.post(this, "https://phone-api.example/cellPhone/customer/getPlancustomerFromPlanCustomerAndClueEs", map).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                CustomerDetailsResponse customerDetailsResponse = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                // The reply counts as a miss when it fails to parse, has a blank code, has a code
                // other than "10000" or has no data.
                if (customerDetailsResponse == null || TextUtils.isEmpty(customerDetailsResponse.getCode()) || !customerDetailsResponse.getCode().equals("10000") || customerDetailsResponse.getData() == null) {
                    dataType = 2;
                } else {
                    dataType = 1;
                    mData = customerDetailsResponse.getData();
                }
            }

            @Override
            public void onError(int i, Exception e) {
                Log.e("---------", "-------pcallresult-onError-");
                super.onError(i, e);
                dataType = 2;
            }

            @Override
            public void onFinish(int i) {
                super.onFinish(i);
                answered.countDown();
            }
        });
        try {
            // Since the reply is delivered on the main thread, this must only be called from a
            // worker thread such as onHandleIntent's. An interrupt ends the wait, and dataType
            // keeps whatever value the callbacks had set by then.
            answered.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
