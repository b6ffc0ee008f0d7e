package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LLADDRESS_BOOK_DB".
*/
public class LLAddressBookDBDao extends AbstractDao<LLAddressBookDB, Void> {

    public static final String TABLENAME = "LLADDRESS_BOOK_DB";

    /**
     * Properties of entity LLAddressBookDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position. bindValues binds at ordinal + 1 and readEntity reads
         * at offset + ordinal. For Phone, ordinal 4 binds at index 5 and reads at offset + 4. Keep
         * this order, both bindValues methods, both readEntity methods and createTable in step.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property HeadUrl = new Property(3, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        /**
         * Primitive fields (isDept, userCount, isSelected) map to NOT NULL columns. The String
         * fields stay nullable.
         */
        public final static Property IsDept = new Property(5, boolean.class, "isDept", false, "IS_DEPT");
        public final static Property UserCount = new Property(6, int.class, "userCount", false, "USER_COUNT");
        public final static Property Routes = new Property(7, String.class, "routes", false, "ROUTES");
        public final static Property Major = new Property(8, String.class, "major", false, "MAJOR");
        public final static Property IsSelected = new Property(9, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    /**
     * Without a session, the DAO has no link back to a DaoSession.
     */
    public LLAddressBookDBDao(DaoConfig config) {
        super(config);
    }
    
    public LLAddressBookDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LLADDRESS_BOOK_DB\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PID\" TEXT," + // 2: pid
                "\"HEAD_URL\" TEXT," + // 3: headUrl
                "\"PHONE\" TEXT," + // 4: phone
                "\"IS_DEPT\" INTEGER NOT NULL ," + // 5: isDept
                "\"USER_COUNT\" INTEGER NOT NULL ," + // 6: userCount
                "\"ROUTES\" TEXT," + // 7: routes
                "\"MAJOR\" TEXT," + // 8: major
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 9: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LLADDRESS_BOOK_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LLAddressBookDB entity) {
        // Statements are reused across entities, and a null String field skips its bind. Clearing
        // first makes a skipped column go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(4, headUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        // Booleans are stored as 1 or 0.
        stmt.bindLong(6, entity.getIsDept() ? 1L: 0L);
        stmt.bindLong(7, entity.getUserCount());
 
        String routes = entity.getRoutes();
        if (routes != null) {
            stmt.bindString(8, routes);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(9, major);
        }
        stmt.bindLong(10, entity.getIsSelected() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LLAddressBookDB entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(4, headUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        stmt.bindLong(6, entity.getIsDept() ? 1L: 0L);
        stmt.bindLong(7, entity.getUserCount());
 
        String routes = entity.getRoutes();
        if (routes != null) {
            stmt.bindString(8, routes);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(9, major);
        }
        stmt.bindLong(10, entity.getIsSelected() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no primary key, so there is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LLAddressBookDB readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns come back as Java null when the cell is SQL NULL. Boolean columns
        // are true for any nonzero value. A stored 2 reads as true and is written back as 1.
        LLAddressBookDB entity = new LLAddressBookDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.getShort(offset + 5) != 0, // isDept
            cursor.getInt(offset + 6), // userCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // routes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // major
            cursor.getShort(offset + 9) != 0 // isSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LLAddressBookDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsDept(cursor.getShort(offset + 5) != 0);
        entity.setUserCount(cursor.getInt(offset + 6));
        entity.setRoutes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMajor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSelected(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LLAddressBookDB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LLAddressBookDB entity) {
        // Every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LLAddressBookDB entity) {
        // Always false, since no entity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
