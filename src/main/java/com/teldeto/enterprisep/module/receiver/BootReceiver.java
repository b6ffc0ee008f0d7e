/*
 * Runs once the phone finishes booting. It may first migrate the local greenDAO database, then
 * checks whether a login record is stored: if one is, it schedules a batch of data requests for
 * thirty seconds later, and if not it opens the login screen on devices that
 * CallUtils.compatMiPhone accepts. Migration comes before the login query because that query reads
 * a table the migration may rebuild.
 */
package com.teldeto.enterprisep.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.joe.greendao.ABlackListModelDao;
import com.joe.greendao.AlarmDatabaseDBDao;
import com.joe.greendao.AppBlackListDao;
import com.joe.greendao.CallLogModelDao;
import com.joe.greendao.CompanySettingDao;
import com.joe.greendao.CustomerCacheModelDao;
import com.joe.greendao.CustomerModelDao;
import com.joe.greendao.CustomerSynchroModelDao;
import com.joe.greendao.DaoMaster;
import com.joe.greendao.LLAddressBookDBDao;
import com.joe.greendao.LoginModelDao;
import com.joe.greendao.NextContactModelDao;
import com.joe.greendao.PhoneConfigDao;
import com.joe.greendao.PushCallMessageDao;
import com.joe.greendao.RecordModelDao;
import com.joe.greendao.Redmi5ACallModelDao;
import com.joe.greendao.ScreenLockJsonDao;
import com.joe.greendao.SerialCallModelDao;
import com.joe.greendao.UnCommitedCallResultDao;
import com.joe.greendao.VoiceLuyinModelDao;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.CallUtils;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;

import org.greenrobot.greendao.database.Database;

/**
 *
 * 手机开机广播接收器
 *
 */

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed action is handled; any other broadcast reaching this receiver
        // does nothing.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            L.e("开机广播...");

            // Migration runs only when CacheManager.getDatabase() returns true.
            if (CacheManager.getDatabase()) {
                L.e("BootReceiver - MigrationHelper.migrate - 开始迁移数据库");
                // MigrationHelper calls back to drop and create tables through DaoMaster, and only
                // the tables of the DAO classes listed after the listener take part.
                MigrationHelper.migrate(App.mSQLHelper, new MigrationHelper.ReCreateAllTableListener() {
                            @Override
                            public void onCreateAllTables(Database db, boolean ifNotExists) {
                                DaoMaster.createAllTables(db, ifNotExists);
                            }

                            @Override
                            public void onDropAllTables(Database db, boolean ifExists) {
                                DaoMaster.dropAllTables(db, ifExists);
                            }
                        },
                        CallLogModelDao.class, CustomerModelDao.class,
                        CustomerSynchroModelDao.class, LoginModelDao.class,
                        RecordModelDao.class, SerialCallModelDao.class,
                        AlarmDatabaseDBDao.class, PhoneConfigDao.class, Redmi5ACallModelDao.class,
                        NextContactModelDao.class, CompanySettingDao.class, UnCommitedCallResultDao.class,
                        PushCallMessageDao.class, CustomerCacheModelDao.class,
                        AppBlackListDao.class, VoiceLuyinModelDao.class, ScreenLockJsonDao.class,
                        ABlackListModelDao.class, LLAddressBookDBDao.class);
            }

            // unique() gives the single stored login row, or null when none exists.
            LoginModel model = App.daoSession.getLoginModelDao().queryBuilder().unique();
            // A row with a blank id counts the same as no login.
            if (model != null && TextUtil.isNotBlank(model.getId())) {
                // The batch below goes to a Handler bound to the thread running onReceive and runs
                // 30 * 1000 = 30000 ms later, long after onReceive has returned.
                L.e("已经登录了。。。");
                // 一些静态的集合,30s后请求网络
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppRefactCodeUtils.getAppPermission();
                        AppRefactCodeUtils.getNumWithTab();

                        AppRefactCodeUtils.getResultLabel(null);
                        AppRefactCodeUtils.getMessage(null);
                        AppRefactCodeUtils.getProgresses(null);
                        AppRefactCodeUtils.getValueShuju(null);
                    }
                }, 30 * 1000);
            } else {
                //开机后，黑屏进入登录。
                if (CallUtils.compatMiPhone()) {
                    Intent loginIntent = new Intent(context, PLoginActivity.class);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                }

            }

        }


    }
}
