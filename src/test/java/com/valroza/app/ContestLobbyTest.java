package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import com.valroza.app.Fragments.ChallengesFragment;
import com.valroza.app.Fragments.PrivateContestFragment;
import com.valroza.app.Fragments.UpcomingMatchFragment;
import com.valroza.app.Fragments.WelcomeChallengeFragment;
import com.valroza.app.GetSet.WalletGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContestLobbyTest extends AppTest {

    /** Signs the user in, opens home from the launcher and taps the first upcoming match (Match 4, FOX vs LIO). */
    static MatchListActivity tapFirstUpcomingMatch(String user, String password) throws Exception {
        signIn(user, password);
        MatchListActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class);
        ListView[] rows = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof UpcomingMatchFragment && f.getView() != null)
                    rows[0] = f.getView().findViewById(R.id.matchList);
            return rows[0] != null && rows[0].getAdapter() != null;
        });
        rows[0].getAdapter().getView(0, null, rows[0]).performClick();
        return home;
    }

    static ChallengesActivity openLobby(String user, String password) throws Exception {
        ChallengesActivity lobby = next(tapFirstUpcomingMatch(user, password), ChallengesActivity.class);
        waitUntil(() -> lobby.findViewById(R.id.viewAllContest).getVisibility() == View.VISIBLE);
        return lobby;
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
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
        String teams = "(" + api().findJoinedTeam("DTL25_M4").execute().body().size() + ")";
        String joined = "(" + api().FindJoinedChallenges("DTL25_M4").execute().body().size() + ")";
        waitUntil(() -> text(lobby, R.id.totalJoined).equals(joined));

        assertEquals("FOX vs LIO", text(lobby, R.id.match_name));
        assertTrue(text(lobby, R.id.timeRemaining).matches("\\d\\dh : \\d\\dm : \\d\\ds"));
        assertEquals(5, ((RecyclerView) lobby.findViewById(R.id.ll)).getAdapter().getItemCount());
        assertEquals("View All 6 Contests", text(lobby, R.id.viewAllContest));
        assertEquals(teams, text(lobby, R.id.myTeam));
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.myteamll).getVisibility());

        // The match's notice shows once, for a minute.
        assertTrue(text(lobby, R.id.extraText).endsWith("Lineups are out: check your teams before the deadline"));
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
        WalletGetSet wallet = wallet();

        lobby.findViewById(R.id.notification).performClick();
        waitUntil(() -> BottomSheetBehavior.from(lobby.findViewById(R.id.bottom_sheet1)).getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("₹ " + wallet.getBalance(), text(lobby, R.id.untilizedCash));
        assertEquals("₹ " + wallet.getWinning(), text(lobby, R.id.winning));
        assertEquals("₹ " + wallet.getBonus(), text(lobby, R.id.bonus));
        assertEquals("₹ " + (wallet.getBalance() + wallet.getWinning()), text(lobby, R.id.totalBalance));

        int[] buttons = {R.id.btnAddCash, R.id.btnWithdraw, R.id.btnVerify};
        Class<?>[] screens = {AddBalanceActivity.class, WithdrawActivity.class, VerifyAccountActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            lobby.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(lobby).getComponent().getClassName());
        }
    }

    @Test
    public void tabbedLobbyHasAPageForEachEnabledCategory() throws Exception {
        tapFirstUpcomingMatch("strikerxi@example.com", "player123");
        Challegnes_TabActivity tabs = Robolectric.buildActivity(Challegnes_TabActivity.class).setup().get();
        String joined = "(" + api().FindJoinedChallenges("DTL25_M4").execute().body().size() + ")";
        waitUntil(() -> text(tabs, R.id.totalJoined).equals(joined));

        ViewPager pager = tabs.findViewById(R.id.vp);
        String[] titles = {"Welcome", "Mega", "WTA", "H2H", "50-50", "Private Contests"};   // Practice is not enabled
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelcomeChallengeFragment)
                assertEquals(5, ((RecyclerView) f.getView().findViewById(R.id.ll)).getAdapter().getItemCount());
            if (f instanceof ChallengesFragment && ((TextView) f.getView().findViewById(R.id.title)).getText().toString().equals("Mega Contest"))
                assertEquals(2, ((RecyclerView) f.getView().findViewById(R.id.ll)).getAdapter().getItemCount());
        }

        pager.setCurrentItem(titles.length - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PrivateContestFragment));
        assertEquals(View.GONE, tabs.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void anUnknownMatchOffersARetryAndCancelLeavesNoSpinner() throws Exception {
        tapFirstUpcomingMatch("demo@example.com", "demo1234");
        session().setMatchKey("DTL25_M0");

        Robolectric.buildActivity(ChallengesActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Something went wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(AllChallengesActivity.class, new Intent().putExtra("type", "all")).setup();
        waitUntil(() -> alertsShown() == 2);
        cancelAlertsAndExpectNoDialog();
    }
}
