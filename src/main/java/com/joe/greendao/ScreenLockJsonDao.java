/*
 * Maps ScreenLockJson objects to the SCREEN_LOCK_JSON table for greenDAO's AbstractDao, holding a
 * generated DB_ID and one TEXT column named JSON. The entity's json string is bound as parameter 2
 * on write and read back from offset plus one, and no parsing happens in either direction.
 * Inserting with a null dbId lets SQLite choose the key, which updateKeyAfterInsert then stores in
 * the entity.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.ScreenLockJson;


/** 
 * DAO for table "SCREEN_LOCK_JSON".
*/
public class ScreenLockJsonDao extends AbstractDao<ScreenLockJson, Long> {

    public static final String TABLENAME = "SCREEN_LOCK_JSON";

    /**
     * Properties of entity ScreenLockJson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        /**
         * Ordinal 1 places JSON second in createTable, at parameter 2, and at cursor offset plus
         * one.
         */
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public ScreenLockJsonDao(DaoConfig config) {
        super(config);
    }
    
    public ScreenLockJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, SQLite rejects the statement if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SCREEN_LOCK_JSON\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored row; ifExists false makes SQLite fail if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCREEN_LOCK_JSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScreenLockJson entity) {
        // Cleared parameters count as NULL, so a null json writes NULL rather than the prior
        // entity's text.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            // The string is bound as given, so its length and format are whatever the caller
            // supplied.
            stmt.bindString(2, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScreenLockJson entity) {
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
        // Returns null only when the key column is NULL, which an INTEGER PRIMARY KEY column never
        // stores.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScreenLockJson readEntity(Cursor cursor, int offset) {
        ScreenLockJson entity = new ScreenLockJson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScreenLockJson entity, int offset) {
        // Refills an existing entity, overwriting json with null when the column is NULL.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ScreenLockJson entity, long rowId) {
        // rowId equals DB_ID because the key column aliases SQLite's rowid.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScreenLockJson entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScreenLockJson entity) {
        // Expects a non-null entity; true once dbId is set, whether by the caller or after insert.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
