/*
 * Wraps the wallet endpoints of WalletApi behind callback-style methods: each public method
 * creates a service with the inherited createService, builds a JSON body with buildParams where
 * needed, and hands the call to the inherited request. Most methods wrap the caller's callback, so
 * a successful JSONObject passes through deliverObject or deliverList. Those turn a null response
 * or a non-empty server error message into onFail(500, ...), and otherwise convert the JSON into a
 * wallet entity or entity list via parseObject or parseList. Parse failures are logged and also
 * written as a report file by writeErrorLog, which tries external storage first and then the app
 * files directory. A process-wide map hands out one UUID per caller key until removeCache drops
 * it.
 */
package app.wallet;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.util.FileStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.chat.uikit.wallet.entity.WalletTransfer;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jsonconverter.ResultCallback2;

/**
 * getShared returns one lazily built instance, and createService and request come from
 * WKBaseModel.
 */
public class WalletRepository extends WKBaseModel {
    /**
     * Static and concurrent, so every instance and thread sees the same key-to-UUID entries, which
     * stay until removeCache is called for that key.
     */
    private final static Map<String, String> cache = new ConcurrentHashMap<String, String>();

    /**
     * Holder idiom: the JVM initializes InstanceHolder only on the first getShared call and runs
     * that initialization once, so INSTANCE is constructed a single time even if first calls
     * happen concurrently.
     */
    private static class InstanceHolder {
        private static final WalletRepository INSTANCE = new WalletRepository();
    }

    public static WalletRepository getShared() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gives a fresh random UUID on every call with no caching, so createTransfer and transfer send
     * a different request id each time they are invoked, including on a retry.
     */
    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the same UUID for a key on every call until removeCache(key), so a repeated attempt
     * at one operation can carry the same idempotency key; a null key makes ConcurrentHashMap
     * throw NullPointerException.
     */
    public static String getOrCreateUuid(String key) {
        String idempotencyKey = cache.get(key);
        if (idempotencyKey == null) {
            idempotencyKey = UUID.randomUUID().toString();
            cache.put(key, idempotencyKey);
        }
        return idempotencyKey;
    }

    /**
     * After this, the next getOrCreateUuid for the key creates a new UUID; removing an absent key
     * changes nothing.
     */
    public static void removeCache(String key) {
        cache.remove(key);
    }

    /**
     * Sends an empty JSON body to api.recoverTxPassword and passes the caller's callback straight
     * to request, so the raw result arrives without the error-message check or entity conversion
     * done by deliverObject.
     */
    public void getSummary(final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams();
        request(api.recoverTxPassword(params), resultCallback);
    }

