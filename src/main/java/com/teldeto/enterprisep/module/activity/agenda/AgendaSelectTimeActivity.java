/*
 * Lets the user pick a reminder time on a circular seek bar whose progress counts minutes of the
 * day. The starting date and time come in the "data" extra as "yyyy-MM-dd HH:mm". initData splits
 * that into date and time and sets the bar's lower limit; findIDs must run first because initData
 * uses the views it finds. As the bar moves, onProgressChange rewrites time and the 上午/下午 tag. On
 * commit, date, time and ":00" form actionTipTime: type 1 sends it to the server through
 * updateTipsTime, and any other type hands it straight back as the "data" result.
 */
package com.teldeto.enterprisep.module.activity.agenda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.BaseResponse;
import com.teldeto.enterprisep.module.activity.agenda.widget.CircularSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 提醒时间选择界面
 */
@SuppressLint("WrongConstant")
public class AgendaSelectTimeActivity extends BaseActivity implements CircularSeekBar.OnSeekChangeListener {

    private TextView tv_date;

    private TextView tv_time;

    private CircularSeekBar seekBar;

    /**
     * Prefix 上午 or 下午 shown before the time, chosen from the hour in both initData and
     * onProgressChange.
     */
    private String time_tag;

    /**
     * Date part of data; the seek bar never changes it, so commit reuses it as read.
     */
    private String date;

    /**
     * Time text placed after the date at commit; onProgressChange writes the hour without zero
     * padding.
     */
    private String time;

    private String data;

    /**
     * Type value that makes commit go through the server update instead of returning the time
     * directly.
     */
    static final int SELECT_TIME_TAG = 1;

    private TextView tv_commit;

    private TextView tv_return;

    private FrameLayout fl_commit;

    private int hour;

    private int minute;

    /**
     * Full commit string, sent as the server parameter and returned as the result on success.
     */
    private String actionTipTime;

    private String actionId;

    /**
     * Read from the "type" extra, default 0; 0 moves the start one minute ahead and sets the bar's
     * lower limit.
     */
    static int TYPE;

    @Override
    public void setContentView() {

        TYPE = getIntent().getIntExtra("type", 0);

        if (TYPE == SELECT_TIME_TAG) {
            data = getIntent().getStringExtra("data");
            actionId = getIntent().getStringExtra("actionId");

        } else {
            data = getIntent().getStringExtra("data");
            if (TextUtils.isEmpty(data)) return;

        }
        setContentView(R.layout.activity_agenda_selecttime);
    }

    @Override
    public void findIDs() {

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        seekBar = (CircularSeekBar) findViewById(R.id.seekBar);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        fl_commit = (FrameLayout) findViewById(R.id.fl_commit);
        tv_return = (TextView) findViewById(R.id.tv_return);

    }

    @Override
    public void initData() {

        initSeekBar();
        // Splitting on the space gives date "yyyy-MM-dd" and time "HH:mm" from a well-formed data
        // value.
        date = data.split(" ")[0];
        time = data.split(" ")[1];
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date_time = null;
        // This local shadows the field, so the field is written through this.time.
        String time = null;
        try {
            Date parse = simpleDateFormat.parse(data);
            Date parse2 = null;
            // For type 0 a start of 09:34 becomes 09:35, and the minute of the day is then 9*60+35
            // = 575.
            if (TYPE == 0)
                parse2 = new Date(parse.getTime() + 1 * 60000);
            else parse2 = new Date(parse.getTime());

            date_time = new SimpleDateFormat("yyyy年MM月dd日").format(parse2);
            time = new SimpleDateFormat("HH:mm").format(parse2);
            this.time = time.trim();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse2);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The minute of the day, 575 in the example above, is passed as both arguments of
        // setMinProgress.
        if (TYPE == 0)
            seekBar.setMinProgress(hour * 60 + minute, hour * 60 + minute);
        // Hours from 12 onward are 下午, so noon itself is shown as 下午.
        if (hour >= 12) {
            time_tag = "下午";
        } else {
            time_tag = "上午";
        }

        tv_date.setText(date_time);
        tv_time.setText(time_tag + time);

        String d = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());//今日
        // Today's date is formatted the same way as the chosen one. When they differ, time falls
        // back to 00:00 and the limit to 0, which overrides the type-0 limit set above.
        if (!TextUtils.equals(d, date_time)) {
            this.time = "00:00";
            seekBar.setMinProgress(0, 0);//从0开始
            tv_time.setText("上午00:00");
        }
    }

    /**
     * 设置环形进度指示器的参数
     */
    private void initSeekBar() {

        // Both width and height are the screen width minus 68dp, so the ring's parent is square.
        // The casts need a FrameLayout parent placed inside a LinearLayout.
        FrameLayout flPar = (FrameLayout) seekBar.getParent();
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) flPar.getLayoutParams();
        ll.width = getWindowManager().getDefaultDisplay().getWidth() - dip2px(68);
        ll.height = getWindowManager().getDefaultDisplay().getWidth() - dip2px(68);
        flPar.setLayoutParams(ll);

        seekBar.setBarWidth(dip2px(65));//设置宽度
    }

    @Override
    public void setListener() {

        seekBar.setSeekBarChangeListener(this);
        tv_return.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        fl_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fl_commit:// 提交
            case R.id.tv_commit:// 提交
                // With date "yyyy-MM-dd" and time "9:35" this gives "yyyy-MM-dd 9:35:00".
                StringBuffer s = new StringBuffer(date);
                s.append(" ");
                s.append(time);
                s.append(":00");
                actionTipTime = s.toString();
                // Type 1 closes only after the server answers; other types return at once.
                if (TYPE == SELECT_TIME_TAG) {
                    updateTipsTime();
                } else {
                    Intent data = new Intent();
                    data.putExtra("data", s.toString());
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;
            case R.id.tv_return:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 65dp at density 1.5 gives 97.5 + 0.5 = 98.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onProgressChange(CircularSeekBar view, int newProgress) {


        // 575 minutes gives h = 9 and minutes = 35, shown as "9:35". The minutes are zero-padded but the
        // hour is not.
        int h = newProgress / 60;
        if (h >= 12) {
            time_tag = "下午";
        } else {
            time_tag = "上午";
        }

        int minutes = newProgress % 60;
        if (minutes != 0) {
            if (minutes < 10) {
                time = h + ":0" + minutes;
            } else {
                time = h + ":" + minutes;
            }
        } else {
            time = h + ":00";
        }

        // When the bar reports isAtEnd, the time is pinned to 23:59 whatever the progress is.
        if (seekBar.isAtEnd()) {
            time = "23:59";
            tv_time.setText(time_tag + time);
        } else {
            tv_time.setText(time_tag + time);
        }

    }

    private void updateTipsTime() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionId", actionId);
        params.put("actionOpreateUserAccount", App.loginUser.getId());
        params.put("actionTipTime", actionTipTime);
        // The user id comes from the shared login user, and effectFuture is always sent as "1".
        params.put("effectFuture", "1");

        IRequest.get(this, "https://www.service.example/xdapi/opreate/updateTipsTime.action", params).execute1(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                BaseResponse model = GsonUtils.object(response.get(), BaseResponse.class);
                // Only code "10000" counts as success. Any other code shows the server message,
                // and on success the time is handed back to the caller and the screen closes.
                if (!model.code.equals("10000")) {
                    MSToast.show(AgendaSelectTimeActivity.this, model.message);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", actionTipTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }
}
