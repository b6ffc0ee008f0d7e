/*
 * Maps Redmi5ACallModel objects to a two-column table for greenDAO's AbstractDao: a DB_ID key and
 * a single TEXT column, param. bindValues writes dbId and param to parameters 1 and 2, and
 * readEntity reads them back from offset and offset plus one. A missing key is generated by SQLite
 * on insert and copied into the entity by updateKeyAfterInsert.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.Redmi5ACallModel;


/** 
 * DAO for table "REDMI5_ACALL_MODEL".
*/
public class Redmi5ACallModelDao extends AbstractDao<Redmi5ACallModel, Long> {

    /**
     * The SQL below spells this name as a literal, so renaming the table means changing those
     * strings too.
     */
    public static final String TABLENAME = "REDMI5_ACALL_MODEL";

    /**
     * Properties of entity Redmi5ACallModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        /**
         * Ordinal 1 is the parameter index 2 in bindValues and the cursor offset plus one in
         * readEntity.
         */
        public final static Property Param = new Property(1, String.class, "param", false, "PARAM");
    }


    public Redmi5ACallModelDao(DaoConfig config) {
        super(config);
    }
    
    public Redmi5ACallModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID as INTEGER PRIMARY KEY is the rowid alias that lets insert leave the key unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"REDMI5_ACALL_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"PARAM\" TEXT);"); // 1: param
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REDMI5_ACALL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Redmi5ACallModel entity) {
        // Clearing keeps a previous entity's param from staying bound when this one's param is
        // null.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String param = entity.getParam();
        if (param != null) {
            // param is stored verbatim as TEXT; nothing here inspects its contents.
            stmt.bindString(2, param);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Redmi5ACallModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(2, param);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Redmi5ACallModel readEntity(Cursor cursor, int offset) {
        // A NULL param column yields a null field rather than an empty string.
        Redmi5ACallModel entity = new Redmi5ACallModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // param
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Redmi5ACallModel entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Redmi5ACallModel entity, long rowId) {
        // Copies the SQLite-generated row id into the entity so its key matches the stored row.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Redmi5ACallModel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Redmi5ACallModel entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO change the entity in place, as it does when setting dbId after insert.
        return true;
    }
    
}
