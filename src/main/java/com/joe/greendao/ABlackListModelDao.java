/*
 * Maps ABlackListModel objects to rows of a six-column SQLite table through greenDAO's
 * AbstractDao. The table has no primary key, so the DAO's key type is Void. Writes go through
 * bindValues, which copies each getter into a statement slot. Reads go through readEntity, which
 * takes the same six columns back from a cursor in the same order. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets must all agree: column n is
 * bound at index n+1 and read at offset+n.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.ABlackListModel;


/** 
 * DAO for table "ABLACK_LIST_MODEL".
*/
public class ABlackListModelDao extends AbstractDao<ABlackListModel, Void> {

    public static final String TABLENAME = "ABLACK_LIST_MODEL";

    /**
     * Properties of entity ABlackListModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and a column
         * name. None of the six is flagged as key, which matches the table below, since it
         * declares no PRIMARY KEY.
         */
        public final static Property Abid = new Property(0, String.class, "abid", false, "ABID");
        public final static Property Bid = new Property(1, Integer.class, "bid", false, "BID");
        public final static Property Web_code = new Property(2, String.class, "web_code", false, "WEB_CODE");
        public final static Property Location_code = new Property(3, String.class, "location_code", false, "LOCATION_CODE");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }


    public ABlackListModelDao(DaoConfig config) {
        super(config);
    }
    
    public ABlackListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the keyword apart from the quoted table
        // name. With ifNotExists false the prefix is empty, and creating a table that already
        // exists makes SQLite raise an error through execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ABLACK_LIST_MODEL\" (" + //
                "\"ABID\" TEXT," + // 0: abid
                "\"BID\" INTEGER," + // 1: bid
                "\"WEB_CODE\" TEXT," + // 2: web_code
                "\"LOCATION_CODE\" TEXT," + // 3: location_code
                "\"NUMBER\" TEXT," + // 4: number
                "\"TYPE\" TEXT);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist also makes SQLite raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABLACK_LIST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ABlackListModel entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them NULL.
        // Without it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String abid = entity.getAbid();
        if (abid != null) {
            stmt.bindString(1, abid);
        }
 
        Integer bid = entity.getBid();
        if (bid != null) {
            // bid is an Integer but is bound with the long form, so the value widens; for example,
            // 7 is stored as INTEGER 7.
            stmt.bindLong(2, bid);
        }
 
        String web_code = entity.getWeb_code();
        if (web_code != null) {
            stmt.bindString(3, web_code);
        }
 
        String location_code = entity.getLocation_code();
        if (location_code != null) {
            stmt.bindString(4, location_code);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    /**
     * Binds the same values at the same indexes as the DatabaseStatement overload, but for a raw
     * Android SQLiteStatement. The two must be changed together or the two write paths produce
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ABlackListModel entity) {
        stmt.clearBindings();
 
        String abid = entity.getAbid();
        if (abid != null) {
            stmt.bindString(1, abid);
        }
 
        Integer bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(2, bid);
        }
 
        String web_code = entity.getWeb_code();
        if (web_code != null) {
            stmt.bindString(3, web_code);
        }
 
        String location_code = entity.getLocation_code();
        if (location_code != null) {
            stmt.bindString(4, location_code);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row reports a null key.
        return null;
    }    

    @Override
    public ABlackListModel readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, 0 for a plain query on
        // this table. Each isNull check keeps a NULL column as null, since getInt or getString
        // alone would not give a null Integer.
        ABlackListModel entity = new ABlackListModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // abid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // web_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // location_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ABlackListModel entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // path above.
        entity.setAbid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWeb_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocation_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The SQLite row id produced by the insert is not stored on the entity, and null is returned
     * as the key.
     */
    @Override
    protected final Void updateKeyAfterInsert(ABlackListModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, consistent with readKey.
     */
    @Override
    public Void getKey(ABlackListModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(ABlackListModel entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
