/*
 * Maps CallLogModel objects to a seventeen-column SQLite table keyed by DB_ID, through greenDAO's
 * AbstractDao. bindValues writes the fields to statement slots 1 to 17, and readEntity reads them
 * back from cursor positions offset+0 to offset+16. After an insert, updateKeyAfterInsert copies
 * the SQLite row id into dbId. Most fields are nullable and round-trip NULL as null. The exception
 * is isMissedCall, a primitive boolean in a NOT NULL column, which is always written as 1 or 0 and
 * read without a null check. Both booleans are stored as integers.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.CallLogModel;


/** 
 * DAO for table "CALL_LOG_MODEL".
*/
public class CallLogModelDao extends AbstractDao<CallLogModel, Long> {

    public static final String TABLENAME = "CALL_LOG_MODEL";

    /**
     * Properties of entity CallLogModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only DbId carries the primary-key flag. Ordinals 0 to 16 fix both the column position in
         * the cursor block and the bind index, which is the ordinal plus one.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property CallActionId = new Property(1, String.class, "callActionId", false, "CALL_ACTION_ID");
        public final static Property CellPhone = new Property(2, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property CompanyCode = new Property(3, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property CallType = new Property(4, Integer.class, "callType", false, "CALL_TYPE");
        public final static Property LastActionTime = new Property(5, String.class, "lastActionTime", false, "LAST_ACTION_TIME");
        /**
         * Uses boolean.class rather than Boolean.class, so this property cannot be null, and its
         * column is declared NOT NULL to match.
         */
        public final static Property IsMissedCall = new Property(6, boolean.class, "isMissedCall", false, "IS_MISSED_CALL");
        public final static Property ActionType = new Property(7, Integer.class, "actionType", false, "ACTION_TYPE");
        public final static Property CallSeconds = new Property(8, Integer.class, "callSeconds", false, "CALL_SECONDS");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property StartCallTime = new Property(10, Long.class, "startCallTime", false, "START_CALL_TIME");
        public final static Property RecordFrom = new Property(11, Integer.class, "recordFrom", false, "RECORD_FROM");
        /**
         * Clip, unlike IsMissedCall, is a boxed Boolean, so it has three states: null, true and
         * false.
         */
        public final static Property Clip = new Property(12, Boolean.class, "clip", false, "CLIP");
        public final static Property ClipStart = new Property(13, Long.class, "clipStart", false, "CLIP_START");
        public final static Property ClipStop = new Property(14, Long.class, "clipStop", false, "CLIP_STOP");
        public final static Property CallId = new Property(15, String.class, "callId", false, "CALL_ID");
        public final static Property CallerNumber = new Property(16, String.class, "callerNumber", false, "CALLER_NUMBER");
    }


    public CallLogModelDao(DaoConfig config) {
        super(config);
    }
    
    public CallLogModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order bindValues and readEntity assume. DB_ID as INTEGER
        // PRIMARY KEY is the SQLite rowid and is assigned automatically when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_LOG_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"CALL_ACTION_ID\" TEXT," + // 1: callActionId
                "\"CELL_PHONE\" TEXT," + // 2: cellPhone
                "\"COMPANY_CODE\" TEXT," + // 3: companyCode
                "\"CALL_TYPE\" INTEGER," + // 4: callType
                "\"LAST_ACTION_TIME\" TEXT," + // 5: lastActionTime
                "\"IS_MISSED_CALL\" INTEGER NOT NULL ," + // 6: isMissedCall
                "\"ACTION_TYPE\" INTEGER," + // 7: actionType
                "\"CALL_SECONDS\" INTEGER," + // 8: callSeconds
                "\"URL\" TEXT," + // 9: url
                "\"START_CALL_TIME\" INTEGER," + // 10: startCallTime
                "\"RECORD_FROM\" INTEGER," + // 11: recordFrom
                "\"CLIP\" INTEGER," + // 12: clip
                "\"CLIP_START\" INTEGER," + // 13: clipStart
                "\"CLIP_STOP\" INTEGER," + // 14: clipStop
                "\"CALL_ID\" TEXT," + // 15: callId
                "\"CALLER_NUMBER\" TEXT);"); // 16: callerNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_LOG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallLogModel entity) {
        // Clearing first turns every skipped null field into NULL, instead of a value left from
        // the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(2, callActionId);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(3, cellPhone);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(4, companyCode);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(5, callType);
        }
 
        String lastActionTime = entity.getLastActionTime();
        if (lastActionTime != null) {
            stmt.bindString(6, lastActionTime);
        }
        // No null check is possible or needed for the primitive boolean. It is always bound, which
        // satisfies the NOT NULL column: true goes in as 1 and false as 0.
        stmt.bindLong(7, entity.getIsMissedCall() ? 1L: 0L);
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(8, actionType);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(9, callSeconds);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
 
        Long startCallTime = entity.getStartCallTime();
        if (startCallTime != null) {
            // startCallTime, clipStart and clipStop are Longs and bind unchanged; the Integer
            // fields widen to long.
            stmt.bindLong(11, startCallTime);
        }
 
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(12, recordFrom);
        }
 
        Boolean clip = entity.getClip();
        if (clip != null) {
            // A null clip leaves slot 13 NULL. Otherwise true stores 1 and false stores 0, which
            // keeps the three states apart.
            stmt.bindLong(13, clip ? 1L: 0L);
        }
 
        Long clipStart = entity.getClipStart();
        if (clipStart != null) {
            stmt.bindLong(14, clipStart);
        }
 
        Long clipStop = entity.getClipStop();
        if (clipStop != null) {
            stmt.bindLong(15, clipStop);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(16, callId);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(17, callerNumber);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, index for index, so
     * the two must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallLogModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(2, callActionId);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(3, cellPhone);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(4, companyCode);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(5, callType);
        }
 
        String lastActionTime = entity.getLastActionTime();
        if (lastActionTime != null) {
            stmt.bindString(6, lastActionTime);
        }
        // The same always-bound 1 or 0 write as in the other overload.
        stmt.bindLong(7, entity.getIsMissedCall() ? 1L: 0L);
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(8, actionType);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(9, callSeconds);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }
 
        Long startCallTime = entity.getStartCallTime();
        if (startCallTime != null) {
            stmt.bindLong(11, startCallTime);
        }
 
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(12, recordFrom);
        }
 
        Boolean clip = entity.getClip();
        if (clip != null) {
            stmt.bindLong(13, clip ? 1L: 0L);
        }
 
        Long clipStart = entity.getClipStart();
        if (clipStart != null) {
            stmt.bindLong(14, clipStart);
        }
 
        Long clipStop = entity.getClipStop();
        if (clipStop != null) {
            stmt.bindLong(15, clipStop);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(16, callId);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(17, callerNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this table's first column at offset; NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallLogModel readEntity(Cursor cursor, int offset) {
        // Argument order is the constructor's and must match the seventeen columns. The isNull
        // guards keep NULL as null, because the typed getters would give 0. isMissedCall has no
        // guard, so 0 reads as false and any nonzero value as true. clip reads NULL as null, 0 as
        // false and, for example, 1 as true.
        CallLogModel entity = new CallLogModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // callActionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyCode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // callType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastActionTime
            cursor.getShort(offset + 6) != 0, // isMissedCall
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // actionType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // callSeconds
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // startCallTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // recordFrom
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // clip
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // clipStart
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // clipStop
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // callId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // callerNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallLogModel entity, int offset) {
        // Same column mapping as the constructor path, written through setters so an existing
        // instance can be refreshed in place.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCallActionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastActionTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No isNull check here, relying on the NOT NULL column. 0 reads as false and any other
        // stored value, such as 1, reads as true.
        entity.setIsMissedCall(cursor.getShort(offset + 6) != 0);
        entity.setActionType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCallSeconds(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartCallTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRecordFrom(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // A three-way read: NULL gives null, 0 gives false and nonzero gives true, matching how
        // bindValues wrote clip.
        entity.setClip(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setClipStart(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setClipStop(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCallId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCallerNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallLogModel entity, long rowId) {
        // The insert's row id is the key because DB_ID aliases the rowid; for example, row id 42
        // is set as dbId and returned.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallLogModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallLogModel entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. Returns
        // true once dbId has been set.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
