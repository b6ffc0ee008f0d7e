/*
 * Shows the current user's paged customer list, requested with process "4", in a swipe-to-refresh
 * RecyclerView backed by TaskTwoCallAdapter. Pull-to-refresh, load-more, a local broadcast and
 * activity results all share pageIndex, pageSize and pageCount, and all of them end in getTwoCall.
 * Its response either replaces the list (page 1) or appends to it. dataList holds the list the
 * adapter returns, so taps can map positions to customers. A row tap opens TaskDetailsActivity,
 * and a call-icon tap caches a TaskCallModel and places a call. The receiver registered in
 * initData is removed in onDestroy.
 */
package com.teldeto.enterprisep.module.adapter.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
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
import com.teldeto.enterprisep.model.response.TaskTwoCallResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;
import com.teldeto.enterprisep.module.main.adapter.TaskTwoCallAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 二次跟进
 *
 */
public class TaskTwoCallFragment extends BaseFragment implements RecyclerViewListener{

    private SwipeRefreshLayout sr_task_twocall;
    private RecyclerView rv_task_twocall;
    private TaskTwoCallAdapter mAdapter;
    private LinearLayout ll_null;

    /**
     * Runs the delayed reloads posted from onActivityResult.
     */
    private Handler twocall_Hander = new Handler();
    private List<CustomerModel> dataList = new ArrayList<>();
    private int index = -1;

    /**
     * The 1-based page to request next. A successful response overwrites it with the server's
     * pageIndex, and onFinish rolls it back when a load-more page is not accepted.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total pages reported by the server; it stays 0 until a successful response supplies it.
     */
    private int pageCount;
    private BroadcastReceiver taskTwoCallReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    public int setContentView() {
        return R.layout.fragment_task_twocall;
    }

