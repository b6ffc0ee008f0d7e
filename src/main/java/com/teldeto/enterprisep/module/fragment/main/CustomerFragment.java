/*
 * Shows the customer tab: customer rows are read from the local DAO session and shown in a sorted,
 * sticky-header list, with copies of level-1 customers pinned in a follow section at the top.
 * getDataBase reads the table on the calling thread and sends a message to getDataBaseHander, the
 * handler loadCustomerData creates, which rebuilds showList, the same list the adapter holds.
 * Reloads are triggered by a local broadcast, an EventBus event, activity results and the initial
 * post in initSwipRefresh; pull-to-refresh starts ContactsService and refreshes the header count.
 * getCustomerBespoke fetches a booking count from a remote endpoint and hands it to the adapter
 * header.
 */
package com.teldeto.enterprisep.module.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.refactCode.AppContactsUtils;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SMSUtils;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.LinearLayoutManagerWrapper;
import com.teldeto.enterprisep.common.widget.SideBar;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.event.RefreshContactDbEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;
import com.teldeto.enterprisep.model.response.CommonIntResponse;
import com.teldeto.enterprisep.module.activity.PScanCardActivity;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerBespokeActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerDistributedActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerNewActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerSearchActivity;
import com.teldeto.enterprisep.module.activity.customer.MailListImportActivity;
import com.teldeto.enterprisep.module.main.adapter.CustomerAdapter;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;
import com.teldeto.enterprisep.module_phone.activity.PCreateContactsActivity;
import com.teldeto.enterprisep.module_phone.activity.PScreenActivity;
import com.teldeto.enterprisep.module_phone.service.ContactsService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的功能描述:主界面 客户tab
 */
