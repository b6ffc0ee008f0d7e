/*
 * Shows the customers of one task plan in a paged list with pull-to-refresh, and lets the user
 * open a customer's details or phone them. The plan key comes from the fragment arguments and the
 * views are bound first. initData then starts the first load from page 1. Pull-refresh and the
 * adapter's load-more callback both go through getTaskCustomer, which posts dataType 2. It either
 * replaces or appends rows, depending on the page index the server returns. The paging counters
 * are static, so every instance of this fragment shares them, and each request's onFinish undoes a
 * page step that did not load.
 */
package com.teldeto.enterprisep.module.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.TaskCallModel;
import com.teldeto.enterprisep.model.response.TaskResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivity;
import com.teldeto.enterprisep.module.adapter.task.TaskCustomerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCustomerFragment extends BaseFragment
{

    /**
     * Static paging state with one copy for the whole class. pageIndex is the page being asked
     * for, and the server's value overwrites it on each accepted response.
     */
    static int pageIndex = 1;
    static int pageSize = 20;
    /**
     * Starts at 1, so before any response a load-more that moves pageIndex from 1 to 2 already
     * equals pageCount + 1 and is treated as the end.
     */
    static int pageCount = 1;
    private String planKey;

    private SwipeRefreshLayout sr_task_customer;
    private RecyclerView rv_task_customer;
    private LinearLayout ll_null;
    private TaskCustomerAdapter mAdapter;
    /**
     * Rows that the click handlers index into. It is replaced by the list the adapter returns from
     * resetData or setLoadMore, so it follows the adapter's contents.
     */
    private List<CustomerModel> dataList = new ArrayList<>();
    @Override
    public int setContentView()
    {
        // The fragment must be created with an arguments Bundle. Without one, getArguments()
        // returns null and this line throws.
        planKey = getArguments().getString("planKey");
        return R.layout.fragment_task_customer;
    }
    @Override
    protected void findIDs(View view)
    {
        sr_task_customer = (SwipeRefreshLayout) view.findViewById(R.id.sr_task_customer);
        rv_task_customer = (RecyclerView) view.findViewById(R.id.rv_task_customer);
        ll_null = (LinearLayout)view.findViewById(R.id.ll_null);
    }
    @Override
    public void initData()
    {
        initSwipRefresh();
        initRecyclerView();
    }
    private void initSwipRefresh()
    {
        sr_task_customer.setColorSchemeResources(R.color.bg_blue);
        // Posted so the spinner is set after the layout has run, and the first page loads from
        // page 1.
        sr_task_customer.post(() -> {
            sr_task_customer.setRefreshing(true); //显示加载
            pageIndex = 1;
            getTaskCustomer();
        });
        // Pull-to-refresh restarts at page 1, so when the server echoes page 1 the response takes
        // the resetData branch and the old rows are dropped.
        sr_task_customer.setOnRefreshListener(() -> {
            sr_task_customer.setRefreshing(true);
                    pageIndex = 1;
                    getTaskCustomer();

        });
    }
    private void initRecyclerView()
    {
        rv_task_customer.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));//设置布局管理器
        rv_task_customer.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_5dp_di))); // 添加分割线
        rv_task_customer.setHasFixedSize(true);
        rv_task_customer.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TaskCustomerAdapter(rv_task_customer);
        rv_task_customer.setAdapter(mAdapter); // 设置Adapter
        // Load-more example: with pageCount 3 and pageIndex 3, the step makes pageIndex 4, which
        // equals pageCount + 1. The adapter is told there is nothing more and no request goes out.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            // 判断是否有更多数据，并给ADAPTER设置状态
            if (pageIndex == pageCount + 1) {
                mAdapter.setLoadNoMore();
                return;
            }
            getTaskCustomer();
        });
    }
    @Override
    protected void setListener()
    {
        mAdapter.setListener(new RecyclerViewListener()
        {
            @Override
            public void OnItemClickListener(View view, int position)
            {
                // Checks only that the position is not negative and the list is not empty. The
                // chosen model goes to the details screen as a Parcelable with type 5.
                if (position > -1 && dataList.size() > 0)
                {
                    CustomerModel model = dataList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",5);
                    bundle.putParcelable("data",model);
                    ActivityFidManager.start(getActivity(),TaskDetailsActivity.class,bundle);
                }else {
                    MSToast.show(getActivity(), "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.iv_call:  // 拨打电话

                        // The call context is cached under the phone number before the broadcast
                        // and the dial, so it is already stored when the call starts. It holds the
                        // plan key, the row index, the model, a fixed act state of 0 and data
                        // source 4.
                        if(position > -1 && dataList.size() >0) {
                            CustomerModel model = dataList.get(position);
                            TaskCallModel taskCallModel = new TaskCallModel();
                            taskCallModel.setPlanId(planKey);
                            taskCallModel.setActState(0);
                            taskCallModel.setDataSoure(4);
                            taskCallModel.setIndex(position);
                            taskCallModel.setModel(model);
                            CacheManager.saveTaskCallModel(model.getCellPhone(),taskCallModel);
                            SendBroadcast.sendPhoneupCanPop(getActivity());
                            CallUtils.call(getActivity(), model.getCellPhone());
                        }else {
                            MSToast.show(getActivity(), "数据异常");
                        }
                        break;


                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position)
            {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View view)
    {

    }

    /**
     *  获取任务流程客户   dataType = 2
     */
    private void getTaskCustomer()
    {
        Map<String,String> map = new HashMap<>();
        map.put("dataType","2");
        map.put("userKey", App.loginUser.getId());
        map.put("planKey",planKey);
        // Captures the page this request asks for. onFinish uses it to tell whether pageIndex
        // still refers to this page or has been moved by a later refresh or load-more.
        final int requestedPage = pageIndex;
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("pageSize",String.valueOf(pageSize));
        IRequest.post(getActivity(), "https://app-server.example/cellPhone/mission/detail", map).execute(new RequestListener() {
            // Per-request flag, set only when a response with code "10000" arrives, and read by
            // onFinish to decide on the rollback.
            private boolean loaded;
            @Override
            public void onSuccess(Response<String> response) {
                sr_task_customer.setRefreshing(false);
                TaskResponse taskResponse = GsonUtils.object(response.get().toString(), TaskResponse.class);
                if(taskResponse !=null && !TextUtils.isEmpty(taskResponse.getCode())){
                    // Only a code equal to "10000" updates paging and rows. Any other code, or a
                    // body that does not parse, leaves the list as it was and loaded false.
                    if(taskResponse.getCode().equals("10000")){
                        loaded = true;
                        if(taskResponse.getData() !=null){
                            // Server paging values overwrite the local ones only when present, so
                            // a response without pageCount keeps the previous count.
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
                            // The branch depends on the server's page index. Page 1 replaces all
                            // rows and any later page appends. For example, a page-2 response with
                            // 20 rows adds them after the first 20.
                            if (pageIndex == 1) {
                                dataList.clear();
                                dataList = mAdapter.resetData(taskResponse.getData().getPage());
                            } else {
                                dataList = mAdapter.setLoadMore(taskResponse.getData().getPage());
                            }
                        }else {
                            // A null data object shows the empty view but leaves the rows already
                            // in the adapter.
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                sr_task_customer.setRefreshing(false);
                // Undoes a load-more step that did not load. For example, a failed request for
                // page 3 turns pageIndex 3 into 2, so the next load-more asks for page 3 again.
                // Page 1 is never decremented, and nothing changes if pageIndex has moved off the
                // requested page.
                if (!loaded && pageIndex > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
            }
        });
    }
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Sets the support Fragment's private mChildFragmentManager field to null by reflection
        // once the view is destroyed. If the field is missing or cannot be written, the error is
        // rethrown as a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);

            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {

            throw new RuntimeException(e);

        } catch (IllegalAccessException e) {

            throw new RuntimeException(e);

        }

    }
}
