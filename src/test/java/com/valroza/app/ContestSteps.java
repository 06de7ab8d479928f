package com.valroza.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.app.Activity.ChallengesActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.model.Login;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Steps shared by the join and private-contest tests: users, teams and the lobby of Match 6. */
abstract class ContestSteps extends AppTest {
    static final String MATCH = "DTL25_M6";
    /** Eleven players of Match 6 (FOX v RHI) that the team rules allow; captain 116, vice-captain 121. */
    static final String PLAYERS = "116,121,135,120,134,124,138,128,142,127,141";

    /** Registers a new user through the API (the OTP from the server's console) and signs it in: no cash, the signup bonus. */
    static void newUser() throws Exception {
        String email = "u" + System.nanoTime() + "@example.com";
        String token = api().RegisterUser(email, "secret123", "").execute().body().get(0).getToken();
        Login login = api().matchOTP(server.lastOtp(email), token).execute().body();
        UserSessionManager session = session();
        session.createUserLoginSession("", email, login.getAccess_token(), login.getRefresh_token());
        session.setTeamName("T" + email.hashCode());
        session.setMobileVerified(true);
        session.setMatchKey(MATCH);
    }

    /** Saves team number n of the signed-in user for Match 6, as the team builder does; its id. */
    static int team(int n) throws Exception {
        return api().CreateTeam(MATCH, PLAYERS, String.valueOf(n), "116", "121").execute().body().get(0).getTeamid();
    }

    /** The id of the Match 6 contest of a category (the first one listed). */
    static int contest(String category) throws Exception {
        for (challengesGetSet c : api().AllChallenges(MATCH).execute().body().getData())
            if (c.getCatname().equals(category))
                return c.getId();
        throw new AssertionError(category);
    }

    /** The contest lobby of Match 6, opened from its row on the home screen, with its contests loaded. */
    static ChallengesActivity lobby() {
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        ListView[] list = {null};
        waitUntil(() -> (list[0] = home.findViewById(R.id.matchList)) != null && list[0].getAdapter() != null);
        session().setMatchKey("");
        for (int i = 0; !MATCH.equals(session().getMatchKey()); i++) {
            while (shadowOf(home).getNextStartedActivity() != null) ;
            list[0].getAdapter().getView(i, null, list[0]).performClick();
        }
        ChallengesActivity lobby = next(home, ChallengesActivity.class);
        waitUntil(() -> lobby.findViewById(R.id.privateLL).getVisibility() == View.VISIBLE);
        return lobby;
    }

    /** The first contest row of a category in the lobby. */
    static View contestRow(ChallengesActivity lobby, String category) {
        layout(lobby);
        RecyclerView cards = lobby.findViewById(R.id.ll);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (((TextView) card.findViewById(R.id.title)).getText().toString().equals(category))
                return ((RecyclerView) card.findViewById(R.id.contestsList)).getChildAt(0);
        }
        throw new AssertionError(category);
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** Waits for the next screen that the given one starts and returns its intent, leaving it unstarted. */
    static Intent started(Activity from, Class<?> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }

    /** Waits for the activity to start the next one, then builds and resumes that. */
    static <T extends Activity> T nextWhenStarted(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Waits for a SweetAlert dialog and returns its text, having dismissed it. */
    static String alert() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((SweetAlertDialog) d).getContentText();
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }
}
