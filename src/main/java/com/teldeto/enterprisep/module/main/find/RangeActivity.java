/*
 * Lets the user pick a map point and opens FoundQyActivity with its coordinates for a range
 * search. The map starts at zoom 16, centred on the APPConfig coordinates when App.yonghuweizhi is
 * non-empty, while a LocationClient requests a fix every 5 seconds. longitude, latitude and
 * isLocation are shared state: the first location fix fills them while the address label is empty,
 * a touch-down clears isLocation, and lifting the finger reverse-geocodes the screen centre to
 * fill them again. The search button proceeds only when isLocation is true, and otherwise it shows
 * a toast.
 */
package com.teldeto.enterprisep.module.main.find;

import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.APPConfig;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;

/**
 * Desc:区域搜索
 */

public class RangeActivity extends BaseActivity {
    private MapView map;
    private TitleBarUI titlebar;
    private ImageView iv_icon;
    private TextView search;
    private TextView tv_address;
    private BaiduMap mBaiduMap;
    private LocationClientOption locationClientOption;
    /**
     * Screen centre in pixels; its map position is reverse-geocoded after each drag.
     */
    private Point point;
    private int point_X;
    private int point_Y;
    private GeoCoder mSearch;
    /**
     * True only once coordinates have arrived from a fix or a geocode result; every touch-down
     * resets it.
     */
    private boolean isLocation = false;
    private double longitude;
    private double latitude;

    /* *********************************** 定位相关 start ****************************************** */
    private LocationListenner locationListener = new LocationListenner();

    /**
     * 地图定位
     */
    public LocationClient mLocationClient = null;

    /* *********************************** 定位相关 end ****************************************** */

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clue_rang);
        // Records an analytics page event when the layout is set.
        MobclickAgent.onEvent(this,"L3_PG_KeHu_FanWei");
    }

    @Override
    protected void findIDs() {
        titlebar = (TitleBarUI) findViewById(R.id.tb_rang);
        map = (MapView) findViewById(R.id.map);
        search = (TextView) findViewById(R.id.tv_search);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);

    }

    @Override
    protected void initData() {
        initTitleBar();
        initMap();
    }

    private void initTitleBar() {
        titlebar.setLeftImageResources(R.mipmap.ic_back_white);
        titlebar.setZhongjianTextColor("区域搜索", getResources().getColor(R.color.text_white));
    }

    private void initMap() {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(coderResultListener);
        // Computed from half the display's width and height, not from the MapView's own size.
        point_X = getWindowManager().getDefaultDisplay().getWidth() / 2;
        point_Y = getWindowManager().getDefaultDisplay().getHeight() / 2;
        point = new Point(point_X, point_Y);
        mBaiduMap = map.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapTouchListener(mapOnTouchListener);
        MapStatus build;
        LatLng me;
        // Without a stored user location, only the zoom is set and the map keeps its default
        // target.
        if (!TextUtils.isEmpty(App.yonghuweizhi)) {
            me = new LatLng(APPConfig.LATITUDE, APPConfig.LONGITUDE);
            build = new MapStatus.Builder().
                    target(me).zoom(16).build();
        } else {
            build = new MapStatus.Builder().zoom(16).build();
        }

        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(build);
        mBaiduMap.setMapStatus(update);
        // The client gets the application context and this activity's listener; onDestroy stops it
        // and unregisters the listener.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(locationListener);
        locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationClientOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        int span = 5000;
        locationClientOption.setScanSpan(span);//设置发起定位请求的间隔时间为5000ms
        locationClientOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        locationClientOption.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
        locationClientOption.setOpenGps(true);
        mLocationClient.setLocOption(locationClientOption);
        // Starts periodic fixes, each of which reaches LocationListenner.onReceiveLocation.
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        // The activity itself handles clicks, and onClick reacts only to tv_search.
        search.setOnClickListener(this);
        titlebar.setListener(new com.teldeto.enterprisep.common.widget.TitleBarListener() {
            @Override
            public void zuobian() {
                RangeActivity.this.finish();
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
        switch (v.getId()) {
            case R.id.tv_search:
                // Passes the chosen point and type 1 to FoundQyActivity with request code 0.
                if (isLocation) {
                    Intent intent = new Intent(RangeActivity.this, FoundQyActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 0);
                } else {
                    MSToast.show(RangeActivity.this, "定位失败");
                }
                break;
            default:
                break;
        }
    }

    BaiduMap.OnMapTouchListener mapOnTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Touch-down hides the address and marks the point invalid, so a search during panning
            // cannot use the old coordinates; touch-up asks for the address of the screen centre.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                tv_address.setVisibility(View.GONE);
                isLocation = false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The screen-to-map conversion is checked for null before the same conversion is
                // passed to the geocoder.
                if (mBaiduMap.getProjection() != null && mBaiduMap.getProjection()
                        .fromScreenLocation(point) != null) {
                    // 反查屏幕中心点的地址
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(mBaiduMap.getProjection().fromScreenLocation(point)));
                }
            }
        }
    };

    OnGetGeoCoderResultListener coderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geocodeResult) {
            // Forward geocode results update the label and coordinates the same way reverse
            // results do.
            if (geocodeResult != null) {
                tv_address.setText(geocodeResult.getAddress());
                tv_address.setVisibility(View.VISIBLE);
                if (geocodeResult.getLocation() != null) {
                    longitude = geocodeResult.getLocation().longitude;
                    latitude = geocodeResult.getLocation().latitude;
                    isLocation = true;
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // The label is updated even when the result has no location; in that case isLocation
            // stays false after the touch-down, and search shows the toast.
            if (reverseGeoCodeResult != null) {
                tv_address.setText(reverseGeoCodeResult.getAddress());
                tv_address.setVisibility(View.VISIBLE);
                if (reverseGeoCodeResult.getLocation() != null) {
                    longitude = reverseGeoCodeResult.getLocation().longitude;
                    latitude = reverseGeoCodeResult.getLocation().latitude;
                    isLocation = true;
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        //停止定位并注销监听
        if (mLocationClient != null) {
            // Stops fixes and unregisters the listener before the MapView is destroyed.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(locationListener);
        }

        map.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forwards the activity's resume and pause to the MapView.
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    /* *********************************** 定位相关 start ****************************************** */
    class LocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is used only while the address text is empty. After the first fix or any
            // geocode result, later fixes every 5 seconds never overwrite the chosen point,
            // because hiding the label on touch-down does not empty its text.
            if (location != null && TextUtils.isEmpty(tv_address.getText().toString().trim())) {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(location.getAddrStr());
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                isLocation = true;
            }
        }
    }
    /* *********************************** 定位相关 end ****************************************** */


}
