/*
 * Checks where MainActivity, the launcher, sends the user, depending on whether a session is
 * signed in.
 */
package com.valroza.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

    @Test
    public void signedOutLandsOnTheSignInScreen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher finishes itself once it has decided, so the next activity has already been
        // started when this wait ends.
        waitUntil(launcher::isFinishing);

        LoginActivity login = next(launcher, LoginActivity.class);

        assertTrue(launcher.isFinishing());
        assertNotNull(login.findViewById(R.id.submit));
    }

    @Test
    public void signedInOpensTheHomeScreen() throws Exception {
        signIn("demo@example.com", "demo1234");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(launcher::isFinishing);

        MatchListActivity home = next(launcher, MatchListActivity.class);

        assertNotNull(home.findViewById(R.id.homeLL));
        // The session must still be signed in once home is open.
        assertTrue(session().isUserLoggedIn());
    }
}
