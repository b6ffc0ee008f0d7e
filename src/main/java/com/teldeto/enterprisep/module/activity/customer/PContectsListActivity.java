/*
 * Shows, page by page, the clues the server recommends for the company named in the comName intent
 * extra, with pull-to-refresh and load-more. requestNet posts the company, the page index and a
 * page size of 10. On an accepted, non-empty reply, initShuju updates the header text and hands
 * the page to ConlistAdapter, and dataBeans becomes the list the adapter returns. pageIndex is
 * shared by the first load, the refresh listener and load-more, and an empty reply rolls it back.
 * Tapping a row opens that clue's details, and tapping a row's child view dials the clue's number.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ContactsListModel;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.adapter.ConlistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PContectsListActivity extends BaseActivity  implements View.OnClickListener, RecyclerViewListener {
    private ImageView mIvBack;
    private TextView mTvTuijain;
    private LinearLayout mLlNull;
    private SwipeRefreshLayout sr_customer;
    private RecyclerView rv_customer;
    private ConlistAdapter mAdapter;
    /**
     * Page number sent as "from", starting at 1. Load-more raises it and refresh resets it to 1.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private String comPany;
    /**
     * Rows of the loaded pages; click positions index into this list.
     */
    private List<ContactsListModel.DataBean> dataBeans=new ArrayList<>();
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_contactstj);
    }

    @Override
    protected void findIDs() {
        mIvBack=(ImageView)findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTuijain=(TextView) findViewById(R.id.tv_tuijain);
        mLlNull=(LinearLayout) findViewById(R.id.ll_null);
        sr_customer=(SwipeRefreshLayout) findViewById(R.id.sr_customer);
        rv_customer=(RecyclerView) findViewById(R.id.rv_customer);
        // Creates mAdapter here, before initData starts the first request that fills it.
        initRecyclerView();
    }

    @Override
    protected void initData() {
        initSwipeRefresh();
    }

    @Override
    protected void setListener() {

    }
    private void initSwipeRefresh() {
        sr_customer.setColorSchemeResources(R.color.lvse);
        // post() runs the first load after the view is attached, so the spinner shows while it
        // runs. The list is still empty at this point, so it is not cleared.
        sr_customer.post(() -> {
            sr_customer.setRefreshing(true);
            pageIndex=1;
            requestNet();

        });
        sr_customer.setOnRefreshListener(() -> {
            // A manual refresh drops the old rows and restarts from page 1.
            dataBeans.clear();
            pageIndex=1;
            requestNet();

        });
    }
    private void initRecyclerView() {
        rv_customer.setLayoutManager(new LinearLayoutManager(PContectsListActivity.this,RecyclerView.VERTICAL,false));
        rv_customer.addItemDecoration(new DividerItemDecoration(PContectsListActivity.this,RecyclerView.VERTICAL));
        rv_customer.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new ConlistAdapter(rv_customer,PContectsListActivity.this);
        mAdapter.setListener(PContectsListActivity.this);
        rv_customer.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Waits 500 ms before asking for the next page. pageIndex is raised before the
                // request and lowered again if that page comes back empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex=pageIndex+1;
                        requestNet();
                    }
                },500);
            }
        });
    }

    /**
     * 请求网络
     */
    private void requestNet(){
        Map<String, String> map = new HashMap<>();
        // comName is read from the intent on every request, and comPany keeps it for the header
        // text.
        comPany=getIntent().getStringExtra("comName");
        map.put("company", getIntent().getStringExtra("comName"));
        map.put("from", pageIndex+"");
        map.put("size", pageSize+"");
        IRequest.post(PContectsListActivity.this, "https://phone.example/cellPhone/discovery/searchClueByCondition", map,true)
                .execute(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner stops on every reply that reaches onSuccess, before the code
                        // is checked.
                        sr_customer.setRefreshing(false);
                        ContactsListModel model=GsonUtils.object(response.get(),ContactsListModel.class);
                        if (model!=null&&"10000".equals(model.getCode())){
                            if (model.getData()!=null&&model.getData().size()>0){
                                mLlNull.setVisibility(View.GONE);
                                dataBeans.addAll(model.getData());
                                 initShuju(model);
                            }else {
                                // An empty page undoes the increment, so the next load-more asks
                                // for the same page again; for example, pageIndex 3 goes back to
                                // 2. On page 1 it stays 1.
                                if (pageIndex>1){
                                    pageIndex=pageIndex-1;
                                }
                            }
                        }

                    }
                });
    }
    private void initShuju(ContactsListModel model){
        // The header combines the channel name, the company and getData1 as the total count.
        mTvTuijain.setText(App.channelName+"已为您推荐"+comPany+"的其他联系人共计"+model.getData1()+"人");
        if (dataBeans.size()>0){
            mLlNull.setVisibility(View.GONE);
        }else {
            mLlNull.setVisibility(View.VISIBLE);
        }

        if (model.getData()!=null){
            // Page 1 replaces the adapter's rows, and later pages are appended through
            // setLoadMore. In both cases dataBeans becomes the list the adapter returns.
            if (pageIndex==1){
                dataBeans.clear();
                dataBeans= mAdapter.resetData(model.getData());
            }else {
                dataBeans= mAdapter.setLoadMore(model.getData());
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnItemClickListener(View view, int position) {
        // Opens the clue detail screen with the clue id as customerId, the two clue flags, this
        // class name as finish_class and type 1. Nothing happens while no rows are loaded.
        if (dataBeans.size()>0){
            ContactsListModel.DataBean dataBean=dataBeans.get(position);
            Intent intent = new Intent(PContectsListActivity.this, TaskDetailsActivityForClue.class);
            Bundle bundle = new Bundle();
            bundle.putString("customerId", dataBean.getClueId());
            bundle.putString("clue_flag", "clue_flag");
            bundle.putString("clue_recommend_flag", "clue_recommend_flag");
            bundle.putString("finish_class", PContectsListActivity.this.getClass().getName());
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            PContectsListActivity.this.startActivity(intent);
        }

    }
    @Override
    public void OnItemChildClickListener(View v, int position) {
        // Dials the clue's entry cellphone through CallUtils.
        CallUtils.call(PContectsListActivity.this,dataBeans.get(position).getClueEntryCellphone());
    }
    @Override
    public void OnItemLongClickListener(View v, int position) {

    }
    @Override
    protected boolean dontCheckoutCallResultActivity() {
        return true;
    }
}
