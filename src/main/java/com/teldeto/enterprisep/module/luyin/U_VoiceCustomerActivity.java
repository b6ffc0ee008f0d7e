/*
 * Shows every customer stored in the local greenDAO database as a sorted list with sticky section
 * headers and a letter sidebar, and hands the tapped customer back to the caller. initData builds
 * the title bar, the list, the pull-down refresh and the sidebar in that order. The first load is
 * posted to run after layout, and by then the adapter from initRecyclerView exists. getDataBase
 * fills dataBaseList from the database. The sidebar and the click handler both read that list, so
 * it must be loaded before either is used. A tap returns the chosen model with result code 600 and
 * closes the screen.
 */
package com.teldeto.enterprisep.module.luyin;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.LinearLayoutManagerWrapper;
import com.teldeto.enterprisep.common.widget.SideBar;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.common.widget.sticky_rv.StickyRecyclerHeadersDecoration;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.comparator.CustomerComparator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class U_VoiceCustomerActivity extends BaseActivity implements RecyclerViewListener {

    private TitleBarUI mTitleBarUI;
    private RecyclerView mRvCustomer;
    private LinearLayout mLlNull;
    private VoiceCustomerAdapter mAdapter;
    /**
     * Used only to delay hiding the pull-down spinner.
     */
    private Handler customerHander = new Handler();
    private SwipeRefreshLayout mSrCustomer;
    private SideBar mVSidebar;
    /**
     * Holds the list returned by the adapter, so click positions index the same order the adapter
     * shows. It stays null until getDataBase has run.
     */
    private List<CustomerModel> dataBaseList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_u_voice_customer);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = findViewById(R.id.titleBarUI);
        mRvCustomer = findViewById(R.id.rv_customer);
        mLlNull = findViewById(R.id.ll_null);
        mSrCustomer = findViewById(R.id.sr_customer);
        mVSidebar = findViewById(R.id.v_sidebar);

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        initToolBar();
        initRecyclerView();
        initSwipRefresh();
        initSideBar();
    }

    private void initToolBar() {
        mTitleBarUI.setZhongjianText("请选择客户");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void youbian() {

            }

            @Override
            public void zhongjian() {

            }
        });
    }

    private void initSwipRefresh() {
        mSrCustomer.setColorSchemeResources(R.color.bg_blue);
        // Posting defers the first load until the layout is attached, so the spinner can show. The
        // query then runs on the main thread.
        mSrCustomer.post(new Runnable() {
            @Override
            public void run() {
                mSrCustomer.setRefreshing(true);
                getDataBase();
            }
        });
        // A pull only hides the spinner after 500 ms. It does not call getDataBase, so the list
        // keeps its first load.
        mSrCustomer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                customerHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSrCustomer.setRefreshing(false);
                    }
                }, 500);
            }
        });
    }

    private void getDataBase() {
        L.e("开始导出联系人到app---------------------------------");
        // Reads every row with no filter; the order comes from the sort below.
        dataBaseList = App.daoSession.getCustomerModelDao().queryBuilder().build().list();
        if (dataBaseList != null && dataBaseList.size() > 0) {
            mLlNull.setVisibility(View.GONE);
            Collections.sort(dataBaseList, new CustomerComparator());
            // Keeps the adapter's returned list so dataBaseList.get(position) matches the row that
            // was tapped.
            dataBaseList = mAdapter.resetData(dataBaseList);
        }else {
            // An empty result only shows the empty view. Anything the adapter already holds stays
            // in place.
            mLlNull.setVisibility(View.VISIBLE);
        }
        mSrCustomer.setRefreshing(false);
    }

    private void initRecyclerView() {
        mRvCustomer.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        mRvCustomer.setHasFixedSize(true);
        mRvCustomer.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VoiceCustomerAdapter(this, mRvCustomer);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRvCustomer.addItemDecoration(headersDecoration);
        mRvCustomer.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        mAdapter.setListener(this);
        mRvCustomer.setAdapter(mAdapter);
    }

    private void initSideBar() {
        mVSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // row starts that section, and the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRvCustomer.getLayoutManager().scrollToPosition(position);
                    // This loop only logs the indices whose getNameSort equals the letter. It does
                    // not affect the scroll.
                    for (int i = 0; i < dataBaseList.size(); i++) {
                        CustomerModel customerModel = dataBaseList.get(i);
                        if (customerModel.getNameSort().equals(s)) {
                            Log.d("teldetoEnterprisep", "--------------position-" + i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnItemClickListener(View view, int position) {

        // Ignores positions past the end of the loaded list, for example taps made before any data
        // arrived.
        if (dataBaseList.size() > position) {
            CustomerModel customerModel = dataBaseList.get(position);
            Intent intent = new Intent();
            // The cast throws ClassCastException if CustomerModel is not Serializable.
            intent.putExtra("model", (Serializable) customerModel);
            // The caller receives result code 600, with the customer stored under the key "model".
            setResult(600, intent);
            finish();
        }

    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    @Override
    public void OnItemChildClickListener(View view, int position) {

    }

    @Override
    public void onClick(View view) {

    }

}
