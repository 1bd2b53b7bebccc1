// Stand-in for the app's server (not to be had here): the wallet's endpoints (WalletApi) over one in-memory account.
// The app hides its request keys, so a body holds one value under the empty key; lists go out under that key too.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WalletRoutes {
    private static final Map<AppServer, WalletRoutes> BY_SERVER = new WeakHashMap<>();

    private final JSONObject account = new JSONObject();
    private final List<JSONObject> ledger = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    private final List<JSONObject> withdrawAccounts = new ArrayList<>();
    private final List<JSONObject> manualChannels = new ArrayList<>();
    private final List<JSONObject> manualRecharges = new ArrayList<>();
    private final List<JSONObject> recharges = new ArrayList<>();
    private final List<JSONObject> transfers = new ArrayList<>();
    private final List<JSONObject> redPackets = new ArrayList<>();
    private String txPassword;
    private JSONObject realNameSubmission;
    private int orderSeq;
    private int accountSeq;

    static void install(AppServer server) {
        WalletRoutes w = new WalletRoutes();
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, w);
        }
        w.account.put("uid", "u1");
        // the app compares the real-name state with a hidden name, empty here: a verified account's state is ""
        w.account.put("realname_status", "");
        w.setBalance(0);
        server.route("GET", "wallet/account", r -> {
            w.account.put("has_tx_password", w.txPassword != null);
            return AppServer.Reply.ok(w.account);
        });
        server.route("GET", "wallet/ledger", r -> page(w.ledger, r));
        server.route("GET", "wallet/withdraw/list", r -> page(w.withdrawals, r));
        server.route("GET", "wallet/withdraw/{order_no}", r -> find(w.withdrawals, "order_no", r.path.get("order_no")));
        server.route("GET", "wallet/withdraw-accounts", r -> page(w.withdrawAccounts, r));
        // the account calls and the withdrawal carry the transaction password as their one (last) value
        server.route("POST", "wallet/withdraw-accounts", r -> w.withPassword(r, () -> AppServer.Reply.ok(w.addAccount(null, null))));
        server.route("PUT", "wallet/withdraw-accounts/{id}", r -> w.withPassword(r, () -> find(w.withdrawAccounts, "account_id", r.path.get("id"))));
        server.route("DELETE", "wallet/withdraw-accounts/{id}", r -> w.withPassword(r, () -> {
            AppServer.Reply found = find(w.withdrawAccounts, "account_id", r.path.get("id"));
            if (found.status == 200) w.withdrawAccounts.remove(found.json);
            return found;
        }));
        // the list screen's delete: the saved accounts whose holder is not the verified real name go
        server.route("POST", "wallet/align-withdraw-name", r -> w.withPassword(r, () -> {
            String realName = w.account.getString("realname_status").isEmpty() ? w.account.getString("real_name") : null;
            w.withdrawAccounts.removeIf(a -> realName == null || !realName.equals(a.getString("holder_name")));
            return AppServer.Reply.ok(new JSONObject());
        }));
        // the amount and the account are read under their own keys, which the app's hidden ones never are
        server.route("POST", "wallet/withdraw/create", r -> w.withPassword(r, () -> {
            long cents = r.body.getLongValue("amount_cents");
            if (cents <= 0) return AppServer.Reply.error(400, "amount must be positive");
            if (cents > w.account.getLongValue("balance_cents")) return AppServer.Reply.error(400, "balance too low");
            AppServer.Reply target = find(w.withdrawAccounts, "account_id", r.body.getString("account_id"));
            if (target.status != 200) return target;
            return find(w.withdrawals, "order_no", w.takeOut((JSONObject) target.json, cents, "reviewing"));
        }));
        server.route("GET", "wallet/manual-channels", r -> page(w.manualChannels, r));
        server.route("POST", "wallet/manual-recharge/create", r -> w.createManualRecharge(r.body.getLongValue("")));
        server.route("GET", "wallet/manual-recharge/list", r -> page(w.manualRecharges, r));
        server.route("GET", "wallet/manual-recharge/{order_no}", r -> find(w.manualRecharges, "order_no", r.path.get("order_no")));
        server.route("POST", "wallet/manual-recharge/{order_no}/voucher", r -> w.update(w.manualRecharges, r, "voucher_submitted"));
        server.route("POST", "wallet/manual-recharge/{order_no}/close", r -> w.update(w.manualRecharges, r, "closed"));
        server.route("GET", "wallet/recharge/list", r -> page(w.recharges, r));
        server.route("GET", "wallet/recharge/{order_no}", r -> find(w.recharges, "order_no", r.path.get("order_no")));
        server.route("POST", "wallet/recharge/{order_no}/close", r -> w.update(w.recharges, r, "closed"));
        server.route("POST", "wallet/tx-password/set", r -> {
            if (w.txPassword != null) return AppServer.Reply.error(400, "transaction password already set");
            return w.setPassword(r.body.getString(""));
        });
        server.route("POST", "wallet/tx-password/change", r -> {
            if (w.txPassword == null) return AppServer.Reply.error(400, "no transaction password set");
            return w.setPassword(r.body.getString(""));
        });
        server.route("GET", "realname/status", r -> {
            JSONObject status = new JSONObject();
            status.put("", w.account.getString("realname_status"));
            return AppServer.Reply.ok(status);
        });
        server.route("POST", "realname/submit", r -> {
            String state = w.account.getString("realname_status");
            if (state.isEmpty() || state.equals("reviewing")) return AppServer.Reply.error(400, "already verified or in review");
            w.realNameSubmission = r.body;
            w.account.put("realname_status", "reviewing");
            return AppServer.Reply.ok(new JSONObject());
        });
        // a transfer's payee and amount are read under their own keys, which the app's hidden ones never are
        server.route("POST", "wallet/transfer", r -> {
            long cents = r.body.getLongValue("amount_cents");
            String to = r.body.getString("to_uid");
            if (cents <= 0 || to == null) return AppServer.Reply.error(400, "payee and a positive amount needed");
            if (cents > w.account.getLongValue("balance_cents")) return AppServer.Reply.error(400, "balance too low");
            w.credit(-cents, "transfer_out", to);
            return AppServer.Reply.ok(w.transfer(w.account.getString("uid"), to, cents, r.body.getString("")));
        });
        server.route("GET", "wallet/transfer/{order_no}", r -> find(w.transfers, "order_no", r.path.get("order_no")));
        // confirm and refund carry the order number as their one value; a pending transfer's status is "" (hidden)
        server.route("POST", "wallet/transfer/confirm", r -> w.settle(r.body.getString(""), "to_uid", "claimed"));
        server.route("POST", "wallet/transfer/refund", r -> w.settle(r.body.getString(""), "from_uid", "refunded"));
        // red packets: sending carries the transaction password as its one (last) value; the amount, count and
        // channel are read under their own keys, which the app's hidden ones never are. An open packet's status is "".
        server.route("POST", "wallet/redpacket/private", r -> w.withPassword(r, () -> w.send(r.body, "private")));
        server.route("POST", "wallet/redpacket/group", r -> w.withPassword(r, () -> w.send(r.body, "group")));
        server.route("POST", "wallet/redpacket/claim", r -> w.claim(r.body.getString("")));
        server.route("GET", "wallet/redpacket/{packet_id}", r -> find(w.redPackets, "packet_id", r.path.get("packet_id")));
        server.route("POST", "wallet/tx-password/recover", r -> {
            w.txPassword = null;
            return AppServer.Reply.ok(new JSONObject());
        });
    }

    /** The wallet state of the running server stand-in at a base URL. */
    public static WalletRoutes at(String baseUrl) {
        synchronized (BY_SERVER) {
            for (Map.Entry<AppServer, WalletRoutes> e : BY_SERVER.entrySet()) {
                if (e.getKey().baseUrl().equals(baseUrl)) return e.getValue();
            }
            return null;
        }
    }

    /** Books an amount into the account (a recharge, a transfer received) with its ledger entry. */
    public synchronized void credit(long cents, String bizType, String note) {
        setBalance(account.getLongValue("balance_cents") + cents);
        JSONObject item = new JSONObject();
        item.put("ledger_id", "L" + (ledger.size() + 1));
        item.put("order_no", nextOrderNo());
        item.put("biz_type", bizType);
        item.put("amount_cents", cents);
        item.put("balance_after_cents", account.getLongValue("balance_cents"));
        item.put("note", note);
        ledger.add(0, item);
    }

    /** A pending transfer between two users (the one from this account is booked out by the route). */
    public synchronized JSONObject transfer(String fromUid, String toUid, long cents, String note) {
        JSONObject t = new JSONObject();
        t.put("order_no", nextOrderNo());
        t.put("from_uid", fromUid);
        t.put("to_uid", toUid);
        t.put("amount_cents", cents);
        t.put("amount_yuan", String.format("%d.%02d", cents / 100, cents % 100));
        t.put("status", "");
        t.put("note", note);
        t.put("created_at", System.currentTimeMillis() / 1000);
        transfers.add(0, t);
        return t;
    }

    /** Settles a pending transfer: the money goes to the user under the key, booked here if that is this account. */
    private synchronized AppServer.Reply settle(String orderNo, String payeeKey, String status) {
        AppServer.Reply found = find(transfers, "order_no", orderNo == null ? "" : orderNo);
        if (found.status != 200) return found;
        JSONObject t = (JSONObject) found.json;
        if (!t.getString("status").isEmpty()) return AppServer.Reply.error(400, "transfer already settled");
        t.put("status", status);
        if (account.getString("uid").equals(t.getString(payeeKey))) credit(t.getLongValue("amount_cents"), "transfer_in", orderNo);
        return AppServer.Reply.ok(t);
    }

    /** A red packet of this account, paid from its balance (the app's own request reaches here without an amount). */
    private synchronized AppServer.Reply send(JSONObject body, String scope) {
        long cents = body.getLongValue("total_cents");
        int count = Math.max(1, body.getIntValue("count"));
        if (cents < count || body.getString("channel_id") == null) return AppServer.Reply.error(400, "channel and an amount of a cent a share needed");
        if (cents > account.getLongValue("balance_cents")) return AppServer.Reply.error(400, "balance too low");
        credit(-cents, "redpacket_out", body.getString("channel_id"));
        return AppServer.Reply.ok(redPacket(account.getString("uid"), body.getString("sender_name"), body.getString("channel_id"), scope, cents, count, body.getString("greeting")));
    }

    /** An open red packet, its amount shared in count parts. */
    public synchronized JSONObject redPacket(String senderUid, String senderName, String channelId, String scope, long cents, int count, String greeting) {
        JSONObject p = new JSONObject();
        p.put("packet_id", "R" + (redPackets.size() + 1));
        p.put("scope", scope);
        p.put("channel_id", channelId);
        p.put("sender_uid", senderUid);
        p.put("sender_name", senderName);
        p.put("greeting", greeting);
        p.put("total_cents", cents);
        p.put("count", count);
        p.put("claimed_count", 0);
        p.put("claimed_cents", 0L);
        p.put("status", "");
        p.put("claims", new JSONArray());
        redPackets.add(p);
        return p;
    }

    /** This account takes an even share of what is left of an open packet (the last share takes the rest). */
    private synchronized AppServer.Reply claim(String packetId) {
        AppServer.Reply found = find(redPackets, "packet_id", packetId == null ? "" : packetId);
        if (found.status != 200) return found;
        JSONObject p = (JSONObject) found.json;
        String uid = account.getString("uid");
        if (!p.getString("status").isEmpty()) return AppServer.Reply.error(400, "red packet finished");
        JSONArray claims = p.getJSONArray("claims");
        for (int i = 0; i < claims.size(); i++) {
            if (uid.equals(claims.getJSONObject(i).getString("claimer_uid"))) return AppServer.Reply.error(400, "already claimed");
        }
        int left = p.getIntValue("count") - p.getIntValue("claimed_count");
        long cents = (p.getLongValue("total_cents") - p.getLongValue("claimed_cents")) / left;
        if (left == 1) cents = p.getLongValue("total_cents") - p.getLongValue("claimed_cents");
        JSONObject c = new JSONObject();
        c.put("claimer_uid", uid);
        c.put("amount_cents", cents);
        c.put("claimed_at", System.currentTimeMillis() / 1000);
        claims.add(c);
        p.put("claimed_count", claims.size());
        p.put("claimed_cents", p.getLongValue("claimed_cents") + cents);
        if (cents > p.getLongValue("best_amount_cents")) {
            p.put("best_amount_cents", cents);
            p.put("best_claimer_uid", uid);
        }
        if (left == 1) p.put("status", "finished");
        credit(cents, "redpacket_in", packetId);
        JSONObject result = new JSONObject();
        result.put("packet_id", packetId);
        result.put("amount_cents", cents);
        result.put("count", p.getIntValue("count"));
        result.put("claimed_count", claims.size());
        result.put("finished", left == 1);
        result.put("is_best_luck", uid.equals(p.getString("best_claimer_uid")));
        return AppServer.Reply.ok(result);
    }

    /** Saves a withdrawal account and takes an amount out to it; answers the withdrawal's order number. */
    public synchronized String withdraw(String bankName, String accountMask, long cents, String status) {
        if (cents > account.getLongValue("balance_cents")) throw new IllegalArgumentException("balance too low");
        return takeOut(addAccount(bankName, accountMask), cents, status);
    }

    /** Saves a withdrawal account (the first one is the default), in use. */
    public synchronized JSONObject addAccount(String bankName, String accountMask) {
        JSONObject target = new JSONObject();
        target.put("account_id", "A" + (++accountSeq));
        target.put("bank_name", bankName);
        target.put("account_mask", accountMask);
        target.put("is_default", withdrawAccounts.isEmpty());
        target.put("status", 1);
        withdrawAccounts.add(target);
        return target;
    }

    public synchronized List<JSONObject> withdrawAccounts() {
        return new ArrayList<>(withdrawAccounts);
    }

    private String takeOut(JSONObject target, long cents, String status) {
        setBalance(account.getLongValue("balance_cents") - cents);
        JSONObject order = new JSONObject(new HashMap<>(target));
        order.put("order_no", nextOrderNo());
        order.put("amount_cents", cents);
        order.put("status", status);
        order.put("created_at", System.currentTimeMillis() / 1000);
        withdrawals.add(0, order);
        return order.getString("order_no");
    }

    /** A paid online recharge (the payment provider's callback, which the app does not make): booked with its order. */
    public synchronized String recharge(long cents, String channel) {
        credit(cents, "recharge", channel);
        JSONObject order = new JSONObject();
        order.put("order_no", ledger.get(0).getString("order_no"));
        order.put("channel", channel);
        order.put("amount_cents", cents);
        order.put("status", "paid");
        order.put("paid_at", System.currentTimeMillis() / 1000);
        recharges.add(0, order);
        return order.getString("order_no");
    }

    /** Adds a manual recharge channel (a payee account that recharges are paid into). */
    public synchronized void addManualChannel(String channelId, String displayName, String payeeName, String accountMask) {
        JSONObject channel = new JSONObject();
        channel.put("channel_id", channelId);
        channel.put("display_name", displayName);
        channel.put("payee_name", payeeName);
        channel.put("account_mask", accountMask);
        channel.put("enabled", true);
        manualChannels.add(channel);
    }

    /** A manual recharge order into the first channel, waiting for its voucher (the body carries the amount alone). */
    private AppServer.Reply createManualRecharge(long cents) {
        if (cents <= 0) return AppServer.Reply.error(400, "amount must be positive");
        if (manualChannels.isEmpty()) return AppServer.Reply.error(400, "no recharge channel");
        JSONObject order = new JSONObject(new HashMap<>(manualChannels.get(0)));
        order.put("order_no", nextOrderNo());
        order.put("uid", account.getString("uid"));
        order.put("amount_cents", cents);
        order.put("amount_yuan", String.format("%d.%02d", cents / 100, cents % 100));
        order.put("status", "pending_voucher");
        order.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        manualRecharges.add(0, order);
        return AppServer.Reply.ok(order);
    }

    /** Sets an open order's status; a voucher's body value is kept with it. Closed orders stay closed. */
    private AppServer.Reply update(List<JSONObject> orders, AppServer.Request r, String status) {
        AppServer.Reply found = find(orders, "order_no", r.path.get("order_no"));
        if (found.status != 200) return found;
        JSONObject order = (JSONObject) found.json;
        if ("closed".equals(order.getString("status"))) return AppServer.Reply.error(400, "order closed");
        if (r.body.containsKey("")) order.put("voucher_image", r.body.getString(""));
        order.put("status", status);
        return AppServer.Reply.ok(order);
    }

    /** The reviewer's decision on the real-name check ("" is verified, see install), or a fresh account's state. */
    public synchronized void setRealNameStatus(String status) {
        account.put("realname_status", status);
    }

    /** The verified real name, which the withdraw accounts' holders are aligned with. */
    public synchronized void setRealName(String name) {
        account.put("real_name", name);
    }

    /** The last real-name submission: its one value under the empty key. */
    public synchronized JSONObject realNameSubmission() {
        return realNameSubmission;
    }

    public synchronized long balance() {
        return account.getLongValue("balance_cents");
    }

    public synchronized String txPassword() {
        return txPassword;
    }

    /** Runs an action once the body's value is the transaction password. */
    private AppServer.Reply withPassword(AppServer.Request r, java.util.function.Supplier<AppServer.Reply> action) {
        if (txPassword == null) return AppServer.Reply.error(400, "no transaction password set");
        if (!txPassword.equals(r.body.getString(""))) return AppServer.Reply.error(400, "wrong transaction password");
        return action.get();
    }

    private AppServer.Reply setPassword(String password) {
        if (password == null || !password.matches("\\d{6}")) return AppServer.Reply.error(400, "six digits needed");
        txPassword = password;
        return AppServer.Reply.ok(new JSONObject());
    }

    private void setBalance(long cents) {
        account.put("balance_cents", cents);
        account.put("balance_yuan", String.format("%d.%02d", cents / 100, cents % 100));
    }

    private String nextOrderNo() {
        return "W" + (++orderSeq);
    }

    private static AppServer.Reply page(List<JSONObject> items, AppServer.Request r) {
        int index = Integer.parseInt(r.query.getOrDefault("page_index", "1"));
        int size = Integer.parseInt(r.query.getOrDefault("page_size", String.valueOf(Math.max(1, items.size()))));
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) list.add(items.get(i));
        JSONObject reply = new JSONObject();
        reply.put("", list);
        return AppServer.Reply.ok(reply);
    }

    private static AppServer.Reply find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) if (value.equals(item.getString(key))) return AppServer.Reply.ok(item);
        return AppServer.Reply.error(404, "no such order");
    }
}
