/*
 * Remembers recent push ids in one shared-preferences string. Each call loads the whole list,
 * edits it and writes it back, newest entry first. Both public methods are synchronized on the
 * class, so concurrent calls do not overwrite each other's edits. Entries expire after a day, and
 * the list keeps at most 200.
 */
package app.notify;

import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送去重缓存实现。
 */
public abstract class PushDedupCache {

    private static final long TTL_MS = 24 * 60 * 60 * 1000L; // 24小时
    private static final int MAX_SIZE = 200;

    /**
     * 已记录过返回 true；否则记录该 id 并返回 false。
     */
    public static synchronized boolean isDuplicate(String notificationId) {
        // An empty or null id is neither treated as a duplicate nor stored.
        if (TextUtils.isEmpty(notificationId)) return false;
        List<String[]> entries = loadEntries();
        long now = System.currentTimeMillis();

        for (String[] entry : entries) {
            // A match returns before pruning, so an expired entry that has not yet been pruned
            // still counts as a duplicate.
            if (notificationId.equals(entry[0])) {
                return true;
            }
        }

        // Inserted at the head with the current time; pruning runs afterwards, so the new entry
        // always survives.
        entries.add(0, new String[]{ notificationId, String.valueOf(now) });
        pruneExpired(entries, now);
        saveEntries(entries);
        return false;
    }

    private static void pruneExpired(List<String[]> entries, long now) {
        entries.removeIf(entry -> {
            try {
                long t = Long.parseLong(entry[1]);
                // An unparsable timestamp is dropped too. Example: an entry stamped 25 hours ago
                // exceeds TTL_MS and is removed.
                return now - t > TTL_MS;
            } catch (Exception e) {
                return true;
            }
        });

        // Trims from the tail, the oldest end: with 201 entries the last one goes.
        while (entries.size() > MAX_SIZE) {
            entries.remove(entries.size() - 1);
        }
    }

    private static List<String[]> loadEntries() {
        List<String[]> result = new ArrayList<>();
        try {
            String val = WKSharedPreferencesUtil.getInstance().getString(H264ec052._se_v1("").intern());
            if (!TextUtils.isEmpty(val)) {
                String[] pairs = val.split(H264ec052._se_v1("").intern());
                for (String pair : pairs) {
                    // Limit 2 keeps everything after the first separator as the timestamp. Pairs
                    // without a separator or with an empty id are skipped, and any read failure
                    // yields an empty list.
                    String[] kv = pair.split(H264ec052._se_v1("").intern(), 2);
                    if (kv.length == 2 && !TextUtils.isEmpty(kv[0])) {
                        result.add(kv);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 以 id:时间戳 的形式、逗号分隔保存去重条目。
     */
    private static void saveEntries(List<String[]> entries) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String[] kv : entries) {
                if (sb.length() > 0) sb.append(',');
                sb.append(kv[0]).append(':').append(kv[1]);
            }
            WKSharedPreferencesUtil.getInstance().putString(H264ec052._se_v1("").intern(), sb.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除指定 id 的去重条目。
     */
    public static synchronized void removeEntry(String notificationId) {
        if (TextUtils.isEmpty(notificationId)) return;
        List<String[]> entries = loadEntries();
        entries.removeIf(entry -> notificationId.equals(entry[0]));
        saveEntries(entries);
    }
}
