/*
 * Loads a list of TaskIntentionModel records with a POST request and shows them in a vertical
 * RecyclerView inside a SwipeRefreshLayout. A load starts in three ways: from a runnable posted
 * when the refresh view is set up (in initData and again in onResume), from a user pull, or from a
 * local broadcast with action "com.teldeto.customer.qiang". Each of these also calls
 * TaskFragment.getTaskState(). A successful response is given one extra empty model, then shared
 * by the adapter and dataList, which the click handler reads to open TaskActivity.
 */
package com.teldeto.enterprisep.module.fragment.main;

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
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.utils.L;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.TaskIntentionModel;
import com.teldeto.enterprisep.model.response.TaskIntentionResponse;
import com.teldeto.enterprisep.module.activity.task.TaskActivity;
import com.teldeto.enterprisep.module.fragment.task.TaskQiangAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单
 */
public class TaskQiangFragment extends BaseFragment implements RecyclerViewListener {

    private SwipeRefreshLayout sr_task_qiang;
    private RecyclerView rv_task_qiang;

    private TaskQiangAdapter mAdapter;

    /**
     * Replaced by each accepted response; it starts empty, so clicks before the first load fail
     * the size check and do nothing.
     */
    private List<TaskIntentionModel> dataList = new ArrayList<>();

    @Override
    protected void findIDs(View v) {
        // The ids come from the fragment_task_conduct layout that setContentView returns.
        sr_task_qiang = (SwipeRefreshLayout) v.findViewById(R.id.sr_task_conduct);
        rv_task_qiang = (RecyclerView) v.findViewById(R.id.rv_task_conduct);
    }

    @Override
    public void initData() {
        // The first load is only posted, so mAdapter from initRecyclerView exists before any
        // response reaches setDataList.
        initSwipRefresh();
        initRecyclerView();
        initBroadcast();
    }
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver refreshReceiver;
    private void initBroadcast() {
        // Delivers only broadcasts sent in this process; the receiver stays registered until
        // onDestroyView.
        broadcastManager = LocalBroadcastManager.getInstance((getActivity()));
        IntentFilter ifilder = new IntentFilter();
        ifilder.addAction("com.teldeto.customer.qiang");
        refreshReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                L.e("---------App广播接收---com.teldeto.customer.qiang");
                // Stops any spinner shown by an earlier trigger; the reload below shows none of
                // its own.
                sr_task_qiang.setRefreshing(false);
                TaskFragment.getTaskState();//获取图标左上角状态
                getQiangList();
            }
        };
        broadcastManager.registerReceiver(refreshReceiver,ifilder);
    }

    private void initSwipRefresh() {
        sr_task_qiang.setColorSchemeResources(R.color.bg_blue);
        // post delays the first load until the view's message queue runs it; every call of
        // initSwipRefresh queues one more load.
        sr_task_qiang.post(new Runnable() {
            @Override
            public void run() {
                sr_task_qiang.setRefreshing(true);
                TaskFragment.getTaskState();
                getQiangList();
            }
        });
        sr_task_qiang.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                sr_task_qiang.setRefreshing(true);
                TaskFragment.getTaskState();
                getQiangList();
            }
        });
    }

    private void initRecyclerView() {
        rv_task_qiang.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_task_qiang.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_1dp_di)));
        mAdapter = new TaskQiangAdapter(getActivity());
        rv_task_qiang.setAdapter(mAdapter);
    }

    @Override
    public void OnItemClickListener(View v, int pos) {
        // pos is read as one past the list index, so pos 1 opens dataList.get(0).
        if (pos > -1 && dataList.size() > 0) {
            TaskIntentionModel clickData = dataList.get(pos - 1);
            dataList.set(pos - 1, clickData);
            Bundle bundle = new Bundle();
            // TaskActivity receives the model's getCustomerPositon as "title" and getId as
            // "planKey", started with RequestCode.TASK_CONDUCT.
            bundle.putString("title", clickData.getCustomerPositon());
            bundle.putString("planKey", clickData.getId());
            ActivityFidManager.start(getActivity(), TaskActivity.class, bundle, RequestCode.TASK_CONDUCT);

        }
    }

    @Override
    public void OnItemChildClickListener(View v, int pos) {
    }

    @Override
    public void OnItemLongClickListener(View v, int pos) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the refresh setup, so every resume shows the spinner and reloads the list.
        initSwipRefresh();
    }

    private void getQiangList() {
        // The request sends no parameters of its own; the result reaches the listener below.
        IRequest.post(getActivity(), "https://phone.example/cellPhone/personalIntention/index").execute(new RequestListener(){
            @Override
            public void onSuccess(Response<String> response) {
                // 请求成功
                sr_task_qiang.setRefreshing(false);
                TaskIntentionResponse taskIntentionResponse = GsonUtils.object(response.get(), TaskIntentionResponse.class);
                // A body that does not parse into TaskIntentionResponse leaves the shown list as
                // it was.
                if (taskIntentionResponse == null) return;

                // Only code "10000" with non-null data changes the list; any other code keeps the
                // old one.
                if (!TextUtils.isEmpty(taskIntentionResponse.getCode()) && taskIntentionResponse.getCode().equals("10000")) {
                    if (taskIntentionResponse.getData() == null) {
                        return;
                    }
                    //加入头部部件后 dataList数据不为空
                    List<TaskIntentionModel> seList = taskIntentionResponse.getData();
                    // The appended empty model makes a server list of 3 into 4 entries, so
                    // dataList is non-empty even when the server sends none.
                    seList.add(new TaskIntentionModel());
                    // The adapter and dataList hold the same list, so click positions match the
                    // shown rows.
                    dataList = seList;

                    mAdapter.setDataList(seList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
                // The spinner is stopped on error too, so a failed request does not leave it
                // running.
                sr_task_qiang.setRefreshing(false);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // onFinish stops the spinner again, on the success path and the error path alike.
                sr_task_qiang.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_task_conduct;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initBroadcast, so a destroyed view gets no further reload
        // broadcasts.
        broadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
