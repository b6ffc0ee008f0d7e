/*
 * Persists UnCommitedCallResult objects in the UN_COMMITED_CALL_RESULT table through greenDAO's
 * AbstractDao, keyed by the nullable dbId in column DB_ID. Properties, createTable, both
 * bindValues overloads and both readEntity methods share one column order. In that order the
 * statement parameter is ordinal + 1 and the cursor index is offset + ordinal, so any field change
 * has to be made in all of them together. After an insert, updateKeyAfterInsert stores the row id
 * in dbId, which getKey and hasKey then report.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.UnCommitedCallResult;


/** 
 * DAO for table "UN_COMMITED_CALL_RESULT".
*/
public class UnCommitedCallResultDao extends AbstractDao<UnCommitedCallResult, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "UN_COMMITED_CALL_RESULT";

    /**
     * Properties of entity UnCommitedCallResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DbId is the only primary key. The numeric and boolean fields other than the key use
         * primitive types and map to NOT NULL columns, while every String field may be NULL.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property CallActionId = new Property(1, String.class, "callActionId", false, "CALL_ACTION_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property StartDate = new Property(3, long.class, "startDate", false, "START_DATE");
        public final static Property CallType = new Property(4, int.class, "callType", false, "CALL_TYPE");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property CallId = new Property(6, String.class, "callId", false, "CALL_ID");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property StartCallTime = new Property(9, long.class, "startCallTime", false, "START_CALL_TIME");
        /**
         * Stored in an INTEGER column as 1 for true and 0 for false.
         */
        public final static Property Clip = new Property(10, boolean.class, "clip", false, "CLIP");
        public final static Property ClipStart = new Property(11, long.class, "clipStart", false, "CLIP_START");
        public final static Property ClipStop = new Property(12, long.class, "clipStop", false, "CLIP_STOP");
        public final static Property ComType = new Property(13, String.class, "comType", false, "COM_TYPE");
        public final static Property CustomerModelJson = new Property(14, String.class, "customerModelJson", false, "CUSTOMER_MODEL_JSON");
    }


    public UnCommitedCallResultDao(DaoConfig config) {
        super(config);
    }
    
    public UnCommitedCallResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, making the call a no-op on an existing table; false
        // makes execSQL fail if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting NULL there gets a
        // fresh id. Seven columns carry NOT NULL, and each matches a primitive getter that
        // bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"UN_COMMITED_CALL_RESULT\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"CALL_ACTION_ID\" TEXT," + // 1: callActionId
                "\"PHONE\" TEXT," + // 2: phone
                "\"START_DATE\" INTEGER NOT NULL ," + // 3: startDate
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 4: callType
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"CALL_ID\" TEXT," + // 6: callId
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"NAME\" TEXT," + // 8: name
                "\"START_CALL_TIME\" INTEGER NOT NULL ," + // 9: startCallTime
                "\"CLIP\" INTEGER NOT NULL ," + // 10: clip
                "\"CLIP_START\" INTEGER NOT NULL ," + // 11: clipStart
                "\"CLIP_STOP\" INTEGER NOT NULL ," + // 12: clipStop
                "\"COM_TYPE\" TEXT," + // 13: comType
                "\"CUSTOMER_MODEL_JSON\" TEXT);"); // 14: customerModelJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true tolerates a missing table; false fails in that case. Dropping discards
        // every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_COMMITED_CALL_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnCommitedCallResult entity) {
        // Resets all parameters to NULL so that skipping a null String below really stores NULL
        // instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        // When dbId is null, parameter 1 stays NULL and SQLite assigns the key on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(2, callActionId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        // Primitive fields are bound unconditionally, which keeps the NOT NULL columns filled;
        // startDate has ordinal 3 and goes to parameter 4.
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getCallType());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(7, callId);
        }
        stmt.bindLong(8, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getStartCallTime());
        // true is written as 1L and false as 0L.
        stmt.bindLong(11, entity.getClip() ? 1L: 0L);
        stmt.bindLong(12, entity.getClipStart());
        stmt.bindLong(13, entity.getClipStop());
 
        String comType = entity.getComType();
        if (comType != null) {
            stmt.bindString(14, comType);
        }
 
        String customerModelJson = entity.getCustomerModelJson();
        if (customerModelJson != null) {
            stmt.bindString(15, customerModelJson);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter numbers
     * and null handling must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnCommitedCallResult entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(2, callActionId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getCallType());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(7, callId);
        }
        stmt.bindLong(8, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getStartCallTime());
        stmt.bindLong(11, entity.getClip() ? 1L: 0L);
        stmt.bindLong(12, entity.getClipStart());
        stmt.bindLong(13, entity.getClipStop());
 
        String comType = entity.getComType();
        if (comType != null) {
            stmt.bindString(14, comType);
        }
 
        String customerModelJson = entity.getCustomerModelJson();
        if (customerModelJson != null) {
            stmt.bindString(15, customerModelJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UnCommitedCallResult readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow property order at cursor index offset + ordinal. The NOT
        // NULL long and int columns are read directly, and only nullable columns get an isNull
        // check.
        UnCommitedCallResult entity = new UnCommitedCallResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // callActionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.getLong(offset + 3), // startDate
            cursor.getInt(offset + 4), // callType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // callId
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.getLong(offset + 9), // startCallTime
            cursor.getShort(offset + 10) != 0, // clip
            cursor.getLong(offset + 11), // clipStart
            cursor.getLong(offset + 12), // clipStop
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // comType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // customerModelJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnCommitedCallResult entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the constructor-based
        // readEntity; both must change together.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCallActionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDate(cursor.getLong(offset + 3));
        entity.setCallType(cursor.getInt(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCallId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartCallTime(cursor.getLong(offset + 9));
        // Any nonzero stored value becomes true.
        entity.setClip(cursor.getShort(offset + 10) != 0);
        entity.setClipStart(cursor.getLong(offset + 11));
        entity.setClipStop(cursor.getLong(offset + 12));
        entity.setComType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerModelJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnCommitedCallResult entity, long rowId) {
        // rowId equals DB_ID because DB_ID aliases the rowid. An entity inserted with dbId null
        // and numbered 12 by SQLite ends up with getDbId() returning 12.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnCommitedCallResult entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnCommitedCallResult entity) {
        // Dereferences the entity, so it must not be null; a not-yet-inserted entity with a null
        // dbId reports false.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as updateable to AbstractDao, consistent with the setters used by
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
