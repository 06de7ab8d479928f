// Stand-in for the app's backend, which can't be had here: the wallet, transactions, offers, add cash
// (an order id, then the payment result credits it), and withdrawals (api.md 1.7).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static server.Api.list;
import static server.Api.map;
import static server.StubServer.NEW;

final class Money {
    private final Store st;

    Money(Store st) { this.st = st; }

    void routes(StubServer s) {
        s.route("GET", NEW, "myWalletDetails", r -> list(wallet(r.user())));
        s.route("GET", NEW, "myTransactions", r -> transactions(r.user()));
        s.route("GET", NEW, "allTransaction", r -> transactions(r.user()));
        s.route("GET", NEW, "alloffers", r -> map("status", 1, "data", depositOffers()));
        s.route("GET", NEW, "getalluseroffers", r -> r.has("user_id") ? userOffers(r.user()) : map("status", "1", "data", userOffers(r.user())));
        s.route("GET", NEW, "getCashBack", r -> { r.user(); return map("status", "1", "data", cashbackOffers()); });
        s.route("POST", NEW, "requestAddCash", r -> addCash(r.user(), r.s("amount"), r.s("paymentby"), r.s("offerid")));
        s.route("POST", NEW, "initiate", this::initiate);
        s.route("POST", NEW, "successPayment", this::paymentSuccess);
        s.route("POST", NEW, "requestWithdraw", this::withdraw);
        s.route("POST", NEW, "withdrawStatus", this::withdrawStatus);
    }

    /** WalletGetSet: totalamount = balance + winning + bonus. */
    Map<String, Object> wallet(Store.User u) {
        Set<String> matches = new HashSet<>(); int joined = 0, won = 0; double wonAmount = 0;
        for (Store.Join j : st.joins.values()) {
            if (j.uid != u.id) continue;
            joined++; matches.add(st.contests.get(j.contest).matchkey);
            if (j.won > 0) { won++; wonAmount += j.won; }
        }
        return map("balance", Store.num(u.balance), "winning", Store.num(u.winning), "bonus", Store.num(u.bonus),
                "totalamount", Store.num(u.balance + u.winning + u.bonus), "totalamountwon", Store.num(wonAmount),
                "totaljoinedcontest", joined, "totalwoncontest", won, "totaljoinedmatches", matches.size(),
                "totaljoinedseries", matches.isEmpty() ? 0 : 1);
    }

    /** TransactionGetSet, newest first; date_time holds "dd MMM yyyy" in English, as the app looks for. */
    List<Object> transactions(Store.User u) {
        List<Store.Txn> l = new ArrayList<>();
        for (Store.Txn t : st.txns) if (t.uid == u.id) l.add(0, t);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> out = new ArrayList<>();
        for (Store.Txn t : l)
            out.add(map("txnid", t.txnid, "amount", Store.numStr(Math.abs(t.amount)), "type", t.type,
                    "transaction_type", t.amount < 0 ? "debit" : "credit", "team", u.team, "status", t.status,
                    "date_time", Store.fmt(t.time, "dd MMM yyyy, hh:mm a", null), "created_at", Store.fmt(t.time, "yyyy-MM-dd HH:mm:ss", null)));
        return out;
    }

