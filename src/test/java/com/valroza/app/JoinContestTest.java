/*
 * Tests JoinContestActivity, which checks the balance before it lets a team join a contest. It is
 * reached either from a lobby row's Join button or from the contest details. balanceChecked waits
 * until the check settles, and rupees parses the amounts it shows, so each test can compare fee,
 * bonus and usable balance. The tests cover three outcomes: a successful join, a balance too
 * short, which offers Add Cash, and a join the server refuses.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.DetailsActivity;
import com.valroza.app.Activity.JoinContestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Joining a contest after the balance check (JoinContestActivity), from the lobby's rows and the contest details. */
@RunWith(RobolectricTestRunner.class)
public class JoinContestTest extends ContestSteps {

    /**
     * Parses a shown amount such as "₹ 49.00" into 49.0 by dropping the prefix. Text in any other
     * form makes parseDouble throw.
     */
    static double rupees(JoinContestActivity a, int id) {
        return Double.parseDouble(text(a, id).replace("₹ ", ""));
    }

    static JoinContestActivity balanceChecked(JoinContestActivity join) {
        // The check ends one of two ways: Join is enabled when the money suffices, or Add Cash is
        // shown when it does not. Waiting for either lets both outcomes be tested.
        waitUntil(() -> join.findViewById(R.id.btnJoin).isEnabled() || join.findViewById(R.id.btnAddCash).getVisibility() == View.VISIBLE);
        return join;
    }

    @Test
    public void joinsFromAContestRowWithTheBonusTheContestAllows() throws Exception {
        signIn("demo@example.com", "demo1234");
        team(1);
        ChallengesActivity lobby = lobby();

        contestRow(lobby, "Mega Contest").findViewById(R.id.btnJoin).performClick();
        JoinContestActivity join = balanceChecked(nextWhenStarted(lobby, JoinContestActivity.class));

        assertEquals("₹ 49.00", text(join, R.id.totalAmount));
        // With a fee of ₹49 and a 10% bonus cap, the bonus share is 4.9. Usable balance is then
        // balance plus winnings plus 4.9.
        assertEquals("10% of the fee may come from the bonus", 4.9, rupees(join, R.id.bonus), 0.001);
        assertEquals(rupees(join, R.id.balance) + rupees(join, R.id.winning) + 4.9, rupees(join, R.id.usableBalance), 0.001);
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("You have joined the contest", alert());
        // A successful join finishes the screen.
        assertTrue(join.isFinishing());
    }

    @Test
    public void shortOfMoneyItOffersAddCash() throws Exception {
        newUser();
        team(1);
        ChallengesActivity lobby = lobby();
        // Tapping the row itself, not its Join button, opens the contest's details.
        contestRow(lobby, "Mega Contest").performClick();
        DetailsActivity details = next(lobby, DetailsActivity.class);
        // Join is tapped only after the details have loaded the fee.
        waitUntil(() -> ((TextView) details.findViewById(R.id.entryFee)).getText().toString().equals("₹ 49"));

        details.findViewById(R.id.btnJoin).performClick();
        JoinContestActivity join = balanceChecked(nextWhenStarted(details, JoinContestActivity.class));

        // A new user offers only the bonus share, 10% of ₹49 = ₹4.90, which is short of the fee.
        // Join is therefore hidden and the low-balance notice is shown.
        assertEquals("₹ 4.90", text(join, R.id.usableBalance));
        assertEquals(View.GONE, join.findViewById(R.id.btnJoin).getVisibility());
        assertEquals(View.VISIBLE, join.findViewById(R.id.lowBalance).getVisibility());
        join.findViewById(R.id.btnAddCash).performClick();
        started(join, AddBalanceActivity.class);
    }

    @Test
    public void aJoinTheServerRefusesShowsItsMessage() throws Exception {
        newUser();
        team(1);
        ChallengesActivity lobby = lobby();
        contestRow(lobby, "Practice Contest").findViewById(R.id.btnJoin).performClick();
        // The lobby's intent is captured so the same screen can be built twice from it.
        Intent intent = started(lobby, JoinContestActivity.class);
        // The same screen opened twice: the second join comes after the team is already in.
        JoinContestActivity first = balanceChecked(Robolectric.buildActivity(JoinContestActivity.class, intent).setup().get());
        JoinContestActivity second = balanceChecked(Robolectric.buildActivity(JoinContestActivity.class, intent).setup().get());

        first.findViewById(R.id.btnJoin).performClick();
        assertEquals("You have joined the contest", alert());
        second.findViewById(R.id.btnJoin).performClick();

        assertEquals("Team 1 has already joined this contest", alert());
        // A refused join shows the server's message and then closes the screen.
        assertTrue(second.isFinishing());
    }
}
