/*
 * Shows one location record on a Baidu map and lists that person's records under it. initData
 * builds a single-entry list from the Intent extras, draws it, then requests the records for the
 * same user and time value. When the response has data, it replaces the list, with the passed
 * record marked selected. Tapping a row marks only that row selected and moves the marker there
 * through showPlace. The MapView lifecycle calls are forwarded from the Activity's own.
 */
package com.teldeto.enterprisep.module.sellCircle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.module.sellCircle.adapter.LLMapAdapter;
import com.teldeto.enterprisep.module.sellCircle.bean.LLMapModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位置记录的地图: 地图定位到传入的位置 (longitude, latitude, location, address, time),
 * 下面列出该同事(map_userid)当天的位置记录, 点一条地图就移到那里.
 */
public class LLMapActivity extends BaseActivity {

    private TitleBarUI mTitleBarUI;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private RecyclerView rv_map;
    private LLMapAdapter mMapAdapter;
    private List<LLMapModel> mMapList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ll_map);
    }

    @Override
    protected void findIDs() {
        mTitleBarUI = findViewById(R.id.titleBarUI);
        mMapView = findViewById(R.id.mapView);
        rv_map = findViewById(R.id.rv_map);
    }

    @Override
    protected void initData() {
        mTitleBarUI.setZhongjianText("位置详情");
        mTitleBarUI.setLeftImageResources(R.mipmap.sell_back);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        Bundle bundle = getIntent().getExtras();
        LLMapModel model = new LLMapModel();
        String address = bundle.getString("address", "");
        String location = bundle.getString("location", "");
        // 没有地址名称时用详细位置作标题
        model.setTitle(address != null && address.length() != 0 ? address : location);
        model.setLocation(location == null ? "" : location);
        model.setTime(bundle.getString("time", ""));
        // The coordinates stay as text: showPlace parses them, and samePlace compares them as
        // strings.
        model.setLatitude(bundle.getString("latitude"));
        model.setLongitude(bundle.getString("longitude"));
        model.setSelected(true);
        mMapList.add(model);

        rv_map.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMapAdapter = new LLMapAdapter(this);
        rv_map.setAdapter(mMapAdapter);
        // The passed record shows at once, before the network list arrives.
        mMapAdapter.setMapModel(mMapList);
        showPlace(model);

        // The server list replaces this single entry only if it has records.
        loadPlaces(bundle.getString("map_userid"), model);
    }

    /**
     * 同一天的位置记录, 最新的在前; 与传入位置相同的一条标为选中
     */
    private void loadPlaces(String userId, final LLMapModel current) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("time", current.getTime());
        IRequest.get(this, RequestPathConfig.LOCATION, map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                LLMapResponse model = GsonUtils.object(response.get(), LLMapResponse.class);
                // On failure, or when the list is null or empty, the single passed record stays
                // the whole list.
                if (model == null || !model.success || model.data == null || model.data.size() == 0) {
                    return;
                }
                for (LLMapModel place : model.data) {
                    place.setSelected(samePlace(place, current));
                }
                // From here on mMapList holds the server's objects, which the click handler
                // compares by identity.
                mMapList = model.data;
                mMapAdapter.setMapModel(mMapList);
            }
        });
    }

    /**
     * Compares latitude, longitude and time as text, so "31.20" and "31.2" count as different
     * places. A null field in a becomes "null", and a null field in b never matches.
     */
    private boolean samePlace(LLMapModel a, LLMapModel b) {
        return String.valueOf(a.getLatitude()).equals(b.getLatitude())
                && String.valueOf(a.getLongitude()).equals(b.getLongitude())
                && String.valueOf(a.getTime()).equals(b.getTime());
    }

    /**
     * 清掉旧标注, 在该位置加标注并把地图中心移过去
     */
    private void showPlace(LLMapModel model) {
        try {
            // Parsing comes before clear, so bad coordinates leave the previous marker and centre
            // as they were. Double.parseDouble throws NullPointerException for null and
            // NumberFormatException for other bad text.
            LatLng point = new LatLng(Double.parseDouble(model.getLatitude()), Double.parseDouble(model.getLongitude()));
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sell_location)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        } catch (NumberFormatException | NullPointerException e) {
            L.e("位置信息错误: " + e);
        }
    }

    @Override
    protected void setListener() {
        mTitleBarUI.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();
            }

            @Override
            public void zhongjian() {
            }

            @Override
            public void youbian() {
            }
        });
        // mMapAdapter is created in initData, so this listener can only be set after initData has
        // run.
        mMapAdapter.setListener(new LLMapAdapter.RecycleViewItemClicker() {
            @Override
            public void onItemClickWith(Object item) {
                for (LLMapModel place : mMapList) {
                    // Selection is by object identity, so only the tapped object is selected, even
                    // when two records hold the same values.
                    place.setSelected(place == item);
                }
                mMapAdapter.setMapModel(mMapList);
                showPlace((LLMapModel) item);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls forwarded from the Activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * LOCATION 接口的返回
     */
    static class LLMapResponse {
        /**
         * Parsed by GsonUtils.object in loadPlaces; success false, or a null or empty data list,
         * leaves the screen unchanged.
         */
        boolean success;
        List<LLMapModel> data;
    }
}
