/*
 * Shows a paged, pull-to-refresh list of customer task entries fetched from the server, in one of
 * two modes picked by the "type" extra. From the list the user can open an entry's details or call
 * its phone number. getTaskMsgCloud is the single loader: the first refresh, a pull, the adapter's
 * load-more callback and a local broadcast all lead into it, and they share the pageIndex,
 * pageSize and pageCount fields. Each accepted response either replaces the list (page 1) or
 * appends to it. dataList is kept as the list the adapter returns, so click positions map to the
 * rows shown; the broadcast receiver is registered in initData and removed in onDestroy.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.model.response.TaskResponse;
import com.teldeto.enterprisep.module.adapter.task.TaskRecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务---云品
 */

public class TaskCloudPinHiddenActivity extends BaseActivity {
    private Toolbar  mToolBar;
    private LinearLayout ll_null;

    private SwipeRefreshLayout sr_task_cloudpin;
    private RecyclerView rv_task_cloudpin;
    private TaskRecommendAdapter mAdapter;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver taskCloudPinReceiver;
    /**
     * Rows behind the adapter. After every load it is replaced by the list the adapter returns,
     * and the click handlers and the broadcast receiver index into it by adapter position.
     */
    private List<CustomerModel> dataList = new ArrayList<>();
    private int index = -1;
    /**
     * Page to request next, starting at 1. A pull or an out-of-range broadcast sets it back to 1,
     * load-more increments it, and the page number the server reports overwrites it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total pages reported by the server. It stays 0 until a response carries it, so before the
     * first accepted load the end-of-list check in load-more cannot match.
     */
    private int pageCount = 0;

    /**
     * Read in setContentView before the layout is set; it decides both the toolbar title and the
     * isMsgCall request parameter.
     */
    private int type = 1;//1--"任务---消息";2--"任务---云品"

