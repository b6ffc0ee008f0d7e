/*
 * Drives a routine attendance check-in screen, combining two independent inputs: the check-in
 * settings and state fetched by chechClockin, and a location fix delivered to MyLocationListener.
 * Both paths post a SUCCESS message to routineHandler, which measures the straight-line distance
 * from the fix to the configured check-in point and calls updateState. updateState switches
 * between the in-range and out-of-range views and enables or disables the check-in button. Tapping
 * the button picks an outcome: a ClockDialog for an abnormal location, lateness or early leave, or
 * a direct clockIn post. The dialog's cancel path opens ClockReasonActivity with request code
 * 10401, and an OK result from it triggers a refresh.
 */
package com.teldeto.enterprisep.module.fragment.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseFragment;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.dialog.ClockDialog;
import com.teldeto.enterprisep.common.widget.dialog.CurrencyDialog;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ClockDetailModel;
import com.teldeto.enterprisep.model.bean.ClockStateModel;
import com.teldeto.enterprisep.model.response.BaseResponse;
import com.teldeto.enterprisep.model.response.ClockResponse;
import com.teldeto.enterprisep.module.activity.agenda.service.AlarmManagerTool;
import com.teldeto.enterprisep.module.activity.clock.ClockReasonActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Function : 考勤 Routine 例行
 */

public class RoutineClockFragment extends BaseFragment {

    /**
     * Check-in button; it only reaches onClick once a server response with buttonStatus "0"
     * attaches this fragment as its click listener, because setListener wires only the refresh
     * icon.
     */
    private TextView tv_clock;
    private TextView tv_title;
    private TextView tv_clock_company;//打卡地点
    private TextView tv_clock_address;//打卡地址
    private TextView tv_clock_state;

    private ImageView iv_refresh;
    private RelativeLayout rl_clock;

    private ClockDialog dialog;

    private LinearLayout ll_clock_state;

    /**
     * Message code shared by the server callback and the location listener; either one arriving
     * makes the handler recompute the distance and the view.
     */
    private static final int SUCCESS = 1;

    /**
     * Filled by the location listener and sent with the check-in and to the reason screen; null
     * until the first fix arrives.
     */
    private String city;
    private String address;

    /**
     * Check-in settings from the server response: the check-in point's coordinates, the scheduled
     * times, the remind time and the company name; it is also cached as JSON.
     */
    private ClockDetailModel data;
    /**
     * Current state from the server: checkin type, button status and text, title text and allowed
     * distance.
     */
    private ClockStateModel clockState;

    private LocationClient mLocationClient;

    /**
     * Registered in refreshLocation and unregistered by itself after its first fix.
     */
    private MyLocationListener locationListener = new MyLocationListener();

    /**
     * Distance from the check-in point as returned by DistanceUtil; distanceData is the allowed
     * radius. Until the server answers, distanceData stays 0, so any positive distance counts as
     * out of range.
     */
    private double distance = 0;
    private double distanceData = 0;

    /**
     * Current coordinates; they stay 0 until a fix arrives, and the handler uses them as they are
     * at that moment.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Mirrors the server's button status: 1 disabled, 0 enabled.
     */
    private int btnStatus = 0;

    @Override
    public int setContentView() {
        return R.layout.fragment_clock_routine;
    }

    @Override
    protected void findIDs(View rootView) {
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        rl_clock = (RelativeLayout) rootView.findViewById(R.id.rl_clock);
        tv_clock_company = (TextView) rootView.findViewById(R.id.tv_clock_company);
        tv_clock = (TextView) rootView.findViewById(R.id.tv_clock);
        iv_refresh = (ImageView) rootView.findViewById(R.id.iv_refresh);
        ll_clock_state = (LinearLayout) rootView.findViewById(R.id.ll_clock_state);
        tv_clock_address = (TextView) rootView.findViewById(R.id.tv_clock_address);
        tv_clock_state = (TextView) rootView.findViewById(R.id.tv_clock_state);
    }

