/*
 * Shows one agenda entry fetched by its actionId and lets the user complete, postpone or delete
 * it. getDetails loads the entry over HTTP, and loadDetails fills the labels and records the
 * reminder time and repeat type. The three listener fields and onClick switch panels and fill
 * actionCloseType, COMMIT_TYPE and delayTime. The confirm button then sends either the completion
 * or the new time to the server, and onActivityResult supplies delayTime from the picker screens.
 * Each successful server call cancels or reschedules local alarms through
 * Remove_Or_Update_AlarmTools before the screen closes.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.widget.TitleBarListener;
import com.teldeto.enterprisep.common.widget.TitleBarUI;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.AgendaDetailsResponse;
import com.teldeto.enterprisep.model.bean.Appstore;
import com.teldeto.enterprisep.model.bean.BaseResponse;
import com.teldeto.enterprisep.module.activity.agenda.model.Action_Model;
import com.teldeto.enterprisep.module.activity.agenda.service.Remove_Or_Update_AlarmTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 日程详情
 */
@SuppressLint("WrongConstant")
public class AgendaDetailsActivity extends BaseActivity {
    private LinearLayout ll_name, ll_delay;
    private RadioButton rb_complete, rb_repeat_complete, rb_repeat_stopped;
    private TitleBarUI titileBar;
    /**
     * Entry returned by getDetails; it stays null until that request succeeds, and the completion
     * and delay callbacks read it.
     */
    private Action_Model data;
    private TextView tv_name, tv_label, tv_time, tv_cycle;//标题、标签、时间、周期
    private CheckBox cb_switch;
    private LinearLayout ll_screen, ll_repeat_complete, ll_single_complete, ll_delayoption;//重复或一次提醒选择完成、关闭按钮，延迟页面
    private TextView tv_delaytime;//延迟至的时间
    private Button bt_voice;
    private EditText ed_note;//留言编辑框
    /**
     * actionTipTime is the stored reminder time in "yyyy-MM-dd HH:mm:ss" form; delayTime is the
     * new time chosen by the user and stays null until a delay option produces one.
     */
    private String actionTipTime, delayTime;//时间
    private String customerId;//客户ID
    private String actionId;
    /**
     * Sent as "processStatus" by completeAction, which derives it from actionCloseType just before
     * the request.
     */
    private int processStatus;
    private LinearLayout ll_operation;//操作行
    private AlertDialog dialog;//提示
    private RadioButton tv_complete, tv_delayed;//完成、延迟
    private LinearLayout ll_commit, ll_note;//提交完成和延期篮,留言
    private RadioButton rb_hours, rb_today, rb_calendar;
    private RadioButton rb_follow, rb_sign;
    private RadioButton rb_confirm, rb_cancel;
    /**
     * Copied from the loaded entry: 0 means a single reminder and any other value a repeating one,
     * which decides which completion panel onClick shows.
     */
    private int repeatType;
    /**
     * Static, so the value is shared by every instance of this screen; 0 makes confirm complete
     * the entry, 1 makes it postpone it.
     */
    static int COMMIT_TYPE;
    /**
     * Only AGENDA_DETAILS_COMPLETE_TAG is used here, as the base of the request codes 1224 and
     * 1225 for the time pickers.
     */
    static final int AGENDA_DETAILS_TAG = 1;//加载日程详情
    static final int AGENDA_DETAILS_COMPLETE_TAG = 2;//完成日程
    static final int AGENDA_DELETE_TAG = 3;//删除
    final int AGENDA_DELAYED_TAG = 4;//延迟
    static int TYPE;
    private String tag;
    /**
     * Starts at -1 and is set to 0, 1, 4 or 9 by repeatListener or singleListener before it is
     * sent to the server.
     */
    private int actionCloseType = -1;
    /**
     * Separator inside the plan name that divides the title from the label; loadDetails and
     * delayedAction split on it.
     */
    private String SPLIT = "_y_";

