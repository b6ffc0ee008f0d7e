package com.teldeto.enterprisep.module.shipin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.module.shipin.roomview.RoomActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 会议中的定时心跳：RoomActivity 启动它，开始时和此后每隔 PERIOD 毫秒由会议界面上报一次心跳，
 * 服务停止时定时结束
 */
public class TimerService extends Service {
    static final long PERIOD = 3000;
    private Timer mTimer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 请求在主线程发出，会议界面已关闭时不再上报
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RoomActivity room = App.roomActivity;
                        if (mTimer != null && room != null && !room.isFinishing()) {
                            room.xintiaoDianji();
                        }
                    }
                });
            }
        }, 0, PERIOD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        mTimer = null;
    }
}
