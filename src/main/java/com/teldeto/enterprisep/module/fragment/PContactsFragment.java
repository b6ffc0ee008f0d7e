/*
 * Shows one customer's details. It takes the customer model and an optional display number from
 * the fragment arguments, prefers a fresher cached copy, and fills the contact, owner, date, note
 * and custom-value rows, hiding rows whose value is empty. Field labels come from a show-fields
 * configuration, cached or bundled as a raw resource, loaded before bindData runs. Progress tags
 * come from cache or server; tapping one selects only it, or clears it, and posts the change. A
 * WeChat binding query sets the icon and bindwechat, which decides the screen the icon opens;
 * without a customer, a local broadcast supplies one later.
 */
package com.teldeto.enterprisep.module.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.CellphoneUI;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.common.widget.JoeGridView;
import com.teldeto.enterprisep.common.widget.VerScroListView;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerValuesModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.ProgressModel;
import com.teldeto.enterprisep.model.bean.Progress_Model;
import com.teldeto.enterprisep.model.bean.ProgressesModel;
import com.teldeto.enterprisep.model.bean.ShowFieldsModel;
import com.teldeto.enterprisep.model.bean.ZfyModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.module.adapter.ProgressAdapter;
import com.teldeto.enterprisep.module.adapter.ZdyAdapter;
import com.teldeto.enterprisep.module.wechat.GuanWeChatActivity;
import com.teldeto.enterprisep.module.wechat.YiBindWechatActivity;
import com.teldeto.enterprisep.module.wechat.model.WeChatFriendsVM;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PContactsFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult; an OK result carrying a "model" parcelable
     * replaces mData and rebinds the whole screen.
     */
    private static final int REQUEST_UPDATE_CUSTOMER = 10015; // 更新客户信息回调码
    /**
     * Request code matched in onActivityResult; like REQUEST_UPDATE_CUSTOMER, but the "groups"
     * extra is written into the returned model before it is bound.
     */
    private static final int REQUEST_EDIT_GROUP = 10016;
    /**
     * Action icons; setListener routes taps on all three to onClick, and updateBindWeChat swaps
     * the WeChat icon's image.
     */
    private ImageView iv_phone, iv_message, iv_wechat;
    /**
     * Value views filled by bindData; each gets "" instead of null when its source value is empty.
     */
    private TextView tv_name, tv_email, tv_qq, tv_wechat,
            tv_phone, tv_phone1, tv_telephone, tv_gjr, tv_lrr, tv_create_time, tv_ately_time, tv_state,
            tv_position, tv_source, tv_birthday, tv_gender, tv_spare1, tv_spare2, tv_spare3, tv_spare4,
            tv_spare5, tv_qunzu, tv_state_text;
    /**
     * Row containers; bindData sets most of them GONE when their value is null or empty, so blank
     * fields take no space on screen.
     */
    private RelativeLayout rl_gjr, rl_lrr, rl_name,
            rl_phone, rl_phone1, rl_qq, rl_telephone, rl_create_time, rl_ately_time, rl_state, rl_gender,
            rl_position, rl_source, rl_email, rl_birthday_or_gender, rl_wechat, rl_spare1, rl_spare2, rl_spare3, rl_spare4, rl_spare5,
            rl_qunzu;
    private LinearLayout ll_birthday, ll_gender, ll_zdy;
    /**
     * Grid of progress tags, backed by progressAdapter, which initProgress creates and attaches
     * before any data arrives.
     */
    private JoeGridView gv_label;
    private CustomerModel mData; // 客户详细数据
    /**
     * Built by initProgressDa from cached or server data; null until then, and bindData skips
     * marking the stored progress while it is null.
     */
    private List<Progress_Model> progress_modelList;
    private ProgressAdapter progressAdapter;
    private VerScroListView zdy_lv;
    /**
     * Snapshots copied from mData at the start of each bindData call and then read only inside
     * that call.
     */
    private String customerName, cellPhone, email, qq, wechatId, groups,
            userName, editorName, createdTime, lastActionTime,
            lastAction, cstomerSource, position, remark, telephone, birthday, gender;
    private String spare2, spare3, spare4, spare5;
    private String displayNumber; // 用于显示的号码，若为空则显示cellPhone
    /**
     * Label configuration for built-in fields; set only when the configuration's code is "10000",
     * so otherwise it stays null and bindData keeps the labels from the layout.
     */
    private List<ShowFieldsModel.DataBean.CustomerResultBean> allcusbeans;
    //绑定微信：0未绑定微信
    private int bindwechat = 0;
    /**
     * Registered only when the fragment starts without a customer; onDestroyView unregisters it
     * and sets it back to null.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * 自定义字段
     **/
    private TextView mTvNameV;
    /**
     * Label views beside the values; bindData replaces their text with configured show names when
     * a matching field code exists.
     */
    private TextView mTvPhoneV;
    private TextView mTvEmailV;
    private TextView mTvQqV;
    private TextView mTvWechatV;
    private TextView mTvQunzuV;
    private TextView mTvPositionV;
    private TextView mTvBirthdayV;
    private TextView mTvGenderV;

    @Override
    public int setContentView() {
        // getArguments() is dereferenced without a check, so arguments must be set. Without a
        // "data" parcelable mData is null, which initData handles by waiting for the refresh
        // broadcast instead of binding.
        mData = getArguments().getParcelable("data"); // 客户详细数据
        displayNumber = getArguments().getString("displayNumber"); // 客户展示号码（若为空，即CusModel.CellPhone）
        return R.layout.fragment_p_contacts_details;
    }

    @Override
    protected void findIDs(View view) {
        // initLabel
        gv_label = (JoeGridView) view.findViewById(R.id.gv_label);

        rl_gjr = (RelativeLayout) view.findViewById(R.id.rl_gjr);
        rl_lrr = (RelativeLayout) view.findViewById(R.id.rl_lrr);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_phone1 = (RelativeLayout) view.findViewById(R.id.rl_phone1);
        rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        rl_telephone = (RelativeLayout) view.findViewById(R.id.rl_telephone);
        rl_create_time = (RelativeLayout) view.findViewById(R.id.rl_create_time);
        rl_ately_time = (RelativeLayout) view.findViewById(R.id.rl_ately_time);
        rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
        rl_position = (RelativeLayout) view.findViewById(R.id.rl_position);
        rl_source = (RelativeLayout) view.findViewById(R.id.rl_source);
        rl_birthday_or_gender = (RelativeLayout) view.findViewById(R.id.rl_birthday_or_gender);
        ll_birthday = (LinearLayout) view.findViewById(R.id.ll_birthday);
        ll_gender = (LinearLayout) view.findViewById(R.id.ll_gender);

        rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        rl_email = (RelativeLayout) view.findViewById(R.id.rl_email);
        rl_qunzu = (RelativeLayout) view.findViewById(R.id.rl_qunzu);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone1 = (TextView) view.findViewById(R.id.tv_phone1);
        tv_telephone = (TextView) view.findViewById(R.id.tv_telephone);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);
        tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
        tv_ately_time = (TextView) view.findViewById(R.id.tv_ately_time);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_source = (TextView) view.findViewById(R.id.tv_source);
        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
        tv_position = (TextView) view.findViewById(R.id.tv_position);
        tv_gender = (TextView) view.findViewById(R.id.tv_gender);
        tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        rl_spare1 = (RelativeLayout) view.findViewById(R.id.rl_spare1);
        rl_spare2 = (RelativeLayout) view.findViewById(R.id.rl_spare2);
        rl_spare3 = (RelativeLayout) view.findViewById(R.id.rl_spare3);
        rl_spare4 = (RelativeLayout) view.findViewById(R.id.rl_spare4);
        rl_spare5 = (RelativeLayout) view.findViewById(R.id.rl_spare5);
        rl_gender = (RelativeLayout) view.findViewById(R.id.rl_gender);
        tv_spare1 = (TextView) view.findViewById(R.id.tv_spare1);
        tv_spare2 = (TextView) view.findViewById(R.id.tv_spare2);
        tv_spare3 = (TextView) view.findViewById(R.id.tv_spare3);
        tv_spare4 = (TextView) view.findViewById(R.id.tv_spare4);
        tv_spare5 = (TextView) view.findViewById(R.id.tv_spare5);
        tv_qunzu = (TextView) view.findViewById(R.id.tv_qunzu);
        // Ids ending in an underscore are the label views placed beside value views; tv_state_text
        // and the mTv…V fields hold them.
        tv_state_text = (TextView) view.findViewById(R.id.tv_state_);

        tv_gjr = (TextView) view.findViewById(R.id.tv_gjr);
        tv_lrr = (TextView) view.findViewById(R.id.tv_lrr);
        tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        tv_name = (TextView) view.findViewById(R.id.tv_name);

        ll_zdy = (LinearLayout) view.findViewById(R.id.ll_zdy);
        // List of custom field values; bindData gives it a new ZdyAdapter on each bind that has
        // custom values.
        zdy_lv = (VerScroListView) view.findViewById(R.id.zdy_lv);

        /*****************************************自定义字段***********************************************/

        mTvNameV = (TextView) view.findViewById(R.id.tv_name_);
        mTvPhoneV = (TextView) view.findViewById(R.id.tv_phone_);
        mTvEmailV = (TextView) view.findViewById(R.id.tv_email_);
        mTvQqV = (TextView) view.findViewById(R.id.tv_qq_);
        mTvWechatV = (TextView) view.findViewById(R.id.tv_wechat_);
        mTvQunzuV = (TextView) view.findViewById(R.id.tv_qunzu_);
        mTvPositionV = (TextView) view.findViewById(R.id.tv_position_);
        mTvBirthdayV = (TextView) view.findViewById(R.id.tv_birthday_);
        mTvGenderV = (TextView) view.findViewById(R.id.tv_gender_);

        iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);


    }

    @Override
    public void initData() {
        // 是否绑定微信
        if (mData != null) {
            // The binding query posts mData's cell phone, so it runs only when a customer was
            // passed in.
            updateBindWeChat();
        }
        // 客户跟进进度
        initProgress();

        // 初始化自定义字段
        getjsonFromBendi();

        // By now initProgress has created progressAdapter and getjsonFromBendi has loaded
        // allcusbeans, both of which bindData reads. With no customer, only the refresh receiver
        // is registered, so a later broadcast can fill the screen.
        if (mData == null) {
            initBroadcast();
            return;
        }

        // A customer without a cell phone is never bound here, because the cache is looked up by
        // phone; the views then keep their layout defaults.
        if (!TextUtils.isEmpty(mData.getCellPhone())) {
            CustomerModel cacheCustomer = UtilsCustomer.getCustomerInfoFromCache(mData.getCellPhone());
            // On a cache hit the entity is refreshed from the database session and replaces the
            // argument model, so the screen shows the latest stored values; on a miss the argument
            // model is bound as passed.
            if (cacheCustomer != null) {
                //刷新数据库对应的缓存
                App.daoSession.getCustomerModelDao().refresh(cacheCustomer);
                mData = cacheCustomer;
                bindData(mData);
            } else {
                bindData(mData);
            }
        }

    }


    // 自定义字段的本地默认配置
    private String readZdyzd() {
        // Reads the bundled raw resource "ziduan"; any read error is printed and the method
        // returns the empty string.
        InputStream stream = getResources().openRawResource(R.raw.ziduan);
        String json = "";
        try {
            json = readText(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private  String readText(InputStream is) throws Exception {
        // InputStreamReader is built without a charset, so the platform default decodes the bytes.
        // Every line, the last one included, is followed by "\n", so non-empty input yields text
        // ending in a newline.
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        try {
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the resource stream,
            // even when reading throws.
            bufferedReader.close();
        }
        return buffer.toString();
    }


    private void getjsonFromBendi() {

        // The cached configuration wins; TextUtils.isEmpty is true for both null and "", so either
        // one falls back to the bundled resource.
        String filesValue = CacheManager.getFilesValue();
        String json = TextUtils.isEmpty(filesValue) ? readZdyzd() : filesValue;

        ShowFieldsModel showFieldsModel = GsonUtils.object(json, ShowFieldsModel.class);
        // Only code "10000" updates allcusbeans; any other code leaves the previous value, null on
        // a first load.
        if(showFieldsModel.getCode().equals("10000")){
            allcusbeans = showFieldsModel.getData().getCustomerResult();
        }
    }


    /**
     * 判断 自定义字段key是否拿到
     */
    private boolean hasFieldCode(ShowFieldsModel.DataBean.CustomerResultBean resultBean, String field) {
        // False when the show field or its code is missing. The match is exact and case-sensitive:
        // for the code "wechatID", a config field "wechatId" does not match.
        return (null != resultBean.getShowField() && null != resultBean.getShowField().getFieldCode() &&
                resultBean.getShowField().getFieldCode().equals(field));
    }

    /**
     * 广播 监听客户信息刷新
     */
    private void initBroadcast() {
        // 创建意图过滤器
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // The action string must equal the one the sender uses; the sender's "phone" extra selects
        // the customer to show.
        intentFilter.addAction("com.teldeto.customerdetails.refresh");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("CrmApp", "---------详情frag 刷新");
                // An empty phone or a cache miss is ignored. On a hit the cached model becomes
                // mData, is bound, and the WeChat binding is queried for the new phone.
                String cellPhone = intent.getStringExtra("phone"); // 接收客户电话
                if (!TextUtils.isEmpty(cellPhone)) {
                    // 更新客户详细信息
                    CustomerModel customerModel = UtilsCustomer.getCustomerInfoFromCache(cellPhone);
                    if (customerModel != null) {
                        mData = customerModel;
                        bindData(mData);
                        updateBindWeChat();
                    }
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check covers fragments that had a customer from the start and never registered;
        // clearing the field keeps a second onDestroyView from unregistering again.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void setListener() {
        iv_phone.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // All actions use mData's raw cell phone, not displayNumber, so a custom display number
        // does not change what is dialled, texted or sent to WeChat screens.
        switch (v.getId()) {
            case R.id.iv_phone:
                CallUtils.call(getActivity(), mData.getCellPhone());
                break;
            case R.id.iv_phone1:
                CallUtils.call(getActivity(), mData.getCellPhone());
                break;
            case R.id.iv_message:
                SMSUtils.send(getActivity(), mData.getCellPhone());
                break;
            case R.id.iv_message1:
                SMSUtils.send(getActivity(), mData.getCellPhone());
                break;
            case R.id.iv_wechat:
                bundle = new Bundle();
                bundle.putString("phone", mData.getCellPhone());
                bundle.putString("planId", mData.getId());
                // Each WeChat screen is started with its own request code, and onActivityResult
                // re-queries the binding on either code, so the icon and bindwechat follow the
                // result.
                if (bindwechat == 0) {
                    ActivityFidManager.start(getActivity(), GuanWeChatActivity.class, bundle, RequestCode.BIND_WECHAT_SUCCESS);
                } else {
                    ActivityFidManager.start(getActivity(), YiBindWechatActivity.class, bundle, RequestCode.UNBIND_WECHAT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否有 bind微信信息--即是否绑定微信
     */
    private void updateBindWeChat() {
        Map<String, String> params = new HashMap<>();
        // The binding is looked up by the customer's cell phone alone.
        params.put("phone", mData.getCellPhone());

        //查询该客户是否在公司微信号里
        IRequest.post(getActivity(), "https://crm.example/cellPhone/bindingWX/getBindingWechat", params).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                WeChatFriendsVM vm = GsonUtils.object(response.get(), WeChatFriendsVM.class);
                // The customer counts as bound only when the code is "10000" and the data list is
                // non-empty; any other successful response shows the unbound icon and resets
                // bindwechat to 0. Only onSuccess is handled here, so a failed request leaves both
                // unchanged.
                if (vm.getCode().equals("10000")) {
                    if (vm.getData() != null && vm.getData().size() > 0) {
                        iv_wechat.setImageResource(R.mipmap.weixinbangding_ding);
                        bindwechat = 1;
                    } else {
                        iv_wechat.setImageResource(R.mipmap.weixinbangding_bang);
                        bindwechat = 0;
                    }
                } else {
                    iv_wechat.setImageResource(R.mipmap.weixinbangding_bang);
                    bindwechat = 0;
                }
            }
        });

    }

    /**
     * 更新进度接口
     */
    private void updateProgress(final int progress) {
        // Posts a one-element batch holding the customer id, the logged-in user's company and the
        // new progress; the tag click passes -1 to clear the progress.
        List<ProgressModel> customers = new ArrayList<>();
        ProgressModel customer = new ProgressModel();
        customer.setId(mData.getId());
        customer.setCompanyCode(App.loginUser.getCompany());
        customer.setProgress(progress);
        customers.add(customer);

        IRequest.post(getActivity(),
                "https://crm.example/cellPhone/customer/updateBatchCustomer", customers).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse base = GsonUtils.object(response.get(), BaseResponse.class);
                // On code "10000" the new progress is written into mData and the cache, so later
                // cache lookups by phone see it.
                if (!TextUtils.isEmpty(base.getCode()) && base.getCode().equals("10000")) {
                    mData.setProgress(progress);
                    UtilsCustomer.cacheCustomerInfo(mData);
                    // The response can arrive after the fragment has left its activity, hence the
                    // null check before setting RESULT_OK.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                } else {
                    // A failing code shows the server message only when it is non-empty; mData and
                    // the cache are not changed.
                    if (!TextUtils.isEmpty(base.getMessage()))
                        MSToast.show(getContext(), base.getMessage());
                }
            }
        });
    }

    private String showNum(String num) {
        // displayNumber wins whenever it is not blank. For example, with displayNumber null the
        // formatted cell phone passed in is returned.
        return TextUtil.isNotBlank(displayNumber) ? displayNumber : num;
    }


    private boolean isNotNullandNotEmpty(String str) {
        // Same as !TextUtils.isEmpty(str), since isEmpty treats null as empty; a string of one
        // space counts as filled.
        return str != null && !TextUtils.isEmpty(str);
    }

    /**
     * The parameter shadows the mData field; callers pass the field, so both name the same model.
     * Each config entry is checked against nine field codes, and when two entries share a code the
     * later one's show name wins.
     */
    private void bindData(CustomerModel mData) {
        if (null != allcusbeans && allcusbeans.size() > 0) {
            for (ShowFieldsModel.DataBean.CustomerResultBean beans : allcusbeans) {
                if (hasFieldCode(beans, "customerName")) {
                     mTvNameV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "cellPhone")) {
                    mTvPhoneV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "email")) {
                    mTvEmailV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "qq")) {
                    mTvQqV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "wechatID")) {
                    mTvWechatV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "position")) {
                    mTvPositionV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "birthday")) {
                    mTvBirthdayV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "gender")) {
                    mTvGenderV.setText(beans.getShowField().getShowName());
                }
                if (hasFieldCode(beans, "groups")) {
                    mTvQunzuV.setText(beans.getShowField().getShowName());
                }
            }
        }

        customerName = mData.getCustomerName();
        cellPhone = mData.getCellPhone();
        email = mData.getEmail();
        qq = mData.getQq();
        wechatId = mData.getWechatID();
        groups = mData.getGroups();
        userName = mData.getUserName();
        editorName = mData.getEditorName();
        createdTime = mData.getCreatedTime();
        lastActionTime = mData.getLastActionTime();
        lastAction = mData.getLastAction();
        cstomerSource = mData.getCustomerSource();
        position = mData.getPosition();
        telephone = mData.getTelephone();
        birthday = mData.getBirthday();
        gender = mData.getGender();
        remark = mData.getRemark();
        spare2 = mData.getSpare2();
        spare3 = mData.getSpare3();
        spare4 = mData.getSpare4();
        spare5 = mData.getSpare5();

        // The phone row's visibility is decided by PhoneUtil.isStartWithLetterOrEmpty on the raw
        // cell phone, unlike the other rows, which use isNotNullandNotEmpty.
        ViewUtil.gone(rl_phone, PhoneUtil.isStartWithLetterOrEmpty(cellPhone));
        tv_name.setText(isNotNullandNotEmpty(customerName) ? customerName : "");
        // The number is formatted by CellphoneUI.show first, then showNum replaces it with
        // displayNumber when that is set.
        tv_phone.setText(isNotNullandNotEmpty(cellPhone) ? showNum(CellphoneUI.show(cellPhone)) : "");
        rl_email.setVisibility(isNotNullandNotEmpty(email) ? View.VISIBLE : View.GONE);
        tv_email.setText(isNotNullandNotEmpty(email) ? email : "");
        rl_qq.setVisibility(isNotNullandNotEmpty(qq) ? View.VISIBLE : View.GONE);
        tv_qq.setText(isNotNullandNotEmpty(qq) ? qq : "");
        rl_wechat.setVisibility(isNotNullandNotEmpty(wechatId) ? View.VISIBLE : View.GONE);
        tv_wechat.setText(isNotNullandNotEmpty(wechatId) ? wechatId : "");


        // Null, "1" and "请选择" all show "客户"; any other value, "" included, is shown as stored. For
        // example, groups "VIP" shows "VIP", and "" shows an empty text.
        tv_qunzu.setText(groups == null || (isNotNullandNotEmpty(groups) &&
                (groups.equals("1") || groups.equals("请选择"))) ? "客户" : mData.getGroups());


        //是否显示 分配人跟录入人
        PhoneConfig config = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        // The single PhoneConfig row decides the assignee and editor rows. Value 0, a null value
        // or no config shows each row that has a name; 1 hides rl_gjr; 2 hides rl_lrr; 3 hides
        // both. Any other value leaves both rows as a previous bind left them.
        if (config != null) {
            if (config.getHide_user_editor() != null) {
                if (config.getHide_user_editor() == 0) {
                    rl_gjr.setVisibility(isNotNullandNotEmpty(userName) ? View.VISIBLE : View.GONE);
                    tv_gjr.setText(isNotNullandNotEmpty(userName) ? userName : "");
                    rl_lrr.setVisibility(isNotNullandNotEmpty(editorName) ? View.VISIBLE : View.GONE);
                    tv_lrr.setText(isNotNullandNotEmpty(editorName) ? editorName : "");
                } else if (config.getHide_user_editor() == 1) {
                    rl_gjr.setVisibility(View.GONE);
                    rl_lrr.setVisibility(isNotNullandNotEmpty(editorName) ? View.VISIBLE : View.GONE);
                    tv_lrr.setText(isNotNullandNotEmpty(editorName) ? editorName : "");
                } else if (config.getHide_user_editor() == 2) {
                    rl_lrr.setVisibility(View.GONE);
                    rl_gjr.setVisibility(isNotNullandNotEmpty(userName) ? View.VISIBLE : View.GONE);
                    tv_gjr.setText(isNotNullandNotEmpty(userName) ? userName : "");
                } else if (config.getHide_user_editor() == 3) {
                    rl_gjr.setVisibility(View.GONE);
                    rl_lrr.setVisibility(View.GONE);
                }
            } else {
                rl_gjr.setVisibility(isNotNullandNotEmpty(userName) ? View.VISIBLE : View.GONE);
                tv_gjr.setText(isNotNullandNotEmpty(userName) ? userName : "");
                rl_lrr.setVisibility(isNotNullandNotEmpty(editorName) ? View.VISIBLE : View.GONE);
                tv_lrr.setText(isNotNullandNotEmpty(editorName) ? editorName : "");
            }
        } else {
            rl_gjr.setVisibility(isNotNullandNotEmpty(userName) ? View.VISIBLE : View.GONE);
            tv_gjr.setText(isNotNullandNotEmpty(userName) ? userName : "");
            rl_lrr.setVisibility(isNotNullandNotEmpty(editorName) ? View.VISIBLE : View.GONE);
            tv_lrr.setText(isNotNullandNotEmpty(editorName) ? editorName : "");
        }

        // Both date rows show UtilsDate.stringToYMD of the stored string, and each row is hidden
        // when its string is empty.
        rl_create_time.setVisibility(isNotNullandNotEmpty(createdTime) ? View.VISIBLE : View.GONE);
        tv_create_time.setText(isNotNullandNotEmpty(createdTime) ? UtilsDate.stringToYMD(createdTime) : "");
        rl_state.setVisibility(isNotNullandNotEmpty(lastAction) ? View.VISIBLE : View.GONE);
        tv_state.setText(isNotNullandNotEmpty(lastAction) ? lastAction : "");
        rl_ately_time.setVisibility(isNotNullandNotEmpty(lastActionTime) ? View.VISIBLE : View.GONE);
        tv_ately_time.setText(isNotNullandNotEmpty(lastActionTime) ? UtilsDate.stringToYMD(lastActionTime) : "");
        rl_source.setVisibility(isNotNullandNotEmpty(cstomerSource) ? View.VISIBLE : View.GONE);
        tv_source.setText(isNotNullandNotEmpty(cstomerSource) ? cstomerSource : "");
        rl_position.setVisibility(isNotNullandNotEmpty(position) ? View.VISIBLE : View.GONE);
        tv_position.setText(isNotNullandNotEmpty(position) ? position : "");
        rl_telephone.setVisibility(isNotNullandNotEmpty(telephone) ? View.VISIBLE : View.GONE);
        tv_telephone.setText(isNotNullandNotEmpty(telephone) ? CellphoneUI.show(telephone) : "");
        // The birthday row's visibility depends on birthday alone; rl_gender is shown or hidden
        // separately by gender.
        rl_birthday_or_gender.setVisibility(isNotNullandNotEmpty(birthday) ? View.VISIBLE : View.GONE);
        tv_birthday.setText(isNotNullandNotEmpty(birthday) ? birthday : "");
        rl_gender.setVisibility(isNotNullandNotEmpty(gender) ? View.VISIBLE : View.GONE);
        tv_gender.setText(isNotNullandNotEmpty(gender) ? gender : "");

        // The first spare row shows remark, and spare2 to spare5 fill the other four rows.
        rl_spare1.setVisibility(isNotNullandNotEmpty(remark) ? View.VISIBLE : View.GONE);
        tv_spare1.setText(isNotNullandNotEmpty(remark) ? (remark) : "");

        rl_spare2.setVisibility(isNotNullandNotEmpty(spare2) ? View.VISIBLE : View.GONE);
        tv_spare2.setText(isNotNullandNotEmpty(spare2) ? spare2 : "");

        rl_spare3.setVisibility(isNotNullandNotEmpty(spare3) ? View.VISIBLE : View.GONE);
        tv_spare3.setText(isNotNullandNotEmpty(spare3) ? spare3 : "");

        rl_spare4.setVisibility(isNotNullandNotEmpty(spare4) ? View.VISIBLE : View.GONE);
        tv_spare4.setText(isNotNullandNotEmpty(spare4) ? spare4 : "");

        rl_spare5.setVisibility(isNotNullandNotEmpty(spare5) ? View.VISIBLE : View.GONE);
        tv_spare5.setText(isNotNullandNotEmpty(spare5) ? spare5 : "");

        // Marks only the tag whose type equals the stored progress. This needs progress_modelList
        // to be loaded already. When the list arrives from the network after this bind,
        // initProgressDa marks the stored progress itself.
        if (mData.getProgress() != null && progress_modelList != null) {
            for (Progress_Model progress_model : progress_modelList) {
                if (progress_model.getType() == mData.getProgress()) {
                    progress_model.setSelect(true);
                } else {
                    progress_model.setSelect(false);
                }
            }
            // progressAdapter is never null here, because initData calls initProgress before
            // binding. A stored progress of -1, which a cleared tag posts, deselects every tag
            // unless some tag's type is -1.
            progressAdapter.notifyDataSetChanged();
        }

        //自定义字段
        if (TextUtil.isNotBlank(mData.getCustomValues())) {
            Gson gson1 = new Gson();
            Type type = new TypeToken<List<ZfyModel>>() {
            }.getType();
            List<ZfyModel> list = gson1.fromJson(mData.getCustomValues(), type);

            if (list.size() > 0) {
                List<CustomerValuesModel> mlist = new ArrayList<>();
                for (ZfyModel zm : list) {
                    if (zm.getV() != null && zm.getV().size() > 0) {
                        if (zm.getType() == 0) {
                            CustomerValuesModel model = new CustomerValuesModel();
                            model.setFn(zm.getFn());
                            model.setId(zm.getId() + "");
                            model.setT(zm.getT());
                            model.setV(zm.getV());
                            mlist.add(model);
                        }
                    }
                }
                // A new adapter is built on every bind, so stale custom values from a previous
                // customer are not kept.
                ZdyAdapter adapter = new ZdyAdapter(mlist, getActivity());

                zdy_lv.setAdapter(adapter);
                zdy_lv.setVisibility(View.VISIBLE);
            } else {
                zdy_lv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UPDATE_CUSTOMER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned model replaces mData without merging, so any field the edit
                    // screen left out of it is gone from the screen.
                    mData = data.getExtras().getParcelable("model"); // 新模型
                    if (mData != null) {
                        bindData(mData); // 更新数据
                    }
                }
                break;
            case REQUEST_EDIT_GROUP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    mData = extras.getParcelable("model"); // 新模型
                    // The "groups" extra overrides the returned model's groups, and bindData then
                    // applies the "客户" mapping to it.
                    String groups = extras.getString("groups");//编辑状态
                    if (mData != null) {
                        mData.setGroups(groups);
                        bindData(mData); // 更新数据
                    }
                }
                break;
            // Both WeChat request codes re-query the binding, since either screen may have changed
            // it.
            case RequestCode.BIND_WECHAT_SUCCESS:
            case RequestCode.UNBIND_WECHAT:
                updateBindWeChat();
                break;
        }
    }

    private void getProgress() {
        // The server list is applied only when its code is "10000"; it is not written to the
        // progress cache here.
        IRequest.post(getActivity(), "https://crm.example/cellPhone/missionCall/allProgresses").execute(new RequestListener() {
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
     * Each server progress id becomes the tag type, and the tag matching the stored progress of
     * mData, if any, starts selected. bindData marks it again on later binds.
     */
    private void initProgressDa(List<ProgressesModel.DataBean> progressData) {
        // A new list replaces the old one, and the click handler reads the field, so taps always
        // act on the latest tags.
        progress_modelList = new ArrayList<>();
        for (ProgressesModel.DataBean dataBean : progressData) {
            Progress_Model progress_model = new Progress_Model(dataBean.getId(), dataBean.getName(), false);
            progress_model.setSelect(mData != null && mData.getProgress() != null && progress_model.getType() == mData.getProgress());
            progress_modelList.add(progress_model);
        }
        // The adapter gets the new list before the refresh; until then the grid stays empty.
        progressAdapter.setData(progress_modelList);
        progressAdapter.notifyDataSetChanged();
    }

    /**
     * 跟进进度：优先使用缓存，否则从服务器获取
     */
    private void initProgress() {
        // The adapter uses App.mContext rather than the activity, and is attached before any data
        // so the grid exists during loading.
        progressAdapter = new ProgressAdapter(App.mContext);
        gv_label.setAdapter(progressAdapter);

        // Cached progresses with code "10000" load at once, so tags exist before bindData runs.
        // Otherwise the server is asked, and initProgressDa marks the stored progress when the
        // reply arrives.
        String progresses = CacheManager.getProgresses();
        if (!TextUtils.isEmpty(progresses)) {
            ProgressesModel progressesModel = GsonUtils.object(progresses, ProgressesModel.class);
            if (progressesModel.getCode().equals("10000")) {
                initProgressDa(progressesModel.getData());
            } else {
                getProgress();
            }
        } else {
            getProgress();
        }

        gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected tag clears it and posts -1; tapping another tag selects it
                // and posts its type, and every other tag is deselected, so at most one stays
                // selected. For example, with types 3 and 5 and tag 5 selected, tapping 3 selects
                // 3, clears 5 and posts 3.
                for (int i = 0; i < progress_modelList.size(); i++) {
                    if (i == position) {
                        if (progress_modelList.get(i).isSelect()) {
                            progress_modelList.get(i).setSelect(false);
                            updateProgress(-1);
                        } else {
                            progress_modelList.get(i).setSelect(true);
                            updateProgress(progress_modelList.get(i).getType());
                        }
                    } else {
                        progress_modelList.get(i).setSelect(false);
                    }
                }
                // The selection changes locally before the server replies, so the grid reflects
                // the tap immediately whatever the update's outcome.
                progressAdapter.notifyDataSetChanged();
            }
        });

    }

}
