// Stand-in for the app's backend, which can't be had here: the old API (ApiInterface, paths under api/)
// as far as the app calls it; it has no Bearer header, so users are named by id or legacy token.
package server;


import static server.Api.list;
import static server.Api.map;
import static server.StubServer.OLD;

final class Legacy {
    private final Store st; private final Play play; private final Money money; private final Account account;

    Legacy(Store st, Play play, Money money, Account account) { this.st = st; this.play = play; this.money = money; this.account = account; }

    void routes(StubServer s) {
        s.route("GET", OLD, "api/refreshToken", this::refreshToken);
        s.route("GET", OLD, "api/alloffers", r -> money.depositOffers());
        s.route("GET", OLD, "api/allverify", r -> list(account.verification(byId(r.s("id")))));
        s.route("GET", OLD, "api/getMyTeams", r -> play.myTeamsFor(byId(r.s("userid")), r.s("matchkey"), r.i("challengeid")));
        s.route("POST", OLD, "api/requestaddcash", r -> money.addCash(byId(r.s("userid")), r.s("amount"), r.s("paymentby"), r.s("offerid")));
        s.route("GET", OLD, "api/playerfullinfo", r -> list(play.playerInfo(r.s("playerid"), r.s("matchkey"))));
    }

    Store.User byId(String id) {
        Store.User u = null;
        try { u = st.users.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { /* no such user */ }
        if (u == null) throw new Api.Fail(401, map("error", "Unknown user", "message", "Unknown user"));
        return u;
    }

    /** api/refreshToken: a new legacy token for the holder of the current legacy token (or access token). */
    Object refreshToken(Api.Req r) {
        String token = r.s("token");
        Store.User u = token.isEmpty() ? null : st.userByAccess(token);
        if (u == null && !token.isEmpty()) for (Store.User x : st.users.values()) if (x.legacyToken.equals(token)) u = x;
        if (u == null) return list(map("status", "0", "token", "", "message", "Invalid token"));
        u.legacyToken = st.token();
        return list(map("status", "1", "token", u.legacyToken, "user_id", u.id));
    }
}
