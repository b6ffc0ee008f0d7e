/*
 * Shows the paged pool of customers for one plan, given as the "planKey" argument, and lets the
 * user open a task detail or dial a customer. Pages come from the mission detail endpoint with
 * dataType 1. They load first when the swipe layout's posted runnable runs, then through
 * load-more, a pull, or a local "com.teldeto.main.sea" broadcast. Each successful reply writes
 * back pageIndex, pageSize and pageCount, and pageCount decides when load-more stops. A dial
 * stores the row in index and in the call cache, starts the call, and reports it to
 * initMissionCall. The row later leaves the list through an OK TASK_SEA_CALL result or a broadcast
 * carrying its index.
 */
package com.teldeto.enterprisep.module.fragment.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.teldeto.enterprisep.model.response.TaskResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;
import com.teldeto.enterprisep.module.adapter.task.TaskSeaAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSeaFragment extends BaseFragment {

    private SwipeRefreshLayout sr_task_sea;
    private RecyclerView rv_task_sea;
    private List<CustomerModel> dataList = new ArrayList<>();
    private TaskSeaAdapter mAdapter;
    private BroadcastReceiver taskSeaReceiver;
    private LocalBroadcastManager broadcastManager;

    private LinearLayout ll_null;

    /**
     * Row position of the last dial; it stays -1 until a call button is tapped.
     */
    private int index = -1;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Last page as reported by the server; load-more stops once pageIndex would pass it.
     */
    private int pageCount = 0;

    private String planKey;

    @Override
    public int setContentView() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null, and a missing "planKey" leaves planKey null in every
        // request.
        planKey = arguments.getString("planKey");
        return R.layout.fragment_task_sea;
    }

    @Override
    protected void findIDs(View view) {
        sr_task_sea = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_sea);
        rv_task_sea = (RecyclerView) view.findViewById(R.id.rv_task_sea);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
    }

    @Override
    public void initData() {
        initSwipRefresh();
        initRecyclerView();
        initTaskSeaReceiver();
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initSwipRefresh() {
        sr_task_sea.setColorSchemeResources(R.color.bg_blue);
        // Posting runs the first load on a later UI-thread pass, after initData has created
        // mAdapter.
        sr_task_sea.post(() -> {
            sr_task_sea.setRefreshing(true);
            getTaskSea();
        });
        sr_task_sea.setOnRefreshListener(() -> {
            // Resets to page 1 whatever else is pending, since no load-more check is made here.
            sr_task_sea.setRefreshing(true);
            pageIndex = 1;
            getTaskSea();
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_task_sea.setLayoutManager(linearLayoutManager);
        rv_task_sea.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_5dp_di)));
        //设置Item增加、移除动画
        rv_task_sea.setHasFixedSize(true);
        rv_task_sea.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TaskSeaAdapter(rv_task_sea);
        rv_task_sea.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex = pageIndex + 1;
            // Example: after a reply with pageCount 2 on page 2, the next load-more sets pageIndex
            // to 3 = 2 + 1, so it marks no more and sends nothing.
            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
                return;
            }
            getTaskSea();
        });
    }

    private void initTaskSeaReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldeto.main.sea");
        taskSeaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("teldetoEnterprisep", "------sea--");
                // An "index" inside dataList removes that row and sets the host's result to OK. A
                // missing extra (-1) or an out-of-range value reloads page 1 instead, without
                // showing the spinner.
                int index = intent.getIntExtra("index", -1);
                if (index > -1 && index < dataList.size()) {
                    mAdapter.removeItem(index);
                    dataList.remove(index);
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                } else {
                    pageIndex = 1;
                    getTaskSea();
                }
            }
        };
        broadcastManager.registerReceiver(taskSeaReceiver, filter);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                if (position > -1 && dataList.size() > 0) {
                    CustomerModel model = dataList.get(position);
                    Bundle bundle = new Bundle();
                    // Passes the whole row as a Parcelable under "data" rather than only its id.
                    bundle.putParcelable("data", model);
                    ActivityFidManager.start(getActivity(), TaskDetailsActivity.class, bundle);
                } else {
                    MSToast.show(getActivity(), "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_call:
                        if (position > -1 && dataList.size() > 0) {
                            CustomerModel model = dataList.get(position);

                            TaskCallModel taskCallModel = new TaskCallModel();
                            taskCallModel.setPlanId(planKey);
                            taskCallModel.setActState(0);
                            Log.d("teldetoEnterprisep", "----------sea---ActState=" + model.getActState() + "----planKey=" + planKey);
                            // Data source 2 here. The entry is keyed by phone number and holds the
                            // plan, action state 0, the row position and the row.
                            taskCallModel.setDataSoure(2);
                            index = position;
                            taskCallModel.setIndex(index);
                            taskCallModel.setModel(model);
                            CacheManager.saveTaskCallModel(model.getCellPhone(), taskCallModel);

                            //调用拨号接口
                            CustomerModel copy = model.clone();
                            // Data type 1 is set on the clone, not on the row kept in dataList.
                            copy.setDataType(1);
                            CallUtils.call(getActivity(), model.getCellPhone(), true, null, copy);

                            // Reported to the server after the dial has already been started; the
                            // reply is not read.
                            getTaskSeaCall(model);
                        } else {
                            MSToast.show(getActivity(), "数据异常");
                        }
                        break;
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.TASK_SEA_CALL && Activity.RESULT_OK == resultCode) {
            // Removes the row at index, the position saved by the last call tap, from both the
            // adapter and the list.
            mAdapter.removeItem(index);
            dataList.remove(index);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 根据查询条件，组装参数查询列表
     */
    private void getTaskSea() {
        //拼接参数
        Map<String, String> params = new HashMap<>();
        params.put("dataType", "1");
        // App.loginUser must be set before any load.
        params.put("userKey", App.loginUser.getId());
        params.put("planKey", planKey);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));

        String url = "https://phone.example/cellPhone/mission/detail";

        IRequest.post(getActivity(), url, params).execute(new RequestListener() {

            private boolean succeeded;

            @Override
            public void onSuccess(Response<String> response) {
                sr_task_sea.setRefreshing(false);
                TaskResponse baseData = GsonUtils.object(response.get(), TaskResponse.class);
                // Only code "10000" counts as success; anything else leaves succeeded false and
                // the list unchanged.
                if (null != baseData && !TextUtils.isEmpty(baseData.getCode()) && baseData.getCode().equals("10000")) {
                    succeeded = true;
                    if (null != baseData.getData()) {
                        if (null != baseData.getData().getPageIndex()) {
                            // Paging values from the server overwrite the local ones when present,
                            // so pageCount is known after the first reply.
                            pageIndex = baseData.getData().getPageIndex();
                        }
                        if (null != baseData.getData().getPageSize()) {
                            pageSize = baseData.getData().getPageSize();
                        }
                        if (null != baseData.getData().getPageCount()) {
                            pageCount = baseData.getData().getPageCount();
                        }
                        if (baseData.getData().getPage() != null && baseData.getData().getPage().size() > 0) {
                            ll_null.setVisibility(View.GONE);
                        } else {
                            // Any empty reply page shows the empty view, including a later one.
                            ll_null.setVisibility(View.VISIBLE);
                        }
                        if (pageIndex == 1) {
                            dataList.clear();
                            // Page 1 replaces the adapter's rows, and dataList takes the list that
                            // resetData returns.
                            dataList = mAdapter.resetData(baseData.getData().getPage());
                        } else {
                            // Later pages are appended through setLoadMore even when empty.
                            dataList = mAdapter.setLoadMore(baseData.getData().getPage());
                        }
                    } else {
                        ll_null.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                sr_task_sea.setRefreshing(false);
                // After a failed later page, pageIndex steps back so a retry asks for it again.
                // For example, if page 2 fails, pageIndex returns to 1 and the next load-more
                // requests 2.
                if (!succeeded && pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }
        });
    }

    /**
     * 初始化拨号
     *
     * @param model
     */
    private void getTaskSeaCall(CustomerModel model) {

        //拼接参数
        Map<String, String> params = new HashMap<>();
        // Sends the plan, row id and data type 1 to initMissionCall. Both callbacks are empty, so
        // neither success nor failure changes the screen.
        params.put("planKey", planKey);
        params.put("planCustomerId", model.getId());
        params.put("dataType", String.valueOf(1));

        String url = "https://phone.example/cellPhone/missionCall/initMissionCall";

        IRequest.post(getActivity(), url, params).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same local manager, so broadcasts no longer reach the fragment
        // after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskSeaReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Sets the support Fragment's private child-manager field to null by reflection after
            // the view is torn down. A missing field or refused access is rethrown unchecked and
            // fails teardown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
