/*
 * Maps RecordModel objects to the RECORD_MODEL table for greenDAO's AbstractDao, moving seven
 * fields between entity getters, statement parameters and cursor columns. The ordinals 0 to 6 in
 * Properties fix the column order in createTable, bindValues binds at ordinal plus one, and
 * readEntity reads at offset plus ordinal. isQiang is a Boolean held as an INTEGER column.
 * callSeconds is an Integer bound as a long. Any null field is written as NULL and restored as
 * null, and the generated DB_ID is copied back after insert.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.RecordModel;


/** 
 * DAO for table "RECORD_MODEL".
*/
public class RecordModelDao extends AbstractDao<RecordModel, Long> {

    public static final String TABLENAME = "RECORD_MODEL";

    /**
     * Properties of entity RecordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 6 and must match the column order below and the cursor offsets in
         * readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        /**
         * SQLite has no boolean column type, so this Boolean lives in an INTEGER column as 1 or 0.
         */
        public final static Property IsQiang = new Property(3, Boolean.class, "isQiang", false, "IS_QIANG");
        public final static Property CallActionId = new Property(4, String.class, "callActionId", false, "CALL_ACTION_ID");
        public final static Property PlanCustomerId = new Property(5, String.class, "planCustomerId", false, "PLAN_CUSTOMER_ID");
        public final static Property CallSeconds = new Property(6, Integer.class, "callSeconds", false, "CALL_SECONDS");
    }


    public RecordModelDao(DaoConfig config) {
        super(config);
    }
    
    public RecordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every index in this class depends on this column order; inserting a column mid-list
        // shifts every later parameter index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"IS_QIANG\" INTEGER," + // 3: isQiang
                "\"CALL_ACTION_ID\" TEXT," + // 4: callActionId
                "\"PLAN_CUSTOMER_ID\" TEXT," + // 5: planCustomerId
                "\"CALL_SECONDS\" INTEGER);"); // 6: callSeconds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordModel entity) {
        // Reset so that fields that are null here stay NULL instead of keeping the previous
        // entity's binding.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        Boolean isQiang = entity.getIsQiang();
        if (isQiang != null) {
            // true binds 1 and false binds 0, and a null isQiang binds nothing and stays NULL, so
            // the column holds three states.
            stmt.bindLong(4, isQiang ? 1L: 0L);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(5, callActionId);
        }
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(6, planCustomerId);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            // The Integer widens to long for binding, which every int value fits.
            stmt.bindLong(7, callSeconds);
        }
    }

    /**
     * Must bind the same seven indexes as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        Boolean isQiang = entity.getIsQiang();
        if (isQiang != null) {
            stmt.bindLong(4, isQiang ? 1L: 0L);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(5, callActionId);
        }
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(6, planCustomerId);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(7, callSeconds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordModel readEntity(Cursor cursor, int offset) {
        // Booleans come back as getShort != 0, so any nonzero stored value reads as true: 1 or 2
        // become true, 0 becomes false, and NULL becomes null. callSeconds uses getInt to match
        // its Integer field.
        RecordModel entity = new RecordModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isQiang
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // callActionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // planCustomerId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // callSeconds
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordModel entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Overwrites every field in place, using the same nonzero-is-true rule for isQiang as the
        // constructor path.
        entity.setIsQiang(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCallActionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlanCustomerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCallSeconds(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordModel entity, long rowId) {
        // Writing the row id into dbId lets later updates and deletes by key find this row.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordModel entity) {
        // Only dbId is checked. A row loaded from this table always has one, because an INTEGER
        // PRIMARY KEY column cannot hold NULL.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
