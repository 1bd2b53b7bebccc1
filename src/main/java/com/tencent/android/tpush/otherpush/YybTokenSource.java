/*
 * Supplies a push token whose availability comes from ChannelUtils.isYYBROM and whose value is
 * read lazily from ChannelUtils.getYYBToken. register and unregister only reset the cached token,
 * and register also logs. Because of that reset, the next getToken call fetches the token again.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.BasePushRegister;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

public class YybTokenSource extends BasePushRegister {

    /**
     * Last token read from ChannelUtils, where null or empty triggers a fresh read.
     */
    private String cachedToken = null;
    private String remotePackage = null;

    public YybTokenSource() {
        String TAG = StringDecoder._se_v1("").intern();
        TLogger.dd(TAG, TAG);
    }

    @Override
    public boolean isAvailable(Context context) {
        // Availability depends only on ChannelUtils, not on the given context.
        return ChannelUtils.isYYBROM();
    }

    @Override
    public String getName() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String TAG = StringDecoder._se_v1("").intern();
        // Dropping the cache forces the next getToken call to read a current value.
        cachedToken = null;
        try {
            TLogger.ii(TAG, StringDecoder._se_v1("").intern());

        } catch (Throwable e) {
            TLogger.ee(TAG, StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void unregister(Context context) {
        try {

            cachedToken = null;
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public String getToken(Context context) {
        // An empty or null result is not kept, so each call asks ChannelUtils again until a
        // non-empty token arrives.
        if (StringUtils.isEmpty(cachedToken)) {
            cachedToken = ChannelUtils.getYYBToken();
        }
        return cachedToken;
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
        return 10;
    }
}
