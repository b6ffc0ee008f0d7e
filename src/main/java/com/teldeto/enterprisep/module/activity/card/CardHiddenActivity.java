/*
 * Shows the logged-in user's business cards in a paged list with pull-to-refresh and load-more,
 * and lets the user create a card, preview one, show its QR code or share it. initData sets up the
 * toolbar, the refresh control and the list, and the refresh control's posted task makes the first
 * request. Pull-to-refresh, load-more and the results returned from the create and preview screens
 * all go through getCardList. getCardList sends pageIndex and pageSize, takes the paging values
 * back from the server, and feeds the returned page to the adapter. dataList holds the list the
 * adapter hands back, and the click callbacks look up rows in it by position.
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
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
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

/**
 * Implements RecyclerViewListener so the adapter reports row and child-view clicks back here, and
 * the activity itself is passed as the click listener for the create controls.
 */
public class CardHiddenActivity extends BaseActivity implements RecyclerViewListener {
    private Toolbar mToolBar; //工具条
    private SwipeRefreshLayout sr_card; //刷新控件
    private RecyclerView rv_card; //名片列表
    private RelativeLayout rl_null; //空布局的Layout
    private Button bt_create; //创建名片
    private Handler cardHander = new Handler();

    //适配器
    private CardAdapter mAdapter;

    /**
     * Page to request next: 1 for a full reload, raised by load-more, and overwritten by the
     * pageIndex the server returns.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total pages as last reported by the server; it stays 0 until a response carries a count, and
     * load-more compares against it.
     */
    private int pageCount = 0;
    /**
     * Position of the row last opened in preview, kept so a delete result can remove that same
     * row.
     */
    private int index;

