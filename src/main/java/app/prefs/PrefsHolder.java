/*
 * Lazily creates one SharedPreferences instance for the process and caches it in a static field.
 * The first successful caller's Context decides the instance, and later calls return the cached
 * one whatever Context they pass. The check and the store happen under one lock, so concurrent
 * first calls create it only once. If CallableRunner.run throws, the field stays null and the next
 * call tries again.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import tasks.CallableRunner;

public abstract class PrefsHolder {
    private static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) throws Exception {
        SharedPreferences sharedPreferences;
        synchronized (SharedPreferences.class) {
            sharedPreferences = prefs;
            if (prefs == null) {
                sharedPreferences = (SharedPreferences) CallableRunner.run(new PrefsCallable(context));
                prefs = sharedPreferences;
            }
        }
        return sharedPreferences;
    }
}
