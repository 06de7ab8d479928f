// Stand-in for the app's backend, which can't be had here: sign-up with OTP, sign-in, tokens, sign-out,
// forgotten and changed passwords, and the profile (api.md 1.1).
package server;

import java.util.List;
import java.util.Map;

import static server.Api.list;
import static server.Api.map;
import static server.StubServer.NEW;

final class Auth {
    private final Store st;

    Auth(Store st) { this.st = st; }

    void routes(StubServer s) {
        s.route("POST", NEW, "registerNew", this::register);
        s.route("POST", NEW, "resendOtp", this::resendOtp);
        s.route("POST", NEW, "userVerify", this::verify);
        s.route("POST", NEW, "users/login", r -> r.has("username") ? loginLegacy(r) : login(r));
        s.route("POST", NEW, "users/socialAuth", this::social);
        s.route("POST", NEW, "socialauthentication", this::social);
        s.route("POST", NEW, "refreshToken", this::refresh);
        s.route("GET", NEW, "logoutappuser", this::logout);
        s.route("POST", NEW, "forgotPassword", this::forgot);
        s.route("POST", NEW, "matchCodeForReset", this::matchReset);
        s.route("POST", NEW, "resetpassword", this::reset);
        s.route("POST", NEW, "changepassword_android", this::changePassword);
        s.route("POST", NEW, "userFullDetails", r -> profile(r.user()));
    }

    /** The error body RegisterActivity reads on a non-200 answer: {"error":{"email":["msg"]}}. */
    static Api.Fail formError(int code, String msg) { return new Api.Fail(code, map("error", map("email", list(msg)), "message", msg)); }

    private static List<Object> reg(int status, String token, String data) {
        return list(map("status", status, "success", status == 1, "token", token, "data", data, "message", data));
    }

    Object register(Api.Req r) {
        String typed = r.s("email"), pw = r.field("password");
        boolean email = Store.isEmail(typed);
        if (!email && !Store.isMobile(typed)) throw formError(422, "Please enter a valid e-mail address or 10-digit mobile number");
        String ident = email ? typed.toLowerCase() : typed;
        if (st.findUser(ident) != null) throw formError(422, "The " + (email ? "e-mail" : "mobile number") + " has already been taken.");
        if (pw.length() < 6) return reg(0, "", "Password should be at least 6 characters long");
        Store.User referrer = r.s("referralCode").isEmpty() ? null : st.byRefercode(r.s("referralCode"));
        if (!r.s("referralCode").isEmpty() && referrer == null) return reg(0, "", "Invalid referral code");
        st.pending.values().removeIf(p -> p.ident.equals(ident));
        Store.Pending p = new Store.Pending();
        p.ident = ident; p.email = email; p.salt = st.token().substring(0, 16); p.hash = Store.hash(p.salt, pw);
        p.referrer = referrer == null ? 0 : referrer.id;
        String token = st.token();
        st.pending.put(token, p);
        sendOtp(p);
        return reg(1, token, "OTP sent to " + ident);
    }

    private void sendOtp(Store.Pending p) { p.otp = st.sendOtp(p.ident); p.otpExp = st.now() + st.setting("otpMinutes") * 60000L; }

    Object resendOtp(Api.Req r) {
        Store.Pending p = st.pending.remove(r.s("token"));
        if (p == null) return reg(0, "", "Your registration has expired, please register again");
        String token = st.token();
        st.pending.put(token, p);
        sendOtp(p);
        return reg(1, token, "OTP sent again to " + p.ident);
    }

    /** Checks the registration OTP; the account is created verified (mobile_verify=1) and signed in. */
    Object verify(Api.Req r) {
        Store.Pending p = st.pending.get(r.s("token"));
        if (p == null) return map("access_token", "", "refresh_token", "", "message", "Your registration has expired, please register again");
        if (!p.otp.equals(r.s("otp")) || p.otpExp < st.now()) return map("access_token", "", "refresh_token", "", "message", "Invalid OTP");
        st.pending.remove(r.s("token"));
        if (st.findUser(p.ident) != null) return map("access_token", "", "refresh_token", "", "message", "This account is already registered");
        Store.User u = new Store.User();
        u.id = st.nextUser++;
        if (p.email) { u.email = p.ident; u.emailVerify = 1; } else u.mobile = p.ident;
        u.mobileVerify = 1;
        u.salt = p.salt; u.hash = p.hash; u.referredBy = p.referrer;
        do u.refercode = st.code(6); while (st.byRefercode(u.refercode) != null);
        st.users.put(u.id, u);
        double bonus = st.setting("signupBonus");
        if (bonus > 0) { u.bonus += bonus; st.txn(u, "BON" + (st.seq++), "Signup Bonus", bonus, st.now()); }
        Store.User ref = st.users.get(p.referrer);
        if (ref != null && st.setting("referBonus") > 0) {
            ref.bonus += st.setting("referBonus");
            st.txn(ref, "REF" + (st.seq++), "Referral Bonus", st.setting("referBonus"), st.now());
            st.note(ref, "Referral bonus", "A friend joined with your code: ₹" + st.setting("referBonus") + " bonus added");
        }
        return st.login(u);
    }