    /**
     * 重复性提醒完成
     * 完成：0
     * 关闭：9
     */
    View.OnClickListener repeatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two repeat options act as one group by hand: the tapped one is checked, the
            // other is unchecked, and the close type becomes 0 or 9.
            switch (v.getId()) {
                case R.id.rb_repeat_complete:
                    rb_repeat_complete.setChecked(true);
                    rb_repeat_stopped.setChecked(false);
                    actionCloseType = 0;
                    break;
                case R.id.rb_repeat_stopped:
                    rb_repeat_complete.setChecked(false);
                    rb_repeat_stopped.setChecked(true);
                    actionCloseType = 9;
                    break;
            }
            // Any choice replaces the Complete/Delay row with the confirm/cancel row, so a
            // selection must exist before confirming.
            ll_operation.setVisibility(View.INVISIBLE);
            ll_commit.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 单次提醒完成
     * 跟进：1
     * 完成：0
     * 邀约 4
     */
    View.OnClickListener singleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three single-reminder options form one manual radio group and give close types
            // 1, 0 and 4.
            switch (v.getId()) {
                case R.id.rb_follow:
                    actionCloseType = 1;
                    rb_follow.setChecked(true);
                    rb_complete.setChecked(false);
                    rb_sign.setChecked(false);
                    break;
                case R.id.rb_complete:
                    actionCloseType = 0;
                    rb_follow.setChecked(false);
                    rb_complete.setChecked(true);
                    rb_sign.setChecked(false);
                    break;
                case R.id.rb_sign:
                    actionCloseType = 4;
                    rb_follow.setChecked(false);
                    rb_complete.setChecked(false);
                    rb_sign.setChecked(true);
                    break;
            }
            // Same switch from the operation row to the commit row as in repeatListener.
            ll_operation.setVisibility(View.INVISIBLE);
            ll_commit.setVisibility(View.VISIBLE);

        }
    };

    /**
     * 延迟
     */
    View.OnClickListener delayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three delay options are kept exclusive by hand, and each one produces delayTime
            // in its own way.
            switch (v.getId()) {
                case R.id.rb_hours:
                    rb_hours.setChecked(true);
                    rb_today.setChecked(false);
                    rb_calendar.setChecked(false);
                    tv_delaytime.setVisibility(View.VISIBLE);
                    // Computes delayTime directly from actionTipTime with no extra screen.
                    delayHours();//延迟1小时
                    break;
                case R.id.rb_today:
                    rb_hours.setChecked(false);
                    rb_today.setChecked(true);
                    rb_calendar.setChecked(false);
                    // Opens the time picker with the current minute as its start value; the result
                    // comes back with request code 2 + 1222 = 1224.
                    Intent intent = new Intent();
                    intent.putExtra("data", today());
                    intent.setClass(AgendaDetailsActivity.this, AgendaSelectTimeActivity.class);
                    startActivityForResult(intent, AGENDA_DETAILS_COMPLETE_TAG + 1222);
                    break;
                case R.id.rb_calendar:
                    rb_hours.setChecked(false);
                    rb_today.setChecked(false);
                    rb_calendar.setChecked(true);
                    Intent intentService = new Intent();
                    intentService.putExtra("data", today());
                    // Opens the calendar picker with request code 2 + 1223 = 1225;
                    // onActivityResult reads the chosen time from its "data" extra.
                    Intent intentCalendar = new Intent(AgendaDetailsActivity.this, XingDong_HuaDong_RiLi_Activity.class);
                    startActivityForResult(intentCalendar, AGENDA_DETAILS_COMPLETE_TAG + 1223);
                    break;
            }
            ll_operation.setVisibility(View.INVISIBLE);
            ll_commit.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void setContentView() {
        // The layout is set only when an actionId was passed, because every request on this screen
        // is keyed by it.
        actionId = getIntent().getStringExtra("actionId");
        if (TextUtils.isEmpty(actionId))
            return;
        setContentView(R.layout.activity_agenda_details);
    }

    @Override
    public void findIDs() {
        titileBar = (TitleBarUI) findViewById(R.id.agenda_details_titlebar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_cycle = (TextView) findViewById(R.id.tv_cycle);
        ll_screen = (LinearLayout) findViewById(R.id.ll_screen);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        tv_delaytime = (TextView) findViewById(R.id.tv_delaytime);
        ll_repeat_complete = (LinearLayout) findViewById(R.id.ll_repeat_complete);
        rb_repeat_complete = (RadioButton) findViewById(R.id.rb_repeat_complete);
        rb_repeat_stopped = (RadioButton) findViewById(R.id.rb_repeat_stopped);
        ll_single_complete = (LinearLayout) findViewById(R.id.ll_single_complete);
        rb_follow = (RadioButton) findViewById(R.id.rb_follow);
        rb_complete = (RadioButton) findViewById(R.id.rb_complete);
        rb_sign = (RadioButton) findViewById(R.id.rb_sign);
        ll_delayoption = (LinearLayout) findViewById(R.id.ll_delayoption);
        ll_delay = (LinearLayout) findViewById(R.id.ll_delay);
        rb_hours = (RadioButton) findViewById(R.id.rb_hours);
        rb_today = (RadioButton) findViewById(R.id.rb_today);
        rb_calendar = (RadioButton) findViewById(R.id.rb_calendar);
        ll_note = (LinearLayout) findViewById(R.id.ll_note);
        ed_note = (EditText) findViewById(R.id.ed_note);
        bt_voice = (Button) findViewById(R.id.bt_voice);
        cb_switch = (CheckBox) findViewById(R.id.cb_switch);
        // The switch starts checked and nothing else in this class reads it.
        cb_switch.setChecked(true);//默认选中
        ll_operation = (LinearLayout) findViewById(R.id.ll_operation);
        tv_complete = (RadioButton) findViewById(R.id.tv_complete);
        tv_delayed = (RadioButton) findViewById(R.id.tv_delayed);
        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
        rb_confirm = (RadioButton) findViewById(R.id.rb_confirm);
        rb_cancel = (RadioButton) findViewById(R.id.rb_cancel);
    }

    @Override
    public void initData() {
        // The title bar is set up before the request so the header shows while the details are
        // still loading.
        initTitleBar();
        getDetails();
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        titileBar.setLeftImageResources(R.mipmap.fanhui_anniu);
        titileBar.setZhongjianText("日程详情");
        // The right-hand title text works as the delete action, which youbian handles through a
        // confirmation dialog.
        titileBar.setRightTextcolor("删除", getResources().getColor(R.color.lvse));
    }

    @Override
    public void setListener() {
        titileBar.setListener(new TitleBarListener() {

            @Override
            public void zuobian() {
                AgendaDetailsActivity.this.finish();
            }

            @Override
            public void zhongjian() {

            }

            @Override
            public void youbian() {
                deleteAgendaDialog();//删除
            }
        });
        // The option buttons use the three grouped listeners, while the action row buttons and
        // ll_name go to this activity's onClick.
        rb_repeat_complete.setOnClickListener(repeatListener);
        rb_repeat_stopped.setOnClickListener(repeatListener);

        rb_follow.setOnClickListener(singleListener);
        rb_complete.setOnClickListener(singleListener);
        rb_sign.setOnClickListener(singleListener);

        rb_hours.setOnClickListener(delayListener);
        rb_today.setOnClickListener(delayListener);

        rb_calendar.setOnClickListener(delayListener);
        tv_complete.setOnClickListener(this);
        tv_delayed.setOnClickListener(this);
        rb_confirm.setOnClickListener(this);
        rb_cancel.setOnClickListener(this);
        ll_name.setOnClickListener(this);
    }

    /**
     * 延迟1小时
     */
    private void delayHours() {
        // Adds one hour to the stored reminder time and clears the seconds and milliseconds. For
        // example, a time ending 23:30:15 becomes 00:30:00 on the next day, because Calendar.add
        // carries over into the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(actionTipTime);
            Calendar calendar = Calendar.getInstance();// 得到日历
            calendar.setTime(date);// 把提醒时间赋给日历
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.SECOND, 0);// 将秒都设置成0
            calendar.set(Calendar.MILLISECOND, 0);// 将毫秒都设置成0
            SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String delayTime = sdff.format(calendar.getTime());
            tv_delaytime.setText("延迟至：" + delayTime);
            this.delayTime = delayTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Completing opens the choice panel: a single reminder (repeatType 0) shows
            // follow/complete/sign, and a repeating one shows complete/stop. The note box is shown
            // in both cases.
            case R.id.tv_complete://完成
                tv_delayed.setChecked(false);
                ll_screen.setVisibility(View.VISIBLE);//显示
                COMMIT_TYPE = 0;
                if (repeatType == 0) {
                    ll_single_complete.setVisibility(View.VISIBLE);
                    ll_repeat_complete.setVisibility(View.GONE);
                    ll_delay.setVisibility(View.GONE);
                } else {
                    ll_single_complete.setVisibility(View.GONE);
                    ll_repeat_complete.setVisibility(View.VISIBLE);
                    ll_delay.setVisibility(View.GONE);
                }
                ll_note.setVisibility(View.VISIBLE);
                break;
            // Cancel restores the starting state: it hides the panels, brings back the operation
            // row and clears every option check. actionCloseType and delayTime keep their values.
            case R.id.rb_cancel://取消
                rb_confirm.setChecked(false);
                ll_screen.setVisibility(View.GONE);//隐藏
                ll_operation.setVisibility(View.VISIBLE);
                ll_commit.setVisibility(View.INVISIBLE);
                rb_repeat_complete.setChecked(false);
                rb_repeat_stopped.setChecked(false);
                rb_follow.setChecked(false);
                rb_complete.setChecked(false);
                rb_sign.setChecked(false);
                ll_delayoption.setVisibility(View.GONE);//隐藏延迟
                tv_delaytime.setVisibility(View.GONE);//隐藏延迟至
                break;
            case R.id.rb_confirm://确定
                rb_cancel.setChecked(false);
                // COMMIT_TYPE picks the request: 0 sends the trimmed note as tag with the
                // completion, and any other value requires a delayTime from one of the delay paths
                // before it updates the time.
                if (COMMIT_TYPE == 0) {
                    tag = ed_note.getText().toString().trim();
                    completeAction();
                } else {//延迟
                    if (!TextUtils.isEmpty(delayTime)) {
                        delayedAction();
                    } else {
                        MSToast.show(this, "请变更时间");
                    }
                }
                break;
            // For a repeating reminder the delay goes straight to the time picker (request code
            // 1224). For a single reminder the screen shows the three delay options and hides the
            // completion panels and the note.
            case R.id.tv_delayed://延迟
                tv_complete.setChecked(false);
                COMMIT_TYPE = 1;
                if (repeatType > 0) {//重复性提醒延迟到其他时间
                    Intent intent = new Intent();
                    intent.putExtra("data", today());
                    intent.setClass(this, AgendaSelectTimeActivity.class);
                    startActivityForResult(intent, AGENDA_DETAILS_COMPLETE_TAG + 1222);
                    ll_operation.setVisibility(View.INVISIBLE);
                    ll_commit.setVisibility(View.VISIBLE);
                } else {
                    ll_delayoption.setVisibility(View.VISIBLE);
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_delay.setVisibility(View.VISIBLE);
                    ll_single_complete.setVisibility(View.GONE);
                    ll_repeat_complete.setVisibility(View.GONE);
                    ll_note.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 日程详情接口
     */
    private void getDetails() {
        // Queries the entry for the logged-in user; a missing body, a missing code, a code other
        // than "10000" or empty data leaves the screen unfilled.
        Map<String, String> params = new HashMap<>();
        params.put("userId", App.loginUser.getId());
        params.put("actionId", actionId);
        IRequest.get(this, "https://www.agenda-service.example/xdapi/opreate/viewAction2.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                AgendaDetailsResponse bean = GsonUtils.object(response.get(), AgendaDetailsResponse.class);
                if (bean == null || bean.code == null || !bean.code.equals("10000") || bean.getData() == null) return;
                data = bean.getData();
                loadDetails();
            }
        });
    }

    /**
     * 完成操作
     */
    private void completeAction() {
        Map<String, String> params = new HashMap<>();
        params.put("actionId", actionId);
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        // The current reminder time is sent along; it is null if the entry had no tip time.
        params.put("actionTipTime", actionTipTime);
        params.put("actionCloseType", actionCloseType + "");
        // Maps the close type to a process status: 0 gives 1, and 1, 4 and 9 give 2.
        switch (actionCloseType) {
            case 0://完成
                processStatus = 1;
                break;
            case 1://跟进
                processStatus = 2;
                break;
            case 4://邀约
            case 9://关闭
                processStatus = 2;
                break;
        }
        params.put("processStatus", processStatus + "");
        params.put("tag", tag);
        // The note goes in "tag", and the remaining fields are fixed values.
        params.put("tagtype", "2");
        params.put("type", "2");
        params.put("tDesc", "");
        IRequest.get(this, "https://www.agenda-service.example/xdapi/opreate/processAction3.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse bean = GsonUtils.object(response.get(), BaseResponse.class);
                if (bean != null && bean.code != null && bean.code.equals("10000")) {
                    // After the server accepts, the local alarm for this entry is cancelled with
                    // the same close type that was sent.
                    Remove_Or_Update_AlarmTools.quXiao(AgendaDetailsActivity.this, actionId, actionCloseType);//取消闹钟
                    // Follow-up (close type 1) also opens the create-agenda screen filled with
                    // this entry's client name and customer id before this screen finishes.
                    if (actionCloseType == 1) {//是否是跟进跳转
                        Intent intent = new Intent(AgendaDetailsActivity.this, CreateAgendaActivity.class);
                        intent.putExtra("cilent_name", data.getClueEntryName());
                        intent.putExtra("cilent_id", data.getCustomerId());
                        startActivity(intent);
                    }
                    AgendaDetailsActivity.this.finish();
                } else {
                    // Any response without code "10000", including one that could not be parsed,
                    // shows an error toast and keeps the screen open.
                    MSToast.show(AgendaDetailsActivity.this, "访问错误");
                }
            }
        });
    }

    /**
     * 删除
     */
    private void deleteAction() {
        Map<String, String> params = new HashMap<>();
        params.put("actionId", actionId);
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        // effectFuture is "1" here, while delayedAction sends "0".
        params.put("effectFuture", "1");
        IRequest.get(this, "https://www.agenda-service.example/xdapi/opreate/removeAction2.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse bean = GsonUtils.object(response.get(), BaseResponse.class);
                // A failed or unparsable response does nothing, so the screen stays open without a
                // message.
                if (bean != null && bean.code != null && bean.code.equals("10000")) {
                    //删除该日程的各个闹铃
                    Remove_Or_Update_AlarmTools.quXiao(AgendaDetailsActivity.this, actionId + "_1", 9);
                    Remove_Or_Update_AlarmTools.quXiao(AgendaDetailsActivity.this, actionId + "_2", 9);
                    Remove_Or_Update_AlarmTools.quXiao(AgendaDetailsActivity.this, actionId + "_3", 9);
                    Remove_Or_Update_AlarmTools.quXiao(AgendaDetailsActivity.this, actionId, 9);
                    // Sets the shared static flag and returns RESULT_OK so the calling screen can
                    // see that the agenda changed.
                    Appstore.create_agenda = true;
                    setResult(RESULT_OK);
                    AgendaDetailsActivity.this.finish();
                    MSToast.show(AgendaDetailsActivity.this, "删除成功");
                }
            }
        });
    }


    /**
     * 延迟操作
     */
    private void delayedAction() {
        Map<String, String> params = new HashMap<>();
        params.put("actionId", actionId);
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        // The new reminder time replaces the stored one; effectFuture is "0".
        params.put("actionTipTime", delayTime);
        params.put("effectFuture", "0");
        IRequest.get(this, "https://www.agenda-service.example/xdapi/opreate/updateTipsTime.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse bean = GsonUtils.object(response.get(), BaseResponse.class);
                // An unparsable response is ignored, and a parsed one without code "10000" shows
                // the server's message.
                if (bean == null) return;
                if (bean.code != null && bean.code.equals("10000")) {
                    MSToast.show(AgendaDetailsActivity.this, "变更成功");
                    // Rebuilds the display name for the alarm: for example "Visit_y_Client"
                    // becomes "Visit-Client", and names without the separator pass through
                    // unchanged.
                    String full_name = data.getActionPlanName();
                    if (!TextUtils.isEmpty(full_name) && full_name.contains(SPLIT)) {
                        String[] name = full_name.split(SPLIT);
                        full_name = name[0] + "-" + name[1];
                    }
                    // Reschedules the local alarm at delayTime, which is passed in both time
                    // arguments along with the entry and repeat ids.
                    Remove_Or_Update_AlarmTools.updateAlarm(AgendaDetailsActivity.this, data.getActionId(),
                            data.getActionRepeatId(), delayTime, delayTime, false, 0, full_name);
                    Appstore.create_agenda = true;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MSToast.show(AgendaDetailsActivity.this, bean.message);
                }

            }
        });
    }

    /**
     * 请求到数据后，接入数据到UI
     */
    private void loadDetails() {
        // customerId is only stored here; the follow-up jump reads the id from data instead.
        customerId = data.getCustomerId();
        if (!TextUtils.isEmpty(data.getActionPlanName())) {
            // The plan name is split on the separator first and on "-" second, giving title and
            // label. For example "Visit-Client" shows "Visit" and "Client". A name with neither
            // goes only into the label and leaves the title as set by the layout.
            if (data.getActionPlanName().contains(SPLIT)) {
                String[] name = data.getActionPlanName().split(SPLIT);
                tv_name.setText(name[0]);
                tv_label.setText(name[1]);
            } else if (data.getActionPlanName().contains("-")) {
                // The limit of -1 keeps trailing empty pieces, so "Visit-" yields an empty label.
                String[] name = data.getActionPlanName().split("-", -1);
                tv_name.setText(name[0]);
                tv_label.setText(name[1]);
            } else {
                tv_label.setText(data.getActionPlanName());
            }
        } else {
            tv_name.setText("");
            tv_label.setText("");
        }
        if (!TextUtils.isEmpty(data.getActionTipTime())) {
            // actionTipTime is kept only when the entry has one, so delayHours and completeAction
            // see null otherwise.
            actionTipTime = data.getActionTipTime();
            tv_time.setText(data.getActionTipTime());
        } else {
            tv_time.setText("");
        }
        // Overwrites the raw text with a minute-precision form; for example 09:15:30 is shown as
        // 09:15. If parsing fails, the unformatted text set above remains.
        if (!TextUtils.isEmpty(data.getActionTipTime())) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getActionTipTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                tv_time.setText(format);
            }
        } else {
            tv_time.setText("");
        }
        // repeatType is stored for any non-null value, but only 0 to 3 get a cycle label, and
        // other values leave tv_cycle as it was.
        if (data.getRepeatType() != null) {//周期
            repeatType = data.getRepeatType();
            switch (data.getRepeatType()) {
                case 0:
                    tv_cycle.setText("单次提醒");
                    break;
                case 1:
                    tv_cycle.setText("每天提醒");
                    break;
                case 2:
                    tv_cycle.setText("每周提醒");
                    break;
                case 3:
                    tv_cycle.setText("每月提醒");
                    break;
            }
        }
    }

    /**
     * 获取当前时间
     */
    private String today() {
        // Current time to the minute in "yyyy-MM-dd HH:mm" form, passed as the picker's starting
        // value.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String today = sdf.format(calendar.getTime());
        return today;
    }

    /**
     * 获取时间
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return their time in the "data" extra, which becomes delayTime and is shown
        // on screen; a cancelled pick changes nothing.
        if (AGENDA_DETAILS_COMPLETE_TAG + 1223 == requestCode && resultCode == RESULT_OK && data != null) {
            String time = data.getStringExtra("data");
            delayTime = time;
            tv_delaytime.setText("延迟至：" + time);
        }
        if (AGENDA_DETAILS_COMPLETE_TAG + 1222 == requestCode && resultCode == RESULT_OK && data != null) {
            String time = data.getStringExtra("data");
            delayTime = time;
            tv_delaytime.setText("延迟至：" + time);
        }
    }

    /**
     * 删除日程提示框
     */
    private void deleteAgendaDialog() {
        // The dialog object is created once and reused, but a fresh content view is inflated and
        // wired on every call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        }
        // The dialog is shown before its window is configured, and the window's padding, full
        // width and content view are applied afterwards.
        dialog.show();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_public, null);// 获取布局
        LinearLayout ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        LinearLayout ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_title.setText("删除当前日程");
        tv_company.setVisibility(View.GONE);
        // Confirm starts the delete request and closes the dialog at once, while the activity
        // itself finishes only when the server reports success.
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAction();
                dialog.dismiss();
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel only dismisses the dialog; tapping outside it does the same.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击其他地方，dialog消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Removing the decor padding and setting MATCH_PARENT width lets the custom layout span
        // the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(view);// 设置布局
    }

    @Override
    protected void onDestroy() {
        // Nothing extra is released here; any request still running can call back after the screen
        // is gone.
        super.onDestroy();
    }
}
