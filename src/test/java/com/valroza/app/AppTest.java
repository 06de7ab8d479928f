package com.valroza.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.GetSet.ProfileGetSet;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.model.Login;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import server.StubServer;

/**
 * Runs the app in Robolectric against the stand-in server, started once on a free loopback port and
 * given to both API clients through their settings (unless the settings name a server already).
 */
public abstract class AppTest {
    protected static StubServer server;

    private static boolean started;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        if (!started) {
            started = true;
            // AppHost is run against a server the settings already name; the tests start their own.
            if (System.getProperty("api.base_url") == null) {
                server = StubServer.start(0, "stubs/server/seed.json");
                System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/api/v1/");
                System.setProperty("remoteconfig.base_url", "http://127.0.0.1:" + server.port() + "/");
            }
            // On a device Retrofit hands its callbacks to the main thread; it tells a device by the VM's name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        // The host installs no content provider of the manifest by itself; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valroza.app.com.squareup.picasso");
        // Each test has a new application; the clients keep the first context they are given.
        for (Class<?> client : CLIENTS)
            retrofit(client).set(null, null);
    }

    /**
     * Lets the requests that a test leaves running answer within it. The host's main looper outlives
     * the test, and a late answer would otherwise be handled while the next test's application is
     * still being made.
     */
    @After
    public void letLateAnswersArrive() throws Exception {
        for (Class<?> client : CLIENTS) {
            Retrofit retrofit = (Retrofit) retrofit(client).get(null);
            if (retrofit == null)
                continue;
            Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    private static final Class<?>[] CLIENTS = {ApiClientNew.class, ApiClient.class};

    private static Field retrofit(Class<?> client) throws Exception {
        Field retrofit = client.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return retrofit;
    }

    protected static UserSessionManager session() {
        return new UserSessionManager(RuntimeEnvironment.getApplication());
    }

    /** The API as the screens call it. */
    protected static NewApiInterface api() {
        return ApiClientNew.getClient(RuntimeEnvironment.getApplication()).create(NewApiInterface.class);
    }

    /** The signed-in user's wallet, as the server has it. */
    protected static WalletGetSet wallet() throws Exception {
        return api().wallet().execute().body().get(0);
    }

    /** The text of the TextView with the id in the view. */
    protected static String text(View in, int id) {
        return String.valueOf(((TextView) in.findViewById(id)).getText());
    }

    /** The text of the TextView with the id on the screen. */
    protected static String text(Activity in, int id) {
        return String.valueOf(((TextView) in.findViewById(id)).getText());
    }

    /** Lays the list out tall enough for all its rows and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs a seeded user in through the API, as the sign-in screen does, and fills the session. */
    protected static void signIn(String user, String password) throws Exception {
        UserSessionManager session = session();
        NewApiInterface api = api();
        Login login = api.UserLoginNew(user, password).execute().body();
        session.createUserLoginSession("", user, login.getAccess_token(), login.getRefresh_token());
        ProfileGetSet profile = api.profileNew().execute().body();
        session.createUserLoginSession(profile.getId(), profile.getEmail(), login.getAccess_token(), login.getRefresh_token());
        session.setTeamName(profile.getTeam());
        session.setMobileVerified(profile.getMobile_verify() == 1);
    }

    /** Lets the main looper run (and the server answer) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one starts next (once its requests are answered), created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null || from.isFinishing());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The alert dialogs showing now. */
    protected static List<AlertDialog> alerts() {
        List<AlertDialog> l = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) l.add((AlertDialog) d);
        return l;
    }

    /** How many alert dialogs have been shown so far, closed ones included. */
    protected static long alertsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    /** Taps Cancel on every alert dialog showing and checks that no dialog (spinners included) stays up. */
    protected static void cancelAlertsAndExpectNoDialog() {
        for (AlertDialog a : alerts()) a.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /** The text of the latest toast, plain or with the app's custom view. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        View view = toast.getView();
        if (view == null)
            return ShadowToast.getTextOfLatestToast();
        TextView text = view.findViewById(R.id.text);
        return text == null ? null : String.valueOf(text.getText());
    }
}