    @Override
    protected void setContentView() {
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.activity_cloudpin);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_task_cloudpin = (SwipeRefreshLayout) findViewById(R.id.sr_task_cloudpin);
        rv_task_cloudpin = (RecyclerView) findViewById(R.id.rv_task_cloudpin);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
        initTaskCloudPinReceiver();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        // Only types 1 and 2 set a title; any other value leaves the title view as the layout
        // defines it.
        if (type == 1) {
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_task_message));
        } else if (type == 2) {
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_task_cloud));
        }
        // The title is shown through the custom tv_title view inside the toolbar, which is why the
        // toolbar's own title is blanked first.
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    private void initSwipRefresh() {
        sr_task_cloudpin.setColorSchemeResources(R.color.bg_blue);
        // Posting defers the first load until the view is attached, so the spinner can show while
        // page pageIndex (1 at start) is fetched.
        sr_task_cloudpin.post(() -> {
            sr_task_cloudpin.setRefreshing(true);
            getTaskMsgCloud();
        });

        // A pull always restarts from page 1 so that the response replaces the list instead of
        // being appended to it.
        sr_task_cloudpin.setOnRefreshListener(() -> {
            sr_task_cloudpin.setRefreshing(true);
            pageIndex = 1;
            getTaskMsgCloud();
        });
    }

    private void initRecyclerView() {
        rv_task_cloudpin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_task_cloudpin.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        // The adapter owns the load-more trigger and hands back the list it displays after
        // resetData or setLoadMore.
        mAdapter = new TaskRecommendAdapter(rv_task_cloudpin);
        rv_task_cloudpin.setAdapter(mAdapter);
        // Load-more hops to a worker thread that at once posts back to the UI thread, so the page
        // counter and the request are handled on the main thread.
        mAdapter.setOnLoadMoreListener(() -> new Thread(() -> {
            try {
                runOnUiThread(() -> {
                    pageIndex++;
                    // Stops once the incremented page passes the last one. With pageCount 3, after
                    // page 3 is shown pageIndex becomes 4, which equals 3 + 1, so no request is
                    // made and the adapter shows its no-more state.
                    if (pageIndex == pageCount + 1) {
                        mAdapter.setLoadNoMore();
                    } else {
                        getTaskMsgCloud();
                    }
                });
            } catch (Exception e) {
            }
        }).start());
    }

    private void initTaskCloudPinReceiver() {
        /** 注册接收器 */
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        //设置接收广播的类型
        filter.addAction("com.teldeto.main.cloudpin");
        //实现广播接收器
        taskCloudPinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int intExtra = intent.getIntExtra("index", -1);
                Log.d("teldetoEnterprisep", "------企业分配--" + intExtra);
                // An in-range "index" extra removes just that row from both the adapter and
                // dataList. A missing extra (-1) or an index outside the list reloads from page 1
                // instead.
                if (intExtra > -1 && intExtra < dataList.size()) {
                    mAdapter.removeItem(intExtra);
                        dataList.remove(intExtra);
                } else {
                    pageIndex = 1;
                    getTaskMsgCloud();
                }
            }
        };
        //绑定接收器和过滤器
        broadcastManager.registerReceiver(taskCloudPinReceiver,filter);
    }

    @Override
    protected void setListener() {
        // Item clicks open the details screen; child clicks on the call icon dial the customer.
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // Only a negative position or an empty list is rejected here. The chosen model
                // goes to TaskDetailsActivity as the "data" parcelable.
                if (position > -1 && dataList.size() > 0){
                    CustomerModel model = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", model);
                    ActivityFidManager.start(TaskCloudPinHiddenActivity.this, TaskDetailsActivity.class, bundle);
                }else {
                    MSToast.show(TaskCloudPinHiddenActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
                 if (view.getId() == R.id.iv_call) {
                    if (position > -1 && dataList.size() > 0) {
                        index = position;
                        CustomerModel model = dataList.get(position);
                        TaskCallModel taskCallModel = new TaskCallModel();
                        // The message plan id is used when present; otherwise the plain plan id is
                        // used.
                        if (!TextUtils.isEmpty(model.getMsgPlanId())) {
                            taskCallModel.setPlanId(model.getMsgPlanId());
                        } else {
                            taskCallModel.setPlanId(model.getPlanId());
                        }
                        taskCallModel.setActState(model.getActState());
                        taskCallModel.setDataSoure(6);
                        taskCallModel.setIndex(position);
                        taskCallModel.setModel(model);
                        // The call model, carrying source 6, the row position and the customer, is
                        // cached under the phone number before dialing, so code handling the
                        // finished call can look up this entry by that number.
                        CacheManager.saveTaskCallModel(model.getCellPhone(), taskCallModel);
                        CallUtils.call(TaskCloudPinHiddenActivity.this, model.getCellPhone(), true);
                    } else {
                        MSToast.show(TaskCloudPinHiddenActivity.this, "数据异常");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before initData registered the receiver.
        if (broadcastManager != null && taskCloudPinReceiver != null) {
            broadcastManager.unregisterReceiver(taskCloudPinReceiver);
        }
        super.onDestroy();
    }

    private void getTaskMsgCloud() {
        // Without a logged-in user id nothing is requested.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // dataType is always 0. isMsgCall is 1 or 2 following type and is left out for any other
        // type.
        params.put("dataType", String.valueOf(0));
        params.put("userKey", App.loginUser.getId());
        if (type == 1) {
            params.put("isMsgCall", String.valueOf(1));
        } else if (type == 2) {
            params.put("isMsgCall", String.valueOf(2));
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        IRequest
                .post(TaskCloudPinHiddenActivity.this, "https://phone.example/cellPhone/mission/detail", params)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sr_task_cloudpin.setRefreshing(false);
                        TaskResponse rs = GsonUtils.object(response.get().toString(), TaskResponse.class);
                        // Only a response whose code is the string 10000 changes the list; any
                        // other code leaves the list and the empty view as they are.
                        if (rs != null && !TextUtils.isEmpty(rs.getCode()) && rs.getCode().equals("10000")) {
                            if (rs.getData() != null) {
                                // Paging values from the server override the local ones when
                                // present, so the next load-more continues from the page actually
                                // returned.
                                if (rs.getData().getPageIndex() != null) {
                                    pageIndex = rs.getData().getPageIndex();
                                }
                                if (rs.getData().getPageSize() != null) {
                                    pageSize = rs.getData().getPageSize();
                                }
                                if (rs.getData().getPageCount() != null) {
                                    pageCount = rs.getData().getPageCount();
                                }
                                // The empty view reflects only the page just received, so an empty
                                // later page also shows it.
                                if (rs.getData().getPage() != null && rs.getData().getPage().size() > 0){
                                    ll_null.setVisibility(View.GONE);
                                }else {
                                    ll_null.setVisibility(View.VISIBLE);
                                }
                                // Page 1 means a fresh load, so the adapter's data is replaced;
                                // any later page is appended. Either way dataList takes the
                                // adapter's returned list so that positions stay aligned.
                                if (pageIndex == 1) {///下拉刷新
                                    dataList.clear();
                                    dataList = mAdapter.resetData(rs.getData().getPage());
                                } else {///分页加载
                                    dataList = mAdapter.setLoadMore(rs.getData().getPage());
                                }
                            } else {
                                ll_null.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
