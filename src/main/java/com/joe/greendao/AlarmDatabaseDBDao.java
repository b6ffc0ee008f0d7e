/*
 * Stores AlarmDatabaseDB objects in an eight-column SQLite table keyed by DB_ID, a Long primary
 * key, through greenDAO's AbstractDao. bindValues copies the entity's getters into statement slots
 * 1 to 8. readEntity and readKey read the same columns back at cursor positions offset+0 to
 * offset+7. After an insert, updateKeyAfterInsert writes the SQLite row id back into the entity.
 * Column order in Properties, CREATE TABLE, the bind indexes and the cursor offsets must agree, so
 * a new field needs a matching change in every one of them.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.AlarmDatabaseDB;


/** 
 * DAO for table "ALARM_DATABASE_DB".
*/
public class AlarmDatabaseDBDao extends AbstractDao<AlarmDatabaseDB, Long> {

    public static final String TABLENAME = "ALARM_DATABASE_DB";

    /**
     * Properties of entity AlarmDatabaseDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks dbId as the primary key. It is the only property with that flag, and
         * it is the field the DAO's Long key type refers to.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property Actionid = new Property(1, String.class, "actionid", false, "ACTIONID");
        public final static Property ActionRepeatId = new Property(2, String.class, "actionRepeatId", false, "ACTION_REPEAT_ID");
        public final static Property TipTime = new Property(3, String.class, "tipTime", false, "TIP_TIME");
        public final static Property TodayTipTime = new Property(4, String.class, "todayTipTime", false, "TODAY_TIP_TIME");
        public final static Property ActionPlanName = new Property(5, String.class, "actionPlanName", false, "ACTION_PLAN_NAME");
        public final static Property RepeatType = new Property(6, Integer.class, "repeatType", false, "REPEAT_TYPE");
        public final static Property Alarm_index = new Property(7, Integer.class, "alarm_index", false, "ALARM_INDEX");
    }


    public AlarmDatabaseDBDao(DaoConfig config) {
        super(config);
    }
    
    public AlarmDatabaseDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid. A
        // NULL written there on insert therefore gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_DATABASE_DB\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"ACTIONID\" TEXT," + // 1: actionid
                "\"ACTION_REPEAT_ID\" TEXT," + // 2: actionRepeatId
                "\"TIP_TIME\" TEXT," + // 3: tipTime
                "\"TODAY_TIP_TIME\" TEXT," + // 4: todayTipTime
                "\"ACTION_PLAN_NAME\" TEXT," + // 5: actionPlanName
                "\"REPEAT_TYPE\" INTEGER," + // 6: repeatType
                "\"ALARM_INDEX\" INTEGER);"); // 7: alarm_index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional "IF EXISTS " lets a drop of a missing table pass silently; without it
        // SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_DATABASE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmDatabaseDB entity) {
        // Slots whose value is null are never bound, so clearing first is what makes them NULL.
        // Skipping it would carry the previous entity's values into a reused statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // A null dbId leaves slot 1 NULL, letting SQLite pick the id. A set one, such as 12,
            // writes the row under id 12 instead.
            stmt.bindLong(1, dbId);
        }
 
        String actionid = entity.getActionid();
        if (actionid != null) {
            stmt.bindString(2, actionid);
        }
 
        String actionRepeatId = entity.getActionRepeatId();
        if (actionRepeatId != null) {
            stmt.bindString(3, actionRepeatId);
        }
 
        String tipTime = entity.getTipTime();
        if (tipTime != null) {
            stmt.bindString(4, tipTime);
        }
 
        String todayTipTime = entity.getTodayTipTime();
        if (todayTipTime != null) {
            stmt.bindString(5, todayTipTime);
        }
 
        String actionPlanName = entity.getActionPlanName();
        if (actionPlanName != null) {
            stmt.bindString(6, actionPlanName);
        }
 
        Integer repeatType = entity.getRepeatType();
        if (repeatType != null) {
            // The Integer fields repeatType and alarm_index are bound with the long form and widen
            // without change of value.
            stmt.bindLong(7, repeatType);
        }
 
        Integer alarm_index = entity.getAlarm_index();
        if (alarm_index != null) {
            stmt.bindLong(8, alarm_index);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
     * same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmDatabaseDB entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String actionid = entity.getActionid();
        if (actionid != null) {
            stmt.bindString(2, actionid);
        }
 
        String actionRepeatId = entity.getActionRepeatId();
        if (actionRepeatId != null) {
            stmt.bindString(3, actionRepeatId);
        }
 
        String tipTime = entity.getTipTime();
        if (tipTime != null) {
            stmt.bindString(4, tipTime);
        }
 
        String todayTipTime = entity.getTodayTipTime();
        if (todayTipTime != null) {
            stmt.bindString(5, todayTipTime);
        }
 
        String actionPlanName = entity.getActionPlanName();
        if (actionPlanName != null) {
            stmt.bindString(6, actionPlanName);
        }
 
        Integer repeatType = entity.getRepeatType();
        if (repeatType != null) {
            stmt.bindLong(7, repeatType);
        }
 
        Integer alarm_index = entity.getAlarm_index();
        if (alarm_index != null) {
            stmt.bindLong(8, alarm_index);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block; with offset 3, for example, it is
        // read from cursor column 3. NULL gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlarmDatabaseDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order. The isNull
        // guards keep NULL columns as null, because getInt and getLong would return 0 for them.
        AlarmDatabaseDB entity = new AlarmDatabaseDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // actionid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actionRepeatId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tipTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // todayTipTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actionPlanName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // repeatType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // alarm_index
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AlarmDatabaseDB entity, int offset) {
        // Same mapping as the constructor path, but it writes through setters into an existing
        // instance so that instance can be refreshed in place.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActionid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActionRepeatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodayTipTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActionPlanName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRepeatType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAlarm_index(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AlarmDatabaseDB entity, long rowId) {
        // Because DB_ID aliases the rowid, the row id returned by the insert is the key. For
        // example, an insert returning 5 leaves getDbId() at 5 and returns 5.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AlarmDatabaseDB entity) {
        // Tolerates a null entity by returning null, unlike hasKey below.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlarmDatabaseDB entity) {
        // Needs a non-null entity. Returns true once dbId is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to the AbstractDao base class that these entities can be updated.
        return true;
    }
    
}
