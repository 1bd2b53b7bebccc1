/*
 * Sets one integer column in the database held by AppContext, for the rows matched by a single
 * caller-supplied selection argument, and is reached through a singleton.
 */
package app.store;

import android.content.ContentValues;

import apkmanager.stringen.v1.H264ec052;

import core.AppContext;

public class ValueStore {

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * built lazily and only once.
     */
    private static abstract class InstanceHolder {
        static ValueStore instance = new ValueStore();
    }

    private ValueStore() {

    }

    public static ValueStore getInstance() {
        return InstanceHolder.instance;
    }

    public void updateColumn(String columnValue, int value) {
        ContentValues values = new ContentValues();
        values.put( H264ec052._se_v1("").intern(), value );
        String selectionClause = H264ec052._se_v1("").intern();
        String[] selectionArgs = new String[] {
                columnValue
        };
        AppContext.getInstance().getDatabase().update(H264ec052._se_v1("").intern(), values, selectionClause, selectionArgs);
    }
}
