/*
 * Shows on a map each stored customer whose clue latitude and longitude are both set, plus a
 * marker for the device's own position once a location fix arrives. initData loads the customers
 * from the local database into dataList, then sets up the map and starts a location client. The
 * listener's first usable fix centres the map, records the coordinates and posts message 1 to
 * customerHandler, which calls bindMarker to draw the markers. Tapping a marker opens an info
 * window built from the CustomerModel stored in that marker's extras. Tapping the window of a real
 * customer opens the contact details screen for that customer's phone number.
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
import com.baidu.mapapi.model.LatLng;
import com.joe.greendao.CustomerModelDao;
import com.nostra13.universalimageloader.utils.L;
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

public class CustomerDistributedActivity extends BaseActivity {

    private Toolbar mToolBar;
    private MapView mMapView;

    public BaiduMap mBaiduMap; //地图管理工具
    private LocationClient mLocationClient;
    private MyLocationListener locationListener;
    /**
     * Two marker icons are created once from resources and reused for every marker: icon_mark for
     * customers and icon_mark_me for the device's own position.
     */
    BitmapDescriptor icon_mark = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location);
    BitmapDescriptor icon_mark_me = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_me);

    /**
     * Last device fix. 0.0 in both fields means no fix yet, and bindMarker and customerHandler
     * test this before adding or drawing the own-position marker.
     */
    private double Latitude = 0.0;
    private double Longitude = 0.0;
    /**
     * Customers loaded by getDB. bindMarker appends a synthetic entry for the device position to
     * this same list, so it can hold both database rows and that entry.
     */
    private List<CustomerModel> dataList = new ArrayList<>();
    /**
     * The DAO is fetched from the application-wide session when the activity object is
     * constructed, so App.daoSession must already be set up by then.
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
        // getDB runs before initMap so that dataList already holds the customers when the first
        // fix triggers bindMarker.
        initToolBar();
        getDB();
        initMap();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_customer_distributed));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initMap() {
        L.e("----------initMap1------");

        //隐藏地图logo或缩放控件
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false); //隐藏比例尺
        mMapView.showZoomControls(true);

        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.overlookingGesturesEnabled(false);//禁用俯仰角
        baiduMapOptions.rotateGesturesEnabled(false);//禁用地图旋转

        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁用俯仰角
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//禁用地图旋转

        // Zoom level 15 is set once here. Later fixes only move the centre with newLatLng, so this
        // zoom is kept.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);//改变地图状态
        mBaiduMap.setMapStatus(msu);

        //***********定位
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        locationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(locationListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式
        option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度，默认值gcj02
        // The 5000 ms interval would repeat fixes, but the listener stops the client after its
        // first usable fix, so at most one fix is applied.
        option.setScanSpan(5000); //设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); //返回的定位结果包含手机机头的方向
        option.setOpenGps(true);
        option.setTimeOut(5000);
        mLocationClient.setLocOption(option);
        // Results arrive later in MyLocationListener.onReceiveLocation, not during this call.
        mLocationClient.start();

    }

    /**
     * Redraws everything: clears all overlays, appends the own-position entry if a fix exists,
     * then adds one marker per entry that has both coordinates. Each entry is attached to its
     * marker under key marker so the click listener can read it back.
     */
    private void bindMarker() {
        if (mBaiduMap == null) return;
        mBaiduMap.clear();

        //自己当前定位
        if (Latitude != 0 && Longitude != 0) {
            CustomerModel model = new CustomerModel();
            model.setCustomerName("当前位置");
            model.setClueLatitude(Latitude);
            model.setClueLongitude(Longitude);
            dataList.add(dataList.size(), model);
        }

        for (int i = 0; i < dataList.size(); i++) {
            // Entries missing either coordinate get no marker, since a LatLng needs both numbers.
            if (dataList.get(i).getClueLatitude() != null && dataList.get(i).getClueLongitude() != null) {
                LatLng latlng = new LatLng(dataList.get(i).getClueLatitude(), dataList.get(i).getClueLongitude());
                BitmapDescriptor icon_mark_type = icon_mark;

                // The icon choice rests on the name alone, so a stored customer whose name is
                // exactly 当前位置 would also get the own-position icon.
                if (TextUtils.equals("当前位置", dataList.get(i).getCustomerName()))
                    icon_mark_type = icon_mark_me;
                else icon_mark_type = icon_mark;

                // zIndex 9 is the same for every marker, so it does not layer customers against
                // the own-position marker.
                MarkerOptions markerOptions = new MarkerOptions().position(latlng).icon(icon_mark_type).zIndex(9);

                Marker marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                Bundle bundle = new Bundle(); //创建bundle以传递要保留的数据，使用InfoWindow时需要提前创建
                bundle.putSerializable("marker", dataList.get(i));//保留要传递的内容
                marker.setExtraInfo(bundle);//将保存的内容设置到当前Marker中
            }
        }

    }

    @Override
    protected void setListener() {
        mToolBar.findViewById(R.id.tv_right).setOnClickListener(this);

        // The marker listener is registered only if mBaiduMap is already non-null at this point.
        // Otherwise taps on markers do nothing.
        if (mBaiduMap != null)
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Reads back the CustomerModel that bindMarker stored under key marker.
                    final CustomerModel markerData = (CustomerModel) marker.getExtraInfo().get("marker");

                    MarkerView view = new MarkerView(CustomerDistributedActivity.this);
                    view.setListener(new MarkerView.MarkerOnClickListener() {
                        @Override
                        public void MarkerListener() {
                            // For the own-position entry, tapping the window only closes it. For a
                            // customer, it first opens contact details keyed by cell phone, then
                            // closes the window.
                            if (!TextUtils.equals("当前位置", markerData.getCustomerName())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("number", markerData.getCellPhone());
                                ActivityFidManager.start(CustomerDistributedActivity.this, PContactsDetailsActivity.class, bundle);
                            }
                            mBaiduMap.hideInfoWindow();
                        }
                    });

                    //获取经纬度
                    LatLng latlng = new LatLng(markerData.getClueLatitude(), markerData.getClueLongitude());
                    view.dataBinding(markerData); //数据绑定

                    //将marker所在的经纬度作为参数传入
                    InfoWindow mInfoWindow = new InfoWindow(view, latlng, -70);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    // Returning true marks the tap as handled by this listener.
                    return true;
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries only customers whose clue latitude and longitude are both non-null and appends them
     * to dataList. A null result is treated as an empty list.
     */
    public void getDB() {
        QueryBuilder<CustomerModel> qb = customerModelDao.queryBuilder();
        qb.where(CustomerModelDao.Properties.ClueLatitude.isNotNull(), CustomerModelDao.Properties.ClueLongitude.isNotNull());
        List<CustomerModel> list = qb.list();

        if (list == null) list = new ArrayList<>();
        dataList.addAll(list);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and set to null, so later onResume or onPause calls skip it.
        // The client is stopped here even if the listener already stopped it after the first fix.
        if (mBaiduMap != null) mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }

        //退出时记得销毁定位
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener); //注销地图定位监听
            mLocationClient.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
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

    /**
     * Handles location results. Only a GPS, network or offline fix is used: it is shown on the
     * location layer, the map is centred on it, and the coordinates are recorded. It then asks
     * customerHandler to draw markers and unregisters and stops the client, so only the first
     * usable fix counts.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                int locType = location.getLocType();
                // Any other location type returns early and leaves the client running, so a later
                // fix can still arrive.
                if (locType != BDLocation.TypeGPSLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    return;
                }
                //定位数据
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius()) //定位精度半径
                        .direction(100) //方向
                        .latitude(location.getLatitude()) //定位数据
                        .longitude(location.getLongitude()) //定位数据
                        .build();

                mBaiduMap.setMyLocationData(locationData); //设置定位数据，只有先允许定位图层后设置数据才会生效
                // These fields are set before the message is sent so that handleMessage sees the
                // new coordinates.
                Latitude = location.getLatitude();
                Longitude = location.getLongitude();
                LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt); //地图移动
                mBaiduMap.setMapStatus(mMapStatusUpdate);
                // Marker drawing goes through customerHandler, which was created with the main
                // thread's looper, so bindMarker runs on that thread.
                Message msg = new Message();
                msg.what = 1;
                customerHandler.sendMessage(msg);

                //定位一次后注销监听并停止定位
                mLocationClient.unRegisterLocationListener(locationListener);
                mLocationClient.stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Message 1 triggers bindMarker only when a non-zero fix has been recorded. Any other message
     * does nothing.
     */
    private Handler customerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (Latitude != 0.0 && Longitude != 0.0) {
                    bindMarker();
                }
            }
        }
    };
}
