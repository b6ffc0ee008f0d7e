/*
 * Maps PushCallMessage objects to rows of the PUSH_CALL_MESSAGE SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, loads and updates rows. Each Properties
 * ordinal is three things at once: the column's place in createTable, its statement parameter
 * index minus one in bindValues, and its cursor offset in readEntity. All three must change
 * together. DB_ID may be null on insert, in which case SQLite generates it and
 * updateKeyAfterInsert copies it back. Null fields are stored as NULL and read back as null.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.PushCallMessage;


/** 
 * DAO for table "PUSH_CALL_MESSAGE".
*/
public class PushCallMessageDao extends AbstractDao<PushCallMessage, Long> {

    public static final String TABLENAME = "PUSH_CALL_MESSAGE";

    /**
     * Properties of entity PushCallMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. Ordinals 0 to 5 follow the column order in
         * createTable.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property CallId = new Property(1, String.class, "callId", false, "CALL_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Timestamp = new Property(3, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property PushType = new Property(4, String.class, "pushType", false, "PUSH_TYPE");
        /**
         * createTime is a Long in an INTEGER column, while timestamp is TEXT, so ordering by
         * CREATE_TIME is numeric but ordering by TIMESTAMP is textual.
         */
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "CREATE_TIME");
    }


    public PushCallMessageDao(DaoConfig config) {
        super(config);
    }
    
    public PushCallMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite fails the statement if the table already exists; true
        // turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A column declared INTEGER PRIMARY KEY aliases SQLite's rowid, which is why a null dbId
        // on insert still gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_CALL_MESSAGE\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"CALL_ID\" TEXT," + // 1: callId
                "\"PHONE\" TEXT," + // 2: phone
                "\"TIMESTAMP\" TEXT," + // 3: timestamp
                "\"PUSH_TYPE\" TEXT," + // 4: pushType
                "\"CREATE_TIME\" INTEGER);"); // 5: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_CALL_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushCallMessage entity) {
        // Statements are reused, so clearing first keeps a value from the previous entity out of
        // this row, and a cleared parameter counts as NULL. Example: binding {phone=null} after
        // {phone="123"} stores NULL, not "123".
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // Parameter indexes are 1-based, so index equals the property ordinal plus one.
            stmt.bindLong(1, dbId);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(2, callId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String pushType = entity.getPushType();
        if (pushType != null) {
            stmt.bindString(5, pushType);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement. Its indexes must match the DatabaseStatement
     * overload so both paths write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushCallMessage entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(2, callId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
 
        String pushType = entity.getPushType();
        if (pushType != null) {
            stmt.bindString(5, pushType);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a query that puts other
        // columns first passes a nonzero offset; with offset 2, DB_ID is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PushCallMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column offsets, and each isNull check turns a NULL
        // column into a null field instead of a default value.
        PushCallMessage entity = new PushCallMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // callId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pushType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushCallMessage entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCallId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPushType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PushCallMessage entity, long rowId) {
        // rowId is what SQLite reports for the new row, and since DB_ID aliases rowid it equals
        // the key. An insert with null dbId that lands on row 42 leaves dbId 42.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PushCallMessage entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushCallMessage entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