    /**
     * Replaced by whatever list the adapter returns from resetData or setLoadMore, so positions
     * from adapter callbacks match it.
     */
    private List<Card_Model> dataList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card);
    }
    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        sr_card = (SwipeRefreshLayout) findViewById(R.id.sr_card);
        rv_card = (RecyclerView) findViewById(R.id.rv_card);
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);
        bt_create = (Button) findViewById(R.id.bt_create);
    }
    @Override
    protected void initData() {
        initToolBar();
        initSwipRefresh();
        initRecyclerView();
    }

    //初始化工具栏
    private void initToolBar() {
        // Blank default title so only the custom tv_title text is visible in the toolbar.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_mycard));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setText(getString(R.string.title_create));
        ((TextView) mToolBar.findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);//可点击
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//返回键
    }

    //初始化下拉刷新控件
    private void initSwipRefresh(){
        sr_card.setColorSchemeResources(R.color.bg_blue); //设置刷新控件的颜色
        // Posting defers the first load until the refresh view is attached, so the spinner can be
        // shown; any network state other than -1 is treated as connected.
        sr_card.post(() -> {
            sr_card.setRefreshing(true);
            if(-1 != NetUtil.getNetWorkState(this)){ //联网时
                getCardList();
            }else{
                MSToast.show(this, "请检查网络");
                sr_card.setRefreshing(false);
            }
        });
        sr_card.setOnRefreshListener(() -> {
            // Resetting to page 1 makes the response take the resetData branch, which replaces the
            // list instead of appending.
            pageIndex = 1; //先做初始化加载
            if(-1 != NetUtil.getNetWorkState(this)){ //联网时
                getCardList();
            }else{
                MSToast.show(this, "请检查网络");
                sr_card.setRefreshing(false);
            }
        });
    }

    //初始化RecyclerView
    private void initRecyclerView(){
        rv_card.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_card.setHasFixedSize(true);
        rv_card.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CardAdapter(this, rv_card);
        rv_card.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        mAdapter.setListener(this); //添加监听器
        rv_card.setAdapter(mAdapter);

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The next page is requested unless this step runs past the last page. For
                // example, with pageCount 3 and page 3 loaded, pageIndex becomes 4, which equals 3
                // + 1, so the adapter is told there is no more.
                pageIndex++;
                if (pageIndex == pageCount + 1) {
                    mAdapter.setLoadNoMore();
                } else {
                    getCardList();
                }
            }
        });
    }
    @Override
    protected void setListener() {
        // 设置点击事件监听
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        bt_create.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_create:
            case R.id.tv_right:
                // Both the empty-state button and the toolbar text lead here. A logged-in user is
                // required, and the create screen receives a new card holding only the user id,
                // under the key "data".
                if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())){
                    MSToast.show(this,"请先登录");
                    return;
                }
                Bundle bundle = new Bundle();
                Card_Model card_model = new Card_Model();
                card_model.setUserId(App.loginUser.getId());
                bundle.putParcelable("data", card_model);
                // CARD_CREATE tags the result so onActivityResult reloads the list when creation
                // returns RESULT_OK.
                ActivityFidManager.start(this, CardModelActivity.class, bundle, RequestCode.CARD_CREATE);
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen; the item is still passed to super.
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnItemClickListener(View v, int position) {}
    @Override
    public void OnItemLongClickListener(View v, int position) {}

    @Override
    public void OnItemChildClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.rl_details:
                // The position is checked against dataList because it can be shorter than what the
                // adapter shows, for example while a reload is pending.
                if (dataList.size() > position){
                    index = position;
                    Bundle bundle = new Bundle();
                    // The row's card goes under "model" and the request is tagged CARD_PREVIEW, so
                    // a delete or update result is handled in onActivityResult.
                    bundle.putInt("type",1);
                    bundle.putParcelable("model", dataList.get(position));
                    ActivityFidManager.start(this, CardPreviewActivity.class, bundle, RequestCode.CARD_PREVIEW);
                }else {
                    MSToast.show(this, "数据异常");
                }
                break;
            case R.id.tv_qr:
                if (dataList != null && dataList.size() > position){
                    Card_Model card_Model = dataList.get(position);
                    // The QR dialog is built from the whole card model of the clicked row.
                    ReCodeDialog rcDialog = new ReCodeDialog(this, card_Model);
                    rcDialog.show();
                }else{
                    MSToast.show(this, "数据异常");
                }
                break;
            case R.id.tv_share:
                if (dataList != null && dataList.size() > position){
                    Card_Model card_Model = dataList.get(position);
                    shareDialog(card_Model);
                }else{
                    MSToast.show(this, "数据异常");
                }
                break;
        }
    }

    Handler imgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1002:
                    Bitmap bitmap=(Bitmap)msg.obj;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Title and text are fields because the share listeners read them later, when a target is
     * tapped, after shareDialog has returned.
     */
    String title = "个人名片";
    Bitmap cardBitmap = null;
    StringBuffer text = new StringBuffer();
    private void shareDialog(final Card_Model model){
        // 每次分享重新生成标题和内容
        title = "个人名片";
        // Clearing the buffer stops the previous card's text from being appended to.
        text.setLength(0);
        // Example: name "A", major "M" and an empty company give the title "A的个人名片" and the text
        // "A\nM". With no name, the title stays "个人名片".
        if (!TextUtils.isEmpty(model.getName())){
            title = model.getName()+"的个人名片";
            text.append(model.getName());
        }
        Log.d("teldetoEnterprisep","-------title---"+model.getName());
        if (!TextUtils.isEmpty(model.getMajor())){
            text.append("\n");
            text.append(model.getMajor());
        }
        if (!TextUtils.isEmpty(model.getCompanyName())){
            text.append("\n");
            text.append(model.getCompanyName());
        }

        final ShareDialog shareDialog = new ShareDialog(CardHiddenActivity.this);
        shareDialog.setFriendsClickListener(new ShareDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets share the same title, text and share URL and pass no image; only
                // the last flag differs, true here and false for the WeChat listener.
                WXUtils.share(CardHiddenActivity.this, title, text.toString(),model.getShareUrl(), null, true);
            }
        });
        shareDialog.setWeChatClickListener(new ShareDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                WXUtils.share(CardHiddenActivity.this, title, text.toString(), model.getShareUrl(), null, false);
            }
        });
        shareDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and results other than RESULT_OK, leave the list
        // unchanged.
        switch (requestCode){
            case RequestCode.CARD_CREATE://新建名片调用的返回
                if (resultCode==RESULT_OK){
                    pageIndex = 1; //先做初始化加载
                    getCardList();
                }
                break;
            case RequestCode.CARD_PREVIEW://名片详情调用的返回
                if(resultCode == RESULT_OK){
                    // The preview screen reports what it did through the "type" extra; only
                    // "delete" and "update" trigger a reload.
                    String type = data.getExtras().getString("type");
                    // A delete is applied locally at once and the list is then reloaded from page
                    // 1; index is the row last opened in preview.
                    if (type.equals("delete")) {
                        pageIndex = 1;
                        mAdapter.removeItem(index);
                        dataList.remove(index);
                        getCardList();
                    }else if(type.equals("update")){
                        pageIndex = 1;
                        getCardList();
                    }
                }
                break;
        }
    }

    //获取名片列表
    private void getCardList(){
        // Without a logged-in user no request is made, so the refresh spinner set by the caller is
        // not cleared here.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        Map<String ,String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        // The query always carries the current pageIndex and pageSize; only the success callback
        // is handled.
        IRequest.get(this, "https://api.example/cellphone/setup/businessCard/selectMyCard", map)
                .execute1(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped first, so every branch below, including the
                        // empty-state ones, ends with it hidden.
                        sr_card.setRefreshing(false);
                        CardResponse cardResponse = GsonUtils.object(response.get(),CardResponse.class);
                        // Only a parsed response whose code is the string "10000" is shown; any
                        // other response switches to the empty layout.
                        if (cardResponse != null && !TextUtils.isEmpty(cardResponse.getCode()) && cardResponse.getCode().equals("10000")){
                            if (cardResponse.getData() != null){
                                //有数据
                                sr_card.setVisibility(View.VISIBLE);
                                rl_null.setVisibility(View.GONE);

                                //获取数据成功
                                if (cardResponse.getData().getPageIndex() != null){
                                    CardHiddenActivity.this.pageIndex = cardResponse.getData().getPageIndex();
                                }
                                if (cardResponse.getData().getPageSize() != null){
                                    CardHiddenActivity.this.pageSize = cardResponse.getData().getPageSize();
                                }
                                if (cardResponse.getData().getPageCount() != null){
                                    CardHiddenActivity.this.pageCount = cardResponse.getData().getPageCount();
                                }
                                //获取数据集合
                                if(cardResponse.getData().getPage() != null && cardResponse.getData().getPage().size() > 0){
                                    // The branch depends on the pageIndex the server just
                                    // returned: page 1 replaces the adapter's data, and any other
                                    // page is appended. Either way dataList then takes the
                                    // adapter's returned list.
                                    dataList.clear();
                                    if (pageIndex == 1){
                                        dataList = mAdapter.resetData(cardResponse.getData().getPage());
                                    }else{
                                        dataList = mAdapter.setLoadMore(cardResponse.getData().getPage());
                                    }
                                }else{
                                    // 没有数据
                                    sr_card.setVisibility(View.GONE);
                                    rl_null.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // 没有数据
                                sr_card.setVisibility(View.GONE);
                                rl_null.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // 没有数据
                            sr_card.setVisibility(View.GONE);
                            rl_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
