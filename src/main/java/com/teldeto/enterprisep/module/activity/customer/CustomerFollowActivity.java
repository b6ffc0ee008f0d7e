/*
 * Lists customers of one follow-up or progress category, loaded from the server and sorted by
 * name. The category is chosen by the int extra type, from 1 to 10, with 1 as the default.
 * initSwipRefresh starts the first load and registers pull-to-refresh; both pick the request
 * method from type. Every request ends in loadData, which parses the response, adds a pinyin sort
 * key, sorts the rows and hands them to the adapter, whose returned list becomes dataList. Row
 * taps open contact details for a result, which can remove the tapped row, and row icons send an
 * SMS or place a call to that row's cell phone.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CharacterParser;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.model.response.NewCustomerResponse;
import com.teldeto.enterprisep.module.adapter.customer.CustomerFollowAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟进客户/流程客户列表
 */
public class CustomerFollowActivity extends BaseActivity {

    private Toolbar mToolBar;

    private SwipeRefreshLayout sr_customer_follow;
    private RecyclerView rv_customer_follow;
    private LinearLayout ll_null;

    /**
     * Used only to delay pull-to-refresh reloads by 500 ms.
     */
    private Handler refreshHandler = new Handler();
    /**
     * Category selector from 1 to 10, read in setContentView. It decides both the toolbar title
     * and which request is sent.
     */
    private int type;               //跟进类型
    /**
     * Query date sent by getDateCustomer. It is read only when type is 3 and stays null otherwise.
     */
    private String date;            //时间
    private CustomerFollowAdapter mAdapter;
    /**
     * Rows as last returned by mAdapter.resetData. Positions from adapter callbacks index into
     * this list, so it must stay in step with the adapter.
     */
    private List<CustomerModel> dataList = new ArrayList<>();               //客户列表
    /**
     * Position of the last tapped row, used by onActivityResult to remove that row. It is -1 until
     * a row is tapped.
     */
    private int deletePosition = -1;        //点击Item的位置

