/*
 * Stores VoiceLuyinModel objects in the VOICE_LUYIN_MODEL table through greenDAO's AbstractDao.
 * The key is vid in the VID column. Every other field is a nullable String stored as TEXT,
 * including id, which maps to an ordinary ID column and is not the key. Properties, createTable,
 * the two bindValues overloads and the two readEntity methods all follow one ordinal order
 * (parameter = ordinal + 1, cursor index = offset + ordinal). After an insert,
 * updateKeyAfterInsert writes the row id back into vid.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;


/** 
 * DAO for table "VOICE_LUYIN_MODEL".
*/
public class VoiceLuyinModelDao extends AbstractDao<VoiceLuyinModel, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "VOICE_LUYIN_MODEL";

    /**
     * Properties of entity VoiceLuyinModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Vid is the only property flagged as primary key. Id at ordinal 14 is a plain String
         * column, so lookups by key must use Vid.
         */
        public final static Property Vid = new Property(0, Long.class, "vid", true, "VID");
        /**
         * Column names are used exactly as written. customer_Id maps to CUSTOMER__ID with two
         * underscores, while file_path maps to FILE_PATH with one, so raw SQL must use these
         * spellings.
         */
        public final static Property Customer_Id = new Property(1, String.class, "customer_Id", false, "CUSTOMER__ID");
        public final static Property Location = new Property(2, String.class, "location", false, "LOCATION");
        public final static Property Customer_Name = new Property(3, String.class, "customer_Name", false, "CUSTOMER__NAME");
        public final static Property Customer_Cellphone = new Property(4, String.class, "customer_Cellphone", false, "CUSTOMER__CELLPHONE");
        public final static Property Company_Name = new Property(5, String.class, "company_Name", false, "COMPANY__NAME");
        public final static Property File_path = new Property(6, String.class, "file_path", false, "FILE_PATH");
        public final static Property Theme = new Property(7, String.class, "theme", false, "THEME");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property Start_Time = new Property(9, String.class, "start_Time", false, "START__TIME");
        public final static Property End_Time = new Property(10, String.class, "end_Time", false, "END__TIME");
        /**
         * start_Time, end_Time, voicetime and sales_Progress are Strings in TEXT columns, so
         * ordering or comparing them in SQL is textual; for example '10' sorts before '9'.
         */
        public final static Property Voicetime = new Property(11, String.class, "voicetime", false, "VOICETIME");
        public final static Property Sales_Progress = new Property(12, String.class, "sales_Progress", false, "SALES__PROGRESS");
        public final static Property Mark = new Property(13, String.class, "mark", false, "MARK");
        public final static Property Id = new Property(14, String.class, "id", false, "ID");
    }


    public VoiceLuyinModelDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceLuyinModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS so an existing table is left alone; false makes
        // execSQL fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VID as INTEGER PRIMARY KEY aliases SQLite's rowid, so a NULL vid gets a fresh value on
        // insert. No column is NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_LUYIN_MODEL\" (" + //
                "\"VID\" INTEGER PRIMARY KEY," + // 0: vid
                "\"CUSTOMER__ID\" TEXT," + // 1: customer_Id
                "\"LOCATION\" TEXT," + // 2: location
                "\"CUSTOMER__NAME\" TEXT," + // 3: customer_Name
                "\"CUSTOMER__CELLPHONE\" TEXT," + // 4: customer_Cellphone
                "\"COMPANY__NAME\" TEXT," + // 5: company_Name
                "\"FILE_PATH\" TEXT," + // 6: file_path
                "\"THEME\" TEXT," + // 7: theme
                "\"REMARK\" TEXT," + // 8: remark
                "\"START__TIME\" TEXT," + // 9: start_Time
                "\"END__TIME\" TEXT," + // 10: end_Time
                "\"VOICETIME\" TEXT," + // 11: voicetime
                "\"SALES__PROGRESS\" TEXT," + // 12: sales_Progress
                "\"MARK\" TEXT," + // 13: mark
                "\"ID\" TEXT);"); // 14: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true tolerates an absent table, while false fails in that case; all rows are
        // discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_LUYIN_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceLuyinModel entity) {
        // Resets all parameters to NULL so that each skipped null field below is stored as NULL,
        // not as a value left from the previous entity bound to this statement.
        stmt.clearBindings();
 
        // A null vid leaves parameter 1 NULL, letting SQLite assign the key on insert.
        Long vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(1, vid);
        }
 
        String customer_Id = entity.getCustomer_Id();
        if (customer_Id != null) {
            stmt.bindString(2, customer_Id);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, location);
        }
 
        String customer_Name = entity.getCustomer_Name();
        if (customer_Name != null) {
            stmt.bindString(4, customer_Name);
        }
 
        String customer_Cellphone = entity.getCustomer_Cellphone();
        if (customer_Cellphone != null) {
            stmt.bindString(5, customer_Cellphone);
        }
 
        String company_Name = entity.getCompany_Name();
        if (company_Name != null) {
            stmt.bindString(6, company_Name);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(7, file_path);
        }
 
        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(8, theme);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String start_Time = entity.getStart_Time();
        if (start_Time != null) {
            stmt.bindString(10, start_Time);
        }
 
        String end_Time = entity.getEnd_Time();
        if (end_Time != null) {
            stmt.bindString(11, end_Time);
        }
 
        String voicetime = entity.getVoicetime();
        if (voicetime != null) {
            stmt.bindString(12, voicetime);
        }
 
        String sales_Progress = entity.getSales_Progress();
        if (sales_Progress != null) {
            stmt.bindString(13, sales_Progress);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(14, mark);
        }
 
        // id is bound as text to parameter 15 like the other Strings; it plays no part in the key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(15, id);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter numbers
     * and null checks must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceLuyinModel entity) {
        stmt.clearBindings();
 
        Long vid = entity.getVid();
        if (vid != null) {
            stmt.bindLong(1, vid);
        }
 
        String customer_Id = entity.getCustomer_Id();
        if (customer_Id != null) {
            stmt.bindString(2, customer_Id);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, location);
        }
 
        String customer_Name = entity.getCustomer_Name();
        if (customer_Name != null) {
            stmt.bindString(4, customer_Name);
        }
 
        String customer_Cellphone = entity.getCustomer_Cellphone();
        if (customer_Cellphone != null) {
            stmt.bindString(5, customer_Cellphone);
        }
 
        String company_Name = entity.getCompany_Name();
        if (company_Name != null) {
            stmt.bindString(6, company_Name);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(7, file_path);
        }
 
        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(8, theme);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String start_Time = entity.getStart_Time();
        if (start_Time != null) {
            stmt.bindString(10, start_Time);
        }
 
        String end_Time = entity.getEnd_Time();
        if (end_Time != null) {
            stmt.bindString(11, end_Time);
        }
 
        String voicetime = entity.getVoicetime();
        if (voicetime != null) {
            stmt.bindString(12, voicetime);
        }
 
        String sales_Progress = entity.getSales_Progress();
        if (sales_Progress != null) {
            stmt.bindString(13, sales_Progress);
        }
 
        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(14, mark);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(15, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VoiceLuyinModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow property order at cursor index offset + ordinal. Every
        // column is checked with isNull because none is declared NOT NULL; with offset 0, id comes
        // from column 14.
        VoiceLuyinModel entity = new VoiceLuyinModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customer_Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // location
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customer_Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customer_Cellphone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company_Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // theme
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // start_Time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // end_Time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // voicetime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sales_Progress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VoiceLuyinModel entity, int offset) {
        // Refreshes an existing entity in place using the same mapping as the constructor-based
        // readEntity; both must change together.
        entity.setVid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomer_Id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomer_Name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomer_Cellphone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany_Name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_path(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTheme(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStart_Time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEnd_Time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVoicetime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSales_Progress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VoiceLuyinModel entity, long rowId) {
        // rowId equals VID because VID aliases the rowid. An entity inserted with vid null and
        // numbered 3 by SQLite ends up with getVid() returning 3, while its id field is left as it
        // was.
        entity.setVid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VoiceLuyinModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getVid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VoiceLuyinModel entity) {
        // Dereferences the entity, so it must not be null; a null vid reports false even when the
        // id field is set.
        return entity.getVid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as updateable to AbstractDao, consistent with the setters used by
        // updateKeyAfterInsert and the in-place readEntity.
        return true;
    }
    
}
