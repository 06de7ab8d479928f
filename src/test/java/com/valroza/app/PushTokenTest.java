/*
 * Checks that a push token handed to the Firebase ID service is stored in the session and later
 * sent as the appid query parameter of the sign-out request. To see that request, the test
 * attaches a java.util.logging handler to the okhttp3.OkHttpClient logger for the length of the
 * sign-out flow and removes it afterwards.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Firebase.FirebaseIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends AppTest {

    @Test
    public void aNewTokenIsKeptInTheSessionAndSentWithTheSignOut() throws Exception {
        signIn("demo@example.com", "demo1234");
        Robolectric.setupService(FirebaseIDService.class).onNewToken("new-push-token");
        assertEquals("new-push-token", session().getNotificationToken());

        // The requests the app sends, as its HTTP log writes them.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Each published log message is collected. The CopyOnWriteArrayList takes adds from
        // whichever thread logs, while the test thread streams it later.
        Handler log = new Handler() {
            public void publish(LogRecord r) { requests.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(log);
        try {
            MatchListActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class);
            home.findViewById(R.id.meLL).performClick();
            next(home, MyProfileActivity.class).findViewById(R.id.logout).performClick();
            waitUntil(() -> !session().isUserLoggedIn());
        } finally {
            okhttp.removeHandler(log);
        }
        // A matching line ends in "/logoutappuser?appid=new-push-token" after the "--> GET "
        // prefix. Only the prefix and suffix are checked, so the base URL in between does not
        // matter.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("--> GET ") && r.endsWith("/logoutappuser?appid=new-push-token")));
    }
}
