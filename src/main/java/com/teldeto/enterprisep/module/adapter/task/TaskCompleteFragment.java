/*
 * Shows the current user's completed tasks in a paged list, with pull-to-refresh, load-more and
 * item taps that open a finish screen. initData sets up the refresh layout, the recycler view and
 * a local broadcast receiver. The first posted load, a swipe, the broadcast and an OK result for
 * TASK_CONDUCT all call getCompleteTask with pageIndex at 1, while load-more advances pageIndex
 * first. getCompleteTask posts the paging fields, copies pageIndex, pageSize and pageCount back
 * from the response and hands the page to the adapter. It keeps the list the adapter returns in
 * dataList, so taps index the rows shown.
 */
package com.teldeto.enterprisep.module.adapter.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Task_Model;
import com.teldeto.enterprisep.model.response.TaskCompleteResponse;
import com.teldeto.enterprisep.module.activity.task.TaskFinishActivity;
import com.teldeto.enterprisep.module.main.adapter.TaskCompleteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成
 */
public class TaskCompleteFragment extends BaseFragment implements RecyclerViewListener {

    private Handler complete_Hander = new Handler();
    private SwipeRefreshLayout sr_task_complete;
    private RecyclerView rv_task_complete;

    /**
     * Paging state shared by every load path: pageIndex is the page to request, and all three are
     * overwritten by each accepted response; pageCount stays 0 until a response supplies it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = 0;

    /**
     * Replaced by the list the adapter returns after each load, so a tapped position indexes the
     * same rows the adapter shows.
     */
    private List<Task_Model> dataList = new ArrayList<Task_Model>();
    private TaskCompleteAdapter mAdapter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver taskCompleteReceiver;

    @Override
    public int setContentView() {
        return R.layout.fragment_task_complete;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findIDs(View view) {
        sr_task_complete = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_complete);
        rv_task_complete = (RecyclerView) view.findViewById(R.id.rv_task_complete);
    }

    @Override
    public void initData() {
        // The refresh setup posts the first load, which needs mAdapter; the post only runs after
        // initData returns, by which time initRecyclerView has created it.
        initSwipRefresh();
        initRecyclerView();
        initTaskCompleteReceiver();
    }

    private void initSwipRefresh() {
        sr_task_complete.setColorSchemeResources(R.color.bg_blue);
        // Posted rather than run at once so the spinner shows and the first page is requested
        // after the layout is attached.
        sr_task_complete.post(new Runnable() {
            @Override
            public void run() {
                sr_task_complete.setRefreshing(true);
                getCompleteTask();
            }
        });

        sr_task_complete.setOnRefreshListener(() ->{
            sr_task_complete.setRefreshing(true);
            // A swipe always restarts from page 1, so the response replaces the rows instead of
            // appending to them.
            pageIndex = 1;
            getCompleteTask();
        });

    }

    private void initRecyclerView() {

        rv_task_complete.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_task_complete.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rv_task_complete.setHasFixedSize(true);
        rv_task_complete.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new TaskCompleteAdapter(rv_task_complete);
        mAdapter.setListener(this);
        rv_task_complete.setAdapter(mAdapter);

        // pageIndex is advanced before the check: with pageCount 3 and pageIndex 3 it becomes 4,
        // which equals pageCount + 1, so the adapter is told there is no more and no request is
        // sent; with pageCount still 0, page 2 is requested.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex = pageIndex + 1;

            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
            } else {
                getCompleteTask();
            }
        });

    }

    /**
     * 注册广播，收到后刷新已完成任务列表
     */
    private void initTaskCompleteReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action makes the list show the spinner and reload from
        // page 1.
        intentFilter.addAction("com.teldeto.main.complete");
        taskCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                sr_task_complete.setRefreshing(true);
                pageIndex = 1;
                getCompleteTask();
            }
        };

        broadcastManager.registerReceiver(taskCompleteReceiver, intentFilter);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnItemClickListener(View itemView, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION, and an empty list get a toast
        // instead of indexing dataList.
        if (position > -1 && dataList.size() > 0) {
            Task_Model model = dataList.get(position);

            Bundle bundle = new Bundle();
            // The plan name and plan id reach TaskFinishActivity under the keys title and planKey.
            bundle.putString("title", model.getPlanName());
            bundle.putString("planKey", model.getPlanId());
            ActivityFidManager.start(getActivity(), TaskFinishActivity.class, bundle);
        } else {
            MSToast.show(getActivity(), "数据异常");
        }
    }

    @Override
    public void OnItemChildClickListener(View itemView, int position) {

    }

    @Override
    public void OnItemLongClickListener(View itemView, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.TASK_CONDUCT:
                Log.d("teldetoEnterprisep", "--------完成--TASK_CONDUCT---");
                // Only an OK result reloads, restarting at page 1 without turning the spinner on.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("teldetoEnterprisep", "--------完成--TASK_CONDUCT---OK");
                    pageIndex = 1;
                    getCompleteTask();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initTaskCompleteReceiver, so broadcasts stop reaching a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskCompleteReceiver);
    }

    /**
     * 获取我的已经完成任务
     */
    private void getCompleteTask() {
        Map<String, String> map = new HashMap<String, String>();
        // The process value is fixed for this list; without a logged-in user the method returns
        // before any request is built.
        map.put("process", "3");
        if (App.loginUser == null) {
            return;
        }
        map.put("userAccount", App.loginUser.getId());
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        IRequest.post(getActivity(), "https://service.example/cellPhone/mission/index", map)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        sr_task_complete.setRefreshing(false);
                        TaskCompleteResponse taskResponse = GsonUtils.object(response.get().toString(), TaskCompleteResponse.class);
                        // The body is used only when it parses and its code is non-empty and
                        // equals 10000; any other body leaves the list as it was.
                        if (taskResponse != null && !TextUtils.isEmpty(taskResponse.getCode()) && taskResponse.getCode().equals("10000")) {
                            if (taskResponse.getData() != null) {

                                // Each paging field is copied only when the response has it, so a
                                // missing field keeps the local value.
                                if (taskResponse.getData().getPageIndex() != null) {
                                    pageIndex = taskResponse.getData().getPageIndex();
                                }
                                if (taskResponse.getData().getPageSize() != null) {
                                    pageSize = taskResponse.getData().getPageSize();
                                }
                                if (taskResponse.getData().getPageCount() != null) {
                                    pageCount = taskResponse.getData().getPageCount();
                                }

                                dataList.clear();
                                // The pageIndex just taken from the response picks the path: page
                                // 1 resets the adapter's rows, any later page is appended, and
                                // dataList becomes the adapter's returned list either way.
                                if (pageIndex == 1) {
                                    dataList = mAdapter.resetData(taskResponse.getData().getPage());
                                } else {
                                    dataList = mAdapter.setLoadMore(taskResponse.getData().getPage());
                                }

                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        // Turns the spinner off when the request finishes, whether or not
                        // onSuccess accepted the body.
                        sr_task_complete.setRefreshing(false);
                    }
                });

    }

}
