/*
 * Tests joining private contests by invite code under Robolectric, using the same app screens a
 * user would tap through. privateContest creates a contest through api() and reads its code back,
 * then enter types that code into a JoinByCodeActivity and taps Join. Each test then follows the
 * activity that was started and reads the toast or alert. Each test signs in a new user first, so
 * the contest maker and the joiner are different accounts.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.JoinByCodeActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Activity.PrivateChallengeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Joining a private contest by its code: JoinByCodeActivity and the lobby's form. */
@RunWith(RobolectricTestRunner.class)
public class JoinByCodeTest extends ContestSteps {

    /** A new user's free private contest for two, joined by its maker when full; its code. */
    static String privateContest(boolean full) throws Exception {
        newUser();
        // The new contest's id comes from the first element of the returned list, and both
        // branches below need it.
        int id = api().CreateChallenge(MATCH, "0", "2", "0.00", "Duel", 0).execute().body().get(0).getChallengeid();
        if (full) {
            // The maker joins with its first team, then a second new user joins, so the two places
            // are filled.
            api().JoinChallenge(MATCH, String.valueOf(id), String.valueOf(team(1))).execute();
            // The code is read before newUser replaces the signed-in account.
            String code = privateCode(id);
            newUser();
            api().JoinChallenge(MATCH, String.valueOf(id), String.valueOf(team(1))).execute();
            return code;
        }
        return privateCode(id);
    }

    static String privateCode(int id) throws Exception {
        // The invite code is read from the first entry of the contest's details, with the second
        // argument left empty.
        return api().leagueDetails(String.valueOf(id), "").execute().body().get(0).getRefercode();
    }

    /**
     * The result arrives asynchronously, so callers wait on the next screen, a toast or an alert.
     */
    static void enter(JoinByCodeActivity screen, String code) {
        ((TextInputLayout) screen.findViewById(R.id.promoCode)).getEditText().setText(code);
        screen.findViewById(R.id.btnJoin).performClick();
    }

    @Test
    public void joinsByCodeFromThePrivateContestScreen() throws Exception {
        String code = privateContest(false);
        newUser();
        team(1);
        PrivateChallengeActivity choice = Robolectric.buildActivity(PrivateChallengeActivity.class).setup().get();
        choice.findViewById(R.id.btnJoin).performClick();
        JoinByCodeActivity byCode = next(choice, JoinByCodeActivity.class);

        enter(byCode, code);
        // The "League Opened" toast shows the code was accepted before JoinContestActivity came
        // up.
        JoinContestActivity join = nextWhenStarted(byCode, JoinContestActivity.class);
        assertEquals("League Opened", lastToast());
        // Join stays disabled until the balance check has finished.
        waitUntil(() -> join.findViewById(R.id.btnJoin).isEnabled());
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("You have joined the contest", alert());

        // Entering the same code again on the still-open screen is refused, now that this user is
        // in.
        enter(byCode, code);
        waitUntil(() -> "Invite code already used".equals(lastToast()));
    }

    @Test
    public void aWrongCodeOrAFullContestIsTurnedDown() throws Exception {
        String full = privateContest(true);
        newUser();
        ChallengesActivity lobby = lobby();
        TextInputLayout code = lobby.findViewById(R.id.promoCode);
        code.getEditText().setText("NOSUCH1");
        // The lobby has more than one btnJoin, so the button is looked up inside the private
        // section.
        lobby.findViewById(R.id.privateLL).findViewById(R.id.btnJoin).performClick();
        waitUntil(() -> "invalid code".equals(lastToast()));

        code.getEditText().setText(full);
        lobby.findViewById(R.id.privateLL).findViewById(R.id.btnJoin).performClick();
        assertEquals("Sorry, this League is full! Please join another League.", alert());
        // Refused from the lobby, the lobby stays open, unlike JoinByCodeActivity below, which
        // finishes.
        assertTrue(!lobby.isFinishing());

        JoinByCodeActivity byCode = Robolectric.buildActivity(JoinByCodeActivity.class).setup().get();
        enter(byCode, full);
        assertEquals("Sorry, this League is full! Please join another League.", alert());
        assertTrue(byCode.isFinishing());
    }
}
