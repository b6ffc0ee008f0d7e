/*
 * Maps SerialCallModel objects to rows of the SERIAL_CALL_MODEL SQLite table for greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column name, and createTable lays the
 * columns out in that same ordinal order. bindValues writes an entity's fields to statement
 * parameter ordinal + 1, and both readEntity methods read them back from cursor index offset +
 * ordinal. The nullable ID column is the key: updateKeyAfterInsert copies a newly assigned row id
 * into the entity, and getKey and hasKey report it. Adding, removing or reordering a field means
 * changing all of these in step, or values land in the wrong columns.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.SerialCallModel;


/** 
 * DAO for table "SERIAL_CALL_MODEL".
*/
public class SerialCallModelDao extends AbstractDao<SerialCallModel, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable; changing only one
     * of them points queries and DDL at different tables.
     */
    public static final String TABLENAME = "SERIAL_CALL_MODEL";

    /**
     * Properties of entity SerialCallModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable, because binding and
         * cursor reads are purely index based. Id is the only entry flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * DataType, CallState and Selected use primitive types, matching the NOT NULL columns in
         * createTable, while the boxed and String properties allow NULL.
         */
        public final static Property DataType = new Property(1, int.class, "dataType", false, "DATA_TYPE");
        public final static Property PlanCustomerId = new Property(2, String.class, "planCustomerId", false, "PLAN_CUSTOMER_ID");
        public final static Property PlanKey = new Property(3, String.class, "planKey", false, "PLAN_KEY");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CellPhone = new Property(5, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property ComAdress = new Property(7, String.class, "comAdress", false, "COM_ADRESS");
        public final static Property Position = new Property(8, String.class, "position", false, "POSITION");
        public final static Property CallActionId = new Property(9, String.class, "callActionId", false, "CALL_ACTION_ID");
        /**
         * TipType, CallSeconds and Progress are boxed Integer, so a missing value is stored as
         * NULL rather than as 0.
         */
        public final static Property TipType = new Property(10, Integer.class, "tipType", false, "TIP_TYPE");
        public final static Property TipName = new Property(11, String.class, "tipName", false, "TIP_NAME");
        public final static Property CallSeconds = new Property(12, Integer.class, "callSeconds", false, "CALL_SECONDS");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property BookingTime = new Property(14, String.class, "bookingTime", false, "BOOKING_TIME");
        public final static Property Progress = new Property(15, Integer.class, "progress", false, "PROGRESS");
        public final static Property RecordPath = new Property(16, String.class, "recordPath", false, "RECORD_PATH");
        public final static Property RecordName = new Property(17, String.class, "recordName", false, "RECORD_NAME");
        public final static Property CallState = new Property(18, int.class, "callState", false, "CALL_STATE");
        /**
         * Stored in an INTEGER column as 1 for true and 0 for false.
         */
        public final static Property Selected = new Property(19, boolean.class, "selected", false, "SELECTED");
    }


    public SerialCallModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also hands the DaoSession to AbstractDao; the
     * mapping code below does not depend on which one was used.
     */
    public SerialCallModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SERIAL_CALL_MODEL" and does nothing when the table is already there; with false,
        // running it against an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid and a NULL written
        // there is replaced by a newly assigned id. The column order here is the ordinal order
        // that the bind and read code relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"SERIAL_CALL_MODEL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 1: dataType
                "\"PLAN_CUSTOMER_ID\" TEXT," + // 2: planCustomerId
                "\"PLAN_KEY\" TEXT," + // 3: planKey
                "\"CUSTOMER_NAME\" TEXT," + // 4: customerName
                "\"CELL_PHONE\" TEXT," + // 5: cellPhone
                "\"COMPANY\" TEXT," + // 6: company
                "\"COM_ADRESS\" TEXT," + // 7: comAdress
                "\"POSITION\" TEXT," + // 8: position
                "\"CALL_ACTION_ID\" TEXT," + // 9: callActionId
                "\"TIP_TYPE\" INTEGER," + // 10: tipType
                "\"TIP_NAME\" TEXT," + // 11: tipName
                "\"CALL_SECONDS\" INTEGER," + // 12: callSeconds
                "\"REMARK\" TEXT," + // 13: remark
                "\"BOOKING_TIME\" TEXT," + // 14: bookingTime
                "\"PROGRESS\" INTEGER," + // 15: progress
                "\"RECORD_PATH\" TEXT," + // 16: recordPath
                "\"RECORD_NAME\" TEXT," + // 17: recordName
                "\"CALL_STATE\" INTEGER NOT NULL ," + // 18: callState
                "\"SELECTED\" INTEGER NOT NULL );"); // 19: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "SERIAL_CALL_MODEL", which succeeds even when
        // the table is absent; with false that case fails. Either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_CALL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialCallModel entity) {
        // Clearing resets every parameter to NULL first, so a reused statement cannot carry a
        // value from the previous entity into a field that is null now; the null checks below
        // depend on this to store NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which on insert lets SQLite pick the id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter numbers are the property ordinal plus one; dataType has ordinal 1 and binds to
        // parameter 2. Primitive fields are bound without a null check, keeping the NOT NULL
        // columns filled.
        stmt.bindLong(2, entity.getDataType());
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(3, planCustomerId);
        }
 
        String planKey = entity.getPlanKey();
        if (planKey != null) {
            stmt.bindString(4, planKey);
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
 
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(8, comAdress);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(10, callActionId);
        }
 
        // The Integer is unboxed and widened to long for bindLong; when it is null the bind is
        // skipped and the column gets NULL.
        Integer tipType = entity.getTipType();
        if (tipType != null) {
            stmt.bindLong(11, tipType);
        }
 
        String tipName = entity.getTipName();
        if (tipName != null) {
            stmt.bindString(12, tipName);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(13, callSeconds);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(15, bookingTime);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(16, progress);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(17, recordPath);
        }
 
        String recordName = entity.getRecordName();
        if (recordName != null) {
            stmt.bindString(18, recordName);
        }
        stmt.bindLong(19, entity.getCallState());
        // The boolean becomes 1L or 0L for the NOT NULL SELECTED column.
        stmt.bindLong(20, entity.getSelected() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement. The two must
     * stay identical, or rows written through one path would differ from rows written through the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialCallModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDataType());
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(3, planCustomerId);
        }
 
        String planKey = entity.getPlanKey();
        if (planKey != null) {
            stmt.bindString(4, planKey);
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
 
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(8, comAdress);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(10, callActionId);
        }
 
        Integer tipType = entity.getTipType();
        if (tipType != null) {
            stmt.bindLong(11, tipType);
        }
 
        String tipName = entity.getTipName();
        if (tipName != null) {
            stmt.bindString(12, tipName);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(13, callSeconds);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(15, bookingTime);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(16, progress);
        }
 
        String recordPath = entity.getRecordPath();
        if (recordPath != null) {
            stmt.bindString(17, recordPath);
        }
 
        String recordName = entity.getRecordName();
        if (recordName != null) {
            stmt.bindString(18, recordName);
        }
        stmt.bindLong(19, entity.getCallState());
        stmt.bindLong(20, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL there returns null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SerialCallModel readEntity(Cursor cursor, int offset) {
        // Arguments go to the SerialCallModel constructor in property order. Each cursor index is
        // offset + ordinal, where offset is the column at which this entity's columns begin; with
        // offset 0, remark comes from column 13. Nullable columns are checked with isNull so they
        // come back as null, not as 0 or an empty value.
        SerialCallModel entity = new SerialCallModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dataType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // planCustomerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // planKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cellPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comAdress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // position
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // callActionId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // tipType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tipName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // callSeconds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bookingTime
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // progress
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // recordPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // recordName
            cursor.getInt(offset + 18), // callState
            cursor.getShort(offset + 19) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SerialCallModel entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor-based
        // readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.getInt(offset + 1));
        entity.setPlanCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlanKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCellPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComAdress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCallActionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTipType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTipName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCallSeconds(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBookingTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProgress(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRecordPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecordName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCallState(cursor.getInt(offset + 18));
        // Any nonzero stored value reads as true; 1 gives true and 0 gives false.
        entity.setSelected(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SerialCallModel entity, long rowId) {
        // rowId is SQLite's row id for the new row, which equals ID because ID is the INTEGER
        // PRIMARY KEY. Inserting an entity whose id is null and which SQLite numbers 5 leaves
        // getId() returning 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SerialCallModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SerialCallModel entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null. An entity
        // whose id is still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity type as updateable to AbstractDao, in line with the setters used by
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
