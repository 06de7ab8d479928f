/*
 * Exercises the all-contests screen and the lobby's category cards for seeded users, using
 * ContestLobbyTest helpers to sign in, open the lobby and control server answers. allContests
 * opens the screen from the lobby and waits for its data. rows reads the adapter's private "list"
 * field, so sorting and row lookups are checked against the data rather than the drawn views.
 * assertSorted then checks each adjacent pair of rows. The last test takes the network offline and
 * back to check loading on resume.
 */
package com.valroza.app;

import static com.valroza.app.ContestLobbyTest.answer;
import static com.valroza.app.ContestLobbyTest.answering;
import static com.valroza.app.ContestLobbyTest.field;
import static com.valroza.app.ContestLobbyTest.offline;
import static com.valroza.app.ContestLobbyTest.openLobby;
import static com.valroza.app.ContestLobbyTest.started;
import static com.valroza.app.ContestLobbyTest.chooseFirstUpcomingMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.AllChallengesActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.challenges_cat_getSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

@RunWith(RobolectricTestRunner.class)
public class AllContestsTest extends AppTest {

    static AllChallengesActivity allContests(ChallengesActivity lobby) {
        lobby.findViewById(R.id.viewAllContest).performClick();
        AllChallengesActivity all = next(lobby, AllChallengesActivity.class);
        // Six rows and a totalJoined text other than its initial "(0)" mean that both the contest
        // list and the joined count have answered.
        waitUntil(() -> rows(all).size() == 6 && !text(all, R.id.totalJoined).equals("(0)"));
        return all;
    }

