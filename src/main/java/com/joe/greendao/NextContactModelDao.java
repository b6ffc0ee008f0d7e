/*
 * Maps NextContactModel objects to rows of the NEXT_CONTACT_MODEL SQLite table through the hooks
 * that greenDAO's AbstractDao calls when it inserts, updates, loads and deletes. The static
 * createTable and dropTable manage the schema, and Properties gives each column's ordinal and
 * name. The two bindValues overloads copy an entity into statement parameters, while readKey and
 * the two readEntity methods copy cursor columns back. All of them depend on one column order,
 * DB_ID at ordinal 0 through DATE at ordinal 5, so any column change must be made in each place
 * together.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.NextContactModel;


/** 
 * DAO for table "NEXT_CONTACT_MODEL".
*/
public class NextContactModelDao extends AbstractDao<NextContactModel, Long> {

    /**
     * The same name appears, quoted, inside the createTable and dropTable SQL, so all three must
     * agree.
     */
    public static final String TABLENAME = "NEXT_CONTACT_MODEL";

    /**
     * Properties of entity NextContactModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks DB_ID as the primary key. Ordinal 0 is the cursor column readKey
         * reads, and ordinal plus one is the parameter bindValues binds.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Cellphone = new Property(2, String.class, "cellphone", false, "CELLPHONE");
        public final static Property CustomerId = new Property(3, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerName = new Property(4, String.class, "customerName", false, "CUSTOMER_NAME");
        /**
         * Typed as primitive long to match the NOT NULL DATE column, so neither bindValues nor
         * readEntity tests it for null.
         */
        public final static Property Date = new Property(5, long.class, "date", false, "DATE");
    }


    public NextContactModelDao(DaoConfig config) {
        super(config);
    }
    
    public NextContactModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes this a no-op. With false, creating the
        // table a second time fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DB_ID is INTEGER PRIMARY KEY, SQLite treats it as the rowid and assigns it when
        // a row is inserted with a NULL key.
        db.execSQL("CREATE TABLE " + constraint + "\"NEXT_CONTACT_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CELLPHONE\" TEXT," + // 2: cellphone
                "\"CUSTOMER_ID\" TEXT," + // 3: customerId
                "\"CUSTOMER_NAME\" TEXT," + // 4: customerName
                "\"DATE\" INTEGER NOT NULL );"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEXT_CONTACT_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based while Property ordinals are 0-based, so each column binds
     * at its ordinal plus one. For example, date at ordinal 5 goes to parameter 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NextContactModel entity) {
        // Clears leftovers from an earlier entity on a reused statement, so that skipped null
        // fields bind as NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 NULL, so an insert lets SQLite pick the rowid, which
        // updateKeyAfterInsert then copies back.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(3, cellphone);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(4, customerId);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
        // There is no null check because getDate returns a primitive, which also satisfies DATE's
        // NOT NULL constraint.
        stmt.bindLong(6, entity.getDate());
    }

    /**
     * This overload works on Android's SQLiteStatement and must bind the same indices and values
     * as the DatabaseStatement one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NextContactModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(3, cellphone);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(4, customerId);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(5, customerName);
        }
        stmt.bindLong(6, entity.getDate());
    }

    /**
     * offset is the index of this entity's first column. With offset 3, the key comes from column
     * 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NextContactModel readEntity(Cursor cursor, int offset) {
        // Arguments are positional in column order, with offset through offset plus 5. An SQL NULL
        // becomes Java null for every field except date.
        NextContactModel entity = new NextContactModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cellphone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerName
            cursor.getLong(offset + 5) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NextContactModel entity, int offset) {
        // Refills an existing instance using the same offsets and null rules as the constructing
        // readEntity.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellphone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.getLong(offset + 5));
     }
    
    /**
     * Called after an insert with SQLite's new rowid, which is the DB_ID value. For example, rowId
     * 42 sets dbId to 42 and returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(NextContactModel entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose dbId is unset.
     */
    @Override
    public Long getKey(NextContactModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so the argument must be non-null. The result is false until a key has
     * been assigned.
     */
    @Override
    public boolean hasKey(NextContactModel entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true allows AbstractDao to update existing rows of this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