    private Store.User checked(String ident, String pw) {
        Store.User u = st.findUser(ident);
        return u != null && st.checkPassword(u, pw) ? u : null;
    }

    Object login(Api.Req r) {
        Store.User u = checked(r.s("email"), r.field("password"));
        if (u == null) throw formError(401, "Invalid e-mail/mobile number or password");
        return st.login(u);
    }

    Object loginLegacy(Api.Req r) {
        Store.User u = checked(r.s("username"), r.field("password"));
        if (u == null) return list(map("status", 0, "message", "Invalid e-mail/mobile number or password"));
        Map<String, Object> m = st.login(u);
        m.put("status", 1); m.put("id", u.id); m.put("username", u.username); m.put("email", u.email);
        m.put("mobile", u.mobile); m.put("team", u.team);
        return list(m);
    }

    /** Social sign-in needs the provider's servers to check the token, which can't be had: refused. */
    Object social(Api.Req r) { throw formError(401, "Social sign-in is not available, please sign in with e-mail or mobile number"); }

    Object refresh(Api.Req r) {
        // A refresh token serves every refresh until it expires or Logout ends its session, as a screen's
        // several requests may each send it; an access token it replaces keeps its own time.
        Store.Tok t = st.refresh.get(r.s("refreshToken"));
        if (t == null || t.exp < st.now() || !st.users.containsKey(t.uid)) throw new Api.Fail(401, map("error", "Invalid refresh token", "message", "Invalid refresh token"));
        return st.login(st.users.get(t.uid), t.session);
    }

    Object logout(Api.Req r) {
        r.user();
        st.logout(r.bearer);
        return map("status", "1", "message", "Logged out");
    }

    Object forgot(Api.Req r) {
        Store.User u = st.findUser(r.s("username"));
        if (u == null) return list(map("status", 0, "success", false, "message", "No account with this e-mail or mobile number", "msg", "No account with this e-mail or mobile number"));
        st.putOtp("reset", u.id, r.s("username"));
        return list(map("status", 1, "success", true, "message", "OTP sent to " + r.s("username"), "msg", "OTP sent to " + r.s("username")));
    }

    Object matchReset(Api.Req r) {
        Store.User u = st.findUser(r.s("username"));
        if (u == null || !st.takeOtp("reset", u.id, r.s("username"), r.s("code")))
            return list(map("status", 0, "success", false, "message", "Invalid OTP", "msg", "Invalid OTP"));
        String token = st.token();
        st.resetTokens.put(token, u.id);
        return list(map("status", 1, "success", true, "token", token, "code", r.s("code"), "message", "OTP verified", "msg", "OTP verified"));
    }

    Object reset(Api.Req r) {
        Integer uid = st.resetTokens.get(r.s("token"));
        String pw = r.field("password");
        if (uid == null) return list(map("status", "0", "success", false, "msg", "Invalid or expired reset request"));
        if (pw.length() < 6) return list(map("status", "0", "success", false, "msg", "Password should be at least 6 characters long"));
        st.resetTokens.remove(r.s("token"));
        st.setPassword(st.users.get(uid), pw);
        return list(map("status", "1", "success", true, "msg", "Password changed, please sign in"));
    }

    Object changePassword(Api.Req r) {
        Store.User u = r.user();
        if (!st.checkPassword(u, r.field("oldpassword"))) return list(map("status", "0", "success", false, "msg", "Old password is incorrect"));
        String pw = r.field("newpassword");
        if (pw.length() < 6) return list(map("status", "0", "success", false, "msg", "Password should be at least 6 characters long"));
        st.setPassword(u, pw);
        return list(map("status", "1", "success", true, "msg", "Password changed"));
    }

    /** userFullDetails (ProfileGetSet): the verification states as ints, bank/PAN as -1/0/1/2. */
    Map<String, Object> profile(Store.User u) {
        int refs = 0, paid = 0;
        for (Store.User o : st.users.values()) {
            if (o.referredBy != u.id) continue;
            refs++;
            for (Store.Txn t : st.txns) if (t.uid == o.id && t.type.equals("Cash Added")) { paid++; break; }
        }
        int challenges = 0, won = 0;
        for (Store.Join j : st.joins.values()) if (j.uid == u.id) { challenges++; if (j.won > 0) won++; }
        return map("id", u.id, "userid", u.id, "username", u.username, "team", u.team, "email", u.email, "mobile", u.mobile,
                "image", u.image, "dob", u.dob, "gender", u.gender, "state", u.state, "city", u.city, "address", u.address,
                "pincode", u.pincode, "country", u.country, "refercode", u.refercode, "paytm_number", u.mobile,
                "walletamaount", Store.num(u.balance + u.winning + u.bonus),
                "verified", u.mobileVerify == 1 && u.emailVerify == 1 && u.bank.status == 1 && u.pan.status == 1 ? 1 : 0,
                "totalchallenges", String.valueOf(challenges), "totalwon", String.valueOf(won),
                "totalrefer", String.valueOf(refs), "totalreferverified", String.valueOf(refs),
                "totalreferuserdonetransaction", String.valueOf(paid),
                "mobile_verify", u.mobileVerify, "email_verify", u.emailVerify,
                "bank_verify", u.bank.status, "pan_verify", u.pan.status, "status", 1);
    }
}
