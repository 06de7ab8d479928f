/*
 * Covers sign-in by mobile number and the profile it stores in the session, field errors and a
 * wrong password, and the forgot-password flow from requesting the code to signing in with the new
 * password. It also checks that each password-bearing request puts the password only in a POST
 * body. sweetAlert waits for the next SweetAlertDialog and clears Robolectric's dialog record, so
 * successive calls each see a newly shown alert; RegisterTest uses it too.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Call;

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
        // Waits on the type of the latest dialog, so a plain dialog shown first keeps it waiting
        // until a SweetAlert follows.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Without this reset, the next call would return the same alert at once instead of waiting
        // for a new one.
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
        // Both API tokens must be non-empty after sign-in.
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
        // A wrong password leaves the session signed out and submit enabled again, so the user can
        // retry.
        assertFalse(session().isUserLoggedIn());
        assertTrue(login.findViewById(R.id.submit).isEnabled());
    }

    /**
     * Fills the reset dialog's code, new password and confirmation, then submits. An empty string
     * leaves that field blank, which triggers its error.
     */
    private static void reset(Dialog dialog, String code, String password, String confirm) {
        ((TextInputLayout) dialog.findViewById(R.id.forgotCode)).getEditText().setText(code);
        ((TextInputLayout) dialog.findViewById(R.id.newPassword)).getEditText().setText(password);
        ((TextInputLayout) dialog.findViewById(R.id.confirmPassword)).getEditText().setText(confirm);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    private static String error(Dialog dialog, int id) {
        // String.valueOf turns a missing error into "null", so the equality check fails with a
        // readable value instead of a NullPointerException.
        return String.valueOf(((TextInputLayout) dialog.findViewById(id)).getError());
    }

    @Test
    public void forgotPasswordTakesTheSentCodeAndANewPasswordToSignInWith() {
        String user = "boundaryboys@example.com";
        LoginActivity login = signInScreen();
        ((EditText) login.findViewById(R.id.mail)).setText(user);

        login.findViewById(R.id.forgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The user typed on the sign-in screen is expected to be carried into the forgot dialog's
        // user field.
        assertEquals(user, ((TextInputLayout) dialog.findViewById(R.id.forgotUser)).getEditText().getText().toString());
        dialog.findViewById(R.id.btnSubmit).performClick();
        SweetAlertDialog sent = sweetAlert();
        assertEquals("OTP sent to " + user, sent.getContentText());
        sent.dismiss();
        // Dismissing the "sent" alert and idling the main looper brings up the reset dialog, which
        // is then the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog reset = ShadowDialog.getLatestDialog();
        String otp = server.lastOtp(user);
        reset(reset, "", "", "");
        assertEquals("Please enter the OTP", error(reset, R.id.forgotCode));
        reset(reset, otp, "", "");
        assertEquals("Please enter the new password", error(reset, R.id.newPassword));
        reset(reset, otp, "newpass1", "newpass2");
        assertEquals("Password & Confirm password not matched", error(reset, R.id.confirmPassword));

        // Appending "9" gives a code the server does not accept. This refusal and the
        // short-password one below arrive as toasts after the server answers, hence waitUntil
        // rather than an immediate check.
        reset(reset, otp + "9", "newpass1", "newpass1");
        waitUntil(() -> "Invalid OTP".equals(lastToast()));
        reset(reset, otp, "abc", "abc");
        waitUntil(() -> "Password should be at least 6 characters long".equals(lastToast()));
        reset(reset, otp, "newpass1", "newpass1");
        assertEquals("Password changed, please sign in", sweetAlert().getContentText());
        // A good reset shows the success alert and closes the reset dialog.
        assertFalse(reset.isShowing());

        // The sign-in field still holds the user, so the new password can be tried straight away.
        assertEquals(user, text(login, R.id.mail));
        submit(login, user, "newpass1");
        next(login, MatchListActivity.class);
        // The test server gives this account user id "4".
        assertEquals("4", session().getUserId());
    }

    @Test
    public void passwordsGoInTheRequestBodyAndNeverInTheUrl() throws Exception {
        NewApiInterface api = api();
        ApiInterface old = ApiClient.getClient().create(ApiInterface.class);
        // Covers both the new and the old API interface, including the overloads with and without
        // a referral code. call.request() builds each request without sending it.
        for (Call<?> call : Arrays.asList(api.UserLogin("demo@example.com", "demo1234", "a", "d"),
                api.ChangePassword("1", "demo1234", "demo5678"), old.ChangePassword("1", "demo1234", "demo5678"),
                old.RegisterUser("new@example.com", "demo1234", "d"), old.RegisterUser("new@example.com", "demo1234", "REF", "d"),
                old.matchOTP("new@example.com", "demo1234", "1234", "a", "d"), old.matchOTP("new@example.com", "demo1234", "1234", "a", "REF", "d"))) {
            Request request = call.request();
            // The URL is the failure message, so a leaked password shows exactly where it went.
            assertFalse(request.url().toString(), request.url().toString().contains("demo1234"));
            Buffer body = new Buffer();
            // writeTo serialises the form body into the buffer. A request without a body fails
            // here with a NullPointerException.
            request.body().writeTo(body);
            assertTrue(request.method().equals("POST") && body.readUtf8().contains("password=demo1234"));
        }
    }
}
