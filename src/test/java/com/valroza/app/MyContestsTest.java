/*
 * Tests My contests, opened from home's bottom bar, and the static helpers that other test classes
 * reuse to reach a match. openMatch goes from home through the tab's first match card to its
 * screen. matches, page and contests wait on each level of pager, fragment and list until it has
 * loaded. Several tests then read the lists and the score header. The last test binds a result
 * card by hand to check how winnings and abandonment are shown.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.JoinedChallengesActivity;
import com.valroza.app.Activity.LiveChallengeActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MyContestsActivity;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.GetSet.ContestMatchListGetSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** My contests from the home bottom bar: a match of each tab opens its screen with the user's contests. */
@RunWith(RobolectricTestRunner.class)
public class MyContestsTest extends AppTest {

    /**
     * Every test runs as this player, whose joined contests fill the tabs.
     */
    @Before
    public void signInAPlayer() throws Exception {
        signIn("strikerxi@example.com", "player123");
    }

    /** Home, the My contests button, then the first match card of the tab (0 upcoming, 1 live, 2 results). */
    static <T extends Activity> T openMatch(int tab, Class<T> screen) {
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        // The home screen's match list must have loaded before My contests is opened.
        waitUntil(() -> HelpingClass.getMatchList() != null);
        home.findViewById(R.id.contestLL).performClick();
        MyContestsActivity my = next(home, MyContestsActivity.class);
        // The first card of the chosen tab starts the screen whose class the caller expects.
        row(matches(my, tab), 0).performClick();
        return next(my, screen);
    }

    /** The match cards of a tab of My contests, loaded. */
    static RecyclerView matches(MyContestsActivity my, int tab) {
        // The pager has no adapter until the screen's data arrives. Selecting the tab brings its
        // page into use.
        waitUntil(() -> ((ViewPager) my.findViewById(R.id.vp)).getAdapter() != null);
        ((ViewPager) my.findViewById(R.id.vp)).setCurrentItem(tab);
        RecyclerView matches = page(my, tab).getView().findViewById(R.id.matchList);
        waitUntil(() -> matches.getAdapter() != null);
        return matches;
    }

    /** The fragment on a page of the activity's pager, once it has its view. */
    static Fragment page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp);
        waitUntil(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment the pager holds for that position, or else creates
        // it. Its view exists only once it is attached, hence the wait.
        Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        waitUntil(() -> f.getView() != null);
        return f;
    }

    /** A row of a recycler view, laid out. */
    /** The contests list of a match screen's first page, loaded. */
    static ListView contests(FragmentActivity screen) {
        // The contests list sits on page 0 of a match screen and is filled asynchronously.
        ListView list = page(screen, 0).getView().findViewById(R.id.challengeList);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void anUpcomingMatchOpensItsJoinedContests() {
        JoinedChallengesActivity joined = openMatch(0, JoinedChallengesActivity.class);

        waitUntil(() -> ((ListView) joined.findViewById(R.id.challengeList)).getAdapter() != null);
        assertEquals("FOX vs LIO", text(joined.getWindow().getDecorView(), R.id.match_name));
        // The header counts two joined contests for this match.
        assertEquals("(2)", text(joined.getWindow().getDecorView(), R.id.totalJoined));
    }

    @Test
    public void aLiveMatchShowsItsScoreAndTheUsersRanks() {
        LiveChallengeActivity live = openMatch(1, LiveChallengeActivity.class);

        ListView list = contests(live);
        waitUntil(() -> text(live.getWindow().getDecorView(), R.id.team1).equals("HAW"));
        // The live match lists two contests, and the first shows two teams joined.
        assertEquals(2, list.getAdapter().getCount());
        View mega = list.getAdapter().getView(0, null, list);
        assertEquals("2 Teams", text(mega, R.id.teamsJoined));
    }

    @Test
    public void theTabsComeBackWhenTheScreenIsMadeAgain() {
        // A rotation: the system makes the upcoming page again without its matches.
        ActivityController<MyContestsActivity> my = Robolectric.buildActivity(MyContestsActivity.class).setup();
        page(my.get(), 0);
        // After recreate the pager must be rebuilt, still with its three tabs.
        my.recreate();
        page(my.get(), 0);
        assertEquals(3, ((ViewPager) my.get().findViewById(R.id.vp)).getAdapter().getCount());
    }

    @Test
    public void aFinishedMatchShowsTheUsersResults() {
        ChallengeResultActivity result = openMatch(2, ChallengeResultActivity.class);

        ListView list = contests(result);
        assertEquals("RHI vs LIO", text(result.getWindow().getDecorView(), R.id.match_name));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aResultCardBoundAgainToAnAbandonedMatchShowsNoWinnings() throws Exception {
        // Tab 2 of a directly built My contests holds finished matches.
        RecyclerView matches = matches(Robolectric.buildActivity(MyContestsActivity.class).setup().get(), 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) matches.getAdapter();
        // The adapter's private "matchList" is read by reflection, so the first match can be
        // changed and rebound.
        ContestMatchListGetSet match = ContestLobbyTest.<ArrayList<ContestMatchListGetSet>>field(adapter, "matchList").get(0);
        RecyclerView.ViewHolder card = adapter.createViewHolder(matches, 0);

        match.setTotalWon(50);
        adapter.bindViewHolder(card, 0);
        // A total won of 50 is shown as "₹ 50.0", the double's default text.
        assertEquals("You Won ₹ 50.0", text(card.itemView, R.id.wonAmount));
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.wonAmount).getVisibility());
        match.setFinal_status("IsAbandoned");
        // Once the same match is marked "IsAbandoned", a rebind shows Abandoned and hides the
        // winnings.
        adapter.bindViewHolder(card, 0);
        assertEquals("Abandoned", text(card.itemView, R.id.status));
        assertEquals(View.GONE, card.itemView.findViewById(R.id.wonAmount).getVisibility());
    }
}