public class CustomerFragment extends BaseFragment implements RecyclerViewListener
        , PopupMenu.OnMenuItemClickListener {

    private Toolbar mToolBar;
    private RelativeLayout rl_search;
    private SwipeRefreshLayout sr_customer;
    private LinearLayout ll_null;
    private RecyclerView rv_customer;
    private SideBar v_sidebar;
    /**
     * Main-thread handler used only to delay the end of a pull-to-refresh by 500 ms.
     */
    private Handler customerHander = new Handler();
    private LinearLayoutManagerWrapper mLayoutManager;
    private CustomerAdapter mAdapter;
    /**
     * The adapter is built on this exact list instance, so clear and addAll here change what the
     * RecyclerView shows once notifyDataSetChanged runs.
     */
    private List<CustomerModel> showList = new ArrayList<>();
    /**
     * Copies of level-1 customers whose nameSort is set to "*"; they are put ahead of the full
     * list in showList.
     */
    private List<CustomerModel> followList = new ArrayList<>();
    /**
     * Set from item clicks to the last touched position; the two click paths store it with
     * different offsets.
     */
    private int index = -1;
    private int dataCount = 0;
    /**
     * Latest snapshot of the customer table; getDataBase replaces the reference on each reload.
     */
    private List<CustomerModel> dataBaseList;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver refreshReceiver;
    private Handler getDataBaseHander;

    @Override
    protected void findIDs(View view) {
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        sr_customer = (SwipeRefreshLayout) view.findViewById(R.id.sr_customer);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
        rv_customer = (RecyclerView) view.findViewById(R.id.rv_customer);
        v_sidebar = (SideBar) view.findViewById(R.id.v_sidebar);
    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_left).setOnClickListener(this);
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left: // 筛选
                ActivityFidManager.start(getActivity(), PScreenActivity.class);
                break;
            case R.id.rl_search:
                ActivityFidManager.start(getActivity(), CustomerSearchActivity.class);
                break;
            case R.id.tv_right: // 新增
                // Anchored to the toolbar and aligned to its end edge.
                PopupMenu addMenu = new PopupMenu(getActivity(), mToolBar);
                addMenu.setGravity(Gravity.END);
                try {
                    // Reads PopupMenu's private mPopup field to force menu icons on; if the field
                    // is missing the exception is printed and the menu still shows, just without
                    // forced icons.
                    Field field = addMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    MenuPopupHelper helper = (MenuPopupHelper) field.get(addMenu);
                    helper.setForceShowIcon(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addMenu.getMenuInflater().inflate(R.menu.menu_customer_add, addMenu.getMenu());
                addMenu.setOnMenuItemClickListener(this);
                addMenu.show();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_card: // 名片录入
                ActivityFidManager.start(getActivity(), PScanCardActivity.class);
                break;
            case R.id.menu_import: // 通讯录导入
                ActivityFidManager.start(getActivity(), MailListImportActivity.class);
                break;
            case R.id.menu_input: // 手动添加
                // Started with CUSTOMER_INPUT so onActivityResult reloads the list when the new
                // contact screen returns RESULT_OK.
                ActivityFidManager.start(getActivity(), PCreateContactsActivity.class, RequestCode.CUSTOMER_INPUT);
                break;
        }
        // Returning false does not mark the click consumed; the chosen activity has already been
        // started.
        return false;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroyView; the receiver in initBroadcast follows
        // the same pairing.
        EventBus.getDefault().register(this);
        initBroadcast();
        initToolBar();
        initRecyclerView();
        initSwipRefresh();
        initSideBar();
        // getDataBaseHander is still null at this point, so this call only loads dataBaseList and
        // syncs contacts; the list is first drawn by the getDataBase posted from initSwipRefresh,
        // which runs after loadCustomerData has created the handler.
        getDataBase(); //  展示本地数据库缓存
        loadCustomerData();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManagerWrapper(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rv_customer.setLayoutManager(mLayoutManager);
        rv_customer.setHasFixedSize(true);
        rv_customer.setItemAnimator(new DefaultItemAnimator());
        // showList is replaced by a fresh list here and that instance is given to the adapter;
        // later code must mutate it, not reassign it, or the adapter keeps showing the old list.
        mAdapter = new CustomerAdapter(getActivity(), (showList = new ArrayList<>()));
        // Sticky section headers are read from the adapter itself, so the decoration follows
        // whatever order showList holds.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        rv_customer.addItemDecoration(headersDecor);
        rv_customer.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(getActivity(), R.drawable.line_1dp_di)));
        mAdapter.setListener(this);
        rv_customer.setAdapter(mAdapter);
    }

    private void loadCustomerData() {
        // Created on the thread running initData, so handleMessage and every view change inside it
        // run on that thread's looper.
        getDataBaseHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    // Only arg1 == 1 marks a reload; any other message is ignored.
                    if (msg.arg1 == 1) {//获取本地数据库的数据
                        clearData();
                        if (dataBaseList != null && dataBaseList.size() > 0) {
                            ll_null.setVisibility(View.GONE);
                            // 列表排序
                            Collections.sort(dataBaseList, new CustomerComparator());
                            // Deletes rows with a blank name or phone from both the database and
                            // the list; i-- rechecks the slot the next row shifted into. Example:
                            // [A, blank, C] removes blank at i=1, C moves to index 1, and i-- then
                            // i++ checks index 1 again.
                            for (int i = 0; i < dataBaseList.size(); i++) {
                                CustomerModel model = dataBaseList.get(i);
                                if (model != null && (!TextUtil.isNotBlankNam(dataBaseList.get(i).getCustomerName()) || !TextUtil.isNotBlankNam(dataBaseList.get(i).getCellPhone()))) {
                                    App.daoSession.getCustomerModelDao().delete(dataBaseList.get(i));
                                    dataBaseList.remove(i);
                                    i--;
                                }
                            }
                            // The full list goes in first; the follow copies are inserted at index
                            // 0 below, so they end up above it.
                            showList.addAll(dataBaseList);
                            for (int j = 0; j < dataBaseList.size(); j++) {
                                // The null check on custLevel comes before the == 1 comparison,
                                // which unboxes the value.
                                if (dataBaseList.get(j) != null && dataBaseList.get(j).getCustLevel() != null && dataBaseList.get(j).getCustLevel() == 1 && TextUtil.isNotBlankNam(dataBaseList.get(j).getCustomerName())) {
                                    // A new object is built so that setting nameSort to "*" does
                                    // not change the row already in showList. Example: 10 rows
                                    // with 2 at level 1 give showList 12 entries, the first 2
                                    // under the "*" header.
                                    CustomerModel customer = new CustomerModel();
                                    customer.setId(dataBaseList.get(j).getId());
                                    customer.setCellPhone(dataBaseList.get(j).getCellPhone());
                                    customer.setCustomerName(dataBaseList.get(j).getCustomerName());
                                    customer.setCompany(dataBaseList.get(j).getCompany());
                                    customer.setPosition(dataBaseList.get(j).getPosition());
                                    customer.setProgress(dataBaseList.get(j).getProgress());
                                    customer.setCustLevel(dataBaseList.get(j).getCustLevel());
                                    customer.setQixinMatch(dataBaseList.get(j).getQixinMatch());
                                    customer.setCustomerName(dataBaseList.get(j).getCustomerName());
                                    customer.setTracerIsReadModify(dataBaseList.get(j).getTracerIsReadModify());
                                    customer.setNameSort("*");
                                    followList.add(customer);
                                }
                            }
                            showList.addAll(0, followList);
                            // The adapter is told how many leading rows belong to the follow
                            // section.
                            mAdapter.updateFollow(followList.size());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // With no rows the empty placeholder is shown; followList was just
                            // cleared, so the follow count passed is 0.
                            ll_null.setVisibility(View.VISIBLE);
                            mAdapter.updateFollow(followList.size());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Stops the refresh spinner whether or not any rows were found.
                        sr_customer.setRefreshing(false);
                    }
                }
            }
        };
    }

    private void initBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mFilter = new IntentFilter();
        // Any local broadcast with this action reloads the list from the database.
        mFilter.addAction("com.teldeto.customer.refresh");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("teldetoEnterprisep", "------App广播接收-----管客户刷新");
                getDataBase();
            }
        };
        broadcastManager.registerReceiver(refreshReceiver, mFilter);
    }

    private void initToolBar() {
        // An empty title leaves only the custom tv_title text visible.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.tab_customer));
        ((TextView) mToolBar.findViewById(R.id.tv_left)).setText(getString(R.string.title_screen));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_add));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
    }

    private void initSwipRefresh() {
        sr_customer.setColorSchemeResources(R.color.bg_blue);
        // Posted so it runs after initData returns and the view is laid out: it shows the spinner,
        // asks for the booking count and does the first reload, which the handler now exists to
        // draw.
        sr_customer.post(new Runnable() {
            @Override
            public void run() {
                sr_customer.setRefreshing(true);
                getCustomerBespoke();
                getDataBase();
            }
        });
        sr_customer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the spinner is stopped; the getContext check skips the work if the
                // fragment has been detached meanwhile.
                customerHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sr_customer.setRefreshing(false);
                        if (getContext() != null) {
                            // Passed the application context, not the fragment's, to start the
                            // contacts service.
                            ContactsService.startSelf(App.mContext);
                            getCustomerBespoke();
                        }

                    }
                }, 500L);
            }
        });
    }

    private void initSideBar() {
        //设置右侧[A-Z]快速导航栏触摸监听
        v_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Asks the adapter for the first position of the touched letter; -1 means no
                // section, and then nothing scrolls.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    rv_customer.getLayoutManager().scrollToPosition(position);
                    // Only logs the showList indexes whose nameSort equals the letter; it does not
                    // affect scrolling.
                    for (int i = 0; i < showList.size(); i++) {
                        String text = showList.get(i).getNameSort();
                        if (s.equals(text)) {
                            Log.d("teldetoEnterprisep", "--------------position-" + i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnItemClickListener(View v, int position) {
        // Adapter positions are one ahead of showList indexes. Example: with 3 entries, position 3
        // maps to index 2 and opens details, while position 4 fails the check and shows a toast.
        if (showList.size() > position - 1) {
            index = position - 1;
            CustomerModel customer = showList.get(index);
            Bundle mBundle = new Bundle();
            mBundle.putString("number", customer.getCellPhone());
            mBundle.putString("id", customer.getId());
            // Started with CUSTOMER_DETAILS so a save or delete result triggers a reload in
            // onActivityResult.
            ActivityFidManager.start(getActivity(), PContactsDetailsActivity.class, mBundle, RequestCode.CUSTOMER_DETAILS);
        } else {
            MSToast.show(getActivity(), "数据异常");
        }
    }

    @Override
    public void OnItemLongClickListener(View v, int position) {

    }

    @Override
    public void OnItemChildClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.rl_appointment:
                ActivityFidManager.start(getActivity(), CustomerBespokeActivity.class, RequestCode.CUSTOMER_BESPOKE);
                break;
            case R.id.rl_new:
                ActivityFidManager.start(getActivity(), CustomerNewActivity.class);
                break;
            case R.id.rl_distribution:
                ActivityFidManager.start(getActivity(), CustomerDistributedActivity.class, 0);
                break;
            case R.id.rl_call:
                List<SerialCallModel> datas = new ArrayList<>();
                // Built from dataBaseList, not showList, so the follow copies are not dialled
                // twice.
                for (int i = 0; i < dataBaseList.size(); i++) {
                    SerialCallModel model = new SerialCallModel(dataBaseList.get(i));
                    datas.add(model);
                }
                String info = GsonUtils.toJson(datas);
                // The JSON list is stored under "serial_call" before SerialCallActivity is
                // started.
                SP.put(getActivity(), "serial_call", info);
                ActivityFidManager.start(getActivity(), SerialCallActivity.class);
                break;
            case R.id.iv_phone:
                if (position > -1 && dataBaseList.size() > 0) {
                    // Like item clicks, the adapter position is shifted back by one to index
                    // showList.
                    CustomerModel customer = showList.get(position - 1);
                    index = position;
                    CallUtils.call(getActivity(), customer.getCellPhone());
                } else {
                    MSToast.show(getActivity(), "数据异常");
                }
                break;
            case R.id.iv_message:
                if (position > -1 && dataBaseList.size() > 0) {
                    CustomerModel customer = showList.get(position - 1);
                    SMSUtils.send(getActivity(), customer.getCellPhone());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both lists are emptied before each rebuild so reloads do not duplicate rows.
     */
    private void clearData() {
        showList.clear();
        followList.clear();
    }

    // 获取本地数据库数据
    private void getDataBase() {
        L.e("获取本地的客户数据,展示一下数据");
        if (getDataBaseHander != null) {
            // Drops any pending reload message so only the snapshot taken below is drawn.
            getDataBaseHander.removeCallbacksAndMessages(null);
        }
        if (dataBaseList == null) {
            dataBaseList = new ArrayList<>();
        } else {
            dataBaseList.clear();
        }
        // Runs synchronously on the calling thread and replaces the list reference.
        dataBaseList = App.daoSession.getCustomerModelDao().queryBuilder().
                build().forCurrentThread().list();
        // The rebuild happens later, when the handler processes this message, not inside this
        // method.
        Message msg = new Message();
        msg.arg1 = 1;
        if (getDataBaseHander != null) {
            getDataBaseHander.sendMessage(msg);
        }
        // The contact sync gets its own copy taken now, so the handler's later sorting and
        // deleting on dataBaseList do not change what it sees.
        AppContactsUtils.insertAndUpdateContacts(new CopyOnWriteArrayList<>(dataBaseList));
    }

    /**
     * MAIN mode makes the query and the handler message run on the main thread, as the other
     * callers do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContactDb(RefreshContactDbEvent event) {
        getDataBase();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_customer;
    }

    @Override
    public void onDestroyView() {
        // Removes queued reloads before the views they would touch are destroyed, then undoes each
        // registration made in initData.
        getDataBaseHander.removeCallbacksAndMessages(null);
        broadcastManager.unregisterReceiver(refreshReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.CUSTOMER_DETAILS:
                // A delete result from the details screen also reloads, since the customer row may
                // be gone from the database.
                if (resultCode == Activity.RESULT_OK || resultCode == RequestCode.DEL_CUSTOMR) {
                    getDataBase();
                }
                break;
            case RequestCode.CUSTOMER_INPUT: {
                if (resultCode == Activity.RESULT_OK) {
                    getDataBase();
                }
                break;
            }
            case RequestCode.CUSTOMER_BESPOKE: {
                // The booking count is refreshed after the booking screen returns, whatever its
                // result code.
                getCustomerBespoke();
                break;
            }
        }
    }

    /**
     * 查询是否有约客
     */
    public void getCustomerBespoke() {
        String url = "https://service.example/cellphone/mission/hasBooking";
        IRequest.get(getActivity(), url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // A response that cannot be parsed yields null and is ignored.
                CommonIntResponse bespokeRes = GsonUtils.object(response.get(), CommonIntResponse.class);
                if (bespokeRes != null) {
                    // Only the code string "10000" counts as success; anything else falls to the
                    // message branch.
                    if (!TextUtils.isEmpty(bespokeRes.getCode()) && bespokeRes.getCode().equals("10000")) {
                        if (bespokeRes.getData() != null) {
                            // The count is passed to the adapter's header item; a null value
                            // leaves the header unchanged.
                            mAdapter.updateHeaderItem(bespokeRes.getData());
                        }
                    } else {
                        // Failure messages are shown only when the server sends a non-empty one.
                        if (!TextUtils.isEmpty(bespokeRes.getMessage())) {
                            MSToast.show(getActivity(), bespokeRes.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(int what, Exception exception) {
                super.onError(what, exception);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }
}
