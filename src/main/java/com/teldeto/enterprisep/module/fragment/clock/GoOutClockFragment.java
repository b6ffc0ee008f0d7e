/*
 * Runs an outside check-in form. On start it registers with EventBus and builds a three-column
 * photo grid whose list carries an "add" placeholder. If the network is up, it queries today's
 * check-in state and starts Baidu location, keeping only the first fix. Results from the location
 * picker, photo capture (delivered as a CapturePhotoEvent), image viewer and remark editor all
 * pass through onActivityResult and update the shared fields and photo list. The clock button
 * posts those fields and photo files, then resets the form and queries the state again.
 */
package com.teldeto.enterprisep.module.fragment.clock;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.ImageUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.dialog.ClockDialog;
import com.teldeto.enterprisep.event.CapturePhotoEvent;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ClockStateModel;
import com.teldeto.enterprisep.model.bean.PoiInfo_Model;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.ClockResponse;
import com.teldeto.enterprisep.module.activity.clock.CapturePhotoEmptyActivity;
import com.teldeto.enterprisep.module.activity.clock.ClockImageActivity;
import com.teldeto.enterprisep.module.activity.clock.ClockLocationActivity;
import com.teldeto.enterprisep.module.activity.customer.CustomerAddRemarksActivity;
import com.teldeto.enterprisep.module.adapter.clock.ClockPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外出签到界面
 */

public class GoOutClockFragment extends BaseFragment {
    private TextView tv_title;
    private TextView tv_clock_address;
    private LinearLayout rl_clock;
    private TextView tv_remarks;
    private RecyclerView rv_image;
    private TextView tv_clock;
    private LocationClient mLocationClient;
    /**
     * A single listener instance is created up front so that the same object can be unregistered
     * in onReceiveLocation and again in onDestroy.
     */
    private MyLocationListener locationListener = new MyLocationListener();
    private ClockPhotoAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so every change must be followed by notifyDataSetChanged.
     * The literal "add" is a placeholder tile, not a path, and is skipped when files are uploaded.
     */
    private List<String> selectedPhotos;
    /**
     * Latitude and longitude stay 0.0 until the first fix reaches gooutHandler, and clockIn sends
     * whatever they hold at that moment.
     */
    private double longitude;//外出签到经度
    private double latitude;//外出签到纬度
    private String city;//城市
    /**
     * Written by the location fix and again by the location picker; the most recent writer wins,
     * and clockIn sends it as recordAddress.
     */
    private String address;//地址
    /**
     * Holds the last successful check-in state; it is only read inside chechClockIn to build the
     * title.
     */
    private ClockStateModel data1;


    @Override
    public int setContentView() {
        Log.d("teldetoEnterprisep","----------外出打卡");
        return R.layout.fragment_clock_goout;
    }

    @Override
    protected void findIDs(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_clock_address = (TextView) view.findViewById(R.id.tv_clock_address);
        rl_clock = (LinearLayout) view.findViewById(R.id.rl_clock);
        tv_remarks = (TextView) view.findViewById(R.id.tv_remarks);
        rv_image = (RecyclerView) view.findViewById(R.id.rv_image);
        tv_clock = (TextView) view.findViewById(R.id.tv_clock);

    }

    @Override
    public void initData() {
        // Must stay paired with the unregister in onDestroy, because EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        // Creates mAdapter, which setListener dereferences.
        initRecyclerView();
        // -1 from NetUtil means no connection. In that case neither the query nor location starts
        // and mLocationClient stays null, which onDestroy checks for.
        if (-1 != NetUtil.getNetWorkState(getActivity())) {
            chechClockIn();
            initLocation();
        } else {
            MSToast.show(getActivity(), "请检查网络");
        }

    }

