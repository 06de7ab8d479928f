/*
 * Tests the team picker in two flows, starting from a new user whose teams are made through the
 * API. In the first, every team joins a contest at once. In the second, a team already joined to a
 * contest is switched for another from the contest details. Both flows open the lobby through
 * ContestSteps helpers, follow the started screens with next or nextWhenStarted, and read the
 * outcome from the alert text.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing teams to join a contest with, or to switch joined ones (ChooseTeamActivity, TeamListAdapter1). */
@RunWith(RobolectricTestRunner.class)
public class ChooseTeamTest extends ContestSteps {

    @Test
    public void joinsWithEveryTeamAtOnce() throws Exception {
        newUser();
        // Join-all is expected to pass the team ids comma-joined in the order the teams were made,
        // as the "team" extra.
        String ids = team(1) + "," + team(2) + "," + team(3);
        ChallengesActivity lobby = lobby();

        contestRow(lobby, "Practice Contest").findViewById(R.id.btnJoin).performClick();
        ChooseTeamActivity choose = nextWhenStarted(lobby, ChooseTeamActivity.class);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.rlSelectAll).getVisibility());
        choose.findViewById(R.id.joinAllTeamButton).performClick();
        JoinContestActivity join = next(choose, JoinContestActivity.class);

        assertEquals(ids, join.getIntent().getStringExtra("team"));
        waitUntil(() -> join.findViewById(R.id.btnJoin).isEnabled());
        // The join screen enables its button only after its balance check, so the team count is
        // read after that.
        assertEquals("3", ((TextView) join.findViewById(R.id.teams)).getText().toString());
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("You have joined the contest", alert());

        // Each team may take 10% of the Mega Contest's ₹ 49 fee from the ₹ 50 signup bonus.
        contestRow(lobby, "Mega Contest").findViewById(R.id.btnJoin).performClick();
        choose = nextWhenStarted(lobby, ChooseTeamActivity.class);
        choose.findViewById(R.id.joinAllTeamButton).performClick();
        JoinContestActivity mega = JoinContestTest.balanceChecked(next(choose, JoinContestActivity.class));
        // For example, 10% of the ₹ 49 fee is ₹ 4.90 per team, and for 3 teams that is ₹ 14.70.
        // This fits within the ₹ 50 bonus, so the bonus and the usable balance show the same
        // figure.
        assertEquals("₹ 14.70", text(mega, R.id.bonus));
        assertEquals("₹ 14.70", text(mega, R.id.usableBalance));
    }

    @Test
    public void switchesAJoinedTeamForAnother() throws Exception {
        newUser();
        int first = team(1);
        team(2);
        // Joining the first team directly through the API makes the details screen offer Switch
        // Team for it.
        api().JoinChallenge(MATCH, String.valueOf(contest("Practice Contest")), String.valueOf(first)).execute();
        ChallengesActivity lobby = lobby();
        contestRow(lobby, "Practice Contest").performClick();
        DetailsActivity details = next(lobby, DetailsActivity.class);
        waitUntil(() -> withText(details.findViewById(R.id.myteamsLL), "Switch Team") != null);

        withText(details.findViewById(R.id.myteamsLL), "Switch Team").performClick();
        ChooseTeamActivity choose = nextWhenStarted(details, ChooseTeamActivity.class);
        ListView teams = choose.findViewById(R.id.teamList);
        // Two rows are tapped in turn. The result checked below is that Team 2 takes the joined
        // team's place.
        teams.getAdapter().getView(0, null, teams).performClick();
        teams.getAdapter().getView(1, null, teams).performClick();
        choose.findViewById(R.id.btnJoin).performClick();

        assertEquals("Team switched successfully", alert());
        assertTrue(choose.isFinishing());
        // Building a new details screen from the same intent reloads the leaderboard from the
        // server.
        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, details.getIntent()).setup().get();
        RecyclerView board = again.findViewById(R.id.leardboard);
        waitUntil(() -> board.getAdapter() != null);
        // Laying the screen out creates the leaderboard's row views, so getChildAt(0) returns a
        // row.
        layout(again);
        assertEquals("Team 2", ((TextView) board.getChildAt(0).findViewById(R.id.teamNumber)).getText().toString());
    }
}
