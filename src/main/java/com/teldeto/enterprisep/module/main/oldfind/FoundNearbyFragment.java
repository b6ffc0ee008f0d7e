/*
 * Lists nearby clues page by page for the logged-in user, using the stored coordinates or a city
 * picked on the More screen. initData registers for EventBus events, builds the list and
 * pull-to-refresh, and shows the cached first page. The refresh posted by initSwipeRefresh then
 * runs after layout and asks for page 1. Every request goes through requestNearby, and every
 * response, cached or fresh, goes through loadData, which replaces the rows on page 1 and appends
 * them on later pages. A row is removed after a call event, a not-interested mark, or a RESULT_OK
 * from the details screen, and each time it is removed from dataList and the adapter at the same
 * index.
 */
package com.teldeto.enterprisep.module.main.oldfind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.base.BaseLoadMoreAdapter;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.constant.ConstantValue;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.event.CallCluePhoneOverEvent;
import com.teldeto.enterprisep.event.GPSLocationEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.Clue_Model;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.Faxian_goumaixiansuoSM;
import com.teldeto.enterprisep.model.response.ClueResponse;
import com.teldeto.enterprisep.module.activity.task.TaskDetailsActivityForClue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现-->附近线索--Fragment：按当前位置（或"更多"里切换的城市）由近到远分页列出线索，
 * 先显示缓存的第一页，下拉刷新、加载更多、标记不感兴趣、打开线索详情。
 */
public class FoundNearbyFragment extends BaseFragment implements RecyclerViewListener {
    private SwipeRefreshLayout sr_nearby;
    private RecyclerView rv_nearby;
    private Found_OLdNearbyAdapter mAdapter;
    /**
     * Rows in the same order as the adapter. loadData replaces this with the list the adapter
     * returns, so indexes from the click callbacks apply to it directly.
     */
    private List<Clue_Model> dataList = new ArrayList<>();
    /**
     * Page to request next. Every refresh and every city change sets it back to 1, and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;//第几页
    private int pageSize = 20;
    /**
     * City chosen on the More screen. It stays null until a city is chosen, and while it is null,
     * location events keep updating the coordinates.
     */
    private String diqu;
    /**
     * Sent as text: a double from APPConfig or the result Intent becomes a string, e.g. 116.4
     * becomes "116.4".
     */
    private String longitude, latitude;
    /**
     * Index of the row whose details were opened last, so onActivityResult can remove that row
     * when the details screen returns RESULT_OK.
     */
    private int position;

    @Override
    public int setContentView() {
        return R.layout.fragment_found_nearby;
    }

