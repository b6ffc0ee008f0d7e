/*
 * Shows the signed-in user's check-in records as a month calendar plus a list for one day.
 * initData sets selectedDate to today's date part, builds the toolbar, calendar and list, then
 * sends two GET requests: one whose reply puts a red dot on each day that has records, and one
 * that fills the list for selectedDate. Tapping a calendar day rewrites selectedDate and reloads
 * only the day list. Tapping a child view in a row opens ClockDetailsActivity for that record.
 * Both requests are skipped when there is no logged-in user id.
 */
package com.teldeto.enterprisep.module.activity.clock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.listener.RecyclerViewListener;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.UtilsDate;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ClockDateDetailsModel;
import com.teldeto.enterprisep.model.bean.ClockDateModel;
import com.teldeto.enterprisep.model.response.ClockDateDetailsResponse;
import com.teldeto.enterprisep.model.response.ClockDateResponse;
import com.teldeto.enterprisep.module.adapter.clock.ClockRecordAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述: 考勤记录
 */

public class ClockRecordActivity extends BaseActivity {
    private Toolbar mToolBar;
    private MaterialCalendarView calendarView;
    private TextView tv_tetter;
    private RecyclerView rv_clock_record;
    private ClockRecordAdapter mAdapter;
    /**
     * Rows the adapter currently shows. Each successful day load replaces this with the list that
     * resetData returns, and the row click handler reads it to find the record id and type.
     */
    private List<ClockDateDetailsModel> dataList = new ArrayList<>();//数据
    /**
     * Days that have check-ins, filled by getMonthDetails. It is only appended to and never
     * cleared.
     */
    private List<CalendarDay> decoratorList = new ArrayList<>();//数据

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clock_record);
    }

    @Override
    protected void findIDs() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        tv_tetter = (TextView) findViewById(R.id.tv_tetter);
        rv_clock_record = (RecyclerView) findViewById(R.id.rv_clock_record);
    }

    protected void initData() {
        // Keeps only the text before the first space of the current time, the date part that
        // getDayDetails sends as dateStr.
        selectedDate = UtilsDate.getCurrentTime().split(" ")[0];
        tv_tetter.setText(UtilsDate.getMonthDayAndWeek(selectedDate));
        initToolBar();
        initMaterialCalendarView();
        initRecyclerView();
        getMonthDetails();
        getDayDetails();
    }

    // 初始化toolBar
    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText(getString(R.string.title_clock_record_));
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // 初始化日历控件
    private void initMaterialCalendarView() {
        calendarView.setTopbarVisible(false);
        calendarView.setTileHeightDp(36);
        calendarView.setShowOtherDates(7);
        Calendar instance = Calendar.getInstance();
        // Starts on today so the selected day matches the list loaded for selectedDate.
        calendarView.setSelectedDate(instance.getTime());
        // 监听日历事件
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            // This callback does nothing. setListener registers another listener through the same
            // setter, and the calendar keeps a single date listener, so whichever call runs later
            // decides what a tap does.
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

            }
        });
        // Lets the calendar's height follow the number of week rows in the shown month.
        calendarView.setDynamicHeightEnabled(true);
    }

    private void initRecyclerView() {
        rv_clock_record.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_clock_record.setHasFixedSize(true);
        rv_clock_record.setItemAnimator(new DefaultItemAnimator());
        // setListener attaches row callbacks to mAdapter, so it depends on this method having run
        // first.
        mAdapter = new ClockRecordAdapter(this, rv_clock_record);
        //设置分割线
        rv_clock_record.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.line_1dp_di)));
        rv_clock_record.setAdapter(mAdapter);
    }

    protected void setListener() {
        // 事件监听
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Formats the tapped day with the yyyy-MM-dd pattern that getMonthDetails also
                // parses. The header text and the dateStr parameter then follow the tap.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                selectedDate = format.format(date.getDate());
                tv_tetter.setText(UtilsDate.getMonthDayAndWeek(selectedDate));
                // Only the day list is reloaded. The month dots are not fetched again.
                getDayDetails();
            }
        });
        // 设置RecyclerView监听
        mAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void OnItemClickListener(View v, int position) {

            }

            @Override
            public void OnItemLongClickListener(View v, int position) {

            }

            @Override
            public void OnItemChildClickListener(View view, int position) {
                // Ignores a -1 or out-of-range position, for example a click that arrives after
                // the list was replaced with fewer rows.
                if (position > -1 && dataList.size() > position) {
                    Bundle bundle1 = new Bundle();
                    // ClockDetailsActivity receives the record id under "id" and its record type
                    // under "type".
                    bundle1.putString("id", dataList.get(position).getId());
                    bundle1.putInt("type", dataList.get(position).getRecordType());
                    ActivityFidManager.start(ClockRecordActivity.this, ClockDetailsActivity.class, bundle1);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow enabled in initToolBar closes this screen. The result of
                // super is still returned for every item.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 功能: 获取月份详情数据
     */
    private void getMonthDetails() {
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        String url = "https://app.example/cellPhone/setup/checkin/getCheckinByMonthStr";
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.loginUser.getId());
        // monthStr is always today's date part, not the day selected on the calendar
        // (selectedDate).
        String currentTime = UtilsDate.getCurrentTime();
        String[] split = currentTime.split(" ");
        params.put("monthStr", split[0]);
        IRequest.get(this, url, params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClockDateResponse dateResponse = GsonUtils.object(response.get(), ClockDateResponse.class);
                // Only a parsed reply whose code is exactly "10000" is used. Any other code or
                // empty data is ignored without a toast, unlike in getDayDetails.
                if (dateResponse != null && !TextUtils.isEmpty(dateResponse.getCode()) && dateResponse.getCode().equals("10000")) {
                    if (dateResponse.getData() != null && dateResponse.getData().size() > 0) {
                        for (int i = 0; i < dateResponse.getData().size(); i++) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // Each dateStr is parsed as yyyy-MM-dd. An entry that fails to
                                // parse is logged and skipped, and the remaining days still get
                                // dots.
                                CalendarDay calendarDay = CalendarDay.from(simpleDateFormat.parse(dateResponse.getData().get(i).getDateStr().toString()));
                                decoratorList.add(calendarDay);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // The decorator copies decoratorList into its own set, so days added to
                        // the list later do not appear through this decorator.
                        calendarView.addDecorator(new EventDecorator(decoratorList));
                    }
                }
            }
        });
    }

    /**
     * Day whose records are listed, as a date string. initData and the date listener write it, and
     * getDayDetails reads it.
     */
    String selectedDate;

    /**
     * 功能: 获取天详情
     */
    private void getDayDetails() {
        if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
            return;
        }
        String url = "https://app.example/cellPhone/setup/checkin/getCheckinByDateStr";
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.loginUser.getId());
        params.put("dateStr", selectedDate);
        IRequest.get(this, url, params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ClockDateDetailsResponse clockDetailsResponse = GsonUtils.object(response.get(), ClockDateDetailsResponse.class);
                if (clockDetailsResponse != null) {
                    if (!TextUtils.isEmpty(clockDetailsResponse.getCode()) && clockDetailsResponse.getCode().equals("10000")) {
                        // On code "10000", the list that the adapter's resetData returns becomes
                        // dataList. This keeps the click handler's indexes in step with the rows
                        // on screen.
                        dataList = mAdapter.resetData(clockDetailsResponse.getData());
                    } else {
                        // Any other code shows the server message if there is one and empties the
                        // adapter. A reply that does not parse leaves the current list untouched.
                        if (!TextUtils.isEmpty(clockDetailsResponse.getMessage())) {
                            MSToast.show(ClockRecordActivity.this, clockDetailsResponse.getMessage());
                        }
                        mAdapter.setEmptyData();
                    }
                }
            }
        });
    }

    /**
     * Decorate several days with a dot
     */
    private class EventDecorator implements DayViewDecorator {

        private int color;
        /**
         * With a HashSet, shouldDecorate is a set lookup per day. It relies on CalendarDay
         * equality by year, month and day.
         */
        private HashSet<CalendarDay> dates;

        public EventDecorator(Collection<CalendarDay> dates) {
            this.dates = new HashSet<>(dates);
            this.color = ContextCompat.getColor(ClockRecordActivity.this, R.color.bg_red);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Adds a dot of radius 8 in the bg_red color to each matched day.
            view.addSpan(new DotSpan(8, color));
        }
    }

    /**
     * Use a custom background for every day
     */
    private class ClockDecorator implements DayViewDecorator {

        /**
         * One Drawable instance is shared by every day cell this decorator touches.
         */
        private final Drawable drawable = ContextCompat.getDrawable(ClockRecordActivity.this, R.drawable.circle_clock_bg);

        public ClockDecorator() {

        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Returns true for any day, so the background applies to the whole grid.
            return true;
        }
    }

}
