/*
 * Calendar screen listing the logged-in user's plans and actions for one day. initData formats
 * today as "yyyy-MM-dd" into current_time, sets up the title bar, calendar and list, and requests
 * that day's data and the current month's action dates from the server. Choosing a date updates
 * current_time and fetches again; the response is dropped when it no longer matches current_time.
 * Days with actions get an EventDecorator. The list is fetched again on resume and when task or
 * detail screens return. Tapping an item opens the task screen or the action detail screen, based
 * on the item's type.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.constant.RequestCode;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.DividerItemDecoration;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.ActionMonthResponse;
import com.teldeto.enterprisep.model.bean.ActionMonth_Model;
import com.teldeto.enterprisep.model.bean.AgendaResponse;
import com.teldeto.enterprisep.module.activity.agenda.adapter.AgendaAdapter;
import com.teldeto.enterprisep.module.activity.agenda.model.Action_Model;
import com.teldeto.enterprisep.module.activity.agenda.model.AgendaTask_Model;
import com.teldeto.enterprisep.module.activity.agenda.widget.CalendarSelectorDecorator;
import com.teldeto.enterprisep.module.activity.agenda.widget.EventDecorator;
import com.teldeto.enterprisep.module.activity.task.TaskActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AgendaActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener, AgendaAdapter.OnItemClickListener {


    private TitleBarUI titleBar;
    public MaterialCalendarView calendarView;
    private RecyclerView rv_agenda;
    private FloatingActionButton fab_add;
    private AgendaAdapter mAdapter;
    /**
     * Holds plan and action models together; the adapter and click handler tell them apart by
     * class.
     */
    private List<Object> dataList;
    /**
     * Days marked as having actions; made in clearData and filled by the month request's callback.
     */
    private List<CalendarDay> decoratorList;
    /**
     * Selected day as "yyyy-MM-dd"; sent to the server and also used to drop stale day responses.
     */
    private String current_time;
    static final int AGENDA_TAG = 1;
    static final int AGENDA_MONTH_TAG = 2;
    private boolean isupdate = false;
    private LinearLayoutManager mLayoutManage;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_agenda);
    }

    @Override
    public void findIDs() {
        titleBar = (TitleBarUI) findViewById(R.id.agenda_titlebar);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        rv_agenda = (RecyclerView) findViewById(R.id.rv_agenda);
        fab_add = (FloatingActionButton) findViewById(R.id.fab_add);

    }

    @Override
    public void initData() {
        SimpleDateFormat ft = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date_now = new Date();
        current_time = ft.format(date_now);
        // Reads the calendar's current month, so findIDs must have bound calendarView first.
        initTitileBar();
        initMaterialCalendarView();
        initRecyclerView();
        // Must run before getActionMonth, whose callback appends to decoratorList and would fail
        // on a null list.
        clearData();
        getAction(current_time);
        getActionMonth();
    }


    private void initTitileBar() {
        titleBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        // The code adds 1 to getMonth, so month index 2 shows as "3月".
        titleBar.setZhongjianText(calendarView.getCurrentDate().getYear() + "年"
                + (calendarView.getCurrentDate().getMonth() + 1) + "月");
        titleBar.setRightTextcolor("标签库", getResources().getColor(R.color.lvse));
    }

    private void initMaterialCalendarView() {
        calendarView.addDecorators(new CalendarSelectorDecorator(this));
        calendarView.setTopbarVisible(false);
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setOnDateChangedListener(this);
        calendarView.setDynamicHeightEnabled(false);
        Calendar instance = Calendar.getInstance();
        // Selects today so the highlighted day matches the initial current_time.
        calendarView.setSelectedDate(instance.getTime());
    }

    private void initRecyclerView() {
        mLayoutManage = new LinearLayoutManager(this);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        rv_agenda.setLayoutManager(mLayoutManage);
        dataList = new ArrayList<>();
        mAdapter = new AgendaAdapter(this, dataList);
        mAdapter.setmOnItemClickListener(this);
        rv_agenda.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, this.getResources().getDrawable(R.drawable.divider_1dp)));
        rv_agenda.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        titleBar.setListener(new TitleBarListener() {
            @Override
            public void zuobian() {
                finish();

            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
                // The right title text opens WodeBiaoqiankuActivity.
                startActivity(new Intent(AgendaActivity.this, WodeBiaoqiankuActivity.class));
            }
        });
        fab_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add:
                isupdate = true;
                Intent intent = new Intent();
                intent.setClass(AgendaActivity.this,
                        Action_New_Activity.class);
                // Started without a result; the list refreshes in onResume when this screen comes
                // back to the front.
                AgendaActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                               boolean selected) {
        SimpleDateFormat ft = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        // Every tap replaces current_time before the request, so only the newest date's response
        // gets through the check in getAction.
        current_time = ft.format(date.getDate());
        getAction(current_time);

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Only the title follows the shown month; no new month dates are requested.
        titleBar.setZhongjianText(date.getYear() + "年" + (date.getMonth() + 1) + "月");
    }

    /**
     * 获取本月有行动的日期
     */
    private void getActionMonth() {
        // Uses the month of the current date, not the month on screen, e.g. "yyyy-MM" of today.
        SimpleDateFormat year = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        Date date = new Date();
        String now_year = year.format(date);
        Map<String, String> params = new HashMap<>();
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        params.put("monthStr", now_year);
        IRequest.get(this, "https://www.crm-server.example/xdapi/act/getActItemByMonth.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                ActionMonthResponse obj = GsonUtils.object(response.get(),
                        ActionMonthResponse.class);
                // Only a response whose code equals "10000" adds markers; any other code shows the
                // server message as a toast.
                if (obj.code.equals("10000")) {
                    if (obj.getData() != null && obj.getData().size() > 0) {
                        for (int i = 0; i < obj.getData().size(); i++) {
                            CalendarDay day = null;
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                // Each dateStr is parsed as "yyyy-MM-dd"; an entry that fails to
                                // parse is logged and skipped, and the rest are still marked.
                                day = CalendarDay.from(format.parse(obj.getData().get(i).getDateStr().toString()));
                                decoratorList.add(day);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Adds one decorator that covers all collected days; each call adds
                        // another decorator on top.
                        calendarView.addDecorator(new EventDecorator(-1, decoratorList));

                    }
                } else {
                    MSToast.show(AgendaActivity.this, obj.message);
                }
            }
        });
    }

    private void getAction(final String time) {

        Map<String, String> params = new HashMap<>();
        params.put("actionTipTimeString", time);
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        IRequest.get(this, "https://www.crm-server.example/xdapi/opreate/index.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops the response when the user picked another day after this request went out,
                // so a slow reply cannot overwrite a newer day.
                if (!time.equals(current_time)) {
                    return;
                }
                AgendaResponse obj = GsonUtils.object(response.get(), AgendaResponse.class);
                if (obj.code.equals("10000")) {
                    if (obj.getData() != null) {
                        // Clears only when the response has a data object; a response without one
                        // leaves the old rows shown.
                        dataList.clear();
                        if (obj.getData().getActionData() != null && obj.getData().getActionData().size() > 0) {
                            dataList.addAll(obj.getData().getActionData());
                        }
                        if (obj.getData().getPlanData() != null && obj.getData().getPlanData().size() > 0) {
                            // Plans are inserted in front of actions. For example, 2 plans and 3
                            // actions give plans at 0–1 and actions at 2–4.
                            dataList.addAll(0, obj.getData().getPlanData());
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }

    private void clearData() {
        if (decoratorList == null) {
            decoratorList = new ArrayList<>();
        } else {
            decoratorList.clear();
        }
    }

    @Override
    public void OnItemClickListener(View itemView, int position) {
        Intent intent = new Intent();
        // The two checks are separate ifs; a row that is neither type starts nothing.
        if (dataList.get(position) instanceof AgendaTask_Model) {
            AgendaTask_Model model = (AgendaTask_Model) dataList.get(position);
            intent.setClass(this, TaskActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("planid", model.getPlanId());
            bundle.putString("planname", model.getPlanName());
            intent.putExtras(bundle);
            // The result is checked in onActivityResult under AGENDA_TASK.
            startActivityForResult(intent, RequestCode.AGENDA_TASK);

        }
        if (dataList.get(position) instanceof Action_Model) {
            intent.putExtra("actionId", ((Action_Model) dataList.get(position)).getActionId());
            intent.setClass(AgendaActivity.this, AgendaDetailsActivity.class);
            startActivityForResult(intent, RequestCode.AGENDA_AGENDA_DETAILS);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the selected day each time the screen comes to the front, e.g. after returning
        // from Action_New_Activity.
        getAction(current_time);
        isupdate = false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the task screen, the list is fetched again only on RESULT_OK.
        if (requestCode == RequestCode.AGENDA_TASK && resultCode == RESULT_OK) {
            getAction(current_time);
        }
        // After the detail screen, the list is fetched again whatever the result code.
        if (requestCode == RequestCode.AGENDA_AGENDA_DETAILS) {
            getAction(current_time);
        }
    }
}
