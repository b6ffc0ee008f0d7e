/*
 * Persists CustomerModel objects in a 74-column SQLite table through greenDAO. Properties, the
 * CREATE TABLE text, both bindValues overloads and both readEntity overloads share one column
 * order: the field at ordinal n is cursor column offset + n and statement parameter n + 1. Adding,
 * removing or moving a field therefore means editing every one of these places together. Nullable
 * wrapper fields map to SQL NULL and back, while isMissedCall is a primitive boolean kept as 0 or
 * 1 in a NOT NULL column. After an insert, updateKeyAfterInsert stores the row id SQLite assigned
 * in DbId.
 */
package com.joe.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.teldeto.enterprisep.model.bean.CustomerModel;


/** 
 * DAO for table "CUSTOMER_MODEL".
*/
public class CustomerModelDao extends AbstractDao<CustomerModel, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, which spell it out instead of
     * reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "CUSTOMER_MODEL";

    /**
     * Properties of entity CustomerModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true). Ordinal 0 makes DB_ID
         * the first cursor column after offset and statement parameter 1.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "DB_ID");
        /**
         * Id is a separate TEXT column with no key or unique constraint in the schema, so several
         * rows can share one id value while their DbId differs.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * UserId, UserKey and UserName at ordinals 2 to 4 are plain nullable Strings, bound at
         * parameters 3 to 5.
         */
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserKey = new Property(3, String.class, "userKey", false, "USER_KEY");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        /**
         * CompanyCode at ordinal 5 is an ordinary TEXT column with no constraint or index declared
         * in createTable, so filtering on it depends on whatever SQLite does without an index.
         */
        public final static Property CompanyCode = new Property(5, String.class, "companyCode", false, "COMPANY_CODE");
        public final static Property CustomerName = new Property(6, String.class, "customerName", false, "CUSTOMER_NAME");
        /**
         * NameSort is stored in its own column and is never derived from CustomerName in this DAO,
         * so any link between the two depends on the code that fills the entity.
         */
        public final static Property NameSort = new Property(7, String.class, "nameSort", false, "NAME_SORT");
        public final static Property CellPhone = new Property(8, String.class, "cellPhone", false, "CELL_PHONE");
        /**
         * The digit stays in both the field and the column name CELL_PHONE2, and queries built
         * from this Property use that exact name.
         */
        public final static Property CellPhone2 = new Property(9, String.class, "cellPhone2", false, "CELL_PHONE2");
        public final static Property Telephone = new Property(10, String.class, "telephone", false, "TELEPHONE");
        public final static Property Position = new Property(11, String.class, "position", false, "POSITION");
        public final static Property Company = new Property(12, String.class, "company", false, "COMPANY");
        /**
         * The column name COM_ADRESS keeps this spelling, and queries built from this Property use
         * that exact name.
         */
        public final static Property ComAdress = new Property(13, String.class, "comAdress", false, "COM_ADRESS");
        public final static Property ComType = new Property(14, String.class, "comType", false, "COM_TYPE");
        public final static Property ComInfo = new Property(15, String.class, "comInfo", false, "COM_INFO");
        public final static Property Fax = new Property(16, String.class, "fax", false, "FAX");
        public final static Property Reception = new Property(17, String.class, "reception", false, "RECEPTION");
        public final static Property OperName = new Property(18, String.class, "operName", false, "OPER_NAME");
        public final static Property RegistCapi = new Property(19, String.class, "registCapi", false, "REGIST_CAPI");
        public final static Property EconKind = new Property(20, String.class, "econKind", false, "ECON_KIND");
        public final static Property Industry = new Property(21, String.class, "industry", false, "INDUSTRY");
        public final static Property Scope = new Property(22, String.class, "scope", false, "SCOPE");
        public final static Property MainProduce = new Property(23, String.class, "mainProduce", false, "MAIN_PRODUCE");
        public final static Property EmployeesNum = new Property(24, String.class, "employeesNum", false, "EMPLOYEES_NUM");
        public final static Property Email = new Property(25, String.class, "email", false, "EMAIL");
        public final static Property Qq = new Property(26, String.class, "qq", false, "QQ");
        public final static Property WechatID = new Property(27, String.class, "wechatID", false, "WECHAT_ID");
        /**
         * Birthday is a String in a TEXT column. The DAO does no date parsing, so whatever format
         * the caller supplies is stored as is.
         */
        public final static Property Birthday = new Property(28, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Gender = new Property(29, String.class, "gender", false, "GENDER");
        /**
         * Groups and CustomValues are single TEXT columns. Any structure inside the string is
         * opaque to this DAO and is neither split nor validated here.
         */
        public final static Property Groups = new Property(30, String.class, "groups", false, "GROUPS");
        public final static Property CustomValues = new Property(31, String.class, "customValues", false, "CUSTOM_VALUES");
        public final static Property Remark = new Property(32, String.class, "remark", false, "REMARK");
        public final static Property RemarkRecord = new Property(33, String.class, "remarkRecord", false, "REMARK_RECORD");
        /**
         * From here through ordinal 40 the fields are Integer and stored as INTEGER columns. They
         * are written with bindLong, which widens the int, and read back with getInt.
         */
        public final static Property CustLevel = new Property(34, Integer.class, "custLevel", false, "CUST_LEVEL");
        public final static Property Progress = new Property(35, Integer.class, "progress", false, "PROGRESS");
        public final static Property QixinMatch = new Property(36, Integer.class, "qixinMatch", false, "QIXIN_MATCH");
        public final static Property DataCode = new Property(37, Integer.class, "dataCode", false, "DATA_CODE");
        public final static Property DataType = new Property(38, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property ActionType = new Property(39, Integer.class, "actionType", false, "ACTION_TYPE");
        public final static Property ActState = new Property(40, Integer.class, "actState", false, "ACT_STATE");
        /**
         * CreatedTime is TEXT, while its neighbour CreatedTimeLong at ordinal 42 is a Long in an
         * INTEGER column. The DAO writes and reads the two independently and never converts one
         * into the other.
         */
        public final static Property CreatedTime = new Property(41, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property CreatedTimeLong = new Property(42, Long.class, "createdTimeLong", false, "CREATED_TIME_LONG");
        public final static Property LastAction = new Property(43, String.class, "lastAction", false, "LAST_ACTION");
        public final static Property LastActionTime = new Property(44, String.class, "lastActionTime", false, "LAST_ACTION_TIME");
        /**
         * Same pairing as the created-time fields: LAST_ACTION_TIME (TEXT) and
         * LAST_ACTION_TIME_LONG (INTEGER) are stored separately, with no conversion between them
         * here.
         */
        public final static Property LastActionTimeLong = new Property(45, Long.class, "lastActionTimeLong", false, "LAST_ACTION_TIME_LONG");
        public final static Property ClueId = new Property(46, String.class, "clueId", false, "CLUE_ID");
        /**
         * Double properties map to REAL columns, bound with bindDouble and read with getDouble. A
         * missing coordinate is stored as NULL, not 0.0, so it stays distinct from a real zero.
         */
        public final static Property ClueLatitude = new Property(47, Double.class, "clueLatitude", false, "CLUE_LATITUDE");
        public final static Property ClueLongitude = new Property(48, Double.class, "clueLongitude", false, "CLUE_LONGITUDE");
        public final static Property CustomerSource = new Property(49, String.class, "customerSource", false, "CUSTOMER_SOURCE");
        public final static Property EditorID = new Property(50, String.class, "editorID", false, "EDITOR_ID");
        public final static Property EditorName = new Property(51, String.class, "editorName", false, "EDITOR_NAME");
        public final static Property MsgPlanId = new Property(52, String.class, "msgPlanId", false, "MSG_PLAN_ID");
        public final static Property PlanId = new Property(53, String.class, "planId", false, "PLAN_ID");
        public final static Property PlanCustomerId = new Property(54, String.class, "planCustomerId", false, "PLAN_CUSTOMER_ID");
        public final static Property PoolId = new Property(55, String.class, "poolId", false, "POOL_ID");
        /**
         * TracerIsReadModify is String-typed in a TEXT column, and this DAO does not convert it to
         * or from any other type.
         */
        public final static Property TracerIsReadModify = new Property(56, String.class, "tracerIsReadModify", false, "TRACER_IS_READ_MODIFY");
        /**
         * Spare1 to Spare5 are plain nullable TEXT columns handled like the other strings, at
         * ordinals 57 through 61 and parameters 58 through 62.
         */
        public final static Property Spare1 = new Property(57, String.class, "spare1", false, "SPARE1");
        public final static Property Spare2 = new Property(58, String.class, "spare2", false, "SPARE2");
        public final static Property Spare3 = new Property(59, String.class, "spare3", false, "SPARE3");
        public final static Property Spare4 = new Property(60, String.class, "spare4", false, "SPARE4");
        public final static Property Spare5 = new Property(61, String.class, "spare5", false, "SPARE5");
        public final static Property Version = new Property(62, String.class, "version", false, "VERSION");
        /**
         * Distance is the one Integer between two runs of String fields, at ordinal 63 and
         * parameter 64.
         */
        public final static Property Distance = new Property(63, Integer.class, "distance", false, "DISTANCE");
        public final static Property CallActionId = new Property(64, String.class, "callActionId", false, "CALL_ACTION_ID");
        public final static Property CallId = new Property(65, String.class, "callId", false, "CALL_ID");
        public final static Property CallRemark = new Property(66, String.class, "callRemark", false, "CALL_REMARK");
        /**
         * CallSeconds and CallType are Integer, at ordinals 67 and 68, and sit among the
         * call-related String fields.
         */
        public final static Property CallSeconds = new Property(67, Integer.class, "callSeconds", false, "CALL_SECONDS");
        public final static Property CallType = new Property(68, Integer.class, "callType", false, "CALL_TYPE");
        public final static Property CallerNumber = new Property(69, String.class, "callerNumber", false, "CALLER_NUMBER");
        public final static Property BookingTime = new Property(70, String.class, "bookingTime", false, "BOOKING_TIME");
        /**
         * The only property typed with a primitive, boolean.class. Its column is declared NOT
         * NULL, bindValues always binds it as 1 or 0, and readEntity reads it without an isNull
         * check.
         */
        public final static Property IsMissedCall = new Property(71, boolean.class, "isMissedCall", false, "IS_MISSED_CALL");
        public final static Property RecordFrom = new Property(72, Integer.class, "recordFrom", false, "RECORD_FROM");
        /**
         * Last ordinal, 73, so the table has 74 columns and bindValues uses parameters 1 to 74.
         */
        public final static Property Url = new Property(73, String.class, "url", false, "URL");
    }


    /**
     * DaoConfig supplies the table metadata and statements the base class works from. This form
     * leaves the DAO without a session.
     */
    public CustomerModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also ties this DAO to the given DaoSession.
     */
    public CustomerModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a table that
        // already exists is left untouched. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DB_ID INTEGER PRIMARY KEY makes DB_ID SQLite's rowid alias, so an insert that leaves
        // parameter 1 NULL gets an id chosen by SQLite. Column types follow the Java types: String
        // to TEXT, Integer and Long to INTEGER, Double to REAL, boolean to INTEGER. Apart from
        // DB_ID, only IS_MISSED_CALL rejects NULL. The column order written here must match the
        // property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_MODEL\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_KEY\" TEXT," + // 3: userKey
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"COMPANY_CODE\" TEXT," + // 5: companyCode
                "\"CUSTOMER_NAME\" TEXT," + // 6: customerName
                "\"NAME_SORT\" TEXT," + // 7: nameSort
                "\"CELL_PHONE\" TEXT," + // 8: cellPhone
                "\"CELL_PHONE2\" TEXT," + // 9: cellPhone2
                "\"TELEPHONE\" TEXT," + // 10: telephone
                "\"POSITION\" TEXT," + // 11: position
                "\"COMPANY\" TEXT," + // 12: company
                "\"COM_ADRESS\" TEXT," + // 13: comAdress
                "\"COM_TYPE\" TEXT," + // 14: comType
                "\"COM_INFO\" TEXT," + // 15: comInfo
                "\"FAX\" TEXT," + // 16: fax
                "\"RECEPTION\" TEXT," + // 17: reception
                "\"OPER_NAME\" TEXT," + // 18: operName
                "\"REGIST_CAPI\" TEXT," + // 19: registCapi
                "\"ECON_KIND\" TEXT," + // 20: econKind
                "\"INDUSTRY\" TEXT," + // 21: industry
                "\"SCOPE\" TEXT," + // 22: scope
                "\"MAIN_PRODUCE\" TEXT," + // 23: mainProduce
                "\"EMPLOYEES_NUM\" TEXT," + // 24: employeesNum
                "\"EMAIL\" TEXT," + // 25: email
                "\"QQ\" TEXT," + // 26: qq
                "\"WECHAT_ID\" TEXT," + // 27: wechatID
                "\"BIRTHDAY\" TEXT," + // 28: birthday
                "\"GENDER\" TEXT," + // 29: gender
                "\"GROUPS\" TEXT," + // 30: groups
                "\"CUSTOM_VALUES\" TEXT," + // 31: customValues
                "\"REMARK\" TEXT," + // 32: remark
                "\"REMARK_RECORD\" TEXT," + // 33: remarkRecord
                "\"CUST_LEVEL\" INTEGER," + // 34: custLevel
                "\"PROGRESS\" INTEGER," + // 35: progress
                "\"QIXIN_MATCH\" INTEGER," + // 36: qixinMatch
                "\"DATA_CODE\" INTEGER," + // 37: dataCode
                "\"DATA_TYPE\" INTEGER," + // 38: dataType
                "\"ACTION_TYPE\" INTEGER," + // 39: actionType
                "\"ACT_STATE\" INTEGER," + // 40: actState
                "\"CREATED_TIME\" TEXT," + // 41: createdTime
                "\"CREATED_TIME_LONG\" INTEGER," + // 42: createdTimeLong
                "\"LAST_ACTION\" TEXT," + // 43: lastAction
                "\"LAST_ACTION_TIME\" TEXT," + // 44: lastActionTime
                "\"LAST_ACTION_TIME_LONG\" INTEGER," + // 45: lastActionTimeLong
                "\"CLUE_ID\" TEXT," + // 46: clueId
                "\"CLUE_LATITUDE\" REAL," + // 47: clueLatitude
                "\"CLUE_LONGITUDE\" REAL," + // 48: clueLongitude
                "\"CUSTOMER_SOURCE\" TEXT," + // 49: customerSource
                "\"EDITOR_ID\" TEXT," + // 50: editorID
                "\"EDITOR_NAME\" TEXT," + // 51: editorName
                "\"MSG_PLAN_ID\" TEXT," + // 52: msgPlanId
                "\"PLAN_ID\" TEXT," + // 53: planId
                "\"PLAN_CUSTOMER_ID\" TEXT," + // 54: planCustomerId
                "\"POOL_ID\" TEXT," + // 55: poolId
                "\"TRACER_IS_READ_MODIFY\" TEXT," + // 56: tracerIsReadModify
                "\"SPARE1\" TEXT," + // 57: spare1
                "\"SPARE2\" TEXT," + // 58: spare2
                "\"SPARE3\" TEXT," + // 59: spare3
                "\"SPARE4\" TEXT," + // 60: spare4
                "\"SPARE5\" TEXT," + // 61: spare5
                "\"VERSION\" TEXT," + // 62: version
                "\"DISTANCE\" INTEGER," + // 63: distance
                "\"CALL_ACTION_ID\" TEXT," + // 64: callActionId
                "\"CALL_ID\" TEXT," + // 65: callId
                "\"CALL_REMARK\" TEXT," + // 66: callRemark
                "\"CALL_SECONDS\" INTEGER," + // 67: callSeconds
                "\"CALL_TYPE\" INTEGER," + // 68: callType
                "\"CALLER_NUMBER\" TEXT," + // 69: callerNumber
                "\"BOOKING_TIME\" TEXT," + // 70: bookingTime
                "\"IS_MISSED_CALL\" INTEGER NOT NULL ," + // 71: isMissedCall
                "\"RECORD_FROM\" INTEGER," + // 72: recordFrom
                "\"URL\" TEXT);"); // 73: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row along with the schema. With ifExists true a missing
        // table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerModel entity) {
        // Each null field below is skipped rather than bound, so without this reset a skipped
        // parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // When dbId is null, parameter 1 stays unbound and an insert stores NULL into the rowid
        // alias, which SQLite replaces with a new id. A non-null dbId inserts with exactly that
        // id.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        // Every nullable field follows this pattern: read the getter once, and bind only if it is
        // non-null. The parameter index is the property ordinal plus one, so id, at ordinal 1,
        // goes to parameter 2.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(4, userKey);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        // companyCode is ordinal 5 and therefore parameter 6. Shifting any earlier field would
        // move this and every later index.
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(6, companyCode);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(7, customerName);
        }
 
        String nameSort = entity.getNameSort();
        if (nameSort != null) {
            stmt.bindString(8, nameSort);
        }
 
        // cellPhone and cellPhone2 are bound independently at 9 and 10, so either can be NULL
        // while the other holds a value.
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(9, cellPhone);
        }
 
        String cellPhone2 = entity.getCellPhone2();
        if (cellPhone2 != null) {
            stmt.bindString(10, cellPhone2);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(11, telephone);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }
 
        // COMPANY is parameter 13 here but parameter 3 in CustomerCacheModelDao. Indexes belong to
        // each table's own column order and cannot be copied between DAOs.
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(13, company);
        }
 
        // comAdress at parameter 14 pairs with the COM_ADRESS column and spelling in createTable.
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(14, comAdress);
        }
 
        String comType = entity.getComType();
        if (comType != null) {
            stmt.bindString(15, comType);
        }
 
        String comInfo = entity.getComInfo();
        if (comInfo != null) {
            stmt.bindString(16, comInfo);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(17, fax);
        }
 
        String reception = entity.getReception();
        if (reception != null) {
            stmt.bindString(18, reception);
        }
 
        String operName = entity.getOperName();
        if (operName != null) {
            stmt.bindString(19, operName);
        }
 
        String registCapi = entity.getRegistCapi();
        if (registCapi != null) {
            stmt.bindString(20, registCapi);
        }
 
        String econKind = entity.getEconKind();
        if (econKind != null) {
            stmt.bindString(21, econKind);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(22, industry);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(23, scope);
        }
 
        String mainProduce = entity.getMainProduce();
        if (mainProduce != null) {
            stmt.bindString(24, mainProduce);
        }
 
        String employeesNum = entity.getEmployeesNum();
        if (employeesNum != null) {
            stmt.bindString(25, employeesNum);
        }
 
        // email at 26 and qq at 27 are stored as given. The DAO applies no format check to either.
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(26, email);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(27, qq);
        }
 
        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(28, wechatID);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(29, birthday);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(30, gender);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(31, groups);
        }
 
        // customValues is bound as one string at 32. An empty string is non-null and is stored as
        // empty, not as NULL.
        String customValues = entity.getCustomValues();
        if (customValues != null) {
            stmt.bindString(32, customValues);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(33, remark);
        }
 
        // remarkRecord at parameter 34 ends the leading run of String fields. The next seven
        // bindings switch to bindLong for Integer fields.
        String remarkRecord = entity.getRemarkRecord();
        if (remarkRecord != null) {
            stmt.bindString(34, remarkRecord);
        }
 
        // bindLong takes a long, so the Integer is unboxed and widened. A custLevel of 3 is stored
        // as the integer 3, and readEntity gets it back with getInt.
        Integer custLevel = entity.getCustLevel();
        if (custLevel != null) {
            stmt.bindLong(35, custLevel);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(36, progress);
        }
 
        Integer qixinMatch = entity.getQixinMatch();
        if (qixinMatch != null) {
            stmt.bindLong(37, qixinMatch);
        }
 
        Integer dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindLong(38, dataCode);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(39, dataType);
        }
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(40, actionType);
        }
 
        // actState at 41 is the last of the seven Integer fields that started at custLevel (35).
        Integer actState = entity.getActState();
        if (actState != null) {
            stmt.bindLong(41, actState);
        }
 
        // createdTime (42) and createdTimeLong (43) are bound separately, so setting only one of
        // them on the entity leaves the other column NULL.
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(42, createdTime);
        }
 
        Long createdTimeLong = entity.getCreatedTimeLong();
        if (createdTimeLong != null) {
            stmt.bindLong(43, createdTimeLong);
        }
 
        String lastAction = entity.getLastAction();
        if (lastAction != null) {
            stmt.bindString(44, lastAction);
        }
 
        String lastActionTime = entity.getLastActionTime();
        if (lastActionTime != null) {
            stmt.bindString(45, lastActionTime);
        }
 
        // lastActionTimeLong is a Long and keeps its full 64-bit value through bindLong at
        // parameter 46.
        Long lastActionTimeLong = entity.getLastActionTimeLong();
        if (lastActionTimeLong != null) {
            stmt.bindLong(46, lastActionTimeLong);
        }
 
        String clueId = entity.getClueId();
        if (clueId != null) {
            stmt.bindString(47, clueId);
        }
 
        // Latitude and longitude are bound separately at 48 and 49, so a row can hold one
        // coordinate and NULL for the other.
        Double clueLatitude = entity.getClueLatitude();
        if (clueLatitude != null) {
            stmt.bindDouble(48, clueLatitude);
        }
 
        Double clueLongitude = entity.getClueLongitude();
        if (clueLongitude != null) {
            stmt.bindDouble(49, clueLongitude);
        }
 
        String customerSource = entity.getCustomerSource();
        if (customerSource != null) {
            stmt.bindString(50, customerSource);
        }
 
        String editorID = entity.getEditorID();
        if (editorID != null) {
            stmt.bindString(51, editorID);
        }
 
        String editorName = entity.getEditorName();
        if (editorName != null) {
            stmt.bindString(52, editorName);
        }
 
        String msgPlanId = entity.getMsgPlanId();
        if (msgPlanId != null) {
            stmt.bindString(53, msgPlanId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(54, planId);
        }
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(55, planCustomerId);
        }
 
        String poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindString(56, poolId);
        }
 
        String tracerIsReadModify = entity.getTracerIsReadModify();
        if (tracerIsReadModify != null) {
            stmt.bindString(57, tracerIsReadModify);
        }
 
        // spare1 to spare5 occupy parameters 58 to 62 in sequence, immediately before version at
        // 63.
        String spare1 = entity.getSpare1();
        if (spare1 != null) {
            stmt.bindString(58, spare1);
        }
 
        String spare2 = entity.getSpare2();
        if (spare2 != null) {
            stmt.bindString(59, spare2);
        }
 
        String spare3 = entity.getSpare3();
        if (spare3 != null) {
            stmt.bindString(60, spare3);
        }
 
        String spare4 = entity.getSpare4();
        if (spare4 != null) {
            stmt.bindString(61, spare4);
        }
 
        String spare5 = entity.getSpare5();
        if (spare5 != null) {
            stmt.bindString(62, spare5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(63, version);
        }
 
        // distance at 64 is an Integer bound through bindLong, between the TEXT version before it
        // and the TEXT callActionId after it.
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(64, distance);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(65, callActionId);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(66, callId);
        }
 
        String callRemark = entity.getCallRemark();
        if (callRemark != null) {
            stmt.bindString(67, callRemark);
        }
 
        // callSeconds (68) and callType (69) are Integer and use bindLong, while the surrounding
        // call fields are Strings.
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(68, callSeconds);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(69, callType);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(70, callerNumber);
        }
 
        // bookingTime at 71 is the last nullable field before the boolean, whose binding follows
        // without a null check.
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(71, bookingTime);
        }
        // isMissedCall is mapped as a primitive boolean, so it is always bound: true as 1, false
        // as 0. That keeps parameter 72 from ever being NULL, which the NOT NULL column requires.
        stmt.bindLong(72, entity.getIsMissedCall() ? 1L: 0L);
 
        // After the boolean, the null-check pattern resumes: recordFrom is ordinal 72 and
        // parameter 73.
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(73, recordFrom);
        }
 
        // url at parameter 74 is the final binding, matching the 74th column, URL, in createTable.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(74, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerModel entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two bodies must stay identical in order and indexes, or rows written through one path
        // would differ from rows written through the other.
        stmt.clearBindings();
 
        // As in the other overload, a null dbId leaves parameter 1 unbound so SQLite picks the row
        // id on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(4, userKey);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String companyCode = entity.getCompanyCode();
        if (companyCode != null) {
            stmt.bindString(6, companyCode);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(7, customerName);
        }
 
        String nameSort = entity.getNameSort();
        if (nameSort != null) {
            stmt.bindString(8, nameSort);
        }
 
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(9, cellPhone);
        }
 
        String cellPhone2 = entity.getCellPhone2();
        if (cellPhone2 != null) {
            stmt.bindString(10, cellPhone2);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(11, telephone);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(13, company);
        }
 
        String comAdress = entity.getComAdress();
        if (comAdress != null) {
            stmt.bindString(14, comAdress);
        }
 
        String comType = entity.getComType();
        if (comType != null) {
            stmt.bindString(15, comType);
        }
 
        String comInfo = entity.getComInfo();
        if (comInfo != null) {
            stmt.bindString(16, comInfo);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(17, fax);
        }
 
        String reception = entity.getReception();
        if (reception != null) {
            stmt.bindString(18, reception);
        }
 
        String operName = entity.getOperName();
        if (operName != null) {
            stmt.bindString(19, operName);
        }
 
        String registCapi = entity.getRegistCapi();
        if (registCapi != null) {
            stmt.bindString(20, registCapi);
        }
 
        String econKind = entity.getEconKind();
        if (econKind != null) {
            stmt.bindString(21, econKind);
        }
 
        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(22, industry);
        }
 
        String scope = entity.getScope();
        if (scope != null) {
            stmt.bindString(23, scope);
        }
 
        String mainProduce = entity.getMainProduce();
        if (mainProduce != null) {
            stmt.bindString(24, mainProduce);
        }
 
        String employeesNum = entity.getEmployeesNum();
        if (employeesNum != null) {
            stmt.bindString(25, employeesNum);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(26, email);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(27, qq);
        }
 
        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(28, wechatID);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(29, birthday);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(30, gender);
        }
 
        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(31, groups);
        }
 
        String customValues = entity.getCustomValues();
        if (customValues != null) {
            stmt.bindString(32, customValues);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(33, remark);
        }
 
        String remarkRecord = entity.getRemarkRecord();
        if (remarkRecord != null) {
            stmt.bindString(34, remarkRecord);
        }
 
        // Integer fields again go through bindLong at parameters 35 to 41, mirroring the first
        // overload.
        Integer custLevel = entity.getCustLevel();
        if (custLevel != null) {
            stmt.bindLong(35, custLevel);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(36, progress);
        }
 
        Integer qixinMatch = entity.getQixinMatch();
        if (qixinMatch != null) {
            stmt.bindLong(37, qixinMatch);
        }
 
        Integer dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindLong(38, dataCode);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(39, dataType);
        }
 
        Integer actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindLong(40, actionType);
        }
 
        Integer actState = entity.getActState();
        if (actState != null) {
            stmt.bindLong(41, actState);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(42, createdTime);
        }
 
        Long createdTimeLong = entity.getCreatedTimeLong();
        if (createdTimeLong != null) {
            stmt.bindLong(43, createdTimeLong);
        }
 
        String lastAction = entity.getLastAction();
        if (lastAction != null) {
            stmt.bindString(44, lastAction);
        }
 
        String lastActionTime = entity.getLastActionTime();
        if (lastActionTime != null) {
            stmt.bindString(45, lastActionTime);
        }
 
        Long lastActionTimeLong = entity.getLastActionTimeLong();
        if (lastActionTimeLong != null) {
            stmt.bindLong(46, lastActionTimeLong);
        }
 
        String clueId = entity.getClueId();
        if (clueId != null) {
            stmt.bindString(47, clueId);
        }
 
        // Coordinates use bindDouble at 48 and 49, exactly as in the DatabaseStatement overload.
        Double clueLatitude = entity.getClueLatitude();
        if (clueLatitude != null) {
            stmt.bindDouble(48, clueLatitude);
        }
 
        Double clueLongitude = entity.getClueLongitude();
        if (clueLongitude != null) {
            stmt.bindDouble(49, clueLongitude);
        }
 
        String customerSource = entity.getCustomerSource();
        if (customerSource != null) {
            stmt.bindString(50, customerSource);
        }
 
        String editorID = entity.getEditorID();
        if (editorID != null) {
            stmt.bindString(51, editorID);
        }
 
        String editorName = entity.getEditorName();
        if (editorName != null) {
            stmt.bindString(52, editorName);
        }
 
        String msgPlanId = entity.getMsgPlanId();
        if (msgPlanId != null) {
            stmt.bindString(53, msgPlanId);
        }
 
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(54, planId);
        }
 
        String planCustomerId = entity.getPlanCustomerId();
        if (planCustomerId != null) {
            stmt.bindString(55, planCustomerId);
        }
 
        String poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindString(56, poolId);
        }
 
        String tracerIsReadModify = entity.getTracerIsReadModify();
        if (tracerIsReadModify != null) {
            stmt.bindString(57, tracerIsReadModify);
        }
 
        String spare1 = entity.getSpare1();
        if (spare1 != null) {
            stmt.bindString(58, spare1);
        }
 
        String spare2 = entity.getSpare2();
        if (spare2 != null) {
            stmt.bindString(59, spare2);
        }
 
        String spare3 = entity.getSpare3();
        if (spare3 != null) {
            stmt.bindString(60, spare3);
        }
 
        String spare4 = entity.getSpare4();
        if (spare4 != null) {
            stmt.bindString(61, spare4);
        }
 
        String spare5 = entity.getSpare5();
        if (spare5 != null) {
            stmt.bindString(62, spare5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(63, version);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(64, distance);
        }
 
        String callActionId = entity.getCallActionId();
        if (callActionId != null) {
            stmt.bindString(65, callActionId);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(66, callId);
        }
 
        String callRemark = entity.getCallRemark();
        if (callRemark != null) {
            stmt.bindString(67, callRemark);
        }
 
        Integer callSeconds = entity.getCallSeconds();
        if (callSeconds != null) {
            stmt.bindLong(68, callSeconds);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(69, callType);
        }
 
        String callerNumber = entity.getCallerNumber();
        if (callerNumber != null) {
            stmt.bindString(70, callerNumber);
        }
 
        String bookingTime = entity.getBookingTime();
        if (bookingTime != null) {
            stmt.bindString(71, bookingTime);
        }
        // Always bound as 1 or 0, as in the other overload, so the NOT NULL column is satisfied on
        // both paths.
        stmt.bindLong(72, entity.getIsMissedCall() ? 1L: 0L);
 
        Integer recordFrom = entity.getRecordFrom();
        if (recordFrom != null) {
            stmt.bindLong(73, recordFrom);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            // Parameter 74 closes the list here too. Both overloads must end on the same index.
            stmt.bindString(74, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, DB_ID, so the base class can learn a row's key without
        // building an entity. A NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomerModel readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-arguments constructor, passing all 74 values in
        // ordinal order, so the constructor's parameter list must keep exactly this order. Each
        // nullable column is checked with isNull first, because getInt, getLong and getDouble on
        // NULL would not give null. With offset 5, DB_ID comes from cursor column 5 and URL from
        // column 78. isMissedCall is read with getShort and compared to 0, so any nonzero stored
        // value becomes true.
        CustomerModel entity = new CustomerModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // companyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nameSort
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cellPhone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cellPhone2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // telephone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // company
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // comAdress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // comType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // comInfo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fax
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // reception
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // operName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // registCapi
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // econKind
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // industry
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // scope
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mainProduce
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // employeesNum
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // email
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // qq
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // wechatID
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // birthday
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // gender
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // groups
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // customValues
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // remark
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // remarkRecord
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // custLevel
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // progress
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // qixinMatch
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // dataCode
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // dataType
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // actionType
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // actState
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // createdTime
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // createdTimeLong
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // lastAction
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // lastActionTime
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // lastActionTimeLong
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // clueId
            cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47), // clueLatitude
            cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48), // clueLongitude
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // customerSource
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // editorID
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // editorName
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // msgPlanId
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // planId
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // planCustomerId
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // poolId
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // tracerIsReadModify
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // spare1
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // spare2
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // spare3
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // spare4
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // spare5
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // version
            cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // distance
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // callActionId
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // callId
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // callRemark
            cursor.isNull(offset + 67) ? null : cursor.getInt(offset + 67), // callSeconds
            cursor.isNull(offset + 68) ? null : cursor.getInt(offset + 68), // callType
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // callerNumber
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // bookingTime
            cursor.getShort(offset + 71) != 0, // isMissedCall
            cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72), // recordFrom
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73) // url
        );
        // The new entity is returned unattached here. This method only maps columns and does no
        // caching.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerModel entity, int offset) {
        // Fills an existing entity in place, using the same columns as the constructor path. Every
        // setter is called, so a field whose column is NULL is overwritten with null rather than
        // kept.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The TEXT column ID fills the String id, separate from the Long DbId set just above.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompanyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNameSort(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCellPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCellPhone2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTelephone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPosition(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCompany(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setComAdress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setComInfo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFax(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReception(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOperName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRegistCapi(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEconKind(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIndustry(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setScope(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMainProduce(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEmployeesNum(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEmail(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setQq(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWechatID(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBirthday(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGender(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGroups(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCustomValues(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRemark(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRemarkRecord(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Integer columns at offsets 34 to 40 are read with getInt after the isNull check, so a
        // NULL level or progress stays null instead of becoming 0.
        entity.setCustLevel(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setProgress(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setQixinMatch(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setDataCode(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setDataType(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setActionType(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setActState(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setCreatedTime(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // getLong for the Long time fields, so CREATED_TIME_LONG and LAST_ACTION_TIME_LONG keep
        // their full 64-bit values.
        entity.setCreatedTimeLong(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setLastAction(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setLastActionTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLastActionTimeLong(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setClueId(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // getDouble restores the REAL coordinates. A NULL stays null, so an unset coordinate does
        // not turn into 0.0.
        entity.setClueLatitude(cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47));
        entity.setClueLongitude(cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48));
        entity.setCustomerSource(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setEditorID(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setEditorName(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setMsgPlanId(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setPlanId(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPlanCustomerId(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPoolId(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setTracerIsReadModify(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSpare1(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setSpare2(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setSpare3(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setSpare4(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setSpare5(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setVersion(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        // distance sits at offset 63 and uses getInt, the same as the other Integer fields.
        entity.setDistance(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        entity.setCallActionId(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setCallId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setCallRemark(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setCallSeconds(cursor.isNull(offset + 67) ? null : cursor.getInt(offset + 67));
        entity.setCallType(cursor.isNull(offset + 68) ? null : cursor.getInt(offset + 68));
        entity.setCallerNumber(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setBookingTime(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        // No isNull check is needed because the column is NOT NULL. A stored 1 gives true and 0
        // gives false.
        entity.setIsMissedCall(cursor.getShort(offset + 71) != 0);
        entity.setRecordFrom(cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72));
        // offset + 73 is the last column this entity reads. Any columns after it in the cursor are
        // ignored here.
        entity.setUrl(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomerModel entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Because DB_ID is the rowid alias, storing it
        // makes getKey return the key of the row just written: a row given rowid 42 gets dbId 42.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerModel entity) {
        // Dereferences entity directly, so a null entity throws NullPointerException. A non-null
        // entity counts as keyed only once dbId is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that the entity's fields can be written, which updateKeyAfterInsert and the
        // in-place readEntity rely on.
        return true;
    }
    
}
