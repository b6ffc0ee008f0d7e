/*
 * Shows one customer's details and lets the user place a call from them. The host passes a
 * CustomerModel, an entry type, a pool id, a clue flag and a class name as arguments, and
 * setContentView reads them. findIDs binds the views. initData then fills the progress grid from
 * cached JSON and renders the passed model through bindData. Unless the clue flag is set, a posted
 * refresh fetches fresh details from the server, replaces mData and runs bindData again. The type
 * decides which phone icons show, whether the second number is masked, and what a tap on the call
 * icon does: grab an order and call, call directly, or save a clue call and close the screen.
 */
package com.teldeto.enterprisep.module.fragment.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.CellphoneUI;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.widget.JoeGridView;
import com.teldeto.enterprisep.common.widget.VerScroListView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerValuesModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.ZfyModel;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.model.response.GrabCallResponse;
import com.teldeto.enterprisep.module.adapter.ProgressAdapter;
import com.teldeto.enterprisep.module.adapter.ZdyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 任务 详情
 */
public class TaskDetailsFragment extends BaseFragment {
    private SwipeRefreshLayout sr_customer_details;//刷新
    private JoeGridView gv_label;// 进度
    private RelativeLayout rl_phone;//手机
    private RelativeLayout rl_phone1;//手机1
    private RelativeLayout rl_telephone;//电话
    private RelativeLayout rl_qq;//qq
    private RelativeLayout rl_gjr;//跟进人
    private RelativeLayout rl_lrr;//录入人
    private RelativeLayout rl_create_time;//创建时间
    private RelativeLayout rl_ately_time;//最近行动时间
    private RelativeLayout rl_state;//状态
    private RelativeLayout rl_position;//职位
    private RelativeLayout rl_source;//来源
    private RelativeLayout rl_birthday_or_gender;//生日性别
    private LinearLayout ll_birthday, ll_gender;//生日、性别每个列表
    private RelativeLayout rl_wechat;//微信
    private RelativeLayout rl_email;//电子邮箱
    private ImageView iv_phone;//打电话
    private ImageView iv_message;//发短信
    private TextView tv_phone;//手机
    private TextView tv_phone1;//手机1
    private TextView tv_name;//名字
    private TextView tv_telephone;//电话
    private TextView tv_qq;//qq
    private TextView tv_gjr;//跟进人
    private TextView tv_lrr;//录入人
    private TextView tv_create_time;//创建时间
    private TextView tv_ately_time;//最近行动时间
    private TextView tv_state;//状态
    private TextView tv_source;//来源
    private TextView tv_birthday;//生日
    private TextView tv_position;//职位
    private TextView tv_gender;//性别
    private TextView tv_wechat;//微信
    private TextView tv_email;//电子邮件
    private RelativeLayout rl_spare1;//自定义字段一
    private RelativeLayout rl_spare2;//自定义字段二
    private RelativeLayout rl_spare3;//自定义字段三
    private RelativeLayout rl_spare4;//自定义字段四
    private RelativeLayout rl_spare5;//自定义字段五
    private TextView tv_spare1;//自定义字段一
    private TextView tv_spare2;//自定义字段二
    private TextView tv_spare3;//自定义字段三
    private TextView tv_spare4;//自定义字段四
    private TextView tv_spare5;//自定义字段五
    /**
     * One entry per cached progress stage, built unselected by initProgressDa; bindData marks the
     * one matching the customer's progress. It stays null when type is 1000 or when the cache is
     * empty or unsuccessful, and that makes bindData skip the selection step.
     */
    private List<Progress_Model> progress_modelList;
    /**
     * Created only in initProgress, so it is null for type 1000. bindData touches it only after
     * finding progress_modelList non-empty, and that list is only built after the adapter exists.
     */
    private ProgressAdapter progressAdapter;
    /**
     * The customer being shown. It starts as the "data" argument and is replaced by each
     * successful detail fetch, so grabCall and onClick act on the most recently fetched model.
     */
    private CustomerModel mData;

    //type 用于判断从哪个模块进入详情
    private int type;
    /**
     * Class name from the "finish_class" argument, stored in the cache under the key
     * "class_pcallresult_finish_to" just before a clue call.
     */
    private String mFInishClass;

