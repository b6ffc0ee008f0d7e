/*
 * Shows the detail screen for one customer or sales clue: a header with name, position, company
 * and a follow-up indicator, plus a three-tab ViewPager filled by TaskDetailsAdapter. The intent
 * extras read in setContentView decide the path. A CustomerModel passed as "data" is shown at
 * once. Otherwise customerId drives a network fetch: the customer endpoint normally, or, when
 * clue_flag is set, a clue endpoint whose result setData turns into a CustomerModel. Each
 * successful fetch stores mData and runs initData again, which builds the pager and binds the
 * header. setShow keeps the tab headers and pager in step, called from both tab clicks and page
 * swipes.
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

public class TaskDetailsActivityForClue extends BaseActivity {

    private ViewPager vp_details;
    private LinearLayout ll_genjin;
    private ImageView iv_genjin;
    private TextView tv_genjin;
    private Toolbar mToolBar;
    private CustomerModel mData;
    private TaskDetailsAdapter mAdapter;
    private RelativeLayout ll_client, ll_company, ll_time;
    private View v_client, v_company, v_time;
    private TextView tv_kehu, tv_gongsi, tv_shijian;
    /**
     * Screen variant from the intent, 0 when absent. Type 1 hides the third tab header. Types 2
     * and 3 hide the follow-up block. Type 4 shows the submit button. Types 2, 3 and 4 also pass
     * poolId to the adapter.
     */
    private int type;
    private String poolId;
    private String customerId;
    private TextView tv_name, tv_position, tv_company, tv_submit;//客户姓名 职位 所在公司
    /**
     * A non-empty value marks customerId as a clue id: fetching uses getCustomerDetailsForClue,
     * and the third tab header is hidden.
     */
    private String clue_flag;
    /**
     * When non-empty, replaces the cell phone taken from the clue response in setData.
     */
    private String clue_cellphone;
    /**
     * A non-empty value selects the recommend-clue endpoint instead of the plain clue endpoint.
     */
    private String clue_recommend_flag;
    /**
     * Passed unchanged to the adapter in initViewPager.
     */
    private String mFinishClass;

    @Override
    protected void setContentView() {
        // On Lollipop and later the layout extends under the status bar, which is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mData = getIntent().getParcelableExtra("data");
        mFinishClass = getIntent().getStringExtra("finish_class");
        type = getIntent().getIntExtra("type", 0);
        poolId = getIntent().getStringExtra("poolId");
        customerId = getIntent().getStringExtra("customerId");
        clue_flag = getIntent().getStringExtra("clue_flag");
        clue_cellphone = getIntent().getStringExtra("clue_cellphone");
        clue_recommend_flag = getIntent().getStringExtra("clue_recommend_flag");
        // With no explicit id extra, customerId falls back to the passed model's id.
        if (TextUtils.isEmpty(customerId) && mData != null) {
            customerId = mData.getId();
        }
        setContentView(R.layout.activity_task_details);
    }


    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_name = findViewById(R.id.tv_name);
        tv_position = findViewById(R.id.tv_position);
        tv_company = findViewById(R.id.tv_company);
        tv_submit = findViewById(R.id.tv_submit);
        ll_genjin = findViewById(R.id.ll_genjin);
        iv_genjin = findViewById(R.id.iv_genjin);
        tv_genjin = findViewById(R.id.tv_genjin);
        vp_details = findViewById(R.id.vp_details);
        ll_client = findViewById(R.id.ll_client);
        ll_company = findViewById(R.id.ll_company);
        ll_time = findViewById(R.id.ll_time);
        v_client = findViewById(R.id.v_client);
        v_company = findViewById(R.id.v_company);
        v_time = findViewById(R.id.v_time);
        // clue_flag is already read from the intent in setContentView, so the third tab header can
        // be hidden here for clue screens.
        ll_time.setVisibility(TextUtils.isEmpty(clue_flag) ? View.VISIBLE : View.GONE);
        tv_kehu = findViewById(R.id.tv_kehu);
        tv_gongsi = findViewById(R.id.tv_gongsi);
        tv_shijian = findViewById(R.id.tv_shijian);
    }

    @Override
    protected void initData() {
        initToolBar();
        // The pager needs a model. Without one, bindData starts the fetch, and its success handler
        // calls initData again once mData is set.
        if (mData != null) {
            this.initViewPager();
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
        if (mData == null) {
            // With neither a model nor an id there is nothing to load, so the header stays
            // unbound.
            if (customerId != null) {
                getCustomerDetails();
            }
            return;
        }
        if (type == 2 || type == 3) {
            ll_genjin.setVisibility(View.GONE);
        }
        if (type == 4) {
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(mData.getCustomerName())) {
            tv_name.setText(mData.getCustomerName());
        } else {
            tv_name.setText("未知");
        }
        if (!TextUtils.isEmpty(mData.getPosition())) {
            tv_position.setText(mData.getPosition());
            tv_position.setVisibility(View.VISIBLE);
        } else {
            tv_position.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mData.getCompany())) {
            tv_company.setText(mData.getCompany());
            tv_company.setVisibility(View.VISIBLE);
        } else {
            tv_company.setVisibility(View.GONE);
        }
        // A null level leaves the layout's default icon and text. Level 0 picks the "not followed"
        // icon and label, and any other value picks the "in progress" pair.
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
        // Types 2, 3 and 4 replace this adapter with one built through the constructor that also
        // takes poolId.
        mAdapter = new TaskDetailsAdapter(getSupportFragmentManager(), mData, type);
        if (type == 2 || type == 4 || type == 3) {
            mAdapter = new TaskDetailsAdapter(getSupportFragmentManager(), mData, type, poolId);
        }
        mAdapter.setClueFlag(clue_flag);
        mAdapter.setFinishClass(mFinishClass);
        vp_details.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping highlights the matching tab header. Positions above 2 change nothing.
                switch (position) {
                    case 0:
                        setShow(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, tv_kehu, tv_gongsi, tv_shijian);
                        break;
                    case 1:
                        setShow(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, tv_gongsi, tv_kehu, tv_shijian);
                        break;
                    case 2:
                        setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_details.setAdapter(mAdapter);
        // Type 1 hides the third tab header whatever clue_flag holds.
        if (type == 1) {
            ll_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean dontCheckoutCallResultActivity() {
        return true;
    }

    @Override
    protected void setListener() {
        ll_client.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit branch fills this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_client://基本信息
                vp_details.setCurrentItem(0);
                setShow(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, tv_kehu, tv_gongsi, tv_shijian);
                break;
            case R.id.ll_company://公司信息
                vp_details.setCurrentItem(1);
                setShow(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, tv_gongsi, tv_kehu, tv_shijian);
                break;
            case R.id.ll_time://跟进时间
                vp_details.setCurrentItem(2);
                setShow(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, tv_shijian, tv_gongsi, tv_kehu);
                break;
            case R.id.tv_submit:
                // Submitting needs a loaded model, so before the fetch finishes only a toast is
                // shown. Otherwise PCallResultActivity opens with type 6, poolId and the model,
                // and this screen closes.
                if (mData != null) {
                    bundle.putInt("type", 6);
                    bundle.putString("poolId", poolId);
                    bundle.putParcelable("data", mData);
                    ActivityFidManager.start(this, PCallResultActivity.class, bundle);
                    finish();
                } else {
                    MSToast.show(this, "请等待数据加载完成!");
                }
                break;
        }
    }

    /**
     * 改变被点击的item的颜色与下标
     *
     * @param visible1       下标1的可视状态
     * @param visible2       下标2的可视状态
     * @param visible3       下标3的可视状态
     * @param textviewClick1 被点击内容的控件
     * @param textview1      其余内容的控件
     * @param textview2      其余内容的控件
     */
    private void setShow(int visible1, int visible2, int visible3, TextView textviewClick1, TextView textview1, TextView textview2) {
        // The underlines take the three visibilities in order: client, company, time. The first
        // text view becomes the selected tab and the other two are reset. For example, page 1
        // passes VISIBLE only for v_company, so tv_gongsi gets the first color in bold, and
        // tv_kehu and tv_shijian get the second color in normal weight.
        v_client.setVisibility(visible1);
        v_company.setVisibility(visible2);
        v_time.setVisibility(visible3);
        textviewClick1.setTextColor(Color.parseColor("#50d2c2"));
        textview1.setTextColor(Color.parseColor("#bebebe"));
        textview2.setTextColor(Color.parseColor("#bebebe"));
        textviewClick1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textview1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textview2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取客户资料
     */
    private void getCustomerDetails() {
        // Clue ids are looked up through a separate GET request with different parameter names.
        if (!TextUtils.isEmpty(clue_flag)) {
            this.getCustomerDetailsForClue();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        map.put("customerId", customerId);
        // The parsed data is used only when the code equals "10000" and data is present: it
        // replaces mData and initData rebuilds the screen. Any other code shows the server message
        // if there is one. A response that cannot be parsed is ignored.
        IRequest.post(this, "https://api.example/cellPhone/customer/detail", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CustomerDetailsResponse customerDetailsResponse = GsonUtils.object(response.get(), CustomerDetailsResponse.class);
                if (customerDetailsResponse != null && !TextUtils.isEmpty(customerDetailsResponse.getCode()) && customerDetailsResponse.getCode().equals("10000")) {
                    if (customerDetailsResponse.getData() != null) {
                        mData = customerDetailsResponse.getData();
                        initData();
                    }
                } else if (customerDetailsResponse != null && !TextUtils.isEmpty(customerDetailsResponse.getMessage())) {
                    MSToast.show(TaskDetailsActivityForClue.this, customerDetailsResponse.getMessage());
                }
            }
        });

    }

    private void getCustomerDetailsForClue() {
        // The clue lookup sends the logged-in user's id as userAccount and customerId as clueId.
        HashMap<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("clueId", customerId);
        final String url;
        if (!TextUtils.isEmpty(clue_recommend_flag)) {
            url = "https://api.example/cellPhone/discovery/queryRecommendClueByClueId";
        } else {
            url = "https://api.example/cellPhone/discovery/queryClubByClueId.action";
        }
        IRequest.get(this, url, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_xiansuoxiangqingSM sm = GsonUtils.object(response.get(), Faxian_xiansuoxiangqingSM.class);
                // A response that cannot be parsed ends the lookup with no message.
                if (sm == null) {
                    return;
                }
                if ("10000".equals(sm.code)) {
                    if (sm.data != null) {
                        setData(sm.data);
                    }
                } else {
                    // Any code other than "10000" shows the server message, even when it is null.
                    MSToast.show(TaskDetailsActivityForClue.this, sm.message);
                }
            }
        });
    }

    private void setData(Faxian_xiansuoxiangqing_dataSM sm) {
        // Copies the clue fields into a new CustomerModel keyed by clueId, so the adapter and
        // header can treat a clue like a customer.
        mData = new CustomerModel();
        mData.setClueId(customerId);
        mData.setCustomerName(sm.getClueEntryName());
        mData.setCompany(sm.getClueEntryComName());
        mData.setPosition(sm.getClueEntryMajor());
        mData.setCellPhone(sm.getClueEntryCellphone());
        mData.setComAdress(sm.getComAddress());
        mData.setEmail(sm.getClueEntryEmail());
        mData.setComType(sm.getComType());
        mData.setIndustry(sm.getMainIndustry());
        mData.setMainProduce(sm.getMainProduce());
        mData.setRegistCapi(sm.getRegistedCapital());
        mData.setComInfo(sm.getComInfo());
        mData.setCreatedTime(sm.getCreateTime());
        mData.setOperName(sm.getLegalPerson());
        mData.setEmployeesNum(sm.getEmployeesNum());
        // The phone number passed in the intent takes priority over the one in the response.
        if (!TextUtils.isEmpty(clue_cellphone)) {
            mData.setCellPhone(clue_cellphone);
        }
        // With mData now set, initData builds the pager and fills the header.
        initData();
    }
}
