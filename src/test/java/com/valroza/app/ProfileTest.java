/*
 * Robolectric tests for the profile screen and the screens it links to. They cover wallet and
 * reward figures, claiming a referral reward, changing the picture through a gallery pick, saving
 * personal details, changing the password, and where each link leads. Users come from
 * VerifyAccountTest.register, and results are checked on the server through ApiClientNew, with
 * FullProfile reading the whole profile as a map. pick drives the picture dialog and answers the
 * gallery request with a URI that the Gallery provider serves from a given file.
 */
package com.valroza.app;

import static com.valroza.app.VerifyAccountTest.register;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.valroza.app.Activity.AccountsActivity;
import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.ChangePassowrdActivity;
import com.valroza.app.Activity.ELIGIBILITYactivity;
import com.valroza.app.Activity.InviteFriendActivity;
import com.valroza.app.Activity.MatchListActivity;
import com.valroza.app.Activity.MoreActivity;
import com.valroza.app.Activity.MyContestsActivity;
import com.valroza.app.Activity.MyProfileActivity;
import com.valroza.app.Activity.MyTransactionActivity;
import com.valroza.app.Activity.PersonalDetailsActivity;
import com.valroza.app.Activity.RewardsActivity;
import com.valroza.app.Activity.VerifyAccountActivity;
import com.valroza.app.Activity.WithdrawActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.GetSet.WalletGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** The whole profile as the server keeps it (ProfileGetSet holds only some of its fields). */
    interface FullProfile {
        @POST("userFullDetails")
        Call<Map<String, Object>> profile();
    }

    @Test
    public void meShowsTheWalletStatsRewardsAndPartnerStats() throws Exception {
        signIn("demo@example.com", "demo1234");
        MatchListActivity home = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        home.findViewById(R.id.meLL).performClick();
        MyProfileActivity me = next(home, MyProfileActivity.class);

        // Expected values come from the server's wallet rather than fixed amounts.
        WalletGetSet wallet = wallet();
        // Waits for both the cash figure and the partner section, which show only once their data
        // has loaded.
        waitUntil(() -> text(me, R.id.untilizedCash).equals("₹ " + wallet.getBalance()) && me.findViewById(R.id.partnerll).isShown());
        assertEquals("₹ " + wallet.getBonus(), text(me, R.id.bonus));
        assertEquals(String.valueOf(wallet.getTotaljoinedcontest()), text(me, R.id.totalContests));
        // The demo user's data gives three rows in each rewards list.
        assertEquals(3, ((ListView) me.findViewById(R.id.rewardsList)).getCount());
        assertEquals(3, ((ListView) me.findViewById(R.id.allrewardsList)).getCount());
        ListView partner = me.findViewById(R.id.partnerList);
        assertEquals("PDEMO1", VerifyAccountTest.text(partner.getAdapter().getView(0, null, partner), R.id.partnerCode));
    }

    @Test
    public void claimsARewardThatTheReferralsReached() throws Exception {
        // register returns a new user's name; its password is secret1.
        String user = register();
        signIn(user, "secret1");
        // Reads the new user's referral code; two more registrations with it give this user two
        // referrals.
        String code = api(NewApiInterface.class).profileNew().execute().body().getRefercode();
        register(code);
        register(code);
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        me.findViewById(R.id.rewards).performClick();
        ListView rewards = next(me, RewardsActivity.class).findViewById(R.id.rewardsList);
        waitUntil(() -> rewards.getAdapter() != null);

        // The first reward row's claim button sends the claim to the server.
        rewards.getAdapter().getView(0, null, rewards).findViewById(R.id.claim).performClick();
        waitUntil(() -> "₹25 bonus added to your wallet".equals(lastToast()));
        // Rebinding the row after the claim shows Claimed on its button.
        assertEquals("Claimed", VerifyAccountTest.text(rewards.getAdapter().getView(0, null, rewards), R.id.claim));
    }

    @Test
    public void changesThePictureFromTheGallery() throws Exception {
        signIn(register(), "secret1");
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // VerifyAccountTest.jpeg writes the picture file in the cache directory, which pick then
        // offers as the gallery's choice.
        pick(me, VerifyAccountTest.jpeg(new File(me.getCacheDir(), "me.jpg")), Activity.RESULT_OK);
        // The upload is done once the server profile holds a non-empty image value.
        waitUntil(() -> !String.valueOf(profile().get("image")).isEmpty());
    }

    @Test
    public void aLargePictureGoesCompressedAndACancelledPickSendsNothing() throws Exception {
        signIn(register(), "secret1");
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        File photo = VerifyAccountTest.jpeg(new File(me.getCacheDir(), "big.jpg"));
        try (FileOutputStream out = new FileOutputStream(photo, true)) {
            // 5 << 20 is 5 × 1,048,576 = 5,242,880 zero bytes added after the JPEG data, pushing
            // the file over 5 MiB without changing the picture.
            out.write(new byte[5 << 20]);       // over 5 MiB
        }
        pick(me, photo, Activity.RESULT_OK);
        waitUntil(() -> !String.valueOf(profile().get("image")).isEmpty());
        String image = String.valueOf(profile().get("image"));
        ByteArrayOutputStream quality20 = new ByteArrayOutputStream();
        // The expected upload is the picked bitmap, read back through the provider and compressed
        // as JPEG at quality 20.
        MediaStore.Images.Media.getBitmap(me.getContentResolver(), PICTURE).compress(Bitmap.CompressFormat.JPEG, 20, quality20);
        // The stored image value is a URL; its bytes must match the quality-20 encoding exactly.
        try (InputStream sent = new URL(image).openStream()) {
            assertArrayEquals(quality20.toByteArray(), sent.readAllBytes());
        }

        // A cancelled pick delivers no data intent.
        pick(me, photo, Activity.RESULT_CANCELED);
        letLateAnswersArrive();
        // After late answers have had time to arrive, the stored image must still be the earlier
        // one.
        assertEquals(image, profile().get("image"));
    }

    @Test
    public void personalDetailsKeepWhatIsNotTypedAgain() throws Exception {
        signIn(register(), "secret1");
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Opens personal details with a name and a state chosen.
        PersonalDetailsActivity details = details(me, "Kyc Player");
        ((RadioButton) details.findViewById(R.id.female)).setChecked(true);
        ((EditText) details.findViewById(R.id.address)).setText("12 Main Road");
        ((EditText) details.findViewById(R.id.city)).setText("Pune");
        ((EditText) details.findViewById(R.id.pincode)).setText("411001");
        save(details);

        // Shown again, the screen has no gender, address, city or pincode to show; only the name changes.
        save(details(me, "Kyc Player Two"));
        // The server must keep the earlier gender, address, city and pincode alongside the new
        // name.
        Map<String, Object> saved = profile();
        assertEquals("Kyc Player Two", saved.get("username"));
        assertEquals("female", saved.get("gender"));
        assertEquals("12 Main Road", saved.get("address"));
        assertEquals("Pune", saved.get("city"));
        assertEquals("411001", saved.get("pincode"));
    }

    @Test
    public void changesThePassword() throws Exception {
        String user = register();
        signIn(user, "secret1");
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        me.findViewById(R.id.changePssword).performClick();
        ChangePassowrdActivity change = next(me, ChangePassowrdActivity.class);
        ((EditText) change.findViewById(R.id.oldPassword)).setText("secret1");
        ((EditText) change.findViewById(R.id.password)).setText("secret2");
        ((EditText) change.findViewById(R.id.cpassword)).setText("secret2");
        change.findViewById(R.id.btnSubmit).performClick();

        waitUntil(change::isFinishing);
        assertEquals("Password changed", lastToast());
        // Logging in with the new password must return a non-empty access token.
        assertFalse(api(NewApiInterface.class).UserLoginNew(user, "secret2").execute().body().getAccess_token().isEmpty());
    }

    @Test
    public void theProfileLinksOpenTheirScreens() throws Exception {
        signIn("demo@example.com", "demo1234");
        MyProfileActivity me = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Parallel arrays: link i must open screen i, so both arrays need the same length of 14.
        int[] links = {R.id.verifyNowLL, R.id.rewards, R.id.eligiblity, R.id.fullProfile, R.id.account, R.id.moreA,
                R.id.changePssword, R.id.recent, R.id.btnAddCash, R.id.btnWithdraw, R.id.inviteFriend,
                R.id.contestLL, R.id.moreLL, R.id.homeLL};
        // account and moreA both lead to AccountsActivity.
        Class<?>[] screens = {VerifyAccountActivity.class, RewardsActivity.class, ELIGIBILITYactivity.class,
                PersonalDetailsActivity.class, AccountsActivity.class, AccountsActivity.class, ChangePassowrdActivity.class,
                MyTransactionActivity.class, AddBalanceActivity.class, WithdrawActivity.class, InviteFriendActivity.class,
                MyContestsActivity.class, MoreActivity.class, MatchListActivity.class};
        for (int i = 0; i < links.length; i++) {
            me.findViewById(links[i]).performClick();
            // asSubclass narrows the Class<?> to an Activity class, which next needs; next fails
            // if that screen did not start.
            next(me, screens[i].asSubclass(Activity.class));
        }
    }

    /**
     * Its authority is media, the name under which pick registers the Gallery provider.
     */
    private static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");

    /** Picks the file in the gallery for the profile picture, or cancels the pick. */
    private static void pick(MyProfileActivity me, File picture, int result) {
        // Tapping the picture opens a dialog whose gallery option starts the pick for a result.
        me.findViewById(R.id.userImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryll).performClick();
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        // Set before the provider is registered, so openFile serves this file.
        Gallery.picture = picture;
        // Registers the provider under the media authority, so the app's reads of PICTURE reach
        // it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Only RESULT_OK carries data pointing at PICTURE; any other result gets null data.
        shadowOf(me).receiveResult(pick, result, result == Activity.RESULT_OK ? new Intent().setData(PICTURE) : null);
    }

    /** The gallery's provider: its picture is the file given. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; each pick sets it
         * again before use.
         */
        static File picture;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the picture read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Only openFile and getType return data; the other operations return null or 0.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static PersonalDetailsActivity details(MyProfileActivity me, String name) {
        me.findViewById(R.id.fullProfile).performClick();
        PersonalDetailsActivity details = next(me, PersonalDetailsActivity.class);
        ((EditText) details.findViewById(R.id.name)).setText(name);
        ((Spinner) details.findViewById(R.id.stateSpinner)).setSelection(5);
        return details;
    }

    private static void save(PersonalDetailsActivity details) {
        details.findViewById(R.id.btnUpdate).performClick();
        // Saving finishes the details screen once the server has answered.
        waitUntil(details::isFinishing);
    }

    private static <T> T api(Class<T> api) {
        // Builds the same Retrofit client the app uses and creates the given interface on it.
        return ApiClientNew.getClient(RuntimeEnvironment.getApplication()).create(api);
    }

    private static Map<String, Object> profile() {
        try {
            // execute runs the call synchronously on the test thread.
            return api(FullProfile.class).profile().execute().body();
        } catch (IOException e) {
            // Wrapping the checked exception lets profile() be called inside waitUntil lambdas,
            // which cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }
}
