/*
 * Robolectric tests of the contest details screen. Most tests open the first contest of the lobby
 * with ContestLobbyTest's helpers and wait for the leaderboard to load. They then check the
 * screen's figures against the API's answer for the same contest, and check which screen each
 * button starts. One test uses reflection to add a contest to the test server's store with more
 * joins than the seed holds, then points HelpingClass's challenge id at it. Other tests clear the
 * match time or take the device offline before building the screen, and the offline test puts the
 * network back at its end.
 */
package com.valroza.app;

import static com.valroza.app.ContestLobbyTest.field;
import static com.valroza.app.ContestLobbyTest.offline;
import static com.valroza.app.ContestLobbyTest.openLobby;
import static com.valroza.app.ContestLobbyTest.started;
import static com.valroza.app.ContestLobbyTest.chooseFirstUpcomingMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.MakeContestInviteActivity;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.GetSet.LeagueDetailsGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContestDetailsTest extends AppTest {

    /** The lobby's first contest row (the mega contest of Match 4, which the user joined with his one team), opened. */
    static DetailsActivity openMegaContest() throws Exception {
        // openLobby returns only once the lobby's "view all" link is visible, so the contest cards
        // are already bound when the row is read.
        ChallengesActivity lobby = openLobby("strikerxi@example.com", "player123");
        // The lobby list holds one card per category, and each card nests its own contestsList.
        // Row 0 of the first card is therefore the first contest of the first category.
        RecyclerView contests = row(lobby.findViewById(R.id.ll), 0).findViewById(R.id.contestsList);
        row(contests, 0).performClick();
        // next builds and resumes the DetailsActivity that the click started, as nextWhenStarted
        // in ContestSteps relies on.
        DetailsActivity details = next(lobby, DetailsActivity.class);
        RecyclerView board = details.findViewById(R.id.leardboard);
        // The test waits for both the leaderboard adapter and the teams-left text, so every test
        // reads a screen whose leaderboard and header are both filled in.
        waitUntil(() -> board.getAdapter() != null && !text(details, R.id.teamsLeft).isEmpty());
        return details;
    }

    /**
     * Depth-first search that starts with the view itself. It returns the first TextView whose
     * whole text equals the given string, or null when no view under it matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void detailsShowTheContestItsLeaderboardPriceCardAndTooltip() throws Exception {
        DetailsActivity details = openMegaContest();

        // These figures come from the seeded mega contest, so they are fixed strings.
        assertEquals("₹ 4,000", text(details, R.id.prizeMoney));
        assertEquals("₹ 49", text(details, R.id.entryFee));
        assertEquals("20 ▼", text(details, R.id.numWinners));
        // The joined count is read from the API rather than fixed, so earlier joins do not break
        // the test. For example, 37 joined teams in the 100 spots give "63 teams left" and a
        // leaderboard of 37 rows.
        LeagueDetailsGetSet mega = api().leagueDetails(String.valueOf(HelpingClass.getChallengeId()), "").execute().body().get(0);
        assertEquals((100 - mega.getJoinedusers()) + " teams left", text(details, R.id.teamsLeft));
        assertEquals(mega.getJoinedusers(), ((RecyclerView) details.findViewById(R.id.leardboard)).getAdapter().getItemCount());
        assertEquals(mega.getJoinedusers() + " Teams", text(details, R.id.totalteamsLB));
        assertTrue(withText(details.findViewById(R.id.myteamsLL), "1 Team") != null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btnJoinAgain).getVisibility());

        // Row 0 of the leaderboard is the signed-in user's own team.
        View own = row(details.findViewById(R.id.leardboard), 0);
        assertEquals("StrikerXI", ((TextView) own.findViewById(R.id.teamName)).getText().toString());
        assertEquals("Team 1", ((TextView) own.findViewById(R.id.teamNumber)).getText().toString());

        // Tapping the winners row expands the price-card bottom sheet. Idling the main looper for
        // a second lets the sheet reach its final state before the check.
        details.findViewById(R.id.winnerLL).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(details.findViewById(R.id.bottom_sheet1)).getState());
        ListView prizes = details.findViewById(R.id.priceCard);
        // The seeded price card has five rank rows. getView builds row 0 so its texts can be read
        // without laying out the list.
        assertEquals(5, prizes.getAdapter().getCount());
        View first = prizes.getAdapter().getView(0, null, prizes);
        assertEquals("# 1", ((TextView) first.findViewById(R.id.rank)).getText().toString());
        assertEquals("₹ 1,000", ((TextView) first.findViewById(R.id.price)).getText().toString());

        details.findViewById(R.id.info).performClick();
        // The tooltip is a PopupWindow whose content view is a single TextView, so its text is
        // read straight from the popup.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals("You can use 10 % of Total Bonus in this contest", ((TextView) tip.getContentView()).getText().toString());
        // Reuses the shared check that a leaderboard row, bound again without a picture, shows the
        // default image in userImage.
        LiveAndFinishedContestsTest.aRowBoundAgainWithoutAPictureShowsTheDefault(details.findViewById(R.id.leardboard), R.id.userImage);
    }

    @Test
    public void switchTeamJoinAgainAndInviteGoToTheirScreens() throws Exception {
        DetailsActivity details = openMegaContest();

        // Switch Team is found by its label inside the my-teams area. Size 1 in the intent is the
        // user's one team.
        withText(details.findViewById(R.id.myteamsLL), "Switch Team").performClick();
        // Each start is awaited with peek before started pops it, because the click may start the
        // screen only after asynchronous work.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent choose = started(details);
        assertEquals(ChooseTeamActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("switch", choose.getStringExtra("type"));
        assertEquals(1, choose.getIntExtra("size", 0));

        details.findViewById(R.id.btnJoinAgain).performClick();   // the only team has joined: a new team
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent create = started(details);
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        // The new team's number is one more than the user's team count: one team gives teamNumber
        // 2.
        assertEquals(2, create.getIntExtra("teamNumber", 0));

        // Invite starts its screen at once, so no wait is needed. It also finishes the details
        // screen, and the invite code it passes is seven characters long.
        details.findViewById(R.id.btnInvite).performClick();
        Intent invite = started(details);
        assertEquals(MakeContestInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(7, invite.getStringExtra("code").length());
        assertTrue(details.isFinishing());
    }

    @Test
    public void theLeaderboardShowsFiftyTeamsAndTheRestAtItsEnd() throws Exception {
        openLobby("strikerxi@example.com", "player123");
        // The challenge id is set before the details screen is built, so the new screen loads the
        // crowded contest of 60 teams.
        HelpingClass.setChallengeId(crowdedContest(60));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        RecyclerView board = details.findViewById(R.id.leardboard);
        waitUntil(() -> board.getAdapter() != null);
        // The first load shows only 50 of the 60 teams.
        assertEquals(50, board.getAdapter().getItemCount());

        // Without a measured size and layout, the board has no laid-out rows, and scrollBy could
        // not reach its end.
        board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 1080, 800);
        board.scrollBy(0, 100000);
        // Scrolling to the end appends the remaining teams: 50 + 10 = 60.
        assertEquals(60, board.getAdapter().getItemCount());
    }

    @Test
    public void withoutAReadableMatchTimeDetailsCloseAtOnce() {
        // Both a null time and a string that cannot be read as a time must make onCreate finish
        // the screen.
        for (String time : new String[]{null, "at noon"}) {
            HelpingClass.setMatchTime(time);
            ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class).create();
            assertTrue(controller.get().isFinishing());
            // Each controller is destroyed before the next time is tried.
            controller.destroy();
        }
    }

    @Test
    public void openedOfflineDetailsIgnoreJoinAndWinnersUntilLoaded() throws Exception {
        // chooseFirstUpcomingMatch sets the match up without building the lobby. The network is
        // then cut before the details screen is built, so its contest never loads.
        chooseFirstUpcomingMatch("strikerxi@example.com", "player123");
        offline(true);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        details.findViewById(R.id.btnJoin).performClick();
        details.findViewById(R.id.winnerLL).performClick();
        // Nothing was started and the sheet stayed hidden, which shows that both taps were ignored
        // while the contest had not loaded.
        assertNull(started(details));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(details.findViewById(R.id.bottom_sheet1)).getState());
        // Restores the network that offline(true) saved.
        offline(false);
    }

    /** A private contest of Match 4 that a user outside the seed joined n times: more teams than the seed holds. */
    private static int crowdedContest(int n) throws Exception {
        Object store = field(server, "store");
        // Every change to the store's maps and the new contest happens while holding the store's
        // monitor.
        synchronized (store) {
            // Store.User is a nested class of the server's store. Its no-argument constructor is
            // made accessible so a user outside the seed can be created.
            Constructor<?> newUser = Class.forName("server.Store$User").getDeclaredConstructor();
            newUser.setAccessible(true);
            Object crowd = newUser.newInstance();
            set(crowd, "id", 9000);
            set(crowd, "team", "Crowd");
            Map<Integer, Object> users = field(store, "users");
            // The user is registered under the same id 9000 that was set on it.
            users.put(9000, crowd);
            Map<Integer, Object> teams = field(store, "teams");
            Method newContest = store.getClass().getDeclaredMethod("newContest", String.class, String.class, String.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, boolean.class, int.class);
            newContest.setAccessible(true);
            // The contest belongs to match DTL25_M4 and is owned by user 9000. n is passed as one
            // of its arguments.
            Object contest = newContest.invoke(store, "DTL25_M4", "Private Contest", "Crowd", 0, 0, 100, 1, n, 0, true, 9000);
            Method addJoin = store.getClass().getDeclaredMethod("addJoin", contest.getClass(), int.class, int.class, long.class);
            addJoin.setAccessible(true);
            for (int i = 0; i < n; i++)
                addJoin.invoke(store, contest, 9000, teams.keySet().iterator().next(), 0L);
            // field returns the contest's id as a generic T, which is unboxed here to int.
            return field(contest, "id");
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * is not found.
     */
    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