    @Override
    protected void findIDs(View root) {
        sr_nearby = (SwipeRefreshLayout) root.findViewById(R.id.sr_nearby);
        rv_nearby = (RecyclerView) root.findViewById(R.id.rv_nearby);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; both @Subscribe handlers below depend on it.
        EventBus.getDefault().register(this);
        longitude = APPConfig.LONGITUDE + "";
        latitude = APPConfig.LATITUDE + "";
        initRecyclerView();
        initSwipeRefresh();
        // 先显示缓存的第一页，没有缓存时 "{}" 不含数据
        ClueResponse response = new Gson().fromJson((String) SP.getCache(getActivity(), ConstantValue.FIND_CUSTOMER_NEARBY, "{}"), ClueResponse.class);
        // pageIndex is still 1 here, so the cached rows replace the list instead of being
        // appended.
        loadData(response);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initSwipeRefresh() {
        sr_nearby.setColorSchemeResources(R.color.lvse);
        // Posted so it runs after layout, which is after initData has shown the cache; its page-1
        // response then replaces the cached rows.
        sr_nearby.post(() -> {
            sr_nearby.setRefreshing(true);
            pageIndex = 1;
            requestNearby();
        });
        sr_nearby.setOnRefreshListener(() -> {
            pageIndex = 1;
            requestNearby();
        });
    }

    private void initRecyclerView() {
        rv_nearby.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_nearby.setHasFixedSize(true);
        rv_nearby.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new Found_OLdNearbyAdapter(getActivity(), rv_nearby);
        mAdapter.setListener(this);
        rv_nearby.setAdapter(mAdapter);
        rv_nearby.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request, so loadData treats the response as
                // a later page and appends it.
                pageIndex += 1;
                requestNearby();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(GPSLocationEvent event) {
        // 未切换城市时，新的定位在下一次请求生效
        if (TextUtils.isEmpty(diqu)) {
            longitude = APPConfig.LONGITUDE + "";
            latitude = APPConfig.LATITUDE + "";
        }
    }

    /**
     * 拨打线索电话后，移除该线索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCluePhoneOverEvent(CallCluePhoneOverEvent event) {
        CustomerModel customerModel = event.getCustomerModel();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getClueId().equals(customerModel.getClueId())) {
                dataList.remove(i);
                mAdapter.removeItem(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 附近线索数据请求
    public void requestNearby() {
        // With no logged-in user nothing is sent and no callback runs.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // diqu may be null here, and HashMap accepts a null value.
        map.put("city", diqu);
        map.put("dataFrom", "1");
        IRequest.get(getContext(), "https://app.example/cellPhone/discovery/queryClueByRecommendAndNormal2.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner stops before parsing, whatever code the response carries.
                sr_nearby.setRefreshing(false);
                String data = response.get();
                ClueResponse mlist = GsonUtils.object(data, ClueResponse.class);
                // "10000" is the success code; any other code shows the server's message if there
                // is one.
                if (mlist != null && "10000".equals(mlist.getCode())) {
                    // Only page 1 is cached, as the raw response text, which initData reads back
                    // on the next start.
                    if (pageIndex == 1 && data != null) {
                        SP.putCache(App.mContext, ConstantValue.FIND_CUSTOMER_NEARBY, data);
                    }
                    loadData(mlist);
                } else if (mlist != null && !TextUtils.isEmpty(mlist.getMessage())) {
                    MSToast.show(getContext(), mlist.getMessage());
                }
            }
        });
    }

    /**
     * 第一页替换列表，之后的页追加；dataList 取适配器返回的列表，与行一一对应
     */
    private void loadData(ClueResponse mlist) {
        // A null response or null data leaves the list as it is, as with the "{}" default when
        // nothing is cached.
        if (mlist != null && mlist.data != null) {
            if (pageIndex == 1) {
                dataList = mAdapter.resetData(mlist.getData());
            } else {
                dataList = mAdapter.setLoadMore(mlist.getData());
            }
        }
    }

    // 跳转到线索详情
    @Override
    public void OnItemClickListener(View view, int position) {
        if (dataList.size() > position && position > -1) {
            // Stored so a RESULT_OK for CLUE_NEARBY_DETAILS can remove this same row later.
            this.position = position;
            Bundle bundle = new Bundle();
            bundle.putString("customerId", dataList.get(position).clueId);
            bundle.putString("clue_flag", "clue_flag");
            bundle.putString("clue_cellphone", dataList.get(position).getClueEntryCellphone());
            bundle.putString("finish_class", getActivity().getClass().getName());
            bundle.putInt("type", 1000);
            ActivityFidManager.start(getActivity(), TaskDetailsActivityForClue.class, bundle, 0);
        }
    }

    @Override
    public void OnItemChildClickListener(View view, int position) {
        if (dataList.size() > position && position >= 0) {
            loseInterest(dataList.get(position).clueId, position);
        }
    }

    @Override
    public void OnItemLongClickListener(View view, int position) {

    }

    // 标记不感兴趣，成功后从列表移除
    private void loseInterest(String clueId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("userAccount", App.loginUser.getId());
        map.put("clueId", clueId);
        map.put("reason", "");
        IRequest.get(getContext(), "https://app.example/cellPhone/discovery/markNotInterestedClueByUserID.action", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Faxian_goumaixiansuoSM sm = GsonUtils.object(response.get(), Faxian_goumaixiansuoSM.class);
                // result 0 means the mark was accepted.
                if (sm != null && sm.result == 0) {
                    // The row is found again by clueId rather than by the clicked position, so
                    // rows removed while the request was running do not cause the wrong row to be
                    // dropped.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (clueId.equals(dataList.get(i).getClueId())) {
                            dataList.remove(i);
                            mAdapter.removeItem(i);
                            break;
                        }
                    }
                } else if (sm != null && !TextUtils.isEmpty(sm.getMessage())) {
                    MSToast.show(getContext(), sm.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "更多"里选的城市：按该城市的位置重新加载第一页
        if (RequestCode.CLUE_TO_MORE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            diqu = data.getStringExtra("city");
            // Missing extras fall back to 0 and are sent as "0.0"; from now on diqu is set, so
            // location events no longer overwrite these coordinates.
            longitude = data.getDoubleExtra("longitude", 0) + "";
            latitude = data.getDoubleExtra("latitude", 0) + "";
            sr_nearby.setRefreshing(true);
            pageIndex = 1;
            requestNearby();
        }
        if (RequestCode.CLUE_NEARBY_DETAILS == requestCode && resultCode == Activity.RESULT_OK) {
            // The size check skips the removal when the list has shrunk below the stored index,
            // e.g. after a refresh.
            if (dataList.size() > position) {
                dataList.remove(position);
                mAdapter.removeItem(position);
            }
        }
    }
}
