// Stand-in for the app's backend, which can't be had here: account verification (mobile / e-mail OTP,
// PAN and bank with their images), the profile, notifications, promo offers, rewards, referrals and
// partners, contact and reviews (api.md 1.8 to 1.11).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static server.Api.list;
import static server.Api.map;
import static server.StubServer.NEW;

final class Account {
    private final Store st;
    private final List<Map<String, Object>> reviews = new ArrayList<>();

    Account(Store st) { this.st = st; }

    void routes(StubServer s) {
        s.route("GET", NEW, "verifyMobileNumber", r -> sendCode(r.user(), "mobile", r.s("mobile")));
        s.route("GET", NEW, "verifyEmail", r -> sendCode(r.user(), "email", r.s("email")));
        s.route("POST", NEW, "verifyCode", r -> r.has("number") ? checkCode(r.user(), "mobile", r.s("number"), r.s("code"))
                : checkCode(r.user(), "email", r.s("email"), r.s("code")));
        s.route("POST", NEW, "getVerifyOTP", this::sendMobileOtp);
        s.route("POST", NEW, "verifyOTP", this::checkMobileOtp);
        s.route("GET", NEW, "allVerify", r -> verification(r.user()));
        s.route("GET", NEW, "seeBankDetails", r -> kycJson(r.user().bank, "bankstatus"));
        s.route("GET", NEW, "seePanDetails", r -> kycJson(r.user().pan, "panstatus"));
        s.route("POST", NEW, "bankRequest", r -> kycRequest(r, r.user().bank, "bankFile", "accno",
                new String[]{"accno", "ifsc", "bankname", "bankbranch", "state", "accountholder"}, new String[0]));
        s.route("POST", NEW, "panRequest", r -> kycRequest(r, r.user().pan, "panFile", "pannumber",
                new String[]{"panName", "dob", "panNumber"}, new String[]{"panname", "pandob", "pannumber"}));
        s.route("GET|POST", NEW, "editProfile", this::editProfile);
        s.route("POST", NEW, "imageUploadUser", this::uploadImage);
        s.route("GET", NEW, "notificationdata", r -> notifications(r.user()));
        s.route("GET", NEW, "offer_promo", r -> promos());
        s.route("GET", NEW, "getNumberOfReferUser", r -> rewardList(r.user()));
        s.route("POST", NEW, "updatestatus", r -> claim(r.user(), r.i("rewardid")));
        s.route("GET", NEW, "getAllRewards", r -> { r.user(); return map("status", 1, "data", rewards()); });
        s.route("GET", NEW, "getallmyrewards", r -> myRewards(r.user()));
        s.route("GET", NEW, "mypartnerstats", r -> partnerStats(r.user()));
        s.route("GET", NEW, "directReferral", r -> referrals(r.user()));
        s.route("POST", NEW, "becomeapartner", this::becomePartner);
        s.route("GET", NEW, "becomeapartnertest", r -> partnerState(r.user()));
        s.route("POST", NEW, "contact", this::contact);
        s.route("GET", NEW, "allreviews", r -> { r.user(); return new ArrayList<Object>(reviews); });
        s.route("GET", NEW, "site_review", r -> siteReview());
        s.route("POST", NEW, "addreviewsandroid", this::addReview);
        s.route("GET", NEW, "mystatusreview", r -> list(map("status", r.user().review != null ? "1" : "0",
                "message", r.user().review != null ? "You have reviewed the app" : "No review yet")));
    }

    // ---- verification ------------------------------------------------------------------------

    private static List<Object> vm(int status, String msg) { return list(map("status", status, "msg", msg, "message", msg)); }

    /** verifyMobileNumber / verifyEmail: an OTP to the number or address (printed on the console). */
    Object sendCode(Store.User u, String kind, String to) {
        boolean mobile = kind.equals("mobile");
        if (mobile ? !Store.isMobile(to) : !Store.isEmail(to)) return vm(0, mobile ? "Enter a valid 10-digit mobile number" : "Enter a valid e-mail address");
        Store.User other = st.findUser(to);
        if (other != null && other != u) return vm(0, (mobile ? "This mobile number" : "This e-mail address") + " is already registered");
        st.putOtp(kind, u.id, to);
        return vm(1, "OTP sent to " + to);
    }

