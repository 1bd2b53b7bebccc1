/*
 * Declares the wallet's HTTP endpoints as a Retrofit service interface. It covers the account and
 * its ledger, manual recharge orders with transfer vouchers, internal transfers, withdrawals and
 * saved withdrawal accounts, the transaction password, recharge records and red packets. Each
 * method returns an RxJava Observable of a raw fastjson JSONObject, so callers read the response
 * fields themselves. The calls that create or settle a money movement also take an Idempotency-Key
 * header, so the caller can send the same key again when it repeats one logical request. Deleting
 * a withdrawal account goes through @HTTP with hasBody set, because Retrofit's plain @DELETE
 * annotation rejects a @Body parameter.
 */
package app.wallet;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, and these relative paths resolve against the base
 * URL of the Retrofit instance that creates it.
 */
public interface WalletApi {

    @GET("wallet/account")
    Observable<JSONObject> getAccount();

    /**
     * page_index and page_size are sent unchecked, so the caller decides the numbering base and
     * the page size limits.
     */
    @GET("wallet/ledger")
    Observable<JSONObject> getLedger(@Query("page_index") int pageIndex,
                                     @Query("page_size") int pageSize);

    /**
     * 创建 APP 手动充值申请。
     */
    @POST("wallet/manual-recharge/create")
    Observable<JSONObject> createManualRecharge(@Body JSONObject body,
                                                @Header("Idempotency-Key") String idemKey);

    @GET("wallet/manual-recharge/list")
    Observable<JSONObject> listManualRecharges(@Query("status") String status,
                                               @Query("page_index") int pageIndex,
                                               @Query("page_size") int pageSize);

    /**
     * Retrofit URL-encodes order_no into the path segment, so an order number containing a slash
     * or space stays one segment.
     */
    @GET("wallet/manual-recharge/{order_no}")
    Observable<JSONObject> getManualRecharge(@Path("order_no") String orderNo);

    /** 上传转账凭证。 */
    @POST("wallet/manual-recharge/{order_no}/voucher")
    Observable<JSONObject> uploadVoucher(@Path("order_no") String orderNo,
                                         @Body JSONObject body);

    /** 关闭手动充值订单。 */
    @POST("wallet/manual-recharge/{order_no}/close")
    Observable<JSONObject> closeManualRecharge(@Path("order_no") String orderNo,
                                               @Body JSONObject body);

    /**
     * Takes no arguments and returns the channel list as raw JSON, so any filtering is done by the
     * caller.
     */
    @GET("wallet/manual-channels")
    Observable<JSONObject> getManualChannels();

    /** 创建内部转账 */
    @POST("wallet/transfer")
    Observable<JSONObject> createTransfer(@Body JSONObject body,
                                          @Header("Idempotency-Key") String idemKey);

    /** 查询转账详情 */
    @GET("wallet/transfer/{order_no}")
    Observable<JSONObject> getTransfer(@Path("order_no") String orderNo);

    /** 确认收款转账 */
    @POST("wallet/transfer/confirm")
    Observable<JSONObject> confirmTransfer(@Body JSONObject body,
                                           @Header("Idempotency-Key") String idemKey);

    /** 退回转账 */
    @POST("wallet/transfer/refund")
    Observable<JSONObject> refundTransfer(@Body JSONObject body,
                                          @Header("Idempotency-Key") String idemKey);

    /** 发起提现 */
    @POST("wallet/withdraw/create")
    Observable<JSONObject> createWithdraw(@Body JSONObject body,
                                          @Header("Idempotency-Key") String idemKey);

    /** 提现记录列表 */
    @GET("wallet/withdraw/list")
    Observable<JSONObject> listWithdrawals(@Query("status") String status,
                                           @Query("page_index") int pageIndex,
                                           @Query("page_size") int pageSize);

    /** 提现详情 */
    @GET("wallet/withdraw/{order_no}")
    Observable<JSONObject> getWithdraw(@Path("order_no") String orderNo);

    /** 已保存提现账号列表 */
    @GET("wallet/withdraw-accounts")
    Observable<JSONObject> listWithdrawAccounts();

    /** 校对账户与提现账户是否实名一致 */
    @POST("wallet/align-withdraw-name")
    Observable<JSONObject> alignWithdrawName(@Body JSONObject body);

    /** 新增提现账号 */
    @POST("wallet/withdraw-accounts")
    Observable<JSONObject> createWithdrawAccount(@Body JSONObject body);

    /** 修改提现账号 */
    @PUT("wallet/withdraw-accounts/{id}")
    Observable<JSONObject> updateWithdrawAccount(@Path("id") String id,
                                                 @Body JSONObject body);

    /** 删除提现账号 */
    @HTTP(method = "DELETE", path = "wallet/withdraw-accounts/{id}", hasBody = true)
    Observable<JSONObject> deleteWithdrawAccount(@Path("id") String id,
                                                 @Body JSONObject body);

    /**
     * This call and the recover and change calls below carry no Idempotency-Key, unlike the
     * money-moving calls above, and all of their data travels in the JSON body.
     */
    @POST("wallet/tx-password/set")
    Observable<JSONObject> setTxPassword(@Body JSONObject body);

    @POST("wallet/tx-password/recover")
    Observable<JSONObject> recoverTxPassword(@Body JSONObject body);

    @POST("wallet/tx-password/change")
    Observable<JSONObject> changeTxPassword(@Body JSONObject body);

    /**
     * Uses the wallet/recharge path, not wallet/manual-recharge, so it targets different orders
     * than closeManualRecharge even when both receive the same kind of order number.
     */
    @POST("wallet/recharge/{order_no}/close")
    Observable<JSONObject> closeRecharge(@Path("order_no") String orderNo,
                                         @Body JSONObject body);

    /**
     * Looks up one recharge by order number, and listRecharges below pages these records without
     * the status filter that listManualRecharges takes.
     */
    @GET("wallet/recharge/{order_no}")
    Observable<JSONObject> getRecharge(@Path("order_no") String orderNo);

    /** 充值记录列表 */
    @GET("wallet/recharge/list")
    Observable<JSONObject> listRecharges(@Query("page_index") int pageIndex,
                                         @Query("page_size") int pageSize);

    // ════════ 红包 ════════

    /** 私聊红包 */
    @POST("wallet/redpacket/private")
    Observable<JSONObject> createPrivateRedPacket(@Body JSONObject body,
                                                  @Header("Idempotency-Key") String idemKey);

    /** 群聊红包 */
    @POST("wallet/redpacket/group")
    Observable<JSONObject> createGroupRedPacket(@Body JSONObject body,
                                                @Header("Idempotency-Key") String idemKey);

    /** 领取红包 */
    @POST("wallet/redpacket/claim")
    Observable<JSONObject> claimRedPacket(@Body JSONObject body,
                                          @Header("Idempotency-Key") String idemKey);

    /** 查询红包详情 */
    @GET("wallet/redpacket/{packet_id}")
    Observable<JSONObject> getRedPacket(@Path("packet_id") String packetId);
}
