/*
 * Fetches the logged-in user's pending actions and schedules a reminder for each. onStartCommand
 * records the start id and, when a user id is present, calls initData, which requests one page of
 * up to 1000 actions. onSuccess keeps those with processStatus 0, trims their tip times to whole
 * minutes, sorts them in ascending time order with DateCollection and passes the list to
 * AlarmManagerTool.alarm. onFinish then stops the service for that start, so each start makes one
 * request.
 */
package com.teldeto.enterprisep.module.activity.agenda.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.XingDongQuanBuSM;
import com.teldeto.enterprisep.model.bean.XingDongQuanBu_pagination_data_page_SM;
import com.teldeto.enterprisep.module.activity.agenda.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉取未处理的行动并设置提醒的服务
 */
public class AlarmServiceTool extends Service {

    /**
     * Start id of the newest onStartCommand; stopSelfResult stops the service only if no later
     * start has arrived since.
     */
    private int startId;
    private String date;
    private String userid;
    /**
     * Shared by every start: cleared at each onStartCommand and on destroy, and filled only by the
     * response callback.
     */
    private List<XingDongQuanBu_pagination_data_page_SM> page_data =  new ArrayList<>();
    private Context con = null;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        con=getApplicationContext();
        //当天时间
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        page_data.clear();
        // With no user id there is nothing to fetch, so this start ends at once instead of waiting
        // for a callback.
        userid = App.loginUser.getId();
        if (!TextUtils.isEmpty(userid)) {
            initData(userid);
        } else {
            stopSelfResult(startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (page_data!=null){
            page_data.clear();
        }
    }

    private void initData(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        params.put("pageIndex", "1");
        params.put("pageSize", "1000");
        params.put("type", "6");
        // Only page 1 with page size 1000 is requested, so at most the first 1000 returned actions
        // are considered.
        IRequest.get(this, "https://api.example/xdapi/opreate/queryAll.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                XingDongQuanBuSM xingdongquanbu = GsonUtils.object(response.get(),XingDongQuanBuSM.class);
                // Only response code 10000 is handled; any other code, or a null parse result,
                // schedules nothing.
                if (xingdongquanbu != null && xingdongquanbu.code.equals("10000")) {
                    if (xingdongquanbu.data !=null && xingdongquanbu.data.pagination!=null) {
                        for (int i = 0; i < xingdongquanbu.data.pagination.page.size(); i++) {
                            // Only actions whose processStatus is 0 get reminders.
                            if (xingdongquanbu.data.pagination.page.get(i).processStatus==0) {
                                XingDongQuanBu_pagination_data_page_SM data = xingdongquanbu.data.pagination.page.get(i);
                                if (data.actionTipTime!=null&& !data.actionTipTime.isEmpty()){
                                    // Zeroing seconds and milliseconds turns, for example,
                                    // 09:30:45 into 09:30:00. If parsing fails, the string is kept
                                    // unchanged and the action is still added.
                                    try {
                                        SimpleDateFormat yMd_HmsSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date startActionTime = yMd_HmsSimple.parse(data.actionTipTime);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(startActionTime);
                                        calendar.set(Calendar.SECOND,0);
                                        calendar.set(Calendar.MILLISECOND,0);
                                        data.actionTipTime = yMd_HmsSimple.format(calendar.getTime());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                page_data.add(xingdongquanbu.data.pagination.page.get(i));
                            }
                        }
                    }
                    //按时间排序
                    DateCollection dateCollection = new DateCollection();
                    // Sorting and the alarm call run even when no action was added, so an empty
                    // list is passed on as is.
                    Collections.sort(page_data, dateCollection);
                    AlarmManagerTool alarmTool = new AlarmManagerTool(con);
                    alarmTool.alarm(page_data);
                }
            }

            @Override
            public void onFinish(int what) {
                // Reached whether the request succeeds, fails or answers another code.
                stopSelfResult(startId);
            }
        });
    }

    /**
     * When actionTipTime is null, that side compares as the current time. Equal times compare
     * as 0, and a time that fails to parse sorts first.
     */
    class DateCollection implements Comparator<XingDongQuanBu_pagination_data_page_SM> {
        @Override
        public int compare(XingDongQuanBu_pagination_data_page_SM first,
                           XingDongQuanBu_pagination_data_page_SM second) {
            // Both sides start from the same current time, so two actions without actionTipTime
            // compare as 0. A non-empty todaytiptime is preferred over actionTipTime, but only
            // when actionTipTime is non-null. Example: if first has no actionTipTime and second's
            // time is earlier today, the result is positive and second sorts first.
            Date date0 = new Date();
            Date date1 = date0;
            if (first.actionTipTime!=null) {
                if (first.todaytiptime != null && !first.todaytiptime.equals("")) {
                    date0 = DateUtil.stringToDate(first.todaytiptime);
                }else{
                    date0 = DateUtil.stringToDate(first.actionTipTime);
                }
            }

            if (second.actionTipTime!=null) {
                if (second.todaytiptime != null && !second.todaytiptime.equals("")) {
                    date1 = DateUtil.stringToDate(second.todaytiptime);
                }else{
                    date1= DateUtil.stringToDate(second.actionTipTime);
                }
            }

            if (date0!=null&&date1!=null) {//按从小到大排序
                return date0.compareTo(date1);
            }
            if (date0 == null && date1 == null) {
                return 0;
            }
            return date0 == null ? -1 : 1;
        }
    }
}