    /** verifyCode: the OTP of the number or address; sets it on the profile as verified. */
    Object checkCode(Store.User u, String kind, String to, String code) {
        if (!st.takeOtp(kind, u.id, to, code)) return vm(0, "Invalid OTP");
        if (kind.equals("mobile")) { u.mobile = to; u.mobileVerify = 1; } else { u.email = to.toLowerCase(); u.emailVerify = 1; }
        return vm(1, (kind.equals("mobile") ? "Mobile number" : "E-mail address") + " verified");
    }

    Object sendMobileOtp(Api.Req r) {
        Map<?, ?> m = (Map<?, ?>) ((List<?>) sendCode(r.user(), "mobile", r.s("mobile"))).get(0);
        return list(map("status", m.get("status"), "success", m.get("status").equals(1), "message", m.get("msg")));
    }

    Object checkMobileOtp(Api.Req r) {
        Store.User u = r.user();
        String prefix = "mobile|" + u.id + "|";
        for (String k : new ArrayList<>(st.otps.keySet()))
            if (k.startsWith(prefix) && st.takeOtp("mobile", u.id, k.substring(prefix.length()), r.s("otp"))) {
                u.mobile = k.substring(prefix.length()); u.mobileVerify = 1;
                return list(map("status", 1, "success", true, "message", "Mobile number verified"));
            }
        return list(map("status", 0, "success", false, "message", "Invalid OTP"));
    }

    Object verification(Store.User u) {
        return map("mobile_verify", u.mobileVerify, "email_verify", u.emailVerify, "bank_verify", u.bank.status,
                "pan_verify", u.pan.status, "bank_comment", u.bank.comment, "pan_comment", u.pan.comment, "status", 1);
    }

    /** BankDetailsGetSet / PanDetailsGetSet: status 1 when a request exists; state -1 none, 0 pending, 1 verified, 2 rejected. */
    Object kycJson(Store.Kyc k, String stateKey) {
        Map<String, Object> m = map("status", k.status == -1 ? 0 : 1, stateKey, k.status, "comment", k.comment, "image", k.image);
        m.putAll(k.f);
        return list(m);
    }

    /** bankRequest / panRequest (multipart): stores the image and the details, pending review. */
    Object kycRequest(Api.Req r, Store.Kyc k, String filePart, String uniqueKey, String[] params, String[] keys) {
        Store.User u = r.user();
        byte[] img = r.files.get(filePart);
        if (k.status == 0 || k.status == 1) return map("success", false, "status", "0", "msg", "Your details are already submitted");
        if (img == null || img.length == 0) return map("success", false, "status", "0", "msg", "Please attach an image");
        Map<String, String> f = new LinkedHashMap<>();
        for (int i = 0; i < params.length; i++) f.put(keys.length > 0 ? keys[i] : params[i], r.s(params[i]));
        if (f.get(uniqueKey).isEmpty()) return map("success", false, "status", "0", "msg", "Please fill in all the details");
        for (Store.User o : st.users.values()) {
            Store.Kyc ok = filePart.equals("bankFile") ? o.bank : o.pan;
            if (o != u && ok.status != -1 && ok.status != 2 && f.get(uniqueKey).equalsIgnoreCase(ok.f.get(uniqueKey)))
                return map("success", false, "status", "0", "msg", "These details are already registered with another account");
        }
        String name = filePart.replace("File", "") + "-" + u.id + "-" + (st.seq++) + ".jpg";
        st.uploads.put(name, img);
        k.f = f; k.image = r.base + "uploads/" + name; k.status = 0; k.comment = "";
        return map("success", true, "status", "1", "msg", "Submitted, verification is pending");
    }

    // ---- profile ---------------------------------------------------------------------------------

