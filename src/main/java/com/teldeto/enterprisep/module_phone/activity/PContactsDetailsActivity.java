/*
 * Shows one customer's details for the phone number passed in the launching intent, with a header,
 * a follow toggle, edit, remark and delete actions, and one to three tabbed fragments.
 * setContentView reads the extras, findIDs binds the views, and initData sets up the toolbar, the
 * refresh receiver and the hidden tabs before getDB loads the customer. The customer comes from
 * the local greenDAO table by cell phone or, if it is not there, from a server lookup; both paths
 * store it in mData, call bindData and then initViewPager. The header, the dialogs, every network
 * call and the pager adapter all read and replace the shared mData, and results from child screens
 * flow back through onActivityResult.
 */
package com.teldeto.enterprisep.module_phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.joe.greendao.CustomerModelDao;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.refactCode.AppCusUploadUtils;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.utils.UtilsString;
import com.teldeto.enterprisep.common.utils.ViewUtil;
import com.teldeto.enterprisep.event.RefreshCustomerCompanyDetailEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CompanySetting;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerRedModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.FollowModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.model.response.T9ButtonSettingResponse;
import com.teldeto.enterprisep.module.activity.customer.CustomerAddRemarksActivity;
import com.teldeto.enterprisep.module.activity.main.BrowserActivity;
import com.teldeto.enterprisep.module.fragment.PComPanyFragment;
import com.teldeto.enterprisep.module.fragment.PContactsFragment;
import com.teldeto.enterprisep.module.fragment.PTimeAxisFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the customer being shown in mData. Views are filled by bindData, and tab fragments receive
 * mData through the arguments set in CustomerDetailsAdapter.getItem. Because findIDs binds the
 * views that initData and bindData write to, findIDs has to run before initData.
 */
public class PContactsDetailsActivity extends BaseActivity {
    private Toolbar mToolBar;
    private ViewPager vp_details;
    private View v_client, v_company, v_time;
    private RelativeLayout ll_client, ll_company, ll_time;
    private TextView tv_name, tv_position, tv_company, tv_kehu, tv_gongsi,
            tv_shijian, tv_genjin,tv_t9_transform;
    private ImageView iv_genjin, iv_beizhu, iv_gengduo;
    private LinearLayout ll_genjin,ll_t9_transform;
    private RelativeLayout rl_parent;
    private CustomerDetailsAdapter mAdapter;
    private TextView tv_edit, tv_delete;
    private BaseFragment timeAxisFrag, customerDetailsFrag, companyFrag;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver refreshReceiver;
    private CustomerModel mData;
    /**
     * These are copies of mData fields, taken in bindData so that the header, the edit check and
     * the dialog branch all work from one snapshot.
     */
    private String customerName, position, userKey,companyName, comadress, tracerIsReadModify, displayNumber;
    /**
     * Set only when the button-setting request succeeds with show == 1. While it is blank, tapping
     * the T9 button sends the request again instead of opening the browser.
     */
    private String mT9TransformUrl;
    private ProgressBar pb_jindu;
    /**
     * custLevel 0 means not followed and any other non-null value means followed. For qixinMatch,
     * 1 selects the more-info prompt, 2 selects the update prompt, and any other value shows
     * nothing.
     */
    private Integer custLevel,qixinMatch;
    /**
     * hiddenCompany keeps "nohidden" until initData overwrites it from the SP cache. "hidden"
     * removes the company tab, so the timeline moves to pager index 1, and both the page listener
     * and the adapter branch on this value.
     */
    private String phone, id,hiddenCompany = "nohidden", url;

    /**
     * Taken when the activity object is built, so App.daoSession must already exist by then.
     */
    private CustomerModelDao customerModelDao = App.daoSession.getCustomerModelDao();

    /**
     * At most one geocoder is kept. searchGeoCoder destroys the previous one before creating
     * another, and onDestroy releases the last one.
     */
    GeoCoder mSearch = null;

