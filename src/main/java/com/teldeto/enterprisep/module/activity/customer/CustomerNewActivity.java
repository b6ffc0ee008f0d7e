/*
 * Shows the customers that the follow-plan endpoint returns for the logged-in user in a
 * pull-to-refresh list, sorted with CustomerTimeComparator and drawn with sticky headers and
 * dividers. A load starts when the refresh view runs its posted task, and again on every pull.
 * Each successful reply with code "10000" replaces the rows through the adapter, and dataList
 * keeps the list the adapter returns, so click positions index into it. Tapping a row opens the
 * contact detail page for its phone number and remembers the row. If that page returns a customer
 * the cache no longer holds, the row is removed locally and a broadcast goes out. setListener uses
 * the adapter built in initData, so it must run after initData.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.UtilsCustomer;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.comparator.CustomerTimeComparator;
import com.teldeto.enterprisep.model.response.CustomerResponse;
import com.teldeto.enterprisep.module.adapter.customer.CustomerNewAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  近七天新增的客户
 */
public class CustomerNewActivity extends BaseActivity {

    private Toolbar mToolBar;
    private SwipeRefreshLayout sr_customer_new;
    private RecyclerView rv_customer_new;
    private LinearLayout ll_null;
    /**
     * Created in initRecyclerView. Its resetData result becomes dataList, and its removeItem calls
     * are kept in step with removals from dataList.
     */
    private CustomerNewAdapter mAdapter;  // 适配器实例

    private Handler refreshHandler = new Handler();

