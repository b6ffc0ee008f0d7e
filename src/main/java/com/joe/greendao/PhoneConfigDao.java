/*
 * Maps PhoneConfig objects, one per row, to the PHONE_CONFIG SQLite table through the hooks
 * greenDAO's AbstractDao calls for insert, update, load and delete. The table has 35 columns: the
 * DB_ID key, 27 nullable INTEGER columns and 7 nullable TEXT columns. Properties, createTable,
 * both bindValues overloads and both readEntity methods list these columns in the same order, and
 * that order is what ties them together. Ordinal n in Properties is cursor column offset plus n
 * and statement parameter n plus 1. Adding, removing or moving a column therefore means editing
 * all six places in step.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.PhoneConfig;


/** 
 * DAO for table "PHONE_CONFIG".
*/
public class PhoneConfigDao extends AbstractDao<PhoneConfig, Long> {

    /**
     * The table name is also written, quoted, inside the createTable and dropTable SQL strings,
     * and all three must agree.
     */
    public static final String TABLENAME = "PHONE_CONFIG";

    /**
     * Properties of entity PhoneConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as a primary key (the true argument). Every other
         * property passes false and maps to a nullable column.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        /**
         * Typed as the Integer wrapper, so an absent value is stored as SQL NULL rather than 0.
         * The same holds for every Integer property below.
         */
        public final static Property Use_dingding = new Property(1, Integer.class, "use_dingding", false, "USE_DINGDING");
        public final static Property Hide_phone = new Property(2, Integer.class, "hide_phone", false, "HIDE_PHONE");
        public final static Property Monitor_call = new Property(3, Integer.class, "monitor_call", false, "MONITOR_CALL");
        public final static Property Next_contact = new Property(4, Integer.class, "next_contact", false, "NEXT_CONTACT");
        public final static Property Hide_enter_customer = new Property(5, Integer.class, "hide_enter_customer", false, "HIDE_ENTER_CUSTOMER");
        public final static Property Can_not_edit_customer_detail = new Property(6, Integer.class, "can_not_edit_customer_detail", false, "CAN_NOT_EDIT_CUSTOMER_DETAIL");
        public final static Property Dont_upload_location = new Property(7, Integer.class, "dont_upload_location", false, "DONT_UPLOAD_LOCATION");
        public final static Property Dont_upload_wechat = new Property(8, Integer.class, "dont_upload_wechat", false, "DONT_UPLOAD_WECHAT");
        /**
         * This is an Integer stored in an INTEGER column, while the time_ properties further down
         * are Strings stored as TEXT.
         */
        public final static Property Interval_upload_wechat = new Property(9, Integer.class, "interval_upload_wechat", false, "INTERVAL_UPLOAD_WECHAT");
        public final static Property Dont_record_calling = new Property(10, Integer.class, "dont_record_calling", false, "DONT_RECORD_CALLING");
        public final static Property Dont_pop_if_task = new Property(11, Integer.class, "dont_pop_if_task", false, "DONT_POP_IF_TASK");
        public final static Property Dont_pop_if_incall = new Property(12, Integer.class, "dont_pop_if_incall", false, "DONT_POP_IF_INCALL");
        public final static Property Dont_pop_if_outcall = new Property(13, Integer.class, "dont_pop_if_outcall", false, "DONT_POP_IF_OUTCALL");
        /**
         * This is the first of seven String properties, at ordinals 14, 17 to 20, 29 and 30. They
         * map to TEXT columns and are read with getString, while the rest use getInt.
         */
        public final static Property Dont_pop_call_result = new Property(14, String.class, "dont_pop_call_result", false, "DONT_POP_CALL_RESULT");
        public final static Property Need_not_lable_when_no_insterst = new Property(15, Integer.class, "need_not_lable_when_no_insterst", false, "NEED_NOT_LABLE_WHEN_NO_INSTERST");
        public final static Property Dont_handle_sys_contacts = new Property(16, Integer.class, "dont_handle_sys_contacts", false, "DONT_HANDLE_SYS_CONTACTS");
        /**
         * Kept as a String in a TEXT column, so the stored text is whatever the entity holds, with
         * no parsing.
         */
        public final static Property Time_upload_wechat = new Property(17, String.class, "time_upload_wechat", false, "TIME_UPLOAD_WECHAT");
        public final static Property Time_upload_location = new Property(18, String.class, "time_upload_location", false, "TIME_UPLOAD_LOCATION");
        public final static Property Time_refresh_calllog = new Property(19, String.class, "time_refresh_calllog", false, "TIME_REFRESH_CALLLOG");
        public final static Property Time_upload_message = new Property(20, String.class, "time_upload_message", false, "TIME_UPLOAD_MESSAGE");
        public final static Property Upload_wechat = new Property(21, Integer.class, "upload_wechat", false, "UPLOAD_WECHAT");
        public final static Property Upload_location = new Property(22, Integer.class, "upload_location", false, "UPLOAD_LOCATION");
        /**
         * Integer-typed like interval_upload_wechat at ordinal 9, so it binds with bindLong rather
         * than bindString.
         */
        public final static Property Interval_upload_message = new Property(23, Integer.class, "interval_upload_message", false, "INTERVAL_UPLOAD_MESSAGE");
        public final static Property Customer_repeat = new Property(24, Integer.class, "customer_repeat", false, "CUSTOMER_REPEAT");
        public final static Property Dont_commit_intent_result = new Property(25, Integer.class, "dont_commit_intent_result", false, "DONT_COMMIT_INTENT_RESULT");
        public final static Property Hide_user_editor = new Property(26, Integer.class, "hide_user_editor", false, "HIDE_USER_EDITOR");
        public final static Property Hide_timeline = new Property(27, Integer.class, "hide_timeline", false, "HIDE_TIMELINE");
        /**
         * The column name is EDIT_CUSTOMER, so queries should reference this Property instead of
         * building the name by hand.
         */
        public final static Property EditCustomer = new Property(28, Integer.class, "editCustomer", false, "EDIT_CUSTOMER");
        /**
         * Ordinals 29 and 30 form the last run of String properties, and everything after them is
         * Integer again.
         */
        public final static Property Setup_install_apps = new Property(29, String.class, "setup_install_apps", false, "SETUP_INSTALL_APPS");
        public final static Property PhoneLog = new Property(30, String.class, "phoneLog", false, "PHONE_LOG");
        public final static Property Hide_outgoing_phone = new Property(31, Integer.class, "hide_outgoing_phone", false, "HIDE_OUTGOING_PHONE");
        public final static Property Hide_incoming_phone = new Property(32, Integer.class, "hide_incoming_phone", false, "HIDE_INCOMING_PHONE");
        public final static Property QuietVoice = new Property(33, Integer.class, "quietVoice", false, "QUIET_VOICE");
        /**
         * This is the last column, at ordinal 34. It binds at parameter 35 and is read from cursor
         * column offset plus 34.
         */
        public final static Property Auto_commit_no_intent = new Property(34, Integer.class, "auto_commit_no_intent", false, "AUTO_COMMIT_NO_INTENT");
    }


    /**
     * Hands the config to AbstractDao with no session.
     */
    public PhoneConfigDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant passes the session to AbstractDao unchanged.
     */
    public PhoneConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when PHONE_CONFIG exists. With false, it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so a row may hold NULL in any column. DB_ID, as INTEGER
        // PRIMARY KEY, is SQLite's rowid and is assigned by SQLite when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_CONFIG\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"USE_DINGDING\" INTEGER," + // 1: use_dingding
                "\"HIDE_PHONE\" INTEGER," + // 2: hide_phone
                "\"MONITOR_CALL\" INTEGER," + // 3: monitor_call
                "\"NEXT_CONTACT\" INTEGER," + // 4: next_contact
                "\"HIDE_ENTER_CUSTOMER\" INTEGER," + // 5: hide_enter_customer
                "\"CAN_NOT_EDIT_CUSTOMER_DETAIL\" INTEGER," + // 6: can_not_edit_customer_detail
                "\"DONT_UPLOAD_LOCATION\" INTEGER," + // 7: dont_upload_location
                "\"DONT_UPLOAD_WECHAT\" INTEGER," + // 8: dont_upload_wechat
                "\"INTERVAL_UPLOAD_WECHAT\" INTEGER," + // 9: interval_upload_wechat
                "\"DONT_RECORD_CALLING\" INTEGER," + // 10: dont_record_calling
                "\"DONT_POP_IF_TASK\" INTEGER," + // 11: dont_pop_if_task
                "\"DONT_POP_IF_INCALL\" INTEGER," + // 12: dont_pop_if_incall
                "\"DONT_POP_IF_OUTCALL\" INTEGER," + // 13: dont_pop_if_outcall
                "\"DONT_POP_CALL_RESULT\" TEXT," + // 14: dont_pop_call_result
                "\"NEED_NOT_LABLE_WHEN_NO_INSTERST\" INTEGER," + // 15: need_not_lable_when_no_insterst
                "\"DONT_HANDLE_SYS_CONTACTS\" INTEGER," + // 16: dont_handle_sys_contacts
                "\"TIME_UPLOAD_WECHAT\" TEXT," + // 17: time_upload_wechat
                "\"TIME_UPLOAD_LOCATION\" TEXT," + // 18: time_upload_location
                "\"TIME_REFRESH_CALLLOG\" TEXT," + // 19: time_refresh_calllog
                "\"TIME_UPLOAD_MESSAGE\" TEXT," + // 20: time_upload_message
                "\"UPLOAD_WECHAT\" INTEGER," + // 21: upload_wechat
                "\"UPLOAD_LOCATION\" INTEGER," + // 22: upload_location
                "\"INTERVAL_UPLOAD_MESSAGE\" INTEGER," + // 23: interval_upload_message
                "\"CUSTOMER_REPEAT\" INTEGER," + // 24: customer_repeat
                "\"DONT_COMMIT_INTENT_RESULT\" INTEGER," + // 25: dont_commit_intent_result
                "\"HIDE_USER_EDITOR\" INTEGER," + // 26: hide_user_editor
                "\"HIDE_TIMELINE\" INTEGER," + // 27: hide_timeline
                "\"EDIT_CUSTOMER\" INTEGER," + // 28: editCustomer
                "\"SETUP_INSTALL_APPS\" TEXT," + // 29: setup_install_apps
                "\"PHONE_LOG\" TEXT," + // 30: phoneLog
                "\"HIDE_OUTGOING_PHONE\" INTEGER," + // 31: hide_outgoing_phone
                "\"HIDE_INCOMING_PHONE\" INTEGER," + // 32: hide_incoming_phone
                "\"QUIET_VOICE\" INTEGER," + // 33: quietVoice
                "\"AUTO_COMMIT_NO_INTENT\" INTEGER);"); // 34: auto_commit_no_intent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from entity. Each parameter index is the Property
     * ordinal plus one, so DB_ID is parameter 1 and auto_commit_no_intent is parameter 35.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneConfig entity) {
        // On a reused statement, a skipped null field would otherwise keep the previous entity's
        // value. After clearing, every skipped parameter binds as NULL.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 NULL so that an insert lets SQLite assign the rowid,
        // which updateKeyAfterInsert copies back.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Each getter is read once into a local, so the value tested for null is the same value
        // that is bound.
        Integer use_dingding = entity.getUse_dingding();
        if (use_dingding != null) {
            // The Integer is widened to long for bindLong, so a value of 5 is stored as the
            // INTEGER 5.
            stmt.bindLong(2, use_dingding);
        }
 
        Integer hide_phone = entity.getHide_phone();
        if (hide_phone != null) {
            stmt.bindLong(3, hide_phone);
        }
 
        Integer monitor_call = entity.getMonitor_call();
        if (monitor_call != null) {
            stmt.bindLong(4, monitor_call);
        }
 
        Integer next_contact = entity.getNext_contact();
        if (next_contact != null) {
            stmt.bindLong(5, next_contact);
        }
 
        Integer hide_enter_customer = entity.getHide_enter_customer();
        if (hide_enter_customer != null) {
            stmt.bindLong(6, hide_enter_customer);
        }
 
        Integer can_not_edit_customer_detail = entity.getCan_not_edit_customer_detail();
        if (can_not_edit_customer_detail != null) {
            stmt.bindLong(7, can_not_edit_customer_detail);
        }
 
        Integer dont_upload_location = entity.getDont_upload_location();
        if (dont_upload_location != null) {
            stmt.bindLong(8, dont_upload_location);
        }
 
        Integer dont_upload_wechat = entity.getDont_upload_wechat();
        if (dont_upload_wechat != null) {
            stmt.bindLong(9, dont_upload_wechat);
        }
 
        // This field is an Integer bound with bindLong, unlike the time_ fields at parameters 18
        // to 21, which are Strings.
        Integer interval_upload_wechat = entity.getInterval_upload_wechat();
        if (interval_upload_wechat != null) {
            stmt.bindLong(10, interval_upload_wechat);
        }
 
        Integer dont_record_calling = entity.getDont_record_calling();
        if (dont_record_calling != null) {
            stmt.bindLong(11, dont_record_calling);
        }
 
        Integer dont_pop_if_task = entity.getDont_pop_if_task();
        if (dont_pop_if_task != null) {
            stmt.bindLong(12, dont_pop_if_task);
        }
 
        Integer dont_pop_if_incall = entity.getDont_pop_if_incall();
        if (dont_pop_if_incall != null) {
            stmt.bindLong(13, dont_pop_if_incall);
        }
 
        Integer dont_pop_if_outcall = entity.getDont_pop_if_outcall();
        if (dont_pop_if_outcall != null) {
            stmt.bindLong(14, dont_pop_if_outcall);
        }
 
        // This is the first TEXT column, bound with bindString at parameter 15, while the Integer
        // fields on both sides use bindLong.
        String dont_pop_call_result = entity.getDont_pop_call_result();
        if (dont_pop_call_result != null) {
            stmt.bindString(15, dont_pop_call_result);
        }
 
        Integer need_not_lable_when_no_insterst = entity.getNeed_not_lable_when_no_insterst();
        if (need_not_lable_when_no_insterst != null) {
            stmt.bindLong(16, need_not_lable_when_no_insterst);
        }
 
        Integer dont_handle_sys_contacts = entity.getDont_handle_sys_contacts();
        if (dont_handle_sys_contacts != null) {
            stmt.bindLong(17, dont_handle_sys_contacts);
        }
 
        // Parameters 18 through 21 form the run of consecutive TEXT columns, each bound with
        // bindString.
        String time_upload_wechat = entity.getTime_upload_wechat();
        if (time_upload_wechat != null) {
            stmt.bindString(18, time_upload_wechat);
        }
 
        String time_upload_location = entity.getTime_upload_location();
        if (time_upload_location != null) {
            stmt.bindString(19, time_upload_location);
        }
 
        String time_refresh_calllog = entity.getTime_refresh_calllog();
        if (time_refresh_calllog != null) {
            stmt.bindString(20, time_refresh_calllog);
        }
 
        String time_upload_message = entity.getTime_upload_message();
        if (time_upload_message != null) {
            stmt.bindString(21, time_upload_message);
        }
 
        Integer upload_wechat = entity.getUpload_wechat();
        if (upload_wechat != null) {
            stmt.bindLong(22, upload_wechat);
        }
 
        Integer upload_location = entity.getUpload_location();
        if (upload_location != null) {
            stmt.bindLong(23, upload_location);
        }
 
        // This is an Integer again after the TEXT run, so it binds with bindLong at parameter 24.
        Integer interval_upload_message = entity.getInterval_upload_message();
        if (interval_upload_message != null) {
            stmt.bindLong(24, interval_upload_message);
        }
 
        Integer customer_repeat = entity.getCustomer_repeat();
        if (customer_repeat != null) {
            stmt.bindLong(25, customer_repeat);
        }
 
        Integer dont_commit_intent_result = entity.getDont_commit_intent_result();
        if (dont_commit_intent_result != null) {
            stmt.bindLong(26, dont_commit_intent_result);
        }
 
        Integer hide_user_editor = entity.getHide_user_editor();
        if (hide_user_editor != null) {
            stmt.bindLong(27, hide_user_editor);
        }
 
        Integer hide_timeline = entity.getHide_timeline();
        if (hide_timeline != null) {
            stmt.bindLong(28, hide_timeline);
        }
 
        Integer editCustomer = entity.getEditCustomer();
        if (editCustomer != null) {
            stmt.bindLong(29, editCustomer);
        }
 
        // Parameters 30 and 31 are the last TEXT bindings. Everything after them is Integer.
        String setup_install_apps = entity.getSetup_install_apps();
        if (setup_install_apps != null) {
            stmt.bindString(30, setup_install_apps);
        }
 
        String phoneLog = entity.getPhoneLog();
        if (phoneLog != null) {
            stmt.bindString(31, phoneLog);
        }
 
        Integer hide_outgoing_phone = entity.getHide_outgoing_phone();
        if (hide_outgoing_phone != null) {
            stmt.bindLong(32, hide_outgoing_phone);
        }
 
        Integer hide_incoming_phone = entity.getHide_incoming_phone();
        if (hide_incoming_phone != null) {
            stmt.bindLong(33, hide_incoming_phone);
        }
 
        Integer quietVoice = entity.getQuietVoice();
        if (quietVoice != null) {
            stmt.bindLong(34, quietVoice);
        }
 
        // This is the final column, and its parameter 35 matches the 35 columns declared in
        // createTable. A new column needs a matching block here and in the other overload.
        Integer auto_commit_no_intent = entity.getAuto_commit_no_intent();
        if (auto_commit_no_intent != null) {
            stmt.bindLong(35, auto_commit_no_intent);
        }
    }

    /**
     * This overload does the same work on Android's SQLiteStatement. Its indices, binder types and
     * null handling must match the DatabaseStatement overload exactly, or rows would differ
     * depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneConfig entity) {
        // Clears leftovers from an earlier entity so that skipped null fields bind as NULL.
        stmt.clearBindings();
 
        // A null key stays unbound, so SQLite assigns the rowid on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        Integer use_dingding = entity.getUse_dingding();
        if (use_dingding != null) {
            stmt.bindLong(2, use_dingding);
        }
 
        Integer hide_phone = entity.getHide_phone();
        if (hide_phone != null) {
            stmt.bindLong(3, hide_phone);
        }
 
        Integer monitor_call = entity.getMonitor_call();
        if (monitor_call != null) {
            stmt.bindLong(4, monitor_call);
        }
 
        Integer next_contact = entity.getNext_contact();
        if (next_contact != null) {
            stmt.bindLong(5, next_contact);
        }
 
        Integer hide_enter_customer = entity.getHide_enter_customer();
        if (hide_enter_customer != null) {
            stmt.bindLong(6, hide_enter_customer);
        }
 
        Integer can_not_edit_customer_detail = entity.getCan_not_edit_customer_detail();
        if (can_not_edit_customer_detail != null) {
            stmt.bindLong(7, can_not_edit_customer_detail);
        }
 
        Integer dont_upload_location = entity.getDont_upload_location();
        if (dont_upload_location != null) {
            stmt.bindLong(8, dont_upload_location);
        }
 
        Integer dont_upload_wechat = entity.getDont_upload_wechat();
        if (dont_upload_wechat != null) {
            stmt.bindLong(9, dont_upload_wechat);
        }
 
        Integer interval_upload_wechat = entity.getInterval_upload_wechat();
        if (interval_upload_wechat != null) {
            stmt.bindLong(10, interval_upload_wechat);
        }
 
        Integer dont_record_calling = entity.getDont_record_calling();
        if (dont_record_calling != null) {
            stmt.bindLong(11, dont_record_calling);
        }
 
        Integer dont_pop_if_task = entity.getDont_pop_if_task();
        if (dont_pop_if_task != null) {
            stmt.bindLong(12, dont_pop_if_task);
        }
 
        Integer dont_pop_if_incall = entity.getDont_pop_if_incall();
        if (dont_pop_if_incall != null) {
            stmt.bindLong(13, dont_pop_if_incall);
        }
 
        Integer dont_pop_if_outcall = entity.getDont_pop_if_outcall();
        if (dont_pop_if_outcall != null) {
            stmt.bindLong(14, dont_pop_if_outcall);
        }
 
        // Parameter 15 must be bound as a string here too, matching the TEXT column and the other
        // overload.
        String dont_pop_call_result = entity.getDont_pop_call_result();
        if (dont_pop_call_result != null) {
            stmt.bindString(15, dont_pop_call_result);
        }
 
        Integer need_not_lable_when_no_insterst = entity.getNeed_not_lable_when_no_insterst();
        if (need_not_lable_when_no_insterst != null) {
            stmt.bindLong(16, need_not_lable_when_no_insterst);
        }
 
        Integer dont_handle_sys_contacts = entity.getDont_handle_sys_contacts();
        if (dont_handle_sys_contacts != null) {
            stmt.bindLong(17, dont_handle_sys_contacts);
        }
 
        // This is the TEXT run at parameters 18 to 21, the same as in the DatabaseStatement
        // overload.
        String time_upload_wechat = entity.getTime_upload_wechat();
        if (time_upload_wechat != null) {
            stmt.bindString(18, time_upload_wechat);
        }
 
        String time_upload_location = entity.getTime_upload_location();
        if (time_upload_location != null) {
            stmt.bindString(19, time_upload_location);
        }
 
        String time_refresh_calllog = entity.getTime_refresh_calllog();
        if (time_refresh_calllog != null) {
            stmt.bindString(20, time_refresh_calllog);
        }
 
        String time_upload_message = entity.getTime_upload_message();
        if (time_upload_message != null) {
            stmt.bindString(21, time_upload_message);
        }
 
        Integer upload_wechat = entity.getUpload_wechat();
        if (upload_wechat != null) {
            stmt.bindLong(22, upload_wechat);
        }
 
        Integer upload_location = entity.getUpload_location();
        if (upload_location != null) {
            stmt.bindLong(23, upload_location);
        }
 
        Integer interval_upload_message = entity.getInterval_upload_message();
        if (interval_upload_message != null) {
            stmt.bindLong(24, interval_upload_message);
        }
 
        Integer customer_repeat = entity.getCustomer_repeat();
        if (customer_repeat != null) {
            stmt.bindLong(25, customer_repeat);
        }
 
        Integer dont_commit_intent_result = entity.getDont_commit_intent_result();
        if (dont_commit_intent_result != null) {
            stmt.bindLong(26, dont_commit_intent_result);
        }
 
        Integer hide_user_editor = entity.getHide_user_editor();
        if (hide_user_editor != null) {
            stmt.bindLong(27, hide_user_editor);
        }
 
        Integer hide_timeline = entity.getHide_timeline();
        if (hide_timeline != null) {
            stmt.bindLong(28, hide_timeline);
        }
 
        Integer editCustomer = entity.getEditCustomer();
        if (editCustomer != null) {
            stmt.bindLong(29, editCustomer);
        }
 
        // Parameters 30 and 31 are the last two bindString calls, matching ordinals 29 and 30.
        String setup_install_apps = entity.getSetup_install_apps();
        if (setup_install_apps != null) {
            stmt.bindString(30, setup_install_apps);
        }
 
        String phoneLog = entity.getPhoneLog();
        if (phoneLog != null) {
            stmt.bindString(31, phoneLog);
        }
 
        Integer hide_outgoing_phone = entity.getHide_outgoing_phone();
        if (hide_outgoing_phone != null) {
            stmt.bindLong(32, hide_outgoing_phone);
        }
 
        Integer hide_incoming_phone = entity.getHide_incoming_phone();
        if (hide_incoming_phone != null) {
            stmt.bindLong(33, hide_incoming_phone);
        }
 
        Integer quietVoice = entity.getQuietVoice();
        if (quietVoice != null) {
            stmt.bindLong(34, quietVoice);
        }
 
        // Parameter 35 again, which keeps both overloads aligned with the 35-column table.
        Integer auto_commit_no_intent = entity.getAuto_commit_no_intent();
        if (auto_commit_no_intent != null) {
            stmt.bindLong(35, auto_commit_no_intent);
        }
    }

    /**
     * Reads only DB_ID at offset and turns SQL NULL into null. With offset 0, on a row whose DB_ID
     * is 3, it returns 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new PhoneConfig from 35 consecutive cursor columns starting at offset, mapping each
     * SQL NULL to null. offset lets the columns start anywhere in the row: offset 6 puts DB_ID at
     * column 6 and auto_commit_no_intent at column 40.
     */
    @Override
    public PhoneConfig readEntity(Cursor cursor, int offset) {
        // Arguments are positional in column order, so their sequence must follow the PhoneConfig
        // constructor's parameter list.
        PhoneConfig entity = new PhoneConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // use_dingding
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // hide_phone
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // monitor_call
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // next_contact
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hide_enter_customer
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // can_not_edit_customer_detail
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dont_upload_location
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dont_upload_wechat
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // interval_upload_wechat
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // dont_record_calling
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // dont_pop_if_task
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dont_pop_if_incall
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dont_pop_if_outcall
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dont_pop_call_result
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // need_not_lable_when_no_insterst
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // dont_handle_sys_contacts
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // time_upload_wechat
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // time_upload_location
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // time_refresh_calllog
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // time_upload_message
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // upload_wechat
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // upload_location
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // interval_upload_message
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // customer_repeat
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // dont_commit_intent_result
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // hide_user_editor
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // hide_timeline
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // editCustomer
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // setup_install_apps
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // phoneLog
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // hide_outgoing_phone
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // hide_incoming_phone
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // quietVoice
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34) // auto_commit_no_intent
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using the same columns
     * and null rules as the constructing readEntity. As a result, no field keeps a value from an
     * earlier row.
     */
    @Override
    public void readEntity(Cursor cursor, PhoneConfig entity, int offset) {
        // The key comes from column offset plus 0, the same column readKey uses.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // isNull is checked before getInt, so a NULL column becomes null rather than a number.
        entity.setUse_dingding(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHide_phone(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMonitor_call(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNext_contact(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHide_enter_customer(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCan_not_edit_customer_detail(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDont_upload_location(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDont_upload_wechat(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setInterval_upload_wechat(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDont_record_calling(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDont_pop_if_task(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDont_pop_if_incall(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDont_pop_if_outcall(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Column 14 is TEXT, so it is read with getString, matching bindString at parameter 15.
        entity.setDont_pop_call_result(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNeed_not_lable_when_no_insterst(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDont_handle_sys_contacts(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // Columns 17 to 20 are the consecutive TEXT run, each read with getString.
        entity.setTime_upload_wechat(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTime_upload_location(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTime_refresh_calllog(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTime_upload_message(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Integer columns resume at 21 and run through 28.
        entity.setUpload_wechat(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setUpload_location(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setInterval_upload_message(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCustomer_repeat(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setDont_commit_intent_result(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setHide_user_editor(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setHide_timeline(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setEditCustomer(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        // Columns 29 and 30 are the last TEXT columns, paired with bindString at parameters 30 and
        // 31.
        entity.setSetup_install_apps(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPhoneLog(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHide_outgoing_phone(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setHide_incoming_phone(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setQuietVoice(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // This is the last column, at offset plus 34, so one entity spans exactly 35 cursor
        // columns.
        entity.setAuto_commit_no_intent(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
     }
    
    /**
     * Called after an insert with SQLite's new rowid, which is the DB_ID value. For example, rowId
     * 42 sets dbId to 42 and is returned as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PhoneConfig entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose dbId is unset, such as an entity not
     * yet inserted.
     */
    @Override
    public Long getKey(PhoneConfig entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Reads dbId without checking entity, so callers must pass a non-null PhoneConfig. The result
     * is false until a key has been assigned.
     */
    @Override
    public boolean hasKey(PhoneConfig entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true allows AbstractDao to update existing PHONE_CONFIG rows in place through the
     * bindValues hooks.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
