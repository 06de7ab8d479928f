/*
 * Robolectric tests for private contests. One creates a contest from the lobby's inline form,
 * joins it and shares its invite code. Others create one from MakeChallengeActivity and end on
 * team creation or on joining, depending on whether the user has a team. The last makes the server
 * fail and dismisses the retry dialog. ContestSteps supplies the steps for users, teams, alerts
 * and started screens, and the two static helpers fill a field and read the fee the form shows.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Activity.JoinedChallengesActivity;
import com.valroza.app.Activity.MakeChallengeActivity;
import com.valroza.app.Activity.MakeContestInviteActivity;
import com.valroza.app.Activity.PrivateChallengeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Creating a private contest (the lobby's form, MakeChallengeActivity), joining it and sharing its code. */
@RunWith(RobolectricTestRunner.class)
public class PrivateContestTest extends ContestSteps {

    /**
     * Each field is a TextInputLayout, so the text goes into its inner EditText, which fires the
     * form's text listeners as typing would.
     */
    static void type(View form, int id, String text) {
        ((TextInputLayout) form.findViewById(id)).getEditText().setText(text);
    }

    static String fee(View form) {
        // The form recalculates this label from the typed fields, so tests read it straight after
        // typing.
        return ((TextView) form.findViewById(R.id.entryFee)).getText().toString();
    }

    @Test
    public void createdInTheLobbyItIsJoinedAndItsCodeShared() throws Exception {
        newUser();
        // Giving the user a team makes creation lead to joining; the test without a team lands on
        // team creation instead.
        team(1);
        ChallengesActivity lobby = lobby();
        lobby.findViewById(R.id.btnCreatePrivateContest).performClick();
        View form = lobby.findViewById(R.id.privateContest);
        type(form, R.id.name, "Friends");
        type(form, R.id.numWinners, "4");
        type(form, R.id.amount, "0");
        // A prize amount of 0 gives a fee of ₹ 0.00.
        assertEquals("₹ 0.00", fee(form));

        form.findViewById(R.id.btnCreate).performClick();
        assertEquals("Contest Created Successfully", alert());
        // Waits for the join screen, which starts only after the creation answer and its alert.
        JoinContestActivity join = nextWhenStarted(lobby, JoinContestActivity.class);
        // The fee travels as a plain string without the currency sign.
        assertEquals("0.00", join.getIntent().getStringExtra("entryFee"));
        // Join is enabled only once the join screen has loaded what it needs.
        waitUntil(() -> join.findViewById(R.id.btnJoin).isEnabled());
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("You have joined the contest", alert());

        lobby.findViewById(R.id.joinedll).performClick();
        JoinedChallengesActivity joined = next(lobby, JoinedChallengesActivity.class);
        ListView contests = joined.findViewById(R.id.challengeList);
        waitUntil(() -> contests.getAdapter() != null);
        // The first joined contest's button opens the invite screen.
        contests.getAdapter().getView(0, null, contests).findViewById(R.id.btnJoin).performClick();
        MakeContestInviteActivity invite = next(joined, MakeContestInviteActivity.class);
        String code = ((TextView) invite.findViewById(R.id.code)).getText().toString();
        // Only the code's length of seven characters is checked, not its content.
        assertEquals(7, code.length());
        invite.findViewById(R.id.more).performClick();
        // Sharing starts a chooser, so the actual send intent is the one nested under
        // EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The message must carry the code between the fixed words around it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Use Contest code " + code + " "));
    }

    @Test
    public void madeFromThePrivateContestScreenItLeadsToTeamCreation() throws Exception {
        newUser();
        PrivateChallengeActivity choice = Robolectric.buildActivity(PrivateChallengeActivity.class).setup().get();
        choice.findViewById(R.id.btnCreate).performClick();
        MakeChallengeActivity make = next(choice, MakeChallengeActivity.class);
        View form = make.findViewById(R.id.container);
        type(form, R.id.amount, "1000");
        type(form, R.id.numWinners, "10");
        // For a prize amount of 1000 and 10 winners the form shows ₹ 115.00.
        assertEquals("₹ 115.00", fee(form));

        form.findViewById(R.id.btnCreate).performClick();
        assertEquals("Contest Created Successfully", alert());
        // With no team, creating the contest opens team creation for team 1.
        Intent create = started(make, CreateTeamActivity.class);
        assertEquals(1, create.getIntExtra("teamNumber", 0));
        // Asks the server for the new contest's entry fee by its id; it must equal the 115 the
        // form showed.
        assertEquals(115, api().checkBalance(String.valueOf(create.getIntExtra("challengeId", 0))).execute().body().getEntryfee(), 0);
    }

    @Test
    public void madeFromThePrivateContestScreenItIsJoinedAtItsFee() throws Exception {
        newUser();
        team(1);
        MakeChallengeActivity make = Robolectric.buildActivity(MakeChallengeActivity.class).setup().get();
        View form = make.findViewById(R.id.container);
        type(form, R.id.amount, "1000");
        type(form, R.id.numWinners, "10");
        form.findViewById(R.id.btnCreate).performClick();
        assertEquals("Contest Created Successfully", alert());
        // With a team already made, the join screen gets the same fee as a string.
        assertEquals("115.00", started(make, JoinContestActivity.class).getStringExtra("entryFee"));
    }

    @Test
    public void aServerErrorOffersToRetry() throws Exception {
        newUser();
        // A match key the server does not know makes contest creation fail.
        session().setMatchKey("NO_SUCH_MATCH");
        MakeChallengeActivity make = Robolectric.buildActivity(MakeChallengeActivity.class).setup().get();
        View form = make.findViewById(R.id.container);
        type(form, R.id.amount, "100");
        type(form, R.id.numWinners, "2");
        form.findViewById(R.id.btnCreate).performClick();

        // The error alert appears only after the failed answer arrives.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong, Please try again", shadowOf(retry).getMessage().toString());
        // Pressing the negative button, then running the main looper's queued work, lets the
        // dismissal take effect.
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog shown in this test must no longer be showing.
        assertTrue(!ShadowDialog.getShownDialogs().get(0).isShowing());
    }
}
