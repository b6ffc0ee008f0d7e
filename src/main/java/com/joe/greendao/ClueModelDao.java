/*
 * Stores ClueModel objects, which carry only a Long key, DB_ID, in a one-column SQLite table
 * through greenDAO's AbstractDao. A write binds at most slot 1, and a read takes one column from
 * the cursor at offset. An insert copies the new SQLite row id into dbId.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.ClueModel;


/** 
 * DAO for table "CLUE_MODEL".
*/
public class ClueModelDao extends AbstractDao<ClueModel, Long> {

    public static final String TABLENAME = "CLUE_MODEL";

    /**
     * Properties of entity ClueModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
    }


    public ClueModelDao(DaoConfig config) {
        super(config);
    }
    
    public ClueModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The only column is INTEGER PRIMARY KEY, which is SQLite's rowid. Inserting with a null
        // dbId therefore still creates a row with an id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CLUE_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY);"); // 0: dbId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLUE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClueModel entity) {
        // If dbId is null nothing is bound, and clearing makes slot 1 NULL instead of keeping an
        // id from an earlier entity.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClueModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClueModel readEntity(Cursor cursor, int offset) {
        // NULL in column offset becomes a null dbId rather than 0.
        ClueModel entity = new ClueModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // dbId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClueModel entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClueModel entity, long rowId) {
        // The row id from the insert becomes the key; for example, 3 sets dbId to 3 and is
        // returned.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClueModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClueModel entity) {
        // Needs a non-null entity, whereas getKey returns null for a null one.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
