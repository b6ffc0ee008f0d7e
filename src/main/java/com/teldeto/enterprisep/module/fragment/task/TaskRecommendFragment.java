/*
 * Shows the paged list of suggested customers for one plan, given as the "planKey" argument, and
 * lets the user open a clue or dial a customer. Pages come from a POST to the mission detail
 * endpoint with dataType 3. The first page loads once the swipe layout's posted runnable runs;
 * later loads come from the adapter's load-more callback, a pull, or a local
 * "com.teldeto.main.recommend" broadcast. All of these share pageIndex, so a pull or broadcast
 * resets it to 1, and the triggers check each other's state before moving it. A dial records the
 * row in index and in the call cache, and an OK TASK_RECOMMEND_CALL result then removes that row.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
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
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.TaskResponse;
import com.teldeto.enterprisep.module.activity.task.ClueDetailsActivity;
import com.teldeto.enterprisep.module.adapter.task.TaskRecommendAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRecommendFragment extends BaseFragment {

    private SwipeRefreshLayout sr_task_recommend;
    private RecyclerView rv_task_recommend;
    /**
     * Holds the rows as returned by the adapter's resetData or setLoadMore; click positions index
     * into it, and each loaded page replaces the reference.
     */
    private List<CustomerModel> dataList = new ArrayList<>();
    private TaskRecommendAdapter mAdapter;
    private BroadcastReceiver taskRecommendReceiver;
    private LocalBroadcastManager broadcastManager;

    private LinearLayout ll_null;

    /**
     * 1-based page to request next. Load-more moves it forward, a pull or broadcast sets it back
     * to 1, and a failed later page steps it back by one.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Last page number used by the stop check in load-more. No reply in this class writes it, so
     * it stays 0 here, and an empty later page is what ends the list.
     */
    private int pageCount = 0;

    private String planKey;
    /**
     * Row position of the last call-button tap, read later by onActivityResult to remove that row.
     */
    private int index;

    @Override
    public int setContentView() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle. A
        // missing "planKey" leaves planKey null for every request.
        planKey = arguments.getString("planKey");
        return R.layout.fragment_task_recommend;
    }

    @Override
    protected void findIDs(View view) {
        sr_task_recommend = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_recommend);
        rv_task_recommend = (RecyclerView) view.findViewById(R.id.rv_task_recommend);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
    }

    @Override
    public void initData() {
        // initRecyclerView creates mAdapter, which the refresh listener and the posted first load
        // use. Both run only later on the UI thread, so this order still works.
        initSwipRefresh();
        initRecyclerView();
        initTaskRecommendReceiver();
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private void initSwipRefresh() {
        sr_task_recommend.setColorSchemeResources(R.color.bg_blue);
        // Posting runs the first load on a later UI-thread pass, after initData has finished, so
        // mAdapter already exists when the reply arrives.
        sr_task_recommend.post(() -> {
            sr_task_recommend.setRefreshing(true);
            getTaskRecommend();
        });
        sr_task_recommend.setOnRefreshListener(() -> {
            // A pull during load-more is dropped and the spinner hidden. Resetting pageIndex to 1
            // at that point would make the pending later page's reply replace the whole list.
            if (mAdapter.getLoadMoreStatus() == BaseLoadMoreAdapter.LoadMoreStatus.STATUS_LOADING) {
                sr_task_recommend.setRefreshing(false);
                return;
            }
            sr_task_recommend.setRefreshing(true);
            pageIndex = 1;
            getTaskRecommend();
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_task_recommend.setLayoutManager(linearLayoutManager);
        rv_task_recommend.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_5dp_di)));
        mAdapter = new TaskRecommendAdapter(rv_task_recommend);
        rv_task_recommend.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(() -> {
            // Skipped while a refresh runs. pageIndex is then 1, and moving it would make the
            // page-1 reply be taken as a later page.
            if (sr_task_recommend.isRefreshing()) {
                return;
            }
            pageIndex = pageIndex + 1;
            // Example: with pageCount 3 and page 3 shown, pageIndex becomes 4 = 3 + 1, so no
            // request is sent and the footer shows that there is no more.
            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
                return;
            }
            getTaskRecommend();
        });
    }

    private void initTaskRecommendReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldeto.main.recommend");
        taskRecommendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dropped during a load-more, like a pull, so the pending page's reply is not
                // taken as a first page.
                if (mAdapter.getLoadMoreStatus() == BaseLoadMoreAdapter.LoadMoreStatus.STATUS_LOADING) {
                    return;
                }
                // Shows the spinner, so load-more skips its work until this page-1 reload
                // finishes.
                sr_task_recommend.setRefreshing(true);
                pageIndex = 1;
                getTaskRecommend();
            }
        };
        // Registered with the local manager; onDestroy unregisters the same receiver.
        broadcastManager.registerReceiver(taskRecommendReceiver, filter);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // Rejects the -1 position and an empty list before opening the clue details by the
                // row's id.
                if (position > -1 && dataList.size() > 0) {
                    CustomerModel model = dataList.get(position);

                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putString("clueId", model.getId());
                    ActivityFidManager.start(getActivity(), ClueDetailsActivity.class, bundle);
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

                            // Stored before dialing so that a later TASK_RECOMMEND_CALL result
                            // knows which row to remove.
                            index = position;

                            TaskCallModel taskCallModel = new TaskCallModel();
                            taskCallModel.setPlanId(planKey);
                            taskCallModel.setActState(0);
                            taskCallModel.setDataSoure(3);
                            taskCallModel.setIndex(index);
                            taskCallModel.setModel(model);
                            // Keyed by the phone number, the cached entry carries the plan, action
                            // state 0, data source 3, the row position and the row itself.
                            CacheManager.saveTaskCallModel(model.getCellPhone(), taskCallModel);

                            //调用拨号接口
                            CustomerModel copy = model.clone();
                            // Data type 0 is set on the clone, not on the row kept in dataList.
                            copy.setDataType(0);
                            CallUtils.call(getActivity(), model.getCellPhone(), true, null, copy);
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
        if (requestCode == RequestCode.TASK_RECOMMEND_CALL && Activity.RESULT_OK == resultCode) {
            // Removes the dialed row from both the adapter and dataList, then sets the host
            // activity's result to OK.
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
     * 根据查询条件，组装参数查询建议列表
     */
    private void getTaskRecommend() {

        //拼接参数
        Map<String, String> params = new HashMap<>();
        params.put("dataType", "3");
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
                // Hidden here as well as in onFinish, so the spinner stops as soon as a reply
                // arrives.
                sr_task_recommend.setRefreshing(false);
                TaskResponse baseData = GsonUtils.object(response.get(), TaskResponse.class);
                // Only code "10000" counts as success. A null parse or any other code leaves
                // succeeded false and the list unchanged.
                if (null != baseData && !TextUtils.isEmpty(baseData.getCode()) && baseData.getCode().equals("10000")) {
                    succeeded = true;
                    if (null != baseData.getData()) {
                        if (baseData.getData().getPage() != null && baseData.getData().getPage().size() > 0) {
                            ll_null.setVisibility(View.GONE);
                        } else {
                            // The empty view is raised only for page 1; an empty later page keeps
                            // the rows already shown.
                            if (pageIndex == 1) {
                                ll_null.setVisibility(View.VISIBLE);
                            }
                        }
                        if (pageIndex == 1) {
                            dataList.clear();
                            // Page 1 replaces the adapter's rows, and dataList takes the list that
                            // resetData returns.
                            dataList = mAdapter.resetData(baseData.getData().getPage());
                        } else {
                            if (baseData.getData().getPage() == null || baseData.getData().getPage().size() == 0) {
                                // An empty later page ends paging instead of appending anything.
                                mAdapter.setLoadNoMore();
                            } else {
                                dataList = mAdapter.setLoadMore(baseData.getData().getPage());
                            }
                        }
                    } else {
                        if (pageIndex == 1) {
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                sr_task_recommend.setRefreshing(false);
                // Steps pageIndex back after a later page fails, so the next load-more asks for
                // the same page. For example, if page 3 fails, pageIndex returns to 2 and the next
                // load-more requests 3 again.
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
    private void getTaskRecommendfinal(CustomerModel model) {

        //拼接参数
        Map<String, String> params = new HashMap<>();
        // Asks initMissionCall to open a call for this row with data type 3. Only on code "10000"
        // does it cache the call and dial; otherwise it shows the server's message when there is
        // one.
        params.put("planKey", planKey);
        params.put("planCustomerId", model.getId());
        params.put("dataType", String.valueOf(3));

        String url = "https://phone.example/cellPhone/missionCall/initMissionCall";

        IRequest.post(getActivity(), url, params).execute(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseData = GsonUtils.object(response.get(), BaseResponse.class);
                if (null != baseData) {
                    if (!TextUtils.isEmpty(baseData.getCode()) && baseData.getCode().equals("10000")) {
                        //存入数据库
                        TaskCallModel taskCallModel = new TaskCallModel();
                        taskCallModel.setPlanId(planKey);
                        taskCallModel.setActState(0);
                        taskCallModel.setDataSoure(3);
                        // Records index as last set by a call-button tap.
                        taskCallModel.setIndex(index);
                        taskCallModel.setModel(model);
                        CacheManager.saveTaskCallModel(model.getCellPhone(), taskCallModel);

                        //调用拨号接口
                        CustomerModel copy = model.clone();
                        copy.setDataType(0);
                        CallUtils.call(getActivity(), model.getCellPhone(), true, null, copy);
                    } else {
                        if (!TextUtils.isEmpty(baseData.getMessage())) {
                            MSToast.show(getActivity(), baseData.getMessage());
                        }
                    }
                }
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
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskRecommendReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Sets the support Fragment's private child-manager field to null by reflection once
            // the view is torn down. If the field is missing or access is refused, the checked
            // exception is rethrown unchecked and teardown fails.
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
