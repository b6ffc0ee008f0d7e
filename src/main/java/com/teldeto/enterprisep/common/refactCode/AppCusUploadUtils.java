/*
 * Pushes customer changes queued in a local greenDAO table to the server, one batch per operation
 * status. saveSynchroDB stores a CustomerSynchroModel and then calls statusJump with its status.
 * statusJump reads every queued row with that status and passes the list to the matching upload
 * method. Each upload method packs the rows into a request body, posts it through IRequest and, on
 * a qualifying response, hands the rows to UtilsCustomer.synchroDelete. When nothing is queued,
 * the network state is -1, or the status is 6, CallLogService is started with action 3 instead.
 * The methods share the static DAO, App's global context and App.loginUser.
 */
package com.teldeto.enterprisep.common.refactCode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.joe.greendao.CustomerSynchroModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.event.RefreshContactDbEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerRedModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.DeleteCustomer_Model;
import com.teldeto.enterprisep.model.bean.FollowModel;
import com.teldeto.enterprisep.model.bean.ProgressModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.CustomerSaveAndUpdateResponse;
import com.teldeto.enterprisep.module_phone.service.CallLogService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppCusUploadUtils {

    /**
     * Shared by every method here; all reads of queued work and all inserts go through this one
     * DAO.
     */
    private static CustomerSynchroModelDao synchroModelDao;

    static {
        // Runs once when the class is first used, so App.daoSession must already be set up by then
        // or class initialisation fails.
        synchroModelDao = App.daoSession.getCustomerSynchroModelDao();
    }

    /**
     * 存储数据 到数据库
     * @param customerSynchroModel
     */
    public static void saveSynchroDB(CustomerSynchroModel customerSynchroModel) {

        // The save time is stamped before the insert so the stored row carries the moment it was
        // queued.
        customerSynchroModel.setSaveDBTime(Calendar.getInstance().getTimeInMillis());
        long id = synchroModelDao.insert(customerSynchroModel);
        Log.d("teldetoEnterprisep", "-------------插入=" + id);

        // A row saved with a null status is stored but triggers no upload; it is only picked up
        // later by a statusJump call for a matching status.
        if (customerSynchroModel.getStatus() != null){
            statusJump(customerSynchroModel.getStatus());
        }
    }

    /**
     * 查询新建更新状态的数据， 需要将本地数据 同步到服务器。
     */
    public static void synchrosAll() {

        // Only status 0 (new or updated customers) is flushed here; rows queued under other
        // statuses wait for their own statusJump call.
        statusJump(0);
    }

    /**
     * 根据 操作状态 上传不同的数据
     * @param status
     */
    public static void statusJump(Integer status){

        //查询 当前操作需要上传的数据
        List<CustomerSynchroModel> list =
                synchroModelDao.queryBuilder()
                .where(CustomerSynchroModelDao.Properties.Status.eq(status))
                .build().list();

        // 无数据或无网络时 启动通话记录服务
        if (list == null || list.size() <= 0 ||  NetUtil.getNetWorkState(App.getmContext()) == -1){
            // With an empty queue or no network, the same CallLogService start as case 6 is used,
            // and no upload method runs.
            Integer dialAction = 3;
            Intent intent = new Intent();
            intent.setClass(App.getmContext(), CallLogService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action", dialAction);
            intent.putExtra("content", bundle);
            App.getmContext().startService(intent);
            return;
        }

        // Statuses other than 0–4 and 6 match no case, so those rows are read but nothing is sent,
        // and they stay queued.
        switch (status){

            //新建更新
            case 0:

                uploadInsterUpdate(list);

                break;

            //删除
            case 1:

                uploadDelete(list);

                break;

            //新建 跟进
            case 2:

                uploadFollow(list);

                break;

            //更新 小红点
            case 3:

                uploadRed(list);

                break;

            //更新 进度
            case 4:

                uploadProgress(list);

                break;

            //启动通话记录服务
            case 6:

                // Reached only when at least one row has status 6 and the network check passed;
                // those rows are not removed here.
                Integer dialAction = 3;
                Intent intent = new Intent();
                intent.setClass(App.getmContext(), CallLogService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("action", dialAction);
                intent.putExtra("content", bundle);
                App.getmContext().startService(intent);

                break;
        }
    }

    /**
     * 上传 - - > 新增 / 更新
     */
    public static void uploadInsterUpdate(
            final List<CustomerSynchroModel> insertData) {

        L.e("开始上传联系人到服务器---"+insertData);

        if (insertData != null) {
            for (CustomerSynchroModel bean : insertData) {
                // Company code is overwritten with the logged-in user's company on each row before
                // sending, whatever value the row was saved with.
                bean.setCompanyCode(App.loginUser.getCompany());

                // A blank or null createdTime fails isNotBlank and falls through to stringToNCCCC,
                // so that branch also receives empty values.
                if (TextUtil.isNotBlank(bean.getCreatedTime()) &&
                        bean.getCreatedTime().contains("年")){
                    bean.setCreatedTime(UtilsDate.stringToNYYY(bean.getCreatedTime()));
                }else {
                    bean.setCreatedTime(UtilsDate.stringToNCCCC(bean.getCreatedTime()));
                }
            }
        }

        String url = "https://crm-api.example/cellPhone/customer/addAndUpdatePlanCustomer";
        // The whole list, including the rewritten dates and company codes, is the request body;
        // the callback keeps the same list to match results against.
        IRequest.post(App.getmContext(), url, insertData).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                CustomerSaveAndUpdateResponse insertResponse = GsonUtils.object(response.get(), CustomerSaveAndUpdateResponse.class);
                // Parsing or code-check failure returns without touching the queue, so the rows
                // are sent again on the next status-0 flush.
                if (insertResponse == null || !TextUtil.isNotBlankNam(insertResponse.getCode())) {
                    return;
                }

                // All three branches call insterUpdateDataHandle with the same arguments, so any
                // code that passed the check above is handled the same way.
                if (insertResponse.getCode().equals("10000")) {

                    insterUpdateDataHandle(insertResponse.getData(), insertData);

                } else if(insertResponse.getCode().equals("20000")){

                    insterUpdateDataHandle(insertResponse.getData(), insertData);

                }else {

                    insterUpdateDataHandle(insertResponse.getData(), insertData);

                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }

        });

    }

    /**
     * 保存上传成功后 处理 新建更新数据
     *
     * @param custs
     * @param insertData
     */
    private static void insterUpdateDataHandle(List<CustomerModel> custs, List<CustomerSynchroModel> insertData) {

        // Nothing is cleared or refreshed when the server returns no data, leaving the queued rows
        // for another attempt.
        if (custs != null && custs.size() > 0) {

            CharacterParser characterParser = new CharacterParser();
            int size = custs.size();
            for (int i = 0; i < size; i++) {

                // Only entries whose dataCode is exactly 1 are cached; null and any other value
                // are skipped. For example, with three returned entries where the second has
                // dataCode 2, only the first and third reach simcacheCustomerInfo.
                if (custs.get(i).getDataCode() == null){
                    continue;
                }else if (custs.get(i).getDataCode() == 1){
                    CustomerModel customerModel =custs.get(i);
                    if(customerModel!= null){
                        if (!TextUtils.isEmpty(customerModel.getCustomerName())) {
                            // nameSort holds the pinyin of the name, or "#" when the name is
                            // empty, so unnamed customers get their own sort key.
                            String pinyin = characterParser.pinyin(customerModel.getCustomerName());
                            customerModel.setNameSort(pinyin);
                        } else {
                            customerModel.setNameSort("#");
                        }
                        // 转换创建时间
                        if (!TextUtils.isEmpty(customerModel.getCreatedTime())) {
                            // The string times are also kept as longs via UtilsDate.StringTOLong,
                            // filled in only when the string is non-empty.
                            long creatTime = UtilsDate.StringTOLong(customerModel.getCreatedTime());
                            customerModel.setCreatedTimeLong(creatTime);
                        }
                        // 转换最后活动时间
                        if (!TextUtils.isEmpty(customerModel.getLastActionTime())) {
                            long lastTime = UtilsDate.StringTOLong(customerModel.getLastActionTime());
                            customerModel.setLastActionTimeLong(lastTime);
                        }

                        // Returned entries are paired with queued rows by position, so the
                        // server's list must follow the upload order; a reply longer than
                        // insertData would throw here.
                        customerModel.setCustLevel(insertData.get(i).getCustLevel());
                        customerModel.setGroups(insertData.get(i).getGroups());
                        UtilsCustomer.simcacheCustomerInfo(customerModel);
                    }

                }
            }

            // 清掉本地存的 S DB 数据
            for (int i = 0; i < insertData.size(); i++){
                // Every uploaded row is passed to synchroDelete, including those whose entry was
                // skipped above. In the three-entry example, all three queued rows go, though only
                // two were cached. The RefreshContactDbEvent then lets contact screens reload.
                UtilsCustomer.synchroDelete(insertData.get(i));
            }

            // 更新联系人界面
            EventBus.getDefault().post(new RefreshContactDbEvent());

        }
    }

    /**
     * 上传 - - > 删除
     *
     * @param deleteDataList
     */
    public static void uploadDelete(final List<CustomerSynchroModel> deleteDataList) {

        // A null or empty list yields no model, and the method returns before any request is made.
        DeleteCustomer_Model deleteModel = deleteDataPacking(deleteDataList);
        if (deleteModel == null){
            return;
        }

        String url = "https://crm-api.example/cellPhone/customer/deleteCustomer";
        IRequest.post(App.getmContext(), url, deleteModel).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode()))
                    return;

                // Rows are handed to synchroDelete only when the code is "10000"; with any other
                // code they remain queued for the next status-1 flush.
                if (baseResponse.getCode().equals("10000")){
                    if (deleteDataList != null && deleteDataList.size() > 0){
                        for (CustomerSynchroModel customerSynchroModel : deleteDataList){
                            UtilsCustomer.synchroDelete(customerSynchroModel);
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
     * 删除数据 打包
     * @param deleteDataList
     * @return DeleteCustomer_Model
     */
    private static DeleteCustomer_Model deleteDataPacking(List<CustomerSynchroModel> deleteDataList){
        // Returning null here is the signal uploadDelete checks to skip the request.
        if (deleteDataList == null ||deleteDataList.size() <= 0){
            return null;
        }

        DeleteCustomer_Model deleteModel = new DeleteCustomer_Model();
        List<DeleteCustomer_Model.DeleteCustomerId_Model> deleteIDLists = new ArrayList<>();
        int size = deleteDataList.size();

        for (int i = 0; i < size; i ++){
            DeleteCustomer_Model.DeleteCustomerId_Model bean = new DeleteCustomer_Model.DeleteCustomerId_Model();
            // Each row's id is wrapped in its own DeleteCustomerId_Model; the batch is sent
            // together with the current user's id.
            bean.setId(deleteDataList.get(i).getId());
            deleteIDLists.add(bean);
        }
        deleteModel.setIds(deleteIDLists);
        deleteModel.setUserId(App.loginUser.getId());

        return deleteModel;
    }

    /**
     * 上传 - - > 跟进
     */
    private static void uploadFollow(final List<CustomerSynchroModel> followDataList) {

        List<FollowModel> followModel= followDataPacking(followDataList);

        // statusJump only calls this with a non-empty list, so followDataPacking returns a list
        // here and never null.
        String url = "https://crm-api.example/cellPhone/customer/setBatchCusLevel";
        IRequest.post(App.getmContext(), url, followModel).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                // The null check and the empty check come before equals, so a missing body or code
                // just skips the clearing step.
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getCode())
                        && baseResponse.getCode().equals("10000")) {
                    if (followDataList != null && followDataList.size() > 0) {
                        int size = followDataList.size();
                        for (int i = 0; i < size; i++) {
                            UtilsCustomer.synchroDelete(followDataList.get(i));
                        }
                    }

                }

                // Unlike the delete, red-dot and progress uploads, this event is posted for any
                // parsed response, even when the rows were not cleared.
                EventBus.getDefault().post(new RefreshContactDbEvent());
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
     * 跟进数据 打包
     * @param followDataList
     * @return List<FollowModel>
     */
    private static List<FollowModel> followDataPacking(List<CustomerSynchroModel> followDataList){

        if (followDataList == null || followDataList.size() <= 0){
            return null;
        }

        List<FollowModel> followModels = new ArrayList<>();

        int size = followDataList.size();
        for (int i = 0; i < size; i++) {
            FollowModel bean = new FollowModel();
            // Only the id is copied into each FollowModel; no other field of the queued row is
            // sent.
            bean.setId(followDataList.get(i).getId());
            followModels.add(bean);
        }

        return followModels;
    }

    /**
     * 上传 - - > 小红点
     */
    private static void uploadRed(final List<CustomerSynchroModel> redDataList) {

        // A null result from redDataPacking means an empty or null list, so no request is made.
        CustomerRedModel customerRedModel = redDataPacking(redDataList);
        if (customerRedModel == null){
            return;
        }

        String url = "https://crm-api.example/cellPhone/customer/updateInfoAlreadyReadStatus";
        IRequest.post(App.getmContext(), url, customerRedModel).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode()))
                    return;

                // The rows are cleared only on "10000"; any other code keeps them queued for the
                // next status-3 flush.
                if (baseResponse.getCode().equals("10000")){
                    if (redDataList != null && redDataList.size() > 0){
                        int size = redDataList.size();

                        for (int i = 0; i < size; i++){
                            UtilsCustomer.synchroDelete(redDataList.get(i));
                        }
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }
        });
    }

    /**
     * 小红点 数据 打包
     * @param redDataList
     * @return CustomerRedModel
     */
    private static CustomerRedModel redDataPacking(List<CustomerSynchroModel> redDataList){

        if (redDataList == null || redDataList.size() <= 0){
            return null;
        }

        CustomerRedModel customerRedModel = new CustomerRedModel();
        // Ids are sent as a flat list of strings alongside the current user's id, one entry per
        // queued row in list order.
        customerRedModel.setUserId(App.loginUser.getId());

        List<String> ids = new ArrayList<>();
        int size = redDataList.size();
        for (int i = 0; i < size; i++) {
            ids.add(redDataList.get(i).getId());
        }
        customerRedModel.setIds(ids);

        return customerRedModel;
    }

    /**
     * 上传 - - > 进度变更
     */
    private static void uploadProgress(final List<CustomerSynchroModel> progressDataList) {

        // statusJump only calls this with a non-empty list, so the packed list is never null here.
        List<ProgressModel> progressModels = progressDataPacking(progressDataList);

        String url = "https://crm-api.example/cellPhone/customer/updateBatchCustomer";
        IRequest.post(App.getmContext(), url, progressModels).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode()))
                    return;

                // Only "10000" clears the rows; other codes leave them queued and post no refresh
                // event.
                if (baseResponse.getCode().equals("10000")) {
                    if (progressDataList != null && progressDataList.size() > 0) {
                        int size = progressDataList.size();
                        for (int i = 0; i < size; i++) {
                            UtilsCustomer.synchroDelete(progressDataList.get(i));
                        }
                    }

                }

            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }
        });
    }

    /**
     * 进度 数据 打包
     * @param progressDataList
     * @return List<ProgressModel>
     */
    private static List<ProgressModel> progressDataPacking(List<CustomerSynchroModel> progressDataList){

        List<ProgressModel> progressModels = new ArrayList<>();

        // The empty list built above is discarded on this path; callers get null for null or empty
        // input.
        if (progressDataList == null || progressDataList.size() <= 0){
            return null;
        }

        int size = progressDataList.size();
        for (int i = 0; i < size; i++){
            ProgressModel progressModel = new ProgressModel();
            progressModel.setId(progressDataList.get(i).getId());
            // Company code is taken from the stored row as saved, unlike the insert/update upload,
            // which overwrites it from the logged-in user.
            progressModel.setCompanyCode(progressDataList.get(i).getCompanyCode());
            progressModel.setProgress(progressDataList.get(i).getProgress());
            progressModels.add(progressModel);
        }

        return  progressModels;
    }

}
