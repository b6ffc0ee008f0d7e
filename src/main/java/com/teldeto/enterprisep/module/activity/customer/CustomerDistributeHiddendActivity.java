/*
 * Plots every cached customer that has both coordinates, plus the device's position, on a Baidu
 * map. initData first fills dataList from the greenDAO session, then configures the map and starts
 * the location client. A location fix that is handled without error stores latitude and longitude,
 * centres the map and sends message 1 to customerHandler, which calls bindMarker. The listener
 * then unregisters itself and stops the client, so that path draws the markers once. Tapping a
 * marker opens an info window bound to its CustomerModel, and tapping the window opens contact
 * details unless it is the current-position marker.
 */
package com.teldeto.enterprisep.module.activity.customer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.joe.greendao.CustomerModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.widget.MarkerView;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.module_phone.activity.PContactsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 客户管理--显示位置信息地图
 */
public class CustomerDistributeHiddendActivity extends BaseActivity {

    private MapView mMapView;
    /**
     * Null until initMap runs; setListener and bindMarker both check for that.
     */
    public BaiduMap mBaiduMap;
    private Toolbar mToolBar;
    // 显示覆盖物
    BitmapDescriptor icon_mark = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location);
    /**
     * Separate icon for the current-position marker; bindMarker picks it by the customer name
     * "当前位置".
     */
    BitmapDescriptor icon_mark_me = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_me);
    private LocationClient mLocationClient;
    private MyLocationListener locationListener;
    /**
     * 0.0 on either axis counts as no fix yet; customerHandler and bindMarker both wait until both
     * values are non-zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Customers loaded by getDB; each bindMarker call appends one synthetic current-position entry
     * at the end.
     */
    private List<CustomerModel> dataList = new ArrayList<>();

    /**
     * Bound to the thread that constructs the activity, so bindMarker runs there rather than on
     * the thread that delivers location callbacks; it draws only once a non-zero fix is stored.
     */
    private Handler customerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (latitude != 0.0 && longitude != 0.0) {
                    bindMarker();
                }
            }
        }
    };
    /**
     * Taken from the application's DAO session when the activity is constructed; getDB queries it.
     */
    private CustomerModelDao customerModelDao = App.daoSession.getCustomerModelDao();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_distributed);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mMapView = (MapView) findViewById(R.id.v_map);
    }

    @Override
    protected void initData() {
        initToolBar();
        // getDB runs before initMap, so dataList is filled before any location fix can trigger
        // bindMarker.
        getDB();
        initMap();

    }

    private void initToolBar() {
        mToolBar.setTitle("");
        TextView tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.title_customer_distributed));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initMap() {
        // 将地图上的标识控件隐藏
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView
                || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);// 比例尺
        mMapView.showZoomControls(true);// 缩放控件
        //
        mBaiduMap = mMapView.getMap();
        // 关闭俯视和旋转手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 缩放级别15
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        // 声明定位sdk的开启
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationListener = new MyLocationListener();
        // The listener instance is kept in a field so the same object can be unregistered after
        // the first fix and again in onDestroy.
        mLocationClient.registerLocationListener(locationListener);
        // 配置参数
        LocationClientOption option = new LocationClientOption();
        // 设置高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置定位间隔
        option.setScanSpan(5 * 1000);
        // 设置自定义地址信息
        option.setIsNeedAddress(true);
        // 设置手机方向
        option.setNeedDeviceDirect(true);
        // 开启gps模式
        option.setOpenGps(true);
        // 设置超时时间
        option.setTimeOut(5 * 1000);
        // 设置定位相关的参数信息
        mLocationClient.setLocOption(option);
        // 请求定位
        mLocationClient.start();
    }

    private void bindMarker() {
        if (mBaiduMap == null)
            return;
        // All overlays are removed before every marker is re-added from dataList.
        mBaiduMap.clear();

        if (latitude != 0.0 && longitude != 0.0) {
            CustomerModel customerModel = new CustomerModel();
            customerModel.setCustomerName("当前位置");
            customerModel.setClueLatitude(latitude);
            customerModel.setClueLongitude(longitude);
            // Inserting at dataList.size() appends. The name "当前位置" is what both the icon choice
            // and the click handler use to recognise this entry.
            dataList.add(dataList.size(), customerModel);
        }

        for (int i = 0; i < dataList.size(); i++) {
            // Rows missing either coordinate are skipped rather than placed at a default point.
            if (dataList.get(i).getClueLatitude() == null || dataList.get(i).getClueLongitude() == null) {
                continue;
            }
            LatLng point = new LatLng(dataList.get(i).getClueLatitude(), dataList.get(i).getClueLongitude());
            BitmapDescriptor icon_bitmap;
            if (TextUtils.equals("当前位置", dataList.get(i).getCustomerName())) {
                icon_bitmap = icon_mark_me;
            } else {
                icon_bitmap = icon_mark;
            }


            OverlayOptions mOverY = new MarkerOptions().position(point)
                    .icon(icon_bitmap).zIndex(9);
            // 获取到添加到地图上的标注。
            Marker marker = (Marker) (mBaiduMap.addOverlay(mOverY));
            // 设置当前Marker覆盖物的数据
            Bundle mBundle = new Bundle();
            // The whole CustomerModel travels in the marker's extra-info bundle; onMarkerClick
            // reads it back under the key "marker".
            mBundle.putSerializable("marker", dataList.get(i));
            marker.setExtraInfo(mBundle);
        }
    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);
        // 覆盖物点击事件
        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    CustomerModel markerData = (CustomerModel) marker.getExtraInfo().get("marker");
                    // 我的小窗口
                    MarkerView markerView = new MarkerView(CustomerDistributeHiddendActivity.this);
                    markerView.setListener(new MarkerView.MarkerOnClickListener() {
                        @Override
                        public void MarkerListener() {
                            // The current-position marker only closes the window; any other marker
                            // also opens contact details by its phone number.
                            if (!markerData.getCustomerName().equals("当前位置")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("number", markerData.getCellPhone());
                                ActivityFidManager.start(CustomerDistributeHiddendActivity.this, PContactsDetailsActivity.class, bundle);
                            }
                            mBaiduMap.hideInfoWindow();//影藏InfoWindow
                        }
                    });
                    LatLng ll = new LatLng(markerData.getClueLatitude(), markerData.getClueLongitude());
                    markerView.dataBinding(markerData);
                    // 弹出窗口
                    InfoWindow popView = new InfoWindow(markerView, ll, -70);
                    // 一直显示弹出，直至窗口切换。。。
                    mBaiduMap.showInfoWindow(popView);
                    // Returning true marks the marker click as handled.
                    return true;
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取有位置信息的客户
     */
    public void getDB() {

        // The query runs synchronously on the calling thread and keeps only rows whose latitude
        // and longitude are both non-null.
        QueryBuilder<CustomerModel> qb = customerModelDao.queryBuilder();

        // 获取经纬度不为空的数据
        qb.where(
                CustomerModelDao.Properties.ClueLatitude.isNotNull(),
                CustomerModelDao.Properties.ClueLongitude.isNotNull());

        List<CustomerModel> results = qb.list();

        // A null result becomes an empty list, so addAll below always gets a list.
        if (results == null) {
            results = new ArrayList<>();
        }
        dataList.addAll(results);

    }

    /**
     * 定位sdk监听函数
     */

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Coordinates are stored before the message is sent, so handleMessage sees them
                // when it checks for a fix.
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                LatLng point = new LatLng(location.getLatitude(),
                        location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                Message msg = new Message();
                msg.what = 1;
                customerHandler.sendMessage(msg);
                // Stopping after the first fix means the 5-second scan interval set in initMap
                // does not keep moving the map.
                mLocationClient.unRegisterLocationListener(locationListener);
                mLocationClient.stop();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时释放地图和定位资源
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            // Nulling the view after destroying it makes the onResume and onPause forwards skip
            // it.
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mLocationClient != null) {
            // Covers the case where the activity closes before any fix arrived and the listener is
            // still registered.
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            // The map view is told about resume and pause so it follows the activity's lifecycle.
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }
}
