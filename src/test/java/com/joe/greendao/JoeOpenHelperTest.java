/*
 * Tests the app's database opened the same way the app opens it, under Robolectric with a plain
 * Application. Each test calls open(), which builds a JoeOpenHelper on one fixed file name and
 * wraps its writable handle in a DaoMaster session. The upgrade test first writes an older-schema
 * file under that name, so open() upgrades that file instead of creating a new one. The other
 * tests cover a reflective round trip of every DAO's entity, the greenDAO query styles, and raw
 * SQL on the customer table. tearDown closes whatever helper open() left in mHelper.
 */
package com.joe.greendao;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.LoginModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The database as App.initDatabase opens it: JoeOpenHelper -> DaoMaster -> DaoSession, without
 * starting App.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoeOpenHelperTest {
    /**
     * The upgrade test creates its old file at this path before calling open(), so the helper must
     * use the same name to find it.
     */
    private static final String DB_NAME = "yunkeenterprise-db";
    private Application mApp;
    private JoeOpenHelper mHelper;
    private DaoSession mSession;

    @Before
    public void setUp() {
        // This is the plain Application from @Config.
        mApp = RuntimeEnvironment.getApplication();
        // CacheManager, called by JoeOpenHelper.onUpgrade, reads App.mContext.
        App.mContext = mApp;
    }

    @After
    public void tearDown() {
        // mHelper stays null when a test fails before open(), so it is guarded before closing.
        if (mHelper != null) {
            mHelper.close();
        }
    }

    private void open() {
        // getReadableDatabase opens the file, which runs the helper's create or upgrade step. The
        // session is then built on the same helper's writable handle.
        mHelper = new JoeOpenHelper(mApp, DB_NAME);
        mHelper.getReadableDatabase();
        mSession = new DaoMaster(mHelper.getWritableDb()).newSession();
    }

    /**
     * Only these four columns are filled. A null source is stored as NULL, which the raw SQL test
     * counts as a group of its own.
     */
    private static CustomerModel customer(String phone, String name, String company, String source) {
        CustomerModel c = new CustomerModel();
        c.setCellPhone(phone);
        c.setCustomerName(name);
        c.setCompany(company);
        c.setCustomerSource(source);
        return c;
    }

    /** Every table stores and reads back every field of its entity. */
    @Test
    public void everyEntityRoundTrips() throws Exception {
        // For each DAO the session holds, builds one entity with a distinct value in each simple
        // field, inserts it, and compares it with what is read back.
        open();
        Gson gson = new Gson();
        for (AbstractDao<?, ?> dao : mSession.getAllDaos()) {
            // The entity class is the first type argument of the DAO's generic superclass
            // AbstractDao<T, K>.
            Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // Every entity needs a public no-argument constructor for this to work.
            Object entity = type.getConstructor().newInstance();
            int i = 1;
            // The counter i gives each field its own value. For example, a String field followed
            // by an int field gets "v1" and then 2. Fields of any other type keep their defaults,
            // but they still advance i.
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                // The primary key is left as the constructor set it, and the DAO handles it on
                // insert.
                if (dao.getPkProperty() != null && f.getName().equals(dao.getPkProperty().name)) {
                    continue;
                } else if (t == String.class) {
                    f.set(entity, "v" + i);
                } else if (t == Long.class || t == long.class) {
                    f.set(entity, 1000L + i);
                } else if (t == Integer.class || t == int.class) {
                    f.set(entity, i);
                } else if (t == Double.class || t == double.class) {
                    f.set(entity, i + 0.5);
                } else if (t == Boolean.class || t == boolean.class) {
                    f.set(entity, true);
                }
                i++;
            }
            @SuppressWarnings("unchecked")
            AbstractDao<Object, ?> typed = (AbstractDao<Object, ?>) dao;
            typed.insert(entity);
            // Emptying the identity scope makes loadAll build new objects from the rows. Without
            // it, loadAll could hand back the cached inserted instance, and the comparison would
            // check the object against itself.
            mSession.clear();
            List<Object> stored = typed.loadAll();
            // The entity's simple name in the message shows which table failed.
            assertEquals(type.getSimpleName(), 1, stored.size());
            // Gson writes every non-transient field, so a column that drops or changes a value
            // makes the two JSON strings differ.
            assertEquals(type.getSimpleName(), gson.toJson(entity), gson.toJson(stored.get(0)));
        }
    }

    /** The query styles of the screens: eq + unique, like, whereOr, deleteAll. */
    @Test
    public void customerQueries() throws Exception {
        // Two customers are inserted, and only the second carries the looked-up phone and the
        // searched name character.
        open();
        CustomerModelDao dao = mSession.getCustomerModelDao();
        dao.insert(customer("13800000001", "张三", "蓝海科技", "名片"));
        dao.insert(customer("13900000002", "李四", "远山贸易", null));
        // Clearing the session forces the queries below to read from the table rather than from
        // cached objects.
        mSession.clear();

        // unique returns the single match, null on none, and throws on more than one.
        CustomerModel found = dao.queryBuilder().where(CustomerModelDao.Properties.CellPhone.eq("13900000002")).unique();
        assertEquals("李四", found.getCustomerName());
        // The pattern %…% matches a substring anywhere; only the first customer's company contains
        // it.
        assertEquals(1, dao.queryBuilder().where(CustomerModelDao.Properties.Company.like("%科技%")).list().size());

        // UtilsCustomer.searchCustomer's query
        String input = "李";
        QueryBuilder<CustomerModel> qb = dao.queryBuilder();
        // whereOr joins the four LIKE tests with OR, so a row matches if any column contains the
        // input. Position is never set, so it is NULL and cannot match; the one hit comes through
        // the second customer's name.
        qb.whereOr(CustomerModelDao.Properties.CellPhone.like("%" + input + "%"),
                CustomerModelDao.Properties.CustomerName.like("%" + input + "%"),
                CustomerModelDao.Properties.Company.like("%" + input + "%"),
                CustomerModelDao.Properties.Position.like("%" + input + "%"));
        List<CustomerModel> result = qb.list();
        assertEquals(1, result.size());
        assertEquals("13900000002", result.get(0).getCellPhone());

        // LoginModel is keyed by the string id set by the caller.
        LoginModelDao logins = mSession.getLoginModelDao();
        LoginModel user = new LoginModel();
        user.setId("u1");
        logins.insert(user);
        // With no condition, unique reads the table's only row.
        assertEquals("u1", logins.queryBuilder().unique().getId());
        logins.deleteAll();
        // After deleteAll the table is empty, so unique yields null.
        assertNull(logins.queryBuilder().unique());
    }

    /** The raw SQL of Action_Business_FramLayout and PScreenActivity on CUSTOMER_MODEL. */
    @Test
    public void rawSqlOnCustomerTable() throws Exception {
        // Two customers share a company, one has another company, and one has an empty company.
        open();
        CustomerModelDao dao = mSession.getCustomerModelDao();
        dao.insert(customer("1", "a", "蓝海科技", "名片"));
        dao.insert(customer("2", "b", "蓝海科技", "名片"));
        dao.insert(customer("3", "c", "远山贸易", null));
        // The empty company is removed by the != '' test, and the null sources by nothing, so they
        // stay in the second query.
        dao.insert(customer("4", "d", "", null));

        Cursor c = mSession.getDatabase().rawQuery("SELECT count(*) AS employeesNum, COMPANY FROM "
                + "CUSTOMER_MODEL"
                + " where COMPANY is not null and COMPANY != '' GROUP BY COMPANY ORDER BY employeesNum desc", new String[]{});
        // The groups are counted 2 and 1 and ordered by count descending, so the shared company
        // comes first with 2. The empty-company row forms no third group.
        assertTrue(c.moveToNext());
        assertEquals(2, c.getInt(0));
        assertEquals("蓝海科技", c.getString(1));
        assertTrue(c.moveToNext());
        assertEquals("远山贸易", c.getString(1));
        assertFalse(c.moveToNext());
        c.close();

        // The sources are one value twice and NULL twice, and GROUP BY puts all NULLs in one
        // group, so there are 2 groups.
        c = mSession.getDatabase().rawQuery("SELECT CUSTOMER_SOURCE FROM CUSTOMER_MODEL GROUP BY CUSTOMER_SOURCE", null);
        assertEquals(2, c.getCount());
        c.close();
    }

    /** An older database keeps its rows (customers, clues) in the columns that stay; new columns get defaults. */
    @Test
    public void upgradeKeepsRows() throws Exception {
        // The file is written directly, bypassing the helper, with only some of today's customer
        // columns plus a column the entity no longer has.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mApp.getDatabasePath(DB_NAME), null);
        old.execSQL("CREATE TABLE \"CUSTOMER_MODEL\" (\"DB_ID\" INTEGER PRIMARY KEY, \"CELL_PHONE\" TEXT,"
                + " \"CUSTOMER_NAME\" TEXT, \"COMPANY\" TEXT, \"OLD_FIELD\" TEXT)");
        ContentValues values = new ContentValues();
        values.put("CELL_PHONE", "13800000001");
        values.put("CUSTOMER_NAME", "张三");
        values.put("COMPANY", "蓝海科技");
        values.put("OLD_FIELD", "x");
        old.insert("CUSTOMER_MODEL", null, values);
        // The clue table has only its key column.
        old.execSQL("CREATE TABLE \"CLUE_MODEL\" (\"DB_ID\" INTEGER PRIMARY KEY)");
        ContentValues clue = new ContentValues();
        clue.put("DB_ID", 7L);
        old.insert("CLUE_MODEL", null, clue);
        // One below the current schema version, so the helper's open step runs its upgrade path on
        // this file.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // Opening now upgrades the old file.
        open();
        CustomerModel kept = mSession.getCustomerModelDao().queryBuilder()
                .where(CustomerModelDao.Properties.CellPhone.eq("13800000001")).unique();
        assertEquals("张三", kept.getCustomerName());
        assertEquals("蓝海科技", kept.getCompany());
        // The missed-call column did not exist before the upgrade, yet it reads back as false.
        assertFalse(kept.getIsMissedCall());
        // The old file had no login table; after the upgrade it exists and is empty.
        assertEquals(0, mSession.getLoginModelDao().count());
        // The clue row keeps its key 7 through the upgrade.
        assertEquals(Long.valueOf(7), mSession.getClueModelDao().loadAll().get(0).getDbId());
        // JoeOpenHelper leaves the flag on which BootReceiver migrates again
        assertTrue(CacheManager.getDatabase());
    }
}
