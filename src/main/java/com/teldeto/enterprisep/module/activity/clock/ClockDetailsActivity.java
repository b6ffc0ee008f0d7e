/*
 * Shows one clock-in record looked up by the "id" extra: its time, short and full address, remark,
 * a map marker at its coordinates and up to three photo thumbnails. The id is read while the
 * content view is set. initData then either fills placeholder text when the id is empty, or
 * prepares the map and sends one GET request whose callback fills every view. imageList is shared
 * between that callback and onClick, which passes it with the tapped slot to ClockImageActivity.
 * The MapView follows the activity's resume, pause and destroy calls.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ClockAloneDetailsOtherModel;
import com.teldeto.enterprisep.model.response.ClockAloneDetailsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockDetailsActivity extends BaseActivity {

    private Toolbar mToolBar;
    private MapView mMapView;
    private TextView tv_time, tv_name, tv_addess, tv_content;
    private ImageView iv_img1, iv_img2, iv_img3;
    public BaiduMap mBaiduMap;
    private LinearLayout ll_photos;
    /**
     * Record id from the launching intent; when it is empty or null, the map is not set up and no
     * request is sent.
     */
    private String id;

    /**
     * Replaced by the response's data1 list when one is present; until then it is empty, so a tap
     * before the response arrives opens the viewer with no images.
     */
    private List<ClockAloneDetailsOtherModel> imageList = new ArrayList<>();

    @Override
    protected void setContentView() {
        // getExtras() is dereferenced directly, so the launching intent must carry a bundle; a
        // missing "id" key gives null, which initData treats as empty.
        id = getIntent().getExtras().getString("id");
        setContentView(R.layout.activity_clock_goout_details);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mMapView = (MapView) findViewById(R.id.v_map);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addess = (TextView) findViewById(R.id.tv_addess);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        // CENTER draws each thumbnail at its own size without scaling, centred and cropped if it
        // is larger than the view.
        iv_img1.setScaleType(ImageView.ScaleType.CENTER);
        iv_img2.setScaleType(ImageView.ScaleType.CENTER);
        iv_img3.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    protected void initData() {
        initToolBar();
        // With no id there is nothing to look up, so placeholders are shown, initMap is never
        // called and mBaiduMap stays null.
        if (TextUtils.isEmpty(id)){
            tv_time.setText("无记录");
            tv_name.setText("无记录");
            tv_content.setText("无备注");
        }else {
            initMap();
            clockInById();
        }
    }

    private void initToolBar() {
        // The built-in title is emptied so only the custom tv_title view inside the toolbar shows
        // text; the routine title set here is replaced by the go-out title once the response
        // reports record type 2.
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_routine_details));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initMap() {
        //隐藏地图的第二个子控件（图标或缩放控件）
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //隐藏比例尺控件
        mMapView.showScaleControl(false);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        BaiduMapOptions options = new BaiduMapOptions();
//禁止俯视地图
        options.overlookingGesturesEnabled(false);
//禁止地图旋转
        options.rotateGesturesEnabled(false);
        // Tilting and rotating are turned off on the map's own UiSettings, so the user cannot tilt
        // or turn the map.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    protected void setListener() {
        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Every thumbnail tap sends the whole list plus an index of 0, 1 or 2; no "type" key is
        // added, so ClockImageActivity reads type 0 and takes "data" as a parcelable list of
        // models.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) imageList);
        switch (v.getId()){
            case R.id.iv_img1:
                bundle.putInt("index", 0);
                ActivityFidManager.start(ClockDetailsActivity.this, ClockImageActivity.class, bundle);
                break;
            case R.id.iv_img2:
                bundle.putInt("index", 1);
                ActivityFidManager.start(ClockDetailsActivity.this, ClockImageActivity.class, bundle);
                break;
            case R.id.iv_img3:
                bundle.putInt("index", 2);
                ActivityFidManager.start(ClockDetailsActivity.this, ClockImageActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up arrow closes this screen; the event is still passed to the superclass,
                // and its return value is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clockInById() {
        Map<String, String> map = new HashMap<>();
        // Sends the logged-in user's id together with the record id, so App.loginUser must be set
        // before this runs.
        map.put("userId", App.loginUser.getId());
        map.put("id", id);
        IRequest.get(this, "https://api.example/cellPhone/setup/checkin/getCheckinByID", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClockAloneDetailsResponse cr = GsonUtils.object(response.get(), ClockAloneDetailsResponse.class);
                // Only a parsed response whose code equals "10000" updates the screen; a null
                // parse result or any other code leaves the views as laid out, with no message
                // shown.
                if (cr != null && !TextUtils.isEmpty(cr.getCode()) && cr.getCode().equals("10000")) {
                    if (cr.getData() != null) {
                        // Each text field falls back to placeholder text when the server value is
                        // empty or null.
                        if (!TextUtils.isEmpty(cr.getData().getCreateTime())) {
                            tv_time.setText(UtilsDate.stringToDateDAY(cr.getData().getCreateTime()));
                        } else {
                            tv_time.setText("无记录");
                        }
                        if (!TextUtils.isEmpty(cr.getData().getShortAddress())) {
                            tv_name.setText(cr.getData().getShortAddress());
                        } else {
                            tv_name.setText("无记录");
                        }
                        // The full address line is hidden entirely instead of being given a
                        // placeholder.
                        if (!TextUtils.isEmpty(cr.getData().getRecordAddress())) {
                            tv_addess.setVisibility(View.VISIBLE);
                            tv_addess.setText(cr.getData().getRecordAddress());
                        }else {
                            tv_addess.setVisibility(View.GONE);
                        }
                        // Record type 2 switches the title to the go-out details string; any other
                        // value keeps the routine title.
                        if (cr.getData().getRecordType() == 2) {
                            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_goout_details));
                        } else {
                            ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_routine_details));
                        }
                        // Both coordinates are boxed values and both must be non-null; otherwise
                        // the whole map is hidden instead of showing some default location.
                        if (cr.getData().getLatitude() != null && cr.getData().getLongitude() != null) {
                            mMapView.setVisibility(View.VISIBLE);
//                        定位地图中心
                            LatLng point = new LatLng(cr.getData().getLatitude(), cr.getData().getLongitude());
//                        设置标注
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_location);
                            //构建MarkerOption，用于在地图上添加Marker
                            MarkerOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap);
                            //在地图上添加Marker，并显示
                            mBaiduMap.addOverlay(option);
                            // The map is centred on the point first, then a zoom-in of 4 levels
                            // relative to the current zoom is animated, so the marker ends up
                            // centred and close.
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(4f));
                        }else {
                            mMapView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(cr.getData().getRecordDesc())) {
                            tv_content.setText(cr.getData().getRecordDesc());
                        } else {
                            tv_content.setText("无备注");
                        }
                    }
                    // data1 is handled even when data is null. Only the first three entries get
                    // thumbnails (slots 0, 1, 2), but later entries stay in imageList and reach
                    // the viewer. An entry with an empty picUrl hides its slot, and slots beyond
                    // the list size keep their layout visibility.
                    if (cr.getData1() != null) {
                        imageList = cr.getData1();
                        for (int i = 0; i < cr.getData1().size(); i++) {
                            switch (i) {
                                case 0:
                                    if (!TextUtils.isEmpty(cr.getData1().get(i).getPicUrl())) {
                                        iv_img1.setVisibility(View.VISIBLE);
                                        // RequestPathConfig.getImageURL turns picUrl into a full
                                        // address before Glide loads it into the slot.
                                        Glide.with(ClockDetailsActivity.this).load(RequestPathConfig.getImageURL(cr.getData1().get(i).getPicUrl())).into(iv_img1);
                                    }else {
                                        iv_img1.setVisibility(View.GONE);
                                    }
                                    break;
                                case 1:
                                    if (!TextUtils.isEmpty(cr.getData1().get(i).getPicUrl())) {
                                        iv_img2.setVisibility(View.VISIBLE);
                                        Glide.with(ClockDetailsActivity.this).load(RequestPathConfig.getImageURL(cr.getData1().get(i).getPicUrl())).into(iv_img2);
                                    }else {
                                        iv_img2.setVisibility(View.GONE);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(cr.getData1().get(i).getPicUrl())) {
                                        iv_img3.setVisibility(View.VISIBLE);
                                        Glide.with(ClockDetailsActivity.this).load(RequestPathConfig.getImageURL(cr.getData1().get(i).getPicUrl())).into(iv_img3);
                                    }else {
                                        iv_img3.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }
}
