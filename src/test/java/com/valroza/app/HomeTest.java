/*
 * Exercises the home screen for the signed-in demo user: the three match tabs, the countdown on
 * upcoming rows, the banner carousel, the popup banner, the bottom bar and the banner timer's life
 * cycle. home goes through the launcher, which finishes and starts MatchListActivity, and then
 * waits for the upcoming tab to have its list. rows finds a tab's list by fragment class, started
 * pops the next intent an activity started, and carouselTurn takes the carousel's page-turn
 * runnable from the main message queue.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.ChallengeResultActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.InviteFriendActivity;
import com.valroza.app.Activity.LiveChallengeActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MoreActivity;
import com.valroza.app.Activity.MyContestsActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.HelpingClass;
import com.valroza.app.Fragments.LiveMatchFragment;
import com.valroza.app.Fragments.ResultMAtchFragment;
import com.valroza.app.Fragments.UpcomingMatchFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** A device makes the manifest's providers at start (Picasso's among them); Robolectric only when asked. */
    @Before
    public void picassoAsOnADevice() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The home screen as the launcher opens it for the signed-in demo user, its tabs filled. */
    static MatchListActivity home() throws Exception {
        signIn("demo@example.com", "demo1234");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher finishes once it has decided where to go; only after that does it hold the
        // started intent for the home screen.
        waitUntil(launcher::isFinishing);
        MatchListActivity home = next(launcher, MatchListActivity.class);
        waitUntil(() -> rows(home, UpcomingMatchFragment.class) != null);
        return home;
    }

    static ListView rows(MatchListActivity home, Class<? extends Fragment> tab) {
        // Returns null until the tab's fragment has a view, so callers wrap it in waitUntil.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null)
                return f.getView().findViewById(R.id.matchList);
        return null;
    }

    static String started(Activity from) {
        // getNextStartedActivity consumes the intent, so successive calls give the activities in
        // the order they were started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTabsSplitTheMatchesAndARowOpensItsMatch() throws Exception {
        MatchListActivity home = home();
        ListView upcoming = rows(home, UpcomingMatchFragment.class);
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(2);
        waitUntil(() -> rows(home, ResultMAtchFragment.class) != null);

        // The tests expect 3 upcoming, 1 live and 2 completed matches.
        assertEquals(3, upcoming.getCount());
        assertEquals(1, rows(home, LiveMatchFragment.class).getCount());
        ListView results = rows(home, ResultMAtchFragment.class);
        assertEquals(2, results.getCount());

        View next = upcoming.getAdapter().getView(0, null, upcoming);
        // Idling applies the countdown's first tick to the newly bound row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FOX", text(next, R.id.team1));
        assertEquals("LIO", text(next, R.id.team2));
        // Two digits each for hours, minutes and seconds, as in "05h : 12m : 09s".
        assertTrue(text(next, R.id.timeLeft), text(next, R.id.timeLeft).matches("\\d\\dh : \\d\\dm : \\d\\ds"));
        // The row made again for the match takes over the countdown: the one it replaces stops.
        View again = upcoming.getAdapter().getView(0, null, upcoming);
        shadowOf(Looper.getMainLooper()).idle();
        String replaced = text(next, R.id.timeLeft), shown = text(again, R.id.timeLeft);
        // Three seconds pass on the looper clock; the replaced row's text stays frozen while the
        // new row keeps counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(replaced, text(next, R.id.timeLeft));
        assertNotEquals(shown, text(again, R.id.timeLeft));
        // Opening an upcoming match stores its key and team names in the session, and its time and
        // list in HelpingClass.
        next.performClick();
        assertEquals(ChallengesActivity.class.getName(), started(home));
        assertEquals("DTL25_M4", session().getMatchKey());
        assertEquals("FOX", session().getTeamName1());
        assertEquals("LIO", session().getTeamName2());
        // The stored match time has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(HelpingClass.getMatchTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNotNull(HelpingClass.getMatchList());

        ListView live = rows(home, LiveMatchFragment.class);
        live.getAdapter().getView(0, null, live).performClick();
        assertEquals(LiveChallengeActivity.class.getName(), started(home));
        // The live row opens the live screen and records the status "In Progress".
        assertEquals("In Progress", HelpingClass.getStatus());

        // The first results row is a completed match; opening it switches the session to that
        // match's key.
        View latest = results.getAdapter().getView(0, null, results);
        assertEquals("Completed", text(latest, R.id.status));
        latest.performClick();
        assertEquals(ChallengeResultActivity.class.getName(), started(home));
        assertEquals("DTL25_M2", session().getMatchKey());
    }

    @Test
    public void theBannersComeFromTheServerAndATapGoesWhereItsTypeSays() throws Exception {
        MatchListActivity home = home();
        ViewPager banners = home.findViewById(R.id.vpAdvertisments);

        // One indicator dot is expected for each of the two banners the server sends.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        assertEquals(AddBalanceActivity.class.getName(), started(home));
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        assertEquals(InviteFriendActivity.class.getName(), started(home));

        // The carousel's page turn goes round the server's 2 banners: every turn shows the other one.
        Runnable turn = carouselTurn(home);
        // The first run moves off the starting page; after that each turn has to change the page,
        // which with two banners means going back and forth.
        turn.run();
        for (int i = 0; i < 4; i++) {
            int shown = banners.getCurrentItem();
            turn.run();
            assertNotEquals(shown, banners.getCurrentItem());
        }
    }

    /** The page turn that this home's timer posts to the main looper (earlier homes' timers post theirs too), taken from the queue before it runs. */
    static Runnable carouselTurn(MatchListActivity home) throws InterruptedException {
        // The runnable is found while it waits in the queue, so the test can run it on demand
        // instead of waiting for the timer.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long deadline = System.currentTimeMillis() + 25_000;
        while (System.currentTimeMillis() < deadline) {
            // Reading the message list reflectively is done while holding the queue's lock,
            // because the MessageQueue synchronizes on itself when messages are posted.
            synchronized (queue) {
                // A match needs a callback that is an inner class of MatchListActivity whose outer
                // instance, this$0, is this home; that skips the turns posted by timers of earlier
                // homes.
                for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
                    if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(MatchListActivity.class.getName() + "$")
                            && ReflectionHelpers.getField(m.getCallback(), "this$0") == home)
                        return m.getCallback();
            }
            // The 10 ms wait gives the timer thread time to post; after 25 seconds without a match
            // the test fails.
            Thread.sleep(10);
        }
        throw new AssertionError("no page turn");
    }

    @Test
    public void thePopupBannerShowsOnceAndItsTapGoesWhereItsLinkSays() throws Exception {
        signIn("demo@example.com", "demo1234");
        GlobalVariables gv = (GlobalVariables) RuntimeEnvironment.getApplication();
        // Setting the popup's image, position and link on the application object before building
        // the home screen makes that home show the popup.
        gv.hc2.setBannerImage("http://127.0.0.1:" + server.port() + "/uploads/popup.jpg");
        gv.hc2.setBannerPosition("home");
        gv.hc2.setBannerLink("add_cash");
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();

        // The popup is shown during setup, so the latest dialog is the popup itself.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AddBalanceActivity.class.getName(), started(home));
        // The dialog record is cleared, and the second home shows no popup, so it appears only
        // once.
        ShadowDialog.reset();
        Robolectric.buildActivity(MatchListActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBottomBarOpensMyContestsMeAndMore() throws Exception {
        MatchListActivity home = home();
        // The home tab of the bottom bar leaves the screen where it is and starts nothing.
        home.findViewById(R.id.homeLL).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Pairs of a bottom-bar view id and the activity its click is expected to start.
        for (Object[] tab : new Object[][]{{R.id.contestLL, MyContestsActivity.class}, {R.id.meLL, MyProfileActivity.class}, {R.id.moreLL, MoreActivity.class}}) {
            home.findViewById((Integer) tab[0]).performClick();
            assertEquals(((Class<?>) tab[1]).getName(), started(home));
        }
        // Opening another tab also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void leavingHomeEndsItsBannerTimer() throws Exception {
        signIn("demo@example.com", "demo1234");
        // java.util.Timer names its threads "Timer-" plus a number, so counting those threads
        // counts live timers.
        long before = timers();
        ActivityController<MatchListActivity> home = Robolectric.buildActivity(MatchListActivity.class).setup();
        // Setting up one home starts exactly one timer.
        assertEquals(before + 1, timers());
        letLateAnswersArrive();

        home.pause().stop().destroy();
        // The timer thread ends some time after it is cancelled, so the count is awaited rather
        // than checked at once.
        waitUntil(() -> timers() == before);
    }

    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
