/*
 * Shows a paged, pull-to-refresh list of recommended clues, first drawn from a cached first-page
 * response and then refreshed from the server. initData registers for EventBus, seeds the
 * coordinates, sets up swipe refresh and the RecyclerView, then renders the cached JSON; the
 * refresh posted in initSwipeRefresh then requests page 1. requestRecommend sends the shared
 * pageIndex, coordinates and city, and loadData replaces rows for page 1 and appends for later
 * pages, keeping dataList as the list the adapter hands back. Rows are removed when a call-over
 * event names their clue id, when marking not interested succeeds, or when the details screen
 * returns OK.
 */
package com.teldeto.enterprisep.module.main.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.event.GPSLocationEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Clue_Model;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_goumaixiansuoSM;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.response.ClueResponse;
import com.teldeto.enterprisep.module.activity.call.SerialCallActivity;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;
import com.teldeto.enterprisep.module.main.adapter.Found_RecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindRecommActivity extends BaseActivity implements RecyclerViewListener {
    private SwipeRefreshLayout sr_recommend;
    private RecyclerView rv_recommend;
    private TitleBarUI mTitleBarUI;
    private Found_RecommendAdapter mAdapter;
    /**
     * Reassigned in loadData to whatever resetData or setLoadMore returns, so its indexes are the
     * ones later passed to mAdapter.removeItem.
     */
    private List<Clue_Model> dataList = new ArrayList<>();
    /**
     * 1-based page to request next; reset to 1 by refresh and by a city pick, incremented by
     * load-more, and read by the one-argument loadData.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String diqu;//城市名称
    private String longitude;//经度
    private String latitude;//纬度
    /**
     * Kept after a row is opened so onActivityResult can remove that row by index rather than by
     * clue id.
     */
    private int position;//点击请求数据的索引
    private String clueId;//线索id
    private ImageView waihu;
    /**
     * Created with the constructing thread's looper, so load-more work is posted to run later on
     * the main thread instead of inside the adapter's callback.
     */
    private Handler recommentHandler = new Handler();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_find_zhi);
    }

    @Override
    protected void findIDs() {
        sr_recommend = (SwipeRefreshLayout) findViewById(R.id.sr_recommend);
        rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
        mTitleBarUI = (TitleBarUI) findViewById(R.id.titleBarUI);
        waihu = (ImageView) findViewById(R.id.waihu);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; both subscriber methods depend on it.
        EventBus.getDefault().register(this);

        // Turned into strings because the request parameters are a String map.
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";


        initSwipeRefresh();
        initRecyclerView();
        /*
        从缓存中加载数据
         */
        String strCustomer = (String) SP.getCache(FindRecommActivity.this, "find_customer_recomend", "{}");
        Gson gson = new Gson();
        ClueResponse response = gson.fromJson(strCustomer, ClueResponse.class);
        // pageIndex is still 1 here, because the posted refresh has not run yet, so cached rows
        // take the replace branch.
        loadData(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        // Linear search by clue id; only the first matching row is removed.
        CustomerModel customerModel = event.getCustomerModel();
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getClueId().equals(customerModel.getClueId())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            if (dataList.size() > index) {
                dataList.remove(index);
                mAdapter.removeItem(index);
            }
        }
    }

    @Override
    protected void setListener() {
        waihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One SerialCallModel is built per loaded row, in list order, mapping the clue's
                // id, name, phone, company, address and major.
                List<SerialCallModel> serialCallModels = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    SerialCallModel customerModel = new SerialCallModel();
                    customerModel.setPlanCustomerId(dataList.get(i).getClueId());
                    customerModel.setCustomerName(dataList.get(i).getClueEntryName());
                    customerModel.setCellPhone(dataList.get(i).getClueEntryCellphone());
                    customerModel.setCompany(dataList.get(i).getClueEntryComName());
                    customerModel.setComAdress(dataList.get(i).getComAddress());
                    customerModel.setPosition(dataList.get(i).getClueEntryMajor());
                    serialCallModels.add(customerModel);
                }
                // The list goes to the next screen through the "serial_call" preference, not
                // through intent extras; an empty list is still stored and the screen still opens.
                SP.put(FindRecommActivity.this, "serial_call", GsonUtils.toJson(serialCallModels));
                ActivityFidManager.start(FindRecommActivity.this, SerialCallActivity.class);
            }
        });


        mTitleBarUI.setZhongjianText("智能推荐");
        mTitleBarUI.setLeftImageResources(R.mipmap.fanhui);
        // Only the left action does anything (it closes the screen); the center and right
        // callbacks do nothing.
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

    @Override
    public void onClick(View v) {
        finish();
    }

    private void initSwipeRefresh() {

        sr_recommend.setColorSchemeResources(R.color.lvse);
        // Posted so it runs after initData returns: the spinner shows and page 1 is requested
        // after the cached rows are drawn.
        sr_recommend.post(() -> {
            sr_recommend.setRefreshing(true);
            pageIndex = 1;
            requestRecommend();
        });
        // dataList is emptied at once, and the server's page 1 then goes through the replace
        // branch of loadData.
        sr_recommend.setOnRefreshListener(() -> {
            dataList.clear();
            pageIndex = 1;
            requestRecommend();
        });

    }

    private void initRecyclerView() {
        rv_recommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_recommend.setHasFixedSize(true);
        rv_recommend.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new Found_RecommendAdapter(this, rv_recommend);
        mAdapter.setListener(this);
        rv_recommend.setAdapter(mAdapter);
        rv_recommend.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Posted so the increment happens before the request: after page 1, load-more
                // sends pageIndex=2 and the response is appended.
                recommentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        requestRecommend();
                    }
                });
            }
        });

    }

    /*
      获取定位监听
       */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(GPSLocationEvent event) {
        // Only the stored coordinates change; they are used by the next refresh or load-more, not
        // sent now.
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void requestRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", App.loginUser.getId());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // diqu stays null until a city comes back in onActivityResult.
        params.put("city", diqu);
        params.put("dataFrom", "1");
        params.put("app", "1");
        // Captured when the request is sent, so the callback handles the page it asked for even if
        // a refresh or load-more changes pageIndex before the reply arrives.
        final int requestPage = pageIndex;
        IRequest.get(FindRecommActivity.this, "https://crm.example/cellPhone/discovery/queryClueByRecommend.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops on any reply that reaches onSuccess, before the code is
                // checked.
                sr_recommend.setRefreshing(false);
                String result = response.get();
                ClueResponse clueResponse = GsonUtils.object(result, ClueResponse.class);
                // Only code "10000" is treated as success; any other reply shows the server
                // message if one is present and leaves the list unchanged.
                if (clueResponse != null && clueResponse.getCode() != null && clueResponse.getCode().equals("10000")) {
                    // Only the raw page-1 reply is cached, so the next launch first shows the
                    // first page.
                    if (requestPage == 1) {
                        if (result != null) {
                            SP.putCache(FindRecommActivity.this, "find_customer_recomend", result);
                        }
                    }
                    loadData(clueResponse, requestPage);
                } else {
                    if (clueResponse != null && !TextUtils.isEmpty(clueResponse.getMessage())) {
                        MSToast.show(FindRecommActivity.this, clueResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Uses the current pageIndex; initData relies on it being 1 so the cached rows replace the
     * list.
     */
    private void loadData(ClueResponse clueResponse) {
        loadData(clueResponse, pageIndex);
    }

    private void loadData(ClueResponse clueResponse, int page) {
        // A response without data leaves the list and the adapter untouched.
        if (clueResponse.data != null) {
            // page is the page the request was sent for. Page 1
            // replaces the rows, and any other page appends to them.
            if (page == 1) {
                dataList.clear();
                dataList = mAdapter.resetData(clueResponse.getData());
            } else {
                dataList = mAdapter.setLoadMore(clueResponse.getData());
            }

        }
    }

    /*
     *item点击监听
     */
    @Override
    public void OnItemClickListener(View view, int position) {
        // Records an analytics click event before opening the clue.
        MobclickAgent.onEvent(FindRecommActivity.this, "L3_BTN_KeHu_Main_XianSuoDianJi");
        Bundle bundle1 = new Bundle();
        // Checks the index against the current list before using it; the index is also stored for
        // onActivityResult.
        if (dataList.size() > position) {
            this.position = position;
            bundle1.putString("customerId", dataList.get(position).clueId);
            bundle1.putString("clue_flag", "clue_flag");
            bundle1.putString("clue_recommend_flag", "clue_recommend_flag");
            bundle1.putString("finish_class", getClass().getName());
            bundle1.putInt("type", 1000);
            ActivityFidManager.start(this, TaskDetailsActivityForClue.class, bundle1, 0);
        }
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    /**
     * item子控件点击监听
     *
     * @param view     控件
     * @param position 标示
     */
    @Override
    public void OnItemChildClickListener(View view, int position) {
        // Rejects negative and out-of-range indexes before reading the row.
        if (dataList.size() > position && position >= 0) {
            String clueId = dataList.get(position).clueId;


            // The position is passed along, but the success handler finds the row again by clue id
            // because rows may shift while the request is pending.
            loseInterest(clueId,position);
        }
    }

    // result==0表示已标记为不感兴趣，从列表中移除
    private void loseInterest(String clueId, int clickPosition) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clueId", clueId);
        params.put("userAccount", App.loginUser.getId());
        IRequest.get(this, "https://crm.example/cellPhone/discovery/markNotInterestedClueByUserID.action", params).execute1(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                String result = response.get();
                Faxian_goumaixiansuoSM customerResponse = GsonUtils.object(result, Faxian_goumaixiansuoSM.class);
                // A reply with a code but a result other than 0 changes nothing and shows no
                // message.
                if (customerResponse != null && customerResponse.getCode() != null) {
                    if (customerResponse.result == 0) {
                        // Removes the row that still carries the marked clue id.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (clueId.equals(dataList.get(i).getClueId())) {
                                dataList.remove(i);
                                mAdapter.removeItem(i);
                                break;
                            }
                        }
                    }
                } else {
                    // Reached only when the reply did not parse or has no code; a message is shown
                    // only if the parsed reply carries one.
                    if (customerResponse != null && !TextUtils.isEmpty(customerResponse.getMessage())) {
                        MSToast.show(FindRecommActivity.this, customerResponse.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city pick replaces the city and the coordinates (a missing extra becomes "0.0") and
        // reloads from page 1, so the reply takes the replace branch of loadData.
        if (requestCode == RequestCode.CLUE_TO_MORE && resultCode == Activity.RESULT_OK) {
            diqu = data.getStringExtra("city");
            longitude = data.getDoubleExtra("longitude", 0) + "";
            latitude = data.getDoubleExtra("latitude", 0) + "";
            pageIndex = 1;
            requestRecommend();
        }
        if (requestCode == RequestCode.CLUE_RECOMMEND_DETAILS && resultCode == Activity.RESULT_OK) {
            // Removes the row at the index saved when it was opened, after checking that it still
            // exists.
            if (dataList.size() > position) {
                dataList.remove(position);
                mAdapter.removeItem(position);
            }
        }
    }

}
