/*
 * Maps CompanySetting objects to rows of a two-column SQLite table through greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement, and readKey and the readEntity overloads copy a cursor row back. All of them share
 * one column order: DB_ID is cursor column offset + 0 and statement parameter 1, and COMPANY_IS_TJ
 * is cursor column offset + 1 and parameter 2. After an insert, updateKeyAfterInsert stores the
 * row id SQLite assigned in the entity.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.CompanySetting;


/** 
 * DAO for table "COMPANY_SETTING".
*/
public class CompanySettingDao extends AbstractDao<CompanySetting, Long> {

    /**
     * Matches the quoted literal in createTable and dropTable, which spell the name out instead of
     * reading this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "COMPANY_SETTING";

    /**
     * Properties of entity CompanySetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Ordinal
         * 0 is the cursor column readKey reads and is one less than the statement parameter index.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property Company_is_tj = new Property(1, Integer.class, "company_is_tj", false, "COMPANY_IS_TJ");
    }


    public CompanySettingDao(DaoConfig config) {
        super(config);
    }
    
    public CompanySettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, DB_ID is SQLite's rowid alias, so a row inserted without an id
        // gets one assigned. With ifNotExists true an existing table is kept instead of making
        // execSQL fail.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_SETTING\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"COMPANY_IS_TJ\" INTEGER);"); // 1: company_is_tj
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanySetting entity) {
        // A null field below is skipped rather than bound, so the clear makes it NULL instead of
        // keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Integer company_is_tj = entity.getCompany_is_tj();
        if (company_is_tj != null) {
            stmt.bindLong(2, company_is_tj);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanySetting entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Integer company_is_tj = entity.getCompany_is_tj();
        if (company_is_tj != null) {
            stmt.bindLong(2, company_is_tj);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompanySetting readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 3, dbId comes
        // from column 3 and company_is_tj from column 4, and an SQL NULL in either becomes Java
        // null rather than 0.
        CompanySetting entity = new CompanySetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // company_is_tj
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CompanySetting entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompany_is_tj(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CompanySetting entity, long rowId) {
        // Because DB_ID aliases the rowid, storing rowId makes the entity's key equal to the row
        // just written, so a later update or delete finds it.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CompanySetting entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanySetting entity) {
        // Unlike getKey, this has no null guard, so entity must be non-null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
