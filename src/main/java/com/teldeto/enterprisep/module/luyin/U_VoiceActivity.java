/*
 * Runs a voice recording screen: one button starts and pauses recording through AudioRecorder,
 * while a one-second Timer counts elapsed milliseconds that a Handler shows as mm:ss. The text
 * "00:00" in the time view serves as the "nothing recorded" state checked by back, delete, save
 * and resume. Saving stops the recorder, names the file after the current epoch milliseconds and
 * hands the start and end times, location, theme and length to U_VoiceSaveActivity. Ringing calls,
 * reported by a PhoneStateListener or by two broadcast actions, pause the recording. If the timer
 * is still running when the screen stops, a notification appears, and it is cancelled in
 * onRestart.
 */
package com.teldeto.enterprisep.module.luyin;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.base.BaseActivity;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.MSToast;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.common.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class U_VoiceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvLishi;
    private ImageView mIvLuyin;
    private TextView mTvBaocun;
    private VoiceLineView mVoicLine;
    private TextView mTvTime;
    /**
     * Length in whole seconds, written by timeParse each time the display is formatted and sent as
     * "voicetime" when saving.
     */
    private static long mLongTime;
    private static int voiceLength = 0;  //录音时长，毫秒
    /**
     * Elapsed milliseconds saved on pause and restored on resume, so the count carries on from
     * where it stopped.
     */
    private static int tempLength = 0;
    private TextView mIvShanchu;
    /**
     * Non-null only while the count is running; onStop and onDestroy use this to tell whether
     * recording is in progress.
     */
    Timer timer;
    private String startTime;
    private String endTime;
    /**
     * Cleared when a call pauses recording, so repeated call events pause only once; set again one
     * second after the call goes idle.
     */
    private boolean startVoice = true;
    private boolean stopVoice = false;
    private TelephonyManager manager;
    private NotificationManager mNotifyManager;
    private Long fileName;
    private CallReceiver callReceiver = new CallReceiver();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_voice);
    }

    @Override
    protected void findIDs() {
        initView();
        // The tag mirrors the icon so that onClick can read the state: btn_bofang means not
        // recording and luyin means recording.
        mIvLuyin.setImageResource(R.mipmap.btn_bofang);
        mIvLuyin.setTag(R.mipmap.btn_bofang);
        //设置可以返回
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PhoneUtil.getInstance(this).getLatitudeAndLongitude();
    }

    @Override
    protected void initData() {
        // Stores the start time before the auto-start check, so the "startTime" entry is always
        // set before anything tries to save.
        kaishiluyin();
        //第一次进入录音界面 判断是否是自动录音
        if (getIntent().getStringExtra("start") != null && getIntent().getStringExtra("start").equals("start")) {
            SP.putCache(this, "is_auto", "");
            //开始录音
            onClick(mIvLuyin);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        /**消除通知栏提示**/
        if (mNotifyManager != null) {
            // Id 3 is the same id showNotification posts with, so this removes the "recording"
            // notice when the user comes back.
            mNotifyManager.cancel(3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on manager having been set in setListener; the listener is removed again whenever
        // the screen leaves for the edit or save screens, and in onDestroy.
        manager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void setListener() {
        manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);//获取电话通讯服务
        // 来电界面的广播（暂停录音），onDestroy 中注销
        IntentFilter filter = new IntentFilter("com.teldeto.incallui");
        filter.addAction("com.teldeto.incall");
        // The overload that takes a flag exists only from Android 13 (TIRAMISU), so older releases
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(callReceiver, filter);
        }
    }

    private void kaishiluyin() {
        // Same pattern as in jixuluyin and baocuntiaozhuan, so all stored times have one format.
        SP.put(this, "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    //初始化控件
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvLishi = (TextView) findViewById(R.id.tv_save);
        mTvLishi.setOnClickListener(this);
        mIvShanchu = (TextView) findViewById(R.id.iv_shanchu);
        mIvShanchu.setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvLuyin = (ImageView) findViewById(R.id.iv_luyin);
        mIvLuyin.setOnClickListener(this);
        mTvBaocun = (TextView) findViewById(R.id.tv_baocun);
        mTvBaocun.setOnClickListener(this);
        mVoicLine = (VoiceLineView) findViewById(R.id.voicLine);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Nothing recorded yet, so the screen closes without asking.
                if (mTvTime.getText().equals("00:00")) {
                    finish();
                } else {
                    //询问是否保存
                    new AlertDialog.Builder(U_VoiceActivity.this)
                            .setTitle("是否放弃保存录音？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming stops the recorder and the count and resets the
                                    // length before closing.
                                    audioRecorder.stopRecord();
                                    voiceLength = 0;
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    timer = null;
                                    finish();
                                }
                            }).setNegativeButton("取消", null).show();


                }
                break;
            case R.id.iv_luyin:
                // Recording needs a user with a non-empty id; the history button below only checks
                // that the user is not null.
                if (App.loginUser == null || TextUtils.isEmpty(App.loginUser.getId())) {
                    MSToast.show(this, "请先登录");
                    return;
                }
                // A luyin tag means recording is running, so the tap pauses it; any other tag
                // starts or resumes.
                if (mIvLuyin.getTag().equals(R.mipmap.luyin)) {
                    //暂停录音
                    zantingluyin();
                } else {
                    //开始录音
                    jixuluyin();
                }
                break;
            case R.id.iv_shanchu:
                //删除录音
                deleluyin();
                break;
            case R.id.tv_save:
                if (App.loginUser == null) {
                    MSToast.show(this, "请登录");
                    return;
                }
                //录音管理
                jinruluyinguanli();
                break;
            case R.id.tv_baocun:
                //保存调转
                baocuntiaozhuan();
                break;
        }
    }

    private void jinruluyinguanli() {
        // When not recording, the call listener is detached and the edit screen opens directly;
        // otherwise the user must first confirm that the current recording is discarded.
        if (mIvLuyin.getTag().equals(R.mipmap.btn_bofang)) {
            //暂停录音
            manager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
            ActivityFidManager.start(U_VoiceActivity.this, U_VoiceEditActivity.class);
        } else {
            // 开始录音
            new AlertDialog.Builder(this)
                    .setMessage("您确认放弃录音吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding stops the recorder, deletes the "recoder" file, resets
                            // the count and display to 00:00 and restores the idle icon before
                            // opening the edit screen.
                            audioRecorder.stopRecord();
                            audioRecorder.deletefile("recoder");
                            voiceLength = 0;
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            mTvTime.setVisibility(View.VISIBLE);
                            mTvTime.setText("00:00");
                            mIvLuyin.setImageResource(R.mipmap.btn_bofang);
                            mIvLuyin.setTag(R.mipmap.btn_bofang);
                            manager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
                            ActivityFidManager.start(U_VoiceActivity.this, U_VoiceEditActivity.class);
                        }
                    }).setNegativeButton("取消", null).show();

        }

    }

    /**
     * 保存调转
     */
    public void baocuntiaozhuan() {
        // The auto flag is cleared even when there is nothing to save.
        SP.putCache(this, "is_auto", "");
        if (mTvTime.getText().equals("00:00")) {
            return;
        }
        audioRecorder.stopRecord();
        // The time stored when this memo's recording started from 00:00.
        startTime = (String) SP.get(this, "startTime", "");

        // The file is named with the current epoch milliseconds; the same number with ".amr"
        // appended is handed to the save screen.
        fileName = new Date().getTime();
        audioRecorder.saveFile(fileName+"");
        // Resets the length, timer, display and icon so the screen is ready for a new recording
        // once the user returns.
        voiceLength = 0;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        mTvTime.setText("00:00");
        mIvLuyin.setImageResource(R.mipmap.btn_bofang);
        mIvLuyin.setTag(R.mipmap.btn_bofang);
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Bundle bundle = new Bundle();
        bundle.putString("location", App.yonghuweizhi != null ? App.yonghuweizhi : "");
        // Pattern "MM月dd日HH时mm分" followed by "的录音" gives a default title built from the save time.
        bundle.putString("theme", new SimpleDateFormat("MM月dd日HH时mm分").format(new Date()) + "的录音");
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        // Holds the seconds from the last timeParse call, which is the length shown on screen when
        // save was tapped.
        bundle.putString("voicetime", mLongTime + "");
        bundle.putString("fileName", fileName + ".amr");
        ActivityFidManager.start(U_VoiceActivity.this, U_VoiceSaveActivity.class, bundle);
        manager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
    }


    /**
     * 继续录音
     */
    private void jixuluyin() {
        // The start time is only reset when starting from zero, so resuming after a pause keeps
        // the first start time.
        if (mTvTime.getText().equals("00:00")) {
            SP.put(this, "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        mIvLuyin.setImageResource(R.mipmap.luyin);
        mIvLuyin.setTag(R.mipmap.luyin);
        audioRecorder.startRecord();
        // Restores the milliseconds saved on pause; timing then sets it back to 0 if the display
        // still reads 00:00.
        voiceLength = tempLength;
        timing();
    }

    /**
     * 暂停录音
     */
    private void zantingluyin() {
        mIvLuyin.setImageResource(R.mipmap.btn_bofang);
        mIvLuyin.setTag(R.mipmap.btn_bofang);
        // The elapsed time is saved before the recorder and timer stop, so jixuluyin can continue
        // from it.
        tempLength = voiceLength;
        audioRecorder.stopRecord();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * 删除录音
     */

    private void deleluyin() {
        // Nothing recorded, so there is nothing to delete.
        if (mTvTime.getText().equals("00:00")) {
            return;
        }
        if (audioRecorder != null) {
            // Pauses first so the count stops while the dialog is open; choosing cancel leaves the
            // recording paused.
            zantingluyin();
            new AlertDialog.Builder(this)
                    .setTitle("您确认删除录音吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming deletes the "recoder" file and resets the length and
                            // display; the tag is already btn_bofang from the pause.
                            audioRecorder.stopRecord();
                            audioRecorder.deletefile("recoder");
                            voiceLength = 0;
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = null;
                            mTvTime.setText("00:00");
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }


    /**
     * Each call creates a new Timer, so callers cancel and null the previous one before starting
     * again, as every pause path does.
     */
    public void timing() {
        if (mTvTime.getText().equals("00:00")) {
            voiceLength = 0;
        }
        timer = new Timer();
        // A delay of 0 makes the first tick run at once: starting from 0 it adds 1000 and the
        // display shows 00:01 straight away.
        timer.schedule(new TimerTask() { // 计时
            @Override
            public void run() {
                voiceLength += 1000;
                // The task runs on the Timer thread, so the text update is sent to the Handler
                // rather than set here.
                handler.sendEmptyMessage(0);
                if (audioRecorder.getRecorder() == null) {
                    return;
                }
                // Amplitude divided by 100 is the ratio; values at or below 1 leave db at 0, and
                // an amplitude of 10000 gives ratio 100, so 20 × log10(100) = 40.
                double ratio = audioRecorder.getRecorder().getMaxAmplitude() / 100.0;
                double db = 0;// 分贝
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                }
                mVoicLine.setVolume(((int) db));
            }

        }, 0, 1000);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Formats the shared voiceLength; timeParse also updates mLongTime as a side effect.
            mTvTime.setText(timeParse(voiceLength) + "");
        }
    };

    private AudioRecorder audioRecorder = new AudioRecorder(this);

    /**
     * Splits milliseconds into whole minutes and rounded seconds, padding each below 10 with a
     * zero: 65000 gives minute 1 and round(5000/1000f) = 5, so "01:05", and mLongTime becomes 65.
     */
    public static String timeParse(long duration) {
        String time = "";

        long minute = duration / 60000;
        long seconds = Math.round(duration % 60000 / 1000f);
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        mLongTime = minute * 60 + seconds;
        time += seconds;
        return time;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With something recorded, the back key shows the same discard dialog as the back icon and
        // returns true so the key is consumed; at 00:00 it finishes and passes the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTvTime.getText().equals("00:00")) {
                finish();
            } else {
                new AlertDialog.Builder(U_VoiceActivity.this)
                        .setTitle("是否放弃保存录音？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                audioRecorder.stopRecord();
                                voiceLength = 0;
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = null;
                                finish();
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Call state events without a number are ignored, except the idle event.
            if (state == TelephonyManager.CALL_STATE_IDLE || TextUtil.isNotBlank(incomingNumber)) {
                switch (state) {
                    //挂断
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Pausing is allowed again only one second after the call ends, which
                        // absorbs call events that arrive close together.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startVoice = true;
                            }
                        }, 1000);
                        break;
                    //来电响铃
                    case TelephonyManager.CALL_STATE_RINGING:
                        // A ringing call pauses recording only once; clearing startVoice stops
                        // further ringing events or broadcasts from pausing again until the line
                        // goes idle.
                        if (startVoice) {
                            zantingluyin();
                        }
                        startVoice = false;
                        break;
                }
            }
        }
    };

    //广播接受者
    class CallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.teldeto.incallui")) {
                if (startVoice) {
                    //暂停录音
                    zantingluyin();
                    startVoice = false;
                }
            }
            if (intent.getAction().equals("com.teldeto.incall")) {
                if (startVoice) {
                    //暂停录音
                    zantingluyin();
                    startVoice = false;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both call listeners are detached, and the recorder is stopped only if the timer shows
        // recording is still running.
        manager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(callReceiver);
        if (timer != null) {
            audioRecorder.stopRecord();
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Tapping the notification opens this activity again; auto-cancel removes it on tap, and
     * onRestart removes it on return.
     */
    private void showNotification() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(U_VoiceActivity.this, U_VoiceActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.yuyin)
                .setAutoCancel(true)
                .setContentTitle("正在录音...")
                .setContentIntent(contentIntent);

        mNotifyManager.notify(3, mBuilder.build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A non-null timer means recording continues in the background, so the notice is posted;
        // otherwise the auto flag is cleared.
        if (timer != null) {
            showNotification();
        } else {
            SP.putCache(this, "is_auto", "");
        }
    }

    /**
     * 实现home键效果（即屏蔽返回键）
     */
    @Override
    public void onBackPressed() {
        // Sends the whole task to the background and also finishes this screen.
        moveTaskToBack(true);
        finish();
    }


}
