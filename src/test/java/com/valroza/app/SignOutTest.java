/*
 * Checks the ways a session ends: the profile's sign-out button, the sign-out button on the
 * team-name dialog that home shows when the session has no team name, a server that no longer
 * accepts the access token, and failing sign-outs that must leave the user signed in with no
 * leftover dialog. assertSignedOut waits for the session to clear, expects the sign-in screen
 * next, and requires the access token and user id to be empty strings.
 */
package com.valroza.app;

import static com.valroza.app.RegisterTest.apiAt;
import static com.valroza.app.RegisterTest.swapApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AppTest {

    private static MatchListActivity home() {
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class);
    }

    private static void assertSignedOut(android.app.Activity from) {
        // Waits first, because sign-out completes only after the server answers. The empty-string
        // checks also show the fields are cleared rather than set to null.
        waitUntil(() -> !session().isUserLoggedIn());
        next(from, LoginActivity.class);
        assertEquals("", session().getApiAccessToken());
        assertEquals("", session().getUserId());
    }

    @Test
    public void signOutFromTheProfileReturnsToTheSignInScreen() throws Exception {
        signIn("demo@example.com", "demo1234");
        MatchListActivity home = home();
        home.findViewById(R.id.meLL).performClick();
        MyProfileActivity profile = next(home, MyProfileActivity.class);

        profile.findViewById(R.id.logout).performClick();

        assertSignedOut(profile);
    }

    @Test
    public void signOutFromTheFirstRunTeamNameDialogOfHome() throws Exception {
        signIn("demo@example.com", "demo1234");
        // An empty team name makes home open the team-name dialog on start, so that dialog is the
        // latest one right after.
        session().setTeamName("");
        MatchListActivity home = home();

        Dialog teamName = ShadowDialog.getLatestDialog();
        teamName.findViewById(R.id.logout).performClick();

        assertSignedOut(home);
    }

    @Test
    public void aTokenThatTheServerNoLongerKnowsSignsTheUserOut() throws Exception {
        signIn("demo@example.com", "demo1234");
        // Signed out elsewhere: the server forgets the access token that the session still holds.
        api().Logout("").execute();

        // Opening the profile makes calls with the stale token, and the test expects that refusal
        // alone to sign the user out.
        MatchListActivity home = home();
        home.findViewById(R.id.meLL).performClick();
        MyProfileActivity profile = next(home, MyProfileActivity.class);

        assertSignedOut(profile);
    }

    @Test
    public void aSignOutThatFailsOnTheProfileSaysSoAndLeavesNoSpinner() throws Exception {
        signIn("demo@example.com", "demo1234");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        letLateAnswersArrive();
        // A server that answers 404, then none at all.
        for (String url : new String[]{"http://127.0.0.1:" + server.port() + "/none/", "http://127.0.0.1:1/"}) {
            swapApi(profile, apiAt(url));
            profile.findViewById(R.id.logout).performClick();
            waitUntil(() -> !alerts().isEmpty());
            cancelAlertsAndExpectNoDialog();
        }
        // After both failed attempts, the session is still signed in.
        assertTrue(session().isUserLoggedIn());
    }
}
