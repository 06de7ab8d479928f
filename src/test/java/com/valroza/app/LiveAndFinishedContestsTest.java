/*
 * Tests the screens of live and finished matches, reached through My contests with helpers
 * borrowed from MyContestsTest. The tests cover leaderboards and their rows, the team preview,
 * user stats and the fantasy scorecard. Other tests swap a fragment's API for canned answers, or
 * use match keys whose requests fail, to check that refused, empty or late answers change nothing
 * and leave no progress dialog showing. aRowBoundAgainWithoutAPictureShowsTheDefault binds one
 * leaderboard row holder twice, to check the picture and the default image.
 */
package com.valroza.app;

import static android.os.Looper.getMainLooper;
import static com.valroza.app.ContestLobbyTest.answer;
import static com.valroza.app.ContestLobbyTest.answering;
import static com.valroza.app.ContestLobbyTest.offline;
import static com.valroza.app.MyContestsTest.contests;
import static com.valroza.app.MyContestsTest.openMatch;
import static com.valroza.app.MyContestsTest.page;
import static com.valroza.app.VerifyAccountTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.DetailsChallengeActivity;
import com.valroza.app.Activity.DetailsResultActivity;
import com.valroza.app.Activity.FantasyScorecardActivity;
import com.valroza.app.Activity.LiveChallengeActivity;
import com.valroza.app.Activity.TeamPreviewActivity;
import com.valroza.app.Activity.UserStatsActivity;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Fragments.MyContestLiveFragment;
import com.valroza.app.Fragments.ResultLeaderboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** Live and finished contests: leaderboards, a team's preview, a user's stats, the fantasy scorecard. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndFinishedContestsTest extends AppTest {

    /**
     * Every test starts signed in as this player, whose contests the match screens below list.
     */
    @Before
    public void signInAPlayer() throws Exception {
        signIn("strikerxi@example.com", "player123");
    }

    @Test
    public void aLiveContestRanksTeamsByTheirPlayersPoints() throws Exception {
        // Tab 1 of My contests holds live matches, and its first card opens LiveChallengeActivity.
        LiveChallengeActivity live = openMatch(1, LiveChallengeActivity.class);
        ListView list = contests(live);
        list.getAdapter().getView(0, null, list).performClick();
        DetailsChallengeActivity details = next(live, DetailsChallengeActivity.class);

        RecyclerView board = details.findViewById(R.id.leardboard);
        waitUntil(() -> board.getAdapter() != null);
        // The first row must be rank 1 and score at least as much as the eighth, which shows the
        // board is ordered by points.
        assertEquals(8, board.getAdapter().getItemCount());
        View first = row(board, 0), last = row(board, 7);
        assertEquals("1", text(first, R.id.rank));
        double top = points(text(first, R.id.teamNumber));
        assertTrue(top >= points(text(last, R.id.teamNumber)));

        // A row opens its team's preview, whose total must match the points the row showed.
        first.performClick();
        TeamPreviewActivity preview = next(details, TeamPreviewActivity.class);
        // The preview's total may only be compared once the placeholder text has been replaced.
        waitUntil(() -> !text(preview.getWindow().getDecorView(), R.id.totalPoints).startsWith("Total"));   // the layout shows "Total Points: 0" until the team loads
        assertEquals(top, points(text(preview.getWindow().getDecorView(), R.id.totalPoints)), 0.001);

        // Rows of the signed-in player's own teams start with "StrikerXI(". The loop steps past
        // them, so at least one other user's row must be on the board.
        int other = 0;
        while (text(row(board, other), R.id.teamName).startsWith("StrikerXI(")) other++;
        String team = text(row(board, other), R.id.teamName);
        row(board, other).findViewById(R.id.userImage).performClick();
        UserStatsActivity stats = next(details, UserStatsActivity.class);
        waitUntil(() -> text(stats.getWindow().getDecorView(), R.id.teamName).length() > 0);
        // A board row shows the team name followed by "(T" and more, while the stats screen shows
        // the name alone.
        assertTrue(team.startsWith(text(stats.getWindow().getDecorView(), R.id.teamName) + "(T"));
        aRowBoundAgainWithoutAPictureShowsTheDefault(board, R.id.userImage);
    }

    @Test
    public void aFinishedContestPaysTheRanksOfItsPriceCard() throws Exception {
        // Tab 2 holds finished matches, whose first card opens the result screen.
        ChallengeResultActivity result = openMatch(2, ChallengeResultActivity.class);
        ListView list = contests(result);
        list.getAdapter().getView(0, null, list).performClick();
        DetailsResultActivity details = next(result, DetailsResultActivity.class);

        RecyclerView board = page(details, 0).getView().findViewById(R.id.leardboard);
        // The board and the prize money load separately, so the wait covers both.
        waitUntil(() -> board.getAdapter() != null && !text(details.getWindow().getDecorView(), R.id.prizeMoney).isEmpty());
        assertEquals("₹1,000", text(row(board, 0), R.id.winning));
        assertEquals(board.getAdapter().getItemCount() + " Teams", text(details, R.id.totalteamsLB));
        // The second row is shown as "#2" and is paid ₹600, while the first is paid ₹1,000.
        assertEquals("#2", text(row(board, 1), R.id.rank));
        assertEquals("₹600", text(row(board, 1), R.id.winning));

        // Tapping the winners row opens the price card, which lists five entries.
        details.findViewById(R.id.winnerLL).performClick();
        ListView card = details.findViewById(R.id.priceCard);
        assertEquals(5, card.getAdapter().getCount());
        aRowBoundAgainWithoutAPictureShowsTheDefault(board, R.id.img);
    }

    @Test
    public void theScorecardListsThePlayersByTheirPoints() {
        LiveChallengeActivity live = openMatch(1, LiveChallengeActivity.class);
        live.findViewById(R.id.playerStats).performClick();
        FantasyScorecardActivity scorecard = next(live, FantasyScorecardActivity.class);

        ListView players = scorecard.findViewById(R.id.playersList);
        waitUntil(() -> players.getAdapter() != null);
        assertEquals(22, players.getAdapter().getCount());
        assertTrue(points(text(players.getAdapter().getView(0, null, players), R.id.points))
                >= points(text(players.getAdapter().getView(21, null, players), R.id.points)));
    }

    @Test
    public void requestsTheServerRefusesLeaveNoSpinnerUp() {
        // With this match key, the live screen's three requests each end in an alert. Once the
        // alerts are cancelled, no dialog may remain.
        session().setMatchKey("DTL25_M9");
        Robolectric.buildActivity(LiveChallengeActivity.class).setup();
        waitUntil(() -> alerts().size() == 3);
        cancelAlertsAndExpectNoDialog();

        session().setMatchKey("DTL25_M2");
        // A challenge id of -1 makes the details screen's one request end in a single alert.
        HelpingClass.setChallengeId(-1);
        Robolectric.buildActivity(DetailsResultActivity.class).setup();
        waitUntil(() -> alerts().size() == 1);
        cancelAlertsAndExpectNoDialog();
    }

    @Test
    public void emptyAnswersLeaveTheScoreAndTheBoardAsTheyAre() throws Exception {
        LiveChallengeActivity live = openMatch(1, LiveChallengeActivity.class);
        // Page 0 of the live screen is its contests fragment, whose API can be swapped.
        MyContestLiveFragment contests = (MyContestLiveFragment) page(live, 0);
        waitUntil(() -> text(live.getWindow().getDecorView(), R.id.team1).equals("HAW"));
        // Pulled to refresh before the match has a score.
        contests.setApiInterface(answering("getlivescores", 200, "[]"));
        contests.LiveScores();
        letLateAnswersArrive();
        assertEquals("HAW", text(live.getWindow().getDecorView(), R.id.team1));

        ChallengeResultActivity result = openMatch(2, ChallengeResultActivity.class);
        ListView list = contests(result);
        list.getAdapter().getView(0, null, list).performClick();
        DetailsResultActivity details = next(result, DetailsResultActivity.class);
        ResultLeaderboardFragment board = (ResultLeaderboardFragment) page(details, 0);
        waitUntil(() -> text(board.getView(), R.id.t6).endsWith(" Teams"));
        String teams = text(board.getView(), R.id.t6);
        // Neither an empty list nor a list whose only entry has just a status may change the teams
        // count.
        for (String answer : new String[]{"[]", "[{\"status\":1}]"}) {
            board.setApiInterface(answering("livescores", 200, answer));
            board.LeaderBoard();
            letLateAnswersArrive();
        }
        assertEquals(teams, text(board.getView(), R.id.t6));
    }

    @Test
    public void anEmptyScoreLeavesNoSpinnerUp() throws Exception {
        answering();
        // Each screen here gets an empty score. Once late answers arrive and the alerts are
        // cancelled, no dialog may remain.
        answer("getlivescores", 200, "[]");
        session().setMatchKey("DTL25_M3");
        Robolectric.buildActivity(LiveChallengeActivity.class).setup();
        letLateAnswersArrive();
        cancelAlertsAndExpectNoDialog();

        answer("getlivescores", 200, "[]");
        session().setMatchKey("DTL25_M2");
        HelpingClass.setChallengeId(-1);
        Robolectric.buildActivity(DetailsResultActivity.class).setup();
        letLateAnswersArrive();
        cancelAlertsAndExpectNoDialog();
    }

    @Test
    public void aResultThatArrivesOnReturnIsShownAndNoSpinnerStays() throws Exception {
        session().setMatchKey("DTL25_M3");   // live, no result yet
        ActivityController<LiveChallengeActivity> live = Robolectric.buildActivity(LiveChallengeActivity.class).setup();
        View result = live.get().findViewById(R.id.finalResult);
        // A match with no result yet hides the result line.
        waitUntil(() -> result.getVisibility() == View.GONE);

        session().setMatchKey("DTL25_M1");   // back on the screen once a result is out
        // The pause, stop, restart and resume calls replay a return to the screen. The screen
        // reloads under the new match key and shows the result.
        live.pause().stop().restart().resume();
        waitUntil(() -> text(live.get(), R.id.finalResult).equals("Harbour Hawks won by 46 runs"));
        assertEquals(View.VISIBLE, result.getVisibility());

        // Back again before that reload has answered.
        live.pause().stop().restart().resume().pause().stop().restart().resume();
        letLateAnswersArrive();
        // Every dialog shown during the test must be closed by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void offlineTheWinnersRowWaitsForTheContest() {
        // Offline, the contest never loads, so tapping the winners row leaves the bottom sheet
        // hidden.
        offline(true);
        DetailsResultActivity details = Robolectric.buildActivity(DetailsResultActivity.class).setup().get();
        details.findViewById(R.id.winnerLL).performClick();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(details.findViewById(R.id.bottom_sheet1)).getState());
    }

    /** Binds one row holder of a leaderboard to its first team with a picture, then without one. */
    static void aRowBoundAgainWithoutAPictureShowsTheDefault(RecyclerView board, int imageId) throws Exception {
        // The cast lets createViewHolder and bindViewHolder take a plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) board.getAdapter();
        // The adapter's private "list" is read by reflection. setImage is looked up by name on the
        // first team's class.
        Object team = ContestLobbyTest.<List<?>>field(adapter, "list").get(0);
        Method setImage = team.getClass().getMethod("setImage", String.class);
        // A fresh holder of view type 0 is bound by hand, so the same holder is bound twice.
        RecyclerView.ViewHolder row = adapter.createViewHolder(board, 0);
        ImageView image = row.itemView.findViewById(imageId);

        // The picture is served by the local test server, and once loaded the image holds a
        // PicassoDrawable.
        setImage.invoke(team, "http://127.0.0.1:" + server.port() + "/uploads/player.png");
        adapter.bindViewHolder(row, 0);
        waitUntil(() -> {   // Picasso hands its pictures over in batches, on its clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // An empty picture must bind the nouser drawable. Idling the main looper lets the
        // binding's posted work run first.
        setImage.invoke(team, "");
        adapter.bindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.nouser, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * Turns text such as "12.5 Points" into 12.5.
     */
    static double points(String s) {
        return Double.parseDouble(s.replace(" Points", ""));
    }
}
