package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Extras.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    private static LoginActivity signInScreen() {
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
    }

    private static void submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.mail)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.submit).performClick();
    }

    /** The next SweetAlert shown, once the server has answered (forgotten after, so the next call waits anew). */
    static SweetAlertDialog sweetAlert() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return alert;
    }

    @Test
    public void signInWithTheMobileNumberLandsOnHomeWithTheProfileInTheSession() {
        LoginActivity login = signInScreen();

        submit(login, "9000000001", "demo1234");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        next(login, MatchListActivity.class);
        UserSessionManager s = session();
        assertTrue(s.isUserLoggedIn());
        assertEquals("1", s.getUserId());
        assertEquals("Demo Player", s.getName());
        assertEquals("DemoKings", s.getTeamName());
        assertEquals("9000000001", s.getMobile());
        assertEquals("demo@example.com", s.getEmail());
        assertTrue(s.isMobileVerified() && s.isEmailVerified());
        assertFalse(s.getApiAccessToken().isEmpty() || s.getApiRefreshToken().isEmpty());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessages() {
        LoginActivity login = signInScreen();
        EditText mail = login.findViewById(R.id.mail), password = login.findViewById(R.id.password);

        submit(login, "", "demo1234");
        assertEquals("Please enter your email/mobile number", String.valueOf(mail.getError()));
        submit(login, "demo@example.com", "");
        assertEquals("Please enter your password", String.valueOf(password.getError()));

        submit(login, "demo@example.com", "wrong-password");
        assertEquals("Invalid e-mail/mobile number or password", sweetAlert().getContentText());
        assertFalse(session().isUserLoggedIn());
        assertTrue(login.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void forgotPasswordSendsTheRequestAndShowsTheAnswer() {
        LoginActivity login = signInScreen();
        ((EditText) login.findViewById(R.id.mail)).setText("demo@example.com");

        login.findViewById(R.id.forgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("demo@example.com", ((TextInputLayout) dialog.findViewById(R.id.forgotUser)).getEditText().getText().toString());
        dialog.findViewById(R.id.btnSubmit).performClick();

        assertEquals("OTP sent to demo@example.com", sweetAlert().getContentText());
    }
}
