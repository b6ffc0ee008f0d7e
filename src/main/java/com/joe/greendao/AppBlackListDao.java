/*
 * Persists AppBlackList objects, a Long key plus one text field, in a two-column SQLite table
 * through greenDAO's AbstractDao. Writes bind dbId and json to slots 1 and 2, and reads take them
 * from cursor positions offset and offset+1. After an insert, the SQLite row id is copied into
 * dbId. The JSON column is stored and returned as a plain string; nothing here parses it.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.AppBlackList;


/** 
 * DAO for table "APP_BLACK_LIST".
*/
public class AppBlackListDao extends AbstractDao<AppBlackList, Long> {

    public static final String TABLENAME = "APP_BLACK_LIST";

    /**
     * Properties of entity AppBlackList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public AppBlackListDao(DaoConfig config) {
        super(config);
    }
    
    public AppBlackListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID as INTEGER PRIMARY KEY is SQLite's rowid, so leaving it unbound on insert yields
        // an id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_BLACK_LIST\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_BLACK_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppBlackList entity) {
        // Clearing first is what turns a skipped null field into NULL. Otherwise a reused
        // statement would keep the previous entity's values.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    /**
     * Same two bindings as the DatabaseStatement overload, for Android's SQLiteStatement. The two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppBlackList entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset; NULL yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppBlackList readEntity(Cursor cursor, int offset) {
        // dbId comes from offset and json from offset+1, each kept as null when the column is
        // NULL.
        AppBlackList entity = new AppBlackList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppBlackList entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppBlackList entity, long rowId) {
        // The row id from the insert is the key; for example, 9 becomes getDbId() 9 and is
        // returned.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppBlackList entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppBlackList entity) {
        // Needs a non-null entity; getKey above instead returns null for one.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
