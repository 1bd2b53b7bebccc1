/*
 * Routes each batch of pushed messages by message type. Type 3 updates a cached table of message
 * ids. Type 1000 carries cloud config and a time rule, and type 6 goes to the in-app message
 * manager. Every other type is built into an Intent with encrypted payload and metadata, sent to a
 * chosen target package, and recorded. The usual path is processMessages, then dispatchMessage,
 * then direct dispatch or checkDeliveryDate, then deliverIntentAsync, and last receiveIntent and
 * addMessage, which store the delivered ids as an encrypted, size-bounded list. The static
 * cacheMap (app id to channel name to message ids) is loaded from preferences on the first
 * getInstance call, merged from type-3 messages, and written back only when a merge changed
 * something.
 */
package com.tencent.android.tpush.service.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import com.jg.EType;
import com.jg.JgClassChecked;
import com.tencent.android.tpush.IntentDispatcher;
import com.tencent.android.tpush.app.PackageTracker;
import com.tencent.android.tpush.common.SerializeUtil;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.channel.ConfigManager;
import com.tencent.android.tpush.data.MessageId;
import com.tencent.android.tpush.data.RegisterEntity;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.environment.AppEnvironment;
import com.tencent.android.tpush.inappmessage.InAppMessageManager;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.message.MessageManager;
import com.tencent.android.tpush.rpc.IRemotePushService;
import com.tencent.android.tpush.rpc.ServiceCallback;
import com.tencent.android.tpush.service.PushServiceHolder;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.android.tpush.service.channel.PushChannel;
import com.tencent.android.tpush.service.protocol.PushMessage;
import com.tencent.android.tpush.service.util.EncryptedPrefs;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.dataacquisition.DeviceInfos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JgClassChecked(
   author = 1,
   fComment = "确认已进行安全校验",
   lastDate = "20150316",
   reviewer = 3,
   vComment = {EType.INTENTSCHEMECHECK, EType.INTENTCHECK, EType.RECEIVERCHECK}
)
public class PushMessageDispatcher {

    // Eager singleton behind a private constructor, so every instance method runs only after
    // getInstance has called loadCache and cacheMap is non-null.
    private static PushMessageDispatcher instance = new PushMessageDispatcher();
    // Monitor shared by addMessage and replaceMessages, so each load, modify and save of the
    // stored message list finishes before the next one starts. receiveIntent and the merge methods
    // lock the instance instead, which is a different monitor.
    private static final byte[] lock = new byte[0];
    private static long lastCheckTime = 0L;
    private static volatile boolean isRunning = false;
    private static volatile boolean isLoaded = false;
    private static volatile boolean isSyncing = false;
    private static volatile boolean isReady = false;
    // Keyed by app id, then channel name, then a list of message ids. It stays null until
    // loadCache runs; mergeCacheUpdate and serializeCache read it without a null check.
    private static ConcurrentHashMap<Long, Map<String, List<Long>>> cacheMap = null;

    private PushMessageDispatcher() {
    }

    // loadCache runs on every call but only does work while cacheMap is null, so later calls
    // return straight away.
    public static PushMessageDispatcher getInstance() {
        loadCache();
        return instance;
    }

    // Reads the string stored under fileName + suffix, decrypts it and deserializes it. Any
    // failure, including a missing entry, is logged and returns null instead of throwing.
    private Object readEncryptedObject(Context ctx, String fileName, String suffix) {
        try {
            String content = EncryptedPrefs.getString(ctx, fileName + suffix);
            return SerializeUtil.deserialize(Rijndael.decrypt(content));
        } catch (Throwable t) {
            String tag = H264ec052._se_v1("").intern();
            TLogger.e(tag, H264ec052._se_v1("").intern(), t);
            return null;
        }
    }

    // Never returns null: a null context, an empty file name, or missing or unreadable data all
    // give a new empty list. The caller may change and save the list it gets back.
    private ArrayList<MessageId> loadMessages(Context ctx, String fileName) {
        ArrayList<MessageId> result = null;
        if (ctx != null && !StringUtils.isEmpty(fileName)) {
            Object obj = this.readEncryptedObject(ctx, fileName, H264ec052._se_v1("").intern());
            if (obj != null) {
                result = (ArrayList) obj;
            }
        }

        return result == null ? new ArrayList() : result;
    }

    // A null array gives an empty list. getLong throws JSONException on an entry that is not a
    // number, and the caller's catch handles it.
    private static List<Long> parseLongList(JSONArray arr) throws JSONException {
        ArrayList ids = new ArrayList();
        if (arr != null) {
            for (int i = 0; i < arr.length(); ++i) {
                ids.add(Long.valueOf(arr.getLong(i)));
            }
        }

        return ids;
    }

