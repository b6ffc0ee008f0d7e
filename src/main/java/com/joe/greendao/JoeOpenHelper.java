package com.joe.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.L;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that moves existing rows into the new schema when the database version changes,
 * instead of starting from empty tables.
 */
public class JoeOpenHelper extends DaoMaster.OpenHelper
{
    private Context context;

    public JoeOpenHelper(Context context, String name)
    {
        super(context, name);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        L.e("database" + "-" + "onUpgrade : oldVersion : " + oldVersion + ", newVersion : " + newVersion);
        // The flag is saved before migration begins, so it is recorded even if migrate throws.
        CacheManager.saveDatabase(true);
        // 使用MigrationHelper迁移数据库
        L.e("JoeOpenHelper" + " - " + "MigrationHelper.migrate" + " - " + "开始迁移数据库");
        // MigrationHelper copies the listed DAOs' tables aside, drops and recreates all tables
        // through the listener, then copies back the columns that still exist. A DAO missing from
        // this list comes back as an empty table.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener()
        {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists)
            {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists)
            {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CallLogModelDao.class, CustomerModelDao.class, CustomerSynchroModelDao.class,
                LoginModelDao.class, RecordModelDao.class,
                SerialCallModelDao.class, AlarmDatabaseDBDao.class, PhoneConfigDao.class,
                Redmi5ACallModelDao.class, NextContactModelDao.class,
                CompanySettingDao.class,
                UnCommitedCallResultDao.class,
                PushCallMessageDao.class,
                CustomerCacheModelDao.class,
                AppBlackListDao.class,
                VoiceLuyinModelDao.class,
                ScreenLockJsonDao.class,
                ABlackListModelDao.class,
                LLAddressBookDBDao.class,
                ClueModelDao.class
        );
    }
}
