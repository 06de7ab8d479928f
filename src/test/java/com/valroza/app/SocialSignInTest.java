/*
 * Checks that cancelling the Facebook and Google sign-ins on the register screen leaves the user
 * signed out and the screen usable. The Facebook cancellation shows a toast, and a canceled result
 * for the Google request does not finish the screen, whose own submit check still runs afterwards.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AppTest {

    @Test
    public void facebookAndGoogleAreCancelledAndTheScreenStaysUsable() {
        LoginActivity login = next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.registerLL).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        register.findViewById(R.id.login_button).performClick();
        // The toast is the test's evidence that the Facebook button's flow ended in its cancel
        // path.
        assertEquals("Login Canceled.", lastToast());

        register.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts an activity for a result, and the test answers that same intent
        // with RESULT_CANCELED and no data.
        ShadowActivity.IntentForResult google = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(google.intent, Activity.RESULT_CANCELED, null);

        assertFalse(register.isFinishing());
        assertFalse(session().isUserLoggedIn());
        // Submitting the empty form proves the screen still handles input after both
        // cancellations.
        register.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid email/mobile number", String.valueOf(((EditText) register.findViewById(R.id.mail)).getError()));
    }
}