    static List<challengesGetSet> rows(AllChallengesActivity all) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) all.findViewById(R.id.challengeList)).getAdapter();
        try {
            // Before the first answer there is no adapter, so an empty list lets waitUntil keep
            // polling. Reflection errors become AssertionError so that rows can be called inside
            // lambdas without checked exceptions.
            return adapter == null ? new ArrayList<>() : field(adapter, "list");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * direction 1 requires non-decreasing keys and -1 requires non-increasing keys, and equal
     * neighbours pass either way. For example, fees 25 then 49 compare as -1; times -1 that gives
     * 1, which fails a descending check.
     */
    static void assertSorted(List<challengesGetSet> rows, ToIntFunction<challengesGetSet> key, int direction) {
        for (int i = 1; i < rows.size(); i++)
            assertTrue(direction * Integer.compare(key.applyAsInt(rows.get(i - 1)), key.applyAsInt(rows.get(i))) <= 0);
    }

    @Test
    public void allContestsOfTheMatchSortByEachColumnBothWays() throws Exception {
        AllChallengesActivity all = allContests(openLobby("strikerxi@example.com", "player123"));
        // Without any header tapped, rows come ordered by entry fee from high to low.
        assertSorted(rows(all), challengesGetSet::getEntryfee, -1);

        int[] headers = {R.id.winning, R.id.winners, R.id.teams, R.id.entry};
        List<ToIntFunction<challengesGetSet>> keys = List.of(challengesGetSet::getWin_amount, challengesGetSet::getTotalwinners,
                challengesGetSet::getMaximum_user, challengesGetSet::getEntryfee);
        // The first tap on each header sorts ascending and the second sorts descending. The header
        // text's last character changes with each tap to show the direction.
        for (int i = 0; i < headers.length; i++) {
            all.findViewById(headers[i]).performClick();
            assertSorted(rows(all), keys.get(i), 1);
            assertTrue(text(all, headers[i]).endsWith("\u2303"));
            all.findViewById(headers[i]).performClick();
            assertSorted(rows(all), keys.get(i), -1);
            assertTrue(text(all, headers[i]).endsWith("\u2304"));
        }
    }

    @Test
    public void eachRowJoinsShowsItsWinnersOrInvites() throws Exception {
        AllChallengesActivity all = allContests(openLobby("strikerxi@example.com", "player123"));
        RecyclerView list = all.findViewById(R.id.challengeList);
        List<challengesGetSet> rows = rows(all);
        // Rows are located by their data, not their position, because the screen's sort order
        // decides where they sit.
        int mega = -1, hot = -1, h2h = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getWin_amount() == 4000) mega = i;
            if (rows.get(i).getWin_amount() == 1000) hot = i;
            if (rows.get(i).getCatname().equals("Head to Head")) h2h = i;
        }

        // Winners: the price card of the row.
        row(list, mega).findViewById(R.id.winnerLL).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // Totals are shown with a thousands separator. The prize list has five rows, and the first
        // pays ₹ 1,000.
        assertEquals("₹ 4,000", ((TextView) card.findViewById(R.id.totalAmount)).getText().toString());
        ListView prizes = card.findViewById(R.id.priceCard);
        assertEquals(5, prizes.getAdapter().getCount());
        assertEquals("₹ 1,000", ((TextView) prizes.getAdapter().getView(0, null, prizes).findViewById(R.id.price)).getText().toString());

        // Join: the user's only team is in the mega contest already, so a new team; the hot contest joins with it.
        TextView join = row(list, mega).findViewById(R.id.btnJoin);
        assertEquals("Join", join.getText().toString());
        join.performClick();
        waitUntil(() -> shadowOf(all).peekNextStartedActivity() != null);
        Intent create = started(all);
        assertEquals(CreateTeamActivity.class.getName(), create.getComponent().getClassName());
        // Team number 2 is expected because the user's one team is already in this contest, so a
        // second team must be created.
        assertEquals(2, create.getIntExtra("teamNumber", 0));
        row(list, hot).findViewById(R.id.btnJoin).performClick();
        waitUntil(() -> shadowOf(all).peekNextStartedActivity() != null);
        Intent join2 = started(all);
        assertEquals(JoinContestActivity.class.getName(), join2.getComponent().getClassName());
        // The hot contest's entry fee is passed on as the string "25".
        assertEquals("25", join2.getStringExtra("entryFee"));

        // Invite: a head-to-head contest the user is in shares its code.
        TextView invite = row(list, h2h).findViewById(R.id.btnJoin);
        assertEquals("Invite", invite.getText().toString());
        invite.performClick();
        // The started intent is a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = started(all).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use Contest code-" + rows.get(h2h).getRefercode()));

        // Tapping the row outside its buttons opens the contest's details.
        row(list, mega).performClick();
        assertEquals(DetailsActivity.class.getName(), started(all).getComponent().getClassName());
    }

    @Test
    public void aCategoryCardWithMoreThanFourContestsOpensThatCategoryOnly() throws Exception {
        ChallengesActivity lobby = openLobby("strikerxi@example.com", "player123");
        RecyclerView cards = lobby.findViewById(R.id.ll);
        // Editing the adapter's own list changes what the next manual bind shows, with no server
        // round trip.
        ArrayList<challenges_cat_getSet> categories = field(cards.getAdapter(), "list");
        ArrayList<challengesGetSet> mega = categories.get(0).getContest();
        // Each addAll doubles the list, so the category's 2 contests become 4, then 8.
        mega.addAll(new ArrayList<>(mega));
        mega.addAll(new ArrayList<>(mega));   // 8 contests: the card opens the category

        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) cards.getAdapter();
        // Creating and binding the holder by hand fixes which category the card shows, whatever
        // the RecyclerView has laid out.
        RecyclerView.ViewHolder card = adapter.createViewHolder(cards, 0);
        adapter.bindViewHolder(card, 0);
        card.itemView.performClick();
        Intent intent = started(lobby);
        assertEquals("Mega Contest", intent.getStringExtra("type"));

        // Rebinding this one holder checks that the click handler reads the category bound last,
        // not the first one. A single-contest category starts nothing.
        adapter.bindViewHolder(card, 1);   // the same card, recycled for a category of one contest
        card.itemView.performClick();
        assertNull(started(lobby));

        // The new screen loads from the server, so it shows the category's 2 real contests, not
        // the 8 added in memory.
        AllChallengesActivity one = Robolectric.buildActivity(AllChallengesActivity.class, intent).setup().get();
        waitUntil(() -> rows(one).size() == 2);
        for (challengesGetSet c : rows(one))
            assertEquals("Mega Contest", c.getCatname());
    }

    @Test
    public void openedOfflineWithoutAMatchTimeAllContestsLoadOnResumeAndNumberAFirstTeamOne() throws Exception {
        chooseFirstUpcomingMatch("demo@example.com", "demo1234");   // no team of hers in this match
        HelpingClass.setMatchTime(null);
        offline(true);
        answering();
        ActivityController<AllChallengesActivity> screen = Robolectric.buildActivity(AllChallengesActivity.class, new Intent().putExtra("type", "all")).setup();
        AllChallengesActivity all = screen.get();
        // While offline the user's teams are unknown, so neither create-team tap may start a
        // screen.
        all.findViewById(R.id.createTeamLL).performClick();   // the teams are not known yet
        all.findViewById(R.id.btnCreateTeam).performClick();
        assertNull(started(all));

        offline(false);
        // With these two endpoints answering 500, the next resume is expected to raise one alert
        // for each.
        answer("myTeam", 500, "");
        answer("getAllContests", 500, "");
        screen.pause().resume();
        waitUntil(() -> alerts().size() == 2);
        cancelAlertsAndExpectNoDialog();
        // A second resume reloads successfully. letLateAnswersArrive is then called directly so
        // that both lists have answered before the counts are read.
        screen.pause().resume();
        letLateAnswersArrive();
        assertEquals(6, rows(all).size());
        assertEquals("(0)", text(all, R.id.myTeam));
        all.findViewById(R.id.btnCreateTeam).performClick();
        // With no team in this match, the first team to be created is numbered 1.
        assertEquals(1, started(all).getIntExtra("teamNumber", 0));
        // Destroying the screen here ends its lifecycle inside the test.
        screen.pause().stop().destroy();
    }
}