    @Override
    public void initData() {
        // A single dialog instance is reused; each case in onClick sets its title, content,
        // address text and colours before showing it.
        dialog = new ClockDialog(getActivity());
        dialog.setCancelClickListener(new ClockDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel opens the reason screen with the current city and address; request code
                // 10401 must match the check in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("address", address);
                ActivityFidManager.start(RoutineClockFragment.this, ClockReasonActivity.class, bundle,
                        10401);
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new ClockDialog.DialogOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm checks in anyway, provided the network state is not -1.
                if (-1 != NetUtil.getNetWorkState(getActivity())) {
                    clockIn();
                } else {
                    MSToast.show(getActivity(), "请检查网络");
                }
            }
        });

        // The server check and the location start run concurrently; whichever result is handled
        // last decides the final view.
        chechClockin();
        initLocation();
    }

    private void initLocation() {
        // 初始化百度定位
        mLocationClient = new LocationClient(getActivity());
        // 配置定位
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");// 设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        // Although a 5000 ms interval is set, the listener stops the client after its first fix,
        // so each refreshLocation yields one fix.
        option.setScanSpan(5000);// 设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setNeedDeviceDirect(true);// 设置是否需要设备方向结果
        option.setOpenGps(true);// 设置是否使用gps
        option.setTimeOut(5 * 1000);// 设置定位超时时间，单位ms
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
        mLocationClient.setLocOption(option);

        refreshLocation();
    }

    /**
     * Re-registers the listener and restarts the client each time, because the listener
     * unregisters itself and stops the client after each fix.
     */
    private void refreshLocation() {
        // 注册位置信息监听器
        mLocationClient.registerLocationListener(locationListener);
        // 启动定位
        mLocationClient.start();
    }

    @Override
    protected void setListener() {
        // Only the refresh icon is wired here; tv_clock gets its listener later, from the server
        // state.
        iv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // Refresh re-reads both the location and the server state, so the distance and the
                // button are recomputed together.
                if (-1 != NetUtil.getNetWorkState(getActivity())) {
                    refreshLocation();// 刷新定位
                    chechClockin();
                } else {
                    MSToast.show(getActivity(), "请检查网络");
                }
                break;
            case R.id.tv_clock:
                if (-1 != NetUtil.getNetWorkState(getActivity())) {
                    // The location check comes before any time check. For example, with
                    // distanceData 500 and distance 620, the abnormal-location dialog is shown
                    // whatever the time.
                    if (distance > distanceData) {
                        dialog.setTitleText("位置异常");
                        dialog.setContentText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
                        dialog.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                        dialog.setContentTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_4f));
                        dialog.setAddresstTextColor(ContextCompat.getColor(getActivity(), R.color.text_red));
                        dialog.setAddresstText(address);
                        dialog.show();//距离打卡位置超出允许范围
                    } else if (clockState != null) {
                        // Type "1" is the work-start check-in and "2" the work-end check-in. When
                        // remindTime is empty, neither branch shows a dialog or posts anything.
                        if (clockState.getCheckinType().equals("1")) {//上班打卡
                            if (!TextUtils.isEmpty(data.getRemindTime())) {
                                // Compares the values UtilsDate.getMinute gives for now and for
                                // the scheduled check-in time; a larger value for now shows the
                                // late dialog, otherwise it checks in directly.
                                if (UtilsDate.getMinute(UtilsDate.getCurrentTime()) > UtilsDate.getMinute(data.getCheckinTime())) {
                                    dialog.setTitleText("您迟到了");
                                    dialog.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                                    dialog.setContentText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
                                    dialog.setContentTextColor(ContextCompat.getColor(getActivity(), R.color.text_red));
                                    dialog.setAddresstText(address);
                                    dialog.setAddresstTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_4f));
                                    dialog.show();//用户当前时间大于 排班开始时间，弹窗提醒：您迟到了
                                } else {
                                    clockIn();
                                }
                            }
                        } else if (clockState.getCheckinType().equals("2")) {//下班打卡
                            if (!TextUtils.isEmpty(data.getRemindTime())) {
                                // A value for now below the scheduled check-out time shows the
                                // early-leave dialog; equal or later checks in directly.
                                if (UtilsDate.getMinute(UtilsDate.getCurrentTime()) <
                                        UtilsDate.getMinute(data.getCheckoutTime())) {
                                    dialog.setTitleText("早退");
                                    dialog.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_red));
                                    dialog.setContentText(UtilsDate.stringToDateDAY(UtilsDate.getCurrentTime()));
                                    dialog.setContentTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_4f));
                                    dialog.setAddresstText(address);
                                    dialog.setAddresstTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_4f));
                                    dialog.show();
                                } else {
                                    clockIn();
                                }
                            }
                        }
                    }
                } else {
                    MSToast.show(getActivity(), "请检查网络");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reason screen's request code with RESULT_OK reloads the state; a cancelled
        // reason screen leaves the view unchanged.
        if (requestCode == 10401 && resultCode == Activity.RESULT_OK) {
            chechClockin();
        }
    }

    // 检查考勤
    private void chechClockin() {
        // Without a logged-in user id nothing is requested, and the screen keeps its previous
        // state.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        /**
         * userId 用户编号
         */
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("userId", App.loginUser.getId());

        String clockStateUrl = "https://api.example/cellphone/setup/checkin/prepareCheckin";
        IRequest.get(getActivity(), clockStateUrl, parameter).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClockResponse clockResponse = GsonUtils.object(response.get(), ClockResponse.class);
                if (clockResponse != null) {
                    // Code "10000" is treated as success; the toast below shows the server message
                    // for every parsed response, including failures.
                    if (!TextUtils.isEmpty(clockResponse.getCode()) && clockResponse.getCode().equals("10000")) {
                        if (clockResponse.getData() != null) {
                            data = clockResponse.getData();
                            // Caches the settings and sets the alarm before clockState is assigned
                            // from data1.
                            delWithResponse(data);
                            clockState = clockResponse.getData1();

                            // Queues a recompute of the distance and the view with the newly
                            // stored data.
                            Message message = new Message();
                            message.what = SUCCESS;
                            routineHandler.sendMessage(message);

                            if (clockState != null) {
                                if (clockState.getDistince() != null) {
                                    // The allowed distance is truncated by intValue, so 320.7
                                    // becomes 320; when the server gives none, 500 is used.
                                    distanceData = clockState.getDistince().intValue();
                                } else {
                                    distanceData = 500;
                                }

                                // "1" greys the button and removes its listener; "0" attaches this
                                // fragment and turns it blue. Any other value leaves the button
                                // unchanged.
                                if (clockState.getButtonStatus().equals("1")) {//1 不可点击 0 可点击
                                    btnStatus = 1;
                                    if (getActivity() != null) {
                                        tv_clock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_progress_tv));
                                    }
                                    tv_clock.setOnClickListener(null);
                                } else if (clockState.getButtonStatus().equals("0")) {//1 不可点击 0 可点击
                                    btnStatus = 0;
                                    tv_clock.setOnClickListener(RoutineClockFragment.this);
                                    if (getActivity() != null) {
                                        tv_clock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
                                    }
                                }
                            }
                        }
                    }
                    MSToast.show(getActivity(), clockResponse.getMessage());
                }
            }
        });
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * fragment; it recomputes only when settings data is present.
     */
    private Handler routineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                if (data != null) {
                    // Builds the check-in point from data and the current point from the latitude
                    // and longitude fields, then takes their straight-line distance.
                    LatLng latLngData = new LatLng(data.getLatitude(), data.getLongitude());
                    distance = DistanceUtil.getDistance(latLngData,
                            new LatLng(latitude, longitude));//与打卡点直线距离

                    Log.d("teldetoEnterprisep", "-------mmmm---" + distance);

                    updateState(distance);
                }
            }
        }
    };


    /**
     * 缓存考勤设置并设置提醒闹钟
     */
    private void delWithResponse(ClockDetailModel data) {
        // A null response body is skipped, so neither the cache nor the alarm changes.
        if (data == null) {
            return;
        }
        //缓存数据
        SP.putCache(App.mContext, "clock_detail_model", new Gson().toJson(data));
        //设置闹钟
        AlarmManagerTool.setClockAlarm();
    }

    // 打卡
    private void clockIn() {
        // Same login guard as chechClockin; with no user id no check-in is sent.
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        /**
         * userId        人员编号
         * shortAddress  简短地址
         * recordType    录入类型
         * longitude     定位经度
         * latitude      定位纬度
         * recordAddress 详细地址
         * recordDesc    录入原因
         * createTime    打卡时间
         */
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", App.loginUser.getId());
        parameter.put("shortAddress", city);
        parameter.put("recordAddress", address);
        parameter.put("longitude", String.valueOf(longitude));
        parameter.put("latitude", String.valueOf(latitude));
        // recordType "1" with an empty recordDesc is a direct check-in without a reason.
        // Coordinates are sent via String.valueOf, so 116.40 becomes "116.4".
        parameter.put("recordType", "1");
        parameter.put("recordDesc", "");
        parameter.put("createTime", UtilsDate.getCurrentTime());

        String clockInUrl = "https://api.example/cellphone/setup/checkin/checkin";

        IRequest.post(getActivity(), clockInUrl, parameter, null).execute2(new RequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = GsonUtils.object(response.get(), BaseResponse.class);
                if (baseResponse != null) {
                    // On "10000", shows a success dialog titled by checkinType when the state is
                    // known, then reloads the state so the button and title reflect the new
                    // record.
                    if (!TextUtils.isEmpty(baseResponse.getCode()) && baseResponse.getCode().equals("10000")) {
                        if (clockState != null) {
                            final CurrencyDialog detailsDialog = new CurrencyDialog
                                    (RoutineClockFragment.this.getActivity(),1);
                            detailsDialog.setConfirmClickListener(new CurrencyDialog.DialogOnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    detailsDialog.dismiss();
                                }
                            });

                            // A checkinType other than "1" or "2" still shows the dialog, without
                            // a title set here.
                            if (clockState.getCheckinType()!=null && clockState.getCheckinType().equals("1")) {//上班打卡
                                detailsDialog.setTitleText("上班打卡成功");
                            } else if (clockState.getCheckinType()!=null && clockState.getCheckinType().equals("2")) {//下班打卡
                                detailsDialog.setTitleText("下班打卡成功");
                            }
                            detailsDialog.show();
                        }
                        // 刷新状态
                        chechClockin();
                    }
                    MSToast.show(getActivity(), baseResponse.getMessage());
                }
            }
        });
    }

    /**
     * Handles one fix: stores city, address and coordinates, copies nonzero coordinates to the
     * logged-in user, triggers a recompute, then stops locating.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 得到地理位置，比如纬度，经度，地区等等。
            Log.d("teldetoEnterprisep", "-------bdLocation---" + bdLocation.getLongitude());
            Log.d("teldetoEnterprisep", "-------getLatitude---" + bdLocation.getLatitude());

            city = bdLocation.getCity();
            address = bdLocation.getAddrStr();
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();

            // When a coordinate is nonzero and there is no logged-in user, the method returns
            // here, so no recompute is queued and the client is neither unregistered nor stopped.
            if (latitude != 0) {
                if (App.loginUser == null) {
                    return;
                }
                App.loginUser.setLatitude(latitude);
            }
            if (longitude != 0) {
                if (App.loginUser == null) {
                    return;
                }
                App.loginUser.setLongitude(longitude);
            }

            // Only fixes with both coordinates positive trigger a recompute; a fix at (116.4,
            // 39.9) does, but one at (0, 0) does not.
            if (longitude > 0f && latitude > 0f) {
                Message msg = new Message();
                msg.what = SUCCESS;
                routineHandler.sendMessage(msg);
            }

            // 注销位置信息监听器
            mLocationClient.unRegisterLocationListener(locationListener);
            // 停止定位
            mLocationClient.stop();
        }
    }

    /**
     * Shows either the out-of-range view (state row, address, refresh icon) or the in-range view
     * (company name, ok icon), then applies the button text, title and enabled state from
     * clockState.
     */
    private void updateState(double distance) {
        //与打卡点距离大于允许范围，地址和刷新可见
        if (distance > distanceData) {
            ll_clock_state.setVisibility(View.VISIBLE);
            tv_clock_state.setVisibility(View.VISIBLE);
            tv_clock_company.setVisibility(View.GONE);

            //检查地址
            if(!TextUtils.isEmpty(address)){
                tv_clock_address.setVisibility(View.VISIBLE);
                tv_clock_address.setText(address);
            }else {
                tv_clock_address.setVisibility(View.GONE);
            }

            if(getActivity()!=null){
                iv_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_refresh));
            }
        } else {
            ll_clock_state.setVisibility(View.GONE);
            tv_clock_company.setVisibility(View.VISIBLE);

            //检查公司名称
            if(!TextUtils.isEmpty(data.getCompanyName())){
                tv_clock_company.setText(data.getCompanyName());
            }else {
                tv_clock_company.setVisibility(View.GONE);
            }

            if(getActivity()!=null){
                iv_refresh.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_ok));
            }
        }

        if (clockState == null) {
            return;
        }

        //按钮显示内容
        if(!TextUtils.isEmpty(clockState.getButtonDesc())){
            tv_clock.setText(clockState.getButtonDesc());
        }

        //更新标题
        if(!TextUtils.isEmpty(clockState.getCheckinDesc())){
            tv_title.setText(clockState.getCheckinDesc());
        }

        // Repeats the button toggle from chechClockin, so every recompute reapplies the enabled or
        // disabled state.
        if (clockState.getButtonStatus().equals("1")) {//1 不可点击 0 可点击
            if(getActivity()!=null){
                tv_clock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_progress_tv));
            }
            tv_clock.setOnClickListener(null);
        } else if (clockState.getButtonStatus().equals("0")) {//1 不可点击 0 可点击
            tv_clock.setOnClickListener(RoutineClockFragment.this);
            if(getActivity()!=null){
                tv_clock.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_blue));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location client in case a fix is still pending when the fragment is destroyed.
        mLocationClient.stop();
        super.onDestroy();
    }

}