    /**
     * recyclerview
     */
    private void initRecyclerView() {
        rv_image.setNestedScrollingEnabled(false);
        rv_image.setHasFixedSize(true);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        rv_image.setLayoutManager(mLayoutManager);
        rv_image.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //设置item的ofsets
                //获取当前所在item的位置
                int currPosition = parent.getChildAdapterPosition(view) + 1;
                // Positions are shifted to 1-based. Adapter position 2 becomes 3, hits the %3
                // branch, and gets a right inset of 10. Positions 0, 1 and 3 become 1, 2 and 4 and
                // fall to (10,10,0,0), so only the third column gets right spacing.
                if (currPosition % 3 == 0) {
                    //最后一列
                    outRect.set(10, 10, 10, 0);
                } else if (currPosition % 2 == 0) {
                    if ((currPosition + 1) % 3 == 0) {
                        outRect.set(10, 10, 0, 0);
                    } else {
                        outRect.set(10, 10, 0, 0);
                    }
                } else {
                    outRect.set(10, 10, 0, 0);
                }

            }
        });
        // The list is created as an ArrayList here, which is what makes the cast in the click
        // handler succeed.
        mAdapter = new ClockPhotoAdapter(getActivity(), (selectedPhotos = new ArrayList<String>()));
        rv_image.setAdapter(mAdapter);
        // Seeds the grid with only the add tile, so an empty form shows one clickable slot.
        selectedPhotos.add(0, "add");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        // bd09ll asks Baidu for coordinates in its own lat/lng system; these are the values stored
        // and uploaded.
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setScanSpan(5000);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        //设置是否打开gps进行定位
        option.setOpenGps(true);
        //设置定位超时时间，单位ms
        option.setTimeOut(5000);
        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        // Although the scan span is 5000 ms, onReceiveLocation unregisters and stops after its
        // first callback, so in practice one fix is used.
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        mLocationClient.registerLocationListener(locationListener);
        //开始定位
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        tv_remarks.setOnClickListener(this);
        rl_clock.setOnClickListener(this);
        tv_clock.setOnClickListener(this);
        mAdapter.setListener(new ClockPhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // The add tile opens the capture screen, whose result comes back through
                // onCapturePhotoActivityResult. Any other tile opens the viewer with the whole
                // list, including the placeholder, plus the tapped index; its edited list returns
                // under CLOCK_IMAGES.
                if(selectedPhotos.get(position).equals("add")){
                    startActivity(new Intent(getContext(),CapturePhotoEmptyActivity.class));
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("data", (ArrayList<String>)selectedPhotos);
                    bundle.putInt("index",position);
                    bundle.putInt("type",1);
                    ActivityFidManager.start(GoOutClockFragment.this, ClockImageActivity.class,bundle, RequestCode.CLOCK_IMAGES);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including the clock button, is refused until a user is logged in.
        if (App.loginUser == null) {
            MSToast.show(getActivity(), "请登录");
            return;
        }
        switch (v.getId()) {
            case R.id.rl_clock:
                //跳转到位置二级页面
                ActivityFidManager.start(this, ClockLocationActivity.class, RequestCode.CLOCK_LOCATION);
                break;
            case R.id.tv_remarks:
                Bundle bundle = new Bundle();
                // The remark screen is opened with type 6, and its text returns under
                // GO_OUT_CLOCK_REMARK.
                bundle.putInt("type",6);
                ActivityFidManager.start(this,CustomerAddRemarksActivity.class,bundle,RequestCode.GO_OUT_CLOCK_REMARK);
                break;
            case R.id.tv_clock:
                if (-1 != NetUtil.getNetWorkState(getActivity())) {
                    clockIn();
                } else {
                    MSToast.show(getActivity(), "请检查网络");
                }

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("teldetoEnterprisep","-----------哈哈哈哈--");
        //位置
        if (requestCode == RequestCode.CLOCK_LOCATION && resultCode == Activity.RESULT_OK) {
            // The label shows the POI name, but address takes the POI's address. City and
            // coordinates keep their values from the last fix.
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                PoiInfo_Model market = bundle.getParcelable("data");
                if (market != null && !TextUtils.isEmpty(market.getName())) {
                    address = market.getAddress();
                    tv_clock_address.setText(market.getName());
                    Log.d("teldetoEnterprisep","-----------地址--"+market.getAddress());
                }


            }
        }
        //拍照
        if (requestCode == RequestCode.TASK_PHOTO && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片地址
            String photoPath = "";
            if (data != null) {
                photoPath = data.getStringExtra("capture_photo");
            }
            //调用压缩图片公共方法返回压缩后的图片地址
            String image = ImageUtils.compressImage(photoPath, photoPath, 30);
            // The new photo goes to the front, and any entry at index 3 is dropped. For example,
            // [p2,p1,add] plus p3 gives [p3,p2,p1,add], and removing index 3 drops the add tile. A
            // fourth photo then pushes out p1, so the list never exceeds three entries.
            selectedPhotos.add(0, image);
            if (selectedPhotos.size() > 3) {
                selectedPhotos.remove(3);
            }
            mAdapter.notifyDataSetChanged();
        }

        //图片浏览
        if (requestCode == RequestCode.CLOCK_IMAGES && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The viewer's list replaces the current one, and the add tile is appended if
                    // it is missing. For example, a returned [p3,p2] becomes [p3,p2,add], and an
                    // empty result becomes [add].
                    selectedPhotos.clear();
                    List<String> list = bundle.getStringArrayList("data");
                    selectedPhotos.addAll(list);
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        selectedPhotos.add(0, "add");
                    } else {
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            if (!selectedPhotos.contains("add")) {
                                selectedPhotos.add(selectedPhotos.size(), "add");
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
        //备注
        if(requestCode == RequestCode.GO_OUT_CLOCK_REMARK && resultCode == Activity.RESULT_OK){
            // Both inner branches show the returned text in black, so an empty remark leaves a
            // blank label. clockIn then sends that label as an empty recordDesc, since it no
            // longer equals the placeholder.
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    String remark = bundle.getString("remark");
                    if(!TextUtils.isEmpty(remark)){
                        tv_remarks.setText(remark);
                        tv_remarks.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black));
                    }else{
                        tv_remarks.setText(remark);
                        tv_remarks.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black));
                    }
                }
            }else{
                // A result with no Intent restores the placeholder text and grey color, and
                // clockIn recognises that text and omits recordDesc.
                tv_remarks.setText("添加备注...");
                tv_remarks.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_af));
            }
        }
    }

    /**
     * 定位类
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // City and address are written straight to the fields, while the coordinates travel to
            // gooutHandler as what 1.
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            city = bdLocation.getCity();
            address = bdLocation.getLocationDescribe();
            Message message = new Message();
            message.obj = latLng;
            message.what = 1;
            gooutHandler.sendMessage(message);
            // Unregistering and stopping here makes only the first fix count; a later fix would
            // overwrite any address the picker had already set.
            mLocationClient.unRegisterLocationListener(locationListener);//定位完成后取消监听
            mLocationClient.stop();//停止定位
        }
    }

    /**
     * This Handler is created with the fragment and only reacts to what 1, the message posted by
     * MyLocationListener.
     */
    private Handler gooutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LatLng latLng = (LatLng) msg.obj;
                if (latLng != null) {
                    // The coordinates are stored before the login check. When no user is logged
                    // in, the method returns before the address label is updated.
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                    if (App.loginUser == null) {
                        return;
                    } else {
                        App.loginUser.setLatitude(latLng.latitude);
                        App.loginUser.setLongitude(latLng.longitude);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        tv_clock_address.setText(address);
                    } else {
                        tv_clock_address.setText("");
                    }

                }
            }
        }
    };

    /**
     * 查询今日打卡情况
     */
    private void chechClockIn() {
        // The query is skipped without a logged-in user id; on success it only changes the title.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId",App.loginUser.getId());
        IRequest.get(getActivity(),"https://api.example/teldetoCellPhone/setup/checkin/prepareCheckin", map).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClockResponse baseResponse = GsonUtils.object(response.get(), ClockResponse.class);
                if (baseResponse != null) {
                    // Only the response code "10000" is treated as success, while the server
                    // message is shown for any parsed response.
                    if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {
                        if (baseResponse.getData1() != null) {
                            data1 = baseResponse.getData1();
                            //判断是否已经签到
                            if(!TextUtils.isEmpty(data1.getOutDesc())){
                                tv_title.setText("今天第"+data1.getOutDesc()+"打卡");
                            }

                        }
                    }
                    MSToast.show(getActivity(), baseResponse.getMessage());
                }
            }
        });
    }

    /**
     * 签到
     */
    private void clockIn() {
        // Sends the current fields as form data with recordType "2". It is skipped silently when
        // no user id is known.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId",App.loginUser.getId());
        map.put("shortAddress",city);
        map.put("recordAddress",address);
        map.put("longitude",String.valueOf(longitude));
        map.put("latitude",String.valueOf(latitude));
        map.put("recordType","2");
        if(!tv_remarks.getText().toString().equals("添加备注...")){
            map.put("recordDesc",tv_remarks.getText().toString());
        }
        map.put("createTime", UtilsDate.getCurrentTime());
        Map<String, File> fileMap = new HashMap<>();
        // A list holding only the add tile has size 1 and sends no files. Otherwise each real
        // photo is keyed by its list index, so [p2,p1,add] uploads "0" and "1".
        if(selectedPhotos.size()>1){
            for(int i = 0;i<selectedPhotos.size();i++){
                if(!selectedPhotos.get(i).equals("add")){
                    fileMap.put(String.valueOf(i),new File(selectedPhotos.get(i)));
                }
            }
        }

        // The spinner cannot be dismissed by the user. Each of onSuccess, onFinish, onError and
        // onCancel cancels it, so it closes on whichever path the request ends.
        final ProgressDialog alertDialog = new ProgressDialog(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        alertDialog.setMessage("打卡中...");
        alertDialog.show();
        IRequest.post(getActivity(),"https://api.example/teldetoCellPhone/setup/checkin/checkin",map,fileMap).execute2(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                cancelDialog(alertDialog);
                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse != null) {
                    if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {
                        // The dialog shows the formatted current time and the address that was
                        // uploaded.
                        ClockDialog clockDialog = new ClockDialog(getActivity(),1);
                        clockDialog.setTitleText("打卡成功");
                        clockDialog.setContentText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
                        clockDialog.setContentTextColor(ContextCompat.getColor(getActivity(),R.color.text_black_4f));
                        clockDialog.setAddresstText(address);
                        clockDialog.show();

                        //清空所有数据
                        selectedPhotos.clear();
                        selectedPhotos.add(0,"add");
                        tv_remarks.setText("添加备注...");
                        mAdapter.notifyDataSetChanged();
                        chechClockIn();

                    }
                    MSToast.show(getActivity(), baseResponse.getMessage());
                }
            }

            @Override
            public void onFinish(int what) {
                cancelDialog(alertDialog);
                super.onFinish(what);
            }

            @Override
            public void onError(int what, Exception exception) {
                cancelDialog(alertDialog);
                super.onError(what, exception);
            }

            @Override
            public void onCancel(int what) {
                cancelDialog(alertDialog);
                super.onCancel(what);
            }
        });

    }


    /**
     * Null-guarded because it is called from every request callback.
     */
    private void cancelDialog(Dialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * 调用拍照返回此方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCapturePhotoActivityResult(CapturePhotoEvent event) {
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The client exists only if location was started in initData; unregistering again after
        // the first fix already did so is still part of the shutdown.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
