/*
 * Maps LoginModel objects to rows of the LOGIN_MODEL table and back for greenDAO. Properties fixes
 * the column order by ordinal, and createTable writes the matching columns. The two bindValues
 * overloads copy an entity into a statement at ordinal plus one, while readKey and both readEntity
 * methods read a cursor at a given offset plus the ordinal. DB_ID is the key and aliases the
 * SQLite rowid, so an entity inserted with a null dbId gets its key from SQLite, and
 * updateKeyAfterInsert writes it back. A column change has to be made alike in Properties,
 * createTable, both bindValues and both readEntity methods.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.LoginModel;


/** 
 * DAO for table "LOGIN_MODEL".
*/
public class LoginModelDao extends AbstractDao<LoginModel, Long> {

    /**
     * Same name as the literal quoted in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "LOGIN_MODEL";

    /**
     * Properties of entity LoginModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset that readKey and readEntity use for this column, and plus
         * one it is the bind index; the true flag marks DB_ID as the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property Companyname = new Property(7, String.class, "companyname", false, "COMPANYNAME");
        public final static Property HeadUrl = new Property(8, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Major = new Property(9, String.class, "major", false, "MAJOR");
        public final static Property UserRealname = new Property(10, String.class, "userRealname", false, "USER_REALNAME");
        public final static Property UserCellphone = new Property(11, String.class, "userCellphone", false, "USER_CELLPHONE");
        public final static Property BindState = new Property(12, String.class, "bindState", false, "BIND_STATE");
        public final static Property Xiaobao = new Property(13, String.class, "xiaobao", false, "XIAOBAO");
        /**
         * The two Double properties map to REAL columns, bound with bindDouble and read with
         * getDouble; every other non-key column is TEXT.
         */
        public final static Property Latitude = new Property(14, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(15, Double.class, "longitude", false, "LONGITUDE");
    }


    /**
     * The DaoConfig comes from the daoConfigMap that DaoMaster registers this class into.
     */
    public LoginModelDao(DaoConfig config) {
        super(config);
    }
    
    public LoginModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "LOGIN_MODEL" (...), which
        // does nothing when the table exists; false gives a plain CREATE TABLE that fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 15, so they agree with Properties. DB_ID as
        // INTEGER PRIMARY KEY makes it the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"TOKEN\" TEXT," + // 2: token
                "\"NAME\" TEXT," + // 3: name
                "\"PHONE\" TEXT," + // 4: phone
                "\"PASSWORD\" TEXT," + // 5: password
                "\"COMPANY\" TEXT," + // 6: company
                "\"COMPANYNAME\" TEXT," + // 7: companyname
                "\"HEAD_URL\" TEXT," + // 8: headUrl
                "\"MAJOR\" TEXT," + // 9: major
                "\"USER_REALNAME\" TEXT," + // 10: userRealname
                "\"USER_CELLPHONE\" TEXT," + // 11: userCellphone
                "\"BIND_STATE\" TEXT," + // 12: bindState
                "\"XIAOBAO\" TEXT," + // 13: xiaobao
                "\"LATITUDE\" REAL," + // 14: latitude
                "\"LONGITUDE\" REAL);"); // 15: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS "LOGIN_MODEL"; every row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into an insert or update statement through greenDAO's Database wrapper.
     * SQLite parameters start at 1, so latitude, ordinal 14, goes to index 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginModel entity) {
        // Statements are reused between calls, so earlier values are cleared first; a null field
        // is then not bound and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 NULL, and SQLite assigns the next rowid on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(8, companyname);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(9, headUrl);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(10, major);
        }
 
        String userRealname = entity.getUserRealname();
        if (userRealname != null) {
            stmt.bindString(11, userRealname);
        }
 
        String userCellphone = entity.getUserCellphone();
        if (userCellphone != null) {
            stmt.bindString(12, userCellphone);
        }
 
        String bindState = entity.getBindState();
        if (bindState != null) {
            stmt.bindString(13, bindState);
        }
 
        String xiaobao = entity.getXiaobao();
        if (xiaobao != null) {
            stmt.bindString(14, xiaobao);
        }
 
        // Boxed Doubles let a missing location be stored as NULL rather than 0.0.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(15, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(16, longitude);
        }
    }

    /**
     * Same binding for the raw Android SQLiteStatement path; both overloads must use identical
     * indexes, or the two paths would write values to different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginModel entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String companyname = entity.getCompanyname();
        if (companyname != null) {
            stmt.bindString(8, companyname);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(9, headUrl);
        }
 
        String major = entity.getMajor();
        if (major != null) {
            stmt.bindString(10, major);
        }
 
        String userRealname = entity.getUserRealname();
        if (userRealname != null) {
            stmt.bindString(11, userRealname);
        }
 
        String userCellphone = entity.getUserCellphone();
        if (userCellphone != null) {
            stmt.bindString(12, userCellphone);
        }
 
        String bindState = entity.getBindState();
        if (bindState != null) {
            stmt.bindString(13, bindState);
        }
 
        String xiaobao = entity.getXiaobao();
        if (xiaobao != null) {
            stmt.bindString(14, xiaobao);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(15, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(16, longitude);
        }
    }

    /**
     * isNull is checked first so that a NULL key comes back as null, not as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor column where this table's columns start, which is nonzero when they
     * follow another table's columns. With offset 3, dbId comes from column 3 and longitude from
     * column 18.
     */
    @Override
    public LoginModel readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in ordinal order, so its parameter order must match
        // Properties; each column is null-checked so SQL NULL becomes Java null.
        LoginModel entity = new LoginModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // companyname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // major
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userRealname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userCellphone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bindState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // xiaobao
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // latitude
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15) // longitude
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object using the same offsets as the constructing
     * readEntity, so a NULL column sets its field to null rather than leaving it as it was.
     */
    @Override
    public void readEntity(Cursor cursor, LoginModel entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompanyname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMajor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserRealname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserCellphone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBindState(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setXiaobao(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLatitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setLongitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
     }
    
    /**
     * rowId is the value SQLite returned for the insert, and with DB_ID as the rowid it becomes
     * the entity's key; it is also returned so greenDAO can attach the object under it.
     */
    @Override
    protected final Long updateKeyAfterInsert(LoginModel entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Gives null both for a null entity and for one without a key, so the result alone does not
     * tell these apart.
     */
    @Override
    public Long getKey(LoginModel entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * True once dbId is set, either by the caller or by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(LoginModel entity) {
        return entity.getDbId() != null;
    }

    /**
     * True because LoginModel has setters, which the in-place readEntity and updateKeyAfterInsert
     * use.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
