/*
 * Drives the app from the home screen through the More menu to the promo offers screen. It checks
 * the offers list that the screen loads: two rows, the second titled "Deposit offers", whose play
 * button reveals the video link.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MoreActivity;
import com.valroza.app.Activity.PromoOffersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoOffersTest extends AppTest {

    @Test
    public void theMoreMenuShowsTheOffersAndPlaysTheirVideo() throws Exception {
        MatchListActivity home = HomeTest.home();
        home.findViewById(R.id.moreLL).performClick();
        MoreActivity more = next(home, MoreActivity.class);
        ListView menu = more.findViewById(R.id.sideList);
        // The click passes position 8 with a null view, and the test expects that item to open the
        // offers screen.
        menu.performItemClick(null, 8, 8);
        PromoOffersActivity offers = next(more, PromoOffersActivity.class);
        ListView list = offers.findViewById(R.id.promolist);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getCount());
        // Builds row 1 straight from the adapter instead of reading a laid-out child, so the row
        // exists without measuring or laying out the list.
        View video = list.getAdapter().getView(1, null, list);
        assertEquals("Deposit offers", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.youtIdpromo).getVisibility());
        video.findViewById(R.id.playpromo).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.youtubeLink).getVisibility());
    }
}
