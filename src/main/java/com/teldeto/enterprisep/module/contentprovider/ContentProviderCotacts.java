/*
 * Exposes tables of the app's SQLite database, held in App.mSQLHelper, to other processes through
 * fixed paths under the "com.teldeto.enterprisep.contentprovider" authority. A static UriMatcher
 * maps each path to an int code. Each of query, insert, bulkInsert, delete and update then picks a
 * table by that code and passes the caller's projection, selection and values straight to
 * SQLiteDatabase. Codes that a method does not handle give null or 0. The database must already be
 * set in App.mSQLHelper before any call, and only query checks it for null.
 */
package com.teldeto.enterprisep.module.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.refactCode.AppCusUploadUtils;
import com.teldeto.enterprisep.common.utils.L;

/**
 * 客户资料和登录信息提供者
 */
public class ContentProviderCotacts extends ContentProvider {
    /**
     * Built with NO_MATCH, so an unregistered URI matches as -1. No case below handles -1, so such
     * a URI yields null or 0.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //查询所有联系人
    private final static int ALL_PERSON = 1;
    //单个插入联系人表
    private final static int INSERT = 2;
    //查询登录信息
    private final static int LOGIN = 3;
    //批量insert联系人列表
    private final static int INSERT_LIST = 4;
    //查询Redmi5a通话信息表
    private final static int REDMI5A_CALLINFO = 5;
    //获取手机配置
    private final static int PHONE_CONFIG = 6;

    /**
     * 获取公司设置
     */
    private final static int COMPANY_SETTING = 7;

    /**
     * 获取没提交的通话结果
     */
    private final static int CALL_RESULT_UNCOMMIT = 8;

    /**
     * 删除缓存表客户资料
     */
    private final static int CUSTOMERCACHEMODEL_DELETE = 9;

    /**
     * 获取缓存表客户资料
     */
    private final static int CUSTOMERCACHEMODEL_QUERY = 10;

    /**
     * 插入缓存表客户资料
     */
    private final static int CUSTOMERCACHEMODEL_INSERT = 11;

    /*** 查询应用黑名单 */
    private final static int APP_BLACK_LIST = 12;

    /*** 锁屏json */
    private final static int SCREENLOCK_JSON = 14;
    /*** 黑名单  ***/
    private final static int BLACK_PHONE = 15;
    /*** 外呼时间  ***/
    private final static int BLACK_WAIHUTIME = 16;




