/*
 * Supplies a push token that another app exposes through a content provider. isAvailable and
 * getName resolve that app's package once per instance, by reading JSON that the provider returns
 * from getType. When that JSON names this app's own package, the resolved package stays empty.
 * register queries the provider with the app's access id and keeps the token both in a field and
 * in PushPreferences. getToken reads the field and falls back to the stored preference, and
 * unregister clears both.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.core.PushSettings;
import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONObject;

public class ProviderTokenSource extends BasePushRegister {

    /**
     * Kept for getName, which receives no Context of its own.
     */
    private Context  context     = null;
    private String   cachedToken = null;
    /**
     * A null value means the lookup has not run yet, and an empty string means it ran but yielded
     * nothing usable.
     */
    private String   remotePackage = null;

    public ProviderTokenSource(Context context) {
        this.context = context;
        String TAG = StringDecoder._se_v1("").intern();
        TLogger.dd(TAG, TAG);
    }

    @Override
    public boolean isAvailable(Context context) {
        loadRemotePackage(context);
        boolean isFlag = !StringUtils.isEmpty(remotePackage);
        String logLine = StringDecoder._se_v1("").intern() + isFlag;
        TLogger.dd(StringDecoder._se_v1("").intern(), logLine);
        return isFlag;
    }

    private void loadRemotePackage(Context context) {
        if (remotePackage == null) {
            // The value is set to empty before querying, so a missing provider, a null or
            // unparsable JSON, or the own-package case is not queried again for this instance.
            remotePackage = "";
            JSONObject providerJson = queryProviderJson(context);
            if (providerJson != null) {
                // Nothing to use when the provider reports this app's own package
                if (providerJson.optString(StringDecoder._se_v1("").intern(), "").equals(context.getPackageName())) {
                    TLogger.ii(StringDecoder._se_v1("").intern(),
                            StringDecoder._se_v1("").intern());
                    return;
                }
                remotePackage = providerJson.optString(StringDecoder._se_v1("").intern(), "");
            }
        }
    }

    @Override
    public String getName() {
        loadRemotePackage(context);
        return remotePackage;
    }

    @Override
    public void register(Context context) {
        String TAG = StringDecoder._se_v1("").intern();
        // Clearing the field and the stored value first means a failed query leaves getToken
        // returning empty instead of an earlier token.
        cachedToken = null;
        String tokenKey = StringDecoder._se_v1("").intern();
        PushPreferences.putString(context, tokenKey, "");
        try {
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern());
            String queryID = Long.toString(PushSettings.getAccessId(context));
            // The access id, as a decimal string, is passed as the selection argument and is the
            // only input to the query.
            Cursor cr = context.getContentResolver().query(uri, null, queryID, null, null);
            if (cr != null) {
                cr.moveToFirst();
                int columnIndex = cr.getColumnIndex(tokenKey);
                cachedToken = cr.getString(columnIndex);
                PushPreferences.putString(context, tokenKey, cachedToken);
                cr.close();
            }
            TLogger.ii(TAG, StringDecoder._se_v1("").intern() + cachedToken);
        } catch (Throwable e) {
            TLogger.ee(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void unregister(Context context) {
        Uri uri;
        String queryID;
        String tokenKey;
        try {
            uri = Uri.parse(StringDecoder._se_v1("").intern());

            queryID = Long.toString(PushSettings.getAccessId(context));
            // Only the query and cursor close are performed here, and the result is discarded.
            Cursor cr = context.getContentResolver().query(uri, null, queryID, null, null);
            if (cr != null) {
                cr.close();
            }
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), e);
        }
        // Both caches are cleared after the try block, so they are reset even when the query
        // throws.
        cachedToken = null;
        tokenKey = StringDecoder._se_v1("").intern();
        PushPreferences.putString(context, tokenKey, "");

    }

    @Override
    public String getToken(Context context) {
        // An empty field falls back to the stored preference, which is empty after unregister or
        // after a register that failed.
        if (StringUtils.isEmpty(cachedToken)) {
            String tokenKey = StringDecoder._se_v1("").intern();
            cachedToken = PushPreferences.getString(context, tokenKey, "");
        }
        return cachedToken;
    }

    /**
     * Returns null when getType gives no string, or when the lookup or JSON parsing throws.
     */
    private JSONObject queryProviderJson(Context context) {
        String TAG = StringDecoder._se_v1("").intern();
        try {
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern());
            // The provider hands its JSON back through getType
            String jsonString = context.getContentResolver().getType(uri);
            TLogger.ii(TAG, StringDecoder._se_v1("").intern() + jsonString);
            if (jsonString != null) {
                return new JSONObject(jsonString);
            }
        } catch (Throwable e) {
            TLogger.ii(TAG, StringDecoder._se_v1("").intern());
        }
        return null;
    }

    @Override
    public void handleMessage(String value) {

    }

    @Override
    public String getAlias(Context context) {
        return "";
    }

    @Override
    public int getState(Context context) {
        return 8;
    }

}