    @Override
    protected void findIDs(View rootView) {
        sr_task_twocall = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_task_twocall);
        rv_task_twocall = (RecyclerView) rootView.findViewById(R.id.rv_task_twocall);
    }

    @Override
    public void initData() {

        // Order matters here. initSwipRefresh only posts the first load, and that post runs after
        // initRecyclerView has created mAdapter, which getTwoCall's callback writes into.
        initSwipRefresh();
        initRecyclerView();
        initTaskTwoCallReceiver();
    }

    @Override
    protected void setListener() {

    }

    private void initSwipRefresh(){
        sr_task_twocall.setColorSchemeResources(R.color.bg_blue);
        sr_task_twocall.post(()->{
            sr_task_twocall.setRefreshing(true);
            getTwoCall();
        });
        // A pull always restarts at page 1, so the response goes through resetData and replaces
        // the list.
        sr_task_twocall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sr_task_twocall.setRefreshing(true);
                pageIndex = 1;
                getTwoCall();
            }
        });
    }

    private void initRecyclerView(){
        rv_task_twocall.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rv_task_twocall.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL_LIST,
                ContextCompat.getDrawable(getActivity(),R.drawable.line_1dp_di)));
        rv_task_twocall.setHasFixedSize(true);
        rv_task_twocall.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TaskTwoCallAdapter(rv_task_twocall);
        mAdapter.setListener(this);
        rv_task_twocall.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(()->{
            pageIndex++;
            // Example: with pageCount 3 and page 3 shown, the increment gives 4 == 3 + 1, so the
            // footer switches to no-more instead of requesting a page past the end.
            if(pageIndex == (pageCount + 1)){
                mAdapter.setLoadNoMore();
            }else{
                getTwoCall();
            }
        });
    }

    private void initTaskTwoCallReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldeto.main.twoall");
        taskTwoCallReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("teldetoEnterprisep", "------sea--");
                // A valid index removes just that row from both the adapter and dataList, which
                // keeps positions aligned. A missing or out-of-range index (default -1) reloads
                // from page 1 instead.
                int indexDel = intent.getIntExtra("index", -1);
                if (indexDel > -1 && indexDel < dataList.size()) {
                    mAdapter.removeItem(indexDel);
                    dataList.remove(indexDel);
                } else {
                    sr_task_twocall.setRefreshing(true);
                    pageIndex = 1;
                    getTwoCall();
                }

            }
        };
        broadcastManager.registerReceiver(taskTwoCallReceiver, intentFilter);
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        // position is -1 when the holder has no adapter position. clue_flag is the string
        // "clue_flag" only when spare1 equals "1", otherwise null.
        if (position > -1 && dataList.size() > 0) {
            CustomerModel customerModel = dataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", customerModel);
            bundle.putString("clue_flag","1".equals(customerModel.getSpare1())?"clue_flag":null);
            ActivityFidManager.start(getActivity(), TaskDetailsActivity.class, bundle);
        } else {
            MSToast.show(getActivity(), "数据异常");
        }
    }

    @Override
    public void OnItemLongClickListener(View v, int position) {

    }

    @Override
    public void OnItemChildClickListener(View v, int position) {
        // Only the call icon is handled; other child views are ignored.
        if (v.getId() == R.id.iv_call) {
            if (position > -1 && dataList.size() > 0) {
                CustomerModel customerModel = dataList.get(position);
                TaskCallModel taskCallModel = new TaskCallModel();
                taskCallModel.setPlanId(customerModel.getPlanId());
                taskCallModel.setActState(customerModel.getActState());
                taskCallModel.setDataSoure(5);
                taskCallModel.setModel(customerModel);
                taskCallModel.setIndex(position);
                // The call model is cached under the same number passed to CallUtils.call, before
                // the call starts. The call gets clueId when it is non-empty, otherwise the
                // customer id.
                CacheManager.saveTaskCallModel(customerModel.getCellPhone(), taskCallModel);
                CallUtils.call(getActivity(), customerModel.getCellPhone(), true,
                        !TextUtils.isEmpty(customerModel.getClueId())?customerModel.getClueId():customerModel.getId());

            } else {
                MSToast.show(getActivity(), "数据异常");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload page 1 after a one-second delay, and only on RESULT_OK. Other
        // codes and cancelled results leave the list as is.
        switch (requestCode) {
            case RequestCode.TASK_CONDUCT:
                if (resultCode == Activity.RESULT_OK) {
                    twocall_Hander.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pageIndex = 1;
                            getTwoCall();
                        }
                    }, 1000);

                }
                break;

            case RequestCode.TASK_TWO_CALL:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("teldetoEnterprisep", "--------二次呼叫--TASK_TWO_CALL---OK");
                    twocall_Hander.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pageIndex = 1;
                            getTwoCall();
                        }
                    }, 1000);

                }
                break;
        }
    }

    private void getTwoCall(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "4");
        params.put("userAccount", App.loginUser.getId());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // Captured so onFinish knows which page this request asked for, since pageIndex may change
        // before the response arrives.
        final int requestedPage = pageIndex;
        IRequest.post(getActivity(), "https://app.example/cellPhone/mission/index", params)
                .execute(new RequestListener() {

                    // Each getTwoCall builds a new listener, so this flag belongs to a single
                    // request. It becomes true only after a response passes the checks below.
                    private boolean loaded;

                    @Override
                    public void onSuccess(Response<String> response) {

                        sr_task_twocall.setRefreshing(false);
                        TaskTwoCallResponse model = GsonUtils.object(response.get(), TaskTwoCallResponse.class);
                        // Only code "10000" with non-null data counts as loaded; any other
                        // response keeps the current list.
                        if (model != null && !TextUtils.isEmpty(model.getCode()) && model.getCode().equals("10000") && model.getData() != null) {
                            loaded = true;
                            // The server's paging values replace the local ones whenever they are
                            // present.
                            if(model.getData().getPageIndex()!=null){
                                pageIndex = model.getData().getPageIndex();
                            }
                            if(model.getData().getPageSize()!=null){
                                pageSize = model.getData().getPageSize();
                            }
                            if(model.getData().getPageCount() != null){
                                pageCount = model.getData().getPageCount();
                            }
                            // Page 1 replaces the adapter's data and later pages append. In both
                            // cases dataList is reassigned to the list the adapter returns.
                            if (pageIndex == 1) {
                                dataList = mAdapter.resetData(model.getData().getPage());
                            } else {
                                dataList = mAdapter.setLoadMore(model.getData().getPage());
                            }

                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        sr_task_twocall.setRefreshing(false);
                        // Rolls back a load-more that was not accepted, so the next scroll retries
                        // it. Requesting page 3 without success sets pageIndex to 2, and the next
                        // increment asks for 3 again. The pageIndex == requestedPage check skips
                        // the rollback if a refresh reset pageIndex in the meantime.
                        if (!loaded && requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initTaskTwoCallReceiver, so broadcasts stop reaching this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskTwoCallReceiver);

    }
}
