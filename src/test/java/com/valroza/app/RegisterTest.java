/*
 * Exercises registration from the sign-in screen through the OTP screen to home. It covers a
 * sign-up with a referral code and an OTP resend, a wrong OTP, the form's own checks and a server
 * refusal, a failed resend, a profile load that fails after the OTP and is retried, and the
 * permission check on the SMS retriever broadcast. Helpers open the register screen, fill and
 * submit it, and type an OTP one digit per box. swapApi and apiAt point a single screen's API
 * client at an address that fails, and swapApi returns the old client so the test can put it back.
 */
package com.valroza.app;

import static com.valroza.app.SignInTest.sweetAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.valroza.app.Activity.GeneralActivity;
import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.OTPActivity;
import com.valroza.app.Activity.RegisterActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    /**
     * Starts at the launcher, which the test expects to land on the sign-in screen when nobody is
     * signed in, then taps the register link.
     */
    private static RegisterActivity registerScreen() {
        LoginActivity login = next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.registerLL).performClick();
        return next(login, RegisterActivity.class);
    }

    /**
     * Sets all three fields and taps submit in one step. Each call therefore replaces the earlier
     * values and runs the screen's checks again.
     */
    private static void fill(RegisterActivity register, String user, String password, String confirm) {
        ((EditText) register.findViewById(R.id.mail)).setText(user);
        ((EditText) register.findViewById(R.id.password)).setText(password);
        ((EditText) register.findViewById(R.id.cpassword)).setText(confirm);
        register.findViewById(R.id.submit).performClick();
    }

    /** Registers through the screen and confirms, landing on the OTP screen. */
    private static OTPActivity register(String user, String referralCode) {
        RegisterActivity register = registerScreen();
        // With a referral code, the terms checkbox is ticked and the code typed in; with null,
        // both are left untouched.
        if (referralCode != null) {
            ((CheckBox) register.findViewById(R.id.termsCC)).setChecked(true);
            ((EditText) register.findViewById(R.id.code)).setText(referralCode);
        }
        fill(register, user, "secret12", "secret12");
        // Submitting opens a SweetAlert confirmation, and tapping its confirm button is what leads
        // on to the OTP screen.
        View confirm = sweetAlert().findViewById(R.id.confirm_button);
        confirm.performClick();
        return next(register, OTPActivity.class);
    }

    private static void type(OTPActivity screen, String otp) {
        // The OTP needs at least four characters, one per box: "1234" puts "1" in otp1 up to "4"
        // in otp4. A shorter string throws StringIndexOutOfBoundsException from substring.
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++)
            ((EditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
    }

    /** Gives the screen another API client and returns the one it had. */
    static Object swapApi(GeneralActivity screen, Object api) throws Exception {
        // The field is looked up on GeneralActivity, so this works for any screen instance passed
        // as a GeneralActivity. setAccessible lets the test read and write it whatever its access
        // modifier.
        Field field = GeneralActivity.class.getDeclaredField("apiImplementor");
        field.setAccessible(true);
        Object had = field.get(screen);
        field.set(screen, api);
        return had;
    }

    /** An API client on the base URL: a closed loopback port fails at network level, an unknown path answers 404. */
    static NewApiInterface apiAt(String baseUrl) {
        // No call adapter is added, so interface methods return plain Retrofit Call objects, with
        // Gson converting the bodies.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(NewApiInterface.class);
    }

    @Test
    public void registerWithAReferralCodeResendAndVerifyTheOtpThenSignedIn() throws Exception {
        OTPActivity otpScreen = register("rookie@example.com", "DEMO01");
        // The registration token held after sign-up; the resend is judged by this value changing.
        String firstToken = session().getRegisterUserToken();

        // Advances the main looper's fake clock by 61 seconds before tapping resend, so delayed
        // work the OTP screen posted for up to that time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        otpScreen.findViewById(R.id.btnResend).performClick();
        waitUntil(() -> !session().getRegisterUserToken().equals(firstToken));
        // After a successful resend, the button is expected to be hidden.
        assertEquals(View.GONE, otpScreen.findViewById(R.id.btnResend).getVisibility());

        // server.lastOtp gives the code most recently issued for the user, which here is the one
        // from the resend.
        type(otpScreen, server.lastOtp("rookie@example.com"));
        sweetAlert().findViewById(R.id.confirm_button).performClick();
        // Waits until verification has started the next screen, before next() looks for it.
        waitUntil(() -> shadowOf(otpScreen).peekNextStartedActivity() != null);

        next(otpScreen, MatchListActivity.class);
        assertTrue(session().isUserLoggedIn());
        // The session's user id must equal the id the profile endpoint returns for the now
        // signed-in account.
        assertEquals(api().profileNew().execute().body().getId(), session().getUserId());
    }

    @Test
    public void aWrongOtpIsRefusedAndTheUserStaysSignedOut() {
        OTPActivity otpScreen = register("9123456780", null);
        String otp = server.lastOtp("9123456780");

        // Types a code sure to differ from the issued one: "2222" if the real code is "1111",
        // otherwise "1111".
        type(otpScreen, otp.equals("1111") ? "2222" : "1111");

        assertEquals("Some Error Occurred", sweetAlert().getContentText());
        assertNull(shadowOf(otpScreen).peekNextStartedActivity());
        // A refused OTP starts no screen and leaves the session signed out.
        assertFalse(session().isUserLoggedIn());
    }

    @Test
    public void theClientChecksAndTheServerRefusalShowTheirMessages() {
        RegisterActivity register = registerScreen();
        EditText mail = register.findViewById(R.id.mail), password = register.findViewById(R.id.password),
                confirm = register.findViewById(R.id.cpassword);

        // Each case makes one field wrong and keeps the others valid, so the error read back
        // belongs to the field under test.
        fill(register, "", "secret12", "secret12");
        assertEquals("Please enter valid email/mobile number", String.valueOf(mail.getError()));
        // A ten-digit number that starts with 0 is refused as a mobile number.
        fill(register, "0123456789", "secret12", "secret12");
        assertEquals("Please enter the valid number/avoid 0 at starting of the mobile number ", String.valueOf(mail.getError()));
        // A well-formed address at gmil.com is still refused, so the check looks at the domain and
        // not only the syntax.
        fill(register, "someone@gmil.com", "secret12", "secret12");
        assertEquals("Please enter valid email address", String.valueOf(mail.getError()));
        fill(register, "someone@example.com1", "secret12", "secret12");
        assertEquals("Email id doesn't ends with digits,Please check your mail id", String.valueOf(mail.getError()));
        fill(register, "someone@example.com", "short", "short");
        assertEquals("Password should be 6 to 8 char long", String.valueOf(password.getError()));
        fill(register, "someone@example.com", "secret12", "secret13");
        assertEquals("Password & Confirm password not matched", String.valueOf(confirm.getError()));

        fill(register, "demo@example.com", "secret12", "secret12");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The e-mail has already been taken.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void aFailedResendShowsItsAlert() throws Exception {
        // A server that answers nothing but errors (404), as a failing server would.
        Field client = ApiClientNew.class.getDeclaredField("retrofit");
        // The field is static, so set takes null as its target. The replacement's base path /none/
        // on the test server answers 404 to every call.
        client.setAccessible(true);
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.port() + "/none/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        // Starts the OTP screen directly with a "mobile" type extra, skipping registration.
        OTPActivity otpScreen = Robolectric.buildActivity(OTPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class).putExtra("type", "mobile")).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        otpScreen.findViewById(R.id.btnResend).performClick();

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The 404 answer is expected to show as this message in a plain AlertDialog.
        assertEquals("Something went wrong, Please try again", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void aProfileThatFailsToLoadAfterTheOtpOffersARetryThatGoesOn() throws Exception {
        OTPActivity otpScreen = register("rookie2@example.com", null);
        type(otpScreen, server.lastOtp("rookie2@example.com"));
        // The success alert is taken before the swap. Port 1 on loopback has no listener, so the
        // profile request sent after confirm fails at network level.
        SweetAlertDialog done = sweetAlert();
        Object api = swapApi(otpScreen, apiAt("http://127.0.0.1:1/"));
        done.findViewById(R.id.confirm_button).performClick();

        waitUntil(() -> !alerts().isEmpty());
        // The working client goes back before retry is tapped, so the retried profile load
        // succeeds and the screen moves on to home.
        swapApi(otpScreen, api);
        // The first alert is the failure prompt, and its positive button is the retry.
        alerts().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(otpScreen, MatchListActivity.class);
    }

    @Test
    public void onlyPlayServicesMayHandTheOtpScreenAnSmsToShow() {
        // Built with no intent extras, since only its SMS receiver matters here.
        OTPActivity otpScreen = Robolectric.buildActivity(OTPActivity.class).setup().get();
        // The broadcast carries a success status and a consent intent that opens home, so a
        // started activity shows that the receiver acted on it.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, new Intent(otpScreen, MatchListActivity.class));
        // The sending application does not yet hold SmsRetriever.SEND_PERMISSION, and the test
        // expects the screen to ignore this broadcast.
        otpScreen.sendBroadcast(sms);       // from an app without Play services' permission
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(otpScreen).getNextStartedActivityForResult());

        // Once the application holds the permission, the same broadcast is expected to reach the
        // receiver, which starts the consent intent for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        otpScreen.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MatchListActivity.class.getName(), shadowOf(otpScreen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
