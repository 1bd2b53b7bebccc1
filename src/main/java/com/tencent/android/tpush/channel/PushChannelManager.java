/*
 * Chooses and drives the push channel the SDK uses. There are two channels: a vendor channel
 * picked from the system provider, device brand or ROM, and an FCM channel turned on by
 * XGPushConfig. Both live in static volatile fields behind a lazily built singleton, and one of
 * them is held as the active channel. Public calls first refresh both channels against the current
 * config. Each channel's availability is cached in a nullable Boolean until it is cleared. The
 * active channel is reselected by token presence once it no longer matches a current channel.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.XGMiPushSubscribeCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.common.PushConfigStore;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.otherpush.FcmTokenProvider;
import com.tencent.android.tpush.channel.otherpush.VendorPushChannel;
import com.tencent.android.tpush.otherpush.MiPushRegister;
import com.tencent.android.tpush.otherpush.OtherPushRegister;
import com.tencent.android.tpush.otherpush.ReflectPushChannel;
import com.tencent.android.tpush.otherpush.ReflectPushRegister;
import com.tencent.android.tpush.otherpush.VendorPushRegister;
import com.tencent.android.tpush.otherpush.ProviderTokenSource;
import com.tencent.android.tpush.otherpush.YybTokenSource;
import com.tencent.android.tpush.environment.AppEnvironment;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.util.ArrayList;

public class PushChannelManager {
    /**
     * Set once by getInstance under double-checked locking; volatile makes the fully built object
     * visible to other threads.
     */
    private static volatile PushChannelManager instance;
    /**
     * When set, this is either the primary or the FCM channel object of that moment, and it may be
     * null. ensureActiveChannel reselects it after a refresh has replaced the object it points to.
     */
    private static volatile BasePushRegister activeChannel;
    /**
     * Null when createVendorChannel matched nothing or threw, or after refreshPrimaryChannel drops
     * a YybTokenSource.
     */
    private static volatile BasePushRegister primaryChannel;
    /**
     * The constructor creates this only when PushConfigStore is enabled and FCM push is used.
     * refreshFcmChannel creates or clears it on FCM push alone.
     */
    private static volatile BasePushRegister fcmChannel;
    private Context context;
    private int channelState = -1;
    /**
     * Tri-state cache: null means not yet probed. isPrimaryAvailable fills it; a channel
     * replacement or resetAvailability clears it.
     */
    private Boolean primaryAvailable;
    /**
     * Same tri-state cache as primaryAvailable, for the FCM channel.
     */
    private Boolean fcmAvailable;
    /**
     * These statics hold whatever the setters below store; the context argument of each setter is
     * not used.
     */
    public static String token = "";
    public static String account = "";
    public static String alias = "";
    public static String tags = "";
    public static String userId = "";
    public static String ticket = "";
    public static Boolean flag = Boolean.FALSE;
    public static String extraInfo = "";

    public static void setToken(Context context, String value) {
        token = value;
    }

    // Stores the value only when it differs from the one already saved.
    public static void persistIfChanged(Context context, String tag, String value) {
        // The preference key is the same for every call; tag only labels the log lines.
        String key = StringDecoder._se_v1("").intern();
        String stored = "";
        try {
            try {
                // If the read throws, stored stays "", so any non-empty value is then written.
                stored = SharePrefsUtil.getString(context, key, "");
            } catch (Throwable th) {
                TLogger.dd(tag, StringDecoder._se_v1("").intern() + th.getMessage());
            }
            // A null value throws here; the outer catch only logs it and nothing is saved.
            if (!value.equals(stored)) {
                SharePrefsUtil.setString(context, key, value);
            }
        } catch (Throwable th) {
            TLogger.w(tag, StringDecoder._se_v1("").intern() + th.getMessage());
        }
    }

    public static void forwardToChannel(Context context, String message, String channelNames, int channelType) {
        try {
            // Type 100 or an empty name list drops the message; 101 routes to the FCM channel and
            // every other type to the primary one.
            if (channelType == 100 || TextUtils.isEmpty(channelNames)) {
                return;
            }
            if (channelType == 101) {
                // The volatile field is copied to a local so the null check and the calls all use
                // one object.
                BasePushRegister fcm = fcmChannel;
                if (fcm != null && fcm.isAvailable(context)
                        && !TextUtils.isEmpty(fcm.getName()) && channelNames.contains(fcm.getName())) {
                    fcm.handleMessage(message);
                }
            } else {
                BasePushRegister primary = primaryChannel;
                if (primary != null && primary.isAvailable(context)
                        && !TextUtils.isEmpty(primary.getName()) && channelNames.contains(primary.getName())) {
                    primary.handleMessage(message);
                }
            }
        } catch (Throwable th) {
            String errorMessage = StringDecoder._se_v1("").intern() + th;
            TLogger.e(StringDecoder._se_v1("").intern(), errorMessage);
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // Trimmed and lower-cased so createVendorChannel can compare with fixed names; a null or
        // empty value is returned unchanged.
        return !TextUtils.isEmpty(manufacturer) ? manufacturer.trim().toLowerCase() : manufacturer;
    }

    public static void setFlag(Context context, boolean enabled) {
        flag = Boolean.valueOf(enabled);
    }

    public static void setAccount(Context context, String value) {
        account = value;
    }

    public static void setAlias(Context context, String value) {
        alias = value;
    }

    public static void setTags(Context context, String value) {
        tags = value;
    }

    public static void setUserId(Context context, String value) {
        userId = value;
    }

    public static void setTicket(Context context, String value) {
        ticket = value;
    }

    private PushChannelManager(Context context) {
        this.context = context;
        // Static fields are set here, so the first getInstance call decides the initial channels
        // for the whole process.
        if (PushConfigStore.getInstance(context).isEnabled() && XGPushConfig.isUsedFcmPush(context)) {
            fcmChannel = new FcmTokenProvider();
        }
        primaryChannel = createVendorChannel(this.context);
        // Initial choice: primary if available, else FCM if available, else primary anyway, even
        // when null or unavailable. isPrimaryAvailable also fills the availability cache.
        if (isPrimaryAvailable()) {
            activeChannel = primaryChannel;
        } else if (isFcmAvailable()) {
            activeChannel = fcmChannel;
        } else {
            activeChannel = primaryChannel;
        }
    }

    // Picks the vendor push channel that matches the device brand or ROM.
    private BasePushRegister createVendorChannel(Context context) {
        try {
            String manufacturer = getManufacturer();
            boolean useProvider = AppEnvironment.isSystemProvider(this.context);
            String tag = StringDecoder._se_v1("").intern();
            // The first matching branch wins, so the system-provider case beats every brand test.
            // Any exception yields null, which callers treat as having no primary channel.
            if (useProvider) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new ProviderTokenSource(this.context);
            } else if (ChannelUtils.isBrandXiaoMi() || ChannelUtils.isBrandBlackShark()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new MiPushRegister();
            } else if (ChannelUtils.isBrandHuaWei() || ChannelUtils.isBrandHonor() || ChannelUtils.isEmuiOrOhosVersion()) {
                // Under the isBrandHonor test, ReflectPushRegister is kept if it reports available
                // or isHonorNewDevice holds; otherwise it falls back to OtherPushRegister like the
                // rest of this group.
                if (ChannelUtils.isBrandHonor()) {
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                    BasePushRegister reflectPushRegister = new ReflectPushRegister();
                    if (reflectPushRegister.isAvailable(context) || ChannelUtils.isHonorNewDevice()) {
                        return reflectPushRegister;
                    }
                    TLogger.ii(tag, StringDecoder._se_v1("").intern());
                    return new OtherPushRegister();
                }
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new OtherPushRegister();
            } else if (ChannelUtils.isBrandMeiZu()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new VendorPushChannel();
            } else if (StringDecoder._se_v1("").intern().equals(manufacturer) || StringDecoder._se_v1("").intern().equals(manufacturer) || StringDecoder._se_v1("").intern().equals(manufacturer)) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new ReflectPushChannel();
            } else if (StringDecoder._se_v1("").intern().equals(manufacturer)) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new VendorPushRegister();
            } else if (XGPushConfig.isEnableYYBPush(context) && ChannelUtils.isYYBROM()) {
                TLogger.ii(tag, StringDecoder._se_v1("").intern());
                return new YybTokenSource();
            } else {
                // No match logs the manufacturer and leaves the primary channel null.
                TLogger.ii(tag, StringDecoder._se_v1("").intern() + manufacturer);
                return null;
            }
        } catch (Throwable th) {
            return null;
        }
    }

    // On YYB ROMs the primary channel follows the YYB push setting.
    private BasePushRegister refreshPrimaryChannel() {
        // Off YYB ROMs the primary channel never changes after construction.
        if (this.context == null) {
            return primaryChannel;
        }
        try {
            if (ChannelUtils.isYYBROM()) {
                boolean isEnableYYBPush = XGPushConfig.isEnableYYBPush(this.context);
                boolean isYybChannel = primaryChannel instanceof YybTokenSource;
                if (isEnableYYBPush && !isYybChannel) {
                    synchronized (PushChannelManager.class) {
                        // Rechecked under the class lock so two threads cannot each install a new
                        // YybTokenSource; clearing primaryAvailable makes the new object get
                        // probed.
                        if (!(primaryChannel instanceof YybTokenSource)) {
                            primaryChannel = new YybTokenSource();
                            this.primaryAvailable = null;
                        }
                    }
                } else if (!isEnableYYBPush && isYybChannel) {
                    synchronized (PushChannelManager.class) {
                        if (primaryChannel instanceof YybTokenSource) {
                            // Disabling YYB push sets the channel to null rather than going back
                            // to a brand channel; any exception leaves the field as it was.
                            primaryChannel = null;
                            this.primaryAvailable = null;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return primaryChannel;
    }

    private BasePushRegister refreshFcmChannel() {
        // With no context it returns null without touching the field.
        if (this.context == null) {
            return null;
        }
        // Unlike the constructor, this follows isUsedFcmPush alone on every call, so FCM can
        // appear later even if PushConfigStore was off at startup.
        if (!XGPushConfig.isUsedFcmPush(this.context)) {
            if (fcmChannel != null) {
                synchronized (PushChannelManager.class) {
                    fcmChannel = null;
                    this.fcmAvailable = null;
                }
            }
            return null;
        }
        if (fcmChannel == null) {
            synchronized (PushChannelManager.class) {
                // Double-checked creation under the class lock; fcmAvailable is cleared so the new
                // provider is probed fresh.
                if (fcmChannel == null) {
                    fcmChannel = new FcmTokenProvider();
                    this.fcmAvailable = null;
                }
            }
        }
        return fcmChannel;
    }

    public boolean isChannelAvailable() {
        BasePushRegister active = activeChannel;
        // Reads the active channel as it stands, without ensureActiveChannel, and asks the channel
        // directly rather than the cache.
        return (active == null || this.context == null) ? false : active.isAvailable(this.context);
    }

    public boolean isChannelBlocked() {
        BasePushRegister active = activeChannel;
        if (active != null && this.context != null) {
            // Only a state value of 8 counts as blocked, and only that case is logged.
            boolean blocked = active.getState(this.context) == 8;
            if (!blocked) {
                return blocked;
            }
            TLogger.ii(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return blocked;
        }
        return false;
    }

    public void startPrimaryChannel() {
        BasePushRegister refreshPrimaryChannel = refreshPrimaryChannel();
        // Availability is asked of the channel directly, so a stale cached value does not block
        // registration.
        if (refreshPrimaryChannel != null && this.context != null && refreshPrimaryChannel.isAvailable(this.context)) {
            refreshPrimaryChannel.register(this.context);
        }
    }

    public void startFcmChannel() {
        BasePushRegister refreshFcmChannel = refreshFcmChannel();
        if (refreshFcmChannel != null && this.context != null && refreshFcmChannel.isAvailable(this.context)) {
            refreshFcmChannel.register(this.context);
        }
    }

    public void stopActiveChannel() {
        BasePushRegister active = activeChannel;
        // Only the active channel is unregistered; the other channel is left as it is.
        if (active != null && this.context != null && active.isAvailable(this.context)) {
            active.unregister(this.context);
        }
    }

    public String getChannelToken() {
        // Reselects first so the token comes from a channel that still matches the current config.
        ensureActiveChannel();
        BasePushRegister active = activeChannel;
        if (active != null && this.context != null && active.isAvailable(this.context)) {
            return active.getToken(this.context);
        }
        return null;
    }

    public String getChannelAlias() {
        // No reselection here, unlike getChannelToken, so this can use a channel that a refresh
        // has since replaced.
        BasePushRegister active = activeChannel;
        if (active != null && this.context != null && active.isAvailable(this.context)) {
            return active.getAlias(this.context);
        }
        return null;
    }

    public String getPrimaryToken() {
        BasePushRegister refreshPrimaryChannel = refreshPrimaryChannel();
        // Null whenever the refreshed channel is missing or unavailable; selectChannel relies on
        // this.
        return (refreshPrimaryChannel == null || this.context == null || !refreshPrimaryChannel.isAvailable(this.context)) ? null : refreshPrimaryChannel.getToken(this.context);
    }

    public String getFcmToken() {
        BasePushRegister refreshFcmChannel = refreshFcmChannel();
        return (refreshFcmChannel == null || this.context == null || !refreshFcmChannel.isAvailable(this.context)) ? null : refreshFcmChannel.getToken(this.context);
    }

    public String getActiveChannelName() {
        ensureActiveChannel();
        BasePushRegister active = activeChannel;
        // Null when neither channel exists.
        return active != null ? active.getName() : null;
    }

    public boolean isPushReady() {
        // Same test as isChannelAvailable, but after the active channel has been brought up to
        // date.
        ensureActiveChannel();
        BasePushRegister active = activeChannel;
        return (active == null || this.context == null) ? false : active.isAvailable(this.context);
    }

    public boolean isAnyChannelAvailable() {
        // Short-circuits, so the FCM channel is neither refreshed nor probed when the primary one
        // is available.
        return isPrimaryAvailable() || isFcmAvailable();
    }

    public boolean isPrimaryAvailable() {
        try {
            BasePushRegister refreshPrimaryChannel = refreshPrimaryChannel();
            if (refreshPrimaryChannel != null && this.context != null) {
                if (this.primaryAvailable == null) {
                    // Probed only once; later calls return the cached value until a refresh or
                    // resetAvailability clears it. An exception returns false and may leave the
                    // cache unset.
                    this.primaryAvailable = Boolean.valueOf(refreshPrimaryChannel.isAvailable(this.context));
                }
                return this.primaryAvailable.booleanValue();
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public boolean isFcmAvailable() {
        try {
            BasePushRegister refreshFcmChannel = refreshFcmChannel();
            if (refreshFcmChannel != null && this.context != null) {
                if (this.fcmAvailable == null) {
                    this.fcmAvailable = Boolean.valueOf(refreshFcmChannel.isAvailable(this.context));
                }
                return this.fcmAvailable.booleanValue();
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public void resetAvailability() {
        // Forces the next availability checks to ask the channels again, for changes that no
        // refresh detects.
        this.primaryAvailable = null;
        this.fcmAvailable = null;
    }

    // A channel with a token wins; if both or neither have one, the FCM-first setting decides.
    public void selectChannel() {
        try {
            // Both getters refresh their channel and return null for unavailable ones, so a
            // non-empty token also means the channel was available.
            String fcmToken = getFcmToken();
            String primaryToken = getPrimaryToken();
            boolean fcmTokenEmpty = StringUtils.isNullOrEmpty(fcmToken);
            boolean primaryTokenEmpty = StringUtils.isNullOrEmpty(primaryToken);
            // The fields are read after the refreshes so the chosen object is the current one.
            BasePushRegister fcm = fcmChannel;
            BasePushRegister primary = primaryChannel;
            if (fcmTokenEmpty || primaryTokenEmpty) {
                if (!fcmTokenEmpty) {
                    activeChannel = fcm;
                } else if (!primaryTokenEmpty) {
                    activeChannel = primary;
                } else {
                    TLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                    // Example: both tokens empty, FCM-first off, and the primary channel null, so
                    // FCM is chosen even when that is also null.
                    if (XGPushConfig.isUseFcmFirst(this.context) && fcm != null) {
                        activeChannel = fcm;
                        return;
                    } else if (primary != null) {
                        activeChannel = primary;
                        return;
                    } else {
                        activeChannel = fcm;
                        return;
                    }
                }
            } else if (XGPushConfig.isUseFcmFirst(this.context)) {
                activeChannel = fcm;
            } else {
                activeChannel = primary;
            }
        } catch (Throwable th) {
        }
    }

    // Reselects the active channel when it no longer matches a current channel.
    private void ensureActiveChannel() {
        // Refreshing both channels first means the identity test below compares against the
        // current objects. For example, after YYB push is disabled the old YybTokenSource no
        // longer matches, so a new channel is selected.
        BasePushRegister refreshFcmChannel = refreshFcmChannel();
        BasePushRegister refreshPrimaryChannel = refreshPrimaryChannel();
        BasePushRegister active = activeChannel;
        if (active == null || !(active == refreshFcmChannel || active == refreshPrimaryChannel)) {
            selectChannel();
        }
    }

    public void subscribe(Context context, ArrayList<String> topics, XGMiPushSubscribeCallback callback) {
        BasePushRegister refreshPrimaryChannel = refreshPrimaryChannel();
        // Only a MiPushRegister primary channel supports topics.
        if (refreshPrimaryChannel instanceof MiPushRegister) {
            ((MiPushRegister) refreshPrimaryChannel).subscribeTopics(context, topics, callback);
            return;
        }
        String message = StringDecoder._se_v1("").intern() + (refreshPrimaryChannel != null ? refreshPrimaryChannel.getName() : StringDecoder._se_v1("").intern());
        TLogger.ii(StringDecoder._se_v1("").intern(), message);
        if (callback != null) {
            // Every other case reports -1 with a null result; a null callback just skips the
            // report.
            callback.onResult(-1, null);
        }
    }

    public static PushChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushChannelManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = new PushChannelManager(context);
                }
            }
        }
        return instance;
    }
}
