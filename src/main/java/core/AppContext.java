package core;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.friend.db.DatabaseManager;

import com.chat.base.config.AccountManager;

/**
 * The app's context, set up by the Application class: its context, the main-thread handler and its database.
 */
public class AppContext {
    private static final String DATABASE = "app.db";

    public static Handler handler;

    public Application application;
    /** The channel of the chat on screen, null when none is open. */
    public String currentChannelId;
    private SQLiteOpenHelper databaseHelper;

    private AppContext() {
    }

    private abstract static class InstanceHolder {
        static final AppContext INSTANCE = new AppContext();
    }

    public static AppContext getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        handler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return application;
    }

    /** Whether the app's module of this name is switched on (the "modules" settings; on unless switched off). */
    public boolean isEnabled(String module) {
        return application.getSharedPreferences("modules", Context.MODE_PRIVATE).getBoolean(module, true);
    }

    /** Forgets the signed-in session's state kept in memory: the chat on screen. */
    public void clear() {
        currentChannelId = null;
    }

    /** Signs the user out of the app: the account kept on the device is cleared. */
    public void exitLogin(int reason) {
        AccountManager.getInstance().clearAccount();
    }

    /** The signed-in user's own database. */
    public DatabaseManager getDatabaseManager() {
        String uid = AccountManager.getInstance().getUid();
        return DatabaseManager.getInstance(application, TextUtils.isEmpty(uid) ? "guest" : uid);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new SQLiteOpenHelper(application, DATABASE, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return databaseHelper.getWritableDatabase();
    }
}
