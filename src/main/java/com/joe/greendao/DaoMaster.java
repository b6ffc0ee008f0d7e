/*
 * Ties twenty entity DAOs into one greenDAO schema at version 115. The static createAllTables and
 * dropAllTables run each DAO's own table statement in a fixed order. The constructor registers
 * each DAO class so the inherited daoConfigMap holds one config per table, and newSession hands
 * that map to a DaoSession. OpenHelper opens the named SQLite file at SCHEMA_VERSION and creates
 * every table in a new file. A new entity must be added to all three lists, or its table or config
 * will be missing.
 */
package com.joe.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 115): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. When a stored database has a lower version, the
     * Android open helper takes its upgrade path instead of onCreate, so this must rise whenever a
     * table layout changes.
     */
    public static final int SCHEMA_VERSION = 115;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw, and the calls
        // after it do not run.
        LLAddressBookDBDao.createTable(db, ifNotExists);
        AlarmDatabaseDBDao.createTable(db, ifNotExists);
        PushCallMessageDao.createTable(db, ifNotExists);
        CustomerCacheModelDao.createTable(db, ifNotExists);
        ABlackListModelDao.createTable(db, ifNotExists);
        VoiceLuyinModelDao.createTable(db, ifNotExists);
        CompanySettingDao.createTable(db, ifNotExists);
        Redmi5ACallModelDao.createTable(db, ifNotExists);
        CallLogModelDao.createTable(db, ifNotExists);
        ClueModelDao.createTable(db, ifNotExists);
        CustomerModelDao.createTable(db, ifNotExists);
        NextContactModelDao.createTable(db, ifNotExists);
        AppBlackListDao.createTable(db, ifNotExists);
        CustomerSynchroModelDao.createTable(db, ifNotExists);
        LoginModelDao.createTable(db, ifNotExists);
        UnCommitedCallResultDao.createTable(db, ifNotExists);
        ScreenLockJsonDao.createTable(db, ifNotExists);
        PhoneConfigDao.createTable(db, ifNotExists);
        RecordModelDao.createTable(db, ifNotExists);
        SerialCallModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, an absent table makes execSQL throw and skips the drops after it.
        LLAddressBookDBDao.dropTable(db, ifExists);
        AlarmDatabaseDBDao.dropTable(db, ifExists);
        PushCallMessageDao.dropTable(db, ifExists);
        CustomerCacheModelDao.dropTable(db, ifExists);
        ABlackListModelDao.dropTable(db, ifExists);
        VoiceLuyinModelDao.dropTable(db, ifExists);
        CompanySettingDao.dropTable(db, ifExists);
        Redmi5ACallModelDao.dropTable(db, ifExists);
        CallLogModelDao.dropTable(db, ifExists);
        ClueModelDao.dropTable(db, ifExists);
        CustomerModelDao.dropTable(db, ifExists);
        NextContactModelDao.dropTable(db, ifExists);
        AppBlackListDao.dropTable(db, ifExists);
        CustomerSynchroModelDao.dropTable(db, ifExists);
        LoginModelDao.dropTable(db, ifExists);
        UnCommitedCallResultDao.dropTable(db, ifExists);
        ScreenLockJsonDao.dropTable(db, ifExists);
        PhoneConfigDao.dropTable(db, ifExists);
        RecordModelDao.dropTable(db, ifExists);
        SerialCallModelDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass adds a DaoConfig for that DAO to daoConfigMap, so a DAO left out here
     * gets no config for DaoSession to build it from.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LLAddressBookDBDao.class);
        registerDaoClass(AlarmDatabaseDBDao.class);
        registerDaoClass(PushCallMessageDao.class);
        registerDaoClass(CustomerCacheModelDao.class);
        registerDaoClass(ABlackListModelDao.class);
        registerDaoClass(VoiceLuyinModelDao.class);
        registerDaoClass(CompanySettingDao.class);
        registerDaoClass(Redmi5ACallModelDao.class);
        registerDaoClass(CallLogModelDao.class);
        registerDaoClass(ClueModelDao.class);
        registerDaoClass(CustomerModelDao.class);
        registerDaoClass(NextContactModelDao.class);
        registerDaoClass(AppBlackListDao.class);
        registerDaoClass(CustomerSynchroModelDao.class);
        registerDaoClass(LoginModelDao.class);
        registerDaoClass(UnCommitedCallResultDao.class);
        registerDaoClass(ScreenLockJsonDao.class);
        registerDaoClass(PhoneConfigDao.class);
        registerDaoClass(RecordModelDao.class);
        registerDaoClass(SerialCallModelDao.class);
    }

    /**
     * Uses the Session identity scope, under which greenDAO returns the same object for the same
     * key within one session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object on
     * every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs for a newly created database file, so a plain CREATE TABLE without IF NOT
            // EXISTS is enough.
            createAllTables(db, false);
        }
    }

}
