/*
 * Stand-in for MigrationHelper of GreenDaoUpgradeHelper (com.github.yuweiguocn, served only by
 * JitPack). Written from the app's calls: it copies the listed DAOs' tables aside, lets the
 * listener drop and recreate every table, and copies back the columns that the new tables still
 * have.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!columns(db, table).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + "_TEMP"));
                db.execSQL("CREATE TEMPORARY TABLE " + quote(table + "_TEMP") + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, true);
        for (String table : saved) {
            restore(db, table);
        }
    }

    /** Copies the kept columns back; a new NOT NULL column gets 0 or "" so each row still fits. */
    private static void restore(Database db, String table) {
        String temp = table + "_TEMP";
        Set<String> old = new HashSet<>();
        for (String[] c : columns(db, temp)) {
            old.add(c[0]);
        }
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (String[] c : columns(db, table)) {
            boolean notNull = "1".equals(c[2]);
            String fallback = c[1] != null && c[1].toUpperCase().contains("TEXT") ? "''" : "0";
            String value;
            if (old.contains(c[0])) {
                value = notNull ? "IFNULL(" + quote(c[0]) + ", " + fallback + ")" : quote(c[0]);
            } else if (notNull) {
                value = fallback;
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(", ");
                select.append(", ");
            }
            into.append(quote(c[0]));
            select.append(value);
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    /** name, declared type and notnull ("1"/"0") of each column; empty when there is no such table. */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                result.add(new String[]{cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("type")),
                        cursor.getString(cursor.getColumnIndex("notnull"))});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
