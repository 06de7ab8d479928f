package com.valroza.app.Extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.RefreshTokenActivity;
import com.valroza.app.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The server never answers a 200 with HTML nor a 403, so those answers come from a fake chain. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest extends AppTest {

    private static void interceptAnswer(int code, String contentType) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1/api/v1/getMatchList").build();
        Response answer = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create("<html></html>", MediaType.get(contentType))).build();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> method.getName().equals("request") ? request : answer);
        new AuthenticationInterceptor(RuntimeEnvironment.getApplication()).intercept(chain);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anHtmlPageOn200RenewsTheTokensAndReturnsToTheApp() throws Exception {
        signIn("demo@example.com", "demo1234");
        String access = session().getApiAccessToken(), refresh = session().getApiRefreshToken();

        interceptAnswer(200, "text/html; charset=utf-8");
        Intent started = nextStarted();
        assertEquals(RefreshTokenActivity.class.getName(), started.getComponent().getClassName());
        RefreshTokenActivity screen = Robolectric.buildActivity(RefreshTokenActivity.class, started).setup().get();
        waitUntil(screen::isFinishing);

        next(next(screen, MainActivity.class), MatchListActivity.class);
        assertTrue(session().isUserLoggedIn());
        assertEquals("1", session().getUserId());
        assertNotEquals(access, session().getApiAccessToken());
        assertNotEquals(refresh, session().getApiRefreshToken());
        assertFalse(session().getApiAccessToken().isEmpty());
    }

    @Test
    public void aRefusedRefreshSignsOut() throws Exception {
        signIn("demo@example.com", "demo1234");
        session().createUserLoginSession("1", "demo@example.com", session().getApiAccessToken(), "no-longer-valid");

        RefreshTokenActivity screen = Robolectric.buildActivity(RefreshTokenActivity.class).setup().get();
        waitUntil(screen::isFinishing);

        assertFalse(session().isUserLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void a403SignsOut() throws Exception {
        signIn("demo@example.com", "demo1234");

        interceptAnswer(403, "application/json");

        assertFalse(session().isUserLoggedIn());
        assertEquals("", session().getApiAccessToken());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
