/*
 * Shows the current user's in-progress tasks in a paged list and also runs a separate task-state
 * request, whose server message is toasted when its code is not accepted. The first posted load
 * runs with the starting pageIndex of 1. A swipe, taskConductRefresh and an OK result for
 * TASK_CONDUCT reset pageIndex to 1, and all of these paths call both getTaskState and
 * getConductTask. Load-more only advances pageIndex and fetches the list. getConductTask copies
 * the paging fields back from each accepted response and keeps the adapter's returned list in
 * dataList. Tapping a row marks it read, redraws it and opens TaskActivity with the request code
 * that onActivityResult handles.
 */
package com.teldeto.enterprisep.module.adapter.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Task_Model;
import com.teldeto.enterprisep.model.response.TaskConductResponse;
import com.teldeto.enterprisep.model.response.TaskStateResponse;
import com.teldeto.enterprisep.module.activity.task.TaskActivity;
import com.teldeto.enterprisep.module.main.adapter.TaskConductAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务进行中
 */
public class TaskConductFragment extends BaseFragment implements RecyclerViewListener {

    private SwipeRefreshLayout sr_task_conduct;
    private RecyclerView rv_task_conduct;

    /**
     * pageIndex starts at 1 and, like pageSize and pageCount, is overwritten by each accepted list
     * response; pageCount 0 means no response has set it yet.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = 0;

    private List<Task_Model> dataList = new ArrayList<Task_Model>();
    private TaskConductAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_task_conduct;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findIDs(View view) {
        sr_task_conduct = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_conduct);
        rv_task_conduct = (RecyclerView) view.findViewById(R.id.rv_task_conduct);
    }

    @Override
    public void initData() {
        initSwipRefresh();
        initRecyclerView();
    }

    private void initSwipRefresh() {
        sr_task_conduct.setColorSchemeResources(R.color.bg_blue);

        // Posted so the spinner shows once the layout is attached; the state check and the first
        // list page are requested together.
        sr_task_conduct.post(new Runnable() {
            @Override
            public void run() {
                sr_task_conduct.setRefreshing(true);
                getTaskState();
                getConductTask();
            }
        });

        sr_task_conduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sr_task_conduct.setRefreshing(true);
                pageIndex = 1;
                getTaskState();
                getConductTask();
            }
        });

    }

    private void initRecyclerView() {

        rv_task_conduct.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_task_conduct.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL,
                ContextCompat.getDrawable(getActivity(), R.drawable.line_1dp_di)));

        mAdapter = new TaskConductAdapter(getActivity(), rv_task_conduct);
        mAdapter.setListener(this);
        rv_task_conduct.setAdapter(mAdapter);

        // With pageCount 2 and pageIndex 2, the increment gives 3, which equals pageCount + 1, so
        // load-more ends without a request; any other value fetches that page. Load-more does not
        // call getTaskState.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;

            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
            } else {
                getConductTask();
            }
        });

    }

    /**
     * Public entry that reloads page 1 and the task state without turning the spinner on.
     */
    public void taskConductRefresh() {
        pageIndex = 1;
        getTaskState();
        getConductTask();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnItemClickListener(View itemView, int position) {

        if (position > -1 && dataList.size() > 0) {
            Task_Model model = dataList.get(position);

            // Marks the row read locally and has the adapter rebind that position, so the row
            // redraws with the new value before the next screen opens.
            if (model.getIsRead() == 0) {
                model.setIsRead(1);
            }
            dataList.set(position, model);
            mAdapter.updateItem(model, position);

            Bundle bundle = new Bundle();
            bundle.putString("title", model.getPlanName());
            bundle.putString("planKey", model.getPlanId());
            // Bundle.putInt takes a primitive, so a null planSource would fail when unboxed; in
            // that case the key is left out.
            if (model.getPlanSource() != null) {
                bundle.putInt("planSource", model.getPlanSource());
            }
            // The TASK_CONDUCT request code passed here is the one onActivityResult handles by
            // reloading the list and state.
            ActivityFidManager.start(getActivity(), TaskActivity.class, bundle, RequestCode.TASK_CONDUCT);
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
                Log.d("teldetoEnterprisep", "--------进行中--TASK_CONDUCT-");
                // An OK result reloads page 1 and the task state; the spinner is not shown for
                // this reload.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("teldetoEnterprisep", "--------进行中--TASK_CONDUCT---OK");
                    pageIndex = 1;
                    getConductTask();
                    getTaskState();
                }
                break;
            // A TASK_CLOUD result refreshes only the task state and leaves the list and its paging
            // as they are.
            case RequestCode.TASK_CLOUD:
                Log.d("teldetoEnterprisep", "--------进行中--TASK_CONDUCT-");
                if (resultCode == Activity.RESULT_OK) {
                    getTaskState();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取我的进行中任务
     */
    private void getConductTask() {
        Map<String, String> map = new HashMap<String, String>();
        // Same endpoint as the completed list but with process 1; without a logged-in user the
        // method returns before any request is built.
        map.put("process", "1");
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
                        sr_task_conduct.setRefreshing(false);
                        TaskConductResponse taskResponse = GsonUtils.object(response.get(), TaskConductResponse.class);
                        // Only a parsed body whose code is non-empty and equals 10000 updates
                        // paging and rows; any other body is ignored.
                        if (taskResponse != null && !TextUtils.isEmpty(taskResponse.getCode()) && taskResponse.getCode().equals("10000")) {
                            if (taskResponse.getData() != null) {
                                if (taskResponse.getData().getPageIndex() != null) {
                                    pageIndex = taskResponse.getData().getPageIndex();
                                }
                                if (taskResponse.getData().getPageSize() != null) {
                                    pageSize = taskResponse.getData().getPageSize();
                                }
                                if (taskResponse.getData().getPageCount() != null) {
                                    pageCount = taskResponse.getData().getPageCount();
                                }
                                // The response's pageIndex picks the path: 1 replaces the
                                // adapter's rows, anything else appends, and dataList becomes the
                                // list the adapter returns in both cases.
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
                        // Clears the spinner when the request ends, also when onSuccess ignored
                        // the body.
                        sr_task_conduct.setRefreshing(false);
                    }
                });

    }


    /**
     * Requests the task state for the logged-in user, returning before any request when there is
     * none; the response is used only to show the server's message when the code is not accepted.
     */
    private void getTaskState() {
        Map<String, String> map = new HashMap<String, String>();
        if (App.loginUser == null) {
            return;
        }
        map.put("userAccount", App.loginUser.getId());

        IRequest.get(getActivity(), "https://service.example/cellPhone/mission/hasMission", map)
                .execute1(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TaskStateResponse taskResponse = GsonUtils.object(response.get(), TaskStateResponse.class);
                        if (taskResponse != null) {
                            // 非成功结果时提示服务端消息
                            if (TextUtils.isEmpty(taskResponse.getCode()) || !taskResponse.getCode().equals("10000")) {
                                // A missing or empty message shows nothing.
                                if (!TextUtils.isEmpty(taskResponse.getMessage())) {
                                    MSToast.show(getActivity(), taskResponse.getMessage());
                                }

                            }
                        }

                    }
                });

    }

}
