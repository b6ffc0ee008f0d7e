/*
 * Verifies that opening and closing DBManager leaves the bundled city database at
 * DBManager.DB_PATH, with both the province table and the city table holding rows. The file is
 * reopened with plain SQLiteDatabase, so the check does not rely on any handle DBManager keeps.
 */
package com.teldeto.enterprisep.common.tools;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /** The city screens' sequence: open/close through DBManager, then read DB_PATH/china_city.db. */
    @Test
    public void openCopiesTheCityDatabase() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());
        dbManager.openDateBase();
        dbManager.closeDatabase();
        // openOrCreateDatabase would silently create an empty file if nothing had been copied, so
        // the queries and counts below are the real check, not this open.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/china_city.db", null);
        Cursor provinces = database.rawQuery("SELECT * FROM sh_area WHERE pid=0", null);
        Cursor cities = database.rawQuery("SELECT * FROM T_city ORDER BY CityName", null);
        assertTrue(provinces.getCount() > 0 && cities.getCount() > 0);
        provinces.close();
        cities.close();
        database.close();
    }
}
