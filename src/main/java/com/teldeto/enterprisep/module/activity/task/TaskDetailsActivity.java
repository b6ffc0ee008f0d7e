/*
 * Shows one customer's details in a three-tab pager (client, company, time) under a header with
 * name, position, company and follow-up state. The customer comes from the "data" parcelable or,
 * when that is absent, from a request by customerId. That request is a clue lookup when
 * "clue_flag" is set and a customer detail lookup otherwise. Either callback fills mData and runs
 * initData again, so the pager and header are built from the loaded model. The type resolved in
 * setContentView, before any views exist, decides which tabs, buttons and adapter constructor are
 * used, and setShow keeps tabs and pager in step for both tab clicks and swipes.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_xiansuoxiangqingSM;
import com.teldeto.enterprisep.model.bean.Faxian_xiansuoxiangqing_dataSM;
import com.teldeto.enterprisep.model.response.CustomerDetailsResponse;
import com.teldeto.enterprisep.module.adapter.task.TaskDetailsAdapter;
import com.teldeto.enterprisep.module_phone.activity.PCallResultActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务消息---客户详情
 */

public class TaskDetailsActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_company;
    private TextView tv_submit;
    private ViewPager vp_details;
    private RelativeLayout ll_client;
    private RelativeLayout ll_company;
    private RelativeLayout ll_time;
    private LinearLayout ll_genjin;
    private View v_client, v_company, v_time;
    private TextView tv_kehu, tv_gongsi, tv_shijian;
    private ImageView iv_genjin;
    private TextView tv_genjin;
    private TaskDetailsAdapter mAdapter;
    private CustomerModel mData;
    /**
     * Any non-empty value switches loading to the clue endpoint and hides the time tab.
     */
    private String clue_flag;

    /**
     * Mode chosen in setContentView. It is 1 for customers whose source is the channel name plus
     * 推荐, and otherwise the "type" extra (default 0). Types 2 and 3 hide the follow-up area, 4
     * shows the submit button, and 2, 3 and 4 also pass poolId to the pager adapter.
     */
    private int type = 0;
    private String poolId;
    private String customerId;

    @Override
    protected void setContentView() {
        // From Lollipop on, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mData = getIntent().getParcelableExtra("data");
        // A customer from the channel's recommended source forces type 1 whatever the extra says.
        if (mData != null && (App.channelName + "推荐").equals(mData.getCustomerSource())){
            type = 1;
        }else {
            type = getIntent().getIntExtra("type", 0);
        }
        poolId = getIntent().getStringExtra("poolId");
        customerId = getIntent().getStringExtra("customerId");
        clue_flag = getIntent().getStringExtra("clue_flag");
        // Without an explicit customerId, the parcelled model's id is used.
        if (TextUtils.isEmpty(customerId) && mData != null){
            customerId = mData.getId();
        }
        setContentView(R.layout.activity_task_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Submit is wired only for type 4; other types leave it at its layout visibility with no
        // listener.
        if (type == 4) {///提交结果
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setOnClickListener(this);
        }
        vp_details = (ViewPager) findViewById(R.id.vp_details);
        ll_client = (RelativeLayout) findViewById(R.id.ll_client);
        ll_company = (RelativeLayout) findViewById(R.id.ll_company);
        ll_time = (RelativeLayout) findViewById(R.id.ll_time);
        v_client = findViewById(R.id.v_client);
        v_company = findViewById(R.id.v_company);
        v_time = findViewById(R.id.v_time);
        // The time tab shows only when clue_flag is empty; type 1 hides it again later in
        // initViewPager.
        ll_time.setVisibility(TextUtils.isEmpty(clue_flag) ? View.VISIBLE : View.GONE);

        ll_genjin = (LinearLayout) findViewById(R.id.ll_genjin);
        iv_genjin = (ImageView) findViewById(R.id.iv_genjin);
        tv_genjin = (TextView) findViewById(R.id.tv_genjin);
        if (type == 2 || type == 3){
            ll_genjin.setVisibility(View.GONE);
        }
        tv_kehu = (TextView) findViewById(R.id.tv_kehu);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
    }

    @Override
    protected void initData() {
        // Can run twice: once at start and again from a load callback after mData is filled, which
        // is when the pager is first created.
        initToolBar();
        if (mData != null) {
            initViewPager();
        }
        bindData();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_details));
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(this, R.color.text_white));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindData() {
        // With no model yet, details are fetched only when customerId is non-null; otherwise the
        // header keeps its layout defaults.
        if (mData == null) {
            if (customerId != null) {
                getCustomerDetails();/*获取客户详情*/
            }
            return;
        }
        if (!TextUtils.isEmpty(mData.getCustomerName())) {
            tv_name.setText(mData.getCustomerName());
        }
        if (!TextUtils.isEmpty(mData.getPosition())) {
            tv_position.setText(mData.getPosition());
        }
        if (!TextUtils.isEmpty(mData.getCompany())) {
            tv_company.setText(mData.getCompany());
        }
        // A null level leaves the follow-up icon and text unchanged. Level 0 shows the 跟进 state,
        // and any other value shows 跟进中.
        if (mData.getCustLevel() != null) {
            if (mData.getCustLevel() == 0) {
                iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_n);
                tv_genjin.setText("跟进");
            } else {
                iv_genjin.setImageResource(R.mipmap.xiangqing_genjin_p);
                tv_genjin.setText("跟进中");
            }
        }
    }

    private void initViewPager() {
        // For types 2, 3 and 4 this adapter is replaced with one that also receives poolId.
        mAdapter = new TaskDetailsAdapter(getSupportFragmentManager(), mData, type);
        if (type == 2
                || type == 4
                || type == 3) {
            mAdapter = new TaskDetailsAdapter(getSupportFragmentManager(), mData, type, poolId);
        }
        mAdapter.setClueFlag(clue_flag);
        // 设置viewPager页面滑动监听
        vp_details.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step with swipes. Page order is client 0, company 1,
                // time 2, the same as in onClick.
                switch (i) {
                    case 0:
                        setShow(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, tv_kehu, tv_gongsi, tv_shijian);
                        break;
                    case 1:
                        setShow(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, tv_gongsi, tv_kehu, tv_shijian);
                        break;
                    case 2:
                        setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The adapter is attached after the listener, and type 1 then hides the time tab even when
        // clue_flag is empty.
        vp_details.setAdapter(mAdapter);
        if (type == 1) {
            ll_time.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the underline of one tab and hides the other two. tv_1 becomes the bold colored title
     * and tv_2 and tv_3 turn to grey normal text, so callers pass the selected tab's text first.
     */
    private void setShow(int clientVisibility, int companyVisibility, int timeVisibility, TextView tv_1, TextView tv_2, TextView tv_3) {
        v_client.setVisibility(clientVisibility);
        v_company.setVisibility(companyVisibility);
        v_time.setVisibility(timeVisibility);

        tv_1.setTextColor(Color.parseColor("#50d2c2"));
        tv_2.setTextColor(Color.parseColor("#bebebe"));
        tv_3.setTextColor(Color.parseColor("#bebebe"));
        tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置字体样式正常
        tv_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置字体样式正常
    }

    @Override
    protected void setListener() {
        ll_client.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_client:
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
            case R.id.tv_submit:
                // Opens the call-result screen with type 6 and the model carrying the current
                // poolId, then closes this screen. Before the model has loaded, only a wait
                // message is shown.
                bundle.putInt("type", 6);
                if (mData != null) {
                    mData.setPoolId(poolId);
                    bundle.putParcelable("data", mData);
                    ActivityFidManager.start(this, PCallResultActivity.class, bundle);
                    finish();
                } else {
                    MSToast.show(this, "请等待数据加载完成!");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取客户详情
     */
    private void getCustomerDetails() {
        // A clue flag routes to the clue lookup, which sends the same customerId as clueId.
        if (!TextUtils.isEmpty(clue_flag)/*键值对存在*/){
            getCustomerDetailsForClue();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Reads App.loginUser directly, so a logged-in user is required here.
        params.put("userId", App.loginUser.getId());
        params.put("customerId", customerId);
        IRequest.post(this, "https://phone.example/cellPhone/customer/detail", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerDetailsResponse detailsResponse = GsonUtils.object(response.get().toString(), CustomerDetailsResponse.class);
                // On code 10000 with data, the returned model becomes mData and initData runs
                // again to build the pager and header. Other codes show the server message if one
                // is present.
                if (detailsResponse != null && !TextUtils.isEmpty(detailsResponse.getCode()) && detailsResponse.getCode().equals("10000")) {
                    if (detailsResponse.getData() !=null) {
                        mData = detailsResponse.getData();
                        initData();/*初始化数据*/
                    }
                } else if (detailsResponse != null && !TextUtils.isEmpty(detailsResponse.getMessage())) {
                    MSToast.show(TaskDetailsActivity.this, detailsResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取客户详情（线索）
     */
    private void getCustomerDetailsForClue() {
        HashMap<String, String>  params = new HashMap<>();
        params.put("userAccount", App.loginUser.getId());
        params.put("clueId", customerId);
        IRequest
                .get(this, "https://phone.example/cellPhone/discovery/queryClubByClueId.action", params)
                .execute1(new RequestListener() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        // Uses the same acceptance rule as the customer lookup; any other code
                        // shows the server message.
                        Faxian_xiansuoxiangqingSM bean = GsonUtils.object(response.get(), Faxian_xiansuoxiangqingSM.class);
                        if (bean != null && "10000".equals(bean.code)) {
                            if (bean.data != null) {
                                setData(bean.data);
                            }
                        } else if (bean != null) {
                            MSToast.show(TaskDetailsActivity.this, bean.message);
                        }
                    }
                });
    }


    /**
     * 设置数据
     */
    private void setData(Faxian_xiansuoxiangqing_dataSM data) {
        // Builds a new CustomerModel from the clue fields so the pager and header can treat a clue
        // like a customer; fields not copied here stay unset.
        mData = new CustomerModel();
        mData.setCustomerName(data.getClueEntryName());
        mData.setCompany(data.getClueEntryComName());
        mData.setPosition(data.getClueEntryMajor());
        mData.setCellPhone(data.getClueEntryCellphone());
        mData.setComAdress(data.getComAddress());///公司地址
        mData.setEmail(data.getClueEntryEmail());///邮箱

        mData.setComType(data.getComType());///公司类型
        mData.setIndustry(data.getMainIndustry());///所属行业
        mData.setMainProduce(data.getMainProduce());///主营产品
        mData.setRegistCapi(data.getRegistedCapital());///注册资本
        mData.setComInfo(data.getComInfo());

        mData.setCreatedTime(data.getCreateTime());///线索日期
        mData.setOperName(data.getLegalPerson());///法人
        mData.setEmployeesNum(data.getEmployeesNum());///员工数量
        // Runs initData again now that mData is set, which creates the pager and fills the header.
        initData();/*初始化数据*/
    }
}
