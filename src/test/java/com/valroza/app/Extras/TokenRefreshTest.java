/*
 * Checks how the app renews its tokens once the access token expires, and how it signs out when
 * renewal fails. signInWithTokensThatExpire sets the test server's token lifetimes to 0 for one
 * login, then restores them. Screens opened afterwards meet the expired token and start
 * RefreshTokenActivity, which either renews both tokens and goes on to the main screen, or signs
 * the user out and goes to login. The 403 case is fed straight to AuthenticationInterceptor
 * through a proxied chain.
 */
package com.valroza.app.Extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Activity.NotificationActivity;
import com.valroza.app.Activity.RefreshTokenActivity;
import com.valroza.app.AppTest;
import com.valroza.app.R;
import com.valroza.app.model.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An expired access token: the server answers 200 with an HTML page and the app renews its tokens. The
 * server never answers a 403, so that answer comes from a fake chain.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest extends AppTest {

    /**
     * Builds a response with the given code and an HTML body for a match-list request, then passes
     * it through the interceptor.
     */
    private static void interceptAnswer(int code, String contentType) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1/api/v1/getMatchList").build();
        Response answer = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create("<html></html>", MediaType.get(contentType))).build();
        // The proxy answers request() with the request and every other Chain method with the
        // response, so proceed hands back the prepared answer without any connection.
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> method.getName().equals("request") ? request : answer);
        new AuthenticationInterceptor(RuntimeEnvironment.getApplication()).intercept(chain);
    }

    /**
     * Takes the next started intent off the application's queue, so each call returns a different
     * intent, or null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs the demo user in with tokens that the server lets expire at once (settings set to 0 meanwhile). */
    private static void signInWithTokensThatExpire(String... settings) throws Exception {
        signIn("demo@example.com", "demo1234");
        // Each named lifetime is set to 0 before the login, so the tokens that login returns are
        // already expired.
        for (String setting : settings)
            server.setting(setting, 0);
        try {
            Login login = api().UserLoginNew("demo@example.com", "demo1234").execute().body();
            session().createUserLoginSession("1", "demo@example.com", login.getAccess_token(), login.getRefresh_token());
        } finally {
            server.setting("accessTokenMinutes", 1440);
            server.setting("refreshTokenDays", 30);
        }
        // The short sleep makes sure the zero-lifetime tokens are past their expiry before the
        // first request uses them.
        Thread.sleep(5);
    }

    /** The notifications screen, whose request comes back as the expired token's page: the refresh it starts. */
    private static RefreshTokenActivity openNotificationsAndRefresh() {
        // Building the notifications screen sends its request; the expired-token page that comes
        // back makes the app start the refresh screen.
        Robolectric.buildActivity(NotificationActivity.class).setup();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = nextStarted();
        assertEquals(RefreshTokenActivity.class.getName(), started.getComponent().getClassName());
        RefreshTokenActivity screen = Robolectric.buildActivity(RefreshTokenActivity.class, started).setup().get();
        // The refresh screen finishes once the renewal has succeeded or failed.
        waitUntil(screen::isFinishing);
        return screen;
    }

    @Test
    public void anExpiredAccessTokenIsRenewedAndTheScreenShowsItsData() throws Exception {
        // Only the access token expires here; the refresh token stays valid.
        signInWithTokensThatExpire("accessTokenMinutes");
        String access = session().getApiAccessToken(), refresh = session().getApiRefreshToken();

        // A successful refresh leads on to MainActivity, and from there to the home screen.
        next(next(openNotificationsAndRefresh(), MainActivity.class), MatchListActivity.class);
        assertTrue(session().isUserLoggedIn());
        assertEquals("1", session().getUserId());
        // Both tokens have to change, because the refresh hands out a new pair.
        assertNotEquals(access, session().getApiAccessToken());
        assertNotEquals(refresh, session().getApiRefreshToken());

        // A second notifications screen loads rows, which shows that the renewed access token
        // works.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = again.findViewById(R.id.notificationList);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(list.getCount() > 0);
    }

    @Test
    public void eachRefreshThatAScreensRequestsStartSucceedsAndTheUserStaysSignedIn() throws Exception {
        signInWithTokensThatExpire("accessTokenMinutes");

        // My Profile sends three requests at once; each meets the expired token and starts a refresh.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        List<Intent> started = new ArrayList<>();
        waitUntil(() -> {
            // Each nextStarted consumes one intent, so the three refresh intents are collected as
            // they come.
            Intent next = nextStarted();
            if (next != null)
                started.add(next);
            return started.size() == 3;
        });
        // As on a device, every refresh screen is created, and sends the stored refresh token, before any answer.
        List<RefreshTokenActivity> refreshes = new ArrayList<>();
        for (Intent intent : started) {
            assertEquals(RefreshTokenActivity.class.getName(), intent.getComponent().getClassName());
            // Only create() is called, so all three screens send the same stored refresh token
            // before any answer is handled.
            refreshes.add(Robolectric.buildActivity(RefreshTokenActivity.class, intent).create().get());
        }
        for (RefreshTokenActivity refresh : refreshes)
            waitUntil(refresh::isFinishing);

        assertTrue(session().isUserLoggedIn());
        // Each of the three refreshes goes on to MainActivity.
        for (int i = 0; i < 3; i++)
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class);
        assertTrue(wallet() != null);
        // The refresh token left in the session still gets a 200 from the server, so the parallel
        // refreshes did not leave a stale token stored.
        assertEquals(200, api().refreshToken(session().getApiRefreshToken()).execute().code());
    }

    @Test
    public void withTheRefreshTokenExpiredTooTheUserIsSignedOut() throws Exception {
        // Both lifetimes are zeroed, so the refresh itself fails.
        signInWithTokensThatExpire("accessTokenMinutes", "refreshTokenDays");

        openNotificationsAndRefresh();

        assertFalse(session().isUserLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void a403SignsOut() throws Exception {
        signIn("demo@example.com", "demo1234");

        interceptAnswer(403, "application/json");

        assertFalse(session().isUserLoggedIn());
        // Signing out clears the stored access token to an empty string and sends the user to
        // login.
        assertEquals("", session().getApiAccessToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
