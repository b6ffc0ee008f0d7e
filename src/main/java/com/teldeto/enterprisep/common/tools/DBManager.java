package com.teldeto.enterprisep.common.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 城市数据库管理: the area/city database (tables sh_area and T_city) ships in res/raw. The first
 * openDateBase copies it to DB_PATH/china_city.db, where the screens open it themselves.
 */
public class DBManager {

    public static final String DB_NAME = "china_city.db";
    /**
     * Folder of the copied database, the app's database folder. Set by the constructor.
     */
    public static String DB_PATH;

    private Context mContext;
    private SQLiteDatabase mDatabase;

    public DBManager(Context context) {
        mContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    /**
     * Copies the bundled database unless it is already there, then opens it if the copy exists.
     */
    public void openDateBase() {
        File file = new File(DB_PATH, DB_NAME);
        if (!file.exists()) {
            copyDatabase(file);
            if (!file.exists()) {
                return;
            }
        }
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    private void copyDatabase(File file) {
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getResources().openRawResource(R.raw.china_city);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            L.e("DBManager copy " + DB_NAME + " failed: " + e.getMessage());
            file.delete();
        }
    }
}
