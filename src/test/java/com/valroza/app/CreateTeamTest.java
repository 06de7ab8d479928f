/*
 * Drives the team builder under Robolectric, from a match lobby to a saved team. The helpers run
 * in a fixed order: lobby signs in and opens a match's lobby, builder waits for the screen that
 * lobby started, and pick or row click player rows by name. After every click the main looper is
 * idled, so the builder's counters and toasts have updated before the next check. The tests cover
 * the pick rules, the player-stats sheet, the preview, the captain and vice-captain screen, the
 * save with its move to joining, and the stats screen when there is no player list.
 */
package com.valroza.app;

import static android.os.Looper.getMainLooper;
import static com.valroza.app.ContestLobbyTest.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.valroza.app.Activity.CaptainViceCaptainActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.PlayerStatsActivity;
import com.valroza.app.Activity.PreviewActivity;
import com.valroza.app.Fragments.UpcomingMatchFragment;
import com.valroza.app.GetSet.PlayerListGetSet;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest extends AppTest {

    /** Robolectric creates no content providers; Picasso takes its context from its own. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in and opens the lobby of the upcoming match at the given row of the home list. */
    static ChallengesActivity lobby(String user, String password, int row) throws Exception {
        // The home list loads for whichever user is signed in at this point, so the sign-in has to
        // come before the home screen is built.
        signIn(user, password);
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        // Row is a zero-based adapter position in the upcoming tab, so 1 opens the second upcoming
        // match.
        tapRow(home, UpcomingMatchFragment.class, R.id.matchList, row);
        ChallengesActivity lobby = next(home, ChallengesActivity.class);
        // The lobby's contest categories arrive asynchronously, and the adapter on R.id.ll shows
        // they have come; later tests read view holders from it.
        waitUntil(() -> ((RecyclerView) lobby.findViewById(R.id.ll)).getAdapter() != null);
        return lobby;
    }

    /** Taps a row of the list that a fragment of the screen shows, once the list has arrived. */
    static void tapRow(FragmentActivity screen, Class<? extends Fragment> tab, int listId, int row) {
        // A one-element array lets the lambda store the list it finds, because a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            // A fragment can exist before its view is inflated; such fragments are skipped and
            // waitUntil tries again.
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (tab.isInstance(f) && f.getView() != null)
                    list[0] = f.getView().findViewById(listId);
            // The list alone is not enough: the row can only be bound once the adapter holding the
            // data is set.
            return list[0] != null && list[0].getAdapter() != null;
        });
        // getView with a null convertView binds a fresh row for the position, and its click
        // listener runs just as a tap would, without the list being laid out.
        list[0].getAdapter().getView(row, null, list[0]).performClick();
    }

    /** The builder once its players have arrived. */
    static CreateTeamActivity builder(Activity from) {
        // The builder is started after an asynchronous step, so next is only called once an intent
        // has actually been started.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        CreateTeamActivity builder = next(from, CreateTeamActivity.class);
        // Four fragments, one per role tab, mark the builder as ready; row relies on all of them
        // having views.
        waitUntil(() -> builder.getSupportFragmentManager().getFragments().size() == 4);
        return builder;
    }

    /** A player's row in the builder, found by name among the role tabs, as bound now. */
    static View row(CreateTeamActivity builder, String name) throws Exception {
        // The tabs are searched in fragment-manager order and the first name that matches wins, so
        // a name found in two tabs resolves to the earlier tab.
        for (Fragment f : builder.getSupportFragmentManager().getFragments()) {
            ListView list = f.getView().findViewById(R.id.playersList);
            // Binding a row is slow, so the row is found in the adapter's players.
            Field players = list.getAdapter().getClass().getDeclaredField("list");
            players.setAccessible(true);
            List<?> shown = (List<?>) players.get(list.getAdapter());
            for (int i = 0; i < shown.size(); i++)
                if (((PlayerListGetSet) shown.get(i)).getName().equals(name))
                    return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError("no player " + name);
    }

    /**
     * Picks the names in the order given. Idling after each click lets the posted updates run, so
     * a rule that depends on earlier picks, such as the wicket-keeper minimum, sees all of them.
     */
    static void pick(CreateTeamActivity builder, String... names) throws Exception {
        for (String name : names) {
            row(builder, name).performClick();
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A row of the captain screen, by player name. */
    static View captainRow(CaptainViceCaptainActivity screen, String name) {
        ListView list = screen.findViewById(R.id.captainList);
        // Rows are bound one at a time and matched on their shown name text, so a repeated lookup
        // after a click reflects the new captain labels.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (text(v, R.id.playerName).equals(name))
                return v;
        }
        throw new AssertionError("no player " + name);
    }

    @Test
    public void picksPlayersWithinTheRulesFromTheLobby() throws Exception {
        ChallengesActivity lobby = lobby("yorkerkings@example.com", "player123", 1);
        lobby.findViewById(R.id.btnCreateTeam).performClick();
        CreateTeamActivity builder = builder(lobby);
        assertEquals("Create Team (T1)", text(builder, R.id.title));

        // Nine picks, none of them a wicket-keeper.
        pick(builder, "B Desai", "H Mehta", "N Chauhan", "V Khanna", "U Menon", "S Pillai", "C Dutta", "K Pandey", "C Menon");
        // A tenth pick that is not a wicket-keeper is refused: the toast explains why and the
        // count stays at 9.
        pick(builder, "R Kulkarni");
        assertEquals("Choose atleast 1 wicket-keeper", lastToast());
        assertEquals("9", text(builder, R.id.leftPlayers));

        pick(builder, "T Saxena");
        // With ten chosen, a row from outside the needed role is disabled rather than refused on
        // click.
        assertFalse("the last place is kept for an all-rounder", row(builder, "P Gill").isEnabled());
        pick(builder, "A Pillai");
        assertFalse(row(builder, "V Iyer").isEnabled());
        assertEquals("11", text(builder, R.id.leftPlayers));
        // The tests expect 12.00 credits left and six players from team 1 once the eleven are
        // chosen.
        assertEquals("12.00", text(builder, R.id.leftAmount));
        assertEquals("6", text(builder, R.id.team1));
        TabLayout tabs = builder.findViewById(R.id.playersTab);
        // Tab index 3 is the bowlers' tab, and its title carries the number of bowlers chosen.
        assertEquals("BOWL (4)", tabs.getTabAt(3).getText().toString());
        assertTrue(builder.findViewById(R.id.btnContinue).isEnabled());

        // Tapping a row's image opens the player's stats in the builder's bottom sheet instead of
        // picking the player; the stats list for this player has two entries.
        row(builder, "S Pillai").findViewById(R.id.img).performClick();
        ListView stats = builder.findViewById(R.id.statsList);
        waitUntil(() -> stats.getAdapter() != null);
        assertEquals("Siddharth Pillai", text(builder, R.id.PlayerName_bottom));
        assertEquals(2, stats.getAdapter().getCount());
    }

    @Test
    public void savesTheTeamWithCaptainAndViceCaptainThenJoinsTheContest() throws Exception {
        ChallengesActivity lobby = lobby("powerplayers@example.com", "player123", 2);
        RecyclerView categories = lobby.findViewById(R.id.ll);
        // The join button of the first contest in the first category also leads into the builder
        // when the user has no team yet.
        RecyclerView contests = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contestsList);
        contests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnJoin).performClick();
        CreateTeamActivity builder = builder(lobby);
        // Eleven picks make a complete team, so preview and continue are both available.
        pick(builder, "G Dutta", "R Bose", "T Saxena", "V Menon", "D Reddy", "F Yadav", "A Pillai", "D Chauhan", "G Gill", "C Malhotra", "P Sinha");

        builder.findViewById(R.id.btnPreview).performClick();
        PreviewActivity preview = next(builder, PreviewActivity.class);
        assertEquals("PowerPlayers (T1)", text(preview, R.id.title));
        // Registering RefusingImageStore under the "media" authority makes share's insert return
        // null for this test, so no picture is stored.
        Robolectric.setupContentProvider(RefusingImageStore.class, "media");
        preview.findViewById(R.id.share).performClick();
        assertFalse("nothing stored, nothing shared", preview.isFinishing());
        preview.findViewById(R.id.notification).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TOP sends the edit back to the builder already on the stack instead
        // of stacking a new one.
        assertTrue("back to this builder", (edit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        builder.findViewById(R.id.btnContinue).performClick();
        CaptainViceCaptainActivity captains = next(builder, CaptainViceCaptainActivity.class);
        captainRow(captains, "T Saxena").findViewById(R.id.captain).performClick();
        captainRow(captains, "P Sinha").findViewById(R.id.vicecaptain).performClick();
        // The captain's button reads "2x" once the captain is chosen; the row is bound again so
        // that it shows this.
        assertEquals("2x", text(captainRow(captains, "T Saxena"), R.id.captain));
        captainRow(captains, "P Sinha").findViewById(R.id.img).performClick();
        PlayerStatsActivity profile = next(captains, PlayerStatsActivity.class);
        // The profile's credits arrive asynchronously, so the test waits for the expected value
        // before checking the title.
        waitUntil(() -> text(profile, R.id.credits).equals("8.5"));
        assertEquals("Pankaj Sinha", text(profile, R.id.title));

        captains.findViewById(R.id.btnContinue).performClick();
        // Saving is asynchronous, and the captain screen finishing is what marks it as done.
        waitUntil(captains::isFinishing);
        assertEquals("Team saved", lastToast());
        Intent join = shadowOf(captains).getNextStartedActivity();
        assertEquals(JoinContestActivity.class.getName(), join.getComponent().getClassName());
        // The join intent has to carry a positive challenge_id; the default 0 means the extra is
        // missing.
        assertTrue(join.getIntExtra("challenge_id", 0) > 0);
        // receiveResult matches the intent the builder used to start the captain screen and
        // delivers RESULT_OK, which makes the builder finish as well.
        shadowOf(builder).receiveResult(captains.getIntent(), Activity.RESULT_OK, null);
        assertTrue(builder.isFinishing());
    }

    @Test
    public void choosingAPlayerWithNoPlayerListKeepsTheScreen() {
        // Switched offline, so the stats screen has no player list to choose from.
        offline(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerStatsActivity.class)
                .putExtra("choose", true).putExtra("pos", 0).putExtra("playingStatus", "-1").putExtra("key", "1");
        PlayerStatsActivity stats = Robolectric.buildActivity(PlayerStatsActivity.class, intent).setup().get();
        stats.findViewById(R.id.btnAddTeam).performClick();
        assertEquals("Can't select", lastToast());
        assertFalse(stats.isFinishing());
    }

    /** A shared image store that takes no picture, as without the permission to write it. */
    public static class RefusingImageStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from insert gives the caller no Uri for the picture, just as a store that
         * could not write would.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
