/*
 * Records what happens after phone calls and sends it to the server: a started service reads a
 * Bundle named content from each start intent and routes it by its integer action. Action 0 stores
 * and uploads connected-call logs, action 1 stores a call result and uploads pending results by
 * kind, action 2 builds and uploads a missed-call record, and action 3 uploads whichever pending
 * set is found first. Rows wait in greenDAO tables (call logs, or sync rows with status 6) until a
 * server reply confirms them, so an upload that fails leaves them for the next start. The
 * missed-call path shares the fields MissedCallPhone, callType, startDate and missedCallData
 * between onStartCommand, the customer lookup and saveMissedCall.
 */
package com.teldeto.enterprisep.module_phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.joe.greendao.CallLogModelDao;
import com.joe.greendao.CustomerCacheModelDao;
import com.joe.greendao.CustomerSynchroModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.refactCode.AppRecordUpload;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.UtilsFile;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CallAction;
import com.teldeto.enterprisep.model.bean.CallLogModel;
import com.teldeto.enterprisep.model.bean.CustomerCacheModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.model.response.CustomerSaveAndUpdateResponse;
import com.teldeto.enterprisep.model.response.EndCallEditResponse;
import com.teldeto.enterprisep.module_phone.activity.PCallResultActivity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Only started, never bound: onBind returns null, so all work arrives through onStartCommand and
 * each start runs its DAO queries on the main thread while the uploads answer in callbacks.
 */
public class CallLogService extends Service {

    public static String TAG = "CallLogService";
    private CallLogModelDao callLogModelDao;
    private CustomerSynchroModelDao synchroModelDao;
    private CustomerCacheModelDao customerCacheModelDao;
    /**
     * Set from the content Bundle on every start, -1 when the key is absent; besides routing it is
     * only written into log lines.
     */
    private int action;
    /**
     * Overwritten by each start command, so it holds the source of the latest request only.
     */
    private String source = "";
    /**
     * MissedCallPhone, missedCallData, startDate and callType hold only the most recent missed
     * call. The asynchronous lookup in requestCheckPhoneDetails keeps its own copies of callType
     * and startDate and restores them when its reply arrives.
     */
    private String MissedCallPhone;
    private CustomerModel missedCallData;
    private Long startDate;
    private Integer callType;