    /** OffersGetSet: bonus for a deposit between min_amt and max_amt. */
    List<Object> depositOffers() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("depositOffers")) {
            JsonObject o = e.getAsJsonObject();
            l.add(map("min_amt", o.get("min_amt").getAsInt(), "max_amt", o.get("max_amt").getAsInt(), "bonus", o.get("bonus").getAsInt()));
        }
        return l;
    }

    JsonObject userOffer(String id) {
        for (JsonElement e : st.seed.getAsJsonArray("userOffers")) if (e.getAsJsonObject().get("offerid").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** depositOffersGetSet: the promo offers the user has not used yet. */
    List<Object> userOffers(Store.User u) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("userOffers")) {
            JsonObject o = e.getAsJsonObject();
            if (u.usedOffers.contains(o.get("offerid").getAsString())) continue;
            l.add(map("offerid", o.get("offerid").getAsString(), "promocode", o.get("promocode").getAsString(),
                    "amount", o.get("amount").getAsString(), "bonus", o.get("bonus").getAsString(),
                    "expire", Store.fmt(st.t0 + o.get("expireDays").getAsLong() * 86400000L, "dd MMM yyyy", null)));
        }
        return l;
    }

    JsonObject cashbackOffer(String id) {
        for (JsonElement e : st.seed.getAsJsonArray("cashbackOffers")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    List<Object> cashbackOffers() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("cashbackOffers")) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
            l.add(m);
        }
        return l;
    }

    private static List<Object> txnResult(int status, String txnid, String msg) {
        return list(map("status", status, "txnid", txnid, "message", msg, "msg", msg));
    }

    /** requestAddCash: an order id for the payment gateway; nothing is credited yet. */
    List<Object> addCash(Store.User u, String amountText, String paymentby, String offerid) {
        double amount;
        try { amount = Double.parseDouble(amountText); } catch (NumberFormatException e) { return txnResult(0, "", "Enter a valid amount"); }
        if (amount < st.setting("minDeposit")) return txnResult(0, "", "Minimum deposit is ₹" + st.setting("minDeposit"));
        if (amount > st.setting("maxDeposit")) return txnResult(0, "", "Maximum deposit is ₹" + st.setting("maxDeposit"));
        JsonObject cb = cashbackOffer(offerid);
        if (cb != null) {
            if (amount < cb.get("deposit").getAsDouble()) return txnResult(0, "", "This cashback needs a deposit of at least ₹" + cb.get("deposit").getAsString());
        } else if (!offerid.isEmpty()) {
            JsonObject o = userOffer(offerid);
            if (o == null || u.usedOffers.contains(offerid)) return txnResult(0, "", "This offer is not available");
            if (amount < o.get("amount").getAsDouble()) return txnResult(0, "", "This offer needs a deposit of at least ₹" + o.get("amount").getAsString());
        }
        Store.Order o = new Store.Order();
        o.id = st.newOrderId(); o.uid = u.id; o.amount = Store.r2(amount); o.paymentby = paymentby; o.offerid = offerid;
        st.orders.put(o.id, o);
        return txnResult(1, o.id, "Order created");
    }

    Object initiate(Api.Req r) {
        Store.User u = r.user();
        Store.Order o = st.orders.get(r.s("orderId"));
        boolean ok = o != null && o.uid == u.id && !o.paid;
        return map("success", ok, "head", map("responseTimestamp", String.valueOf(st.now()), "version", "v1"),
                "body", map("txnToken", ok ? st.token() : "", "resultInfo",
                        map("resultStatus", ok ? "S" : "F", "resultCode", ok ? "0000" : "1001", "resultMsg", ok ? "Success" : "Unknown order")));
    }

    /**
     * successPayment: credits a known order of this user once (deposit to balance, offer bonus or the
     * first month's cashback to bonus), and only a paid one: the gateway's transaction id (and for
     * Razorpay its signature) must come with it.
     */
    Object paymentSuccess(Api.Req r) {
        Store.User u = r.user();
        Store.Order o = st.orders.get(r.s("orderId"));
        if (o == null || o.uid != u.id) return map("success", false, "message", "Unknown order");
        if (r.s("txnId").isEmpty() || o.paymentby.equals("razorPay") && r.s("signature").isEmpty())
            return map("success", false, "message", "Payment not completed");
        if (o.paid) return map("success", true, "message", "Already credited", "amount", Store.num(o.amount));
        o.paid = true;
        u.balance = Store.r2(u.balance + o.amount);
        st.txn(u, r.s("txnId"), "Cash Added", o.amount, st.now());
        double bonus = 0;
        JsonObject offer = o.offerid == null || o.offerid.isEmpty() ? null : userOffer(o.offerid);
        JsonObject cb = o.offerid == null ? null : cashbackOffer(o.offerid);
        if (offer != null && !u.usedOffers.contains(o.offerid)) { bonus = offer.get("bonus").getAsDouble(); u.usedOffers.add(o.offerid); }
        else if (cb != null) bonus = cb.get("cashback").getAsDouble();
        else if (offer == null)
            for (Object d : depositOffers()) {
                Map<?, ?> m = (Map<?, ?>) d;
                if (o.amount >= (Integer) m.get("min_amt") && o.amount <= (Integer) m.get("max_amt")) bonus = (Integer) m.get("bonus");
            }
        if (bonus > 0) { u.bonus = Store.r2(u.bonus + bonus); st.txn(u, "BON" + o.id, "Bonus Added", bonus, st.now()); }
        st.note(u, "Cash added", "₹" + Store.numStr(o.amount) + " added to your wallet" + (bonus > 0 ? " with ₹" + Store.numStr(bonus) + " bonus" : ""));
        return map("success", true, "message", "Payment successful", "amount", Store.num(o.amount), "bonus", Store.num(bonus));
    }

    private static List<Object> wd(int status, String msg, String txnid) {
        return list(map("status", status, "success", status == 1, "message", msg, "msg", msg, "txnid", txnid));
    }

    /** requestWithdraw: from the winnings only, at least minWithdraw, once the bank account is verified; kept pending. */
    Object withdraw(Api.Req r) {
        Store.User u = r.user();
        double amount;
        try { amount = Double.parseDouble(r.s("amount")); } catch (NumberFormatException e) { return wd(0, "Enter a valid amount", ""); }
        if (amount < st.setting("minWithdraw")) return wd(0, "Minimum withdrawal amount is ₹" + st.setting("minWithdraw"), "");
        if (amount > st.setting("maxWithdraw")) return wd(0, "Maximum withdrawal amount is ₹" + st.setting("maxWithdraw"), "");
        if (amount > u.winning + 0.004) return wd(0, "You can withdraw only your winnings: ₹" + Store.numStr(u.winning), "");
        if (u.bank.status != 1) return wd(0, "Please verify your bank account before withdrawing", "");
        u.winning = Store.r2(u.winning - amount);
        String id = "WD" + (st.seq++) + st.code(4);
        st.txn(u, id, "Withdraw Request", -amount, st.now()).status = "pending";
        st.withdrawals.put(id, new Object[]{u.id, Store.r2(amount), r.s("type"), r.s("withdrawalFrom"), "pending"});
        return wd(1, "Your withdrawal request of ₹" + Store.numStr(amount) + " has been received", id);
    }

    Object withdrawStatus(Api.Req r) {
        Store.User u = r.user();
        Object[] w = st.withdrawals.get(r.s("txnid"));
        if (w == null || (Integer) w[0] != u.id) return list(map("status", "0", "success", false, "msg", "Unknown withdrawal"));
        return list(map("status", "1", "success", true, "msg", "Withdrawal " + r.s("txnid") + " is " + w[4], "withdraw_status", w[4]));
    }
}