    /** editProfile (team-name dialog and personal details): sets the fields sent; team names are unique. */
    Object editProfile(Api.Req r) {
        Store.User u = r.user();
        if (r.has("team")) {
            String team = r.s("team");
            if (team.isEmpty()) return list(map("status", "0", "msg", "Please enter a team name"));
            for (Store.User o : st.users.values())
                if (o != u && o.team.equalsIgnoreCase(team)) return list(map("status", "0", "msg", "This team name is already taken"));
            u.team = team;
        }
        if (r.has("username")) u.username = r.s("username");
        if (r.has("dob")) u.dob = r.s("dob");
        if (r.has("gender")) u.gender = r.s("gender");
        if (r.has("state")) u.state = r.s("state");
        if (r.has("address")) u.address = r.s("address");
        if (r.has("city")) u.city = r.s("city");
        if (r.has("pincode")) u.pincode = r.s("pincode");
        if (r.has("countryName")) u.country = r.s("countryName");
        return list(map("status", "1", "success", true, "msg", "Profile updated"));
    }

    /** imageUploadUser: the Base64 JPEG in the field imagefile, for the Bearer user. */
    Object uploadImage(Api.Req r) {
        Store.User u = r.user();
        String b64 = r.s("imagefile");
        if (b64.contains(",")) b64 = b64.substring(b64.indexOf(',') + 1);
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { img = new byte[0]; }
        if (img.length == 0) return map("status", "0", "success", false, "msg", "Invalid image");
        String name = "profile-" + u.id + "-" + (st.seq++) + ".jpg";
        st.uploads.put(name, img);
        u.image = r.base + "uploads/" + name;
        return map("status", "1", "success", true, "msg", "Profile picture updated", "image", u.image);
    }

    // ---- notifications, promotions ------------------------------------------------------------