    /**
     * Takes the DAOs from App.daoSession here, so that session must be set up before Android
     * creates this service.
     */
    public CallLogService() {
        callLogModelDao = App.daoSession.getCallLogModelDao();
        synchroModelDao = App.daoSession.getCustomerSynchroModelDao();
        customerCacheModelDao = App.daoSession.getCustomerCacheModelDao();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent is possible when the system restarts the service, which is why both the intent
     * and its Bundle are checked before anything runs.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        L.e("CallLogService-onStartCommand ... ");
        if (intent != null) {
            Bundle content = intent.getBundleExtra("content");
            if (content != null) {

                // Runs before the switch, so the result screen can open for any action, including
                // an absent one (-1) that matches no case.
                startActivityWithPhone(intent, content);

                source = content.getString("source");
                action = content.getInt("action", -1);
                // Action values: 0 connected call log, 1 call result, 2 missed call, 3 upload of
                // pending data; any other value does nothing beyond the result-screen check.
                switch (action) {
                    case 0:
                        loadTonghua(source, content);
                        break;
                    case 1://无缓冲池抢单接
                        // The recording upload is started right after the result uploads are sent,
                        // without waiting for their replies.
                        updateLog(content);
                        //记录上传
                        AppRecordUpload.uploadRecordFile();
                        break;
                    case 2://未接来电
                        UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "CallLogService-\u672a\u63a5\u901a\u65e0\u7f13\u51b2\u6c60\u8bfb\u53d6-" + action + "\n");
                        // getInt and getLong return 0 when the key is missing, so a bundle without
                        // start gives a start time of 0.
                        callType = content.getInt("callType");
                        MissedCallPhone = content.getString("number");
                        startDate = content.getLong("start");
                        String callId = content.getString("callId");
                        // When TextUtil.isNotBlankNam accepts the callId, it is replaced by the
                        // value cached in SP under the missed phone number, with an empty string
                        // as default.
                        if(TextUtil.isNotBlankNam(callId)){
                            //从缓存获取
                            callId = (String) SP.getCache(this,MissedCallPhone,"");
                        }
                        Log.e("teldetoEnterprisep", "----\u672a\u63a5\u6765\u7535--" + callType);
                        // Values 2 and 3 are mapped to 0 and 1 before the record is built; any
                        // other value is passed on unchanged.
                        if (callType == 2) {  //未接来电拨出 标识符转换
                            callType = 0;
                        } else if (callType == 3) {
                            callType = 1;
                        }
                        //防止未接电话作为通话记录上传
                        if (!TextUtils.isEmpty(CacheManager.getQiangDanCallModel(MissedCallPhone))) {
                            // A pending grab-order marker for this number is cleared and no
                            // missed-call record is made; a task-center marker is cleared and the
                            // record is still built, as in the plain case.
                            CacheManager.saveQiangDanCallModel(MissedCallPhone, null);
                        } else if (!TextUtils.isEmpty(CacheManager.getTaskCallModel(MissedCallPhone))) { //任务中心未接来电
                            CacheManager.saveTaskCallModel(MissedCallPhone, null);
                            getCustomerDataBase(callId);
                        } else {
                            getCustomerDataBase(callId);
                        }
                        break;
                    case 3://无ID
                        uploadCallAll();
                        //记录上传
                        AppRecordUpload.uploadRecordFile();
                        break;
                }

            }
        }
        // Returns what Service returns by default, so the stop and restart behaviour is the
        // framework's.
        return super.onStartCommand(intent, flags, startId);
    }

    //通话结束后打开通话结果页（当前页面已是结果页时不再打开）
    private void startActivityWithPhone(Intent intent, Bundle content) {
        // Only a bundle whose calllog value is exactly callend opens the result screen; a missing
        // value skips it.
        if (content.getString("calllog") != null) {
            if (content.getString("calllog").equals("callend")) {
                // If the result activity is already in front, nothing opens, so a second
                // end-of-call event doesn't stack a second result screen.
                if(ActivityFidManager.getCurrentActivity() != null && ActivityFidManager.getCurrentActivity().getClass() == PCallResultActivity.class){
                    return;
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, outside any activity task.
                final Intent resultAc = new Intent(App.mContext, PCallResultActivity.class);
                resultAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("number", content.getString("number"));
                bundle.putLong("start", content.getLong("start"));
                bundle.putLong("startCallTime", content.getLong("startCallTime"));
                bundle.putString("source", "app_log");
                bundle.putInt("callType", content.getInt("callType"));
                // The incoming duration is multiplied by 1000 before it is passed on, e.g. 45
                // becomes 45000.
                bundle.putLong("duration", content.getLong("duration") * 1000);
                resultAc.putExtra("content", bundle);
                // The start waits 1000 ms; the Handler is made on the thread that calls
                // onStartCommand, which is the main thread for a Service.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getApplication().startActivity(resultAc);
                    }
                }, 1000);
            }
        }
    }

    //针对 无缓冲池 抢单、通话记录,且抢单未接通上传
    private void updateLog(Bundle content) {
        // The new result is stored with status 6 before any upload, so it is kept even when there
        // is no network or the upload fails.
        CustomerSynchroModel callResult = content.getParcelable("callResult");
        if (callResult != null) {
            callResult.setStatus(6);
            synchroModelDao.insert(callResult);
        }
        // -1 from NetUtil.getNetWorkState means no network; the check is repeated before each
        // upload below.
        if (-1 != NetUtil.getNetWorkState(this)) {
            L.e("CallLogService-onStartCommand ... action - 1 ...");
            // The first three queries cover disjoint DataType ranges (not 8 or 9, 8, 9) of
            // non-grab rows, so each pending row goes to one endpoint only.
            List<CustomerSynchroModel> callResults = getCallResult();
            List<CustomerSynchroModel> callResultsForClue = getCallResultForClue();
            List<CustomerSynchroModel> callResultsForFindCustomer = getCallResultForFindCustomer();
            List<CustomerSynchroModel> callResulsQiang = getCallResultQiang();
            if (callResults != null && callResults.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                uploadCallResult(callResults);
            }
            if (callResultsForClue != null && callResultsForClue.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                uploadCallResultForClue(callResultsForClue);
            }
            if (callResultsForFindCustomer != null && callResultsForFindCustomer.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                uploadCallResultForFindCustomer(callResultsForFindCustomer);
            }
            if (callResulsQiang != null && callResulsQiang.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                // Only the first pending grab-order row is sent per run; the others wait for later
                // starts.
                uploadCallResultQiang(callResulsQiang.get(0));
            }
        }
    }

    //上传无缓冲接通
    private void loadTonghua(String source, Bundle content) {
        UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "CallLogService-\u63a5\u901a\u65e0\u7f13\u51b2\u6c60\u8bfb\u53d6-" + action + "\n");
        // The call log is inserted before the duplicate check and the upload, so it is part of
        // both lists.
        CallLogModel callLog = content.getParcelable("callLog");
        if (callLog != null) {
            callLogModelDao.insert(callLog);
        }
        L.e("CallLogService-onStartCommand ... action - 0 ...");

        // checkSameLog only sends its request; uploadCallLog below queries the table without
        // waiting for that reply, so the upload list may include rows the reply later deletes.
        checkSameLog();

        if (-1 != NetUtil.getNetWorkState(this)) {
            List<CallLogModel> callLogs = callLogModelDao.queryBuilder().list();
            if (callLogs != null && callLogs.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                uploadCallLog(callLogs);
            }
        }
        // For sources containing bigData, the local customer cache entry for the called number is
        // deleted once the log is saved.
        if (callLog != null && TextUtil.isNotBlank(source) && source.contains("bigData")) {
            // unique() expects at most one cached customer per cell phone.
            CustomerCacheModel cachedCustomer = customerCacheModelDao.queryBuilder().where(CustomerCacheModelDao.Properties.CellPhone.eq(callLog.getCellPhone())).unique();
            if (cachedCustomer != null) {
                customerCacheModelDao.deleteInTx(cachedCustomer);
            }
        }
        //记录上传
        AppRecordUpload.uploadRecordFile();
    }

    //通话无缓冲 通话记录上传，判断日志是否重复并删除通话日志detail
    private void checkSameLog() {
        // Only the first 200 stored logs are checked, the same cap uploadCallLog uses; a log with
        // no action type or id adds an entry with those fields unset.
        List<CallLogModel> callLogModels = callLogModelDao.queryBuilder().list();
        List<AppRefactCodeUtils.CallLogExit> callLogExits = new ArrayList<>();
        int uploadNum = callLogModels.size() < 200 ? callLogModels.size() : 200;
        for (int i = 0; i < uploadNum; i++) {
            CallLogModel callLogModel = callLogModels.get(i);
            AppRefactCodeUtils.CallLogExit callLogExit = new AppRefactCodeUtils.CallLogExit();
            if (callLogModel != null && callLogModel.getActionType() != null) {
                callLogExit.setActionType(callLogModel.getActionType());
            }
            if (callLogModel != null && callLogModel.getCallActionId() != null) {
                callLogExit.setCallActionId(callLogModel.getCallActionId());
            }
            callLogExits.add(callLogExit);
        }
        // Each id handed to success is removed both from the call-log table and from the sync
        // table, so a record already known under that CallActionId is neither uploaded again nor
        // kept as pending.
        AppRefactCodeUtils.callExif(callLogExits, new AppRefactCodeUtils.ResponseListener() {
            @Override
            public void success(String id) {
                if (TextUtil.isNotBlank(id)) {
                    List<CallLogModel> callLogModelExit = callLogModelDao.queryBuilder().where(CallLogModelDao.Properties.CallActionId.eq(id)).list();
                    if (callLogModelExit != null) {
                        callLogModelDao.deleteInTx(callLogModelExit);
                    }
                    List<CustomerSynchroModel> callLogSynchroModelExit = synchroModelDao.queryBuilder().where(CustomerSynchroModelDao.Properties.CallActionId.eq(id)).list();
                    if (callLogSynchroModelExit != null) {
                        synchroModelDao.deleteInTx(callLogSynchroModelExit);
                    }
                }
            }
        });
    }

    //无缓冲池上传通话记录
    private void uploadCallAll() {
        if (-1 != NetUtil.getNetWorkState(this)) {
            UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "CallLogService-\u65e0\u63a5\u901a\u7f13\u51b2\u6c60\u8bfb\u53d6-" + action + "\n");
            // Call logs take priority: when any are stored, only they are uploaded this run and
            // the ID-bearing results wait for a later start with an empty log table.
            List<CallLogModel> callLogs = callLogModelDao.queryBuilder().list();
            if (callLogs != null && callLogs.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
                Log.d("teldetoEnterprisep", "----\u901a\u8bdd\u8bb0\u5f55\u4e0a\u4f20--OK");
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "CallLogService- \u65e0ID\u901a\u8bdd\u8bb0\u5f55\u4e0a\u4f20-" + action + "\n");
                uploadCallLog(callLogs);
            } else { //有ID
                UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "CallLogService-\u6709ID\u901a\u8bdd\u8bb0\u5f55\u4e0a\u4f20-" + action + "\n");
                // Reached only when the log table is empty, online.
                updaLogUseridModel();
            }
        }
    }

    //无缓冲池 上传有ID
    private void updaLogUseridModel() {
        // The same priority is used here: grab-order rows are sent only when there are no regular
        // pending results.
        List<CustomerSynchroModel> callResults = getCallResult();
        List<CustomerSynchroModel> callResulsQiang = getCallResultQiang();

        if (callResults != null && callResults.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
            uploadCallResult(callResults);
        } else if (callResulsQiang != null && callResulsQiang.size() > 0 && -1 != NetUtil.getNetWorkState(this)) {
            uploadCallResultQiang(callResulsQiang.get(0));
        }
    }

    //获取有ID
    private List<CustomerSynchroModel> getCallResult() {
        // DataType is matched with isNull OR (not 8 AND not 9) because in SQL a NULL DataType
        // fails notEq, so rows without a type would otherwise never be selected.
        QueryBuilder<CustomerSynchroModel> queryBuilder = synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(6),
                        CustomerSynchroModelDao.Properties.IsQiang.notEq(true),
                        synchroModelDao.queryBuilder().or(CustomerSynchroModelDao.Properties.DataType.isNull(),
                                synchroModelDao.queryBuilder().and(CustomerSynchroModelDao.Properties.DataType.notEq(8), CustomerSynchroModelDao.Properties.DataType.notEq(9))));
        // Status 6 marks a row waiting to be uploaded; every upload path in this service selects
        // on it.
        return queryBuilder.build().list();
    }

    //获取线索
    private List<CustomerSynchroModel> getCallResultForClue() {
        // Clue rows: DataType 8, not grab orders; they go to the clue endpoint wrapped as
        // CallAction.
        QueryBuilder<CustomerSynchroModel> queryBuilder = synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(6),
                        CustomerSynchroModelDao.Properties.IsQiang.notEq(true),
                        CustomerSynchroModelDao.Properties.DataType.eq(8));
        return queryBuilder.build().list();
    }

    //获取发现客户 数据
    private List<CustomerSynchroModel> getCallResultForFindCustomer() {
        // Find-customer rows: DataType 9, not grab orders.
        QueryBuilder<CustomerSynchroModel> queryBuilder = synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(6),
                        CustomerSynchroModelDao.Properties.IsQiang.notEq(true),
                        CustomerSynchroModelDao.Properties.DataType.eq(9));
        return queryBuilder.build().list();
    }

    //获取抢单记录
    private List<CustomerSynchroModel> getCallResultQiang() {
        // Grab-order rows are selected by IsQiang alone, with no DataType condition.
        QueryBuilder<CustomerSynchroModel> queryBuilderQiang = synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(6), CustomerSynchroModelDao.Properties.IsQiang.eq(true));
        return queryBuilderQiang.build().list();
    }

    //获取未接来电记录
    private List<CustomerSynchroModel> getCallResultMissedCall() {
        // Missed-call rows: pending, not grab orders, with the missed-call flag set by
        // saveMissedCall.
        QueryBuilder<CustomerSynchroModel> missedCallQuery = synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(6), CustomerSynchroModelDao.Properties.IsQiang.notEq(true), CustomerSynchroModelDao.Properties.IsMissedCall.eq(true));
        return missedCallQuery.build().list();
    }

    //上传通话记录
    private void uploadCallLog(final List<CallLogModel> datas) {
        // At most 200 logs go per request; with 250 stored, logs 0 to 199 are sent and the last 50
        // wait for the next upload.
        int uploadNum = datas.size() < 200 ? datas.size() : 200;
        final List<CallLogModel> upLoadList = new ArrayList<>();
        for (int i = 0; i < uploadNum; i++) {
            upLoadList.add(datas.get(i));
        }

        // The list itself is the request body; the rows stay in the table until the reply confirms
        // them.
        IRequest.post(this, "https://phone.example/cellPhone/customer/endCallEdit", upLoadList).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                EndCallEditResponse data = GsonUtils.object(response.get(), EndCallEditResponse.class);
                // Only code 10000 removes anything; an error or other code leaves every row for
                // the next attempt.
                if (data != null && data.getCode() != null && data.getCode().equals("10000")) {
                    for (EndCallEditResponse.DataBean dataBean : data.getData()) {
                        for (CallLogModel datum : upLoadList) {
                            // Matching is by cell phone, not by row, so one confirmed entry
                            // deletes every uploaded log with that number, e.g. two calls to the
                            // same number in one batch.
                            if (dataBean != null && dataBean.getDataCode() == 1) {
                                if (datum.getCellPhone() != null && dataBean.getCellPhone() != null && datum.getCellPhone().equals(dataBean.getCellPhone())) {
                                    delCalllog(datum);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }

        });
    }

    /**
     * Deletes a single call-log row through the DAO.
     */
    private void delCalllog(CallLogModel callLogModel) {
        callLogModelDao.delete(callLogModel);
    }

    //接通,上传通话记录IsQiang == false
    private void uploadCallResult(List<CustomerSynchroModel> datas) {
        // Duplicates are removed through CustomerSynchroModel's equals and hashCode; HashSet keeps
        // no order, so the server may get the rows in a different order.
        HashSet<CustomerSynchroModel> h = new HashSet<>(datas);
        datas = new ArrayList<>(h);

        IRequest.post(this, "https://phone.example/cellPhone/customer/endCallEdit", datas).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerSaveAndUpdateResponse data = GsonUtils.object(response.get(), CustomerSaveAndUpdateResponse.class);
                // Any non-empty code is accepted here, unlike the clue and find-customer uploads,
                // which need 10000.
                if (data != null && !TextUtils.isEmpty(data.getCode()) && data.getData() != null && data.getData().size() > 0) {
                    // The table is queried again instead of using the sent list, so rows added
                    // while the request was running can also be matched by phone and removed.
                    dataHandle(data.getData(), getCallResult());
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    //上传线索记录数据
    private void uploadCallResultForClue(List<CustomerSynchroModel> data) {
        //包装数据
        ArrayList<CallAction> callActions = new ArrayList<>();
        // A null list still sends the request, with an empty body list.
        if (data != null) {
            for (CustomerSynchroModel datum : data) {
                // Each sync row is wrapped in a CallAction because this endpoint takes that shape,
                // not the raw row.
                callActions.add(new CallAction(datum));
            }
        }

        // Rows stay in the table until a 10000 reply with non-empty data matches them in
        // dataHandle.
        IRequest.post(this, "https://phone.example/cellPhone/missionCall/addCluePlanCallMissionDetail", callActions).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerSaveAndUpdateResponse data = GsonUtils.object(response.get(), CustomerSaveAndUpdateResponse.class);
                if (data != null && !TextUtils.isEmpty(data.getCode()) && data.getCode().equals("10000") && data.getData() != null && data.getData().size() > 0) {
                    dataHandle(data.getData(), getCallResultForClue());
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    //上传发现客户线索记录数据
    private void uploadCallResultForFindCustomer(List<CustomerSynchroModel> datas) {
        // Sent as-is, without the de-duplication the regular upload does.
        IRequest.post(this, "https://phone.example/cellPhone/discovery/saveClueCallAction", datas).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerSaveAndUpdateResponse data = GsonUtils.object(response.get(), CustomerSaveAndUpdateResponse.class);
                // Re-queries the DataType 9 rows so matching uses the current table content.
                if (data != null && !TextUtils.isEmpty(data.getCode()) && data.getCode().equals("10000") && data.getData() != null && data.getData().size() > 0) {
                    dataHandle(data.getData(), getCallResultForFindCustomer());
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    //更新有ID 数据处理
    private void dataHandle(List<CustomerModel> newDatas, List<CustomerSynchroModel> callResults) {
        // Works in two passes per returned customer: it may cache the customer, then it clears
        // pending rows that the entry answers.
        CharacterParser characterParser = new CharacterParser();
        for (int i = 0; i < newDatas.size(); i++) {
            // Caching needs dataCode 1 and an action type of 1 or 7; other entries are only used
            // for phone matching below.
            if (newDatas.get(i).getDataCode() != null && newDatas.get(i).getDataCode() == 1) {
                CustomerModel customer = newDatas.get(i);
                //获取成功，添加缓存
                if(customer != null && customer.getActionType() != null && (customer.getActionType() == 1 || customer.getActionType() == 7)){
                    // nameSort is the pinyin of the name, or # without a name, so cached customers
                    // can be sorted by name.
                    if (TextUtil.isNotBlank(customer.getCustomerName())) {
                        customer.setNameSort(characterParser.pinyin(customer.getCustomerName()));
                    } else {
                        customer.setNameSort("#");
                    }
                    UtilsCustomer.cacheCustomerInfo(customer);
                }
            }
            // This pass runs for every returned entry, whatever its dataCode; e.g. an entry with
            // dataCode 0 and phone 555 still sends every pending row with phone 555 to
            // synchroDelete.
            for (int j = 0; j < callResults.size(); j++) {
                // Rows with a blank phone can never be matched, so they are sent to synchroDelete
                // too; with several returned entries such a row is handed over once per entry.
                if (TextUtil.isNotBlank(callResults.get(j).getCellPhone()) && TextUtil.isNotBlank(newDatas.get(i).getCellPhone())) {
                    if (callResults.get(j).getCellPhone().equals(newDatas.get(i).getCellPhone())) {
                        UtilsCustomer.synchroDelete(callResults.get(j));
                    }
                } else if (TextUtils.isEmpty(callResults.get(j).getCellPhone())) {
                    UtilsCustomer.synchroDelete(callResults.get(j));
                }
            }
        }
        //发送更新 任务 更新
        SendBroadcast.sendTaskRed(this);
        //发送 拨打电话恢复状态 广播
        SendBroadcast.sendCallTask(this);
    }

    //抢单上传
    private void uploadCallResultQiang(final CustomerSynchroModel customerSynchroModel) {
        // One grab-order row becomes form parameters; String.valueOf turns a null Integer into the
        // text null, e.g. a missing progress is sent as progress=null.
        Map<String, String> params = new HashMap<>();
        params.put("intentionPoolId", customerSynchroModel.getId());
        params.put("tipType", String.valueOf(customerSynchroModel.getActionType()));//跟进动作
        params.put("tipName", customerSynchroModel.getLastAction());//最后动作
        params.put("progress", String.valueOf(customerSynchroModel.getProgress()));//跟进进程
        params.put("remark", customerSynchroModel.getRemark());//备注
        params.put("bookingTime", customerSynchroModel.getBookingTime());
        params.put("callSeconds", String.valueOf(customerSynchroModel.getCallSeconds()));

        // Only a reply with a non-empty code touches the row; an error or an empty code leaves it
        // pending with status 6 for the next run.
        IRequest.post(this, "https://phone.example/cellPhone/personalIntention/submitCall", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CharacterParser characterParser = new CharacterParser();
                CustomerDetailsResponse data = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                if (data != null && !TextUtils.isEmpty(data.getCode())) {
                    // Any code other than 10000 also drops the row below, so a rejected grab order
                    // is not retried.
                    if (data.getCode().equals("10000")) {

                        // A 10000 reply without customer data still drops the row and refreshes
                        // grab-order listeners, but sends no customer update.
                        if (data.getData() != null) {
                            CustomerModel customer = data.getData();

                            // Same name-sort rule as dataHandle: pinyin of the name, or # when
                            // blank.
                            if (TextUtil.isNotBlank(customer.getCustomerName())) {
                                customer.setNameSort(characterParser.pinyin(customer.getCustomerName()));
                            } else {
                                customer.setNameSort("#");
                            }
                            
                            List<CustomerModel> customerModels = new ArrayList<>();
                            // Only action type 1 puts the returned customer into the local cache
                            // and tells listeners the customer list changed.
                            if (customer != null && customerSynchroModel.getActionType() == 1) {
                                UtilsCustomer.cacheCustomerInfo(customer);
                                customerModels.add(customer);
                                SendBroadcast.sendCustomerUpdate(CallLogService.this);
                            }
                            // The row is dropped before sendAll so listeners see the table without
                            // it.
                            UtilsCustomer.synchroDelete(customerSynchroModel);
                            SendBroadcast.sendAll(CallLogService.this);

                            SendBroadcast.sendTaskQiang(CallLogService.this);
                        } else {
                            UtilsCustomer.synchroDelete(customerSynchroModel);
                            SendBroadcast.sendTaskQiang(CallLogService.this);
                        }
                    } else {
                        UtilsCustomer.synchroDelete(customerSynchroModel);
                        SendBroadcast.sendTaskQiang(CallLogService.this);
                    }
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }
        });
    }

    //优先从缓存获取
    public void getCustomerDataBase(String callId) {
        // With no missed number, nothing is saved; a cached customer is used first, the server is
        // asked only on a cache miss while online, and offline a bare record is saved.
        if (!TextUtils.isEmpty(MissedCallPhone)) {
            // A logged-in user is required in every branch because saveMissedCall reads
            // App.loginUser for the user id and company.
            CustomerModel customerInfo = UtilsCustomer.getCustomerInfoFromCache(MissedCallPhone);
            if (customerInfo != null) {
                missedCallData = customerInfo;
                if (App.loginUser != null) {
                    saveMissedCall(callId);
                }
            } else {
                // Online, the record is saved from the lookup callback, after onStartCommand has
                // returned.
                if (-1 != NetUtil.getNetWorkState(this)) {
                    //获取访问手机号对应的 接口 (网络情况好)
                    if (App.loginUser != null) {
                        requestCheckPhoneDetails(MissedCallPhone, callId);
                    }
                } else {
                    // Offline the record carries only the phone number, so the missed call is
                    // still kept and uploaded later.
                    missedCallData = new CustomerModel();
                    missedCallData.setCellPhone(MissedCallPhone);
                    if (App.loginUser != null) {
                        saveMissedCall(callId);
                    }
                }
            }
        }
    }

    //未接来电 包装上传
    private void saveMissedCall(String callId) {
        // Builds the missed-call row from missedCallData plus the login user, with callSeconds 0
        // because the call was never answered.
        CustomerModel customerModel = new CustomerModel();
        customerModel.setUserId(App.loginUser.getId());
        customerModel.setCompanyCode(App.loginUser.getCompany());
        customerModel.setCellPhone(missedCallData.getCellPhone());
        customerModel.setCustomerName(missedCallData.getCustomerName());
        customerModel.setCompany(missedCallData.getCompany());
        customerModel.setCallSeconds(0);
        customerModel.setRecordFrom(22);

        // callType and startDate are this call's: requestCheckPhoneDetails restores them before it
        // saves.
        customerModel.setCallType(callType);
        // The call's start time becomes the last action time and, together with user and number,
        // the input for the action id.
        customerModel.setLastActionTime(UtilsDate.getDateString(startDate));
        // The id input depends only on user id, number and start time, so saving the same missed
        // call twice gives the same CallActionId input.
        customerModel.setCallActionId(getUUIDStr(missedCallData.getCellPhone(), startDate));

        customerModel.setMissedCall(true);
        customerModel.setCallId(callId);

        // Stored with status 6 first, so the record survives a failed upload; the upload then
        // sends every pending missed-call row, not only this one.
        CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(customerModel);
        customerSynchroModel.setStatus(6);
        synchroModelDao.insert(customerSynchroModel);
        uploadMissedCall(getCallResultMissedCall());
    }

    /**
     * The input string is the plain concatenation of user id, number and start time, e.g. user 7,
     * number 555, start 1000 gives 75551000, which is passed to AppRefactCodeUtils.md5Decode.
     */
    private String getUUIDStr(String number, long startTime) {
        String str = App.loginUser.getId() + number + startTime;
        String euuIdStr = AppRefactCodeUtils.md5Decode(str);
        return euuIdStr;
    }


    //未接来电数据，邀约计划单 获取手机号详细信息接口
    private void requestCheckPhoneDetails(final String phoneNum, final String callId) {
        Map<String, String> params = new HashMap<>();
        params.put("cellPhone", phoneNum);
        params.put("companyCode", App.loginUser.getCompany());
        final Integer reqCallType = callType;
        final Long reqStartDate = startDate;
        // Asks the server for the customer behind the missed number; the reply, success or
        // failure, always ends in saveMissedCall.
        IRequest.post(this, "https://phone.example/cellPhone/customer/getPlancustomerFromPlanCustomerAndClueEs", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                callType = reqCallType;
                startDate = reqStartDate;
                CustomerDetailsResponse data = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                Log.d("teldetoEnterprisep", "--------------\u672a\u63a5\u6765\u7535\u68c0\u6d4b\u624b\u673a\u53f7 ok-");
                // Only code 10000 with data uses the server's customer; any other reply saves a
                // record with the phone number alone.
                if (data != null && !TextUtils.isEmpty(data.getCode()) && data.getCode().equals("10000") && data.getData() != null) {
                    missedCallData = data.getData();
                    saveMissedCall(callId);
                }
                else {
                    missedCallData = new CustomerModel();
                    missedCallData.setCellPhone(phoneNum);
                    saveMissedCall(callId);
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
                // On a network error the record is still saved, with the phone number only, after
                // restoring this call's type and start time.
                callType = reqCallType;
                startDate = reqStartDate;
                missedCallData = new CustomerModel();
                missedCallData.setCellPhone(phoneNum);
                saveMissedCall(callId);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    //未接来电上传到服务器
    private void uploadMissedCall(List<CustomerSynchroModel> datas) {
        // The same HashSet de-duplication as uploadCallResult; row order is not kept.
        HashSet<CustomerSynchroModel> h = new HashSet<>(datas);
        datas = new ArrayList<>(h);
        IRequest.post(this, "https://phone.example/cellPhone/customer/endCallEdit", datas).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                String res = response.get();

                // An empty body leaves every row pending, since nothing below runs.
                if (TextUtils.isEmpty(res))
                    return;

                EndCallEditResponse data = GsonUtils.object(res, EndCallEditResponse.class);
                // Only code 10000 leads to removal; other codes keep the rows for later uploads.
                if (data != null && data.getCode() != null && data.getCode().equals("10000")) {
                    for (EndCallEditResponse.DataBean dataBean : data.getData()) {
                        if (dataBean.getDataCode() == 1) {
                            // Removal here goes by the returned phone number rather than by row,
                            // through the String overload of synchroDelete.
                            UtilsCustomer.synchroDelete(dataBean.getCellPhone());
                        }
                    }
                }
            }

            @Override
            public void onError(int what, Exception error) {
                super.onError(what, error);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

}
