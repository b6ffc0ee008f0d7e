/*
 * Shows the records of one task plan, fetched with dataType 0, in a paged list with
 * pull-to-refresh. Tapping a row opens its details, and the phone icon starts a call. Paging is
 * per instance: refresh resets to page 1, load-more steps forward, and getTaskDietrbution replaces
 * or appends rows based on the page index the server returns. A phone-state listener records when
 * each call ends, and the phone icon refuses a new call within 8000 ms of that time. Rows leave
 * the list when a local broadcast names their index, or when onActivityResult sees RESULT_OK for
 * TASK_DISTRIBUTION_CALL. In both cases the host activity's result is set to RESULT_OK.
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
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import com.teldeto.enterprisep.module.adapter.task.TaskDistributionAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDistributionFragment extends BaseFragment {

    private SwipeRefreshLayout sr_task_distribution;
    private RecyclerView rv_task_distribution;
    private TaskDistributionAdapter mAdapter;
    private LinearLayout ll_null;
    private List<CustomerModel> dataList = new ArrayList<>();
    /**
     * Position of the row whose call was last started, and the row onActivityResult removes. It is
     * -1 until the first call.
     */
    private int index = -1;
    private String planKey;
    private String planSource;

    /**
     * Per-instance paging state. pageCount starts at 0, so before the first response a load-more
     * step yields a pageIndex of at least 2, which never matches pageCount + 1, and the request is
     * sent.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = 0;

    private BroadcastReceiver taskDistributionReceiver;
    private LocalBroadcastManager broadcastManager;


    /**
     * Minimum gap in milliseconds between the end of the last call and a new call from the phone
     * icon.
     */
    private final static int FAST_CLICK_DELAY_TIME = 8000;
    /**
     * Stays 0 until a call ends, so the first tap always passes the gap check.
     */
    private long lastCallEndTime = 0;
    /**
     * Set while a call is off hook, so that only the IDLE that ends a call records its time.
     */
    private boolean callActive = false;
    /**
     * Kept so that onDestroy can unregister the same listener that initData registered.
     */
    TelephonyManager manager ;

    @Override
    public int setContentView() {
        planKey = getArguments().getString("planKey");
        // Both values come from the arguments Bundle. planSource is sent with every list request,
        // and a value of "1" makes row clicks pass clue_flag.
        planSource = getArguments().getString("planSource");
        return R.layout.fragment_task_distribution;
    }

    @Override
    protected void findIDs(View view) {
        sr_task_distribution = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_distribution);
        rv_task_distribution = (RecyclerView) view.findViewById(R.id.rv_task_distribution);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
    }

    @Override
    public void initData() {
        initSwipRefresh();
        initRecyclerView();
        initTaskDistributionReceiver();

        manager= (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state updates feed lastCallEndTime. This listener is removed in onDestroy with
        // LISTEN_NONE.
        manager.listen(stateListener,PhoneStateListener.LISTEN_CALL_STATE);

    }

    private void initSwipRefresh() {
        sr_task_distribution.setColorSchemeResources(R.color.bg_blue);
        // Unlike pull-refresh, the first load does not reset pageIndex and relies on the field's
        // initial value of 1.
        sr_task_distribution.post(new Runnable() {
            @Override
            public void run() {
                sr_task_distribution.setRefreshing(true);
                getTaskDietrbution();
            }
        });
        sr_task_distribution.setOnRefreshListener(() -> {
            sr_task_distribution.setRefreshing(true);
            pageIndex = 1;
            getTaskDietrbution();
        });
    }

    private void initRecyclerView() {
        rv_task_distribution.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));//设置布局管理器
        rv_task_distribution.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_1dp_di))); // 添加分割线
        mAdapter = new TaskDistributionAdapter(rv_task_distribution);
        rv_task_distribution.setAdapter(mAdapter); // 设置Adapter
        // Load-more example: with pageCount 2 and pageIndex 2, the step makes pageIndex 3, which
        // equals pageCount + 1. The adapter shows no more data and nothing is requested.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            // 判断是否有更多数据，并给ADAPTER设置状态
            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
                return;
            }
            getTaskDietrbution();
        });
    }
    /**
     * 初始化任务分配的广播
     */
    private void initTaskDistributionReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldeto.main.distribution");
        taskDistributionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent with index 4 removes the row at position 4 from the adapter and from
                // dataList, then sets the host activity's result. An intent without the extra gets
                // -1 and reloads the list from page 1.
                int index = intent.getIntExtra("index", -1);
                Log.d("taskLog","------企业分配--" + index);
                if (index >-1) {
                    mAdapter.removeItem(index);
                    dataList.remove(index);
                    if(getActivity() != null)
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    pageIndex = 1;
                    getTaskDietrbution();
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through this app's
        // manager arrive. onDestroy unregisters it.
        broadcastManager.registerReceiver(taskDistributionReceiver, intentFilter);

    }
    PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // State changes are handled whether or not they carry a number.
                switch (state){
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callActive = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // 通话结束时记录时间
                    if (callActive) {
                        lastCallEndTime = System.currentTimeMillis();
                        callActive = false;
                    }
                    break;
            }
        }


    };

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                if (position > -1 && dataList.size() > 0) {
                    CustomerModel model = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", model);
                    // The clue_flag key gets a value only when planSource is "1"; otherwise it is
                    // stored as null.
                    bundle.putString("clue_flag","1".equals(planSource)?"clue_flag": null);
                    ActivityFidManager.start(getActivity(),TaskDetailsActivity.class,bundle);
                } else {
                    MSToast.show(getActivity(), "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_call:  // 拨打电话
                        if (position > -1 && dataList.size() > 0) {
                            // Gap example: a call that ended at time t blocks taps until t + 8000
                            // ms. A tap at t + 3000 gives 3000 < 8000 and only shows the toast,
                            // while a tap at t + 9000 goes on to dial.
                            if((System.currentTimeMillis() - lastCallEndTime) < FAST_CLICK_DELAY_TIME){
                                MSToast.show(getContext(),"请5s后拨打！");
                                return;
                            }
                            // Saved before dialing so that onActivityResult knows which row this
                            // call belongs to.
                            index = position;
                            CustomerModel model = dataList.get(position);
                            TaskCallModel taskCallModel = new TaskCallModel();
                            taskCallModel.setPlanId(planKey);
                            taskCallModel.setActState(model.getActState());
                            taskCallModel.setDataSoure(1);
                            taskCallModel.setIndex(index);
                            taskCallModel.setPlanSource(planSource);
                            taskCallModel.setModel(model);
                            // The call context is cached under the phone number before dialing.
                            // Unlike the customer list, it carries this row's act state, data
                            // source 1 and the plan source.
                            CacheManager.saveTaskCallModel(model.getCellPhone(),taskCallModel);
                            // setDataType(1) is applied to the clone and not to model. The id
                            // passed with it is the clue id when that is non-empty, and otherwise
                            // the record id.
                            CustomerModel clone = model.clone();
                            clone.setDataType(1);
                            CallUtils.call(getActivity(), model.getCellPhone(), true, "yes",
                                    !TextUtils.isEmpty(model.getClueId())?model.getClueId():model.getId(),clone);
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
        // Only TASK_DISTRIBUTION_CALL with RESULT_OK acts. It removes the row at the index saved
        // when the call was started, then marks the host activity's result OK.
        switch (requestCode) {
            case RequestCode.TASK_DISTRIBUTION_CALL:
                if (Activity.RESULT_OK == resultCode) {
                    mAdapter.removeItem(index);
                    dataList.remove(index);
                    if(getActivity() != null)
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取我的任务活动   dataType = 0
     */
    private void getTaskDietrbution() {
        Map<String, String> map = new HashMap<>();
        map.put("dataType", "0");
        map.put("userKey", App.loginUser.getId());
        map.put("planKey", planKey);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("planSource",planSource);
        IRequest.post(getActivity(), "https://app-server.example/cellPhone/mission/detail", map).execute(new RequestListener() {
            // Per-request flag, set only for a response whose code is "10000", and read by
            // onFinish.
            private boolean succeeded;

            @Override
            public void onSuccess(Response<String> response) {
                sr_task_distribution.setRefreshing(false);
                TaskResponse taskResponse = GsonUtils.object(response.get().toString(), TaskResponse.class);
                if(taskResponse !=null && !TextUtils.isEmpty(taskResponse.getCode())){
                    if(taskResponse.getCode().equals("10000")){
                        succeeded = true;
                        if(taskResponse.getData() !=null){
                            // Server paging values overwrite the local ones only when present. A
                            // missing pageCount keeps the old count, which starts at 0.
                            if(taskResponse.getData().getPageIndex() != null)
                                pageIndex = taskResponse.getData().getPageIndex();
                            if(taskResponse.getData().getPageSize() != null)
                                pageSize = taskResponse.getData().getPageSize();
                            if(taskResponse.getData().getPageCount() != null)
                                pageCount = taskResponse.getData().getPageCount();
                            if(taskResponse.getData().getPage() != null && taskResponse.getData().getPage().size() > 0){
                                ll_null.setVisibility(View.GONE);
                            }else {
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // Page 1 from the server replaces every row, and any other page is
                            // appended after the current rows.
                            if (pageIndex == 1) {
                                dataList.clear();
                                dataList = mAdapter.resetData(taskResponse.getData().getPage());
                            } else {
                                dataList = mAdapter.setLoadMore(taskResponse.getData().getPage());
                            }
                        }else {
                            // A null data object shows the empty view while the existing rows
                            // stay.
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                sr_task_distribution.setRefreshing(false);
                // Undoes a load-more step that did not load. For example, pageIndex 3 becomes 2,
                // so the next load-more asks for page 3 again. No requested page is recorded, so
                // whatever pageIndex holds is decremented when it is above 1.
                if (!succeeded && pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in initTaskDistributionReceiver, so later broadcasts no
        // longer reach this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(taskDistributionReceiver);
        // Stops call-state callbacks, which would otherwise keep writing lastCallEndTime after
        // destruction.
        manager.listen(stateListener,PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        try {
            // Sets the support Fragment's private mChildFragmentManager to null by reflection
            // after the view is destroyed. If the field is missing or cannot be written, the error
            // is rethrown as a RuntimeException.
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
