/*
 * Searches the cached customers through UtilsCustomer.searchCustomer and shows the matches in a
 * sticky-header list. A search runs once at setup when the launching intent carries a non-blank
 * "condition" extra. It runs again whenever the search icon is tapped with non-empty text.
 * bindData fills each match's pinyin nameSort, sorts with CustomerComparator and passes the list
 * to the adapter, keeping the returned list as dataList. Row taps open the contact detail page and
 * record the row; if the customer that comes back is missing from the cache, that row is removed.
 * A press outside the focused search box hides the soft keyboard, and getScreenCustomer holds a
 * server-side keyword search with the same pinyin sort.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.tools.CharacterParser;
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
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.model.response.CustomerResponse;
import com.teldeto.enterprisep.module.adapter.customer.CustomerScreenResultAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索客户页面
 */
public class CustomerSearchActivity extends BaseActivity {

    private TextView tv_cancel;  // 取消
    private EditText et_search_customer;  // 搜索编辑框
    private ImageView iv_search;  // 搜索按钮
    private RecyclerView rv_search_customer;
    private LinearLayout ll_null;

    /**
     * Built in initRecyclerView, which initData calls, so setListener can attach row listeners to
     * it.
     */
    private CustomerScreenResultAdapter mAdapter; // 适配器实例
    /**
     * Replaced on every bindData by the list resetData returns. Click handlers index into it by
     * adapter position.
     */
    private List<CustomerModel> dataList = new ArrayList<CustomerModel>(); // CustomerModel数据
    private Handler searchHander = new Handler();

