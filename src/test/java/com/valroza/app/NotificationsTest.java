/*
 * Robolectric test that opens the notification list from the home screen's bell and checks the
 * text of its last row against seeded data.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {

    @Test
    public void theBellShowsTheUsersNotifications() throws Exception {
        MatchListActivity home = HomeTest.home();
        home.findViewById(R.id.notification).performClick();
        NotificationActivity notifications = next(home, NotificationActivity.class);
        ListView list = notifications.findViewById(R.id.notificationList);
        // The list gets its adapter only once the server has answered.
        waitUntil(() -> list.getAdapter() != null);

        // The last position is read, so the expected welcome row is found however many rows come
        // before it.
        View oldest = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("Welcome", ((TextView) oldest.findViewById(R.id.notificationTitle)).getText().toString());
        assertEquals("The Demo T20 League is on. Create your team now!",
                ((TextView) oldest.findViewById(R.id.notificationMessage)).getText().toString());
    }
}
