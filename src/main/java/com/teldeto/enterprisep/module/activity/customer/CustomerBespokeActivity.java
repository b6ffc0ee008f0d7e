/*
 * Shows a pageable list of customer tasks fetched from the mission endpoint, and lets the user
 * call, text or open the details of each one. The first layout pass, a pull-to-refresh or a local
 * refresh broadcast calls getBespokeCustomer with pageIndex 1. The response either replaces the
 * adapter's rows or appends to them, and the adapter's load-more callback advances pageIndex until
 * it passes the server's pageCount. Item clicks index into dataList, which holds whatever list the
 * adapter last returned. Calling a customer first updates its booking status on the server;
 * returning from the details screen drops the opened row if the customer has left the local cache.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.Task_Model;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.TaskConductResponse;
import com.teldeto.enterprisep.module.adapter.customer.CustomerBespokeAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户外呼--预约
 */
public class CustomerBespokeActivity extends BaseActivity {

    private SwipeRefreshLayout sr_customer_bespoke;
    private RecyclerView rv_customer_bespoke;
    private CustomerBespokeAdapter mAdapter;

    private Toolbar mToolBar;
    /**
     * Used only to delay each load-more step by 500 ms.
     */
    private Handler bespoke_Hander = new Handler();
    /**
     * Rows currently shown, replaced by the list the adapter returns after each successful page
     * load, so click positions from the adapter index into it.
     */
    private List<Task_Model> dataList = new ArrayList<>();
    /**
     * 1-based page to request next; reset to 1 on refresh and overwritten by the server's
     * pageIndex in each successful response.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Row last opened in the details screen, kept so onActivityResult can remove it; -1 means no
     * row has been opened yet.
     */
    private int deletePosition = -1;
    /**
     * Total pages reported by the server; stays 0 until a successful response carries it.
     */
    private int pageCount = 0;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_bespoke);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_customer_bespoke = (SwipeRefreshLayout) findViewById(R.id.sr_customer_bespoke);
        rv_customer_bespoke = (RecyclerView) findViewById(R.id.rv_customer_bespoke);
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
        registBroadcast();
    }

    /**
     * Registers through LocalBroadcastManager, so only intents sent with that manager inside this
     * app reach the receiver; onDestroy unregisters the same instance.
     */
    private void registBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldeto.customer.refresh");
        // Another screen can send "com.teldeto.customer.refresh" to reload this list from page 1.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sr_customer_bespoke.setRefreshing(true);
                // Resetting to page 1 makes the next response replace the list instead of
                // appending to it.
                pageIndex = 1;
                getBespokeCustomer();
            }
        };
        broadcastManager.registerReceiver(refreshReceiver, filter);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        TextView tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.title_customer_bespoke));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        //设置刷新时动画的颜色
        sr_customer_bespoke.setColorSchemeResources(R.color.bg_blue);
        // Posting defers the first load until the view is attached, so the spinner can show; this
        // request uses the initial pageIndex of 1.
        sr_customer_bespoke.post(() -> {
            sr_customer_bespoke.setRefreshing(true);
            getBespokeCustomer();
        });
        sr_customer_bespoke.setOnRefreshListener(() -> {
            sr_customer_bespoke.setRefreshing(true);
            pageIndex = 1;
            getBespokeCustomer();
        });
    }

    private void initRecyclerView() {
        //创建默认的线性LayoutManager
        rv_customer_bespoke.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_customer_bespoke.setHasFixedSize(true);
        //设置ItemAnimator
        rv_customer_bespoke.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CustomerBespokeAdapter(rv_customer_bespoke);
        rv_customer_bespoke.setAdapter(mAdapter);
        //加载更多的回调
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced only after the 500 ms delay. Example: with pageCount 3 and page
            // 3 loaded, pageIndex becomes 4, equals pageCount + 1, and the adapter shows its
            // no-more state instead of requesting page 4.
            bespoke_Hander.postDelayed(() -> {
                pageIndex++;
                if (pageIndex == pageCount + 1) {
                    mAdapter.setLoadNoMore();
                } else {
                    getBespokeCustomer();
                }
            }, 500);
        });
    }

    @Override
    protected void setListener() {
        //点击事件
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View v, int position) {
                // Only a non-negative position with at least one loaded row opens details;
                // otherwise a data-error toast is shown.
                if (position > -1 && dataList.size() > 0) {
                    deletePosition = position;
                    Task_Model task = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("number", task.getCellPhone());
                    // The details screen gets only the phone number and is started for a result
                    // under CUSTOMER_DETAILS, which onActivityResult matches.
                    ActivityFidManager.start(CustomerBespokeActivity.this, PContactsDetailsActivity.class,
                            bundle, RequestCode.CUSTOMER_DETAILS);
                } else {
                    MSToast.show(CustomerBespokeActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View v, int position) {
                // The call icon does not dial directly: getBespokeCancel posts the booking update
                // first and dials only if the server returns code "10000".
                if (v.getId() == R.id.iv_call) {
                    if (position > -1 && dataList.size() > 0) {
                        Task_Model task = dataList.get(position);
                        getBespokeCancel(task, position);
                    }
                } else if (v.getId() == R.id.iv_message) {
                    if (position > -1 && dataList.size() > 0) {
                        Task_Model task = dataList.get(position);
                        SMSUtils.send(CustomerBespokeActivity.this, task.getCellPhone());
                    }
                }
            }

            @Override
            public void OnItemLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a CustomerSynchroModel with a non-empty phone number is
        // considered.
        if (requestCode == RequestCode.CUSTOMER_DETAILS
                && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                CustomerSynchroModel model = bundle.getParcelable("data");
                if (model != null && !TextUtils.isEmpty(model.getCellPhone())) {
                    CustomerModel customer = UtilsCustomer.getCustomerInfoFromCache(model.getCellPhone());
                    // A missing cache entry for that number means the customer is gone. The opened
                    // row is then removed from dataList and the adapter, and SendBroadcast.sendAll
                    // notifies other screens. If no row was ever opened, nothing changes.
                    if (customer == null) {//说明不再
                        if (deletePosition == -1)
                            return;
                        dataList.remove(deletePosition);
                        mAdapter.removeItem(deletePosition);
                        SendBroadcast.sendAll(this);
                    }
                }
            }
        }
    }

    // 请求客户显示被预约数据
    private void getBespokeCustomer() {
        Map<String, String> params = new HashMap<>();
        // The request is scoped by the fixed process value and the logged-in user's id, and paged
        // by pageIndex and pageSize sent as decimal strings.
        params.put("process", "2");
        params.put("userAccount", App.loginUser.getId());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        IRequest.post(this, "https://api.example/cellPhone/mission/index", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sr_customer_bespoke.setRefreshing(false);
                        TaskConductResponse taskConductResponse =
                                GsonUtils.object(response.get(), TaskConductResponse.class);
                        // Only code "10000" with non-null data counts as success; any other
                        // response leaves the rows and paging state unchanged, while onFinish
                        // still stops the spinner.
                        if (taskConductResponse != null && !TextUtils.isEmpty(taskConductResponse.getCode())
                                && taskConductResponse.getCode().equals("10000") && taskConductResponse.getData() != null) {
                            // Paging values from the server override the local ones when present,
                            // so pageIndex below is the page actually returned.
                            if (taskConductResponse.getData().getPageIndex() != null) {
                                pageIndex = taskConductResponse.getData().getPageIndex();
                            }
                            if (taskConductResponse.getData().getPageSize() != null) {
                                pageSize = taskConductResponse.getData().getPageSize();
                            }
                            if (taskConductResponse.getData().getPageCount() != null) {
                                pageCount = taskConductResponse.getData().getPageCount();
                            }
                            // Page 1 replaces the rows, which is what a refresh needs; any later
                            // page is appended. Either way dataList takes the list the adapter
                            // returns.
                            if (pageIndex == 1) {
                                dataList = mAdapter.resetData(taskConductResponse.getData().getPage());
                            } else {
                                dataList = mAdapter.setLoadMore(taskConductResponse.getData().getPage());
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        sr_customer_bespoke.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取客户被预约的取消请求
     */
    private void getBespokeCancel(Task_Model model, int position) {
        Map<String, String> params = new HashMap<>();
        // Only the customer id is sent; the response code alone decides whether dialing proceeds.
        params.put("cusId", model.getId());
        IRequest.post(this, "https://api.example/cellPhone/missionCall/updateCustomerBookingStatus", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sr_customer_bespoke.setRefreshing(false);
                        BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                        if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getCode())
                                && baseResponse.getCode().equals("10000")) {
                            // Dialing starts before the row is removed, and removal also requires
                            // that position is still inside dataList.
                            CallUtils.call(CustomerBespokeActivity.this, model.getCellPhone());
                            if (position > -1 && dataList.size() > 0 && dataList.size() > position) {
                                mAdapter.removeItem(position);
                                dataList.remove(position);
                            }

                            // The cached customer is looked up by id rather than phone number; its
                            // act state is set to 0 and written back, so other readers of the
                            // cache see the change.
                            CustomerModel customerModel = UtilsCustomer.getCustomerInfoFromCacheByCustomerId(model.getId());
                            if (customerModel != null) {
                                customerModel.setActState(0);
                                UtilsCustomer.cacheCustomerInfo(customerModel);
                            }
                        } else {
                            // A failure with a server message shows that message as a toast; a
                            // null or unparsable response shows nothing.
                            if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getMessage())) {
                                MSToast.show(CustomerBespokeActivity.this, baseResponse.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        sr_customer_bespoke.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registBroadcast, so the receiver does not outlive the activity.
        broadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