    /**
     * Holds the last geocoded point until the upload succeeds. Only then is it copied into mData,
     * so a failed upload leaves the customer's coordinates null.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    protected void setContentView() {
        // 透明状态栏
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
           // The layout flags let the content draw under the now transparent status bar. Below
           // Lollipop the default status bar is kept.
           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
           getWindow().setStatusBarColor(Color.TRANSPARENT);
       }
        // Extras are read before the layout is inflated. phone is the lookup key for getDB; if it
        // is missing or empty, getDB does nothing, and mData stays null.
        phone = this.getIntent().getStringExtra("number");
        // displayNumber is not used by this screen itself; it is handed unchanged to every tab
        // fragment through the adapter's arguments.
        displayNumber = this.getIntent().getStringExtra("displayNumber");
        id = this.getIntent().getStringExtra("id");
        setContentView(R.layout.activity_p_contacts_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_company = (TextView) findViewById(R.id.tv_company);
        vp_details = (ViewPager) findViewById(R.id.vp_details);
        ll_client = (RelativeLayout) findViewById(R.id.ll_client);
        ll_company = (RelativeLayout) findViewById(R.id.ll_company);
        ll_time = (RelativeLayout) findViewById(R.id.ll_time);
        v_client = findViewById(R.id.v_client);
        v_company = findViewById(R.id.v_company);
        v_time = findViewById(R.id.v_time);
        ll_genjin = (LinearLayout) findViewById(R.id.ll_genjin);
        iv_genjin = (ImageView) findViewById(R.id.iv_genjin);
        iv_gengduo = (ImageView) findViewById(R.id.iv_gengduo);
        iv_beizhu = (ImageView) findViewById(R.id.iv_beizhu);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_kehu = (TextView) findViewById(R.id.tv_kehu);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tv_genjin = (TextView) findViewById(R.id.tv_genjin);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        ll_t9_transform = (LinearLayout) findViewById(R.id.ll_t9_transform);
        tv_t9_transform = (TextView) findViewById(R.id.tv_t9_transform);

        // Only the T9 button gets its listener here; the rest are wired in setListener.
        ll_t9_transform.setOnClickListener(this);

        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
    }

    @Override
    protected void initData() {
        initToolBar();
        initBroadcast();

        AppRefactCodeUtils.getNumWithTab();

        //  隐藏项处理
        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
        // The adapter's getCount and getItem re-read this same flag, so hiding the header here
        // always matches the number of pages.
        if (null != phoneConfig && null != phoneConfig.getHide_timeline() && phoneConfig.getHide_timeline() == 1) {
            ll_time.setVisibility(View.GONE);
        }

        // The default "" means that when no value has been cached the company tab is shown.
        hiddenCompany = (String) SP.getCache(this, "hiddenComNum", "");
        if (hiddenCompany.equals("hidden")) {
            ll_company.setVisibility(View.GONE);
        } else {
            ll_company.setVisibility(View.VISIBLE);
        }

        // Runs last so that the toolbar, the receiver and the hidden-tab flags are in place before
        // the data binds and the pager is built.
        getDB();
    }

    /**
     * The T9 button appears only when company_is_tj is exactly 1. A missing setting or a null flag
     * returns early and leaves the button's visibility unchanged. Otherwise the container is shown
     * with the spinner running while the server decides the label.
     */
    private void requestTransformForT9() {
        CompanySetting setting = App.daoSession.getCompanySettingDao().queryBuilder().unique();
        if (setting == null || setting.getCompany_is_tj() == null || setting.getCompany_is_tj() !=1) {
            return;
        }
        ll_t9_transform.setVisibility(View.VISIBLE);
        pb_jindu.setVisibility(View.VISIBLE);

        requestForButtonSetting();
    }

    private void requestForButtonSetting() {
        // Needs a loaded customer with a non-blank id. If it returns here, the spinner shown by
        // the caller keeps running.
        if (mData == null || !TextUtil.isNotBlank(mData.getId())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", mData.getId());

        IRequest.get(this, "https://phone.example/cellPhone/t9/customer/customButtonSetting", map)
                .execute1(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        T9ButtonSettingResponse baseResponse = GsonUtils.object(response.get(), T9ButtonSettingResponse.class);

                        // Only code "10000" with a data object is acted on. Any other reply leaves
                        // the container and spinner as the caller set them.
                        if (null != baseResponse && null != baseResponse.getCode() &&
                                baseResponse.getCode().equals("10000") && null != baseResponse.getData()) {
                            // When show is 1, the url is kept for the click handler and the label
                            // text is set. Any other show value passes the whole container to
                            // ViewUtil.gone.
                            if (baseResponse.getData().getShow() == 1) {
                                String text = baseResponse.getData().getText();
                                mT9TransformUrl = baseResponse.getData().getUrl();
                                ViewUtil.gone(tv_t9_transform,false);
                                ViewUtil.gone(pb_jindu,true);
                                tv_t9_transform.setText(text);
                            } else {
                                ViewUtil.gone(ll_t9_transform,true);
                            }
                        }
                    }

                    @Override
                    public void onError(int what, Exception exception) {
                        super.onError(what, exception);
                        // On a network error the container stays visible with the spinner hidden
                        // and the label unset. Because mT9TransformUrl is still blank, a tap
                        // retries the request.
                        ll_t9_transform.setVisibility(View.VISIBLE);
                        pb_jindu.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        // The title is set to empty so that only the custom tv_title inside the toolbar shows
        // text.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_details));
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(this,R.color.text_white));
        setSupportActionBar(mToolBar);

        // Enables the up arrow. Its android.R.id.home press is handled in onOptionsItemSelected by
        // finishing.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Listens for the local refresh action until onDestroy unregisters the receiver. A broadcast
     * with an empty phone extra, or one whose phone is not in the customer cache, changes nothing.
     * The phone is not compared with the shown customer, so whatever customer the cache returns
     * for it becomes mData.
     */
    private void initBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldeto.customerdetails.refresh");

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String str_phone = intent.getStringExtra("phone");

                if (!TextUtils.isEmpty(str_phone)) {
                    CustomerModel customerModel = UtilsCustomer.getCustomerInfoFromCache(str_phone);
                    if (customerModel != null) {
                        mData = customerModel;
                        // Only the header, the dialogs and the T9 request are redone. The pager is
                        // not rebuilt, so tabs that already exist keep the arguments they were
                        // given.
                        bindData();
                    }
                }
            }
        };

        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 获取客户详情
     */
    private void getCustomerDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        map.put("customerId", mData.getId());

