package app.friend.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Lays out the user's database when DatabaseManager opens it: the friend applications that NewFriendDao keeps, the
 * prohibit words that ChannelListDb keeps.
 */
public final class DatabaseConfigurer {
    private static final DatabaseConfigurer INSTANCE = new DatabaseConfigurer();

    private DatabaseConfigurer() {
    }

    public static DatabaseConfigurer getInstance() {
        return INSTANCE;
    }

    public void configure(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS new_friend (apply_uid TEXT PRIMARY KEY, apply_name TEXT, "
                + "token TEXT, status INTEGER DEFAULT 0, remark TEXT, created_at TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS prohibit_word (id INTEGER PRIMARY KEY, content TEXT, version INTEGER)");
    }
}
