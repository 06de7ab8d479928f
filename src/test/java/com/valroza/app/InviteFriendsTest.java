/*
 * Checks the invite and bounty screens, reached from the More menu after signing in through the
 * login form. moreAfterSignIn fills in and submits the sign-in form, then opens More from the home
 * screen. shared unwraps the chooser that a share starts, giving the send intent inside. The tests
 * check that every share carries the user's referral code, that a messaging app's share is aimed
 * at that app, that copying puts the code on the clipboard, and that each bounty card opens its
 * own page in a bottom sheet.
 */
package com.valroza.app;

import static com.valroza.app.MoreMenuTest.assertPage;
import static com.valroza.app.MoreMenuTest.more;
import static com.valroza.app.MoreMenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valroza.app.Activity.BountyActivity;
import com.valroza.app.Activity.FairPlay_stattic_Activity;
import com.valroza.app.Activity.HowItWorksActivty;
import com.valroza.app.Activity.InviteFriendActivity;
import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.MainActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest extends AppTest {

    /** More, after the demo user signed in on the sign-in screen, which keeps the user's referral code. */
    private static MoreActivity moreAfterSignIn() {
        // The launcher's next screen, with no one signed in, is the login screen.
        LoginActivity login = next(Robolectric.buildActivity(MainActivity.class).setup().get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.mail)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("demo1234");
        login.findViewById(R.id.submit).performClick();
        // Submitting signs in asynchronously, so next is only called once the home screen has been
        // started.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return more(next(login, MatchListActivity.class));
    }

    /** The intent that the chooser, started next, hands to the share target. */
    private static Intent shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // A share starts a chooser, and the send intent itself travels in the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void theInviteWithTheReferralCodeGoesToEveryShareAndTheCodeToTheClipboard() throws Exception {
        MoreActivity more = moreAfterSignIn();
        // WhatsApp is installed: its share goes to it alone; the other apps are not.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        // This entry makes a package-manager query for a plain-text send find that package.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsApp);
        // Position 2 in the More list opens the invite screen.
        tap(more, 2);
        InviteFriendActivity invite = next(more, InviteFriendActivity.class);
        assertEquals("DEMO01", text(invite, R.id.code));

        int[] buttons = {R.id.facebook, R.id.whatsappp, R.id.twitter, R.id.more, R.id.mail};
        Intent[] sent = new Intent[buttons.length];
        // Each button's share has to start a chooser whose text has the line with the referral
        // code.
        for (int i = 0; i < buttons.length; i++) {
            invite.findViewById(buttons[i]).performClick();
            sent[i] = shared(invite);
            assertTrue(sent[i].getStringExtra(Intent.EXTRA_TEXT).contains("Use Refer Code: DEMO01\n"));
        }
        // The first share has no package, so any app can take it; the second is aimed at the
        // installed messaging app; the mail share is typed message/rfc822.
        assertNull(sent[0].getPackage());
        assertEquals("com.whatsapp", sent[1].getPackage());
        assertEquals("message/rfc822", sent[4].getType());

        invite.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts only the code on the clipboard and confirms it with a toast.
        assertEquals("DEMO01", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("copied to clipboard", lastToast());

        invite.findViewById(R.id.rules).performClick();
        assertPage(next(invite, FairPlay_stattic_Activity.class), R.id.web, "fairplay_static.html");
        invite.findViewById(R.id.howitworks).performClick();
        assertPage(next(invite, HowItWorksActivty.class), R.id.web, "howitworks.html");
    }

    @Test
    public void eachBountyCardOpensTheSheetWithItsPageAndTheSharesSendTheInvite() throws Exception {
        MoreActivity more = moreAfterSignIn();
        // Position 4 in the More list opens the bounty screen.
        tap(more, 4);
        BountyActivity bounty = next(more, BountyActivity.class);
        assertTrue(text(bounty, R.id.bountyText).contains("referral code DEMO01 "));
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(bounty.findViewById(R.id.bottom_sheet1));

        // Cards and pages are parallel arrays: card i has to open the page named at index i.
        int[] cards = {R.id.facebookCC, R.id.twitterCC, R.id.whatsappCC, R.id.instagramCC, R.id.youtubeCC, R.id.blogCC,
                R.id.friendsCC, R.id.organizationCC, R.id.videoCC, R.id.mobileCC};
        String[] pages = {"facebook", "twitter", "whatsapp", "instagram", "youtube", "blog", "griend", "organization", "video", "mobile"};
        for (int i = 0; i < cards.length; i++) {
            // The sheet is closed before each card, so every card has to expand it again.
            bounty.findViewById(R.id.close).performClick();
            bounty.findViewById(cards[i]).performClick();
            // The sheet expands with an animation, so the test waits for STATE_EXPANDED before
            // checking the page.
            waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            assertPage(bounty, R.id.webView, "Bounty/" + pages[i] + ".html");
        }
        // Each of the three share buttons has to start a chooser whose text carries the referral
        // code.
        for (int share : new int[]{R.id.shareFB, R.id.shareTwitter, R.id.shareWP}) {
            bounty.findViewById(share).performClick();
            assertTrue(shared(bounty).getStringExtra(Intent.EXTRA_TEXT).contains("referral code DEMO01 "));
        }
    }
}
