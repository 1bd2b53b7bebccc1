// Stand-in for the push SDK's message cache (not served): message intents that could not be handed to their app
// yet, kept per package in memory.
package com.tencent.android.tpush.message;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private final Map<String, List<Intent>> cached = new ConcurrentHashMap<>();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void addCachedMsgIntentByPkgName(Context context, String pkgName, Intent intent) {
        cached.computeIfAbsent(pkgName, k -> new ArrayList<>()).add(intent);
    }

    public void deleteAllCachedMsgIntentByPkgName(Context context, String pkgName) {
        cached.remove(pkgName);
    }

    public List<Intent> getCachedMsgIntentByPkgName(String pkgName) {
        List<Intent> list = cached.get(pkgName);
        return list == null ? new ArrayList<>() : list;
    }
}