    private synchronized void onMessage(Context ctx, MessageId msgId) {}

    // The list is trimmed in place, so the caller's list shrinks too. Only ten entries go per
    // save: 51 entries become 41, while 65 become 55.
    private void saveMessageList(Context ctx, String fileName, String suffix, ArrayList<?> list) {
        try {
            int size = list.size();
            // Keep the stored list bounded by dropping the oldest entries.
            if (size > 50) {
                list.subList(0, 10).clear();
            }

            // Writes under the same fileName + suffix key form that readEncryptedObject reads. A
            // failure is only logged, so the entry stored before is kept.
            String encryptedList = Rijndael.encrypt(SerializeUtil.serialize(list));
            EncryptedPrefs.putString(ctx, fileName + suffix, encryptedList);
        } catch (Throwable t) {
            String tag = H264ec052._se_v1("").intern();
            TLogger.e(tag, H264ec052._se_v1("").intern(), t);
        }

    }

    // Builds one delivery Intent addressed first to msg.pkgName, checks the message's validity
    // window, picks the real target package, and then delivers directly, defers to
    // checkDeliveryDate, or drops with an error report.
    private void dispatchMessage(PushMessage msg, long receivedTime, PushChannel channel) {
        String TAG = H264ec052._se_v1("").intern();
        TLogger.d(TAG, H264ec052._se_v1("").intern() + msg.toString());
        Context ctx = PushServiceHolder.getContext();
        Intent intent = new Intent(H264ec052._se_v1("").intern());
        intent.setPackage(msg.pkgName);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.id);
        // Payload, config and in-app payload are encrypted before they go into the extras. The
        // other fields are copied as they are.
        String message = Rijndael.encrypt(msg.payload);
        String MESSAGE = H264ec052._se_v1("").intern();
        intent.putExtra(MESSAGE, message);
        String config = Rijndael.encrypt(msg.config);
        String CONFIG = H264ec052._se_v1("").intern();
        intent.putExtra(CONFIG, config);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.deliveryDate);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.msgType);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.accessId);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.host);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.timestamp);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.busiMsgId);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.receiveTime);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.ttlSeconds);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.channelId);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.sdkVersion);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.extraCode);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.revokeMsgId);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.extraData);
        intent.putExtra(H264ec052._se_v1("").intern(), msg.extraFlags);
        String inAppPayload = Rijndael.encrypt(msg.inAppPayload);
        intent.putExtra(H264ec052._se_v1("").intern(), inAppPayload);
        // When the service runs as a system app and the message is for another package, the
        // current pid goes into this extra; otherwise the fixed value 100 does.
        if (AppEnvironment.isSystemApp(ctx) && !msg.pkgName.equals(ctx.getPackageName())) {
            intent.putExtra(H264ec052._se_v1("").intern(), AppEnvironment.getPid());
        } else {
            intent.putExtra(H264ec052._se_v1("").intern(), 100);
        }

        intent.putExtra(H264ec052._se_v1("").intern(), msg.statTag);
        intent.putExtra(H264ec052._se_v1("").intern(), true);
        intent.putExtra(H264ec052._se_v1("").intern(), PushServiceHolder.getServiceInfo());
        // The received-report is sent before any validity or target check, so a message counts as
        // received at the service even if it is dropped below. Revoke messages (revokeMsgId > 0)
        // go through their own report call.
        if (msg.revokeMsgId > 0) ServiceStat.appReportRevokeMessageServiceReceived(PushServiceHolder.getContext(), intent);
        else ServiceStat.appReportServiceReceived(PushServiceHolder.getContext(), intent);
        // Type 7 messages are only logged, never delivered, when the service runs as a system app.
        if (msg.msgType == 7L && AppEnvironment.isSystemApp(PushServiceHolder.getContext())) {
            TLogger.w(TAG, H264ec052._se_v1("").intern());
        } else {
            int msgTtl = msg.ttlSeconds;
            long serverTime = msg.receiveTime;
            long msgTimestamp = msg.timestamp;
            long localTime = System.currentTimeMillis();
            // Validity span: the TTL when set, 30 seconds for messages with an id and zero TTL, otherwise 3 days.
            long validTimeSpan = 259200000L;
            long validMsgEndTime = 0L;
            if (msgTtl > 0) {
                // The multiplication is done in long, so a large TTL does not overflow int. For
                // example, TTL 120 gives a span of 120000.
                validTimeSpan = msgTtl * 1000L;
            } else if (msg.id > 0L && msgTtl == 0) {
                validTimeSpan = 30000L;
            }

            // The end time is shifted back by the gap between receiveTime/1000 and the message
            // timestamp when both are positive. For example, localTime 1000000, receiveTime 500000
            // and timestamp 400 give a gap of 100; with the 30000 span the end is 1000000 - 100 +
            // 30000 = 1029900.
            if (serverTime > 0L && msgTimestamp > 0L) {
                validMsgEndTime = localTime - (serverTime / 1000L - msgTimestamp) + validTimeSpan;
            } else {
                validMsgEndTime = localTime + validTimeSpan;
            }

            TLogger.d(TAG, H264ec052._se_v1("").intern() + validMsgEndTime);
            // The delay extra is localTime - receiveTime/1000, worked out without checking that
            // receiveTime is positive.
            long delay = localTime - serverTime / 1000L;
            intent.putExtra(H264ec052._se_v1("").intern(), delay);
            intent.putExtra(H264ec052._se_v1("").intern(), validMsgEndTime);

            try {
                // The two extra key names used for the encrypted message and config are serialized
                // into one more extra. If serializing fails, this is logged and delivery goes on
                // without that extra.
                String[] msgData = new String[]{MESSAGE, CONFIG};
                intent.putExtra(H264ec052._se_v1("").intern(), SerializeUtil.serialize(msgData));
            } catch (Throwable t) {
                TLogger.e(TAG, H264ec052._se_v1("").intern(), t);
            }

            intent.putExtra(H264ec052._se_v1("").intern(), receivedTime);

            // pkgName stays null unless a rule below picks a target; a null target leads to the
            // -103 report further down.
            String pkgName = null;
            long driveMessageId = msg.busiMsgId;
            long appId = msg.accessId;
            boolean isSysApp = AppEnvironment.isSystemApp(ctx);
            // System app and a message for another package: with no business id, the app's
            // permission for that access id must be checked; with one, a process name must be
            // found for the access id. Either way the target becomes the service's own package,
            // and the original name goes into an extra.
            if (isSysApp && !msg.pkgName.equals(ctx.getPackageName())) {
                if (driveMessageId == 0L) {
                    if (AppEnvironment.hasPermission(ctx, msg.accessId, msg.pkgName)) {
                        intent.putExtra(H264ec052._se_v1("").intern(), msg.pkgName);
                        pkgName = ctx.getPackageName();
                    }
                } else {
                    String senderPkg = AppEnvironment.getProcessNameByPid(ctx, msg.accessId);
                    if (senderPkg != null) {
                        intent.putExtra(H264ec052._se_v1("").intern(), senderPkg);
                        pkgName = ctx.getPackageName();
                    }
                }
            } else if (driveMessageId == 0L) {
                if (msg.pkgName.equals(ctx.getPackageName())) {
                    pkgName = msg.pkgName;
                } else {
                    TLogger.w(TAG, H264ec052._se_v1("").intern());
                }
            } else {
                // With a business id, the package registered for the access id comes first. If
                // there is none, the service falls back to itself, but only for messages addressed
                // to its own package.
                String vPkgName = CacheManager.findValidPackageByAccessid(appId);
                if (!StringUtils.isEmpty(vPkgName)) {
                    pkgName = vPkgName;
                } else if (msg.pkgName.equals(ctx.getPackageName())) {
                    pkgName = ctx.getPackageName();
                }
            }

            TLogger.i(TAG, H264ec052._se_v1("").intern() + pkgName);

            try {
                TLogger.i(TAG, H264ec052._se_v1("").intern() + msg.id + H264ec052._se_v1("").intern() + msg.pkgName);
                if (StringUtils.isEmpty(pkgName)) {
                    TLogger.d(TAG, H264ec052._se_v1("").intern());
                    ServiceStat.reportErrCode(ctx, -103, H264ec052._se_v1("").intern() + msg.id, 0L, H264ec052._se_v1("").intern());
                } else {
                    // Package tracking is skipped when the service is a system app.
                    if (!AppEnvironment.isSystemApp(ctx)) {
                        PackageTracker.getInstance(PushServiceHolder.getContext()).track(pkgName);
                    }

                    // No registration record means the message goes to the delivery-date check. A
                    // positive state discards all cached intents for the package and reports -104
                    // without delivering. Otherwise direct dispatch is tried, and if it returns
                    // false the message falls back to the delivery-date check.
                    RegisterEntity register = CacheManager.getRegisterInfoByPkgName(pkgName);
                    if (register == null) {
                        TLogger.v(TAG, H264ec052._se_v1("").intern() + pkgName);
                        checkDeliveryDate(msg.deliveryDate, intent, pkgName);
                    } else if (register.state > 0) {
                        MessageManager.getInstance().deleteAllCachedMsgIntentByPkgName(PushServiceHolder.getContext(), pkgName);
                        ServiceStat.reportErrCode(ctx, -104, H264ec052._se_v1("").intern() + register.state, 0L, H264ec052._se_v1("").intern());
                    } else {
                        intent.setPackage(pkgName);
                        if (!IntentDispatcher.dispatch(PushServiceHolder.getContext(), intent.getPackage(), intent)) {
                            checkDeliveryDate(msg.deliveryDate, intent, pkgName);
                        } else {
                            // Only a successful direct dispatch is recorded here. The other
                            // delivery paths are recorded inside deliverIntentAsync.
                            this.receiveIntent(PushServiceHolder.getContext(), intent);
                        }
                    }
                }
            } catch (Throwable t) {
                TLogger.e(TAG, H264ec052._se_v1("").intern(), t);
                ServiceStat.reportErrCode(ctx, -104, H264ec052._se_v1("").intern() + Util.getThrowableToString(t), 0L, H264ec052._se_v1("").intern());
            }

        }
    }

    // Parses the outer object, a nested object, its array of app entries and its version, and
    // merges each entry into cacheMap. The version and the re-serialized cache are saved only if
    // at least one merge reported a change. A malformed entry throws and stops the loop; entries
    // merged before it stay in cacheMap without being saved by this call.
    private synchronized void applyJsonConfig(String cacheString) {
        if (!StringUtils.isEmpty(cacheString)) {
            try {
                JSONObject jsonObj = new JSONObject(cacheString);
                JSONObject cacheObject = jsonObj.getJSONObject(H264ec052._se_v1("").intern());
                JSONArray cacheArray = cacheObject.getJSONArray(H264ec052._se_v1("").intern());
                int cacheVersion = cacheObject.getInt(H264ec052._se_v1("").intern());
                boolean isDiffFind = false;
                if (cacheArray != null && cacheArray.length() > 0) {
                    for (int i = 0; i < cacheArray.length(); ++i) {
                        boolean isTmpdiff = this.mergeCacheUpdate(cacheArray.getJSONObject(i));
                        if (isTmpdiff) {
                            // The flag only ever turns true, so one changed entry is enough to
                            // trigger the save.
                            isDiffFind = isTmpdiff;
                        }
                    }
                }

                if (isDiffFind) {
                    // What gets saved is the whole cache in serializeCache's form, which loadCache
                    // reads back, not the update format that came in.
                    cacheArray = serializeCache();
                    PushPreferences.putInt(PushServiceHolder.getContext(), H264ec052._se_v1("").intern(), cacheVersion);
                    PushPreferences.putString(PushServiceHolder.getContext(), H264ec052._se_v1("").intern(), cacheArray.toString());
                }
            } catch (Throwable t) {
                String TAG = H264ec052._se_v1("").intern();
                TLogger.e(TAG, H264ec052._se_v1("").intern(), t);
            }

        }
    }

    // Returns true only if at least one channel of a positive app id had a non-empty id list and
    // mode 1, 2 or 3. Example, with existing [1,2] and incoming [2,3]: mode 1 gives [2,3], mode 2
    // gives [1,2,3], and mode 3 with incoming [2] on [1,2,3] gives [1,3].
    private synchronized boolean mergeCacheUpdate(JSONObject obj) throws JSONException {
        Long appId = obj.getLong(H264ec052._se_v1("").intern());
        boolean isChanged = false;
        // Entries with an app id of zero or below are skipped without touching cacheMap. A missing
        // id key throws JSONException instead.
        if (appId <= 0L) {
            return false;
        }
        JSONArray arr = obj.getJSONArray(H264ec052._se_v1("").intern());
        if (arr != null && arr.length() > 0) {
            // The app's channel map is created on demand, even if no channel below ends up with a
            // recognized mode.
            if (!cacheMap.containsKey(appId)) {
                HashMap channelMap = new HashMap();
                cacheMap.put(appId, channelMap);
            }

            boolean isRefresh = false;

            for (int i = 0; i < arr.length(); ++i) {
                Map channelMap = (Map) cacheMap.get(appId);
                JSONObject channelObj = arr.getJSONObject(i);
                String channelName = channelObj.getString(H264ec052._se_v1("").intern());
                int mode = channelObj.getInt(H264ec052._se_v1("").intern());
                JSONArray msgIdsArr = channelObj.getJSONArray(H264ec052._se_v1("").intern());
                // A channel with an empty id list is skipped entirely, so a mode 3 removal with no
                // ids does nothing.
                if (msgIdsArr != null && msgIdsArr.length() > 0) {
                    // A new channel name gets an empty list before the mode is checked, so an
                    // unknown mode still leaves an empty entry for that channel.
                    if (!channelMap.containsKey(channelName)) {
                        channelMap.put(channelName, new ArrayList());
                    }

                    List<Long> finnalMsgIds = (List) channelMap.get(channelName);
                    List<Long> tmpMsgIds = parseLongList(msgIdsArr);
                    // Mode 1 replaces the ids, 2 appends new ones, 3 removes the given ones.
                    switch (mode) {
                        case 1:
                            finnalMsgIds = tmpMsgIds;
                            isRefresh = true;
                            break;
                        case 2:
                            tmpMsgIds.removeAll(finnalMsgIds);
                            finnalMsgIds.addAll(tmpMsgIds);
                            isRefresh = true;
                            break;
                        case 3:
                            finnalMsgIds.removeAll(tmpMsgIds);
                            isRefresh = true;
                            break;
                        default:
                            TLogger.e(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern() + mode);
                            break;
                    }

                    channelMap.put(channelName, finnalMsgIds);
                }

                cacheMap.put(appId, channelMap);
            }

            isChanged = isRefresh;
        }

        return isChanged;
    }

    // Produces an array with one single-key object per app. The key is the app id as a string,
    // mapped to an array of single-key objects, one per channel, each mapping the channel name to
    // its ids. loadCache parses this exact shape. Each app id is also printed to standard output.
    private static JSONArray serializeCache() throws JSONException {
        JSONArray appIdArray = new JSONArray();
        Iterator<Map.Entry<Long, Map<String, List<Long>>>> appIterator = cacheMap.entrySet().iterator();

        while (appIterator.hasNext()) {
            Map.Entry<Long, Map<String, List<Long>>> e = appIterator.next();
            JSONObject jappChannelMap = new JSONObject();
            System.out.println(H264ec052._se_v1("").intern() + e.getKey());
            Map<String, List<Long>> channelMap = e.getValue();
            JSONArray jchannelMapArray = new JSONArray();
            Iterator<Map.Entry<String, List<Long>>> channelIterator = channelMap.entrySet().iterator();

            while (channelIterator.hasNext()) {
                Map.Entry<String, List<Long>> e2 = channelIterator.next();
                JSONObject jchannelMap = new JSONObject();
                JSONArray jmsgids = new JSONArray(e2.getValue());
                jchannelMap.put(e2.getKey(), jmsgids);
                jchannelMapArray.put(jchannelMap);
            }

            jappChannelMap.put(e.getKey().toString(), jchannelMapArray);
            appIdArray.put(jappChannelMap);
        }

        return appIdArray;
    }

    // Reads a force flag and two bounds given in seconds and turns the bounds into milliseconds.
    // When force is 1 and the current time falls in the window, it asks the config manager to
    // refresh. For example, a lower bound of 100 with an upper bound of 0 matches any time from
    // 100000 ms on.
    private void handlePushTimeRule(Context context, String cloudConfig) {
        String tag = H264ec052._se_v1("").intern();
        if (context != null && !TextUtils.isEmpty(cloudConfig)) {
            try {
                JSONObject rule = new JSONObject(cloudConfig);
                int force = rule.optInt("", 0);
                long roundBottomTime = rule.optLong(H264ec052._se_v1("").intern(), 0L) * 1000L;
                long roundTopTime = rule.optLong(H264ec052._se_v1("").intern(), 0L) * 1000L;
                long currentTime = System.currentTimeMillis();
                TLogger.i(tag, H264ec052._se_v1("").intern() + force + H264ec052._se_v1("").intern() + roundBottomTime + H264ec052._se_v1("").intern() + roundTopTime + H264ec052._se_v1("").intern() + currentTime);
                // A zero bound leaves that side of the time window open.
                if (force == 1 && (currentTime <= roundTopTime && currentTime >= roundBottomTime || roundBottomTime == 0L && roundTopTime == 0L || currentTime <= roundTopTime && roundBottomTime == 0L || currentTime >= roundBottomTime && roundTopTime == 0L)) {
                    ConfigManager.getInstance().refresher.refresh(null);
                    TLogger.i(tag, "");
                }
            } catch (JSONException e) {
                TLogger.e(tag, "", e);
            }
        }

    }

    // Runs its body only once, because cacheMap is assigned before anything is read. If parsing
    // fails partway, for example on an app key that is not a number, the error is logged and the
    // partly filled map stays without another attempt. Apps whose channel array is empty are not
    // added.
    private static synchronized void loadCache() {
        try {
            if (cacheMap == null) {
                cacheMap = new ConcurrentHashMap();
                String cacheString = PushPreferences.getString(PushServiceHolder.getContext(), H264ec052._se_v1("").intern(), null);
                if (!StringUtils.isEmpty(cacheString)) {
                    JSONArray appIdArray = new JSONArray(cacheString);
                    if (appIdArray.length() > 0) {
                        for (int i = 0; i < appIdArray.length(); ++i) {
                            JSONObject jappChannelMap = appIdArray.getJSONObject(i);
                            Iterator<String> appKeys = jappChannelMap.keys();

                            while (appKeys.hasNext()) {
                                String sappId = appKeys.next();
                                Long appId = Long.valueOf(sappId);
                                JSONArray jchannelMapArray = jappChannelMap.getJSONArray(sappId);
                                if (jchannelMapArray != null && jchannelMapArray.length() > 0) {
                                    HashMap channelMap = new HashMap();

                                    for (int j = 0; j < jchannelMapArray.length(); ++j) {
                                        JSONObject jchannelMap = jchannelMapArray.getJSONObject(j);
                                        Iterator<String> channelKeys = jchannelMap.keys();

                                        while (channelKeys.hasNext()) {
                                            String channelId = channelKeys.next();
                                            JSONArray jmsgids = jchannelMap.getJSONArray(channelId);
                                            List<Long> msgids = parseLongList(jmsgids);
                                            channelMap.put(channelId, msgids);
                                        }
                                    }

                                    cacheMap.put(appId, channelMap);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            String TAG = H264ec052._se_v1("").intern();
            TLogger.e(TAG, H264ec052._se_v1("").intern(), t);
        }
    }

    // Turns a delivered intent back into a MessageId record and stores it through addMessage. The
    // local variable accessId holds the current time and becomes receivedTime.
    public synchronized void receiveIntent(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                long accessId = System.currentTimeMillis();
                MessageId msgId = new MessageId();
                msgId.id = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                // Intents without a message id extra get the default -1 and are ignored. Other
                // missing long and int extras are stored as -1.
                if (msgId.id < 0L) {
                    TLogger.v(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern());
                    return;
                }

                msgId.accessId = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.host = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.port = intent.getIntExtra(H264ec052._se_v1("").intern(), -1);
                msgId.pact = intent.getByteExtra(H264ec052._se_v1("").intern(), (byte) -1);
                msgId.apn = DeviceInfos.getNetworkType(PushServiceHolder.getContext());
                msgId.isp = StringUtils.getIsp(PushServiceHolder.getContext());
                msgId.serviceHost = PushServiceHolder.getContext().getPackageName();
                msgId.receivedTime = accessId;
                msgId.pkgName = intent.getPackage();
                msgId.busiMsgId = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.timestamp = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.msgType = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.multiPkg = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                msgId.date = intent.getStringExtra(H264ec052._se_v1("").intern());
                msgId.channelId = intent.getLongExtra(H264ec052._se_v1("").intern(), -1L);
                String groupId = intent.getStringExtra(H264ec052._se_v1("").intern());
                // groupId and statTag keep their default values unless the extra is non-empty.
                if (!StringUtils.isEmpty(groupId)) msgId.groupId = groupId;

                String statTag = intent.getStringExtra(H264ec052._se_v1("").intern());
                if (!StringUtils.isEmpty(statTag)) msgId.statTag = statTag;

                this.addMessage(context, H264ec052._se_v1("").intern(), msgId);
                this.onMessage(context, msgId);
            } catch (Throwable t) {
                TLogger.e(H264ec052._se_v1("").intern(), H264ec052._se_v1("").intern(), t);
            }

        }
    }

    // Removes every stored entry with the same id, then appends the new one, so a re-delivered id
    // keeps one entry, at the end, with its latest fields. For example, stored ids [5,7,5] plus a
    // new 5 give [7,5].
    public void addMessage(Context context, String filename, MessageId msgId) {
        synchronized (lock) {
            if (context != null && !StringUtils.isEmpty(filename) && msgId != null) {
                ArrayList list = this.loadMessages(context, filename);
                ArrayList toDeleteList = new ArrayList();
                for (int i = 0; i < list.size(); ++i) {
                    MessageId message = (MessageId) list.get(i);
                    if (message.id == msgId.id) {
                        toDeleteList.add(message);
                    }
                }
                list.removeAll(toDeleteList);
                list.add(msgId);

                this.replaceMessages(context, filename, list);
            }
        }

    }

    // A null context or list is ignored. The file name is not checked here, unlike in addMessage.
    public void replaceMessages(Context context, String fileName, ArrayList<MessageId> list) {
        synchronized (lock) {
            if (context != null && list != null) {
                this.saveMessageList(context, fileName, H264ec052._se_v1("").intern(), list);
            }
        }

    }

    // Runs on the shared worker thread. It binds to a service in the target package and, once
    // connected, passes the intent's URI to the remote sendIntent. If the bind fails or throws,
    // the intent is cached for that package and -104 is reported.
    public void deliverIntentAsync(Intent intent) {
        CommonWorkingThread.getInstance().execute(new TTask() {
            private ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        // Runs after bindService succeeded and the system connected the service. A
                        // failure in the remote call is only logged.
                        remoteService = IRemotePushService.Stub.asInterface(service);
                        if (remoteService != null) {
                            remoteService.sendIntent(intent.toURI(), callback);
                        }
                    } catch (Throwable t) {
                        String tag = H264ec052._se_v1("").intern();
                        TLogger.e(tag, H264ec052._se_v1("").intern(), t);
                    }

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Drops the references once the remote service goes away, so a later reconnect
                    // on this connection object has no callback.
                    connection = null;
                    remoteService = null;
                    callback = null;
                }
            };
            private IRemotePushService remoteService;
            private ServiceCallback callback = new ServiceCallback();

            @Override
            public void TRun() {
                String tag = H264ec052._se_v1("").intern();

                try {
                    // The action is the target package plus a fixed suffix. dispatchMessage
                    // already set the package, which gives the bind an explicit target.
                    intent.setAction(intent.getPackage() + H264ec052._se_v1("").intern());
                    // The callback gets the connection before binding, so it already holds it when
                    // sendIntent runs in onServiceConnected.
                    this.callback.setServiceConnection(this.connection);
                    // Flag value 1 is Context.BIND_AUTO_CREATE, so binding starts the target
                    // service if it is not running.
                    boolean bindResult = PushServiceHolder.getContext().bindService(intent, this.connection, 1);
                    String MSG_ID = H264ec052._se_v1("").intern();
                    if (!bindResult) {
                        TLogger.e(tag, H264ec052._se_v1("").intern() + String.valueOf(intent) + H264ec052._se_v1("").intern() + intent.getLongExtra(MSG_ID, -1L));
                        MessageManager.getInstance().addCachedMsgIntentByPkgName(PushServiceHolder.getContext(), intent.getPackage(), intent);
                        ServiceStat.reportErrCode(PushServiceHolder.getContext(), -104, H264ec052._se_v1("").intern(), 0L, H264ec052._se_v1("").intern());
                    } else {
                        TLogger.d(tag, H264ec052._se_v1("").intern() + String.valueOf(intent) + H264ec052._se_v1("").intern() + intent.getLongExtra(MSG_ID, -1L));
                        // The message is recorded as soon as bindService returns true, before the
                        // connection is made and before sendIntent runs.
                        PushMessageDispatcher.this.receiveIntent(PushServiceHolder.getContext(), intent);
                    }
                } catch (Throwable t) {
                    TLogger.e(tag, H264ec052._se_v1("").intern(), t);
                    MessageManager.getInstance().addCachedMsgIntentByPkgName(PushServiceHolder.getContext(), intent.getPackage(), intent);
                    ServiceStat.reportErrCode(PushServiceHolder.getContext(), -104, H264ec052._se_v1("").intern() + Util.getThrowableToString(t), 0L, H264ec052._se_v1("").intern());
                }

            }
        });
    }

    // An empty date takes the IntentUtils.shouldDeliver path. A date after today fits neither
    // branch, so the intent is not delivered. A date that cannot be parsed throws ParseException
    // to the caller.
    public void checkDeliveryDate(String deliveryDate, Intent intent, String pkgName) throws ParseException {
        SimpleDateFormat sf = new SimpleDateFormat(H264ec052._se_v1("").intern());
        // Messages dated today must pass the intent check; messages dated before today are delivered directly.
        if (!StringUtils.isEmpty(deliveryDate) && (StringUtils.isEmpty(deliveryDate) || sf.parse(deliveryDate).compareTo(sf.parse(sf.format(new Date()))) != 0)) {
            if (!StringUtils.isEmpty(deliveryDate) && sf.parse(deliveryDate).compareTo(sf.parse(sf.format(new Date()))) < 0) {
                this.deliverIntentAsync(intent);
            }
        } else if (IntentUtils.shouldDeliver(intent)) {
            String TAG = H264ec052._se_v1("").intern();
            TLogger.d(TAG, H264ec052._se_v1("").intern() + intent);
            this.deliverIntentAsync(intent);
        }

    }

    // Only delegates to processMessages, with no other steps.
    public void dispatchList(ArrayList<PushMessage> msg, long receivedTime, PushChannel channel) {
        this.processMessages(msg, receivedTime, channel);
    }

    // Null or empty batches do nothing. With no context, only the first message's id is reported
    // with -103 and none is processed. Each message is logged before routing, and one message's
    // error is caught without stopping the rest.
    public void processMessages(ArrayList<PushMessage> msgs, long receivedTime, PushChannel channel) {
        if (msgs != null && msgs.size() > 0) {
            Context ctx = PushServiceHolder.getContext();
            if (ctx == null) {
                // Only msgs.get(0).id appears in this report; the batch size and the other ids are
                // not reported.
                ServiceStat.reportErrCode(PushServiceHolder.getContext(), -103, msgs.get(0).id + "", 0L, H264ec052._se_v1("").intern());
            } else {
                String TAG;
                for (int i = 0; i < msgs.size(); ++i) {
                    TAG = H264ec052._se_v1("").intern();
                    TLogger.ii(TAG, H264ec052._se_v1("").intern() + msgs.get(i).id + H264ec052._se_v1("").intern() + msgs.get(i).pkgName + H264ec052._se_v1("").intern() + msgs.get(i).msgType);
                }

                TAG = H264ec052._se_v1("").intern();

                for (PushMessage msg : msgs) {
                    TLogger.d(TAG, H264ec052._se_v1("").intern() + msg.accessId + H264ec052._se_v1("").intern() + msg.multiPkg + H264ec052._se_v1("").intern() + msg.host + H264ec052._se_v1("").intern() + msg.pkgName + H264ec052._se_v1("").intern() + msg.id + H264ec052._se_v1("").intern() + msg.msgType + H264ec052._se_v1("").intern() + msg.timestamp + H264ec052._se_v1("").intern() + msg.busiMsgId + H264ec052._se_v1("").intern() + msg.deliveryDate + H264ec052._se_v1("").intern() + msg.receiveTime + H264ec052._se_v1("").intern() + msg.ttlSeconds + H264ec052._se_v1("").intern() + msgs.size() + H264ec052._se_v1("").intern() + msg.channelId + H264ec052._se_v1("").intern() + msg.statTag + H264ec052._se_v1("").intern() + msg.revokeMsgId);
                    TLogger.d(TAG, H264ec052._se_v1("").intern() + msg.config);
                    // Type 3 messages update the message id cache; a null config skips the
                    // message.
                    if (msg.msgType == 3L) {
                        try {
                            String config = msg.config;
                            if (config == null) {
                                continue;
                            }
                            this.applyJsonConfig(config);
                        } catch (Throwable t) {
                            TLogger.e(TAG, H264ec052._se_v1("").intern(), t);
                        }
                    } else {
                        if (msg.msgType != 6L) {
                            if (msg.msgType == 1000L) {
                                try {
                                    if (msg.config == null) {
                                        continue;
                                    }
                                    // A type 1000 message with a null config is skipped. Otherwise
                                    // one string field of the config JSON is passed both to
                                    // CloudManager and to the push time rule.
                                    JSONObject json = new JSONObject(msg.config);
                                    String cloudConfig = json.optString(H264ec052._se_v1("").intern(), null);
                                    CloudManager.getInstance(PushServiceHolder.getContext()).parseCloudConfig(cloudConfig, 0L);
                                    this.handlePushTimeRule(PushServiceHolder.getContext(), cloudConfig);
                                } catch (Throwable t) {
                                    TLogger.w(TAG, H264ec052._se_v1("").intern(), t);
                                }
                            } else if (StringUtils.isEmpty(msg.pkgName) && msg.busiMsgId == 0L && msg.multiPkg <= 0L) {
                                TLogger.d(TAG, H264ec052._se_v1("").intern());
                                ServiceStat.reportErrCode(PushServiceHolder.getContext(), -103, H264ec052._se_v1("").intern() + msg.id, 0L, H264ec052._se_v1("").intern());
                            } else {
                                this.dispatchMessage(msg, receivedTime, channel);
                            }
                        } else {
                            try {
                                // Type 6 messages need an in-app payload; without one they are
                                // skipped.
                                if (msg.inAppPayload == null) {
                                    continue;
                                }

                                InAppMessageManager.getInstance(PushServiceHolder.getContext()).handleMessage(msg);
                            } catch (Throwable t) {
                                TLogger.e(TAG, H264ec052._se_v1("").intern() + t.toString());
                            }
                        }
                    }
                }
            }
        }
    }
}
