/*
 * Keeps one process-wide SQLite connection, reached through getInstance, which closes and replaces
 * the open connection whenever a different database name is asked for. The constructor stores the
 * name and the path built from it in static fields before creating the helper, because the helper
 * reads that path in its own constructor. It then opens the database writable and passes it to the
 * configurer. The delete, insert, update and raw query wrappers all act on that one connection.
 * close clears the remembered name, so the next getInstance call opens the database again.
 */
package app.friend.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.util.AppLog;

public class DatabaseManager {

    /**
     * Volatile so that the check outside the lock in getInstance sees a fully built object.
     */
    private static volatile DatabaseManager instance = null;
    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private static String currentDbName;
    private static String dbPath;

    private DatabaseManager(Context context, String dbName) {
        currentDbName = dbName;
        // The path is the name plus a constant suffix; it has to be set here, before the helper
        // below reads it through getDbPath.
        dbPath = dbName + StringDecoder.decode("").intern();
        try {
            this.helper = new DatabaseHelper(context);
            this.database = helper.getWritableDatabase();
            configureDatabase();
        } catch (Exception e) {
            AppLog.log(StringDecoder.decode("").intern());
        }
    }

    static String getDbPath() {
        return dbPath;
    }

    // A new instance is opened whenever the requested database name differs from the open one
    public static DatabaseManager getInstance(Context context, String dbName) {

        if (TextUtils.isEmpty(currentDbName) || !currentDbName.equals(dbName) || instance == null) {
            synchronized (DatabaseManager.class) {
                // The test is repeated inside the lock so that two threads asking for the same new
                // name open it only once.
                if (TextUtils.isEmpty(currentDbName) || !currentDbName.equals(dbName) || instance == null) {
                    if (instance != null) {
                        // The old connection is closed before it is replaced, so at most one
                        // connection stays open.
                        instance.close();
                        instance = null;
                    }
                    instance = new DatabaseManager(context, dbName);
                }
            }
        }

        return instance;
    }

    public void close() {
        try {
            // With the name cleared, the next getInstance call reopens the database even when it
            // asks for the same name.
            currentDbName = "";
            if (this.database != null) {
                this.database.close();
                this.database = null;
            }
            if (helper != null) {
                helper.close();
                helper = null;
            }
        } catch (Exception e) {
            AppLog.log(StringDecoder.decode("").intern());
        }
    }

    public boolean delete(String table, String whereClause, String[] whereArgs) {
        // Returns true only when at least one row matched; SQLite exceptions are not caught here.
        int rows = database.delete(table, whereClause, whereArgs);
        return rows > 0;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public long insert(String table, ContentValues contentValues) {
        return database.insert(table, null, contentValues);
    }

    synchronized public void configureDatabase() {
        if (database != null) {
            DatabaseConfigurer.getInstance().configure(database);
        }
    }

    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int num = 0;
        try {
            num = database.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            AppLog.log(StringDecoder.decode("").intern());
            return false;
        }
        return num > 0;
    }

    /**
     * Version 1 with empty onCreate and onUpgrade, so this helper creates no tables and runs no
     * migration.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, getDbPath(), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }

    }
}
