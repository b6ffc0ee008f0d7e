/*
 * Shows the logged-in user's business cards as a paged, pull-to-refresh list, with an empty-state
 * layout when nothing comes back. getCardList requests the page named by pageIndex and pageSize,
 * copies the server's paging values back into these fields, and either resets or extends the
 * adapter depending on which page came back. Refresh, load-more and the results of the create and
 * preview screens all steer the list by setting pageIndex before calling getCardList. Row taps
 * arrive through OnItemChildClickListener and open a preview, a QR code dialog or a share dialog,
 * each indexing into dataList.
 */
package com.teldeto.enterprisep.module.activity.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.dialog.ReCodeDialog;
import com.teldeto.enterprisep.common.widget.dialog.ShareDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Card_Model;
import com.teldeto.enterprisep.model.response.CardResponse;
import com.teldeto.enterprisep.module.activity.card.adapter.CardAdapter;
import com.teldeto.enterprisep.wxapi.WXUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardActivity extends BaseActivity implements RecyclerViewListener {

    private Toolbar mToolBar;
    private SwipeRefreshLayout sr_card;
    private RecyclerView rv_card;
    private CardAdapter mAdapter;
    private RelativeLayout rl_null;
    private Button bt_create;
    /**
     * Row last opened in preview; onActivityResult removes this row when the preview reports a
     * delete.
     */
    private int index;
    private Handler cardHander = new Handler();

    //分页相关
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total pages as reported by the server; stays 0 until a response supplies it.
     */
    private int pageCount = 0;
    /**
     * Replaced by the list the adapter returns from resetData or setLoadMore, so positions here
     * match adapter rows.
     */
    private List<Card_Model> dataList = new ArrayList<>();

    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                Bitmap obj = (Bitmap) msg.obj;
            }

            super.handleMessage(msg);
        }

    };


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        sr_card = findViewById(R.id.sr_card);
        rv_card = findViewById(R.id.rv_card);
        rl_null = findViewById(R.id.rl_null);
        bt_create = findViewById(R.id.bt_create);
    }

    @Override
    protected void initData() {
        // The first fetch in initSwipRefresh is posted to the message queue, so mAdapter is
        // already created by initRecyclerView when getCardList runs.
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    /**
     * 标题栏
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_mycard));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_create));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 列表刷新
     */
    private void initSwipRefresh() {
        sr_card.setColorSchemeResources(R.color.bg_blue);
        // Posting defers the first load until the layout is attached, so the refresh spinner
        // actually shows while page 1 loads.
        sr_card.post(() -> {
            sr_card.setRefreshing(true);
            // -1 表示无网络
            if (-1 != NetUtil.getNetWorkState(this)) {
                getCardList();
            } else {
                MSToast.show(this, "请检查网络");
                sr_card.setRefreshing(false);
            }
        });

        sr_card.setOnRefreshListener(() -> {
            // A pull always restarts from page 1, which makes getCardList reset the adapter rather
            // than append.
            pageIndex = 1;
            if (-1 != NetUtil.getNetWorkState(this)) {
                getCardList();
            } else {
                MSToast.show(this, "请检查网络");
                sr_card.setRefreshing(false);
            }
        });

    }

    /**
     * RecyclerView的配置
     */
    private void initRecyclerView() {
        rv_card.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_card.setHasFixedSize(true);
        rv_card.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CardAdapter(this, rv_card);
        rv_card.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        mAdapter.setListener(this);
        rv_card.setAdapter(mAdapter);

        // The work is posted back to the UI thread, so pageIndex and the adapter are only touched
        // there.
        mAdapter.setOnLoadMoreListener(() -> {
            final Thread thread = new Thread(() -> {
                try {
                    runOnUiThread(() -> {
                        pageIndex++;
                        // With pageCount 3, after page 3 the next increment gives 4, which equals
                        // pageCount + 1, so the adapter shows its no-more state instead of
                        // requesting.
                        if (pageIndex == pageCount + 1) {
                            mAdapter.setLoadNoMore();
                        } else {
                            getCardList();
                        }
                    });
                } catch (Exception e) {

                }
            });
            thread.start();
        });

    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        bt_create.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the empty-state button and the toolbar action open the editor with a blank card
            // carrying only the user id; the CARD_CREATE result then reloads page 1.
            case R.id.bt_create:
            case R.id.tv_right:
                if (App.loginUser != null && !TextUtils.isEmpty(App.loginUser.getId())) {
                    Bundle bundle = new Bundle();
                    Card_Model card_model = new Card_Model();
                    card_model.setUserId(App.loginUser.getId());
                    bundle.putParcelable("data", card_model);
                    ActivityFidManager.start(this, CardModelActivity.class, bundle, RequestCode.CARD_CREATE);
                } else {
                    MSToast.show(this, "请先登录");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();//返回上一个界面
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnItemClickListener(View view, int position) {

    }

    @Override
    public void OnItemChildClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.rl_details:
                // The position must lie inside dataList; an out-of-range position shows an error
                // toast instead of throwing.
                if (dataList.size() > position) {
                    index = position;
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putParcelable("model", dataList.get(position));
                    // CARD_PREVIEW routes the preview's delete or update result back to
                    // onActivityResult.
                    ActivityFidManager.start(this, CardPreviewActivity.class, bundle, RequestCode.CARD_PREVIEW);
                } else {
                    MSToast.show(this, "数据异常");
                }
                break;
            case R.id.tv_qr:
                if (dataList != null && dataList.size() > position) {
                    Card_Model m = dataList.get(position);
                    new ReCodeDialog(this, m).show();
                } else {
                    MSToast.show(this, "数据异常");
                }
                break;
            case R.id.tv_share:
                if (dataList != null && dataList.size() > position) {
                    Card_Model m = dataList.get(position);
                    shareDialog(m);
                } else {
                    MSToast.show(this, "数据异常");
                }
                break;
        }
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    /**
     * 分享
     */
    String title = "个人名片";
    Bitmap cardBitmap = null;
    /**
     * Shared with the dialog listeners below, which read title and text when tapped rather than
     * when built.
     */
    StringBuffer text = new StringBuffer();

    private void shareDialog(Card_Model model) {
        title = "个人名片";
        text.setLength(0);

        // A card with name N, major M and company C gives the title "N的个人名片" and the text
        // "N\nM\nC". Without a name the default title stays and the text starts with a newline
        // before the first field present.
        if (!TextUtils.isEmpty(model.getName())) {
            title = model.getName() + "的" + "个人名片";
            text.append(model.getName());
        }
        Log.d("teldetoEnterprisep", "-------title---" + model.getName());

        if (!TextUtils.isEmpty(model.getMajor())) {
            text.append("\n").append(model.getMajor());
        }

        if (!TextUtils.isEmpty(model.getCompanyName())) {
            text.append("\n").append(model.getCompanyName());
        }

        ShareDialog shareDialog = new ShareDialog(this);
        // Both share options pass the same title, text and share URL with no image; only the final
        // flag differs, true for the friends option and false for the WeChat option.
        shareDialog.setFriendsClickListener(new ShareDialog.DialogOnClickListener() {
            @Override
            public void onClick(View view) {
                WXUtils.share(CardActivity.this, title, text.toString(), model.getShareUrl(), null, true);
            }
        });
        shareDialog.setWeChatClickListener(new ShareDialog.DialogOnClickListener() {
            @Override
            public void onClick(View view) {
                WXUtils.share(CardActivity.this, title, text.toString(), model.getShareUrl(), null, false);
            }
        });
        shareDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.CARD_CREATE) {
            if (resultCode == RESULT_OK) {//重新请求数据刷新list
                pageIndex = 1;
                getCardList();
            }
        } else if (requestCode == RequestCode.CARD_PREVIEW && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String type = bundle.getString("type");
            // Removes the row at the index saved when the preview opened from both the adapter and
            // dataList, then reloads page 1 so the list matches the server.
            if (type.equals("delete")) {//删除成功
                pageIndex = 1;
                mAdapter.removeItem(index);
                dataList.remove(index);
                getCardList();
            } else if (type.equals("update")) {//重新请求数据刷新list
                pageIndex = 1;
                getCardList();
            }
        }

    }


    /**
     * 个人名片列表
     */
    private void getCardList() {
        // Without a logged-in user id no request is sent.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        IRequest.get(this, "https://phone-api.example/cellPhone/setup/businessCard/selectMyCard", map)
                .execute1(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped first, whatever the response contains.
                        sr_card.setRefreshing(false);
                        CardResponse result = GsonUtils.object(response.get(), CardResponse.class);
                        // Only a code of "10000" counts as success; any other code, a parse result
                        // of null or missing data swaps the list for rl_null.
                        if (result != null && !TextUtils.isEmpty(result.getCode()) && result.getCode().equals("10000")) {
                            if (result.getData() != null) {
                                sr_card.setVisibility(View.VISIBLE);
                                rl_null.setVisibility(View.GONE);
                                // Server paging values override the local ones only when present,
                                // so a missing pageCount keeps the last known count.
                                if (result.getData().getPageIndex() != null) {
                                    pageIndex = result.getData().getPageIndex();
                                }
                                if (result.getData().getPageSize() != null) {
                                    pageSize = result.getData().getPageSize();
                                }
                                if (result.getData().getPageCount() != null) {
                                    pageCount = result.getData().getPageCount();
                                }
                                if (result.getData().getPage() != null && result.getData().getPage().size() > 0) {
                                    dataList.clear();
                                    // pageIndex here holds the server's value: page 1 replaces the
                                    // adapter contents, any later page is appended, and dataList
                                    // then points to the list the adapter returns.
                                    if (pageIndex == 1) {
                                        dataList = mAdapter.resetData(result.getData().getPage());
                                    } else {
                                        dataList = mAdapter.setLoadMore(result.getData().getPage());
                                    }
                                } else {
                                    // An empty page hides the whole list, even when it answers a
                                    // load-more request.
                                    sr_card.setVisibility(View.GONE);
                                    rl_null.setVisibility(View.VISIBLE);
                                }
                            } else {
                                sr_card.setVisibility(View.GONE);
                                rl_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            sr_card.setVisibility(View.GONE);
                            rl_null.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }
}