    /**
     * Stays -1 until a row is tapped, and onActivityResult removes nothing while it is -1.
     */
    private int deletePosition = -1;  // 点击进入详情界面的行位置

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_search);  // 创建内容视图
    }

    @Override
    protected void findIDs() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);  // 取消按钮
        et_search_customer = (EditText) findViewById(R.id.et_search_customer);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        rv_search_customer = (RecyclerView) findViewById(R.id.rv_search_customer);
        ll_null = (LinearLayout) findViewById(R.id.ll_null); // 空白页面
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_search_customer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_customer.setHasFixedSize(true);
        rv_search_customer.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CustomerScreenResultAdapter(this, rv_search_customer);
        // The sticky header decoration uses the same adapter and is added before the divider
        // decoration.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_search_customer.addItemDecoration(headersDecoration);
        rv_search_customer.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        rv_search_customer.setAdapter(mAdapter);
    }

    // 设置点击监听，并按传入的条件搜索
    @Override
    protected void setListener() {
        // Both views route to this activity's onClick, which tells them apart by view id.
        iv_search.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        mAdapter.setListener(new RecyclerViewListener() {
            // position为点击行的索引,从 0 开始
            @Override
            public void OnItemClickListener(View view, int position) {
                // Guards against -1, a null list and an empty list. If the check fails, a "data
                // error" toast is shown and nothing opens.
                if (position > -1 && dataList != null && dataList.size() > 0) {
                    Bundle bundle = new Bundle();
                    CustomerModel customerModel = dataList.get(position);  // 获取点击当前行数据
                    String cellPhone = customerModel.getCellPhone();  // 获取当前行点击人的手机号
                    bundle.putString("number", cellPhone);
                    // Stored before the detail page opens so the result handler can remove this
                    // exact row.
                    deletePosition = position;
                    ActivityFidManager.start(CustomerSearchActivity.this, PContactsDetailsActivity.class, bundle, RequestCode.CUSTOMER_DETAILS);
                } else {
                    MSToast.show(CustomerSearchActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemLongClickListener(View view, int position) {
            }

            // RecyclerView的行里面拥有一个按钮点击事件监听实现
            @Override
            public void OnItemChildClickListener(View view, int position) {
                // Only the message and phone icons are handled; other child ids do nothing.
                switch (view.getId()){
                    case R.id.iv_message:
                    {
                        // When this check fails the message icon silently does nothing, whereas
                        // the phone icon below shows a toast.
                        if (position > -1 && dataList.size() > 0) {
                            CustomerModel customerModel = dataList.get(position);  // 获取当前position对应的数据
                            SMSUtils.send(App.mContext, customerModel.getCellPhone());  // 调用SMSUtils.send()发送短信
                        }
                        break;
                    }
                case R.id.iv_phone:
                    {
                        if (position > -1 && dataList.size() > 0) {
                            CustomerModel customerModel = dataList.get(position);
                            CallUtils.call(CustomerSearchActivity.this, customerModel.getCellPhone());
                        } else {
                            MSToast.show(CustomerSearchActivity.this, "数据异常");
                        }
                        break;
                    }
                }
            }
        });
        // The launch condition pre-fills the search box and searches at once. A null, empty or
        // whitespace-only condition leaves the page blank.
        Intent intent = getIntent();  // 根据intent传递过来的condition来进行数据显示
        if (intent != null) {
            String condition = intent.getStringExtra("condition");
            if (condition != null && !TextUtils.isEmpty(condition.trim())) {
                et_search_customer.setText(condition);
                // The condition is searched untrimmed, so surrounding spaces are part of the
                // query.
                List<CustomerModel> customerModels = UtilsCustomer.searchCustomer(condition);  // UtilsCustomer:自定义的工具类，获取customer
                if (customerModels != null && customerModels.size() > 0) {
                    bindData(customerModels);
                } else {
                    // When nothing matches, any rows already shown stay in place and only a toast
                    // appears.
                    MSToast.show(CustomerSearchActivity.this, "没有符合条件的客户");
                }
            }
        }
    }

    // 点击其他地方后收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so moves and lifts never close the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 如果当前点击动作是按下
            View v = getCurrentFocus();  // 得到当前被聚焦的控件
            if (isShouldHideKeyboard(v, event)) {  // 判断软键盘是否需要隐藏
                hideKeyboard(v.getWindowToken());  // 调用点击其他地方隐藏键盘功能
            }
        }
        return super.dispatchTouchEvent(event);  // 默认处理
    }

    /**
     * 判断软键盘是否需要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // Returns true only when an EditText has focus and the press lands outside its rectangle
        // in the window.
        if (v != null && (v instanceof EditText)) {  // 只有焦点在EditText上时才需要判断
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds come from the window location and size. For example, a box at (40, 100)
            // sized 600 by 80 gives right 640 and bottom 180, so a press at (300, 150) keeps the
            // keyboard and a press at (300, 200) hides it.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The strict comparisons treat a press exactly on an edge as outside the box.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {  // 点击的仍然是当前的EditText则保持焦点，不隐藏软键盘
                return false;
            } else {
                return true;
            }
        }
        // When no view has focus, or the focus is on a view that is not an EditText, the keyboard
        // is left as it is.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // getWindowToken returns null for a view that is not attached to a window, and the hide
        // call is skipped then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 监听事件的相应方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:  // 取消点击事件
                finish();  // 关闭当前页面
                break;
            case R.id.iv_search:    // 搜索点击事件
                // Only empty text is rejected here. Unlike the launch path, whitespace-only input
                // is passed on to the search.
                if (TextUtils.isEmpty(et_search_customer.getText())) {
                    MSToast.show(CustomerSearchActivity.this, "请输入搜索内容");
                    return;
                }   // 调用UtilsCustomer的searchCustomer()方法，并把et_search_customer输入的数据传递进去
                List<CustomerModel> customerModels = UtilsCustomer.searchCustomer(et_search_customer.getText().toString());
                // Logs the match count, which is 0 when the search returned null.
                Log.d("teldetoEnterprisep", "-----" + (customerModels != null ? customerModels.size() : 0));
                if (customerModels != null && customerModels.size() > 0) {
                    bindData(customerModels);
                } else {
                    MSToast.show(CustomerSearchActivity.this, "没有符合条件的客户");
                }
                break;
        }
    }

    // 获取客户数据
    private void getScreenCustomer() {
        hideIM();
        Map<String, String> map = new HashMap<>();
        map.put("userId", App.loginUser.getId());
        // The keyword is sent as typed, together with the logged-in user's id, so App.loginUser
        // must be set.
        map.put("keyword", et_search_customer.getText().toString());
        IRequest.get(this, "https://app.example/cellPhone/customer/listCustomer", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                CharacterParser characterParser = new CharacterParser();
                CustomerResponse customerResponse = GsonUtils.object(response.get(), CustomerResponse.class);
                // A null parse result ends the handler with no message. A code other than "10000"
                // shows the server message only when that message is non-empty.
                if (customerResponse != null) {
                    if (!TextUtils.isEmpty(customerResponse.getCode()) && customerResponse.getCode().equals("10000")) {
                        if (customerResponse.getData() != null && customerResponse.getData().size() > 0) {
                            List<CustomerModel> comparatordata = new ArrayList<CustomerModel>();
                            // Uses the same pinyin fill and CustomerComparator sort as bindData,
                            // but does not toggle the empty layout.
                            for (int i = 0; i < customerResponse.getData().size(); i++) {  // 循环对获取数据进行汉字到拼音转换
                                customerResponse.getData().get(i).setNameSort(characterParser.pinyin(customerResponse.getData().get(i).getCustomerName()));
                                comparatordata.add(customerResponse.getData().get(i));
                            }   // 按照汉字转拼音排序的顺序显示
                            Collections.sort(comparatordata, new CustomerComparator());
                            dataList = mAdapter.resetData(comparatordata); // 重新绑定List进行分类
                        } else {
                            MSToast.show(CustomerSearchActivity.this, "没有符合条件的客户");
                        }
                    } else if (!TextUtils.isEmpty(customerResponse.getMessage())) {
                        MSToast.show(CustomerSearchActivity.this, customerResponse.getMessage());
                    }
                }
            }
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    //绑定数据的方法
    private void bindData(List<CustomerModel> data){  // 设置显示界面
        // Both callers pass a non-empty list, so the empty layout is hidden on both of these
        // paths.
        if (data != null) {
            ll_null.setVisibility(View.GONE);
        } else {
            ll_null.setVisibility(View.VISIBLE);
        }
        List<CustomerModel> comparatordata = new ArrayList<CustomerModel>();
        CharacterParser characterParser = new CharacterParser();
        // 循环对获取数据进行汉字到拼音转换
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setNameSort(characterParser.pinyin(data.get(i).getCustomerName()));
            comparatordata.add(data.get(i));
        }
        // 按照汉字转拼音排序的顺序显示
        Collections.sort(comparatordata,new CustomerComparator());
        // The adapter's returned list becomes dataList, which keeps tap positions aligned with the
        // rows shown.
        dataList = mAdapter.resetData(comparatordata);  // 重新绑定List进行分类
    }

    // 详情界面返回后，若该客户已不在缓存中则移除对应的行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK from the CUSTOMER_DETAILS request with non-null data; a result
        // without data changes nothing here.
        if (requestCode == RequestCode.CUSTOMER_DETAILS  // 请求码
                && resultCode == Activity.RESULT_OK  // 结果码
                && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                CustomerSynchroModel customerSynchroModel = extras.getParcelable("data");
                // A row is removed only when the returned phone number is non-empty and the cache
                // no longer holds a customer for it.
                if (customerSynchroModel != null && !TextUtils.isEmpty(customerSynchroModel.getCellPhone())
                        && UtilsCustomer.getCustomerInfoFromCache(customerSynchroModel.getCellPhone()) == null) {
                    if (deletePosition != -1) {
                        // The list and the adapter are trimmed at the same index to stay aligned.
                        // deletePosition keeps its value afterwards.
                        dataList.remove(deletePosition);
                        mAdapter.removeItem(deletePosition);  // 移除点击的子item
                        // Other screens are notified only after the row has been removed here.
                        SendBroadcast.sendAll(CustomerSearchActivity.this);
                    }
                }
            }
        }
    }

}
