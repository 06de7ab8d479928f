package com.valroza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valroza.app.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher in Robolectric, against the server that the settings api.base_url and
 * remoteconfig.base_url name, and prints the screen it lands on with its visible texts (see README).
 * Run by hand only: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends AppTest {

    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {     // the launcher routes once the banners are in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
