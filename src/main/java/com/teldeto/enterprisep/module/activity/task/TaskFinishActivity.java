/*
 * Lists the customers of a completed task plan, identified by the "planKey" extra, one page at a
 * time. A swipe refresh, also triggered once when the screen opens, loads page 1. The adapter's
 * load-more callback moves pageIndex forward until it passes pageCount. Each response updates the
 * paging state from the server, then replaces or appends rows through the adapter. The list the
 * adapter returns backs dataList, which item clicks use to open TaskDetailsActivity.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.response.TaskResponse;
import com.teldeto.enterprisep.module.adapter.task.TaskFinishAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成任务列表界面
 */
public class TaskFinishActivity extends BaseActivity {

    private Toolbar mToolBar;
    private SwipeRefreshLayout sr_task_finish;
    private RecyclerView rv_task_finish;
    private LinearLayout ll_null;
    private TaskFinishAdapter mAdapter;
    private String title;
    private String planKey;
    private int pageIndex = 1;// 页数，第一页开始
    private int pageSize = 20;// 每页有多少条数据
    /**
     * Stays 0 until a response supplies the real page count.
     */
    private int pageCount = 0;// 共多少页
    private List<CustomerModel> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        title = getIntent().getStringExtra("title");
        planKey = getIntent().getStringExtra("planKey");
        setContentView(R.layout.activity_task_finish);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        sr_task_finish = findViewById(R.id.sr_task_finish);
        rv_task_finish = findViewById(R.id.rv_task_finish);
        ll_null = findViewById(R.id.ll_null);
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(title);
        } else {
            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText("任务详情");
        }
        this.setSupportActionBar(mToolBar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        sr_task_finish.setColorSchemeResources(R.color.bg_blue);
        // Posting the first load delays it until the view is attached, so the spinner shows while
        // page 1 is fetched.
        sr_task_finish.post(() -> {
            sr_task_finish.setRefreshing(true);
            getTaskFinish();
        });
        sr_task_finish.setOnRefreshListener(() -> {
            sr_task_finish.setRefreshing(true);
            // Resetting to page 1 makes the response replace the list instead of appending to it.
            pageIndex = 1;
            getTaskFinish();
        });
    }

    private void initRecyclerView() {
        rv_task_finish.setLayoutManager(new LinearLayoutManager(TaskFinishActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_task_finish.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_5dp_di)));
        mAdapter = new TaskFinishAdapter(rv_task_finish);
        rv_task_finish.setAdapter(mAdapter);
        // pageIndex is incremented before the check. For example, with pageCount 3 and page 3
        // already loaded, the next call sets pageIndex to 4, which equals 3 + 1, so the adapter is
        // told there is nothing more and no request is sent. The work itself runs on the UI thread
        // through runOnUiThread.
        mAdapter.setOnLoadMoreListener(() -> {
            new Thread(() -> {
                try {
                    runOnUiThread(() -> {
                        pageIndex++;
                        if (pageIndex == (pageCount + 1)) {// 已经是最后一页，没有更多内容
                            mAdapter.setLoadNoMore();
                        } else {
                            getTaskFinish();
                        }
                    });
                } catch (Exception ignore) {
                }
            }).start();
        });
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int i) {
                // The guard rejects the -1 position and an empty list. Otherwise the row's model
                // is passed as "data" to TaskDetailsActivity.
                if (i > -1 && dataList.size() > 0) {
                    CustomerModel model = dataList.get(i);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", model);
                    ActivityFidManager.start(TaskFinishActivity.this, TaskDetailsActivity.class, bundle);
                } else {
                    MSToast.show(TaskFinishActivity.this, "数据异常");
                }

            }

            @Override
            public void OnItemLongClickListener(View view, int i) {

            }

            @Override
            public void OnItemChildClickListener(View view, int i) {

            }
        });

    }

    @Override
    public void onClick(View view) {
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
     * 获取已完成任务所有内容
     */
    private void getTaskFinish() {
        Map<String, String> map = new HashMap<>();
        map.put("planKey", planKey);
        map.put("userKey", App.loginUser.getId());
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        // Every response stops the spinner. When the code is not "10000", nothing else changes.
        IRequest.post(this, "https://api.example/cellPhone/mission/detailDone", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                sr_task_finish.setRefreshing(false);
                TaskResponse taskResponse = GsonUtils.object(response.get(), TaskResponse.class);
                if (taskResponse != null && !TextUtils.isEmpty(taskResponse.getCode()) && taskResponse.getCode().equals("10000")) {
                    if (taskResponse.getData() != null) {
                        // Paging values from the server override the local ones, so the next
                        // load-more counts from the page the server reports.
                        if (taskResponse.getData().getPageIndex() != null) {//当前的页数
                            pageIndex = taskResponse.getData().getPageIndex();
                        }
                        if (taskResponse.getData().getPageSize() != null) {//每页多少条数据
                            pageSize = taskResponse.getData().getPageSize();
                        }
                        if (taskResponse.getData().getPageCount() != null) {//共多少页
                            pageCount = taskResponse.getData().getPageCount();
                        }
                        // An empty or missing page shows the empty view but leaves the rows
                        // already in the adapter.
                        if (taskResponse.getData().getPage() != null && taskResponse.getData().getPage().size() > 0) {//判断数据
                            ll_null.setVisibility(View.GONE);
                            dataList.clear();
                            // Page 1 replaces the adapter's rows and later pages are appended.
                            // Either way dataList becomes the adapter's returned list, so click
                            // positions index the same rows shown on screen.
                            if (pageIndex == 1) {
                                dataList = mAdapter.resetData(taskResponse.getData().getPage());
                            } else {
                                dataList = mAdapter.setLoadMore(taskResponse.getData().getPage());
                            }
                        } else {
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_null.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
