/*
 * Lists the plans in the seven-day statistics, fetched by one GET with no parameters and shown
 * through TaskCompleteAdapter. The posted first load and pull-to-refresh both call
 * getSevenDayTask. Its response replaces the whole list and marks the current page as the last, so
 * the first load-more scroll ends paging without a request. Tapping a row remembers its position
 * and opens TaskFinishActivity for that plan. If the cache lookup on the returned customer's phone
 * finds nothing, that row is removed and a broadcast is sent.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.Task_Model;
import com.teldeto.enterprisep.model.response.TaskSevenDayResponse;
import com.teldeto.enterprisep.module.main.adapter.TaskCompleteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>包体路径: com.teldeto.enterprisep.module.activity.task.Task7DayActivity.java</p>
 **/

public class Task7DayActivity extends BaseActivity {
    private SwipeRefreshLayout sr_task_sevenday;
    private RecyclerView rv_task_sevenday;
    private Toolbar mToolBar;
    private TaskCompleteAdapter mAdapter;
    /**
     * Paging counters used only by the load-more stop test; the request itself sends no page.
     */
    private int pageIndex = 1;
    private int pageCount = 0;
    /**
     * Row last opened: set on click and read when TaskFinishActivity returns; -1 until a row is
     * tapped.
     */
    private int deletePosition = -1;
    /**
     * Replaced by the list resetData returns after each successful load; click positions and
     * removals index into it.
     */
    private List<Task_Model> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_task_sevenday);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_task_sevenday = (SwipeRefreshLayout) findViewById(R.id.sr_task_sevenday);
        rv_task_sevenday = (RecyclerView) findViewById(R.id.rv_task_sevenday);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                if (position > -1 && dataList.size() > 0) {
                    // Stored before launching so onActivityResult knows which row the returned
                    // result belongs to.
                    deletePosition = position;
                    Task_Model taskModel = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", taskModel.getPlanName());
                    bundle.putString("planKey", taskModel.getPlanId());
                    // Request code 10000 is what onActivityResult matches; it is unrelated to the
                    // response code string "10000".
                    ActivityFidManager.start(Task7DayActivity.this, TaskFinishActivity.class, bundle, 10000);
                } else {
                    MSToast.show(Task7DayActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {

            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {

    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.statistics_count_7day));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        sr_task_sevenday.setColorSchemeResources(R.color.bg_blue);
        // Deferred with post so the first load runs after initData has finished and
        // initRecyclerView has created mAdapter.
        sr_task_sevenday.post(new Runnable() {
            @Override
            public void run() {
                sr_task_sevenday.setRefreshing(true);
                getSevenDayTask();
            }
        });
        sr_task_sevenday.setOnRefreshListener(() -> {
            sr_task_sevenday.setRefreshing(true);
            // After a reset to 1 the response sets pageCount to 1, so one load-more scroll reaches
            // 2 == 1 + 1 and stops.
            pageIndex = 1;
            getSevenDayTask();
        });
    }

    private void initRecyclerView() {
        rv_task_sevenday.setLayoutManager(new LinearLayoutManager(Task7DayActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_task_sevenday.addItemDecoration(new DividerItemDecoration(Task7DayActivity.this, DividerItemDecoration.VERTICAL));
        // Tells the RecyclerView that adapter changes do not alter its own size, so updates skip
        // relaying out the list view itself.
        rv_task_sevenday.setHasFixedSize(true);
        rv_task_sevenday.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TaskCompleteAdapter(rv_task_sevenday);
        rv_task_sevenday.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> new Thread(() -> {
            try {
                runOnUiThread(() -> {
                    pageIndex++;
                    // After any successful load pageCount equals pageIndex, so the first increment
                    // always hits pageCount + 1; getSevenDayTask runs from here only when no load
                    // has succeeded yet, e.g. pageCount 0 and pageIndex going to 2.
                    if (pageIndex == pageCount + 1) {
                        mAdapter.setLoadNoMore();
                    } else {
                        getSevenDayTask();
                    }
                });
            } catch (Exception e) {

            }
        }).start());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSevenDayTask() {
        IRequest.get(this, "https://phone.example/appCellPhone/setup/statistics/getPlan").execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops first, whatever the parse result.
                sr_task_sevenday.setRefreshing(false);
                TaskSevenDayResponse taskSevenDayResponse = GsonUtils.object(response.get().toString(), TaskSevenDayResponse.class);
                if (taskSevenDayResponse != null && !TextUtils.isEmpty(taskSevenDayResponse.getCode()) && taskSevenDayResponse.getCode().equals("10000")) {
                    // Only a code of "10000" replaces the list and counters; otherwise the old
                    // rows stay.
                    dataList = mAdapter.resetData(taskSevenDayResponse.getData());
                    // The request carries no page, so the response is the whole list and this is the last page.
                    pageCount = pageIndex;
                }
            }
        });
    }

    /**
     * 处理页面返回过来的数据
     *
     * @param requestCode 请求
     * @param resultCode  返回结果
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing changes unless the child returned RESULT_OK with extras holding a parcelable
        // "data" whose cell phone is non-empty.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    CustomerSynchroModel customerModel = bundle.getParcelable("data");
                    if (customerModel != null && !TextUtils.isEmpty(customerModel.getCellPhone())) {
                        // The row is removed only when the cache lookup for that phone returns
                        // null and a row has been tapped; deletePosition is not reset afterwards.
                        if (UtilsCustomer.getCustomerInfoFromCache(customerModel.getCellPhone()) == null && deletePosition != -1) {
                            dataList.remove(deletePosition);
                            mAdapter.removeItem(deletePosition);
                            //更新广播
                            SendBroadcast.sendAll(this);
                        }
                    }
                }
            }
        }
    }
}
