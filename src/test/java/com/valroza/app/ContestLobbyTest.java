/*
 * Robolectric tests of the contest lobby and its tabbed form, plus static helpers that other test
 * classes import. The helpers sign a user in and tap the first upcoming match, take the device
 * offline, read private fields, and replace API answers. answering() rebuilds ApiClientNew's
 * Retrofit with an OkHttp interceptor. That interceptor returns the responses queued by answer()
 * for a path's last segment, and passes every other request on to the test server. offline stores
 * the active NetworkInfo in a static field when going offline, so offline(true) must come before
 * offline(false). Screen texts are compared with counts read from the API.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.AllChallengesActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.Challegnes_TabActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.VerifyAccountActivity;
import com.valroza.app.Activity.WithdrawActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Fragments.ChallengesFragment;
import com.valroza.app.Fragments.PrivateContestFragment;
import com.valroza.app.Fragments.UpcomingMatchFragment;
import com.valroza.app.Fragments.WelcomeChallengeFragment;
import com.valroza.app.GetSet.WalletGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ContestLobbyTest extends AppTest {

    /** Signs the user in, opens home from the launcher and taps the first upcoming match (Match 4, FOX vs LIO). */
    static MatchListActivity tapFirstUpcomingMatch(String user, String password) throws Exception {
        // signIn comes before launching MainActivity, so the launcher moves on to the match list
        // rather than to sign-in.
        signIn(user, password);
        // next builds the MatchListActivity that MainActivity started.
        MatchListActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class);
        // A one-element array lets the waiting lambda hand the found list back to this method.
        ListView[] rows = new ListView[1];
        // Fragments attach after setup, so the loop rescans them until the upcoming-match fragment
        // has a view and its list has an adapter.
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof UpcomingMatchFragment && f.getView() != null)
                    rows[0] = f.getView().findViewById(R.id.matchList);
            return rows[0] != null && rows[0].getAdapter() != null;
        });
        // The row built by getView(0) is clicked directly, so it is the row's own click handler
        // that runs. Row 0 is Match 4, FOX vs LIO.
        rows[0].getAdapter().getView(0, null, rows[0]).performClick();
        // The lobby intent started by the tap is still pending on home, so callers decide whether
        // to build it or drop it.
        return home;
    }

    /** Taps the first upcoming match as tapFirstUpcomingMatch does, and leaves the lobby it starts unmade. */
    static void chooseFirstUpcomingMatch(String user, String password) throws Exception {
        MatchListActivity home = tapFirstUpcomingMatch(user, password);
        // started pops the pending intent, so nothing later builds the lobby. Whatever the tap
        // stored in the session stays.
        waitUntil(() -> started(home) != null);
    }

    static ChallengesActivity openLobby(String user, String password) throws Exception {
        ChallengesActivity lobby = next(tapFirstUpcomingMatch(user, password), ChallengesActivity.class);
        // The "view all" link becomes visible only after the contests load, which marks the lobby
        // as ready.
        waitUntil(() -> lobby.findViewById(R.id.viewAllContest).getVisibility() == View.VISIBLE);
        return lobby;
    }

    static Intent started(Activity from) {
        // Pops the next started intent, so a second call returns the start after it. It returns
        // null when nothing was started.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Takes the device off the network, or puts it back. */
    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved only when going offline. offline(false) then restores that
        // saved value, so it needs an earlier offline(true).
        if (off)
            online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : online);
    }

    /**
     * The network that was active before the last offline(true).
     */
    private static NetworkInfo online;

    /** Answers that requests to a path (its last segment) get instead of the server's, each once. */
    private static final Map<String, Queue<String[]>> answers = new ConcurrentHashMap<>();

    /** Makes the screens created from now on get the answers queued by answer(); other requests reach the server. */
    static void answering() throws Exception {
        // Clears answers queued by an earlier test, which would otherwise be served to this one.
        answers.clear();
        Retrofit real = ApiClientNew.getClient(RuntimeEnvironment.getApplication());
        // The new client is derived from the real one through newBuilder, so it keeps that
        // client's settings and adds the interceptor.
        OkHttpClient client = ((OkHttpClient) real.callFactory()).newBuilder().addInterceptor(chain -> {
            List<String> path = chain.request().url().pathSegments();
            // getOrDefault supplies a fresh empty queue, so a path with no queue also polls to
            // null.
            String[] answer = answers.getOrDefault(path.get(path.size() - 1), new ConcurrentLinkedQueue<>()).poll();
            // With no queued answer, the request goes on to the test server unchanged.
            if (answer == null)
                return chain.proceed(chain.request());
            // OkHttp's Response.Builder needs a request, protocol, code and message before
            // build(), which is why an empty message is set. The queued code is parsed back from
            // its string.
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).message("")
                    .code(Integer.parseInt(answer[0])).body(ResponseBody.create(answer[1], MediaType.get("application/json"))).build();
        }).build();
        // The field is static, so set gets a null target. Screens that read it afterwards use the
        // intercepting client.
        Field retrofit = ApiClientNew.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, real.newBuilder().client(client).build());
    }

    static void answer(String path, int code, String body) {
        // computeIfAbsent creates a path's queue only once, so several answers for one path pile
        // up in order.
        answers.computeIfAbsent(path, p -> new ConcurrentLinkedQueue<>()).add(new String[]{String.valueOf(code), body});
    }

    static boolean noDialogShowing() {
        // This is true when no dialog shown so far is still showing, including when none was ever
        // shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    public void lobbyShowsTheMatchItsCategoriesAndTheUsersCounts() throws Exception {
        ChallengesActivity lobby = openLobby("strikerxi@example.com", "player123");
        // The team and joined counts are read from the API in the bracketed form the lobby shows,
        // so they do not depend on the seed.
        String teams = "(" + api().findJoinedTeam("DTL25_M4").execute().body().size() + ")";
        String joined = "(" + api().FindJoinedChallenges("DTL25_M4").execute().body().size() + ")";
        // The joined count arrives in a later load, so the test waits for it before checking the
        // rest.
        waitUntil(() -> text(lobby, R.id.totalJoined).equals(joined));

        assertEquals("FOX vs LIO", text(lobby, R.id.match_name));
        // The countdown shows two digits each for hours, minutes and seconds.
        assertTrue(text(lobby, R.id.timeRemaining).matches("\\d\\dh : \\d\\dm : \\d\\ds"));
        assertEquals(5, ((RecyclerView) lobby.findViewById(R.id.ll)).getAdapter().getItemCount());
        assertEquals("View All 6 Contests", text(lobby, R.id.viewAllContest));
        assertEquals(teams, text(lobby, R.id.myTeam));
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.myteamll).getVisibility());

        // The match's notice shows once, for a minute.
        assertTrue(text(lobby, R.id.extraText).endsWith("Lineups are out: check your teams before the deadline"));
        // Idling 61 seconds carries the clock past the notice's one minute. A lobby built
        // afterwards must not show the notice again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, lobby.findViewById(R.id.extraText).getVisibility());
        Activity again = Robolectric.buildActivity(ChallengesActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.extraText).getVisibility());

        lobby.findViewById(R.id.viewAllContest).performClick();
        Intent all = started(lobby);
        assertEquals(AllChallengesActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("all", all.getStringExtra("type"));
    }

    @Test
    public void walletSheetShowsTheBalancesAndOpensItsScreens() throws Exception {
        ChallengesActivity lobby = openLobby("demo@example.com", "demo1234");
        // The wallet is read from the API so the sheet's amounts can be compared with it.
        WalletGetSet wallet = wallet();

        lobby.findViewById(R.id.notification).performClick();
        waitUntil(() -> BottomSheetBehavior.from(lobby.findViewById(R.id.bottom_sheet1)).getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("₹ " + wallet.getBalance(), text(lobby, R.id.untilizedCash));
        assertEquals("₹ " + wallet.getWinning(), text(lobby, R.id.winning));
        assertEquals("₹ " + wallet.getBonus(), text(lobby, R.id.bonus));
        // The total is balance plus winnings, and the bonus is not included.
        assertEquals("₹ " + (wallet.getBalance() + wallet.getWinning()), text(lobby, R.id.totalBalance));

        int[] buttons = {R.id.btnAddCash, R.id.btnWithdraw, R.id.btnVerify};
        Class<?>[] screens = {AddBalanceActivity.class, WithdrawActivity.class, VerifyAccountActivity.class};
        // The button and screen arrays are parallel, so button i must start screens[i]. Each
        // started call consumes its intent, which keeps the starts from mixing.
        for (int i = 0; i < buttons.length; i++) {
            lobby.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(lobby).getComponent().getClassName());
        }
    }

    @Test
    public void tabbedLobbyHasAPageForEachEnabledCategory() throws Exception {
        // The tap stores the match in the session. The tabbed lobby is then built directly instead
        // of from the pending intent.
        tapFirstUpcomingMatch("strikerxi@example.com", "player123");
        Challegnes_TabActivity tabs = Robolectric.buildActivity(Challegnes_TabActivity.class).setup().get();
        String joined = "(" + api().FindJoinedChallenges("DTL25_M4").execute().body().size() + ")";
        waitUntil(() -> text(tabs, R.id.totalJoined).equals(joined));

        ViewPager pager = tabs.findViewById(R.id.vp);
        String[] titles = {"Welcome", "Mega", "WTA", "H2H", "50-50", "Private Contests"};   // Practice is not enabled
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        // Only fragments the pager has already made are checked, so the loop asserts nothing for
        // pages not yet created.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelcomeChallengeFragment)
                assertEquals(5, ((RecyclerView) f.getView().findViewById(R.id.ll)).getAdapter().getItemCount());
            // The Mega category holds two contests.
            if (f instanceof ChallengesFragment && ((TextView) f.getView().findViewById(R.id.title)).getText().toString().equals("Mega Contest"))
                assertEquals(2, ((RecyclerView) f.getView().findViewById(R.id.ll)).getAdapter().getItemCount());
        }

        // Moving to the last page and idling the looper makes the pager create the private-contest
        // fragment.
        pager.setCurrentItem(titles.length - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PrivateContestFragment));
        assertEquals(View.GONE, tabs.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void anUnknownMatchOffersARetryAndCancelLeavesNoSpinner() throws Exception {
        tapFirstUpcomingMatch("demo@example.com", "demo1234");
        // An unknown match key makes the lobby's load fail, and the lobby shows an alert titled
        // "Something went wrong".
        session().setMatchKey("DTL25_M0");

        Robolectric.buildActivity(ChallengesActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Something went wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Both shadow records are reset, so the count below covers only the all-contests screen.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(AllChallengesActivity.class, new Intent().putExtra("type", "all")).setup();
        // For the unknown match, the all-contests screen shows two alerts.
        waitUntil(() -> alertsShown() == 2);
        cancelAlertsAndExpectNoDialog();
    }

    @Test
    public void aFailedLoadOfEitherLobbyOffersARetryAndCancelLeavesNoSpinner() throws Exception {
        tapFirstUpcomingMatch("demo@example.com", "demo1234");
        answering();
        // The loop covers two paths on two screens, four cases in all. Each build gets one failing
        // 500, which is used up by that screen's first request to the path.
        for (String path : new String[]{"myTeam", "getContests"})
            for (Class<? extends Activity> screen : List.of(ChallengesActivity.class, Challegnes_TabActivity.class)) {
                answer(path, 500, "");
                Robolectric.buildActivity(screen).setup();
                // A failed load must offer an alert, and cancelling it must leave no progress
                // dialog showing.
                waitUntil(() -> !alerts().isEmpty());
                cancelAlertsAndExpectNoDialog();
            }
    }

    @Test
    public void aFailedWalletLoadLeavesNoSpinnerAndAnExpiredTokenIsRenewed() throws Exception {
        tapFirstUpcomingMatch("demo@example.com", "demo1234");
        answering();
        for (Class<? extends Activity> screen : List.of(ChallengesActivity.class, Challegnes_TabActivity.class)) {
            Activity lobby = Robolectric.buildActivity(screen).setup().get();
            // The lobby's first loads must finish without a dialog before the wallet answers are
            // queued.
            waitUntil(ContestLobbyTest::noDialogShowing);
            BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(lobby.findViewById(R.id.bottom_sheet1));

            answer("myWalletDetails", 400, "Bad Request");   // an error the app can't read: a retry
            lobby.findViewById(R.id.notification).performClick();
            waitUntil(() -> !alerts().isEmpty());
            cancelAlertsAndExpectNoDialog();

            // After a 500 on the wallet request, no dialog stays showing.
            answer("myWalletDetails", 500, "");
            lobby.findViewById(R.id.notification).performClick();
            waitUntil(ContestLobbyTest::noDialogShowing);

            // The auth token is set equal to the access token, so a renewal shows up as the two
            // tokens differing.
            session().setAuthToken(session().getApiAccessToken());
            // With the token-expired error, the app renews the token and still opens the wallet
            // sheet, with no dialog left behind.
            answer("myWalletDetails", 400, "{\"error\":\"Token is Expired\"}");
            lobby.findViewById(R.id.notification).performClick();
            waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            assertTrue(noDialogShowing());
            assertNotEquals(session().getApiAccessToken(), session().getAuthToken());   // renewed
        }
    }

    @Test
    public void lobbiesOpenedOfflineOrWithoutAMatchTimeLoadLaterAndNumberAFirstTeamOne() throws Exception {
        chooseFirstUpcomingMatch("demo@example.com", "demo1234");   // no team of hers in this match
        // Clearing the match time and cutting the network before building makes both lobbies open
        // without their data.
        HelpingClass.setMatchTime(null);
        offline(true);
        ActivityController<ChallengesActivity> lobby = Robolectric.buildActivity(ChallengesActivity.class).setup();
        ActivityController<Challegnes_TabActivity> tabs = Robolectric.buildActivity(Challegnes_TabActivity.class).setup();
        for (Activity screen : List.of(lobby.get(), tabs.get())) {
            screen.findViewById(R.id.btnCreateTeam).performClick();   // the teams are not known yet
            assertNull(started(screen));
        }

        offline(false);
        ((SwipeRefreshLayout.OnRefreshListener) field(lobby.get().findViewById(R.id.swipeRefreshLayout), "mListener")).onRefresh();
        // Cycling the tabbed lobby through restart runs its start and resume again, which makes it
        // load now that the network is back.
        tabs.pause().stop().restart().start().resume();
        // letLateAnswersArrive lets the loads started by the refresh and the restart finish.
        letLateAnswersArrive();
        for (Activity screen : List.of(lobby.get(), tabs.get())) {
            // Without a match time the countdown stays empty.
            assertEquals("", text(screen, R.id.timeRemaining));
            screen.findViewById(R.id.btnCreateTeam).performClick();
            // She has no team in this match, so the first team she creates is number 1.
            assertEquals(1, started(screen).getIntExtra("teamNumber", 0));
        }
        // Both controllers are taken down to destroy so their screens do not carry over into later
        // tests.
        lobby.pause().stop().destroy();
        tabs.pause().stop().destroy();
    }
}
