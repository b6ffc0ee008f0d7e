/*
 * Maps CustomerSynchroModel objects to rows of the CUSTOMER_SYNCHRO_MODEL SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues methods
 * write an entity's 37 fields into statement parameters 1 to 37, and the two readEntity methods
 * rebuild those fields from cursor columns offset+0 to offset+36. The Properties ordinals, the
 * column order in createTable, the bind indexes and the cursor offsets must stay in step: ordinal
 * n is bind index n+1 and cursor column offset+n. DB_ID is the key, and after an insert
 * updateKeyAfterInsert writes the new row id back into the entity, where getKey and hasKey read
 * it.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;


/** 
 * DAO for table "CUSTOMER_SYNCHRO_MODEL".
*/
public class CustomerSynchroModelDao extends AbstractDao<CustomerSynchroModel, Long> {

    /**
     * Table name for this entity. createTable and dropTable spell the same name out as literals,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "CUSTOMER_SYNCHRO_MODEL";

    /**
     * Properties of entity CustomerSynchroModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the true flag. Each ordinal is also the column's
         * position in createTable and the cursor offset that readKey and readEntity use.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        /**
         * Id is an ordinary TEXT column and not the key; the key is DbId above.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UserKey = new Property(2, String.class, "userKey", false, "USER_KEY");
        public final static Property CompanyCode = new Property(3, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CellPhone = new Property(5, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        /**
         * Integer properties are stored as SQLite INTEGER and bound with bindLong, which widens
         * the int value.
         */
        public final static Property CustLevel = new Property(7, Integer.class, "custLevel", false, "CUST_LEVEL");
        public final static Property Groups = new Property(8, String.class, "groups", false, "GROUPS");
        public final static Property CustomValues = new Property(9, String.class, "customValues", false, "CUSTOM_VALUES");
        public final static Property Progress = new Property(10, Integer.class, "progress", false, "PROGRESS");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property RemarkRecord = new Property(12, String.class, "remarkRecord", false, "REMARK_RECORD");
        public final static Property RemarkRecordDuration = new Property(13, String.class, "remarkRecordDuration", false, "REMARK_RECORD_DURATION");
        public final static Property SmsContent = new Property(14, String.class, "smsContent", false, "SMS_CONTENT");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property ClueId = new Property(17, String.class, "clueId", false, "CLUE_ID");
        public final static Property PlanId = new Property(18, String.class, "planId", false, "PLAN_ID");
        public final static Property LastAction = new Property(19, String.class, "lastAction", false, "LAST_ACTION");
        public final static Property CreatedTime = new Property(20, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property DataType = new Property(21, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property ActionType = new Property(22, Integer.class, "actionType", false, "ACTION_TYPE");
        public final static Property CallActionId = new Property(23, String.class, "callActionId", false, "CALL_ACTION_ID");
        public final static Property CallDuration = new Property(24, String.class, "callDuration", false, "CALL_DURATION");
        public final static Property CallSeconds = new Property(25, Integer.class, "callSeconds", false, "CALL_SECONDS");
        public final static Property CallType = new Property(26, Integer.class, "callType", false, "CALL_TYPE");
        public final static Property CallerNumber = new Property(27, String.class, "callerNumber", false, "CALLER_NUMBER");
        public final static Property BookingTime = new Property(28, String.class, "bookingTime", false, "BOOKING_TIME");
        /**
         * IsQiang and IsMissedCall use the primitive boolean, so their columns are NOT NULL and
         * bindValues always gives them 1 or 0.
         */
        public final static Property IsQiang = new Property(29, boolean.class, "isQiang", false, "IS_QIANG");
        public final static Property IsMissedCall = new Property(30, boolean.class, "isMissedCall", false, "IS_MISSED_CALL");
        /**
         * Clip uses the boxed Boolean, so unlike the two flags above it can be stored as NULL.
         */
        public final static Property Clip = new Property(31, Boolean.class, "clip", false, "CLIP");
        /**
         * ClipStart, ClipStop, StartCallTime and SaveDBTime hold raw long values; this class does
         * not fix their units.
         */
        public final static Property ClipStart = new Property(32, Long.class, "clipStart", false, "CLIP_START");
        public final static Property ClipStop = new Property(33, Long.class, "clipStop", false, "CLIP_STOP");
        public final static Property StartCallTime = new Property(34, Long.class, "startCallTime", false, "START_CALL_TIME");
        public final static Property RecordFrom = new Property(35, Integer.class, "recordFrom", false, "RECORD_FROM");
        /**
         * The column name SAVE_DBTIME is spelled differently from the property saveDBTime, so
         * hand-written SQL must use the column string exactly as written here.
         */
        public final static Property SaveDBTime = new Property(36, Long.class, "saveDBTime", false, "SAVE_DBTIME");
    }


    /**
     * Builds the DAO from a configuration alone, with no session passed to the superclass.
     */
    public CustomerSynchroModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to the superclass, which ties this DAO to that session.
     */
    public CustomerSynchroModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. DB_ID INTEGER PRIMARY KEY makes
        // the key an alias of SQLite's rowid, so an insert that leaves DB_ID NULL gets a row id
        // assigned by SQLite. Only IS_QIANG and IS_MISSED_CALL are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_SYNCHRO_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"USER_KEY\" TEXT," + // 2: userKey
                "\"COMPANY_CODE\" TEXT," + // 3: companyCode
                "\"CUSTOMER_NAME\" TEXT," + // 4: customerName
                "\"CELL_PHONE\" TEXT," + // 5: cellPhone
                "\"COMPANY\" TEXT," + // 6: company
                "\"CUST_LEVEL\" INTEGER," + // 7: custLevel
                "\"GROUPS\" TEXT," + // 8: groups
                "\"CUSTOM_VALUES\" TEXT," + // 9: customValues
                "\"PROGRESS\" INTEGER," + // 10: progress
                "\"REMARK\" TEXT," + // 11: remark
                "\"REMARK_RECORD\" TEXT," + // 12: remarkRecord
                "\"REMARK_RECORD_DURATION\" TEXT," + // 13: remarkRecordDuration
                "\"SMS_CONTENT\" TEXT," + // 14: smsContent
                "\"STATUS\" INTEGER," + // 15: status
                "\"URL\" TEXT," + // 16: url
                "\"CLUE_ID\" TEXT," + // 17: clueId
                "\"PLAN_ID\" TEXT," + // 18: planId
                "\"LAST_ACTION\" TEXT," + // 19: lastAction
                "\"CREATED_TIME\" TEXT," + // 20: createdTime
                "\"DATA_TYPE\" INTEGER," + // 21: dataType
                "\"ACTION_TYPE\" INTEGER," + // 22: actionType
                "\"CALL_ACTION_ID\" TEXT," + // 23: callActionId
                "\"CALL_DURATION\" TEXT," + // 24: callDuration
                "\"CALL_SECONDS\" INTEGER," + // 25: callSeconds
                "\"CALL_TYPE\" INTEGER," + // 26: callType
                "\"CALLER_NUMBER\" TEXT," + // 27: callerNumber
                "\"BOOKING_TIME\" TEXT," + // 28: bookingTime
                "\"IS_QIANG\" INTEGER NOT NULL ," + // 29: isQiang
                "\"IS_MISSED_CALL\" INTEGER NOT NULL ," + // 30: isMissedCall
                "\"CLIP\" INTEGER," + // 31: clip
                "\"CLIP_START\" INTEGER," + // 32: clipStart
                "\"CLIP_STOP\" INTEGER," + // 33: clipStop
                "\"START_CALL_TIME\" INTEGER," + // 34: startCallTime
                "\"RECORD_FROM\" INTEGER," + // 35: recordFrom
                "\"SAVE_DBTIME\" INTEGER);"); // 36: saveDBTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping an absent table is not an error; without it
        // SQLite rejects the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_SYNCHRO_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database wrapper.
     * Parameter n carries the column with ordinal n-1, and this method must bind exactly the same
     * values as the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerSynchroModel entity) {
        // The statement is reused from one entity to the next, so clearing first resets every
        // parameter to NULL. Without this step a null field would keep the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 NULL, which lets SQLite choose the row id on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Each nullable field is bound only when it is present. A skipped parameter stays NULL
        // after clearBindings, so a null field in the entity becomes NULL in the column.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(3, userKey);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(4, companyCode);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(6, cellPhone);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        // Integer values are widened for bindLong; for example, a custLevel of 3 is bound as 3L.
        Integer custLevel = entity.getCustLevel();
        if (custLevel != null) {
            stmt.bindLong(8, custLevel);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(9, groups);
        }
 
        String customValues = entity.getCustomValues();
        if (customValues != null) {
            stmt.bindString(10, customValues);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(11, progress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
 
        String remarkRecord = entity.getRemarkRecord();
        if (remarkRecord != null) {
            stmt.bindString(13, remarkRecord);
        }
 
        String remarkRecordDuration = entity.getRemarkRecordDuration();
        if (remarkRecordDuration != null) {
            stmt.bindString(14, remarkRecordDuration);
        }
 
        String smsContent = entity.getSmsContent();
        if (smsContent != null) {
            stmt.bindString(15, smsContent);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String clueId = entity.getClueId();
        if (clueId != null) {
            stmt.bindString(18, clueId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(19, planId);
        }
 
        String lastAction = entity.getLastAction();
        if (lastAction != null) {
            stmt.bindString(20, lastAction);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(21, createdTime);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(22, dataType);
        }
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(23, actionType);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(24, callActionId);
        }
 
        String callDuration = entity.getCallDuration();
        if (callDuration != null) {
            stmt.bindString(25, callDuration);
        }
 
        // callSeconds is an Integer bound as a number, while callDuration just above is bound as
        // text.
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(26, callSeconds);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(27, callType);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(28, callerNumber);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(29, bookingTime);
        }
        // The two primitive flags are always bound, true as 1 and false as 0, which keeps the NOT
        // NULL columns filled.
        stmt.bindLong(30, entity.getIsQiang() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsMissedCall() ? 1L: 0L);
 
        // Clip is converted the same way, but only when it is non-null, so a null Clip stays NULL
        // instead of becoming 0.
        Boolean clip = entity.getClip();
        if (clip != null) {
            stmt.bindLong(32, clip ? 1L: 0L);
        }
 
        Long clipStart = entity.getClipStart();
        if (clipStart != null) {
            stmt.bindLong(33, clipStart);
        }
 
        Long clipStop = entity.getClipStop();
        if (clipStop != null) {
            stmt.bindLong(34, clipStop);
        }
 
        Long startCallTime = entity.getStartCallTime();
        if (startCallTime != null) {
            stmt.bindLong(35, startCallTime);
        }
 
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(36, recordFrom);
        }
 
        // Parameter 37 is the last placeholder and belongs to ordinal 36. Adding a column means
        // extending this list, both bindValues methods, createTable and both readers together.
        Long saveDBTime = entity.getSaveDBTime();
        if (saveDBTime != null) {
            stmt.bindLong(37, saveDBTime);
        }
    }

    /**
     * Binds the same values as the Database overload, but for a raw Android SQLiteStatement. The
     * two methods must change together, or a row would differ depending on which path wrote it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerSynchroModel entity) {
        // Clears any values left on this reused statement by the previous entity.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound when dbId is null lets an insert receive its row id from
        // SQLite.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(3, userKey);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(4, companyCode);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(6, cellPhone);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        Integer custLevel = entity.getCustLevel();
        if (custLevel != null) {
            stmt.bindLong(8, custLevel);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(9, groups);
        }
 
        String customValues = entity.getCustomValues();
        if (customValues != null) {
            stmt.bindString(10, customValues);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(11, progress);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
 
        String remarkRecord = entity.getRemarkRecord();
        if (remarkRecord != null) {
            stmt.bindString(13, remarkRecord);
        }
 
        String remarkRecordDuration = entity.getRemarkRecordDuration();
        if (remarkRecordDuration != null) {
            stmt.bindString(14, remarkRecordDuration);
        }
 
        String smsContent = entity.getSmsContent();
        if (smsContent != null) {
            stmt.bindString(15, smsContent);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String clueId = entity.getClueId();
        if (clueId != null) {
            stmt.bindString(18, clueId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(19, planId);
        }
 
        String lastAction = entity.getLastAction();
        if (lastAction != null) {
            stmt.bindString(20, lastAction);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(21, createdTime);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(22, dataType);
        }
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(23, actionType);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(24, callActionId);
        }
 
        String callDuration = entity.getCallDuration();
        if (callDuration != null) {
            stmt.bindString(25, callDuration);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(26, callSeconds);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(27, callType);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(28, callerNumber);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(29, bookingTime);
        }
        // Always bound as 1 or 0, so the NOT NULL flag columns never receive NULL.
        stmt.bindLong(30, entity.getIsQiang() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsMissedCall() ? 1L: 0L);
 
        // A null Clip leaves parameter 32 NULL; true and false are stored as 1 and 0.
        Boolean clip = entity.getClip();
        if (clip != null) {
            stmt.bindLong(32, clip ? 1L: 0L);
        }
 
        Long clipStart = entity.getClipStart();
        if (clipStart != null) {
            stmt.bindLong(33, clipStart);
        }
 
        Long clipStop = entity.getClipStop();
        if (clipStop != null) {
            stmt.bindLong(34, clipStop);
        }
 
        Long startCallTime = entity.getStartCallTime();
        if (startCallTime != null) {
            stmt.bindLong(35, startCallTime);
        }
 
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(36, recordFrom);
        }
 
        Long saveDBTime = entity.getSaveDBTime();
        if (saveDBTime != null) {
            stmt.bindLong(37, saveDBTime);
        }
    }

    /**
     * Reads the key from the first entity column, offset+0, and returns null when that column is
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row whose entity columns start at offset. For offset 5,
     * dbId comes from column 5 and saveDBTime from column 41. The arguments follow the
     * constructor's parameter order, which matches the Properties ordinals.
     */
    @Override
    public CustomerSynchroModel readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, so a NULL column yields
        // null rather than a number. Booleans are read as getShort != 0, so 1 gives true and 0
        // gives false. The two NOT NULL flags skip the isNull check.
        CustomerSynchroModel entity = new CustomerSynchroModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cellPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // custLevel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groups
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customValues
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // progress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remark
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remarkRecord
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remarkRecordDuration
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // smsContent
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // clueId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // planId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastAction
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createdTime
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // dataType
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // actionType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // callActionId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // callDuration
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // callSeconds
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // callType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // callerNumber
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // bookingTime
            cursor.getShort(offset + 29) != 0, // isQiang
            cursor.getShort(offset + 30) != 0, // isMissedCall
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // clip
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // clipStart
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // clipStop
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // startCallTime
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // recordFrom
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36) // saveDBTime
        );
        // The result is a fresh object; the overload below fills an existing entity instead.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * positions and null rules as the reader above. A field whose column is NULL is set to null
     * rather than left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerSynchroModel entity, int offset) {
        // dbId comes from offset+0, the same column readKey reads.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCellPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroups(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomValues(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProgress(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemarkRecord(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemarkRecordDuration(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSmsContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClueId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlanId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastAction(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreatedTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDataType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setActionType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCallActionId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCallDuration(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCallSeconds(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setCallType(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCallerNumber(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBookingTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // No isNull check is made here because these columns are NOT NULL. A stored 0 gives false
        // and any other value gives true.
        entity.setIsQiang(cursor.getShort(offset + 29) != 0);
        entity.setIsMissedCall(cursor.getShort(offset + 30) != 0);
        // Clip keeps three states: NULL gives null, 0 gives false, and any other value gives true.
        entity.setClip(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setClipStart(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setClipStop(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setStartCallTime(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setRecordFrom(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        // offset+36 is the last entity column, and any later cursor columns are not read here.
        entity.setSaveDBTime(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
     }
    
    /**
     * Receives SQLite's new row id after an insert and stores it in dbId, so later getKey and
     * hasKey calls see the row's key. For example, an entity inserted with a null dbId that is
     * given row id 12 leaves this method with dbId 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerSynchroModel entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's dbId. The result is null for a null entity and for an entity whose dbId
     * has not been set.
     */
    @Override
    public Long getKey(CustomerSynchroModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether dbId is set. It reads the entity directly, so the entity passed in must not
     * be null.
     */
    @Override
    public boolean hasKey(CustomerSynchroModel entity) {
        return entity.getDbId() != null;
    }

    /**
     * Tells AbstractDao that entities of this type are updateable; the base class decides what
     * that enables.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
