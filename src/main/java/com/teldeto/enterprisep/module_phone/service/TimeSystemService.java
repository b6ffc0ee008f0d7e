package com.teldeto.enterprisep.module_phone.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.joe.greendao.RecordModelDao;
import com.nostra13.universalimageloader.utils.L;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.refactCode.AppRecordUpload;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.utils.DateUtils;
import com.teldeto.enterprisep.common.utils.Helper;
import com.teldeto.enterprisep.common.utils.NetUtil;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.TimePointEnum;
import com.teldeto.enterprisep.common.utils.UtilsFile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeSystemService extends JobService {
    private static Timer timer;
    private static RecordModelDao recordModelDao = App.daoSession.getRecordModelDao();
    private int twoMinute = 2 * 60 * 1000;

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // 服务未在运行时重新启动
        boolean isWorking = Helper.isServiceRunning(this, "com.teldeto.enterprisep.module_phone.service.TimeSystemService");
        if (!isWorking) {
            startService(new Intent(this, TimeSystemService.class));
        }
        return false;
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        //返回false表示我们的onStartJob执行完之后，这个job已经执行完成了
        //若是返回true，那么执行完之后，这个job仍在执行，需要我们手动的去调用jobFinished() 去终止他
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateAppTimer();
        return START_STICKY;
    }

    /**
     * 轮询 全局定时器
     */
    private void updateAppTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (-1 != NetUtil.getNetWorkState(getApplicationContext())) { // 网络在
                    if (App.loginUser != null && TextUtil.isNotBlank(App.loginUser.getId())) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (TimeIntervalUtil.get().avalible(TimePointEnum.REQUEST_VERIFY_LOGIN_EXPIRE)) {
                                    L.e("状态+记录上传");
                                    //本地记录过多时清空，否则立即上传本地记录
                                    if (recordModelDao.queryBuilder().count() > 50) {
                                        recordModelDao.deleteAll();
                                    }
                                    List<?> list = recordModelDao.queryBuilder().list();
                                    if (list != null && list.size() > 0) {
                                        //上传打电话记录
                                        AppRefactCodeUtils.startUploadCalllogService();
                                    } else {
                                        AppRecordUpload.updateRecordFilesForPath(20);
                                    }
                                }
                                if (TimeIntervalUtil.get().avalible(TimePointEnum.REQUEST_RESULT_CALLLOG_PHONECONFIG)) {
                                    L.e("状态+通用配置");
                                    AppRefactCodeUtils.getAppPermission();
                                    AppRefactCodeUtils.getPhoneConfig(null);
                                }
                                if (TimeIntervalUtil.get().avalible(TimePointEnum.REQUEST_COMMON_INTERFACE)) {
                                    L.e("状态+2个小时上传一下版本号");
                                    getNetSytem();
                                }
                                if (isInUpgradeWindow()) {
                                    UtilsFile.writeSystemLog("\n" + DateUtils.getCurrentTime() + "规定时间内--开始检测升级\n");
                                    AppRefactCodeUtils.updateAppWithNoTishi();
                                }
                            }
                        }).start();
                    }
                }
            }
        }, 30 * 1000, twoMinute);
    }


    private void getNetSytem() {
        AppRefactCodeUtils.getNetWork();
        AppRefactCodeUtils.updateVersion(App.mContext);
        AppRefactCodeUtils.updatelogFiles(0);
    }


    private boolean isInUpgradeWindow() {
        Date nowTime = null;
        Date beginTime = null;
        Date endTime = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            //设置当前时间
            nowTime = df.parse(df.format(new Date()));
            //设置开始时间
            beginTime = df.parse("01:00");
            //设置结束时间
            endTime = df.parse("03:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断当前时间是否在凌晨01:00——03:00之间
        return belongCalendar(nowTime, beginTime, endTime);
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDingshi();
    }

    public static void stopDingshi() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
