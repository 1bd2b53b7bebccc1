/*
 * Loads and submits real-name verification data through RealNameApi, using WKBaseModel's request
 * and passing results to a ResultCallback2. fetchStatus turns the raw JSON into an
 * AccountCheckResult via parseStatus. submitRealName builds the JSON body and an idempotency key
 * from the same inputs, and calls WalletRepository.removeCache for that key only after success.
 * One instance is shared through a holder class.
 */
package app.realname;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.wallet.WalletRepository;

import jsonconverter.ResultCallback2;

import model.AccountCheckResult;

public class RealNameModel extends WKBaseModel {

    public static RealNameModel getInstance() {
        return RealNameModelHolder.getInstance();
    }

    private static abstract class RealNameModelHolder {
        private static final RealNameModel instance = new RealNameModel();

        static RealNameModel getInstance() {
            return instance;
        }
    }

    private RealNameApi createApi() {
        return createService(RealNameApi.class);
    }

    public void fetchStatus(ResultCallback2 callback) {
        // Success data is cast to a fastjson JSONObject before parsing, and failures pass through
        // unchanged.
        request(createApi().getStatus(), new ResultCallback2() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(parseStatus((JSONObject) data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * null data yields a result holding only the default status.
     */
    public static AccountCheckResult parseStatus(JSONObject data) {
        AccountCheckResult result = new AccountCheckResult();
        String defStatus = StringDecoder._se_v1("").intern();
        if (data == null) {
            result.status = defStatus;
            return result;
        }
        // Fields are read in order and any exception is swallowed. A failure midway returns the
        // fields set so far, with the rest left at their AccountCheckResult defaults. A null or
        // empty status falls back to defStatus.
        try {
            result.status = data.getString(StringDecoder._se_v1("").intern());
            if (result.status == null || result.status.isEmpty()) {
                result.status = defStatus;
            }
            result.realName = data.getString(StringDecoder._se_v1("").intern());
            result.idNumber = data.getString(StringDecoder._se_v1("").intern());
            result.gender = data.getString(StringDecoder._se_v1("").intern());
            result.age = data.getString(StringDecoder._se_v1("").intern());
            result.birthday = data.getString(StringDecoder._se_v1("").intern());
            // getBooleanValue gives false when the key is absent.
            result.ageVerified = data.getBooleanValue(StringDecoder._se_v1("").intern());
        } catch (Exception unused) {
        }
        return result;
    }

    public void submitRealName(String realName, String idCard, String gender, String age,
                               String birthday, boolean ageVerified, String depositAccount,
                               String realPhone, ResultCallback2 callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), realName);
        body.put(StringDecoder._se_v1("").intern(), idCard);
        body.put(StringDecoder._se_v1("").intern(), gender);
        body.put(StringDecoder._se_v1("").intern(), age);
        // The real birthday is sent only when ageVerified is false.
        body.put(StringDecoder._se_v1("").intern(), ageVerified ? "" : birthday);
        body.put(StringDecoder._se_v1("").intern(), ageVerified);
        body.put(StringDecoder._se_v1("").intern(), depositAccount);
        body.put(StringDecoder._se_v1("").intern(), realPhone);
        // 由提交内容拼出幂等键，提交成功后清除
        StringBuilder idemBuilder = new StringBuilder()
                .append(StringDecoder._se_v1("").intern())
                .append(idCard == null ? 0 : idCard.hashCode());
        // idCard contributes only its hashCode, or 0 when null. The other fields are appended as
        // they are, with null written as the text null, so identical inputs always build the same
        // idem string.
        String sep = StringDecoder._se_v1("").intern();
        String idem = idemBuilder.append(sep).append(gender).append(sep).append(depositAccount)
                .append(sep).append(realPhone).append(sep).append(realName).append(sep).append(age)
                .append(sep).append(birthday).toString();
        // The same idem string gets the header value here and is later passed to removeCache, so
        // the two must stay in step. On failure, removeCache is not called.
        String idemKey = WalletRepository.getOrCreateUuid(idem);
        request(createApi().submitRealName(body, idemKey), new ResultCallback2() {
            @Override
            public void onSuccess(Object data) {
                WalletRepository.removeCache(idem);
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