    /**
     * Replaced on each successful load by the list resetData returns. Row click handlers read it
     * by adapter position, so it must stay in the same order as the adapter's rows.
     */
    private List<CustomerModel> dataList = new ArrayList<CustomerModel>(); // CustomerModel数据
    /**
     * -1 means no row has been opened yet, and onActivityResult removes nothing in that case.
     */
    private int deletePosition = -1;  // 点击进入详情界面的行位置

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_new);  // 创建内容视图
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_customer_new = (SwipeRefreshLayout)findViewById(R.id.sr_customer_new);
        rv_customer_new = (RecyclerView)findViewById(R.id.rv_customer_new);
        ll_null = (LinearLayout)findViewById(R.id.ll_null);
    }

    @Override
    protected void initData() {
        initToolBar();  // 初始化标题栏
        initSwipRefresh();  // 下拉刷新
        initRecyclerView();  // 初始化adapter
        ContactsService.startSelf(this);  // 开启通讯录服务
    }

    private void initToolBar() {
        mToolBar.setTitle("");  // 设置标题栏
        TextView tvTitle = (TextView) mToolBar.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_customer_7daynew));
        setSupportActionBar(mToolBar);  // 设置为activity的标题栏
        getSupportActionBar().setHomeButtonEnabled(true);  // 设置返回按钮可点击
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // 添加返回按钮，默认为返回箭头
    }

    private void initSwipRefresh() {
        sr_customer_new.setColorSchemeResources(R.color.bg_blue);  // 设置刷新时旋转图标颜色
        // Posting defers the first load until the refresh view processes its queue, so the spinner
        // is turned on and the request is sent after setup finishes rather than during initData.
        sr_customer_new.post(() -> {  // 发送一个Runnable用来加载数据
            sr_customer_new.setRefreshing(true);  // 显示刷新状态
            getNewCustomer();  // 获取新增客户
        });
        sr_customer_new.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  // 为刷新功能设置监听事件
            @Override
            public void onRefresh() {
                sr_customer_new.setRefreshing(true);  // 显示刷新状态
                getNewCustomer();  // 再次调用获取客户信息的方法
            }
        });
    }

    // 初始化adapter
    private void initRecyclerView() {
        rv_customer_new.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_customer_new.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        rv_customer_new.setHasFixedSize(true);
        rv_customer_new.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CustomerNewAdapter(this, rv_customer_new);
        // The sticky header decoration takes the same adapter, so it is built after mAdapter
        // exists and added before setAdapter.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_customer_new.addItemDecoration(headersDecoration);
        rv_customer_new.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {  // RecyclerView的行单击监听实现
                // The position must be a real row (not -1) and the list must be non-empty.
                // Otherwise a "data error" toast is shown and nothing opens.
                if (position > -1  && dataList.size() > 0) {
                    // Saved before the detail page opens so onActivityResult knows which row to
                    // drop; for example, tapping the third row stores 2.
                    deletePosition = position;
                    CustomerModel customerModel = dataList.get(position);  // 获取当前position对应的数据
                    Bundle bundle = new Bundle();
                    bundle.putString("number", customerModel.getCellPhone());  // 将cellPhone字段的信息打入bundle中
                    // CUSTOMER_DETAILS is the request code that onActivityResult checks before
                    // acting on the result.
                    ActivityFidManager.start(CustomerNewActivity.this, PContactsDetailsActivity.class, bundle, RequestCode.CUSTOMER_DETAILS);
                } else {
                    MSToast.show(CustomerNewActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {  // RecyclerView的行里面拥有一个按钮或某个子控件单击事件监听实现
                Bundle bundle = new Bundle();
                // Only the message and phone icons are handled; taps on other child views fall
                // through the switch and do nothing.
                switch (view.getId()){
                    case R.id.iv_message:
                        {
                            CustomerModel customerModel = dataList.get(position);  // 获取当前position对应的数据
                            SMSUtils.send(CustomerNewActivity.this, customerModel.getCellPhone());  // 发送短信
                            break;
                        }
                    case R.id.iv_phone:
                        {
                            // Same guard as the row click; if the check fails, the toast is shown
                            // instead of dialling.
                            if (position > -1 && dataList.size() > 0) {
                                CustomerModel customerModel = dataList.get(position);
                                CallUtils.call(CustomerNewActivity.this, customerModel.getCellPhone());
                            } else {
                                MSToast.show(CustomerNewActivity.this, "数据异常");
                            }
                            break;
                        }
                }
            }
        });
    }

    // 标题栏menu返回监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the page, and the item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();  // 关闭当前activity
        }
        return super.onOptionsItemSelected(item);
    }

    // 获取新增客户信息
    private void getNewCustomer() {
        Map<String, String> map = new HashMap<>();
        // App.loginUser must already hold the logged-in user, because its id is read here on every
        // load.
        map.put("userId", App.loginUser.getId());
        IRequest.post(this, "https://app.example/cellPhone/customer/getFollowPlanCustomer", map).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the spinner as soon as a reply arrives; onFinish stops it again.
                sr_customer_new.setRefreshing(false);
                // 解析服务器返回的json数据，转换为CustomerResponse类型的bean对象
                CustomerResponse customerResponse = GsonUtils.object(response.get(), CustomerResponse.class);
                // Only a non-null reply with code "10000" changes the list. Any other code leaves
                // the current rows and the empty view untouched, with no message.
                if (customerResponse != null && !TextUtils.isEmpty(customerResponse.getCode()) && customerResponse.getCode().equals("10000")) {
                    // 当服务器返回了数据，显示在RecyclerView中
                    if (customerResponse.getData() != null && customerResponse.getData().size() > 0) {
                        ll_null.setVisibility(View.GONE);
                        dataList.clear();  // 清空之前的DataList
                        List<CustomerModel> comparatordata = new ArrayList<CustomerModel>();
                        comparatordata.addAll(customerResponse.getData());  // 为comparatordata服务器返回的所有数据
                        // The property is process-wide and is set before each sort so that the JDK
                        // sort uses legacy merge sort wherever it honours this setting.
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");  // 排序时使用传统的归并排序
                        // Sorts a copy of the reply data, so the order of the response object's
                        // own list is left as it was.
                        Collections.sort(comparatordata, new CustomerTimeComparator());  // 按照时间排序
                        // resetData's return value becomes dataList, which keeps click positions
                        // aligned with what the adapter now shows.
                        dataList = mAdapter.resetData(comparatordata);
                    } else {
                        // A "10000" reply with null or empty data clears the adapter and shows the
                        // empty layout.
                        dataList = mAdapter.resetData(new ArrayList<CustomerModel>());  // 清空之前的数据
                        ll_null.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Stopping the spinner in the finish callback as well means paths that never reach
                // onSuccess also end the refresh state.
                sr_customer_new.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    // ActivityForResult返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results from the detail page that was started with CUSTOMER_DETAILS and
        // finished with RESULT_OK.
        if (requestCode == RequestCode.CUSTOMER_DETAILS  // 请求码
                && resultCode == Activity.RESULT_OK) {  // 结果码
            if (data == null) {
                // With no result data the whole list is reloaded from the server; the spinner is
                // not switched on for this reload.
                getNewCustomer();  // data 为 null 时刷新页面
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    CustomerSynchroModel customerSynchroModel = extras.getParcelable("data");
                    // A row is removed only when the returned model has a non-empty phone number
                    // and the cache lookup for that number returns null.
                    if (customerSynchroModel != null && !TextUtils.isEmpty(customerSynchroModel.getCellPhone())
                            && UtilsCustomer.getCustomerInfoFromCache(customerSynchroModel.getCellPhone()) == null) {
                        if (deletePosition != -1) {
                            // dataList and the adapter are trimmed at the same index so later
                            // clicks still map to the right model. deletePosition keeps its value
                            // afterwards.
                            dataList.remove(deletePosition);  // 移除数据
                            mAdapter.removeItem(deletePosition);  // 刷新页面
                            // Other screens are notified only after the local removal.
                            SendBroadcast.sendAll(CustomerNewActivity.this);  // 发送广播通知其他界面
                        }
                    }
                }
            }
        }
    }
}
