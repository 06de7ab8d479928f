/*
 * Robolectric tests that walk the team screens: listing a user's teams, cloning one, previewing
 * and sharing one, and editing one. They also edit the user's own team from a contest leaderboard,
 * read a finished team's points and player stats, and check a preview that is paused while loading
 * or opened offline. Each test opens a screen with helpers from AppTest and other test classes,
 * clicks real views, and follows every started activity with next, waiting with waitUntil for
 * server answers. The static helpers item and tile find recycler rows and preview tiles by their
 * visible text.
 */
package com.valroza.app;

import static com.valroza.app.CreateTeamTest.builder;
import static com.valroza.app.CreateTeamTest.captainRow;
import static com.valroza.app.CreateTeamTest.lobby;
import static com.valroza.app.CreateTeamTest.tapRow;
import static com.valroza.app.ContestLobbyTest.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.valroza.app.Activity.CaptainViceCaptainActivity;
import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.DetailsResultActivity;
import com.valroza.app.Activity.FantasyPointSystemActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MyTeamActivity;
import com.valroza.app.Activity.MyTeamsPreviewActivity;
import com.valroza.app.Activity.PlayersMatchStatsActivity;
import com.valroza.app.Activity.TeamPreviewActivity;
import com.valroza.app.Adapter.TeamsViewPageAdapter;
import com.valroza.app.Fragments.MyContestResultFragment;
import com.valroza.app.Fragments.ResultMAtchFragment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTeamsTest extends AppTest {

    /**
     * Registers Picasso's content provider before each test, so screens that load player pictures
     * through Picasso find it initialised under Robolectric.
     */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A row of a recycler list, bound afresh, found by the text of one of its views. */
    static View item(RecyclerView list, int textId, String text) {
        // The adapter is cast to its raw holder type so createViewHolder and bindViewHolder can be
        // called directly. Rows are built off-screen rather than taken from the list's laid-out
        // children, so rows outside the visible area are found too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of that position's view type, so lists that mix row
            // layouts bind correctly.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Text must match exactly, and the first matching row wins, so duplicate names return
            // the earliest position.
            if (text(holder.itemView, textId).equals(text))
                return holder.itemView;
        }
        // Also reached when the adapter is empty, since the loop never runs for a count of 0.
        throw new AssertionError("no row " + text);
    }

    /** A player's tile in a team preview, by name. */
    static View tile(View preview, String name) {
        ArrayList<View> found = new ArrayList<>();
        // For TextViews this matches text that contains the name, ignoring case; found.get(0)
        // throws if nothing matched.
        preview.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The tile is taken to be the direct parent of the matching text view, so its cap and vc
        // badges are found from there.
        return (View) found.get(0).getParent();
    }

    @Test
    public void listsTheTeamsThenEditsAndClonesOne() throws Exception {
        // Opens the contest lobby signed in as a seeded user.
        ChallengesActivity lobby = lobby("strikerxi@example.com", "player123", 0);
        lobby.findViewById(R.id.myteamll).performClick();
        MyTeamActivity mine = next(lobby, MyTeamActivity.class);
        ListView teams = mine.findViewById(R.id.teamList);
        // The team list gets its adapter only after the server answers.
        waitUntil(() -> teams.getAdapter() != null);
        // Passing a null convertView inflates a fresh row for position 0 instead of reusing one.
        View first = teams.getAdapter().getView(0, null, teams);
        assertEquals("StrikerXI (T1)", text(first, R.id.teamName));
        assertEquals("A Reddy", text(first, R.id.captainName));
        assertEquals("D Chauhan", text(first, R.id.vicecaptainName));

        first.findViewById(R.id.cloneLL).performClick();
        Intent clone = shadowOf(mine).getNextStartedActivity();
        // Cloning asks for the next free team number: with N teams listed the intent carries N +
        // 1, so one team gives teamNumber 2.
        assertEquals(teams.getAdapter().getCount() + 1, clone.getIntExtra("teamNumber", 0));

        first.performClick();
        MyTeamsPreviewActivity pages = next(mine, MyTeamsPreviewActivity.class);
        // The pager's first child is the page for the tapped team, where the captain and
        // vice-captain tiles carry their badges.
        View page = ((ViewPager) pages.findViewById(R.id.vp)).getChildAt(0);
        assertEquals(View.VISIBLE, tile(page, "A Reddy").findViewById(R.id.cap).getVisibility());
        assertEquals(View.VISIBLE, tile(page, "D Chauhan").findViewById(R.id.vc).getVisibility());
        page.findViewById(R.id.notification).performClick();
        // The preview's notification button opens the editor with the boolean extra edit set to
        // true.
        assertTrue(shadowOf(pages).getNextStartedActivity().getBooleanExtra("edit", false));
        // The picture that share sends is taken of the team as laid out, which stays as it is.
        ContestSteps.layout(pages);
        // Layout has run, so the team view has a real width to compare.
        View team = page.findViewById(R.id.ll);
        int width = team.getWidth();
        ((TeamsViewPageAdapter) ((ViewPager) pages.findViewById(R.id.vp)).getAdapter()).ViewShot(team);
        // Taking the share picture must not resize the captured view; the width before and after
        // must match.
        assertEquals(width, team.getWidth());

        first.findViewById(R.id.editLL).performClick();
        // builder picks up the CreateTeamActivity that the edit link started.
        CreateTeamActivity builder = builder(mine);
        assertEquals("Edit Team (T1)", text(builder, R.id.title));
        // The player counter reaches 11 once the saved picks have loaded into the editor.
        waitUntil(() -> text(builder, R.id.leftPlayers).equals("11"));
        builder.findViewById(R.id.btnContinue).performClick();
        CaptainViceCaptainActivity captains = next(builder, CaptainViceCaptainActivity.class);
        // The saved captain and vice-captain come back preselected, shown by their 2x and 1.5x
        // labels.
        assertEquals("2x", text(captainRow(captains, "A Reddy"), R.id.captain));
        assertEquals("1.5x", text(captainRow(captains, "D Chauhan"), R.id.vicecaptain));
        captains.findViewById(R.id.btnContinue).performClick();
        // Saving finishes the captain screen and then shows the toast.
        waitUntil(captains::isFinishing);
        assertEquals("Team saved", lastToast());
    }

    @Test
    public void editsTheOwnTeamFromAContestLeaderboard() throws Exception {
        ChallengesActivity lobby = lobby("spinwizards@example.com", "player123", 0);
        RecyclerView categories = lobby.findViewById(R.id.ll);
        // The first contest category holds its own recycler list of contests; its first contest is
        // opened.
        RecyclerView contests = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contestsList);
        contests.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity contest = next(lobby, DetailsActivity.class);
        RecyclerView board = contest.findViewById(R.id.leardboard);
        waitUntil(() -> board.getAdapter() != null);
        // Finds the user's own team on the leaderboard by its name and opens its preview.
        item(board, R.id.teamName, "SpinWizards").performClick();
        TeamPreviewActivity preview = next(contest, TeamPreviewActivity.class);
        // The preview adds player views to sublayout once the team loads; the edit button is tried
        // only after that.
        waitUntil(() -> ((ViewGroup) preview.findViewById(R.id.sublayout)).getChildCount() > 0);

        preview.findViewById(R.id.notification).performClick();
        CreateTeamActivity builder = builder(preview);
        assertEquals("Edit Team (T1)", text(builder, R.id.title));
        waitUntil(() -> text(builder, R.id.leftPlayers).equals("11"));

        // Back from the captain screen, a re-sorted tab preselects the picks again, separators aside.
        builder.findViewById(R.id.btnContinue).performClick();
        // Finishing the captain screen returns to the editor with its selection intact.
        next(builder, CaptainViceCaptainActivity.class).finish();
        // The first fragment is the current tab; clicking its credits header re-sorts that tab's
        // rows.
        builder.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.credits).performClick();
        CreateTeamTest.row(builder, "K Gill");
        // After the re-sort the counter still shows all 11 picks.
        assertEquals("11", text(builder, R.id.leftPlayers));
    }

    @Test
    public void showsAFinishedTeamWithCaptainAndViceCaptainPoints() throws Exception {
        // Signs in as the seeded demo user, who has a finished match with a team in it.
        signIn("demo@example.com", "demo1234");
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.vp);
        waitUntil(() -> tabs.getAdapter() != null);
        // The third tab holds the finished matches, whose list tapRow then reaches through
        // ResultMAtchFragment.
        tabs.setCurrentItem(2);
        tapRow(home, ResultMAtchFragment.class, R.id.matchList, 0);
        ChallengeResultActivity match = next(home, ChallengeResultActivity.class);
        tapRow(match, MyContestResultFragment.class, R.id.challengeList, 0);
        DetailsResultActivity contest = next(match, DetailsResultActivity.class);
        // A one-element array lets the lambda store the list it finds, since locals captured by a
        // lambda must be effectively final.
        RecyclerView[] board = new RecyclerView[1];
        waitUntil(() -> {
            // The leaderboard sits in one of the activity's fragments, so each fragment with a
            // view is searched until one holds it.
            for (Fragment f : contest.getSupportFragmentManager().getFragments())
                if (f.getView() != null && f.getView().findViewById(R.id.leardboard) != null)
                    board[0] = f.getView().findViewById(R.id.leardboard);
            return board[0] != null && board[0].getAdapter() != null;
        });
        View mine = item(board[0], R.id.teamName, "DemoKings (T1)");
        // The points are parsed as a number and compared with a 0.001 tolerance, so different
        // decimal formats of the same total still match.
        double points = Double.parseDouble(text(mine, R.id.points));
        mine.performClick();
        TeamPreviewActivity preview = next(contest, TeamPreviewActivity.class);
        waitUntil(() -> ((ViewGroup) preview.findViewById(R.id.sublayout)).getChildCount() > 0);
        // The preview's total must equal the points shown on the leaderboard row.
        assertEquals(points, Double.parseDouble(text(preview, R.id.totalPoints)), 0.001);

        ((ViewGroup) preview.findViewById(R.id.sublayout)).getChildAt(0).performClick();
        // Tapping the first player opens the stats screen, whose pager holds one page for each of
        // the 11 players.
        PlayersMatchStatsActivity stats = next(preview, PlayersMatchStatsActivity.class);
        ViewPager players = stats.findViewById(R.id.vp);
        waitUntil(() -> players.getAdapter() != null);
        assertEquals(11, players.getAdapter().getCount());

        preview.findViewById(R.id.pointsSystem).performClick();
        FantasyPointSystemActivity rules = next(preview, FantasyPointSystemActivity.class);
        // The point system is a local asset page; Robolectric's WebView shadow records the last
        // URL loaded.
        assertEquals("file:///android_asset/pointsystem.html", shadowOf((WebView) rules.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aResumedPreviewLeavesNoSpinnerUpAndOfflineOffersNoEdit() throws Exception {
        signIn("spinwizards@example.com", "player123");
        // These extras ask the preview to load team 1 of this user, with Editable set to y.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamPreviewActivity.class)
                .putExtra("TeamID", 1).putExtra("teamNumber", 1).putExtra("team_name", "SpinWizards").putExtra("Editable", "y");
        // Home and back while the team is still loading.
        ActivityController<TeamPreviewActivity> preview = Robolectric.buildActivity(TeamPreviewActivity.class, intent).create().start().resume();
        // Pausing and resuming runs the resume path again while the first load is still pending.
        preview.pause().resume();
        // Lets server answers that are still pending arrive after the resume.
        letLateAnswersArrive();
        // Every dialog shown during the test must be closed by now, so a loading dialog shown on
        // resume but never dismissed would fail here.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        // Offline nothing loads, so there is no team to edit yet.
        offline(true);
        // offline(true) makes the app's server calls fail, so this preview never gets a team.
        TeamPreviewActivity offline = Robolectric.buildActivity(TeamPreviewActivity.class, intent).setup().get();
        offline.findViewById(R.id.notification).performClick();
        // A null next activity means the edit button started nothing.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
