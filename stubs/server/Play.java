// Stand-in for the app's backend, which can't be had here: matches, contests, private contests, teams,
// joining, my contests, leaderboards, live scores and player/user stats (api.md 1.2 to 1.6).
package server;

import com.google.gson.JsonElement;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;

import static server.Api.list;
import static server.Api.map;
import static server.StubServer.NEW;

final class Play {
    private final Store st;

    Play(Store st) {
        this.st = st;
        // Every player's picture: a plain grey square, served with the uploads (see photo).
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x9e9e9e);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", png); } catch (IOException e) { throw new UncheckedIOException(e); }
        st.uploads.put("player.png", png.toByteArray());
    }

    /** A player's picture URL: the app hands it to Picasso, which rejects an empty one. */
    static String photo(Api.Req r) { return r.base + "uploads/player.png"; }

    void routes(StubServer s) {
        s.route("GET", NEW, "getMatchList", r -> map("status", 1, "data", matches(false)));
        s.route("GET", NEW, "getOpenMatchList", r -> map("status", 1, "data", matches(true)));
        s.route("GET", NEW, "appSlider", r -> banners());
        s.route("GET", NEW, "appslider", r -> banners());
        s.route("GET", NEW, "getallseries", r -> series());
        s.route("GET", NEW, "getAllCategories", r -> map("status", 1, "data", categories()));
        s.route("GET", NEW, "getversion", r -> version());
        s.route("GET", NEW, "getContests", this::contestsByCategory);
        s.route("GET", NEW, "getAllContests", this::allContests);
        s.route("GET", NEW, "leaugesdetails", this::leagueDetails);
        s.route("POST", NEW, "createchallenge", this::createChallenge);
        s.route("POST", NEW, "joinbycode", this::joinByCode);
        s.route("POST", NEW, "getAllPlayers", this::players);
        s.route("POST", NEW, "createMyTeam", this::createTeam);
        s.route("POST", NEW, "myTeam", this::myTeams);
        s.route("GET", NEW, "getMyTeams", r -> myTeamsFor(r.user(), r.s("matchkey"), r.i("challengeid")));
        s.route("GET", NEW, "viewTeam", this::viewTeam);
        s.route("POST", NEW, "switchteams", this::switchTeams);
        s.route("GET", NEW, "playerfullinfo", r -> playerInfo(r.s("playerid"), r.s("matchkey")));
        s.route("GET", NEW, "getJoinedTeamPlayers", this::teamPlayers);
        s.route("GET", NEW, "fantasyScorecards", this::scorecards);
        s.route("GET", NEW, "getUsableFund", this::usableFund);
        s.route("POST", NEW, "joinleauge", this::join);
        s.route("POST", NEW, "myjoinedleauges", this::myContests);
        s.route("GET", NEW, "joinedmatches", r -> myMatches(r.user(), false));
        s.route("GET", NEW, "declaredmatches", r -> myMatches(r.user(), true));
        s.route("GET", NEW, "viewJoinedTeam", this::joinedTeams);
        s.route("GET", NEW, "livescores", this::leaderboard);
        s.route("GET", NEW, "getlivescores", r -> list(score(match(r.s("matchkey")))));
        s.route("GET", NEW, "userStat", r -> list(userStat(r.user(), r.i("otherUserId"))));
        s.route("POST", NEW, "getfollower", this::follow);
    }

    // ---- lookups -----------------------------------------------------------------------------

    Store.Match match(String key) {
        Store.Match m = st.matches.get(key);
        if (m == null) throw new Api.Fail(404, map("error", "Unknown match", "message", "Unknown match " + key));
        return m;
    }

    Store.Contest contest(int id) {
        Store.Contest c = st.contests.get(id);
        if (c == null) throw new Api.Fail(404, map("error", "Unknown contest", "message", "Unknown contest " + id));
        return c;
    }

    static List<Integer> ids(String csv) {
        List<Integer> l = new ArrayList<>();
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) try { l.add(Integer.parseInt(p.trim())); } catch (NumberFormatException e) { l.add(-1); }
        return l;
    }

    // ---- home --------------------------------------------------------------------------------

    /** MatchListGetSet: split by the app on matchopenstatus and winnerstatus; time_start in IST. */
    Map<String, Object> matchJson(Store.Match m) {
        return map("status", "1", "id", String.valueOf(m.order), "name", m.name, "format", m.format,
                "seriesname", st.seriesName(), "series", st.seed.getAsJsonObject("series").get("id").getAsString(),
                "team1name", m.team1, "team2name", m.team2, "team1display", m.team1, "team2display", m.team2,
                "team1fullname", st.squadName(m.team1), "team2fullname", st.squadName(m.team2),
                "team1logo", st.squads.get(m.team1)[1], "team2logo", st.squads.get(m.team2)[1],
                "matchkey", m.key, "matchopenstatus", st.openStatus(m), "winnerstatus", st.winnerStatus(m),
                "launch_status", "launched", "playingstatus", m.lineup ? "1" : "0", "contestmessage", m.message,
                "matchindexing", String.valueOf(m.order), "time_start", Store.ist(m.start),
                "timedifference", String.valueOf(Math.max(0, (m.start - st.now()) / 1000)), "order_no", m.order);
    }

    List<Object> matches(boolean openOnly) {
        List<Object> l = new ArrayList<>();
        for (Store.Match m : st.matches.values()) if (!openOnly || st.upcoming(m)) l.add(matchJson(m));
        return l;
    }

    List<Object> banners() {
        List<Object> l = new ArrayList<>(); int id = 1;
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            Map<String, Object> m = map("id", id++, "status", 1);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
            l.add(m);
        }
        return l;
    }

    List<Object> series() {
        long a = Long.MAX_VALUE, b = 0;
        for (Store.Match m : st.matches.values()) { a = Math.min(a, m.start); b = Math.max(b, m.end); }
        return list(map("id", st.seed.getAsJsonObject("series").get("id").getAsInt(), "name", st.seriesName(), "status", "opened",
                "start_date", Store.ist(a), "end_date", Store.ist(b)));
    }

    List<Object> categories() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("categories")) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                m.put(f.getKey(), f.getKey().equals("id") || f.getKey().equals("order_no") ? (Object) f.getValue().getAsInt() : f.getValue().getAsString());
            m.put("catname", m.get("name")); m.putIfAbsent("shortnamevisiblity", "enable");
            l.add(m);
        }
        return l;
    }

    List<Object> version() {
        Map<String, Object> m = map("status", 1);
        for (Map.Entry<String, JsonElement> f : st.seed.getAsJsonObject("version").entrySet()) m.put(f.getKey(), f.getValue().getAsString());
        return list(m);
    }

    // ---- contests ----------------------------------------------------------------------------

    /** The fields of a contest shared by challengesGetSet, LeagueDetailsGetSet and JoinedChallengesGetSet. */
    Map<String, Object> contestJson(Store.Contest c, Store.User u) {
        int joined = st.joinsOf(c).size(), mine = u == null ? 0 : st.joinsOf(c, u.id).size();
        return map("id", c.id, "challenge_id", c.id, "name", c.name, "catname", c.catname, "matchkey", c.matchkey,
                "entryfee", c.entryfee, "win_amount", c.winAmount, "winamount", c.winAmount, "maximum_user", c.maxUsers,
                "joinedusers", joined, "totalwinners", st.totalWinners(c), "winning_percentage", c.winPct,
                "contest_type", c.type, "confirmed_challenge", c.confirmed, "confirmed", c.confirmed,
                "is_bonus", c.bonusPct > 0 ? 1 : 0, "bonus_percentage", c.bonusPct, "multi_entry", c.multiEntry,
                "multientry_limit", st.allowed(c), "price_card", st.priceCard(c), "pricecardstatus", st.totalWinners(c) > 0 ? 1 : 0,
                "refercode", c.refercode, "specialentry", "0", "specialentrybonus", "", "specialentryteam", "",
                "is_private", c.priv ? 1 : 0, "isjoined", mine > 0, "isselected", mine >= st.allowed(c),
                "isuserjoin", mine > 0 ? 1 : 0, "teamcount", mine, "status", 1);
    }

    List<Store.Contest> publicContests(String mk) {
        List<Store.Contest> l = new ArrayList<>();
        for (Store.Contest c : st.contests.values()) if (c.matchkey.equals(mk) && !c.priv) l.add(c);
        return l;
    }

    Object contestsByCategory(Api.Req r) {
        Store.Match m = match(r.s("matchkey")); Store.User u = r.optUser();
        List<Object> l = new ArrayList<>();
        for (Object o : categories()) {
            @SuppressWarnings("unchecked") Map<String, Object> cat = (Map<String, Object>) o;
            List<Object> cs = new ArrayList<>();
            for (Store.Contest c : publicContests(m.key)) if (c.catname.equals(cat.get("name"))) cs.add(contestJson(c, u));
            if (cs.isEmpty()) continue;
            cat.put("contest", cs);
            l.add(cat);
        }
        return l;
    }

    Object allContests(Api.Req r) {
        Store.Match m = match(r.s("matchkey")); Store.User u = r.optUser();
        List<Object> l = new ArrayList<>();
        for (Store.Contest c : publicContests(m.key)) l.add(contestJson(c, u));
        return map("status", 1, "data", l);
    }

    /** teamsGetSet: one joined team of a contest. */
    Map<String, Object> joinJson(Store.Join j) {
        Store.User o = st.users.get(j.uid); Store.Team t = st.teams.get(j.team);
        return map("jid", j.id, "teamid", t.id, "teamnumber", t.number, "team", o.team, "image", o.image, "userid", o.id);
    }

    Object leagueDetails(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = contest(r.i("challengeid"));
        Map<String, Object> m = contestJson(c, u);
        List<Object> mine = new ArrayList<>();
        for (Store.Join j : st.joinsOf(c, u.id)) mine.add(joinJson(j));
        m.put("myjointeams", mine);
        return list(m);
    }

    private static List<Object> created(int status, int id, String code, String msg) {
        return list(map("status", status, "challengeid", id, "refercode", code, "message", msg, "msg", msg));
    }

    /** A private contest: one winner takes the prize; entry fee rounded to whole rupees. */
    Object createChallenge(Api.Req r) {
        Store.User u = r.user();
        Store.Match m = match(r.s("matchkey"));
        if (!st.upcoming(m)) return created(0, 0, "", "The match has already started");
        int size = r.i("maximum_user"), win;
        double fee;
        try { win = (int) Math.round(Double.parseDouble(r.s("win_amount"))); fee = Double.parseDouble(r.s("entryfee")); }
        catch (NumberFormatException e) { return created(0, 0, "", "Enter the winning amount and the contest size"); }
        if (size < 2 || size > 100) return created(0, 0, "", "Contest size must be between 2 and 100");
        if (win < 0 || win > 10000) return created(0, 0, "", "Winning amount must be between 0 and 10000");
        String name = r.s("name").isEmpty() ? "Private Contest" : r.s("name");
        int multi = r.i("multi_entry") == 1 ? 1 : 0;
        Store.Contest c = st.newContest(m.key, "Private Contest", name, (int) Math.round(Math.max(0, fee)), win, size, multi, multi == 1 ? 6 : 1, 0, true, u.id);
        if (win > 0) c.card.add(new double[]{1, 1, win});
        return created(1, c.id, c.refercode, "Contest created, share the code " + c.refercode);
    }

    private static List<Object> code(String msg, Store.Contest c) {
        return list(map("message", msg, "challengeid", c == null ? 0 : c.id, "entryfee", c == null ? 0 : c.entryfee, "marathon", 0, "status", msg.equals("Challenge opened") ? 1 : 0));
    }

    Object joinByCode(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = null;
        for (Store.Contest k : st.contests.values()) if (k.refercode.equalsIgnoreCase(r.s("getcode")) && k.matchkey.equals(r.s("matchkey"))) c = k;
        if (c == null || r.s("getcode").isEmpty()) return code("invalid code", null);
        if (!st.upcoming(st.matches.get(c.matchkey))) return code("The match has already started", c);
        if (st.joinsOf(c, u.id).size() >= st.allowed(c)) return code("already used", c);
        if (st.joinsOf(c).size() >= c.maxUsers) return code("Challenge Full", c);
        return code("Challenge opened", c);
    }

    // ---- players and teams ---------------------------------------------------------------------

    /** PlayerListGetSet. */
    Map<String, Object> playerJson(Api.Req r, Store.Match m, Store.MatchPlayer mp) {
        return map("id", String.valueOf(mp.p.id), "name", mp.p.name, "playerfullname", mp.p.fullname, "role", mp.p.role,
                "team", mp.side, "teamname", mp.p.side, "credit", Store.numStr(mp.p.credit), "selectper", Store.numStr(mp.sel),
                "totalpoints", String.valueOf(st.seriesPoints(mp.p.id)), "points", String.valueOf(st.points(m, mp, null)),
                "image", photo(r), "playingstatus", String.valueOf(m.lineup ? mp.playing : -1));
    }

    Object players(Api.Req r) {
        r.user();
        Store.Match m = match(r.s("matchkey"));
        List<Object> l = new ArrayList<>();
        for (Store.MatchPlayer mp : m.players.values()) l.add(playerJson(r, m, mp));
        return l;
    }

    /** A captain or vice-captain given as a player id or as a player's name. */
    static int player(Store.Match m, String v) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { /* a name */ }
        for (Store.MatchPlayer mp : m.players.values()) if (mp.p.name.equalsIgnoreCase(v.trim()) || mp.p.fullname.equalsIgnoreCase(v.trim())) return mp.p.id;
        return -1;
    }

    private static List<Object> teamResult(int status, Store.Team t, String msg) {
        return list(map("status", status, "success", status == 1, "teamid", t == null ? 0 : t.id, "teamnumber", t == null ? 0 : t.number, "msg", msg, "message", msg));
    }

    /** Saves team number teamnumber of the user for the match (a new team, or an edit of that number). */
    Object createTeam(Api.Req r) {
        Store.User u = r.user();
        Store.Match m = match(r.s("matchkey"));
        if (!st.upcoming(m)) return teamResult(0, null, "The match has already started, teams can't be changed");
        List<Integer> ps = ids(r.s("players"));
        int c = player(m, r.s("captain")), vc = player(m, r.s("vicecaptain"));
        String err = st.teamError(m, ps, c, vc);
        if (err != null) return teamResult(0, null, err);
        int n = r.i("teamnumber");
        if (n <= 0) n = st.teamsOf(u.id, m.key).size() + 1;
        boolean edit = st.teamOf(u.id, m.key, n) != null;
        Store.Team t = st.saveTeam(u.id, m.key, n, ps, c, vc);
        return teamResult(1, t, edit ? "Team updated" : "Team created");
    }

    /** SelectedPlayersGetSet: a player of a saved team. */
    Map<String, Object> teamPlayerJson(Api.Req r, Store.Match m, Store.Team t, int id) {
        Store.MatchPlayer mp = m.players.get(id);
        return map("id", String.valueOf(id), "player_name", mp.p.name, "name", mp.p.name, "image", photo(r), "role", mp.p.role,
                "team", mp.side, "teamcolor", mp.p.side, "credit", Store.numStr(mp.p.credit),
                "playingstatus", String.valueOf(m.lineup ? mp.playing : -1),
                "captain", id == t.captain ? "1" : "0", "vicecaptain", id == t.vice ? "1" : "0",
                "points", String.valueOf(st.points(m, mp, null)));
    }

    Object myTeams(Api.Req r) {
        Store.User u = r.user();
        Store.Match m = match(r.s("matchkey"));
        List<Object> l = new ArrayList<>();
        for (Store.Team t : st.teamsOf(u.id, m.key)) {
            List<Object> ps = new ArrayList<>();
            for (int id : t.players) ps.add(teamPlayerJson(r, m, t, id));
            l.add(map("status", "1", "teamid", t.id, "teamnumber", String.valueOf(t.number),
                    "captain", m.players.get(t.captain).p.name, "vicecaptain", m.players.get(t.vice).p.name,
                    "points", Store.numStr(st.teamPoints(t)), "player", ps));
        }
        return l.isEmpty() ? list(map("status", "0", "message", "No team created yet")) : l;
    }

    /** MyTeamsGetSet: selected = this team is already in the contest. */
    List<Object> myTeamsFor(Store.User u, String mk, int challengeId) {
        Store.Match m = match(mk);
        Set<Integer> in = new HashSet<>();
        Store.Contest c = st.contests.get(challengeId);
        if (c != null) for (Store.Join j : st.joinsOf(c, u.id)) in.add(j.team);
        List<Object> l = new ArrayList<>();
        for (Store.Team t : st.teamsOf(u.id, m.key))
            l.add(map("teamid", t.id, "teamnumber", t.number, "captain", m.players.get(t.captain).p.name,
                    "vicecaptain", m.players.get(t.vice).p.name, "selected", in.contains(t.id)));
        return l;
    }

    /** PreviewGetSet: raw player points (the app doubles the captain's and adds half for the vice-captain). */
    Object viewTeam(Api.Req r) {
        r.user();
        Store.Team t = st.teams.get(r.i("teamId"));
        if (t == null) return new ArrayList<>();
        Store.Match m = st.matches.get(t.matchkey);
        List<Object> l = new ArrayList<>();
        for (int id : t.players) {
            Store.MatchPlayer mp = m.players.get(id);
            l.add(map("id", id, "name", mp.p.name, "image", "", "role", mp.p.role, "team", mp.side, "teamname", mp.p.side,
                    "credit", Store.numStr(mp.p.credit), "points", String.valueOf(st.points(m, mp, null)),
                    "captain", id == t.captain ? 1 : 0, "vicecaptain", id == t.vice ? 1 : 0,
                    "playingstatus", String.valueOf(m.lineup ? mp.playing : -1)));
        }
        return l;
    }

    Object switchTeams(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = contest(r.i("challenge_id"));
        List<Integer> tids = ids(r.s("teamid")), jids = ids(r.s("joinid"));
        if (!st.upcoming(st.matches.get(c.matchkey))) return map("status", "0", "success", false, "msg", "The match has already started");
        if (tids.isEmpty() || tids.size() != jids.size() || new HashSet<>(tids).size() != tids.size())
            return map("status", "0", "success", false, "msg", "Pick as many teams as you are switching");
        Set<Integer> keep = new HashSet<>();
        for (Store.Join j : st.joinsOf(c, u.id)) if (!jids.contains(j.id)) keep.add(j.team);
        for (int i = 0; i < jids.size(); i++) {
            Store.Join j = st.joins.get(jids.get(i)); Store.Team t = st.teams.get(tids.get(i));
            if (j == null || j.uid != u.id || j.contest != c.id) return map("status", "0", "success", false, "msg", "Invalid joined team");
            if (t == null || t.uid != u.id || !t.matchkey.equals(c.matchkey)) return map("status", "0", "success", false, "msg", "Invalid team");
            if (keep.contains(t.id)) return map("status", "0", "success", false, "msg", "Team " + t.number + " is already in this contest");
        }
        for (int i = 0; i < jids.size(); i++) st.joins.get(jids.get(i)).team = tids.get(i);
        return map("status", "1", "success", true, "msg", "Team switched successfully");
    }

    /** PlayerStatsGetSet: the player's credit, series points and his matches that have started. */
    Object playerInfo(String pid, String mk) {
        Store.Match m = match(mk);
        Store.MatchPlayer mp;
        try { mp = m.players.get(Integer.parseInt(pid.trim())); } catch (NumberFormatException e) { mp = null; }
        if (mp == null) throw new Api.Fail(404, map("error", "Unknown player", "message", "Unknown player " + pid));
        List<Object> ms = new ArrayList<>();
        List<Store.Match> all = new ArrayList<>(st.matches.values());
        all.sort((a, b) -> Long.compare(b.start, a.start));
        for (Store.Match o : all) {
            Store.MatchPlayer x = o.players.get(mp.p.id);
            if (x == null || st.upcoming(o)) continue;
            ms.add(map("short_name", st.title(o), "matchdate", Store.fmt(o.start, "dd MMM yyyy", "Asia/Kolkata"),
                    "total_points", String.valueOf(st.points(o, x, null)), "selectper", Store.numStr(x.sel) + "%", "matchkey", o.key));
        }
        return map("status", 1, "playerid", mp.p.id, "playername", mp.p.fullname, "playerimage", "", "playerrole", mp.p.role,
                "playercredit", Store.numStr(mp.p.credit), "playerpoints", String.valueOf(st.seriesPoints(mp.p.id)),
                "teamname", mp.p.side, "matches", ms);
    }

    private static final String[] STAT_FIELDS = ("actualCatch,actualStumbed,actualRunouts,actualMaidenover,actualWicket,actualStrikerate,"
            + "actualExtra,actualThrower,actualHitter,actualEconomyrate,actualNegativepoints,actualTotalpoints,actualBowling,actualBatting,"
            + "actualThirty,actualFieldingpoints,actualBattingpoints,actualFours,actualInnings,actualBonusPoints,actualHalfcentury,"
            + "actualcentury,actualGrun,actualBattingdots,actualBoundary,actualRuns,actualSix,startingpoints,maidens,actualDuck,"
            + "actualLbwBowled,lbwBowled,catch_points,thirty,total,actualBall,actualBalls,actualOvers,actualBalldots,actualExtrapoints,"
            + "actualPlayer12,actualStarting11,stumping,runouts,strike_rate,economy_rate,runs,fours,sixs,century,halfcentury,wickets,"
            + "thrower,hitter,bonus,negative").split(",");

    /** playerMatchStatsGetSet: a player's figures (actual*) and the points they earned, all as integer strings. */
    Map<String, Object> statsJson(Store.Match m, Store.MatchPlayer mp, Store.Team t) {
        Map<String, Integer> b = new HashMap<>();
        int total = st.points(m, mp, b);
        Map<String, Object> o = new LinkedHashMap<>();
        for (String f : STAT_FIELDS) o.put(f, "0");
        int r = st.stat(mp, "r"), balls = st.stat(mp, "b");
        put(o, "actualRuns", r, "actualBall", balls, "actualBalls", balls, "actualFours", st.stat(mp, "4s"),
                "actualBoundary", st.stat(mp, "4s"), "actualSix", st.stat(mp, "6s"), "actualWicket", st.stat(mp, "w"),
                "actualMaidenover", st.stat(mp, "m"), "actualOvers", st.stat(mp, "ov"), "actualCatch", st.stat(mp, "c"),
                "actualStumbed", st.stat(mp, "st"), "actualRunouts", st.stat(mp, "ro"), "actualStarting11", mp.playing == 1 ? 1 : 0,
                "actualThirty", b.get("thirty") > 0 ? 1 : 0, "actualHalfcentury", b.get("half") > 0 ? 1 : 0,
                "actualcentury", b.get("century") > 0 ? 1 : 0, "actualStrikerate", balls > 0 ? r * 100 / balls : 0,
                "startingpoints", b.get("start"), "runs", b.get("runs"), "fours", b.get("fours"), "sixs", b.get("sixs"),
                "thirty", b.get("thirty"), "halfcentury", b.get("half"), "century", b.get("century"), "wickets", b.get("wickets"),
                "maidens", b.get("maidens"), "catch_points", b.get("catch"), "stumping", b.get("stumping"), "runouts", b.get("runouts"),
                "bonus", b.get("thirty") + b.get("half") + b.get("century"),
                "actualBattingpoints", b.get("runs") + b.get("fours") + b.get("sixs") + b.get("thirty") + b.get("half") + b.get("century"),
                "actualBowling", b.get("wickets") + b.get("maidens"),
                "actualFieldingpoints", b.get("catch") + b.get("stumping") + b.get("runouts"),
                "total", total, "actualTotalpoints", total);
        o.put("actualPlayerkey", String.valueOf(mp.p.id)); o.put("playerid", mp.p.id); o.put("player_name", mp.p.name); o.put("role", mp.p.role);
        o.put("team", mp.side); o.put("teamname", mp.p.side); o.put("credit", Store.numStr(mp.p.credit));
        o.put("selectper", Store.numStr(mp.sel)); o.put("points", String.valueOf(total));
        o.put("captain", t != null && t.captain == mp.p.id ? "1" : "0"); o.put("vicecaptain", t != null && t.vice == mp.p.id ? "1" : "0");
        return o;
    }

    private static void put(Map<String, Object> o, Object... kv) { for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], String.valueOf(kv[i + 1])); }

    Object teamPlayers(Api.Req r) {
        r.user();
        Store.Match m = match(r.s("matchkey"));
        Store.Team t = st.teams.get(r.i("teamid"));
        if (t == null || !t.matchkey.equals(m.key)) return map("status", 0, "data", new ArrayList<>());
        List<Object> l = new ArrayList<>();
        for (int id : t.players) l.add(statsJson(m, m.players.get(id), t));
        return map("status", 1, "data", l);
    }

    Object scorecards(Api.Req r) {
        Store.Match m = match(r.s("matchkey"));
        List<Object> l = new ArrayList<>();
        for (Store.MatchPlayer mp : m.players.values()) if (!m.lineup || mp.playing == 1) l.add(statsJson(m, mp, null));
        l.sort((a, b) -> Integer.compare(Integer.parseInt((String) ((Map<?, ?>) b).get("total")), Integer.parseInt((String) ((Map<?, ?>) a).get("total"))));
        return l;
    }

    // ---- joining ---------------------------------------------------------------------------------

    Object usableFund(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = contest(r.i("challengeid"));
        double bonus = st.usableBonus(c, u.bonus), usable = u.balance + u.winning + bonus;
        return map("status", 1, "entryfee", c.entryfee, "balance", Store.num(u.balance), "winning", Store.num(u.winning),
                "bonus", Store.num(u.bonus), "usablebonus", Store.num(bonus), "usablebalance", Store.num(usable),
                "usertotalbalance", Store.num(u.balance + u.winning + u.bonus), "topay", Store.num(Math.max(0, c.entryfee - usable)),
                "bonus_percentage", c.bonusPct, "marathon", 0);
    }

    private static List<Object> joinResult(int status, String msg, Object extra) {
        return list(map("status", status, "success", status == 1, "message", msg, "msg", msg, "joinid", extra));
    }

    /**
     * Joins the contest with one or more teams (comma list). Each entry is paid with bonus up to the
     * contest's bonus percentage of the fee, then the deposited balance, then the winnings.
     */
    Object join(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = contest(r.i("challengeid"));
        Store.Match m = st.matches.get(c.matchkey);
        if (!r.s("matchkey").isEmpty() && !r.s("matchkey").equals(c.matchkey)) return joinResult(0, "This contest is not for this match", "");
        if (!st.upcoming(m)) return joinResult(0, "The match has already started", "");
        List<Integer> tids = ids(r.s("teamid"));
        if (tids.isEmpty() || new HashSet<>(tids).size() != tids.size()) return joinResult(0, "Choose a team to join with", "");
        List<Store.Join> mine = st.joinsOf(c, u.id);
        if (mine.size() + tids.size() > st.allowed(c)) return joinResult(0, "You can join this contest with at most " + st.allowed(c) + (st.allowed(c) == 1 ? " team" : " teams"), "");
        if (st.joinsOf(c).size() + tids.size() > c.maxUsers) return joinResult(0, "Challenge Full", "");
        for (int id : tids) {
            Store.Team t = st.teams.get(id);
            if (t == null || t.uid != u.id || !t.matchkey.equals(c.matchkey)) return joinResult(0, "Invalid team", "");
            for (Store.Join j : mine) if (j.team == id) return joinResult(0, "Team " + t.number + " has already joined this contest", "");
        }
        double bonus = u.bonus, bal = u.balance, win = u.winning, missing = 0;
        for (int i = 0; i < tids.size(); i++) {
            double b = st.usableBonus(c, bonus), rest = c.entryfee - b;
            bonus -= b;
            double fromBal = Math.min(bal, rest); bal -= fromBal; rest -= fromBal;
            double fromWin = Math.min(win, rest); win -= fromWin; missing += rest - fromWin;
        }
        if (missing > 0.004) return joinResult(0, "Insufficient balance: add ₹" + Store.numStr(Math.ceil(missing)) + " to join", "");
        u.bonus = Store.r2(bonus); u.balance = Store.r2(bal); u.winning = Store.r2(win);
        StringBuilder jids = new StringBuilder();
        for (int id : tids) {
            Store.Join j = st.addJoin(c, u.id, id, st.now());
            j.paid = true;
            jids.append(jids.length() > 0 ? "," : "").append(j.id);
            if (c.entryfee > 0) st.txn(u, "JOIN" + j.id, "Contest Joined", -c.entryfee, j.time);
        }
        return joinResult(1, "You have joined the contest", jids.toString());
    }

    // ---- my contests, leaderboards, scores ---------------------------------------------------

    Object myContests(Api.Req r) {
        Store.User u = r.user();
        Store.Match m = match(r.s("matchkey"));
        List<Object> l = new ArrayList<>();
        for (Store.Contest c : st.contests.values()) {
            if (!c.matchkey.equals(m.key) || st.joinsOf(c, u.id).isEmpty()) continue;
            Map<String, Object> o = contestJson(c, u);
            Store.Row best = null; double won = 0;
            for (Store.Row row : st.board(c)) if (row.u.id == u.id) { if (best == null) best = row; won += row.won; }
            o.put("userrank", String.valueOf(best.rank)); o.put("userpoints", Store.numStr(best.pts));
            o.put("winningamount", Store.num(won));
            l.add(o);
        }
        return l;
    }

    /** ContestMatchListGetSet: the user's matches, finished ones (declared) or the others. */
    Object myMatches(Store.User u, boolean declared) {
        List<Store.Match> ms = new ArrayList<>(st.matches.values());
        ms.sort(Comparator.comparingLong(m -> m.start));
        List<Object> l = new ArrayList<>();
        for (Store.Match m : ms) {
            if (st.finished(m) != declared) continue;
            Set<Integer> cs = new HashSet<>(); int teams = 0; double won = 0;
            for (Store.Join j : st.joins.values()) {
                if (j.uid != u.id || !st.contests.get(j.contest).matchkey.equals(m.key)) continue;
                cs.add(j.contest); teams++; won += j.won;
            }
            if (cs.isEmpty()) continue;
            l.add(map("id", m.order, "matchkey", m.key, "name", m.name, "series_name", st.seriesName(),
                    "team1display", m.team1, "team2display", m.team2, "team1logo", st.squads.get(m.team1)[1],
                    "team2logo", st.squads.get(m.team2)[1], "start_date", Store.ist(m.start),
                    "matchopenstatus", st.openStatus(m), "final_status", st.winnerStatus(m), "launch_status", "launched",
                    "available_status", 1, "totalJoinedContest", cs.size(), "totalJoinedTeams", teams, "totalWon", Store.r2(won)));
        }
        return l;
    }

    /** teamsGetSet: the contest's joined teams ranked by points, the user's own first. */
    Object joinedTeams(Api.Req r) {
        Store.User u = r.user();
        Store.Contest c = st.contests.get(r.i("challengeId"));
        if (c == null) return map("status", 0, "data", new ArrayList<>());
        List<Object> l = new ArrayList<>();
        for (Store.Row row : st.board(c)) if (row.u.id == u.id) l.add(joinJson(row.j));
        for (Store.Row row : st.board(c)) if (row.u.id != u.id) l.add(joinJson(row.j));
        return map("status", 1, "data", l);
    }

    /** LiveChallengesGetSet: the ranked teams (JoinTeamGetSet), winnings once the match is finished. */
    Object leaderboard(Api.Req r) {
        r.user();
        Store.Contest c = contest(r.i("challengeid"));
        Store.Match m = st.matches.get(c.matchkey);
        List<Object> l = new ArrayList<>();
        for (Store.Row row : st.board(c))
            l.add(map("getcurrentrank", row.rank, "teamname", row.u.team, "teamnumber", row.t.number, "points", Store.numStr(row.pts),
                    "image", row.u.image, "winingamount", st.finished(m) && row.won > 0 ? Store.numStr(row.won) : "",
                    "teamid", row.t.id, "userid", row.u.id, "jid", row.j.id, "arrowname", "equal-arrow"));
        return list(map("status", 1, "pdfname", "", "jointeams", l));
    }

    /** liveScoresGeSet: the seed's score of a started match; zeros before it starts. */
    Map<String, Object> score(Store.Match m) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"Team1_Totalruns", "Team1_Totalwickets", "Team1_Totalovers", "Team2_Totalruns", "Team2_Totalwickets",
                "Team2_Totalovers", "Team1_Totalruns1", "Team1_Totalwickets1", "Team1_Totalovers1", "Team2_Totalruns1",
                "Team2_Totalwickets1", "Team2_Totalovers1"}) o.put(k, "0");
        o.put("Winning_Status", "");
        if (m.score != null && !st.upcoming(m)) {
            o.putAll(m.score);
            if (!st.finished(m)) o.put("Winning_Status", "");
        }
        o.put("Team1", m.team1); o.put("Team2", m.team2);
        return o;
    }

    /** userstatGetSet (all Strings). */
    Map<String, Object> userStat(Store.User me, int otherId) {
        Store.User o = st.users.get(otherId);
        if (o == null) throw new Api.Fail(404, map("error", "Unknown user", "message", "Unknown user " + otherId));
        Set<String> ms = new HashSet<>(); int challenges = 0, won = 0, followers = 0;
        for (Store.Join j : st.joins.values()) if (j.uid == o.id) { challenges++; if (j.won > 0) won++; ms.add(st.contests.get(j.contest).matchkey); }
        for (Store.User x : st.users.values()) if (x.following.contains(o.id)) followers++;
        return map("userid", String.valueOf(o.id), "userteam", o.team, "userstate", o.state, "userimage", o.image,
                "challengesplayed", String.valueOf(challenges), "matchesplayed", String.valueOf(ms.size()),
                "seriesplayed", ms.isEmpty() ? "0" : "1", "wonchallenges", String.valueOf(won),
                "userfollower", String.valueOf(followers), "userfollowing", String.valueOf(o.following.size()),
                "isfollow", me.following.contains(o.id) ? "1" : "0", "status", 1);
    }

    /** Follows the other user, or unfollows when already following; answers the new stats. */
    Object follow(Api.Req r) {
        Store.User u = r.user();
        int other = r.i("other_userid");
        if (st.users.containsKey(other) && other != u.id && !u.following.remove(other)) u.following.add(other);
        return list(userStat(u, other));
    }
}