    /**
     * Plain copies of the last model passed to bindData; only bindData writes and reads them.
     */
    private String customerName;
    private String cellPhone;
    private String qq;
    private String userName;
    private String editorName;
    private String createdTime;
    private String lastAction;
    private String position;
    private String lastActionTime;
    private String cstomerSource;
    private String birthday;
    private String gender;
    private String wechatId;
    private String email;
    private String remark;
    private String spare2;
    private String spare3;
    private String spare4;
    private String spare5;
    private String telephone;//电话
    private String cellPhone2;//手机1
    private LinearLayout ll_zdy;
    private VerScroListView zdy_lv;
    /**
     * Pool id from the arguments; it is sent with the grab request and copied onto mData when the
     * grab succeeds.
     */
    private String poolId;
    private String clue_flag;//线索标记，非空时不加载客户详情
    private String groups;

    /**
     * A type of 6 has no case of its own in onClick, so a tap on the call icon takes the default
     * branch, which acts only when clue_flag is set.
     */
    public static final int QIANG_RESULT_TYPE = 6;

    @Override
    public int setContentView() {
        mData = getArguments().getParcelable("data");
        type = getArguments().getInt("type", 0);
        poolId = getArguments().getString("poolId");
        clue_flag = getArguments().getString("clue_flag");
        mFInishClass = getArguments().getString("finish_class");
        return R.layout.fragment_task_details;
    }

    @Override
    protected void findIDs(View contentView) {
        sr_customer_details = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_customer_details);
        sr_customer_details.setColorSchemeResources(R.color.bg_blue);
        gv_label = (JoeGridView) contentView.findViewById(R.id.gv_label);
        rl_phone = (RelativeLayout) contentView.findViewById(R.id.rl_phone);
        rl_phone1 = (RelativeLayout) contentView.findViewById(R.id.rl_phone1);
        rl_telephone = (RelativeLayout) contentView.findViewById(R.id.rl_telephone);
        rl_qq = (RelativeLayout) contentView.findViewById(R.id.rl_qq);
        rl_gjr = (RelativeLayout) contentView.findViewById(R.id.rl_gjr);
        rl_lrr = (RelativeLayout) contentView.findViewById(R.id.rl_lrr);
        rl_create_time = (RelativeLayout) contentView.findViewById(R.id.rl_create_time);
        rl_ately_time = (RelativeLayout) contentView.findViewById(R.id.rl_ately_time);
        rl_state = (RelativeLayout) contentView.findViewById(R.id.rl_state);
        rl_position = (RelativeLayout) contentView.findViewById(R.id.rl_position);
        rl_source = (RelativeLayout) contentView.findViewById(R.id.rl_source);
        rl_birthday_or_gender = (RelativeLayout) contentView.findViewById(R.id.rl_birthday_or_gender);
        ll_birthday = (LinearLayout) contentView.findViewById(R.id.ll_birthday);
        ll_gender = (LinearLayout) contentView.findViewById(R.id.ll_gender);
        rl_wechat = (RelativeLayout) contentView.findViewById(R.id.rl_wechat);
        rl_email = (RelativeLayout) contentView.findViewById(R.id.rl_email);

        tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
        tv_phone1 = (TextView) contentView.findViewById(R.id.tv_phone1);
        iv_phone = (ImageView) contentView.findViewById(R.id.iv_phone);
        iv_message = (ImageView) contentView.findViewById(R.id.iv_message);
        tv_create_time = (TextView) contentView.findViewById(R.id.tv_create_time);
        tv_ately_time = (TextView) contentView.findViewById(R.id.tv_ately_time);
        tv_state = (TextView) contentView.findViewById(R.id.tv_state);
        tv_source = (TextView) contentView.findViewById(R.id.tv_source);
        tv_birthday = (TextView) contentView.findViewById(R.id.tv_birthday);
        tv_position = (TextView) contentView.findViewById(R.id.tv_position);
        tv_gender = (TextView) contentView.findViewById(R.id.tv_gender);
        tv_wechat = (TextView) contentView.findViewById(R.id.tv_wechat);
        tv_email = (TextView) contentView.findViewById(R.id.tv_email);
        rl_spare1 = (RelativeLayout) contentView.findViewById(R.id.rl_spare1);
        rl_spare2 = (RelativeLayout) contentView.findViewById(R.id.rl_spare2);
        rl_spare3 = (RelativeLayout) contentView.findViewById(R.id.rl_spare3);
        rl_spare4 = (RelativeLayout) contentView.findViewById(R.id.rl_spare4);
        rl_spare5 = (RelativeLayout) contentView.findViewById(R.id.rl_spare5);
        tv_spare1 = (TextView) contentView.findViewById(R.id.tv_spare1);
        tv_spare2 = (TextView) contentView.findViewById(R.id.tv_spare2);
        tv_spare3 = (TextView) contentView.findViewById(R.id.tv_spare3);
        tv_spare4 = (TextView) contentView.findViewById(R.id.tv_spare4);
        tv_spare5 = (TextView) contentView.findViewById(R.id.tv_spare5);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        tv_telephone = (TextView) contentView.findViewById(R.id.tv_telephone);
        tv_qq = (TextView) contentView.findViewById(R.id.tv_qq);
        tv_gjr = (TextView) contentView.findViewById(R.id.tv_gjr);
        tv_lrr = (TextView) contentView.findViewById(R.id.tv_lrr);

