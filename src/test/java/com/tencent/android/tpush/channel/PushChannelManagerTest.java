package com.tencent.android.tpush.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.android.tpush.channel.otherpush.VendorPushChannel;
import com.tencent.android.tpush.otherpush.MiPushRegister;
import com.tencent.android.tpush.otherpush.ReflectPushChannel;
import com.tencent.tpns.baseapi.base.util.CacheHelper;
import com.tencent.tpns.baseapi.core.PushSettings;
import com.tencent.tpns.baseapi.core.cache.PreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The push SDK's vendor channels, settings and caches. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** On a Xiaomi phone with the vendor app id and key set, the Mi channel is picked and ready. */
    @Test
    public void picksTheBrandsChannel() throws Exception {
        // the manager picks its channels once, when first made: another test's registration may have made it
        java.lang.reflect.Field instance = PushChannelManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("Xiaomi");
        PushChannelManager.setToken(context, "2882303761517");
        PushChannelManager.setAccount(context, "5601751730");
        PushChannelManager manager = PushChannelManager.getInstance(context);
        assertTrue(manager.isPrimaryAvailable());
        assertTrue(manager.isPushReady());
    }

    /** A vendor channel without its app id or key is not available. */
    @Test
    public void channelsNeedTheirConfig() {
        PushChannelManager.token = "";
        PushChannelManager.account = "key";
        assertFalse(new MiPushRegister().isAvailable(context));
        PushChannelManager.alias = "id";
        PushChannelManager.tags = "";
        assertFalse(new VendorPushChannel().isAvailable(context));
        PushChannelManager.tags = "key";
        assertTrue(new VendorPushChannel().isAvailable(context));
    }

    /** A vendor SDK whose setup throws, asked before any register, leaves its channel unavailable. */
    @Test
    public void channelWhoseSdkSetupThrowsIsUnavailable() throws Exception {
        PushChannelManager.userId = "id";
        PushChannelManager.ticket = "key";
        try {
            ReflectPushChannel channel = new ReflectPushChannel();
            java.lang.reflect.Field mode = ReflectPushChannel.class.getDeclaredField("sdkMode");
            mode.setAccessible(true);
            mode.set(channel, 210);
            java.lang.reflect.Field sdk = ReflectPushChannel.class.getDeclaredField("pushClass");
            sdk.setAccessible(true);
            sdk.set(channel, BrokenSdk.class);
            assertFalse(channel.isAvailable(context));
        } finally {
            PushChannelManager.userId = "";
            PushChannelManager.ticket = "";
        }
    }

    /** A vendor SDK whose setup fails: its own classes are missing. */
    public static class BrokenSdk {
        public BrokenSdk() throws ClassNotFoundException {
            Class.forName("com.vendor.push.MissingSdk");
        }
    }

    /** The access id is kept once set and read back. */
    @Test
    public void keepsTheAccessId() {
        PushSettings.setAccessId(context, 1500012345L);
        assertEquals(1500012345L, PushSettings.getAccessId(context));
    }

    /** A saved cache key loads back its value; an unsaved one gives its default. */
    @Test
    public void cachesPreferences() {
        CacheHelper.Key<Long> key = new CacheHelper.Key<>("tpns.test", "time", 0L);
        key.set(42L);
        PreferenceCache.saveSync(context, key);
        assertEquals(Long.valueOf(42L), PreferenceCache.load(context, new CacheHelper.Key<>("tpns.test", "time", 0L)));
        assertEquals("none", CacheHelper.get(context, new CacheHelper.Key<>("tpns.test", "other", "none")));
    }
}
