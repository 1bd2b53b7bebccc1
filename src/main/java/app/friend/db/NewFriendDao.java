/*
 * Reads and writes friend-request entities in one table of the app's shared database. The database
 * manager is fetched again from the application context on every call. Each write turns the entity
 * into column values through toContentValues, and each read maps a cursor row back through
 * readEntity, so both must use the same six columns. Lookup, delete and update are keyed on the
 * applicant uid. Only insert is synchronized on the singleton.
 */
package app.friend.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.util.AppLog;

import com.chat.base.entity.NewFriendEntity;

import core.AppContext;

import java.util.ArrayList;
import java.util.List;

public class NewFriendDao {

    private NewFriendDao() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so class initialisation
     * creates the single instance lazily and once.
     */
    private static abstract class SingletonHolder {
        private static final NewFriendDao INSTANCE = new NewFriendDao();

        static NewFriendDao getInstance() {
            return INSTANCE;
        }
    }

    public static NewFriendDao getInstance() {
        return SingletonHolder.getInstance();
    }

    private ContentValues toContentValues(NewFriendEntity entity) {
        ContentValues content = new ContentValues();
        // A null entity gives empty values instead of an exception.
        if (entity == null) {
            return content;
        }
        content.put(StringDecoder.decode("").intern(), entity.apply_uid);
        content.put(StringDecoder.decode("").intern(), entity.apply_name );
        content.put(StringDecoder.decode("").intern(), entity.token);
        content.put(StringDecoder.decode("").intern(), entity.status);
        content.put(StringDecoder.decode("").intern(), entity.remark);
        content.put(StringDecoder.decode("").intern(), entity.created_at );

        return content;
    }

    private com.chat.base.entity.NewFriendEntity readEntity(Cursor cursor) {
        com.chat.base.entity.NewFriendEntity entity = new com.chat.base.entity.NewFriendEntity();
        // The cursor must contain every column read here, because getColumnIndex gives -1 for a
        // missing column and the read would then fail.
        entity.apply_uid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        entity.apply_name = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        entity.token = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        entity.status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        entity.remark = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        entity.created_at = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("").intern()));
        return entity;
    }


    public void deleteByUid(String uid) {
        String whereStatement = StringDecoder.decode("").intern();
        String[] whereArgs = {uid};
        AppContext.getInstance().getDatabaseManager().delete(StringDecoder.decode("").intern(), whereStatement, whereArgs);
    }

    public synchronized long insert(com.chat.base.entity.NewFriendEntity entity) {
        ContentValues content = new ContentValues();
        try {
            // If the conversion throws, the empty values created above are inserted instead.
            content = toContentValues(entity);
        } catch (Exception e) {
            AppLog.log(StringDecoder.decode("").intern());
        }
        // Starts at -1, the value SQLiteDatabase.insert also returns on failure, so callers get -1
        // whether the insert fails or throws.
        long result = -1;
        try {
            result = AppContext.getInstance().getDatabaseManager().insert(StringDecoder.decode("").intern(), content);
        } catch (Exception e) {
            Log.e(StringDecoder.decode("").intern(), e.getMessage());
        }
        return result;
    }

    public com.chat.base.entity.NewFriendEntity findByUid(String uid) {
        DatabaseManager databaseManager = AppContext.getInstance().getDatabaseManager();
        // Quotes are doubled so the uid cannot end the SQL string literal
        String safeUid = uid == null ? null : uid.replace("'", "''");
        String sql = StringDecoder.decode("").intern() + safeUid + StringDecoder.decode("").intern();
        // The SQL runs as built, with no bound arguments. Only the first matching row is read, and
        // null is returned when nothing matches.
        Cursor cursor = databaseManager.rawQuery(sql, null);
        com.chat.base.entity.NewFriendEntity entity = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entity = readEntity(cursor);
            }
            cursor.close();
        }
        return entity;
    }

    public List findAll() {
        List<com.chat.base.entity.NewFriendEntity> micros = new ArrayList<>();
        Cursor cursor = AppContext.getInstance().getDatabaseManager().rawQuery(StringDecoder.decode("").intern(), null);
        if (cursor == null) {
            return micros;
        }
        // On an empty cursor, moveToFirst leaves the position after the last row, so the loop runs
        // zero times and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            com.chat.base.entity.NewFriendEntity entity = readEntity(cursor);
            micros.add(entity);
            cursor.moveToNext();
        }
        cursor.close();
        return micros;
    }

    public boolean update(com.chat.base.entity.NewFriendEntity entity) {
        String whereStatement = StringDecoder.decode("").intern();
        // apply_uid is read before any conversion, so entity must not be null; the row to change
        // is chosen by that uid.
        String[] whereArgs = {entity.apply_uid};
        ContentValues content = new ContentValues();
        try {
            content = toContentValues(entity);
        } catch (Exception e) {
            AppLog.log(StringDecoder.decode("").intern());
        }

        // Returns false when no row has that uid or when the update threw.
        return AppContext.getInstance().getDatabaseManager().update(StringDecoder.decode("").intern(), content, whereStatement, whereArgs);
    }
}
