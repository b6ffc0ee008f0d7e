/*
 * Maps CustomerCacheModel objects to a five-column SQLite table through greenDAO, with a Long
 * row-id key and four nullable TEXT fields. createTable and dropTable manage the schema, the two
 * bindValues overloads copy an entity into a prepared statement, and readKey and the two
 * readEntity overloads copy a cursor row back. All of them rely on one column order: the field at
 * ordinal n is cursor column offset + n and statement parameter n + 1. After an insert,
 * updateKeyAfterInsert writes the assigned row id into the entity's DbId.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.CustomerCacheModel;


/** 
 * DAO for table "CUSTOMER_CACHE_MODEL".
*/
public class CustomerCacheModelDao extends AbstractDao<CustomerCacheModel, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "CUSTOMER_CACHE_MODEL";

    /**
     * Properties of entity CustomerCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, at ordinal 0, so it is cursor column offset + 0 and statement
         * parameter 1. The other four properties are Strings at ordinals 1 to 4.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property CellPhone = new Property(1, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property Company = new Property(2, String.class, "company", false, "COMPANY");
        /**
         * The column name COM_ADRESS keeps this spelling, and queries built from this Property use
         * that exact name.
         */
        public final static Property ComAdress = new Property(3, String.class, "comAdress", false, "COM_ADRESS");
        public final static Property Position = new Property(4, String.class, "position", false, "POSITION");
    }


    public CustomerCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DB_ID has a constraint. As INTEGER PRIMARY KEY it aliases SQLite's rowid, so an
        // insert without an id gets one assigned. The four TEXT columns accept NULL, and with
        // ifNotExists true an existing table is kept.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_CACHE_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"CELL_PHONE\" TEXT," + // 1: cellPhone
                "\"COMPANY\" TEXT," + // 2: company
                "\"COM_ADRESS\" TEXT," + // 3: comAdress
                "\"POSITION\" TEXT);"); // 4: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_CACHE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerCacheModel entity) {
        // The clear comes first so that a String left null on this entity is written as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Each field binds at its ordinal plus one: cellPhone 2, company 3, comAdress 4, position
        // 5. An empty string is not null, so it is bound and stored as an empty string, not as
        // NULL.
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(2, cellPhone);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(3, company);
        }
 
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(4, comAdress);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(5, position);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerCacheModel entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement. Both must keep
        // the same order and indexes, or rows written through the two paths would differ.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(2, cellPhone);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(3, company);
        }
 
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(4, comAdress);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(5, position);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the DB_ID column, so the key is available without building an entity. SQL
        // NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomerCacheModel readEntity(Cursor cursor, int offset) {
        // Values go to the constructor in ordinal order. With offset 2, cellPhone comes from
        // column 3 and position from column 6, and the isNull checks turn NULL columns into null.
        CustomerCacheModel entity = new CustomerCacheModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cellPhone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comAdress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // position
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerCacheModel entity, int offset) {
        // Every setter is called, so a NULL column overwrites a value already set on the entity
        // with null instead of leaving it alone.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCellPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComAdress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomerCacheModel entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it in DbId lets a later update or
        // delete find this row.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerCacheModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerCacheModel entity) {
        // There is no null guard here, unlike getKey, so entity must be non-null. It counts as
        // keyed once dbId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the entity's fields can be written, which updateKeyAfterInsert and the
        // in-place readEntity rely on.
        return true;
    }
    
}