    Object notifications(Store.User u) {
        List<Map<String, Object>> all = new ArrayList<>();
        int id = 1;
        for (JsonElement e : st.seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            all.add(map("id", id++, "title", o.get("title").getAsString(), "message", o.get("message").getAsString(),
                    "time", st.t0 + o.get("offsetMinutes").getAsLong() * 60000L));
        }
        all.addAll(u.notes);
        all.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> n : all)
            l.add(map("id", n.get("id"), "title", n.get("title"), "message", n.get("message"), "image", "",
                    "date", Store.fmt((Long) n.get("time"), "dd MMM yyyy, hh:mm a", null),
                    "created_at", Store.fmt((Long) n.get("time"), "yyyy-MM-dd HH:mm:ss", null)));
        return l;
    }

    Object promos() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("promos")) {
            Map<String, Object> m = map("status", 1);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
            l.add(m);
        }
        return l.isEmpty() ? list(map("status", 0, "title", "", "description", "", "image", "", "youtube", "")) : l;
    }

    // ---- rewards, referrals, partners --------------------------------------------------------------

    List<Store.User> referred(Collection<Store.User> of) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User o : st.users.values()) for (Store.User p : of) if (o.referredBy == p.id) l.add(o);
        return l;
    }

    double deposits(Store.User u, long since) {
        double s = 0;
        for (Store.Txn t : st.txns) if (t.uid == u.id && t.type.equals("Cash Added") && t.time >= since) s += t.amount;
        return s;
    }

    List<Object> rewards() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("rewards")) {
            JsonObject o = e.getAsJsonObject();
            l.add(map("id", o.get("id").getAsInt(), "no_of_referral", o.get("no_of_referral").getAsString(),
                    "price", o.get("price").getAsString(), "time", o.get("time").getAsString()));
        }
        return l;
    }

    /** RewardsListGetSet: referdusers = referrals the reward needs; claimstatus 0 not reached, 1 can be claimed, 2 claimed; days 0 = lifetime. */
    Object rewardList(Store.User u) {
        int refs = referred(Collections.singletonList(u)).size();
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("rewards")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt(), need = o.get("no_of_referral").getAsInt();
            String time = o.get("time").getAsString();
            l.add(map("rewardid", String.valueOf(id), "referdusers", need, "myreferrals", refs, "price", o.get("price").getAsInt(),
                    "claimstatus", u.claimedRewards.containsKey(id) ? 2 : refs >= need ? 1 : 0,
                    "days", time.equals("Lifetime") ? 0 : Integer.parseInt(time)));
        }
        return l;
    }

    Object claim(Store.User u, int rewardId) {
        for (Object o : (List<?>) rewardList(u)) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (!m.get("rewardid").equals(String.valueOf(rewardId))) continue;
            if ((Integer) m.get("claimstatus") == 2) return list(map("status", "0", "msg", "Reward already claimed"));
            if ((Integer) m.get("claimstatus") == 0) return list(map("status", "0", "msg", "Refer " + m.get("referdusers") + " friends to claim this reward"));
            double price = (Integer) m.get("price");
            u.claimedRewards.put(rewardId, st.now());
            u.bonus = Store.r2(u.bonus + price);
            st.txn(u, "RWD" + (st.seq++), "Reward Claimed", price, st.now());
            return list(map("status", "1", "msg", "₹" + Store.numStr(price) + " bonus added to your wallet"));
        }
        return list(map("status", "0", "msg", "Unknown reward"));
    }

    Object myRewards(Store.User u) {
        List<Object> l = new ArrayList<>();
        for (Store.Txn t : st.txns)
            if (t.uid == u.id && t.type.equals("Reward Claimed")) l.add(map("amount", Store.numStr(t.amount), "date", Store.fmt(t.time, "dd MMM yyyy", null)));
        return l;
    }

    /** Commission on referred users' deposits: 5% first level, 2% second, 1% third. */
    Object referrals(Store.User u) {
        List<Store.User> l1 = referred(Collections.singletonList(u)), l2 = referred(l1), l3 = referred(l2);
        long day = st.now() - 86400000L, week = st.now() - 7 * 86400000L;
        double[][] cms = new double[3][3];
        int active = 0, inactive = 0;
        List<List<Store.User>> levels = Arrays.asList(l1, l2, l3);
        double[] rate = {0.05, 0.02, 0.01};
        int[][] counts = new int[3][2];
        for (int i = 0; i < 3; i++)
            for (Store.User o : levels.get(i)) {
                boolean on = deposits(o, 0) > 0;
                counts[i][on ? 0 : 1]++;
                if (i == 0) { if (on) active++; else inactive++; }
                cms[i][0] += rate[i] * deposits(o, 0); cms[i][1] += rate[i] * deposits(o, day); cms[i][2] += rate[i] * deposits(o, week);
            }
        return map("activeuser", active, "inactiveuser", inactive,
                "fstlevelcms", Store.r2(cms[0][0]), "fstlevelcmstoday", Store.r2(cms[0][1]), "fstlevelcmsweek", Store.r2(cms[0][2]),
                "scndlevelcms", Store.r2(cms[1][0]), "scndlevelcmstoday", Store.r2(cms[1][1]), "scndlevelcmsweek", Store.r2(cms[1][2]),
                "thirdlevelcms", Store.r2(cms[2][0]), "thirdlevelcmstoday", Store.r2(cms[2][1]), "thirdlevelcmsweek", Store.r2(cms[2][2]),
                "totalCommission", list(map("totalCommission", Store.r2(cms[0][0] + cms[1][0] + cms[2][0]))),
                "myReferralfirstlevel", list(map("firstlevelactivereferal", counts[0][0], "firstlevelinactivereferal", counts[0][1])),
                "myReferralsecondlevel", list(map("secondlevelactivereferal", counts[1][0], "secondlevelinactivereferal", counts[1][1])),
                "myReferralthirdlevel", list(map("thirdlevelactivereferal", counts[2][0], "thirdlevelinactivereferal", counts[2][1])));
    }

    /** mypartnerstatsGetSet: status 1 for a partner (partner code set). */
    Object partnerStats(Store.User u) {
        if (u.partnercode.isEmpty())
            return list(map("status", 0, "partnercode", "", "totalreferals", 0, "totalcommission", 0, "totaladedamount", 0));
        List<Store.User> refs = referred(Collections.singletonList(u));
        double added = 0; for (Store.User o : refs) added += deposits(o, 0);
        Map<?, ?> c = (Map<?, ?>) referrals(u);
        return list(map("status", 1, "partnercode", u.partnercode, "totalreferals", refs.size(),
                "totalcommission", ((Map<?, ?>) ((List<?>) c.get("totalCommission")).get(0)).get("totalCommission"), "totaladedamount", Store.r2(added)));
    }

    /** becomeapartner: the request is kept pending. */
    Object becomePartner(Api.Req r) {
        Store.User u = r.user();
        if (!u.partnercode.isEmpty()) return list(map("status", "0", "msg", "You are already a partner"));
        if (u.partnerRequest != null) return list(map("status", "0", "msg", "Your partner request is pending"));
        if (r.s("companyname").isEmpty() || r.s("email").isEmpty() || r.s("mobile").isEmpty())
            return list(map("status", "0", "msg", "Please fill in the company name, e-mail and mobile number"));
        u.partnerRequest = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) u.partnerRequest.put(e.getKey(), e.getValue());
        return list(map("status", "1", "msg", "Your partner request has been received"));
    }

    /** becomeapartnertest: status "1" partner, "2" request pending, "0" none. */
    Object partnerState(Store.User u) {
        String s = !u.partnercode.isEmpty() ? "1" : u.partnerRequest != null ? "2" : "0";
        return list(map("status", s, "msg", s.equals("1") ? "You are a partner" : s.equals("2") ? "Your partner request is pending" : "No partner request"));
    }

    // ---- contact and reviews ------------------------------------------------------------------------

    Object contact(Api.Req r) {
        r.user();
        if (r.s("message").isEmpty() || r.s("email").isEmpty()) return list(map("status", 0, "message", "Please enter your e-mail and message", "msg", "Please enter your e-mail and message"));
        Map<String, String> m = new LinkedHashMap<>(r.params);
        st.contacts.add(m);
        System.out.println("Contact message: " + m);
        return list(map("status", 1, "message", "Thanks, we will get back to you soon", "msg", "Thanks, we will get back to you soon"));
    }

    Object siteReview() {
        if (reviews.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : st.seed.getAsJsonObject("siteReview").entrySet()) m.put(f.getKey(), f.getValue().getAsString());
            return list(m);
        }
        double sum = 0; int photos = 0, videos = 0;
        for (Map<String, Object> v : reviews) {
            sum += Double.parseDouble((String) v.get("rate"));
            if (!((String) v.get("image")).isEmpty()) photos++;
            if (!((String) v.get("youtubelink")).isEmpty()) videos++;
        }
        return list(map("avr_rate", Store.numStr(sum / reviews.size()), "total_review", String.valueOf(reviews.size()),
                "photo_review", String.valueOf(photos), "video_review", String.valueOf(videos)));
    }

    Object addReview(Api.Req r) {
        Store.User u = r.user();
        double rate;
        try { rate = Double.parseDouble(r.s("rate")); } catch (NumberFormatException e) { rate = 0; }
        if (rate < 1 || rate > 5) return list(map("status", "0", "msg", "Rate from 1 to 5 stars"));
        String image = "";
        if (!r.s("imagefile").isEmpty()) {
            try {
                byte[] img = Base64.getMimeDecoder().decode(r.s("imagefile"));
                String name = "review-" + u.id + "-" + (st.seq++) + ".jpg";
                st.uploads.put(name, img); image = r.base + "uploads/" + name;
            } catch (IllegalArgumentException e) { /* not an image: kept without one */ }
        }
        Map<String, Object> v = map("userid", u.id, "team", u.team, "image", image, "userimage", u.image, "rate", Store.numStr(rate),
                "review", r.s("review"), "youtubelink", r.s("youtubelink"), "date", Store.fmt(st.now(), "dd MMM yyyy", null));
        reviews.removeIf(x -> x.get("userid").equals(u.id));
        reviews.add(v);
        u.review = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : v.entrySet()) u.review.put(e.getKey(), String.valueOf(e.getValue()));
        return list(map("status", "1", "msg", "Thanks for your review"));
    }
}