    static {
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerModel", ALL_PERSON);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerSynchroModel/insert", INSERT);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerSynchroModel/insertlist", INSERT_LIST);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "LOGIN_MODEL", LOGIN);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "redmi5a/callinfo", REDMI5A_CALLINFO);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "phone/config", PHONE_CONFIG);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "company/setting", COMPANY_SETTING);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "callResult/uncommit", CALL_RESULT_UNCOMMIT);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerCacheModel/delete", CUSTOMERCACHEMODEL_DELETE);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerCacheModel/query", CUSTOMERCACHEMODEL_QUERY);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "customerCacheModel/insert", CUSTOMERCACHEMODEL_INSERT);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "app/blacklist", APP_BLACK_LIST);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "screenlock/json", SCREENLOCK_JSON);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "ABLACK_LIST_MODEL", BLACK_PHONE);
        uriMatcher.addURI("com.teldeto.enterprisep.contentprovider", "ABDATE_WAI_HU_MODEL", BLACK_WAIHUTIME);
    }



    /**
     * The platform instantiates providers through a public no-argument constructor, so this must
     * stay public and empty of required arguments.
     */
    public ContentProviderCotacts() {

    }


    /**
     * Reads App.mSQLHelper once and returns null if it is unset, so a query made before the
     * database exists gives null rather than an exception. No handled code passes groupBy or
     * having, so the caller's selection and selectionArgs become the WHERE clause unchanged. The
     * caller owns any returned Cursor and must close it.
     */
    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase database = App.mSQLHelper;
        if (database == null) {
            return null;
        }
        Cursor c = null;
        // Each handled code reads exactly one table. The insert and delete paths have no case
        // here, so querying them returns null.
        switch (uriMatcher.match(uri)) {
            case ALL_PERSON:
                c = database.query("CUSTOMER_MODEL", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case LOGIN:
                c = database.query("LOGIN_MODEL", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case REDMI5A_CALLINFO:
                c = database.query("REDMI5_ACALL_MODEL", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case PHONE_CONFIG:
                c = database.query("PHONE_CONFIG", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case COMPANY_SETTING:
                c = database.query("COMPANY_SETTING", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case CALL_RESULT_UNCOMMIT:
                c = database.query("UN_COMMITED_CALL_RESULT", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case CUSTOMERCACHEMODEL_QUERY:
                c = database.query("CUSTOMER_CACHE_MODEL", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case BLACK_WAIHUTIME:
                break;
            case APP_BLACK_LIST:
                c = database.query("APP_BLACK_LIST", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case SCREENLOCK_JSON:
                c = database.query("SCREEN_LOCK_JSON", projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            // This case has no break only because it is the last one; any case added after it
            // would need one.
            case BLACK_PHONE:
                c = database.query("ABLACK_LIST_MODEL", projection, selection,
                        selectionArgs, null, null, sortOrder);
        }
        return c;
    }

    /**
     * Reports no MIME type for any URI.
     */
    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Handles only the two insert paths, writing values into CUSTOMER_SYNCHRO_MODEL or
     * CUSTOMER_CACHE_MODEL. On success it returns the given URI with the new row id appended, so
     * row 42 on ".../customerSynchroModel/insert" gives ".../customerSynchroModel/insert/42". Null
     * values, a failed insert (insert returns -1) or any other path give null.
     */
    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (uriMatcher.match(uri) == INSERT) {
            if (values != null) {
                // Unlike query, this relies on App.mSQLHelper already being set.
                long rowId = App.mSQLHelper.insert("CUSTOMER_SYNCHRO_MODEL", null, values);
                if (rowId > 0) {
                    Uri result = ContentUris.withAppendedId(uri, rowId);
                    return result;
                }
            }
        }
        if (uriMatcher.match(uri) == CUSTOMERCACHEMODEL_INSERT) {
            if (values != null) {
                long rowId = App.mSQLHelper.insert("CUSTOMER_CACHE_MODEL", null, values);
                if (rowId > 0) {
                    Uri result = ContentUris.withAppendedId(uri, rowId);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Handles only INSERT_LIST; every other path returns 0. All rows go into
     * CUSTOMER_SYNCHRO_MODEL inside one transaction, so they commit together or not at all. On a
     * failed row, insertOrThrow throws, and the rowId check throws on a non-positive id. Either
     * way setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
     * reaches the caller.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int count = 0;
        if (uriMatcher.match(uri) == INSERT_LIST) {
            L.e("开始插入数据库联系人list");
            SQLiteDatabase db = App.mSQLHelper;
            db.beginTransaction();
            try {
                for (ContentValues value : values) {
                    L.e("开始插入 ： " + value);
                    long rowId = db.insertOrThrow("CUSTOMER_SYNCHRO_MODEL", null, value);
                    if (rowId <= 0) {
                        throw new SQLException("Failed to insert row into " + uri);
                    }
                }
                // The commit itself happens later, at endTransaction in the finally block. If
                // notifyChange, synchrosAll or sendBroadcast throws after this line, the rows
                // still commit, but the caller receives the exception instead of the count.
                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
                // The count is the array length, not a tally of inserted rows. An empty array
                // commits nothing, still notifies and broadcasts, and returns 0.
                count = values.length;
                AppCusUploadUtils.synchrosAll();
                // setPackage limits delivery to receivers in the com.android.dialer package.
                Intent intent = new Intent("com.teldeto.enterprisep.insertcontactlist");
                intent.setPackage("com.android.dialer");
                getContext().sendBroadcast(intent);
            } finally {
                db.endTransaction();
            }
        }
        return count;
    }

    /**
     * For ALL_PERSON, a null selection passed to SQLiteDatabase.delete removes every row of
     * CUSTOMER_MODEL. For CUSTOMERCACHEMODEL_DELETE, both selection and selectionArgs must be
     * non-null, so this path cannot clear the whole cache table. The result is the number of rows
     * removed, or 0 when nothing matches.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (uriMatcher.match(uri) == ALL_PERSON) {
            return App.mSQLHelper.delete("CUSTOMER_MODEL", selection, selectionArgs);

        }
        if (uriMatcher.match(uri) == CUSTOMERCACHEMODEL_DELETE) {
            SQLiteDatabase db = App.mSQLHelper;
            if (selection != null && selectionArgs != null) {
                return db.delete("CUSTOMER_CACHE_MODEL", selection, selectionArgs);
            }
        }
        return 0;
    }



    /**
     * Only ALL_PERSON with non-null values reaches CUSTOMER_MODEL, and a null selection updates
     * every row there. It returns the number of rows changed; any other path or null values return
     * 0.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        if (uriMatcher.match(uri) == ALL_PERSON) {
            SQLiteDatabase db = App.mSQLHelper;
            if (values != null) {
                return db.update("CUSTOMER_MODEL", values, selection, selectionArgs);
            }
        }
        return 0;
    }

    /**
     * Does no setup; every method reads App.mSQLHelper at call time instead of opening a database
     * here.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

}