    @Override
    protected void setContentView() {
        // A missing type extra falls back to 1, the all-follow list. The date extra matters only
        // for type 3, the day-plan list.
        type = getIntent().getIntExtra("type", 1);
        if (type == 3) {
            date = getIntent().getStringExtra("date");
        }
        setContentView(R.layout.activity_customer_follow);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_customer_follow = (SwipeRefreshLayout) findViewById(R.id.sr_customer_follow);
        rv_customer_follow = (RecyclerView) findViewById(R.id.rv_customer_follow);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        // A type outside 1 to 10 matches no case and leaves the title text as it is in the layout.
        switch (type) {
            case 1:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_follow));
                break;
            case 2:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_7dayfollow));
                break;
            case 3:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_dayinsert));
                break;

            case 4:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_no_demand));
                break;
            case 5:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_lose));
                break;
            case 6:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_communicate));
                break;
            case 7:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_need));
                break;
            case 8:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_offer));
                break;
            case 9:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_interview));
                break;
            case 10:
                ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.customer_progress_order));
                break;
        }
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        sr_customer_follow.setColorSchemeResources(R.color.bg_blue);
        // Posted to the view, so it runs later on the UI thread, after this setup returns. The
        // spinner is shown and then the first load starts. Types 4 to 10 map to progress codes 6,
        // 7, 1, 2, 3, 4 and 5 in that order; for example, type 8 requests progress 3.
        sr_customer_follow.post(() -> {
            sr_customer_follow.setRefreshing(true);
            switch (type) {
                case 1:                                 //跟进客户
                    getAllFollow();
                    break;
                case 2:                                 //7天跟进客户
                    get7DatFollow();
                    break;
                case 3:                                 //当天计划客户
                    getDateCustomer();
                    break;
                case 4:                                 //流程 - 无需求
                    getByProgress(6);
                    break;
                case 5:                                 //流程 - 流失
                    getByProgress(7);
                    break;
                case 6:                                 //流程 - 沟通
                    getByProgress(1);
                    break;
                case 7:                                 //流程 - 需求
                    getByProgress(2);
                    break;
                case 8:                                 //流程 - offer
                    getByProgress(3);
                    break;
                case 9:                                 //流程 - 面试
                    getByProgress(4);
                    break;
                case 10:                                //流程 - 订单
                    getByProgress(5);
                    break;
            }
        });
        // Pull-to-refresh waits 500 ms on refreshHandler, then reloads using the same type-to-request
        // mapping as the first load.
        sr_customer_follow.setOnRefreshListener(() -> refreshHandler.postDelayed(() -> {
            sr_customer_follow.setRefreshing(true);
            switch (type) {
                case 1:
                    getAllFollow();
                    break;
                case 2:
                    get7DatFollow();
                    break;
                case 3:
                    getDateCustomer();
                    break;
                case 4:
                    getByProgress(6);
                    break;
                case 5:
                    getByProgress(7);
                    break;
                case 6:
                    getByProgress(1);
                    break;
                case 7:
                    getByProgress(2);
                    break;
                case 8:
                    getByProgress(3);
                    break;
                case 9:
                    getByProgress(4);
                    break;
                case 10:
                    getByProgress(5);
                    break;
            }
        }, 500));
    }

    /**
     * Rows are laid out vertically with 1dp dividers. The sticky header decoration wraps mAdapter,
     * so the adapter is created before that decoration is added.
     */
    private void initRecyclerView() {
        rv_customer_follow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_customer_follow.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        rv_customer_follow.setHasFixedSize(true);  //设置固定大小
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        rv_customer_follow.setItemAnimator(new DefaultItemAnimator()); //添加动画特效

        mAdapter = new CustomerFollowAdapter(this, rv_customer_follow);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_customer_follow.addItemDecoration(headersDecoration);

        rv_customer_follow.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        Bundle bundle = new Bundle();
        // Relies on mAdapter already created by initRecyclerView.
        mAdapter.setListener(new RecyclerViewListener() {

            @Override
            public void OnItemClickListener(View view, final int position) {           //点击某个Item
                // Kept so onActivityResult knows which row to remove if the detail screen reports
                // the customer gone.
                deletePosition = position;
                CustomerModel model = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("number", model.getCellPhone());
                // Started with RequestCode.CUSTOMER_DETAILS so the result comes back to
                // onActivityResult under that code.
                ActivityFidManager.start(CustomerFollowActivity.this, PContactsDetailsActivity.class, bundle, RequestCode.CUSTOMER_DETAILS);
            }

            @Override
            public void OnItemChildClickListener(View view, final int position) {       //点击某个Item下的某个View
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.iv_message:
                        // With position -1 or an empty list, the SMS is skipped silently; the
                        // phone branch below shows a toast instead.
                        if (position > -1 && dataList.size() > 0) {

                            CustomerModel model = dataList.get(position);
                            SMSUtils.send(CustomerFollowActivity.this,model.getCellPhone());
                        }
                        break;
                    case R.id.iv_phone:

                        if (position > -1 && dataList.size() > 0) {

                            CustomerModel model = dataList.get(position);
                            // Before dialling, stores this activity's class name in the cache
                            // under key class_pcallresult_finish_to.
                            SP.putCache(App.mContext, "class_pcallresult_finish_to", CustomerFollowActivity.this.getClass().getName());
                            CallUtils.call(App.mContext, model.getCellPhone());
                        } else {
                            MSToast.show(App.mContext, "数据异常");
                        }
                        break;
                }
            }

            @Override
            public void OnItemLongClickListener(View view, final int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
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
     * 跟进客户
     */
    private void getAllFollow() {
        // The four loaders share one shape. They stop the spinner on either outcome, pass the body
        // string to loadData on success, and leave failures to RequestListener's own onError.
        IRequest.get(this, "https://phone.example/app/setup/statistics/getFollowAll").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_customer_follow.setRefreshing(false);
                loadData(response.get().toString());
            }

            @Override
            public void onError(int what, Exception exception) {
                sr_customer_follow.setRefreshing(false);
                super.onError(what, exception);
            }
        });
    }

    /**
     * 7天跟进客户
     */
    private void get7DatFollow() {
        IRequest.get(this, "https://phone.example/app/setup/statistics/getFollow7Days").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_customer_follow.setRefreshing(false);
                loadData(response.get().toString());
            }

            @Override
            public void onError(int what, Exception exception) {
                sr_customer_follow.setRefreshing(false);
                super.onError(what, exception);
            }
        });
    }

    /**
     * 当天计划客户
     */
    private void getDateCustomer() {
        Map<String, String> map = new HashMap<>();
        // This is reached only for type 3, which is also the only type for which date is read from
        // the intent.
        map.put("queryDate", date);

        // This loader and getByProgress send a parameter map and use execute1, while the two
        // loaders without parameters use execute.
        IRequest.get(this, "https://phone.example/app/setup/statistics/getTheDayPlanCustomer", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_customer_follow.setRefreshing(false);
                loadData(response.get().toString());
            }

            @Override
            public void onError(int what, Exception exception) {
                sr_customer_follow.setRefreshing(false);
                super.onError(what, exception);
            }
        });
    }

    /**
     * 流程客户列表
     */
    private void getByProgress(int progress) {
        Map<String, String> map = new HashMap<>();
        // The progress code is sent as its decimal string; for example, 3 becomes "3".
        map.put("progress", String.valueOf(progress));

        IRequest.get(this, "https://phone.example/app/setup/statistics/getByProgress", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_customer_follow.setRefreshing(false);
                loadData(response.get().toString());
            }

            @Override
            public void onError(int what, Exception exception) {
                sr_customer_follow.setRefreshing(false);
                super.onError(what, exception);
            }
        });
    }

    /**
     * Parses the JSON body, and only code 10000 counts as success. On success with rows, each
     * row's nameSort is set to the pinyin of its name, or to # when the name is empty. The rows
     * are then sorted with CustomerComparator and handed to the adapter. Any other code shows the
     * server message if there is one, and a null parse result does nothing.
     */
    private void loadData(String data) {
        NewCustomerResponse response = GsonUtils.object(data, NewCustomerResponse.class);
        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("10000")) {
            CharacterParser characterParser = new CharacterParser();
            if (response.getData() != null && response.getData().size() > 0) {                  //如果数据不为空
                ll_null.setVisibility(View.GONE);

                dataList.clear();
                for (int i = 0; i < response.getData().size(); i++) {
                    if (!TextUtils.isEmpty(response.getData().get(i).getCustomerName())) {
                        response.getData().get(i).setNameSort(characterParser.pinyin(response.getData().get(i).getCustomerName()));
                    } else {
                        response.getData().get(i).setNameSort("#");
                    }
                }
                Collections.sort(response.getData(), new CustomerComparator());
                // dataList is reassigned to the list resetData returns, so the activity's list is
                // the one that adapter positions refer to.
                dataList = mAdapter.resetData(response.getData());
            } else {                                                                            //如果数据为空
                // An empty result shows ll_null and clears the rows in dataList and the adapter.
                ll_null.setVisibility(View.VISIBLE);
                dataList = mAdapter.resetData(new ArrayList<CustomerModel>());
            }
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            MSToast.show(CustomerFollowActivity.this, response.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.CUSTOMER_DETAILS:                                             //从客户详情返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            CustomerSynchroModel item = bundle.getParcelable("data");
                            // The tapped row is removed only when the detail screen returns
                            // RESULT_OK with a CustomerSynchroModel that has a non-empty cell
                            // phone. That phone must also no longer be found by
                            // UtilsCustomer.getCustomerInfoFromCache.
                            if (item != null && !TextUtils.isEmpty(item.getCellPhone()) && UtilsCustomer.getCustomerInfoFromCache(item.getCellPhone()) == null) {
                                if (deletePosition != -1) {                         //将数据从列表中去除
                                    // The same index is removed from dataList and the adapter so
                                    // their positions stay aligned, and then SendBroadcast.sendAll
                                    // is called.
                                    dataList.remove(deletePosition);
                                    mAdapter.removeItem(deletePosition);
                                    SendBroadcast.sendAll(CustomerFollowActivity.this);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
