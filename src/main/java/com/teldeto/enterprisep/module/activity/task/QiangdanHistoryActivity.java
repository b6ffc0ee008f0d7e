/*
 * Lists history entries in pages, with keyword search, pull-to-refresh, load-more and a clear-all
 * action. Every load goes through getQiangdanHistory, which posts the stored keyword and
 * pageIndex. It replaces the adapter's data on page 1 and appends otherwise. The server's page
 * index and count then overwrite the counters that the load-more listener compares. Tapping a row
 * opens TaskDetailsActivity with a CustomerModel built from the entry. The right-hand toolbar text
 * asks for confirmation, clears the history on the server and reloads page one.
 */
package com.teldeto.enterprisep.module.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.PoolHistoryModel;
import com.teldeto.enterprisep.model.response.PoolHistoryResponse;
import com.teldeto.enterprisep.module.main.adapter.TaskQiangHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:抢单历史</p>
 * <p>包体路径: com.teldeto.enterprisep.module.activity.task.QiangdanHistoryActivity.java</p>
 **/

public class QiangdanHistoryActivity extends BaseActivity {
    private SwipeRefreshLayout sr_qiangdan_history;
    private RecyclerView rv_qiangdan_history;
    private Toolbar mToolBar;
    private TaskQiangHistoryAdapter mAdapter;
    /**
     * Reassigned after every load to the list returned by resetData or setLoadMore; click
     * positions and removals index into it.
     */
    private List<PoolHistoryModel> dataList = new ArrayList<>();
    /**
     * Row to drop when a result with request code 10207 comes back; onActivityResult skips removal
     * while it is negative.
     */
    private int index = -1;
    /**
     * Page to request next: set back to 1 by refresh, search and clear, raised by load-more, and
     * overwritten by the page index the server reports.
     */
    private int pageIndex = 1;
    /**
     * Total pages reported by the server; load-more stops once pageIndex steps one past it.
     */
    private int pageCount = 0;
    public static final int QIANG_HISTORY_TYPE = 3;
    private TextView tv_right;
    private EditText search_edittext;
    private Button search_h;
    /**
     * Keyword last submitted with the search button. Refresh, load-more and the reload after a
     * clear reuse it rather than the live text in search_edittext, so typing without pressing
     * search changes nothing.
     */
    private String search = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qiangdan_history);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_qiangdan_history = (SwipeRefreshLayout) findViewById(R.id.sr_qiangdan_history);
        rv_qiangdan_history = (RecyclerView) findViewById(R.id.rv_qiangdan_history);
    }

    @Override
    protected void setListener() {
        // mAdapter is created in initRecyclerView and must exist when this runs, or this call
        // throws.
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // A -1 position or an empty list shows a toast instead of opening the details
                // screen.
                if (position > -1 && dataList.size() > 0) {
                    PoolHistoryModel poolHistoryModel = dataList.get(position);
                    // The entry's customer id fills both planCustomerId and id of the new model,
                    // which travels as the parcelable "data" extra next to "type" and "poolId".
                    CustomerModel customerModel = new CustomerModel();
                    customerModel.setCustomerName(poolHistoryModel.getCustomerName());
                    customerModel.setCompany(poolHistoryModel.getCustomerCompany());
                    customerModel.setPosition(poolHistoryModel.getCustomerPositon());
                    customerModel.setPlanCustomerId(poolHistoryModel.getCustomerId());
                    customerModel.setId(poolHistoryModel.getCustomerId());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", QIANG_HISTORY_TYPE);
                    bundle.putString("poolId", poolHistoryModel.getId());
                    bundle.putParcelable("data", customerModel);
                    ActivityFidManager.start(QiangdanHistoryActivity.this, TaskDetailsActivity.class, bundle);
                } else {
                    MSToast.show(QiangdanHistoryActivity.this, "数据异常");
                }
            }

            @Override
            public void OnItemChildClickListener(View view, int position) {

            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.qiangdan_history));
        // Both tv_right and search_h report to this activity's onClick, which tells them apart by
        // view id.
        tv_right = mToolBar.findViewById(R.id.tv_right);
        tv_right.setText("清空");
        tv_right.setOnClickListener(this);
        search_edittext = findViewById(R.id.search_edittext);
        search_h = findViewById(R.id.search_h);
        search_h.setOnClickListener(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSwipRefresh() {
        sr_qiangdan_history.setColorSchemeResources(R.color.bg_blue);
        // The posted runnable runs after initData returns, by which time initRecyclerView has
        // created the adapter that the response writes to; the first load uses the empty keyword.
        sr_qiangdan_history.post(() -> {
            sr_qiangdan_history.setRefreshing(true);
            getQiangdanHistory(search);
        });
        sr_qiangdan_history.setOnRefreshListener(() -> {
            // Starting again from page 1 makes the response replace the list instead of appending
            // to it.
            sr_qiangdan_history.setRefreshing(true);
            pageIndex = 1;
            getQiangdanHistory(search);
        });
    }

    private void initRecyclerView() {
        rv_qiangdan_history.setLayoutManager(new LinearLayoutManager(QiangdanHistoryActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_qiangdan_history.addItemDecoration(new DividerItemDecoration(QiangdanHistoryActivity.this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(QiangdanHistoryActivity.this, R.drawable.line_1dp_di)));
        mAdapter = new TaskQiangHistoryAdapter(this, rv_qiangdan_history);
        rv_qiangdan_history.setAdapter(mAdapter);
        // The spawned thread only hands the work back through runOnUiThread, so pageIndex changes
        // and requests happen on the UI thread.
        mAdapter.setOnLoadMoreListener(() -> new Thread(() -> {
            try {
                runOnUiThread(() -> {
                    pageIndex++;
                    // With pageCount 3 and pageIndex 3, the increment gives 4 == 3 + 1, so the
                    // adapter shows there is no more and no request is sent; pageIndex stays 4
                    // until a refresh, search or clear resets it.
                    if (pageIndex == pageCount + 1) {
                        mAdapter.setLoadNoMore();
                    } else {
                        getQiangdanHistory(search);
                    }
                });
            } catch (Exception e) {

            }
        }).start());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The clear request is sent only from the dialog's confirm button.
                CurrencyDialog currencyDialog = new CurrencyDialog(this);
                currencyDialog.setTitleText("清除抢单历史么？");
                currencyDialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View id) {
                        clearQiangdanHistory();
                    }
                });
                currencyDialog.show();
                break;
            case R.id.search_h:
                // The keyword is captured once here, and page 1 is requested so the results
                // replace the list; an empty box searches with an empty keyword.
                search = search_edittext.getText().toString();
                pageIndex = 1;
                getQiangdanHistory(search);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removes the row from both the local list and the adapter and reports RESULT_OK to the
        // caller; the child's result code is not checked.
        if (requestCode == 10207 && index > -1) {
            dataList.remove(index);
            mAdapter.removeItem(index);
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onPause() {
        // Stops any audio the adapter's player is playing when the screen leaves the foreground.
        if (mAdapter.mediaPlayerUtils.isPlaying()) {
            mAdapter.mediaPlayerUtils.stop();
        }
        super.onPause();

    }

    private void getQiangdanHistory(String keyword) {
        Map<String, String> models = new HashMap<>();
        models.put("searchWords", keyword);
        models.put("page", pageIndex + "");
        models.put("isSale", "1");
        IRequest.post(this, "https://phone.example/appCellPhone/poolHistory/index", models).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops before parsing, so it also stops when the reply is rejected.
                sr_qiangdan_history.setRefreshing(false);
                PoolHistoryResponse poolHistoryResponse = GsonUtils.object(response.get().toString(), PoolHistoryResponse.class);
                if (poolHistoryResponse != null && !TextUtils.isEmpty(poolHistoryResponse.getCode()) && poolHistoryResponse.getCode().equals("10000")) {
                    if (poolHistoryResponse.getData() != null) {
                        // Server values take precedence when present; a null leaves the local
                        // counter unchanged.
                        if (poolHistoryResponse.getData().getPageIndex() != null) {
                            pageIndex = poolHistoryResponse.getData().getPageIndex();
                        }
                        if (poolHistoryResponse.getData().getPageCount() != null) {
                            pageCount = poolHistoryResponse.getData().getPageCount();
                        }
                        // For example, a refresh sends page 1 and the returned rows replace the
                        // list, while a load-more reply for page 2 adds rows after the existing
                        // ones.
                        if (pageIndex == 1) {
                            dataList.clear();
                            dataList = mAdapter.resetData(poolHistoryResponse.getData().getData());
                        } else {
                            dataList = mAdapter.setLoadMore(poolHistoryResponse.getData().getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends only isSale "1"; the current search keyword is not part of this request.
     */
    private void clearQiangdanHistory() {
        Map<String, String> models = new HashMap<>();
        models.put("isSale", "1");
        IRequest.post(this, "https://phone.example/appCellPhone/poolHistory/clearHistory", models).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The toast needs code "10000" and the message exactly "success". Any other
                // non-empty message shows the failure toast. An empty message or a rejected code
                // shows nothing and skips the reload.
                PoolHistoryResponse poolHistoryResponse = GsonUtils.object(response.get().toString(), PoolHistoryResponse.class);
                if (poolHistoryResponse != null && !TextUtils.isEmpty(poolHistoryResponse.getCode()) && poolHistoryResponse.getCode().equals("10000")) {
                    if (!TextUtils.isEmpty(poolHistoryResponse.getMessage())) {
                        if ("success".equals(poolHistoryResponse.getMessage())) {
                            MSToast.show(QiangdanHistoryActivity.this, "清除抢单历史成功！");
                            // A successful clear reloads the first page from the server into the
                            // existing adapter.
                            pageIndex = 1;
                            getQiangdanHistory(search);
                        } else {
                            MSToast.show(QiangdanHistoryActivity.this, "清除抢单历史失败。。。");
                        }
                    }
                }
            }
        });
    }


}