        IRequest.post(this, "https://phone.example/cellPhone/customer/detail", map)
                .execute1(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        CustomerDetailsResponse baseResponse = GsonUtils.object(response.get(), CustomerDetailsResponse.class);

                        // A reply counts as success only with code "10000" and a data object;
                        // anything else leaves mData unchanged.
                        if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000") && null != baseResponse.getData()) {
                            mData = baseResponse.getData();

                            // The cache is written before the broadcast and event go out, so
                            // listeners that read the cache see the new data.
                            UtilsCustomer.cacheCustomerInfoByUserId(mData);

                            bindData();

                            SendBroadcast.sendCustomer(PContactsDetailsActivity.this);

                            EventBus.getDefault().post(new RefreshCustomerCompanyDetailEvent());
                        }

                    }
                });
    }

    /**
     * 为控件设置数据
     *
     * @param textView      textView
     * @param data          获取到的数据
     * @param perfectData   有数据时显示的文字
     * @param initData      默认值
     * @param showVisible   有数据时的可见性
     * @param hiddenVisible 无数据时的可见性（两者都不为0时才设置）
     */
    private void setData(TextView textView, String data, String perfectData, String initData, int showVisible, int hiddenVisible) {
        // Picks the text by emptiness, with null treated as empty. For example, data "" shows
        // initData, and data "Manager" shows perfectData.
        textView.setText(data == null || TextUtils.isEmpty(data) ? initData : perfectData);
        // View.VISIBLE is 0, so visibility can be set only when both arguments are INVISIBLE or
        // GONE. Passing 0 for either one leaves visibility unchanged.
        if (showVisible != 0 && hiddenVisible != 0) {
            textView.setVisibility(data == null || TextUtils.isEmpty(data) ? hiddenVisible : showVisible);
        }
    }

    /**
     * Called from every path that replaces mData. In order, it refreshes the T9 button, copies the
     * fields, fills the header, decides the edit button, shows the follow state, may start a
     * geocode, and shows at most one of the prompt dialogs.
     */
    private void bindData() {
        //  请求是否展示T9
        requestTransformForT9();

        customerName = mData.getCustomerName();
        position = mData.getPosition();
        companyName = mData.getCompany();
        custLevel = mData.getCustLevel();
        comadress = mData.getComAdress();
        // A null value from the model keeps the previous tracerIsReadModify, so rebinding with a
        // model that lacks the flag does not clear it.
        if (mData.getTracerIsReadModify() != null)
            tracerIsReadModify = mData.getTracerIsReadModify();
        qixinMatch = mData.getQixinMatch();
        userKey = mData.getUserKey();

        // A null or empty name shows the default text; otherwise the name passes through
        // UtilsString.replaceLength7. The company goes through replaceLength13 in the same way.
        setData(tv_name, customerName, UtilsString.replaceLength7(mData.getCustomerName()), "未知", 0, 0);
        setData(tv_position, position, position, "", 0, View.GONE);
        setData(tv_company, companyName, UtilsString.replaceLength13(companyName), "", 0, View.GONE);

        PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();

        // The edit button is changed only when the config's editCustomer is 1. Without a config
        // row or with another value, tv_edit keeps whatever state it already has.
        if (phoneConfig != null && null != phoneConfig.getEditCustomer() && phoneConfig.getEditCustomer() == 1) {
            if (TextUtil.isNotBlank(userKey) && userKey !=null && App.loginUser !=null && TextUtil.isNotBlank(App.loginUser.getId()) ){
                // A plain substring test: userKey "u1,u2" with a login id of "u2" shows the
                // button.
                if (userKey.contains(App.loginUser.getId())){
                    tv_edit.setVisibility(View.VISIBLE);
                }else{
                    // The height is set to 1 and the button made INVISIBLE, which nearly removes
                    // its space while it stays in the layout.
                    ViewGroup.LayoutParams lp = tv_edit.getLayoutParams();
                    lp.height = 1;
                    tv_edit.setLayoutParams(lp);
                    tv_edit.setVisibility(View.INVISIBLE);
                }
            } else {
                ViewGroup.LayoutParams lp = tv_edit.getLayoutParams();
                lp.height = 1;
                tv_edit.setLayoutParams(lp);
                tv_edit.setVisibility(View.INVISIBLE);
            }
        }

        if (custLevel != null) {
            // 0 selects the not-following icon and label; any other level selects the following
            // ones. A null level leaves both untouched.
            iv_genjin.setImageResource(custLevel == 0 ? R.mipmap.xiangqing_genjin_n : R.mipmap.xiangqing_genjin_p);
            tv_genjin.setText(custLevel == 0 ? "跟进" : "跟进中");
        }
        // Geocoding is started only when an address exists, both coordinates are null and the
        // network state is not -1. After a successful upload the coordinates are filled, so later
        // binds skip this step.
        if (null != comadress && !TextUtils.isEmpty(comadress) && mData.getClueLatitude() == null &&
                mData.getClueLongitude() == null && -1 != NetUtil.getNetWorkState(this)) {
            searchGeoCoder(comadress);
        }

        // An unread modification flag ("0") takes precedence: its dialog is shown instead of the
        // qixinMatch prompts. Pressing confirm sends the read-status update.
        if (tracerIsReadModify != null && !TextUtils.isEmpty(tracerIsReadModify)) {
            if (tracerIsReadModify.equals("0")) {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getUpdateCustomerReadStatus();
                                dialog.dismiss();
                            }
                        })
                        .setMessage("客户信息被修改")
                        .setTitle(App.channelName + "提醒您")
                        .show();
            } else {
                if (qixinMatch != null) {
                    if (qixinMatch == 1) {
                        pushMoreInfo();
                    } else if (qixinMatch == 2) {
                        pushUpdateInfo();
                    }
                }
            }
        } else {
            // Uses the same qixinMatch dispatch as the branch above, this time for when the read
            // flag is empty or null.
            if (qixinMatch != null) {
                if (qixinMatch == 1) {
                    pushMoreInfo();
                } else if (qixinMatch == 2) {
                    pushUpdateInfo();
                }
            }
        }

        TextUtil.isNotBlank(userKey);

    }

    /**
     * 有线索更新
     */
    private void pushUpdateInfo() {
        // Has a single confirm button. It opens the create screen in type 4 with the customer
        // placed directly in the intent extras under "data", unlike the edit flow, which nests its
        // bundle under "bundle".
        new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("type", 4);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("data", mData);
                        intent.putExtras(mBundle);
                        intent.setClass(PContactsDetailsActivity.this, PCreateContactsActivity.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                })
                .setMessage(App.channelName + "为您更新了客户信息，请点击查看")
                .setTitle(App.channelName + "提醒您")
                .show();
    }

    /**
     * 有线索推送
     */
    private void pushMoreInfo() {
        // Same as pushUpdateInfo, except that this dialog adds a cancel button that only dismisses
        // it.
        new AlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("type", 4);
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("data", mData);
                        intent.putExtras(mBundle);
                        intent.setClass(PContactsDetailsActivity.this, PCreateContactsActivity.class);
                        startActivity(intent);

                        dialog.dismiss();
                    }
                })
                .setMessage(App.channelName + "为您找到了该客户更全面的信息，立即查看")
                .setTitle(App.channelName + "提醒您")
                .show();
    }

    /**
     * Called once per load path, after the first bindData. The listener keeps the tab headers in
     * step with swipes; page counts and contents come from the adapter.
     */
    private void initViewPager() {
        mAdapter = new CustomerDetailsAdapter(getSupportFragmentManager());
        vp_details.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indices depend on which tabs are hidden. With the company tab hidden, index 1 is
                // the timeline, so that header is highlighted. Index 2 exists only when all three
                // tabs are present.
                switch (position) {
                    case 0:
                        setShow(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, tv_kehu, tv_gongsi, tv_shijian);
                        break;
                    case 1:
                        if (hiddenCompany.equals("hidden")) {
                            // The visibility arguments always map to the client, company and time
                            // indicators in that order. The first TextView is the one highlighted.
                            setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
                        } else {
                            setShow(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, tv_gongsi, tv_kehu, tv_shijian);
                        }
                        break;
                    case 2:
                        setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_details.setAdapter(mAdapter);
    }

    /**
     * A new GeoCoder is created on each call, with an empty city; the one before it is destroyed.
     * The network is checked again before uploading, because the result arrives later.
     */
    private void searchGeoCoder(String address) {
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // An address the geocoder cannot resolve returns a null location. In that case
                // nothing is stored and no upload is made.
                if (geoCodeResult.getLocation() != null) {
                    latitude = geoCodeResult.getLocation().latitude;
                    longitude = geoCodeResult.getLocation().longitude;
                    if (-1 != NetUtil.getNetWorkState(PContactsDetailsActivity.this)) {
                        getUpdateCustomer();
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });

        mSearch.geocode(new GeoCodeOption()
                .city("")
                .address(address));
    }

    @Override
    protected void setListener() {
        // Registers clicks for the tab headers, the actions and the background. rl_parent hides
        // the delete option when the user taps elsewhere.
        ll_client.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        iv_genjin.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        iv_beizhu.setOnClickListener(this);
        iv_gengduo.setOnClickListener(this);
        ll_genjin.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        rl_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_client:
                // Header taps use fixed indices 0, 1 and 2. With the company tab hidden, index 2
                // is past the last page; ViewPager clamps it to index 1, which is then the
                // timeline.
                vp_details.setCurrentItem(0);
                setShow(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, tv_kehu, tv_gongsi, tv_shijian);
                break;
            case R.id.ll_company:
                vp_details.setCurrentItem(1);
                setShow(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, tv_gongsi, tv_kehu, tv_shijian);
                break;
            case R.id.ll_time:
                vp_details.setCurrentItem(2);
                setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
              break;
            // Opens the remark screen with type 0 and the current model. The result comes back
            // under CUSTOMER_ADD_REMARK.
            case R.id.iv_beizhu:
                bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putParcelable("model", mData);
                ActivityFidManager.start(this, CustomerAddRemarksActivity.class, bundle, RequestCode.CUSTOMER_ADD_REMARK);
                break;
            case R.id.iv_gengduo:
                // The more icon toggles the delete option between VISIBLE and GONE.
                tv_delete.setVisibility(tv_delete.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_genjin:
                // A network state of -1 means offline. In that case the follow state is flipped
                // locally, cached, queued as a synchro record with status 2 and broadcast. When
                // online, updateFollow asks the server first and flips the state only on success.
                if (-1 == NetUtil.getNetWorkState(this)) {
                    // The toggle rule: a level that is null or 0 becomes 1, and any other value
                    // becomes 0. updateFollow uses the same rule.
                    if (mData.getCustLevel() != null && mData.getCustLevel() != 0) {
                        mData.setCustLevel(0);
                        iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_n);
                        MSToast.show(this, "取消跟进");
                        tv_genjin.setText("跟进");
                    } else {
                        mData.setCustLevel(1);
                        iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_p);
                        MSToast.show(this, "跟进中");
                        tv_genjin.setText("跟进中");
                    }

                    UtilsCustomer.cacheCustomerInfo(mData);

                    CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(mData);
                    customerSynchroModel.setStatus(2);

                    UtilsCustomer.synchroCacheCustomerInfo(customerSynchroModel);

                    SendBroadcast.sendAll(PContactsDetailsActivity.this);
                    SendBroadcast.followUp(PContactsDetailsActivity.this);

                    setResult(RESULT_OK);
                } else {
                    updateFollow();
                }
                break;
            case R.id.tv_edit: // 编辑
                // Edit mode is type 0, with the model nested in a bundle under the "bundle" extra.
                // The result comes back under CUSTOMER_EDIT.
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("data", mData);
                intent.putExtra("bundle", mBundle);
                intent.setClass(PContactsDetailsActivity.this, PCreateContactsActivity.class);
                startActivityForResult(intent, RequestCode.CUSTOMER_EDIT);
                break;
            case R.id.ll_t9_transform:
                // With a url, opens the browser using request code 999, and returning from it
                // refreshes both the T9 button and the details. Without a url, the button request
                // is retried.
                if (TextUtil.isNotBlank(mT9TransformUrl)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", mT9TransformUrl);
                    ActivityFidManager.start(this, BrowserActivity.class, bundle1,999);
                } else {
                    requestTransformForT9();
                }
                break;

            case R.id.tv_delete: // 删除
                delAction();
                break;
            case R.id.rl_parent:
                tv_delete.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The three visibilities always go to the client, company and time indicators. The TextViews
     * are ordered by role instead: the first is highlighted and the other two are reset.
     */
    private void setShow(int v_one, int v_two, int v_three, TextView textView, TextView textTwo, TextView textThree) {
        v_client.setVisibility(v_one);
        v_company.setVisibility(v_two);
        v_time.setVisibility(v_three);

        // The selected label gets the accent colour and bold; the other two get grey and normal
        // weight.
        textView.setTextColor(Color.parseColor("#50d2c2"));
        textTwo.setTextColor(Color.parseColor("#bebebe"));
        textThree.setTextColor(Color.parseColor("#bebebe"));

        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * The dialog title uses the name, falls back to the cell phone, and stays null if both are
     * blank. String concatenation then puts the text "null" in the message.
     */
    private void delAction() {
        if (mData == null) {
            return;
        }
        String titleName = null;
        if (mData != null && TextUtil.isNotBlank(mData.getCustomerName())) {
            titleName = mData.getCustomerName();
        } else if (TextUtil.isNotBlank(mData.getCellPhone())) {
            titleName = mData.getCellPhone();
        }

        new AlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.title_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before deleting, because deleteCustomer finishes
                        // the activity.
                        dialog.dismiss();

                        deleteCustomer();
                    }
                })
                .setMessage("删除客户" + titleName)
                .show();
    }

    /**
     * Removes the customer locally, stores a synchro record with status 1 (an offline follow
     * change uses 2), notifies listeners, and finishes with the DEL_CUSTOMR result so the caller
     * can react.
     */
    private void deleteCustomer() {
        UtilsCustomer.deleteCustomer(mData);

        CustomerSynchroModel customerSynchroModel = new CustomerSynchroModel(mData);
        customerSynchroModel.setStatus(1);
        AppCusUploadUtils.saveSynchroDB(customerSynchroModel);

        SendBroadcast.sendAllToYuLaoBan(this);

        // The deleted customer's fields are packed as one JSON object in a one-element list for
        // the deleteCustomerJia broadcast.
        ArrayList<String> stringArrayList = new ArrayList<>();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("number", mData.getCellPhone());
        stringHashMap.put("customerName", mData.getCustomerName());
        stringHashMap.put("company", mData.getCompany());
        stringHashMap.put("position", mData.getPosition());
        stringHashMap.put("groups", mData.getGroups());
        stringHashMap.put("userkey", mData.getUserKey());
        stringHashMap.put("userName", mData.getUserName());
        stringArrayList.add(new Gson().toJson(stringHashMap));
        SendBroadcast.deleteCustomerJia(PContactsDetailsActivity.this, stringArrayList);

        setResult(RequestCode.DEL_CUSTOMR);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home press finishes the activity, and super is still called with the item.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tab fragment that has been created gets each result first, including the codes
        // this activity handles below.
        super.onActivityResult(requestCode, resultCode, data);

        if (customerDetailsFrag != null) {
            customerDetailsFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (companyFrag != null) {
            companyFrag.onActivityResult(requestCode, resultCode, data);
        }
        if (timeAxisFrag != null) {
            timeAxisFrag.onActivityResult(requestCode, resultCode, data);
        }

        Bundle mBundle;
        switch (requestCode) {
            case RequestCode.CUSTOMER_ADD_REMARK:   // 添加备注
                if (resultCode == RESULT_OK) {
                    // The remark screen returns the updated model, which replaces mData. The pager
                    // then jumps to index 2 without rebinding the header.
                    mBundle = data.getExtras();
                    if (mBundle != null) {
                        mData = mBundle.getParcelable("model");
                    }
                    vp_details.setCurrentItem(2);
                }
                break;
            case RequestCode.CUSTOMER_EDIT:  // 编辑返回
                // The edit screen returns the model and its groups separately. The groups are set
                // back on the model before the header is rebound.
                if (resultCode == RESULT_OK && data != null) {
                    mBundle = data.getExtras();
                    if (mBundle != null) {
                        mData = mBundle.getParcelable("model");
                        String groups = mBundle.getString("groups");
                        mData.setGroups(groups);
                        if (vp_details.getCurrentItem() != 2) {
                            vp_details.setCurrentItem(2);
                        }

                        bindData();
                    }
                }
                break;
            // Code 999 is the return from the browser opened by the T9 button. The button state
            // and the details are both requested again, because the web page may have changed
            // them.
            case 999:
                requestTransformForT9();
                getCustomerDetails();
                break;
            default:
                break;
        }
    }

    /**
     * 切换跟进状态
     */
    private void updateFollow() {
        // The request carries one FollowModel with only the customer id and no level. The new
        // level is chosen locally from the current one, and only once the server answers "10000".
        if (mData == null) {
            return;
        }

        List<FollowModel> followModels = new ArrayList<>();
        FollowModel followModel = new FollowModel();
        followModel.setId(mData.getId());

        followModels.add(followModel);

        if (followModels != null && followModels.size() > 0) {
            IRequest.post(this, "https://phone.example/cellPhone/customer/setBatchCusLevel", followModels)
                    .execute(new RequestListener() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);

                            if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode()) || !baseResponse.getCode().equals("10000")) {
                                return;
                            }

                            // Applies the same toggle as the offline branch in onClick. No synchro
                            // record is queued here, because the server has already accepted the
                            // change.
                            if (mData.getCustLevel() != null && mData.getCustLevel() != 0) {
                                mData.setCustLevel(0);
                                iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_n);
                                MSToast.show(PContactsDetailsActivity.this, "取消跟进");
                                tv_genjin.setText("跟进");
                            } else {
                                mData.setCustLevel(1);
                                iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_p);
                                MSToast.show(PContactsDetailsActivity.this, "跟进中");
                                tv_genjin.setText("跟进中");
                            }

                            UtilsCustomer.cacheCustomerInfo(mData);

                            SendBroadcast.sendAll(PContactsDetailsActivity.this);
                            SendBroadcast.followUp(PContactsDetailsActivity.this);

                            setResult(RESULT_OK);
                        }

                        @Override
                        public void onError(int what, Exception exception) {
                            Log.d("PContactsDetailsActivity", "---http--------onError-");
                            super.onError(what, exception);
                        }

                        @Override
                        public void onFinish(int what) {
                            Log.d("PContactsDetailsActivity", "---http--------onFinish-");
                            super.onFinish(what);
                        }
                    });
        }
    }

    /**
     * 上传地址解析得到的经纬度
     */
    private void getUpdateCustomer() {
        // Uploads the geocoded point as decimal strings; String.valueOf(39.9) gives "39.9". The
        // model and cache are updated only on success, so a failed upload means the next bind
        // geocodes again.
        Map<String, String> map = new HashMap<>();

        map.put("id", mData.getId());
        map.put("clueLatitude", String.valueOf(latitude));
        map.put("clueLongitude", String.valueOf(longitude));
        IRequest.post(PContactsDetailsActivity.this, "https://phone.example/cellPhone/customer/setcustomer", map)
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (baseResponse == null || TextUtils.isEmpty(baseResponse.getCode()) || !baseResponse.getCode().equals("10000")) {
                            return;
                        }

                        mData.setClueLatitude(latitude);
                        mData.setClueLongitude(longitude);

                        UtilsCustomer.cacheCustomerInfo(mData);
                    }
                });
    }

    //更新客户信息修改的已读状态
    private void getUpdateCustomerReadStatus() {
        // Marks this one customer's modification as read. On success the flag becomes "1", so
        // later binds skip the modified dialog, and the cache, the broadcasts and the RESULT_OK
        // result are updated.
        CustomerRedModel customerRedModel = new CustomerRedModel();
        customerRedModel.setUserId(App.loginUser.getId());
        List<String> ids = new ArrayList<>();
        ids.add(mData.getId());
        customerRedModel.setIds(ids);

        IRequest.post(PContactsDetailsActivity.this, "https://phone.example/cellPhone/customer/updateInfoAlreadyReadStatus", customerRedModel)
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);

                        if (TextUtils.isEmpty(baseResponse.getCode()) || !baseResponse.getCode().equals("10000")) {
                            return;
                        }

                        mData.setTracerIsReadModify("1");
                        UtilsCustomer.cacheCustomerInfo(mData);
                        SendBroadcast.sendAll(PContactsDetailsActivity.this);

                        setResult(RESULT_OK);
                    }
                });
    }

    /**
     * Builds the tab fragments once, keeps them in the activity's fields so onActivityResult can
     * reach them, and gives each one the current mData and displayNumber in fresh arguments every
     * time it is requested.
     */
    class CustomerDetailsAdapter extends FragmentStatePagerAdapter {

        public CustomerDetailsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count is 3 minus one for each hidden tab. With company and timeline both shown
            // it is 3, with either one hidden it is 2, and with both hidden it is 1.
            if (hiddenCompany.equals("hidden")) {
                PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                //  隐藏项
                if (null != phoneConfig && null != phoneConfig.getHide_timeline() && phoneConfig.getHide_timeline() == 1) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                //  隐藏项
                if (null != phoneConfig && null != phoneConfig.getHide_timeline() && phoneConfig.getHide_timeline() == 1) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }

        /**
         * The position layout follows the same flags as getCount. Client details are always at 0,
         * the company tab is at 1 when shown, and the timeline takes the next free index.
         * Positions outside that layout return null.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle mBundle = new Bundle();

            mBundle.putParcelable("data", mData);
            mBundle.putString("displayNumber", displayNumber);

            // With the company tab hidden, the timeline moves from index 2 to index 1.
            if (hiddenCompany.equals("hidden")) {
                PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                //  隐藏项
                if (null != phoneConfig && null != phoneConfig.getHide_timeline() && phoneConfig.getHide_timeline() == 1) {
                    switch (position) {
                        case 0:
                            if (customerDetailsFrag == null)
                                customerDetailsFrag = new PContactsFragment();

                            customerDetailsFrag.setArguments(mBundle);

                            return customerDetailsFrag;

                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if (customerDetailsFrag == null)
                                customerDetailsFrag = new PContactsFragment();

                            customerDetailsFrag.setArguments(mBundle);

                            return customerDetailsFrag;
                        case 1:
                            if (timeAxisFrag == null)
                                timeAxisFrag = new PTimeAxisFragment();

                            timeAxisFrag.setArguments(mBundle);

                            return timeAxisFrag;

                        default:
                            break;
                    }
                }
            } else {
                PhoneConfig phoneConfig = App.daoSession.getPhoneConfigDao().queryBuilder().unique();
                //  隐藏项
                if (null != phoneConfig && null != phoneConfig.getHide_timeline() && phoneConfig.getHide_timeline() == 1) {
                    switch (position) {
                        case 0:
                            if (customerDetailsFrag == null)
                                customerDetailsFrag = new PContactsFragment();
                            customerDetailsFrag.setArguments(mBundle);
                            return customerDetailsFrag;
                        case 1:
                            if (companyFrag == null)
                                companyFrag = new PComPanyFragment();
                            companyFrag.setArguments(mBundle);
                            return companyFrag;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if (customerDetailsFrag == null)
                                customerDetailsFrag = new PContactsFragment();
                            customerDetailsFrag.setArguments(mBundle);
                            return customerDetailsFrag;
                        case 1:
                            if (companyFrag == null)
                                companyFrag = new PComPanyFragment();
                            companyFrag.setArguments(mBundle);
                            return companyFrag;
                        case 2:
                            if (timeAxisFrag == null)
                                timeAxisFrag = new PTimeAxisFragment();
                            timeAxisFrag.setArguments(mBundle);
                            return timeAxisFrag;
                        default:
                            break;
                    }
                }
            }

            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initBroadcast and releases the geocoder, so no callback
        // can reach this finished activity.
        broadcastManager.unregisterReceiver(refreshReceiver);
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }


    /**
     * Looks up the customer by exact cell phone. greenDAO's unique() returns null when there is no
     * match and throws if more than one row matches. refresh reloads the entity's columns from the
     * database before it is bound.
     */
    public void getDB() {
        if (!TextUtils.isEmpty(phone)) {
            CustomerModel customerModel =
                    customerModelDao.queryBuilder().where(CustomerModelDao.Properties.CellPhone
                            .eq(phone)).unique();

            if (customerModel != null) {
                customerModelDao.refresh(customerModel);

                mData = customerModel;
                bindData();
                initViewPager();

            } else {
                // Not found locally, so the number is looked up on the server; until that lookup
                // succeeds there is no data and no pager.
                requestCheckPhoneDetails();
            }
        }
    }


    /**
     * 公海号码查看详情
     */
    private void requestCheckPhoneDetails() {
        // Looks up the number by cell phone and the login user's company code. On success it
        // follows the same path as a local hit, binding the data and then building the pager.
        Map<String, String> map = new HashMap<>();
        map.put("cellPhone", phone);
        map.put("companyCode", App.loginUser.getCompany());
        IRequest.post(this, "https://phone.example/cellPhone/customer/getPlancustomerFromPlanCustomer", map)
                .execute(new RequestListener() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body is skipped before parsing. A reply that parses to null, or
                        // that lacks code "10000" with data, leaves the screen empty.
                        if (!TextUtils.isEmpty(response.get())) {
                            CustomerDetailsResponse baseResponse = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                            if (baseResponse != null) {
                                Log.d("PContactsDetailsActivity", "--------------!null-");
                                if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000") && null != baseResponse.getData()) {
                                    mData = baseResponse.getData();
                                    bindData();
                                    initViewPager();
                                }
                            } else {
                                Log.d("PContactsDetailsActivity", "--------------null-");
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                    }
                });
    }


}
