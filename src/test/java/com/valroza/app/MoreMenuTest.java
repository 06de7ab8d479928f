/*
 * Tests the More menu reached from home's bottom bar, along with the profile's eligibility page
 * and the partner request form. tap builds a row view from the list's adapter and clicks it as the
 * list would, then returns the row's label. Each tapped row either starts its own screen, whose
 * web page assertPage checks against a packaged asset, or fires a VIEW intent, which viewed reads.
 * The partner test submits the form twice, first empty and then with two fields filled, and then
 * reopens the screen to see the pending status.
 */
package com.valroza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest extends AppTest {

    /** The More screen, reached from the bottom bar of home. */
    static MoreActivity more(MatchListActivity home) {
        // moreLL is home's bottom-bar button for the More screen.
        home.findViewById(R.id.moreLL).performClick();
        return next(home, MoreActivity.class);
    }

    /** Taps a row of the More menu, as a finger would, and returns the row's label. */
    static String tap(MoreActivity more, int row) {
        ListView list = more.findViewById(R.id.sideList);
        // The row view comes from the adapter and is passed to performItemClick, so the list's
        // item-click listener runs with both position and id set to the row.
        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, row);
        return String.valueOf(((TextView) view.findViewById(R.id.sideName)).getText());
    }

    static void assertPage(Activity screen, int webId, String asset) throws IOException {
        WebView web = screen.findViewById(webId);
        // The web view must have loaded the asset's file URL last. open then throws IOException if
        // the asset is not in the app's assets.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        screen.getAssets().open(asset).close();
    }

    private static String viewed(Activity from) {
        // This takes, and so consumes, the next started intent. It must be a VIEW intent, and its
        // URI is returned.
        Intent view = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheFooterAndEligibilityTheirs() throws Exception {
        signIn("demo@example.com", "demo1234");
        MoreActivity more = more(next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class));
        // Each entry holds a label, the screen the row opens and the asset page that screen shows.
        // A null screen means the row opens the link in the third slot, and a null asset means the
        // screen has no page to check.
        Object[][] rows = {
                {"About Us", AboutUsActivity.class, "aboutus.html"}, {"Careers", CarrierActivity.class, "carrier.html"},
                {"Invite Friends", InviteFriendActivity.class, null}, {"Rate Us", RateActivity.class, "rate.html"},
                {"Bounty", BountyActivity.class, null}, {"Become a Partner", BeacamePartnerActivity.class, "partner.html"},
                {"Fantasy Point System", FantasyPointSystemActivity.class, "pointsystem.html"},
                {"How to Play", HowtoPlayActivity.class, "howtoplay.html"}, {"Promotions", PromoOffersActivity.class, null},
                {"Join us on Telegram", null, "http://telegram.me/PlayArenaOfficial"},
                {"Community", CommunityME11Activity.class, "community-pade.html"}, {"FAQ", FAQActivity.class, "FAQ.html"},
                {"Fair Play", FairplayActivity.class, "fairplay.html"}, {"Legality", LegalityActivity.class, "legality.html"},
                {"Privacy Policy", PrivacyPolicy.class, "privacy.html"}, {"Terms & Conditions", TermsActivity.class, "terms.html"},
                {"Contact Us", ContactUsActivity.class, "contactus.html"}};
        ListView list = more.findViewById(R.id.sideList);
        // The list holds one row beyond the table, the footer, which is tapped after the loop.
        assertEquals(rows.length + 1, list.getCount());

        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], tap(more, i));
            if (rows[i][1] == null) {
                assertEquals(rows[i][2], viewed(more));
                // No app opens the link: a toast says so.
                shadowOf(more.getApplication()).checkActivities(true);
                tap(more, i);
                assertEquals("Telegram app not installed in your phone", lastToast());
                shadowOf(more.getApplication()).checkActivities(false);
                continue;
            }
            @SuppressWarnings("unchecked")
            Activity screen = next(more, (Class<? extends Activity>) rows[i][1]);
            if (rows[i][2] != null)
                assertPage(screen, R.id.web, (String) rows[i][2]);
        }
        // The footer row is clicked through its own view, not the list, and it opens a link too.
        list.getAdapter().getView(rows.length, null, list).performClick();
        assertEquals("https://partner-site.example/", viewed(more));

        // meLL opens the profile, whose eligibility entry opens the Eligibility screen.
        more.findViewById(R.id.meLL).performClick();
        MyProfileActivity profile = next(more, MyProfileActivity.class);
        profile.findViewById(R.id.eligiblity).performClick();
        assertEquals("Eligibility", text(next(profile, ELIGIBILITYactivity.class), R.id.title));
    }

    @Test
    public void aPartnerRequestIsSentFromTheFormAndThenPending() throws Exception {
        signIn("yorkerkings@example.com", "player123");
        MoreActivity more = more(next(Robolectric.buildActivity(MainActivity.class).setup().get(), MatchListActivity.class));
        // Row 5 is "Become a Partner" in the table above.
        tap(more, 5);
        BeacamePartnerActivity partner = next(more, BeacamePartnerActivity.class);
        waitUntil(() -> partner.findViewById(R.id.partnerForm).getVisibility() == View.VISIBLE);

        // An empty form is refused with a toast, and the screen stays open.
        partner.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "Please fill in the company name, e-mail and mobile number".equals(lastToast()));
        ((EditText) partner.findViewById(R.id.companyname)).setText("Yorker Media");
        ((EditText) partner.findViewById(R.id.mobile)).setText("9000000005");
        // After a successful submit the screen finishes with a confirmation toast.
        partner.findViewById(R.id.btnSubmit).performClick();
        waitUntil(partner::isFinishing);
        assertEquals("Your partner request has been received", lastToast());

        // Reopened, the screen shows the pending status and hides the form.
        tap(more, 5);
        BeacamePartnerActivity again = next(more, BeacamePartnerActivity.class);
        waitUntil(() -> text(again, R.id.partnerStatus).equals("Your partner request is pending"));
        assertEquals(View.GONE, again.findViewById(R.id.partnerForm).getVisibility());
    }
}
