/*
 * Tests the first-run team-name form that home opens for a signed-in user without a team name. The
 * cases are a full run with date of birth, name, country and state; the message for each missing
 * or wrong value; a birth date taken from the session and a name already in use; a failing server;
 * and an unverified user. newUser registers and verifies a fresh account through the API and signs
 * it in. form() follows the launcher to home and returns the dialog shown, and fill sets the name
 * and spinner positions, then submits.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class TeamNameTest extends AppTest {

    /** A new user registered through the server's API (the OTP verifies the mobile too), signed in: no team name yet. */
    private static void newUser(String email) throws Exception {
        NewApiInterface api = api();
        // The register call's body is a list whose first element carries the token that matchOTP
        // needs together with the issued code.
        String token = api.RegisterUser(email, "player123", "").execute().body().get(0).getToken();
        api.matchOTP(server.lastOtp(email), token).execute();
        signIn(email, "player123");
    }

    /** The team-name form that the home screen opens from the launcher. */
    private static Dialog form() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the launcher to finish before taking the home screen it started.
        waitUntil(launcher::isFinishing);
        next(launcher, MatchListActivity.class);
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog form, String name, int country, int state) {
        ((TextInputLayout) form.findViewById(R.id.teamName)).getEditText().setText(name);
        ((Spinner) form.findViewById(R.id.countrySpinner)).setSelection(country);
        ((Spinner) form.findViewById(R.id.stateSpinner)).setSelection(state);
        // Idling after the spinner selections lets posted selection callbacks run before submit
        // reads the spinners.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void aNewUserNamesTheTeamAndIsWelcomed() throws Exception {
        newUser("firstrun1@example.com");
        Dialog form = form();

        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's latest date must be at least 18 years of 365 days before now: 18 × 365 × 24
        // × 3600 × 1000 = 567,648,000,000 ms. The 365L makes this long arithmetic, because the
        // product overflows an int.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis() - 18 * 365L * 24 * 3600 * 1000);
        // DatePicker months are zero-based, so month 2 is March, shown as 05-Mar-2000.
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Date : 05-Mar-2000", ((TextView) form.findViewById(R.id.dob)).getText().toString());
        // Country position 5 and state position 3 are the values the form accepts in these tests.
        fill(form, "Rookies", 5, 3);
        waitUntil(() -> "Rookies".equals(session().getTeamName()));

        assertEquals("Profile updated", lastToast());
        Dialog welcome = ShadowDialog.getLatestDialog();
        welcome.findViewById(R.id.btnPlay).performClick();
        assertFalse(welcome.isShowing());
    }

    @Test
    public void theFormSaysWhatIsMissing() throws Exception {
        newUser("firstrun2@example.com");
        Dialog form = form();
        TextInputLayout name = form.findViewById(R.id.teamName);

        // Each fill changes one value away from the accepted set. The last fill has everything
        // except a date of birth, so the form stays open.
        fill(form, "R", 5, 3);
        assertEquals("Team name should be of minimum 2 characters", String.valueOf(name.getError()));
        fill(form, "Rookie Two", 2, 3);
        assertEquals("we will start operation in this country. Now operating in india only", lastToast());
        fill(form, "Rookie Two", 5, 0);
        assertEquals("Select state", lastToast());
        fill(form, "Rookie Two", 5, 3);
        assertEquals("Enter your date of birth", lastToast());
        assertTrue(form.isShowing());
    }

    @Test
    public void aBirthDateFromTheSessionIsTakenAndATakenNameIsAskedAgain() throws Exception {
        newUser("firstrun3@example.com");
        // The session string is shown exactly as stored, not reformatted like a picked date.
        session().setDob("3/5/2000");       // as the sign-in screen stores it from the profile
        Dialog form = form();
        assertEquals("3/5/2000", ((TextView) form.findViewById(R.id.dob)).getText().toString());

        // "DemoKings" is the demo account's team name, so the server refuses it and the form stays
        // open for another name.
        fill(form, "DemoKings", 5, 3);
        waitUntil(() -> "This team name is already taken".equals(lastToast()));
        assertTrue(form.isShowing());
        fill(form, "Rookie Three", 5, 3);
        waitUntil(() -> "Rookie Three".equals(session().getTeamName()));
    }

    @Test
    public void whenTheServerFailsTheHomeAndTheFormSaySo() throws Exception {
        newUser("firstrun4@example.com");
        session().setDob("3/5/2000");
        Field retrofit = ApiClientNew.class.getDeclaredField("retrofit");    // every call answers 404
        retrofit.setAccessible(true);
        retrofit.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.port() + "/gone/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        // Home is started directly, and the team-name form is the first dialog it shows, ahead of
        // the failure alerts.
        Robolectric.buildActivity(MatchListActivity.class).setup();
        Dialog form = ShadowDialog.getShownDialogs().get(0);

        waitUntil(() -> alertsShown() == 2);     // the home screen asks for its matches twice
        assertEquals("Something went wrong", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        fill(form, "Rookie Four", 5, 3);
        // Submitting the form against the failing server adds a third alert. Its negative button,
        // once the looper idles, leaves it closed.
        waitUntil(() -> alertsShown() == 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anUnverifiedUserIsLeftToTheFormAndNotSignedOut() throws Exception {
        signIn("newplayer@example.com", "player123");       // mobile not verified, no team name yet
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        letLateAnswersArrive();

        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing() && form.findViewById(R.id.teamName) != null);
        assertTrue(session().isUserLoggedIn());
        // Home starts no other screen, so the unverified user is neither sent away nor signed out.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