    /**
     * The body holds a single key, taken from StringDecoder, mapped to toUid, and a new UUID is
     * sent as the request id to confirmTransfer; on success the JSON becomes a WalletTransfer.
     */
    public void createTransfer(String toUid, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(StringDecoder.decode("").intern(), toUid);
        String requestId = newUuid();
        request(api.confirmTransfer(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                // Failures are forwarded with the same code and message, so only success responses
                // are post-processed.
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                // The cast assumes request delivers a JSONObject; any other type would throw
                // ClassCastException inside this callback.
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletTransfer.class, resultCallback);
            }
        });
    }

    /**
     * Builds the same one-key body and fresh request id as createTransfer, but sends them to
     * refundTransfer; the result is still converted to WalletTransfer.
     */
    public void transfer(String toUid, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(StringDecoder.decode("").intern(), toUid);
        String requestId = newUuid();
        request(api.refundTransfer(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletTransfer.class, resultCallback);
            }
        });
    }

    /**
     * Looks the transfer up by order number with no body and converts the response to
     * WalletTransfer.
     */
    public void getTransfer(String orderNo, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        request(api.getTransfer(orderNo), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletTransfer.class, resultCallback);
            }
        });
    }

    /**
     * Sends a two-key body holding orderType and orderNo to api.setTxPassword, and the raw result
     * goes to the caller's callback unconverted.
     */
    public void queryOrder(String orderType, String orderNo, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), orderType,
            StringDecoder.decode("").intern(), orderNo);
        request(api.setTxPassword(params), resultCallback);
    }

    public void getLedger(int page, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // The page size is fixed at 20, and deliverList reads the array under the list key as
        // WalletLedgerItem elements.
        request(api.getLedger(page, 20), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletLedgerItem.class, resultCallback);
            }
        });
    }

    /**
     * Fetches one red packet by its number and converts the response to WalletRedPacket.
     */
    public void getRedPacket(String redPacketNo, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        request(api.getRedPacket(redPacketNo), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletRedPacket.class, resultCallback);
            }
        });
    }

    public void getRedPacketDetail(String redPacketNo, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams();
        // Passes redPacketNo and an empty body to api.closeManualRecharge; the raw result goes to
        // the caller's callback without conversion.
        request(api.closeManualRecharge(redPacketNo, params), resultCallback);
    }

    /**
     * The request id is supplied by the caller, for instance from getOrCreateUuid, so a retried
     * claim can repeat the same id; success is converted to WalletClaimResult.
     */
    public void claimRedPacket(String redPacketNo, String requestId, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(StringDecoder.decode("").intern(), redPacketNo);
        request(api.claimRedPacket(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletClaimResult.class, resultCallback);
            }
        });
    }

    public void sendGroupRedPacket(String toUid, String type, long amount, int count, String coverText, String greeting, String requestId, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // amount and count are stored as boxed Long and Integer, so fastjson writes them as JSON
        // numbers rather than strings.
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), toUid,
            StringDecoder.decode("").intern(), type,
            StringDecoder.decode("").intern(), amount,
            StringDecoder.decode("").intern(), count,
            StringDecoder.decode("").intern(), coverText,
            StringDecoder.decode("").intern(), greeting);
        request(api.createGroupRedPacket(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletRedPacket.class, resultCallback);
            }
        });
    }

    /**
     * Like sendGroupRedPacket, except the type slot is filled with a fixed string from
     * StringDecoder and count is fixed at 1, and the call goes to createPrivateRedPacket.
     */
    public void sendPersonalRedPacket(String toUid, long amount, String coverText, String greeting, String requestId, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), toUid,
            StringDecoder.decode("").intern(), StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(), amount,
            StringDecoder.decode("").intern(), 1,
            StringDecoder.decode("").intern(), coverText,
            StringDecoder.decode("").intern(), greeting);
        request(api.createPrivateRedPacket(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletRedPacket.class, resultCallback);
            }
        });
    }

    /**
     * Takes no arguments and converts the account response to WalletAccount.
     */
    public void getWalletAccount(final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        request(api.getAccount(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletAccount.class, resultCallback);
            }
        });
    }

    public void deleteWithdrawAccounts(String currencyCode, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Sends currencyCode in a one-key body to api.alignWithdrawName, and the raw result is
        // passed through unchanged.
        JSONObject params = buildParams(StringDecoder.decode("").intern(), currencyCode);
        request(api.alignWithdrawName(params), resultCallback);
    }

    public void getRecharges(int page, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Fixed page size of 20; each element under the list key becomes a WalletRecharge.
        request(api.listRecharges(page, 20), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletRecharge.class, resultCallback);
            }
        });
    }

    /**
     * Fetches a single recharge by order number and converts it to WalletRecharge.
     */
    public void getRechargeOrder(String orderNo, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        request(api.getRecharge(orderNo), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletRecharge.class, resultCallback);
            }
        });
    }

    /**
     * This overload (String, long, String) starts a manual recharge with currency and amount in
     * the body and the caller's request id beside it; the other submitManualRecharge, with three
     * String parameters, uploads a voucher instead.
     */
    public void submitManualRecharge(String currencyCode, long amount, String requestId, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), currencyCode,
            StringDecoder.decode("").intern(), amount);
        request(api.createManualRecharge(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletManualRecharge.class, resultCallback);
            }
        });
    }

    public void getManualRechargeDetail(String rechargeNo, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Sends rechargeNo with an empty body to api.closeRecharge; the result is passed through
        // raw.
        request(api.closeRecharge(rechargeNo, buildParams()), resultCallback);
    }

    public void getManualRecharge(String reqNo, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Fetches one manual recharge by its request number and converts it to
        // WalletManualRecharge.
        request(api.getManualRecharge(reqNo), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletManualRecharge.class, resultCallback);
            }
        });
    }

    public void getManualRecharges(String currencyCode, int page, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Lists manual recharges filtered by currencyCode, 20 per page, as WalletManualRecharge
        // elements.
        request(api.listManualRecharges(currencyCode, page, 20), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletManualRecharge.class, resultCallback);
            }
        });
    }

    /**
     * reqNo goes into the path while extraInfo and imageUrl form the body of uploadVoucher; the
     * updated record comes back as WalletManualRecharge.
     */
    public void submitManualRecharge(String reqNo, String extraInfo, String imageUrl, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), extraInfo,
            StringDecoder.decode("").intern(), imageUrl);
        request(api.uploadVoucher(reqNo, params), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletManualRecharge.class, resultCallback);
            }
        });
    }

    public void getWithdrawAccounts(ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // No arguments; each element under the list key becomes a WalletWithdrawAccount.
        request(api.listWithdrawAccounts(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletWithdrawAccount.class, resultCallback);
            }
        });
    }

    /**
     * accountId travels in the path, not the body; isDefault is stored as a Boolean, so it is
     * written as JSON true or false, and clientRequestNo is a body field rather than a separate
     * request id argument.
     */
    public void updateWithdrawAccount(String accountId, String rail, String schemeCode, String accountNo, String customer, boolean isDefault, String clientRequestNo, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), rail,
            StringDecoder.decode("").intern(), schemeCode,
            StringDecoder.decode("").intern(), accountNo,
            StringDecoder.decode("").intern(), customer,
            StringDecoder.decode("").intern(), isDefault,
            StringDecoder.decode("").intern(), clientRequestNo);
        request(api.updateWithdrawAccount(accountId, params), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletWithdrawAccount.class, resultCallback);
            }
        });
    }

    /**
     * Unlike withdraw, the request id goes inside the body as an ordinary field, and
     * createWithdrawAccount receives only that body.
     */
    public void addWithdrawAccount(String customerReference, String rail, String schemeCode, String accountNo, String customer, boolean isDefault, String requestId, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), customerReference,
            StringDecoder.decode("").intern(), rail,
            StringDecoder.decode("").intern(), schemeCode,
            StringDecoder.decode("").intern(), accountNo,
            StringDecoder.decode("").intern(), customer,
            StringDecoder.decode("").intern(), isDefault,
            StringDecoder.decode("").intern(), requestId);
        request(api.createWithdrawAccount(params), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletWithdrawAccount.class, resultCallback);
            }
        });
    }

    public void withdraw(String currencyCode, long amount, String customerReference, String requestId, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // currencyCode, amount and customerReference form the body, while requestId is passed
        // separately to createWithdraw; success is converted to WalletWithdraw.
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), currencyCode,
            StringDecoder.decode("").intern(), amount,
            StringDecoder.decode("").intern(), customerReference);
        request(api.createWithdraw(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletWithdraw.class, resultCallback);
            }
        });
    }

    public void getWithdraws(String currencyCode, int page, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Lists withdrawals for one currency, 20 per page, as WalletWithdraw elements.
        request(api.listWithdrawals(currencyCode, page, 20), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletWithdraw.class, resultCallback);
            }
        });
    }

    /**
     * Fetches one withdrawal by order number and converts it to WalletWithdraw.
     */
    public void getWithdrawDetail(String orderNo, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        request(api.getWithdraw(orderNo), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletWithdraw.class, resultCallback);
            }
        });
    }

    public void cancelWithdraw(String clientRequestNo, String currencyCode, String requestId, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // All three values, including requestId, go into the body sent to api.changeTxPassword,
        // and the raw result goes to the caller.
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), clientRequestNo,
            StringDecoder.decode("").intern(), currencyCode,
            StringDecoder.decode("").intern(), requestId);
        request(api.changeTxPassword(params), resultCallback);
    }

    public void deleteWithdrawAccount(String customerReference, String value, ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // customerReference is the path argument and value is the only body field; the result is
        // passed through raw.
        request(api.deleteWithdrawAccount(customerReference, buildParams(StringDecoder.decode("").intern(), value)), resultCallback);
    }

    public void getManualChannels(ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        // Takes no arguments and lists the manual recharge channels as WalletManualChannel
        // elements.
        request(api.getManualChannels(), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverList(ret, WalletManualChannel.class, resultCallback);
            }
        });
    }

    /**
     * Calls api.createTransfer, unlike this class's createTransfer method, which calls
     * confirmTransfer; the body carries recipient, amount, cover text and greeting, and the caller
     * provides the request id.
     */
    public void transferToUser(String toUid, long amount, String coverText, String greeting, String requestId, final ResultCallback2 resultCallback) {
        WalletApi api = createService(WalletApi.class);
        JSONObject params = buildParams(
            StringDecoder.decode("").intern(), toUid,
            StringDecoder.decode("").intern(), amount,
            StringDecoder.decode("").intern(), coverText,
            StringDecoder.decode("").intern(), greeting);
        request(api.createTransfer(params, requestId), new ResultCallback2() {
            @Override
            public void onFail(int code, String msg) {
                resultCallback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object object) {
                JSONObject ret = (JSONObject) object;
                deliverObject(ret, WalletTransfer.class, resultCallback);
            }
        });
    }

    /**
     * Returns null when json is null, the list key is absent, its value is null, or parsing
     * throws; an empty array parses to an empty list, which deliverList treats as success.
     */
    private List parseList(JSONObject json, Class<?> clazz) {
        String key_list = StringDecoder.decode("").intern();
        if (json == null) return null;
        // Serialized before the try so the catch block can log and save the exact response that
        // failed.
        String rawJson = json.toJSONString();
        try {
            if (json.containsKey(key_list)) {
                JSONArray jsonArray = json.getJSONArray(key_list);
                if (jsonArray == null) return null;
                // The array is re-serialized and parsed into clazz instances, and the elements are
                // then copied into a new ArrayList that is returned.
                List list = JSON.parseArray(jsonArray.toJSONString(), clazz);
                if (list == null) return null;
                List copy = new ArrayList();
                copy.addAll(list);
                return copy;
            }
        } catch (Exception e) {
            String prefix = StringDecoder.decode("").intern();
            String sep = StringDecoder.decode("").intern();
            // The log line joins the target class's simple name, the exception message and at most
            // 500 characters of the raw JSON from truncateForLog.
            String detail = prefix + clazz.getSimpleName() + sep + e.getMessage() + StringDecoder.decode("").intern() + truncateForLog(rawJson);
            String tag = StringDecoder.decode("").intern();
            Log.e(tag, detail, e);
            // The full, untruncated body goes to the report file, while only the log line is
            // shortened.
            writeErrorLog(clazz, rawJson, e);
        }
        return null;
    }

    /**
     * Parses the whole response object into clazz; a null result or any exception is logged, saved
     * through writeErrorLog, and ends with null, which deliverObject turns into onFail(500).
     */
    private Object parseObject(JSONObject json, Class<?> clazz) {
        String ls = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        if (json == null) return null;
        String rawJson = json.toJSONString();
        try {
            Object obj = JSON.parseObject(rawJson, clazz);
            if (obj == null) {
                String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + ls + truncateForLog(rawJson);
                Log.e(tag, errMsg);
                // fastjson returned null without throwing, so a RuntimeException is created only
                // to give the report an exception text.
                writeErrorLog(clazz, rawJson, new RuntimeException(StringDecoder.decode("").intern()));
                return obj;
            }
            return obj;
        } catch (Exception e) {
            String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + StringDecoder.decode("").intern() + e.getMessage() + ls + truncateForLog(rawJson);
            Log.e(tag, errMsg, e);
            writeErrorLog(clazz, rawJson, e);
        }
        return null;
    }

    // Builds a JSON object from alternating key/value arguments
    private JSONObject buildParams(Object... keyValues) {
        JSONObject obj = new JSONObject();
        int i = 0;
        // Reads arguments in key/value pairs and drops an unpaired trailing key: with three
        // arguments the pair at indexes 0 and 1 is stored, i becomes 2, 3 < 3 fails, and the third
        // is ignored. Keys pass through String.valueOf, so a null key becomes the text "null", and
        // no arguments give an empty object.
        while (i + 1 < keyValues.length) {
            obj.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            i += 2;
        }
        return obj;
    }

    /**
     * Runs three checks in order: a null response, a non-empty server error message, then parsing.
     * Each failure calls onFail with code 500 and returns, so onSuccess is reached only with a
     * non-null parsed entity.
     */
    private void deliverObject(JSONObject jsonObject, Class<?> clazz, ResultCallback2 callback) {
        String empty = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        if (jsonObject == null) {
            String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + StringDecoder.decode("").intern();
            Log.e(tag, errMsg);
            RuntimeException ex = new RuntimeException(StringDecoder.decode("").intern());
            // The report is written before onFail so it exists whatever the callback does next.
            writeErrorLog(clazz, StringDecoder.decode("").intern(), ex);
            callback.onFail(500, empty);
            return;
        }
        // A non-empty error message in the response is reported as a failure
        String errorMsgKey = StringDecoder.decode("").intern();
        // A present but null or empty message does not count as an error; for example a message of
        // "" falls through to parsing.
        if (jsonObject.containsKey(errorMsgKey)) {
            String serverMsg = jsonObject.getString(errorMsgKey);
            if (serverMsg != null && !serverMsg.isEmpty()) {
                String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + StringDecoder.decode("").intern() + serverMsg + StringDecoder.decode("").intern() + truncateForLog(jsonObject.toJSONString());
                Log.e(tag, errMsg);
                callback.onFail(500, serverMsg);
                return;
            }
        }
        // parseObject has already logged and saved its own failure, so a null here only needs to
        // be reported to the caller.
        Object obj = parseObject(jsonObject, clazz);
        if (obj == null) {
            callback.onFail(500, empty);
            return;
        }
        callback.onSuccess(obj);
    }

    /**
     * Same order of checks as deliverObject but uses parseList, so a response without the list key
     * fails with code 500 even when it carries no error message.
     */
    private void deliverList(JSONObject jsonObject, Class<?> clazz, ResultCallback2 callback) {
        String empty = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        if (jsonObject == null) {
            String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + StringDecoder.decode("").intern();
            Log.e(tag, errMsg);
            RuntimeException ex = new RuntimeException(StringDecoder.decode("").intern());
            writeErrorLog(clazz, StringDecoder.decode("").intern(), ex);
            callback.onFail(500, empty);
            return;
        }
        // A non-empty error message in the response is reported as a failure
        String errorMsgKey = StringDecoder.decode("").intern();
        if (jsonObject.containsKey(errorMsgKey)) {
            String serverMsg = jsonObject.getString(errorMsgKey);
            if (serverMsg != null && !serverMsg.isEmpty()) {
                String errMsg = StringDecoder.decode("").intern() + clazz.getSimpleName() + StringDecoder.decode("").intern() + serverMsg + StringDecoder.decode("").intern() + truncateForLog(jsonObject.toJSONString());
                Log.e(tag, errMsg);
                callback.onFail(500, serverMsg);
                return;
            }
        }
        List list = parseList(jsonObject, clazz);
        if (list == null) {
            callback.onFail(500, empty);
            return;
        }
        callback.onSuccess(list);
    }

    /**
     * Caps logged bodies at 500 characters: a 1200-character body becomes its first 500 characters
     * plus a fixed suffix from StringDecoder, a 300-character body is returned as is, and null
     * gives a fixed string.
     */
    private static String truncateForLog(String raw) {
        int maxLen = 500;
        if (raw == null) return StringDecoder.decode("").intern();
        if (raw.length() > maxLen) return raw.substring(0, maxLen) + StringDecoder.decode("").intern();
        return raw;
    }

    // Writes a parse failure report to external storage, falling back to internal storage
    private void writeErrorLog(Class<?> clazz, String rawBody, Exception exception) {
        // dir is used both as the external subdirectory name and as a folder under the app's files
        // directory.
        String dir = StringDecoder.decode("").intern();
        String nameSep = StringDecoder.decode("").intern();
        String lineSep = StringDecoder.decode("").intern();
        // Every exception is swallowed here, so writing a report can never make the parse path or
        // the caller's callback fail.
        try {
            String timeStr = new SimpleDateFormat(StringDecoder.decode("").intern(), Locale.getDefault()).format(new Date());
            // The name joins the class's simple name, the formatted time and the current
            // milliseconds, so two reports written within the same formatted time unit still get
            // different names unless they share a millisecond.
            String fname = StringDecoder.decode("").intern() + clazz.getSimpleName() + nameSep + timeStr + nameSep + System.currentTimeMillis() + StringDecoder.decode("").intern();
            String content = StringDecoder.decode("").intern() + timeStr + lineSep
                    + StringDecoder.decode("").intern() + clazz.getName() + lineSep
                    + "" + exception.toString() + lineSep
                    + "" + (rawBody != null ? rawBody : "") + lineSep;

            boolean saved = false;
            try {
                // The external write is tried only when the storage state equals a fixed string
                // from StringDecoder; any exception from FileStore or the write leaves saved
                // false, which triggers the fallback.
                if (Environment.getExternalStorageState().equals(StringDecoder.decode("").intern())) {
                    String path = FileStore.getInstance().createExternalSubdir(dir);
                    saved = writeFile(path, fname, content);
                }
            } catch (Exception ignored) {
            }
            // Falls back to the app's internal files directory, skipped when AppContext has no
            // Context.
            if (!saved) {
                try {
                    Context context = AppContext.getInstance().getContext();
                    if (context != null) {
                        File file = new File(context.getFilesDir(), dir);
                        String path = file.getAbsolutePath();
                        saved = writeFile(path, fname, content);
                    }
                } catch (Exception ignored) {
                }
            }
            // If neither location worked, only the intended file name is logged and the report
            // content is dropped.
            if (!saved) {
                Log.e("", "" + fname);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only after the whole content has been written and the stream closed; any
     * exception, including a missing directory when mkdirs fails, gives false.
     */
    private boolean writeFile(String dirPath, String fileName, String content) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            // getBytes uses the platform default charset to encode the report.
            fos.write(content.getBytes());
            fos.close();
            return true;
        } catch (Exception exception) {
        }
        return false;
    }
}
