// Stand-in for the app's backend, which can't be had here: the in-memory state of the stand-in
// server (users, tokens, OTPs, matches, contests, teams, joins, wallet), seeded from seed.json, and
// the rules shared by the endpoints (team rules, fantasy points, leaderboards, payouts, wallet).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {

    // ---- state ----------------------------------------------------------------------------

    static final class Kyc {
        int status = -1;                       // -1 none, 0 pending, 1 verified, 2 rejected
        String comment = "", image = "";
        Map<String, String> f = new LinkedHashMap<>();
    }

    static final class User {
        int id, referredBy, mobileVerify, emailVerify;
        String email = "", mobile = "", salt = "", hash = "", username = "", team = "", state = "", dob = "",
                gender = "", address = "", city = "", pincode = "", country = "", image = "", refercode = "",
                partnercode = "", legacyToken = "";
        double balance, winning, bonus;
        Kyc bank = new Kyc(), pan = new Kyc();
        Set<Integer> following = new LinkedHashSet<>();
        Set<String> usedOffers = new HashSet<>();
        Map<Integer, Long> claimedRewards = new LinkedHashMap<>();
        Map<String, String> partnerRequest, review;
        List<Map<String, Object>> notes = new ArrayList<>();
    }

    static final class Tok { int uid; long exp; String session; }

    static final class Pending { String ident, salt, hash, otp; boolean email; int referrer; long otpExp; }

    static final class Otp { String code; long exp; Otp(String c, long e) { code = c; exp = e; } }

    static final class Player { int id; String name, fullname, role, side; double credit; }

    static final class MatchPlayer {
        Player p; String side;                 // "team1" / "team2"
        double sel; int playing = -1;          // -1 lineup not out, 0 not playing, 1 playing
        Map<String, Integer> st = new HashMap<>();
    }

    static final class Match {
        String key, name, format, team1, team2, message; long start, end; boolean lineup; int order;
        Map<Integer, MatchPlayer> players = new LinkedHashMap<>();
        Map<String, String> score; boolean settled;
    }

    static final class Contest {
        int id, entryfee, winAmount, maxUsers, winPct, multiEntry, multiLimit, confirmed, bonusPct, createdBy;
        String matchkey, catname, name, type, refercode; boolean priv;
        List<double[]> card = new ArrayList<>();   // {from, to, prize per rank}
    }

    static final class Team { int id, uid, number, captain, vice; String matchkey; List<Integer> players; }

    static final class Join { int id, contest, uid, team; long time; double won; boolean paid; }

    static final class Txn { int uid; String txnid, type, status; double amount; long time; }

    static final class Order { String id, paymentby, offerid; int uid; double amount; boolean paid; }

    static final class Row { Join j; Team t; User u; double pts; int rank; double won; }

    // ---- data -------------------------------------------------------------------------------

    final JsonObject seed, settings;
    final long t0 = System.currentTimeMillis();
    final SecureRandom rnd = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Tok> access = new HashMap<>(), refresh = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();              // "purpose|user|to" -> code
    final Map<String, String> lastOtp = new HashMap<>();        // to -> last code sent
    final Map<String, Integer> resetTokens = new HashMap<>();
    final Map<String, String[]> squads = new LinkedHashMap<>(); // key -> {name, logo}
    final Map<Integer, Player> playersById = new HashMap<>();
    final Map<String, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Contest> contests = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Join> joins = new LinkedHashMap<>();
    final List<Txn> txns = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Object[]> withdrawals = new LinkedHashMap<>(); // txnid -> {uid, amount, type, from, status}
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, String>> contacts = new ArrayList<>();
    int nextUser = 1, nextContest = 1, nextTeam = 1, nextJoin = 1, seq = 1;

    Store(String file) throws IOException {
        seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), JsonObject.class);
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject t = e.getAsJsonObject();
            String key = t.get("key").getAsString();
            squads.put(key, new String[]{t.get("name").getAsString(), t.get("logo").getAsString()});
            for (JsonElement pe : t.getAsJsonArray("players")) {
                JsonObject o = pe.getAsJsonObject();
                Player p = new Player();
                p.id = o.get("id").getAsInt(); p.name = o.get("name").getAsString();
                p.fullname = o.get("fullname").getAsString(); p.role = o.get("role").getAsString();
                p.credit = o.get("credit").getAsDouble(); p.side = key;
                playersById.put(p.id, p);
            }
        }
        int order = 1;
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.key = o.get("matchkey").getAsString(); m.name = o.get("name").getAsString();
            m.format = o.get("format").getAsString(); m.team1 = o.get("team1").getAsString();
            m.team2 = o.get("team2").getAsString(); m.lineup = o.get("lineup").getAsBoolean(); m.order = order++;
            m.message = str(o, "contestmessage");
            m.start = t0 + o.get("startOffsetMinutes").getAsLong() * 60000L;
            m.end = m.start + o.get("durationMinutes").getAsLong() * 60000L;
            for (JsonElement pe : o.getAsJsonArray("players")) {
                JsonObject po = pe.getAsJsonObject();
                MatchPlayer mp = new MatchPlayer();
                mp.p = playersById.get(po.get("id").getAsInt());
                mp.side = mp.p.side.equals(m.team1) ? "team1" : "team2";
                for (Map.Entry<String, JsonElement> f : po.entrySet()) {
                    if (f.getKey().equals("sel")) mp.sel = f.getValue().getAsDouble();
                    else if (f.getKey().equals("playing")) mp.playing = f.getValue().getAsInt();
                    else if (!f.getKey().equals("id")) mp.st.put(f.getKey(), f.getValue().getAsInt());
                }
                m.players.put(mp.p.id, mp);
            }
            if (o.has("score")) {
                m.score = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("score").entrySet()) m.score.put(f.getKey(), f.getValue().getAsString());
            }
            matches.put(m.key, m);
            for (JsonElement ce : seed.getAsJsonArray("contests")) {
                JsonObject c = ce.getAsJsonObject();
                Contest k = newContest(m.key, c.get("category").getAsString(), c.get("name").getAsString(), c.get("entryfee").getAsInt(),
                        c.get("win_amount").getAsInt(), c.get("maximum_user").getAsInt(), c.get("multi_entry").getAsInt(),
                        c.get("multientry_limit").getAsInt(), c.get("bonus_percentage").getAsInt(), false, 0);
                k.type = c.get("contest_type").getAsString();
                k.winPct = c.has("winning_percentage") ? c.get("winning_percentage").getAsInt() : 0;
                k.confirmed = c.get("confirmed").getAsInt();
                for (JsonElement pc : c.getAsJsonArray("price_card")) {
                    JsonArray a = pc.getAsJsonArray();
                    k.card.add(new double[]{a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsDouble()});
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt(); nextUser = Math.max(nextUser, u.id + 1);
            u.email = str(o, "email"); u.mobile = str(o, "mobile"); setPassword(u, str(o, "password"));
            u.username = str(o, "username"); u.team = str(o, "team"); u.state = str(o, "state"); u.dob = str(o, "dob");
            u.gender = str(o, "gender"); u.refercode = str(o, "refercode"); u.partnercode = str(o, "partnercode");
            u.mobileVerify = o.get("mobile_verify").getAsInt(); u.emailVerify = o.get("email_verify").getAsInt();
            u.balance = o.get("balance").getAsDouble(); u.winning = o.get("winning").getAsDouble(); u.bonus = o.get("bonus").getAsDouble();
            u.referredBy = o.has("referredBy") ? o.get("referredBy").getAsInt() : 0;
            kyc(u.bank, o.getAsJsonObject("bank")); kyc(u.pan, o.getAsJsonObject("pan"));
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("userTeams")) {
            JsonObject o = e.getAsJsonObject();
            List<Integer> ps = new ArrayList<>();
            for (JsonElement p : o.getAsJsonArray("players")) ps.add(p.getAsInt());
            saveTeam(o.get("user").getAsInt(), o.get("matchkey").getAsString(), o.get("teamnumber").getAsInt(), ps,
                    o.get("captain").getAsInt(), o.get("vicecaptain").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("joins")) {
            JsonObject o = e.getAsJsonObject();
            int uid = o.get("user").getAsInt(); String mk = o.get("matchkey").getAsString();
            Team t = teamOf(uid, mk, o.get("teamnumber").getAsInt());
            for (Contest c : contests.values())
                if (c.matchkey.equals(mk) && c.name.equals(o.get("contest").getAsString())) addJoin(c, uid, t.id, matches.get(mk).start - 3600000L);
        }
    }

    private static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private static void kyc(Kyc k, JsonObject o) {
        if (o == null) return;
        for (Map.Entry<String, JsonElement> f : o.entrySet())
            if (f.getKey().equals("status")) k.status = f.getValue().getAsInt(); else k.f.put(f.getKey(), f.getValue().getAsString());
    }

    int setting(String k) { return settings.get(k).getAsInt(); }

    // ---- helpers ------------------------------------------------------------------------------

    long now() { return System.currentTimeMillis(); }

    String token() { byte[] b = new byte[24]; rnd.nextBytes(b); StringBuilder s = new StringBuilder(); for (byte x : b) s.append(String.format("%02x", x)); return s.toString(); }

    String code(int n) { String a = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"; StringBuilder s = new StringBuilder(); for (int i = 0; i < n; i++) s.append(a.charAt(rnd.nextInt(a.length()))); return s.toString(); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    /** A whole number as a long (so Gson writes 50, not 50.0), else the double. */
    static Object num(double v) { v = r2(v); return v == Math.rint(v) ? (Object) (long) v : (Object) v; }

    static String numStr(double v) { return String.valueOf(num(v)); }

    static String fmt(long t, String pattern, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (zone != null) f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(new Date(t));
    }

    static String ist(long t) { return fmt(t, "yyyy-MM-dd HH:mm:ss", "Asia/Kolkata"); }

    static boolean isEmail(String s) { return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    static boolean isMobile(String s) { return s.matches("[1-9][0-9]{9}"); }

    static String hash(String salt, String pw) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder(); for (byte x : d) s.append(String.format("%02x", x)); return s.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    void setPassword(User u, String pw) { u.salt = token().substring(0, 16); u.hash = hash(u.salt, pw); }

    boolean checkPassword(User u, String pw) { return u.hash.equals(hash(u.salt, pw)); }

    User findUser(String ident) {
        String s = ident.trim();
        for (User u : users.values())
            if ((!u.email.isEmpty() && u.email.equalsIgnoreCase(s)) || (!u.mobile.isEmpty() && u.mobile.equals(s))) return u;
        return null;
    }

    User byRefercode(String code) {
        for (User u : users.values()) if (u.refercode.equalsIgnoreCase(code.trim())) return u;
        return null;
    }

    // ---- OTPs and tokens ----------------------------------------------------------------------

    /** Sends a 4-digit OTP to a mobile number or e-mail address: printed, as an SMS gateway would. */
    String sendOtp(String to) {
        String c = String.format("%04d", rnd.nextInt(10000));
        lastOtp.put(to.toLowerCase(Locale.ROOT), c);
        System.out.println("OTP for " + to + ": " + c);
        return c;
    }

    void putOtp(String purpose, int uid, String to) {
        otps.put(purpose + "|" + uid + "|" + to.toLowerCase(Locale.ROOT), new Otp(sendOtp(to), now() + setting("otpMinutes") * 60000L));
    }

    boolean takeOtp(String purpose, int uid, String to, String code) {
        String k = purpose + "|" + uid + "|" + to.toLowerCase(Locale.ROOT);
        Otp o = otps.get(k);
        if (o == null || o.exp < now() || !o.code.equals(code.trim())) return false;
        otps.remove(k);
        return true;
    }

    Map<String, Object> login(User u) { return login(u, null); }

    /** New tokens for u: a sign-in starts a session (null), a refresh adds them to its own, which Logout ends whole. */
    Map<String, Object> login(User u, String session) {
        String a = token(), r = token();
        Tok ta = new Tok(); ta.uid = u.id; ta.exp = now() + setting("accessTokenMinutes") * 60000L; ta.session = session == null ? r : session;
        Tok tr = new Tok(); tr.uid = u.id; tr.exp = now() + setting("refreshTokenDays") * 86400000L; tr.session = ta.session;
        access.put(a, ta); refresh.put(r, tr);
        return Api.map("access_token", a, "refresh_token", r, "token_type", "Bearer",
                "expires_in", setting("accessTokenMinutes") * 60, "user_id", u.id);
    }

    User userByAccess(String token) {
        Tok t = token == null ? null : access.get(token);
        if (t == null || t.exp < now()) return null;
        return users.get(t.uid);
    }

    /** A known access token whose time has run out (a signed-out one is gone). */
    boolean expired(String token) {
        Tok t = token == null ? null : access.get(token);
        return t != null && t.exp < now();
    }

    void logout(String accessToken) {
        Tok t = access.remove(accessToken);
        if (t == null) return;
        access.values().removeIf(o -> o.session.equals(t.session));
        refresh.values().removeIf(o -> o.session.equals(t.session));
    }

    // ---- matches and players -------------------------------------------------------------------

    boolean upcoming(Match m) { return now() < m.start; }

    boolean finished(Match m) { return now() >= m.end; }

    String openStatus(Match m) { return upcoming(m) ? "opened" : "closed"; }

    String winnerStatus(Match m) { return finished(m) ? "winnerdeclared" : "pending"; }

    String squadName(String key) { return squads.get(key)[0]; }

    String title(Match m) { return m.team1 + " vs " + m.team2; }

    String seriesName() { return seed.getAsJsonObject("series").get("name").getAsString(); }

    int stat(MatchPlayer mp, String k) { Integer v = mp.st.get(k); return v == null ? 0 : v; }

    /**
     * Fantasy points of a player in a match, counted once the match has started: 4 for playing,
     * 1 a run, +1 a four, +2 a six, +4 for 30-49 runs, +8 for 50-99, +16 for 100+, 25 a wicket,
     * 12 a maiden, 8 a catch, 12 a stumping or run-out. Fills the breakdown when given.
     */
    int points(Match m, MatchPlayer mp, Map<String, Integer> b) {
        if (b == null) b = new HashMap<>();
        boolean on = !upcoming(m);
        int r = stat(mp, "r");
        b.put("start", on && mp.playing == 1 ? 4 : 0);
        b.put("runs", on ? r : 0);
        b.put("fours", on ? stat(mp, "4s") : 0);
        b.put("sixs", on ? 2 * stat(mp, "6s") : 0);
        b.put("thirty", on && r >= 30 && r < 50 ? 4 : 0);
        b.put("half", on && r >= 50 && r < 100 ? 8 : 0);
        b.put("century", on && r >= 100 ? 16 : 0);
        b.put("wickets", on ? 25 * stat(mp, "w") : 0);
        b.put("maidens", on ? 12 * stat(mp, "m") : 0);
        b.put("catch", on ? 8 * stat(mp, "c") : 0);
        b.put("stumping", on ? 12 * stat(mp, "st") : 0);
        b.put("runouts", on ? 12 * stat(mp, "ro") : 0);
        int t = 0; for (int v : b.values()) t += v;
        return t;
    }

    /** The player's points over the series' matches that have started. */
    int seriesPoints(int pid) {
        int t = 0;
        for (Match m : matches.values()) { MatchPlayer mp = m.players.get(pid); if (mp != null) t += points(m, mp, null); }
        return t;
    }

    // ---- contests, teams, joins ------------------------------------------------------------------

    Contest newContest(String mk, String cat, String name, int fee, int win, int max, int multi, int limit, int bonusPct, boolean priv, int by) {
        Contest c = new Contest();
        c.id = nextContest++; c.matchkey = mk; c.catname = cat; c.name = name; c.entryfee = fee; c.winAmount = win;
        c.maxUsers = max; c.multiEntry = multi; c.multiLimit = limit; c.bonusPct = bonusPct; c.priv = priv; c.createdBy = by;
        c.type = "Amount"; c.refercode = code(7);
        contests.put(c.id, c);
        return c;
    }

    List<Join> joinsOf(Contest c) { List<Join> l = new ArrayList<>(); for (Join j : joins.values()) if (j.contest == c.id) l.add(j); return l; }

    List<Join> joinsOf(Contest c, int uid) { List<Join> l = new ArrayList<>(); for (Join j : joinsOf(c)) if (j.uid == uid) l.add(j); return l; }

    /** Entries a user may have in a contest. */
    int allowed(Contest c) { return c.multiEntry == 1 ? Math.max(1, c.multiLimit) : 1; }

    Join addJoin(Contest c, int uid, int teamId, long time) {
        Join j = new Join(); j.id = nextJoin++; j.contest = c.id; j.uid = uid; j.team = teamId; j.time = time;
        joins.put(j.id, j);
        return j;
    }

    List<Team> teamsOf(int uid, String mk) {
        List<Team> l = new ArrayList<>();
        for (Team t : teams.values()) if (t.uid == uid && t.matchkey.equals(mk)) l.add(t);
        l.sort(Comparator.comparingInt(t -> t.number));
        return l;
    }

    Team teamOf(int uid, String mk, int number) { for (Team t : teamsOf(uid, mk)) if (t.number == number) return t; return null; }

    Team saveTeam(int uid, String mk, int number, List<Integer> players, int captain, int vice) {
        Team t = teamOf(uid, mk, number);
        if (t == null) { t = new Team(); t.id = nextTeam++; t.uid = uid; t.matchkey = mk; t.number = number; teams.put(t.id, t); }
        t.players = new ArrayList<>(players); t.captain = captain; t.vice = vice;
        return t;
    }

    /** Why a team breaks the rules of the team builder, or null when it is valid. */
    String teamError(Match m, List<Integer> ids, int captain, int vice) {
        if (ids.size() != 11 || new HashSet<>(ids).size() != 11) return "Select exactly 11 players";
        Map<String, Integer> roles = new HashMap<>(), sides = new HashMap<>();
        double credits = 0;
        for (int id : ids) {
            MatchPlayer mp = m.players.get(id);
            if (mp == null) return "Player " + id + " is not in this match";
            roles.merge(mp.p.role, 1, Integer::sum); sides.merge(mp.side, 1, Integer::sum); credits += mp.p.credit;
        }
        if (credits > 100.0001) return "Not enough credit: the team costs " + numStr(credits) + " of 100 credits";
        for (int n : sides.values()) if (n > 7) return "You can select maximum of 7 players from a team";
        int k = roles.getOrDefault("keeper", 0), bat = roles.getOrDefault("batsman", 0),
                ar = roles.getOrDefault("allrounder", 0), bowl = roles.getOrDefault("bowler", 0);
        if (k < 1 || k > 3) return "Choose 1 to 3 wicket-keepers";
        if (bat < 2 || bat > 6) return "Choose 2 to 6 batsmen";
        if (ar < 1 || ar > 6) return "Choose 1 to 6 all-rounders";
        if (bowl < 2 || bowl > 6) return "Choose 2 to 6 bowlers";
        if (!ids.contains(captain) || !ids.contains(vice)) return "Choose a captain and a vice-captain from your team";
        if (captain == vice) return "Captain and vice-captain must be different players";
        return null;
    }

    /** Team points: the players' points, the captain's twice and the vice-captain's one and a half times. */
    double teamPoints(Team t) {
        Match m = matches.get(t.matchkey);
        double s = 0;
        for (int id : t.players) {
            int p = points(m, m.players.get(id), null);
            s += id == t.captain ? 2 * p : id == t.vice ? 1.5 * p : p;
        }
        return s;
    }

    int totalWinners(Contest c) {
        if (c.type.equals("Percentage")) return c.winAmount > 0 ? Math.max(1, c.maxUsers * c.winPct / 100) : 0;
        int n = 0; for (double[] p : c.card) n = Math.max(n, (int) p[1]);
        return n;
    }

    /** The prize of a rank position (1-based) following the price card. */
    double prize(Contest c, int pos) {
        if (c.type.equals("Percentage")) { int w = totalWinners(c); return pos <= w ? (double) c.winAmount / w : 0; }
        for (double[] p : c.card) if (pos >= p[0] && pos <= p[1]) return p[2];
        return 0;
    }

    List<Map<String, Object>> priceCard(Contest c) {
        List<Map<String, Object>> l = new ArrayList<>();
        List<double[]> card = c.card;
        if (c.type.equals("Percentage") && totalWinners(c) > 0) card = Collections.singletonList(new double[]{1, totalWinners(c), prize(c, 1)});
        for (double[] p : card) {
            int a = (int) p[0], b = (int) p[1];
            l.add(Api.map("start_position", a, "end_position", b, "winners", a == b ? "" + a : a + "-" + b,
                    "price", num(p[2]), "total", num(p[2] * (b - a + 1))));
        }
        return l;
    }

    /** The contest's leaderboard: ranked by points (equal points share a rank and split the prizes of their positions). */
    List<Row> board(Contest c) {
        Match m = matches.get(c.matchkey);
        List<Row> rows = new ArrayList<>();
        for (Join j : joinsOf(c)) {
            Row r = new Row(); r.j = j; r.t = teams.get(j.team); r.u = users.get(j.uid); r.pts = teamPoints(r.t); rows.add(r);
        }
        rows.sort((a, b) -> a.pts != b.pts ? Double.compare(b.pts, a.pts) : Integer.compare(a.j.id, b.j.id));
        for (int i = 0; i < rows.size(); ) {
            int k = i; while (k < rows.size() && rows.get(k).pts == rows.get(i).pts) k++;
            double pot = 0; for (int p = i + 1; p <= k; p++) pot += prize(c, p);
            for (int x = i; x < k; x++) { rows.get(x).rank = i + 1; rows.get(x).won = finished(m) ? r2(pot / (k - i)) : 0; }
            i = k;
        }
        return rows;
    }

    /** Credits the winnings of every contest of a match once it has finished. */
    void settle() {
        for (Match m : matches.values()) {
            if (m.settled || !finished(m)) continue;
            m.settled = true;
            for (Contest c : contests.values()) {
                if (!c.matchkey.equals(m.key)) continue;
                for (Row r : board(c)) {
                    r.j.won = r.won;
                    if (r.won > 0) {
                        r.u.winning = r2(r.u.winning + r.won);
                        txn(r.u, "WIN" + r.j.id, "Contest Won", r.won, m.end);
                        note(r.u, "You won ₹" + numStr(r.won), "Rank " + r.rank + " in " + c.name + " (" + title(m) + ")");
                    }
                }
            }
        }
    }

    // ---- wallet --------------------------------------------------------------------------------

    Txn txn(User u, String id, String type, double amount, long time) {
        Txn t = new Txn(); t.uid = u.id; t.txnid = id; t.type = type; t.amount = r2(amount); t.time = time; t.status = "success";
        txns.add(t);
        return t;
    }

    void note(User u, String title, String message) {
        u.notes.add(Api.map("id", 1000 + seq++, "title", title, "message", message, "time", now()));
    }

    /** Bonus a user may spend on one entry: the contest's bonus percentage of the fee, as far as the bonus lasts. */
    double usableBonus(Contest c, double bonusLeft) { return r2(Math.min(bonusLeft, c.entryfee * c.bonusPct / 100.0)); }

    String newOrderId() { return "ORD" + fmt(now(), "yyyyMMddHHmmss", null) + (seq++) + code(3); }
}