        ll_zdy = (LinearLayout) contentView.findViewById(R.id.ll_zdy);
        zdy_lv = (VerScroListView) contentView.findViewById(R.id.zdy_lv);

    }

    @Override
    public void initData() {
        // The pull gesture is turned off, so the spinner on this screen is driven from code by
        // initSwipRefresh and getCustomerDetails.
        sr_customer_details.setEnabled(false);
        // With a clue flag the screen shows only the passed model and never fetches details from
        // the server.
        if (TextUtils.isEmpty(clue_flag)) initSwipRefresh();
        // Type 1000 hides the progress grid and skips loading it, which leaves progress_modelList
        // null so bindData skips progress selection.
        if (type == 1000) {
            gv_label.setVisibility(View.GONE);
        } else {
            initProgress();
        }
        // Renders the passed model at once; if a refresh was posted above, its result is drawn
        // over this later.
        bindData(mData);
    }

    /**
     * 下拉刷新
     */
    private void initSwipRefresh() {
        // Posting runs the first fetch after initData has returned, so bindData has already drawn
        // the passed model when the spinner appears.
        sr_customer_details.post(new Runnable() {
            @Override
            public void run() {
                sr_customer_details.setRefreshing(true);
                // The fetch needs a customer id; with no model or an empty id nothing is
                // requested.
                if (mData != null && !TextUtils.isEmpty(mData.getId())) {
                    getCustomerDetails();//客户详情
                }
            }
        });
        // Same id check as the posted fetch; a refresh without an id sends nothing.
        sr_customer_details.setOnRefreshListener(() -> {
            if (mData != null && !TextUtils.isEmpty(mData.getId())) {
                sr_customer_details.setRefreshing(true);
                getCustomerDetails();//客户详情
            }
        });
    }

    /**
     * 设置进度数据列表
     */
    private void initProgressDa(List<ProgressesModel.DataBean> progress) {
        // Rebuilds the list from scratch with every stage unselected, each keeping the id and name
        // from the cached bean; bindData sets the selection afterwards.
        progress_modelList = new ArrayList<>();
        for (ProgressesModel.DataBean dataBean : progress) {
            progress_modelList.add(new Progress_Model(dataBean.getId(), dataBean.getName(), false));
        }
        progressAdapter.setData(progress_modelList);
        progressAdapter.notifyDataSetChanged();
    }

    /**
     * @desc: 进度适配
     */
    private void initProgress() {
        // The adapter is attached before any data arrives, so the grid stays empty when the cache
        // is empty or its code is not the success value.
        progressAdapter = new ProgressAdapter(getActivity());
        gv_label.setAdapter(progressAdapter);
        // Progress stages come only from the local cache here, never from the network. "10000" is
        // the success code this file checks on every parsed response.
        String mProgressDate = CacheManager.getProgresses();
        if (!TextUtils.isEmpty(mProgressDate)) {
            ProgressesModel progressesModel = GsonUtils.object(mProgressDate, ProgressesModel.class);
            if (progressesModel.getCode().equals("10000")) {
                initProgressDa(progressesModel.getData());
            }
        }
    }

    @Override
    protected void setListener() {
        // Only the call icon has a case in onClick; taps on the second number reach onClick but
        // match no case.
        iv_phone.setOnClickListener(this);
        tv_phone1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone://点击拨打电话
                // bindData hides this icon for types 0, 1, 3 and 5, so in this file the paths a
                // tap can take are the grab path for 2 and 4 and the default branch for other
                // types, such as 6 or 1000.
                switch (type) {
                    case 2:
                    case 4:
                        grabCall();//抢单逻辑判断  调用CallUtils.call
                        break;
                    case 5:
                        break;
                    case 3:
                        // Sets data type 0 on the result of clone() and dials the raw number held
                        // in mData, not the formatted text shown in tv_phone.
                        CustomerModel mCustomerModel0 = mData.clone();
                        mCustomerModel0.setDataType(0);
                        CallUtils.call(getActivity(), mData.getCellPhone(), null, mCustomerModel0);
                        break;
                    default:
                        // Without a clue flag the default branch does nothing.
                        if (!TextUtils.isEmpty(clue_flag)) {
                            // The model is cached under its number and the finish class is stored
                            // before the activity is told to finish, and the call is placed last.
                            // finish() only schedules the teardown, so getActivity() still returns
                            // the activity for CallUtils.call.
                            CacheManager.saveClubCallModel(mData.getCellPhone(), mData);
                            SP.putCache(App.mContext, "class_pcallresult_finish_to", mFInishClass);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            CustomerModel mCustomerModel = mData.clone();
                            mCustomerModel.setDataType(0);
                            CallUtils.call(getActivity(), mData.getCellPhone(), true, "yes", mData.getClueId(), mCustomerModel);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 点击抢单逻辑
     */
    private void grabCall() {
        // No grab request is sent when the device reports no SIM card; the user sees a toast
        // instead.
        if (!PhoneUtil.hasSimCard(getContext())) {
            MSToast.show(getContext(), "请检查sim卡是否插入");
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("poolId", poolId);
        // Only a success response from this request leads to a call; this listener handles
        // onSuccess alone.
        IRequest.post(getActivity(), "https://phone-api.example/cellPhone/personalIntention/grabCall", stringMap).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                GrabCallResponse grabCallResponse = GsonUtils.object(response.get(), GrabCallResponse.class);
                if (grabCallResponse != null && !TextUtils.isEmpty(grabCallResponse.getCode()) && grabCallResponse.getCode().equals("10000")) {
                    // The pool id and the call action id returned as data are written onto mData
                    // before it is cached under its cell phone number, so the cached model carries
                    // both.
                    mData.setPoolId(poolId);
                    mData.setCallActionId(grabCallResponse.getData());
                    CacheManager.saveQiangDanCallModel(mData.getCellPhone(), mData);
                    //电话还原成没有******的电话拨打
                    CustomerModel mCustomerModel1 = mData.clone();
                    // Unlike the direct call for type 3, this copy gets comType "1" and data type
                    // 1.
                    mCustomerModel1.setComType("1");
                    mCustomerModel1.setDataType(1);
                    CallUtils.call(getActivity(), mData.getCellPhone(), true, "yes", null, mCustomerModel1);
                    // The screen closes after the call is started, the reverse of the clue path,
                    // which finishes first.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (grabCallResponse != null && !TextUtils.isEmpty(grabCallResponse.getMessage())) {
                    MSToast.show(getActivity(), grabCallResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取客户详情
     */
    private void getCustomerDetails() {
        // With no model there is no customer id to send.
        if (mData == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        // App.loginUser must be set; its id is sent together with the customer id from mData.
        stringMap.put("userId", App.loginUser.getId());
        stringMap.put("customerId", mData.getId());
        // The spinner is cleared both in onSuccess and in onFinish below.
        IRequest.post(getActivity(), "https://phone-api.example/cellPhone/customer/detail", stringMap).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_customer_details.setRefreshing(false);
                CustomerDetailsResponse customerDetailsResponse = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                if (customerDetailsResponse != null && !TextUtils.isEmpty(customerDetailsResponse.getCode()) && customerDetailsResponse.getCode().equals("10000")) {
                    if (customerDetailsResponse.getData() != null) {
                        // mData is replaced before rebinding, so later taps on the call icon use
                        // the fetched model. A success with no data keeps the old model and view.
                        mData = customerDetailsResponse.getData();
                        bindData(customerDetailsResponse.getData());
                    }
                } else if (customerDetailsResponse != null && !TextUtils.isEmpty(customerDetailsResponse.getMessage())) {
                    MSToast.show(getActivity(), customerDetailsResponse.getMessage());
                }
            }

            @Override
            public void onFinish(int i) {
                super.onFinish(i);
                sr_customer_details.setRefreshing(false);
            }
        });

    }

    /**
     * Copies the model into fields and sets each row's text and visibility from them. A row with a
     * null or empty value is hidden, so rebinding with fresher data also hides rows that have
     * become empty. data must be non-null. Runs once from initData and again after each successful
     * fetch.
     */
    private void bindData(CustomerModel data) {
        cellPhone = data.getCellPhone();
        customerName = data.getCustomerName();
        qq = data.getQq();
        userName = data.getUserName();
        editorName = data.getEditorName();
        groups = data.getGroups();
        cellPhone2 = data.getCellPhone2();
        telephone = data.getTelephone();
        createdTime = data.getCreatedTime();
        lastAction = data.getLastAction();
        position = data.getPosition();
        lastActionTime = data.getLastActionTime();
        cstomerSource = data.getCustomerSource();
        birthday = data.getBirthday();
        gender = data.getGender();
        wechatId = data.getWechatID();
        email = data.getEmail();
        remark = data.getRemark();
        spare2 = data.getSpare2();
        spare3 = data.getSpare3();
        spare4 = data.getSpare4();
        spare5 = data.getSpare5();
        // Marks only the stage whose type equals the customer's progress, clears the rest, then
        // redraws the grid. Skipped when the model has no progress or no stages were loaded.
        if (data.getProgress() != null && progress_modelList != null && progress_modelList.size() > 0) {
            for (Progress_Model progress_model : progress_modelList) {
                if (progress_model.getType() == data.getProgress()) {
                    progress_model.setSelect(true);
                } else {
                    progress_model.setSelect(false);
                }
            }
            progressAdapter.notifyDataSetChanged();
        }

        //名字
        tv_name.setText(customerName != null && !TextUtils.isEmpty(customerName) ? customerName : "");
        //手机
        if (!TextUtils.isEmpty(cellPhone) && !cellPhone.startsWith("tj")) {
            tv_phone.setText(UtilsString.replacePhone(data.getCellPhone()));
            // This visibility is overwritten by the type check below.
            iv_phone.setVisibility(View.VISIBLE);
            rl_phone.setVisibility(View.VISIBLE);
        } else {
            tv_phone.setText("");
            rl_phone.setVisibility(View.GONE);
        }
        //手机1
        if (!TextUtils.isEmpty(data.getCellPhone2())) {
            rl_phone1.setVisibility(View.VISIBLE);
            String phone2Text = data.getCellPhone2();
            // For types 0 to 4, a number longer than seven characters has its characters at
            // positions 3 to 6 replaced: 13812345678 has substring 1234 and shows 138****5678.
            // Types 5, 1000 and others show the number in full.
            if ((type == 0 || type == 1 || type == 2 || type == 4 || type == 3) && phone2Text.length() > 7) {
                phone2Text = phone2Text.replace(phone2Text.substring(3, 7), "****");
            }
            tv_phone1.setText(phone2Text);
            // The message icon follows the second number, not the first.
            iv_message.setVisibility(View.VISIBLE);
        } else {
            rl_phone1.setVisibility(View.GONE);
            iv_message.setVisibility(View.GONE);
            tv_phone1.setText("");
        }

        //去掉打电话图标
        if (type == 0 || type == 1 || type == 5 || type == 3) {
            iv_phone.setVisibility(View.GONE);
        } else {
            iv_phone.setVisibility(View.VISIBLE);
        }

        //电话
        rl_telephone.setVisibility((telephone != null && !TextUtils.isEmpty(telephone)) ? View.VISIBLE : View.GONE);
        tv_telephone.setText(telephone != null && !TextUtils.isEmpty(telephone) ? CellphoneUI.show(telephone) : "");
        // Reads the stored PhoneConfig row; unique() expects at most one.
        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        // hide_user_editor 0 shows both the follower and the entry person, 1 hides the follower, 2
        // hides the entry person, and 3 hides both. With no config or a null setting, both show
        // whenever their values are present. Any other value leaves both rows as the layout or the
        // previous bind left them.
        if (phoneConfig != null && phoneConfig.getHide_user_editor() != null) {
            if (phoneConfig.getHide_user_editor() == 0) {
                rl_gjr.setVisibility(userName != null && !TextUtils.isEmpty(userName) ? View.VISIBLE : View.GONE);
                tv_gjr.setText(userName != null && !TextUtils.isEmpty(userName) ? userName : "");
                rl_lrr.setVisibility(editorName != null && !TextUtils.isEmpty(editorName) ? View.VISIBLE : View.GONE);
                tv_lrr.setText(editorName != null && !TextUtils.isEmpty(editorName) ? editorName : "");
            } else if (phoneConfig.getHide_user_editor() == 1) {
                rl_gjr.setVisibility(View.GONE);
                rl_lrr.setVisibility(editorName != null && !TextUtils.isEmpty(editorName) ? View.VISIBLE : View.GONE);
                tv_lrr.setText(editorName != null && !TextUtils.isEmpty(editorName) ? editorName : "");
            } else if (phoneConfig.getHide_user_editor() == 2) {
                rl_lrr.setVisibility(View.GONE);
                rl_gjr.setVisibility(userName != null && !TextUtils.isEmpty(userName) ? View.VISIBLE : View.GONE);
                tv_gjr.setText(userName != null && !TextUtils.isEmpty(userName) ? userName : "");
            } else if (phoneConfig.getHide_user_editor() == 3) {
                rl_gjr.setVisibility(View.GONE);
                rl_lrr.setVisibility(View.GONE);
            }
        } else {
            rl_gjr.setVisibility(userName != null && !TextUtils.isEmpty(userName) ? View.VISIBLE : View.GONE);
            tv_gjr.setText(userName != null && !TextUtils.isEmpty(userName) ? userName : "");
            rl_lrr.setVisibility(editorName != null && !TextUtils.isEmpty(editorName) ? View.VISIBLE : View.GONE);
            tv_lrr.setText(editorName != null && !TextUtils.isEmpty(editorName) ? editorName : "");
        }
        //QQ
        rl_qq.setVisibility(qq != null && !TextUtils.isEmpty(qq) ? View.VISIBLE : View.GONE);
        tv_qq.setText(qq != null && !TextUtils.isEmpty(qq) ? qq : "");

        //创建时间,最近动作
        rl_create_time.setVisibility(createdTime != null && !TextUtils.isEmpty(createdTime) ? View.VISIBLE : View.GONE);
        tv_create_time.setText(createdTime != null && !TextUtils.isEmpty(createdTime) ? UtilsDate.stringToYMD(createdTime) : "");
        // tv_state shows the last action text.
        rl_state.setVisibility(lastAction != null && !TextUtils.isEmpty(lastAction) ? View.VISIBLE : View.GONE);
        tv_state.setText(lastAction != null && !TextUtils.isEmpty(lastAction) ? lastAction : "");

        //职位, 最近动作时间
        rl_position.setVisibility(position != null && !TextUtils.isEmpty(position) ? View.VISIBLE : View.GONE);
        tv_position.setText(position != null && !TextUtils.isEmpty(position) ? position : "");
        rl_ately_time.setVisibility(lastActionTime != null && !TextUtils.isEmpty(lastActionTime) ? View.VISIBLE : View.GONE);
        tv_ately_time.setText(lastActionTime != null && !TextUtils.isEmpty(lastActionTime) ? UtilsDate.stringToYMD(lastActionTime) : "");

        //客源来源 生日
        rl_source.setVisibility(cstomerSource != null && !TextUtils.isEmpty(cstomerSource) ? View.VISIBLE : View.GONE);
        tv_source.setText(cstomerSource != null && !TextUtils.isEmpty(cstomerSource) ? cstomerSource : "");
        // The shared row appears when either value is present, and each half is then shown or
        // hidden on its own: a birthday with no gender shows the row with only the birthday part.
        if ((birthday == null || TextUtils.isEmpty(birthday)) && (gender == null || TextUtils.isEmpty(gender))) {
            rl_birthday_or_gender.setVisibility(View.GONE);
        } else {
            rl_birthday_or_gender.setVisibility(View.VISIBLE);
        }
        ll_birthday.setVisibility(birthday != null && !TextUtils.isEmpty(birthday) ? View.VISIBLE : View.GONE);
        tv_birthday.setText(birthday != null && !TextUtils.isEmpty(birthday) ? birthday : "");
        ll_gender.setVisibility(gender != null && !TextUtils.isEmpty(gender) ? View.VISIBLE : View.GONE);
        tv_gender.setText(gender != null && !TextUtils.isEmpty(gender) ? gender : "");
        rl_wechat.setVisibility(wechatId != null && !TextUtils.isEmpty(wechatId) ? View.VISIBLE : View.GONE);
        tv_wechat.setText(wechatId != null && !TextUtils.isEmpty(wechatId) ? wechatId : "");
        //电子邮件
        if (!TextUtils.isEmpty(data.getEmail())) {
            rl_email.setVisibility(View.VISIBLE);
            tv_email.setText(data.getEmail());
        } else {
            rl_email.setVisibility(View.GONE);
            tv_email.setText("");
        }

        rl_email.setVisibility(email != null && !TextUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
        tv_email.setText(email != null && !TextUtils.isEmpty(email) ? email : "");
        //备注
        rl_spare1.setVisibility(remark != null && !TextUtils.isEmpty(remark) ? View.VISIBLE : View.GONE);
        tv_spare1.setText(remark != null && !TextUtils.isEmpty(remark) ? remark : "");
        //自定义字段
        rl_spare2.setVisibility(spare2 != null && !TextUtils.isEmpty(spare2) ? View.VISIBLE : View.GONE);
        tv_spare2.setText(spare2 != null && !TextUtils.isEmpty(spare2) ? spare2 : "");
        rl_spare3.setVisibility(spare3 != null && !TextUtils.isEmpty(spare3) ? View.VISIBLE : View.GONE);
        tv_spare3.setText(spare3 != null && !TextUtils.isEmpty(spare3) ? spare3 : "");
        rl_spare4.setVisibility(spare4 != null && !TextUtils.isEmpty(spare4) ? View.VISIBLE : View.GONE);
        tv_spare4.setText(spare4 != null && !TextUtils.isEmpty(spare4) ? spare4 : "");
        rl_spare5.setVisibility(spare5 != null && !TextUtils.isEmpty(spare5) ? View.VISIBLE : View.GONE);
        tv_spare5.setText(spare5 != null && !TextUtils.isEmpty(spare5) ? spare5 : "");
        if (data.getProgress() != null && progress_modelList != null && progress_modelList.size() > 0) {
            for (Progress_Model progress_model : progress_modelList) {
                if (progress_model.getType() == data.getProgress()) {
                    progress_model.setSelect(true);
                } else {
                    progress_model.setSelect(false);
                }
            }
            progressAdapter.notifyDataSetChanged();
        }
        // Custom values arrive as a JSON array string, parsed into ZfyModel items. Only items of
        // type 0 with at least one value are listed; of three items where one has type 1 and one
        // has an empty value list, one row is shown. When the string is blank the list keeps
        // whatever the previous bind set.
        if (TextUtil.isNotBlank(data.getCustomValues())) {
            Gson gson = new Gson();
            List<ZfyModel> list = gson.fromJson(data.getCustomValues(), new TypeToken<List<ZfyModel>>() {
            }.getType());
            // An empty array hides the list; a non-empty array whose items are all filtered out
            // still shows the list, with no rows.
            if (list.size() > 0) {
                List<CustomerValuesModel> arrData = new ArrayList<>();
                for (ZfyModel zf : list) {
                    if (zf.getV() != null && zf.getV().size() > 0 && zf.getType() == 0) {
                        CustomerValuesModel model = new CustomerValuesModel();
                        model.setFn(zf.getFn());
                        // The numeric id is turned into a string by appending "".
                        model.setId(zf.getId() + "");
                        model.setT(zf.getT());
                        model.setV(zf.getV());
                        arrData.add(model);
                    }
                }
                ZdyAdapter adapter = new ZdyAdapter(arrData, getActivity());
                zdy_lv.setAdapter(adapter);
                zdy_lv.setVisibility(View.VISIBLE);
            } else {
                zdy_lv.setVisibility(View.GONE);
            }
        }
    }

    //在onDestroyView()中反注册EventBus
    @Override
    public void onDestroyView() {
        // Unregisters from the default EventBus before the base class tears the view down, so
        // events stop reaching this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
