/*
 * Opens a SQLite database whose name comes from StringDecoder. It creates its table on first use
 * and only logs on upgrade.
 */
package com.tencent.android.tpush.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade when a stored database has a lower version than this.
     * Raising this value would run only the log call there.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, StringDecoder.decode("")
                .intern(), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TLogger.d(StringDecoder.decode("")
                .intern(), StringDecoder.decode("")
                .intern());
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TLogger.d(StringDecoder.decode("")
                .intern(), StringDecoder.decode("")
                .intern());
    }

    /**
     * 创建数据表
     * @param db 数据库对象
     */
    private void createTables(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(StringDecoder.decode("")
                .intern());
        // execSQL runs a single statement and throws on invalid SQL, which aborts onCreate.
        db.execSQL(sqlBuilder.toString());
    }
}
