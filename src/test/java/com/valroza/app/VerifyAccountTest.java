/*
 * Robolectric tests that drive the three pages of the verification screen (mobile and e-mail, PAN,
 * bank) through clicks and typing, against the test server. The helpers register accounts through
 * the API, sign in through the sign-in screen, switch the ViewPager page, and fake camera or
 * gallery pictures with shadow activity results and content-resolver cursors. answering() swaps a
 * fragment's API for one whose interceptor gives a chosen endpoint a fixed answer. A screen must
 * be built after login(), since sign-in stores the states the pages read. After server.review,
 * each test signs in again so the new state reaches the session before the screen is rebuilt.
 */
package com.valroza.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.LoginActivity;
import com.valroza.app.Activity.OTP_UserActivity;
import com.valroza.app.Activity.VerifyAccountActivity;
import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Fragments.BankVerificationFragment;
import com.valroza.app.Fragments.PanValidationFragment;
import com.valroza.app.Fragments.mobileVarificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The main looper only runs posted work when a test idles it, as tab() and submit() do.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest extends AppTest {

    @Test
    public void verifiesTheMobileNumberAndTheEmailWithTheirOtps() {
        // Signing in with an account that is not yet verified is expected to start
        // VerifyAccountActivity, which next() takes.
        VerifyAccountActivity verify = next(login("newplayer@example.com", "player123"), VerifyAccountActivity.class);
        // Page 0 holds the mobile and e-mail checks.
        View page = tab(verify, 0, mobileVarificationFragment.class).getView();

        type(page, R.id.mobileNumber, "9000000077");
        page.findViewById(R.id.verifyMobile).performClick();
        // enterOtp waits for the OTP screen the fragment starts, then types in the code the server
        // last sent to this number.
        enterOtp(verify, "9000000077");
        // Verification finishes after the OTP screen's own request, so the flag is polled rather
        // than read once.
        waitUntil(() -> session().isMobileVerified());

        type(page, R.id.email, "newplayer@example.com");
        page.findViewById(R.id.verifyEmail).performClick();
        enterOtp(verify, "newplayer@example.com");
        waitUntil(() -> session().isEmailVerified());
        // The number stored in the session is the one typed on the page.
        assertEquals("9000000077", session().getMobile());
    }

    @Test
    public void panGoesFromNotSentToPendingAndShowsTheReviewOfTheServer() throws Exception {
        // A fresh account, so the PAN page starts in its "not sent" state with the form shown.
        String user = register();
        login(user, "secret1");
        // Built after login, so it reads the states that sign-in stored.
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        View page = tab(verify, 1, PanValidationFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cardNotVerified).getVisibility());

        // The empty form is refused, and the name field gets the error.
        submit(page);
        assertEquals("Please enter a valid name", error(page, R.id.name));
        type(page, R.id.name, "Kyc Player");
        // "ABCDE12345" ends in a digit where the PAN pattern of five letters, four digits and a
        // letter needs a letter, so it is refused. "KYCPA1234Q" fits the pattern.
        type(page, R.id.panNumber, "ABCDE12345");
        submit(page);
        assertEquals("Please enter a valid PAN Number", error(page, R.id.panNumber));
        type(page, R.id.panNumber, "KYCPA1234Q");
        page.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January; the page later shows it as
        // "1990-1-15".
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null gallery URI takes the camera path in choosePicture.
        choosePicture(verify, page, R.id.camerall, null);
        submit(page);

        // The number is shown only once the server has the details, so the test waits for it.
        waitUntil(() -> text(page, R.id.number).equals("KYCPA1234Q"));
        assertEquals("Your PAN Card details are sent for verification.", text(page, R.id.panVerified));
        assertEquals("1990-1-15", text(page, R.id.pandob));

        // Status 2 with a reason makes the page show the rejection text, the "Reason : " line and
        // the form again, as asserted below.
        server.review(user, "pan", 2, "Blurred photo");
        // Signing in again stores the reviewed state for the session.
        login(user, "secret1");
        View reviewed = tab(Robolectric.buildActivity(VerifyAccountActivity.class).setup().get(), 1, PanValidationFragment.class).getView();
        waitUntil(() -> text(reviewed, R.id.comment).equals("Reason : Blurred photo"));
        assertEquals("Your pan card request has been rejected", text(reviewed, R.id.t));
        assertEquals(View.VISIBLE, reviewed.findViewById(R.id.cardNotVerified).getVisibility());
    }

    @Test
    public void bankNeedsAVerifiedPanAndAPictureThatLoads() throws Exception {
        // The bank page is meant for an account whose PAN is already verified; panVerified gives
        // one, signed in.
        String user = panVerified("BANKP1234Q");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        assertEquals("Verified", text(tab(verify, 1, PanValidationFragment.class).getView(), R.id.t));
        View page = tab(verify, 2, BankVerificationFragment.class).getView();

        // "SBIN012345" has 10 characters, one short of an IFSC's 11, so it is refused;
        // "SBIN0123456" below passes.
        fillBank(page, "5550001234", "SBIN012345");
        submit(page);
        assertEquals("Please enter valid IFSC Code", error(page, R.id.ifscCode));
        type(page, R.id.ifscCode, "SBIN0123456");
        choosePicture(verify, page, R.id.galleryll, Uri.parse("content://nowhere/images/1"));
        submit(page);
        assertEquals("Please click a image of passbook first", lastToast());

        // A later picture that can't be read takes the place of the one before it.
        choosePicture(verify, page, R.id.galleryll, photo(verify));
        choosePicture(verify, page, R.id.galleryll, photo(verify, "content://files/images/2", new File(verify.getCacheDir(), "gone.jpg")));
        waitUntil(() -> ((android.widget.ImageView) page.findViewById(R.id.img)).getDrawable() == null);
        // Clears the toasts already shown, so the same message from the earlier submit can't
        // satisfy the next assertion.
        ShadowToast.reset();
        submit(page);
        assertEquals("Please click a image of passbook first", lastToast());

        // A loadable gallery photo at last lets the details go out.
        choosePicture(verify, page, R.id.galleryll, photo(verify));
        submit(page);
        waitUntil(() -> text(page, R.id.accNo).equals("5550001234"));
        assertEquals("Your Bank details are sent for verification.", text(page, R.id.bankText));

        // Status 1 with no reason marks the bank details verified.
        server.review(user, "bank", 1, "");
        login(user, "secret1");
        View reviewed = tab(Robolectric.buildActivity(VerifyAccountActivity.class).setup().get(), 2, BankVerificationFragment.class).getView();
        assertEquals("Verified", text(reviewed, R.id.t));
        // Once the details are verified, the form is hidden.
        assertEquals(View.GONE, reviewed.findViewById(R.id.bankNotVerified).getVisibility());
    }

    @Test
    public void aCameraPictureAfterTheScreenIsMadeAgainAndDetailsWithoutAnEntryLeaveTheBankPageUsable() throws Exception {
        panVerified("BANKQ1234Q");
        ActivityController<VerifyAccountActivity> screen = Robolectric.buildActivity(VerifyAccountActivity.class).setup();
        // The camera request is started but not answered yet; its request code is kept so the
        // answer can come after the recreation.
        int camera = pick(screen.get(), tab(screen.get(), 2, BankVerificationFragment.class).getView(), R.id.camerall).requestCode;
        // Rotated while the camera app is open: the fragment made again has no path for the photo.
        screen.recreate();
        // The answer has no data, as a camera result with an output file has none, and the page
        // reports R.string.error_in_image.
        shadowOf(screen.get()).callOnActivityResult(camera, Activity.RESULT_OK, null);
        assertEquals(screen.get().getString(R.string.error_in_image), lastToast());

        // Recreation replaced the fragment, so it is looked up again.
        BankVerificationFragment bank = tab(screen.get(), 2, BankVerificationFragment.class);
        View page = bank.getView();
        fillBank(page, "5550005678", "SBIN0123456");
        choosePicture(screen.get(), page, R.id.galleryll, photo(screen.get()));
        // Sent, then the details come back without an entry (status 0): the spinner closes all the same.
        bank.setApiInterface(answering("seeBankDetails", 200, "[{\"status\":0}]"));
        submit(page);
        waitUntil(() -> "Your request is sent for approval".equals(lastToast()));
        // Afterwards, every dialog shown during the test must be closed, including the progress
        // spinner.
        letLateAnswersArrive();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void panUploadsThatFailOrAnswerLateLeaveAUsableScreen() throws Exception {
        login(register(), "secret1");
        // Refused (another account has this PAN) after the user has left the screen.
        ActivityController<VerifyAccountActivity> left = Robolectric.buildActivity(VerifyAccountActivity.class).setup();
        // Refused by the server, per the comment above.
        panForm(left.get(), "ABCDE1234F").getView().findViewById(R.id.btnSubmit).performClick();
        // The screen is torn down before any answer. The test has no assertion here, so it passes
        // only if the late answer throws nothing.
        left.pause().stop().destroy();
        // Runs the send that Submit posts with a delay, now after the screen is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        letLateAnswersArrive();

        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        PanValidationFragment pan = panForm(verify, "FAILP1234Q");
        View page = pan.getView();
        // No connection while the details are sent: the error shows and the form comes back.
        pan.setApiInterface(answering("panRequest", 0, ""));
        submit(page);
        waitUntil(() -> page.findViewById(R.id.cardNotVerified).getVisibility() == View.VISIBLE);
        assertEquals("No connection", lastToast());

        // Sent from the form-only state, then the details refused: Cancel closes the alert.
        pan.setApiInterface(answering("seePanDetails", 404, "{}"));
        submit(page);
        // The refusal shows one alert.
        waitUntil(() -> alerts().size() == 1);
        cancelAlertsAndExpectNoDialog();
    }

    @Test
    public void aSessionWithoutVerificationStatesShowsThePanFormNotARejection() throws Exception {
        // The e-mail flag is stored for this session, the PAN and bank states are not.
        signIn(register(), "secret1");
        // Sets only the e-mail flag; the PAN and bank states stay unset in the session.
        session().setEmailVerified(true);
        View pan = tab(Robolectric.buildActivity(VerifyAccountActivity.class).setup().get(), 1, PanValidationFragment.class).getView();

        assertEquals(View.VISIBLE, pan.findViewById(R.id.cardNotVerified).getVisibility());
        // With no stored PAN state, the page must not read as a rejection.
        assertFalse(text(pan, R.id.t).contains("rejected"));
    }

    @Test
    public void theVerificationScreenTakesTheStatesTheServerKeeps() throws Exception {
        // The demo account's states live on the server, and the screen fetches them, so the test
        // waits for both flags.
        signIn("demo@example.com", "demo1234");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        waitUntil(() -> session().isEmailVerified() && session().getPANVerified().equals("1"));

        View bank = tab(verify, 2, BankVerificationFragment.class).getView();
        assertEquals("Verified", text(bank, R.id.t));
        waitUntil(() -> text(bank, R.id.accNo).equals("123456789012"));
    }

    /** A new account (e-mail, hence e-mail and mobile verified) registered through the API. */
    static String register() throws Exception {
        // Registers with no referral code.
        return register("");
    }

    static String register(String referralCode) throws Exception {
        NewApiInterface api = api();
        // nanoTime makes each address distinct, so tests in one run don't collide on accounts.
        String email = "player" + System.nanoTime() + "@example.com";
        // The first entry of the register answer carries the token that the OTP check below needs.
        String token = api.RegisterUser(email, "secret1", referralCode, "").execute().body().get(0).getToken();
        // Matching the OTP the server last sent to the address verifies the account, per the
        // comment above.
        api.matchOTP(server.lastOtp(email), token).execute();
        return email;
    }

    /** A new account whose PAN the server has verified, signed in. */
    static String panVerified(String pan) throws Exception {
        String user = register();
        login(user, "secret1");
        // Sends the PAN details straight through the API with a three-byte part typed as JPEG,
        // skipping the form.
        api().VerifyPAN(MultipartBody.Part.createFormData("panFile", "image.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg"))),
                "Bank Player", "1990-1-15", pan).execute();
        // Marks the PAN verified (status 1), then signs in again so the session takes that state.
        server.review(user, "pan", 1, "");
        login(user, "secret1");
        return user;
    }

    static void fillBank(View page, String account, String ifsc) {
        type(page, R.id.name, "Bank Player");
        type(page, R.id.accountNumber, account);
        // The same number goes in the confirmation box.
        type(page, R.id.VaccountNumber, account);
        type(page, R.id.ifscCode, ifsc);
        type(page, R.id.branchName, "Main");
        type(page, R.id.bankName, "State Bank");
        ((Spinner) page.findViewById(R.id.stateSpinner)).setSelection(3);
    }

    /** The PAN page of the screen, filled in, with a photo from the camera. */
    static PanValidationFragment panForm(VerifyAccountActivity verify, String number) throws Exception {
        // Page 1 is the PAN page.
        PanValidationFragment pan = tab(verify, 1, PanValidationFragment.class);
        View page = pan.getView();
        type(page, R.id.name, "Kyc Player");
        type(page, R.id.panNumber, number);
        page.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The camera path, with a real JPEG written where the fragment asks.
        choosePicture(verify, page, R.id.camerall, null);
        return pan;
    }

    /**
     * The API as the screens call it, except that requests to the endpoint get the code and body
     * given (code 0: the connection fails).
     */
    static NewApiInterface answering(String endpoint, int code, String body) {
        // Starts from the app's own Retrofit, so the base URL and converters stay as the screens
        // use them.
        Retrofit app = ApiClientNew.getClient(RuntimeEnvironment.getApplication());
        // newBuilder keeps the existing client's settings and adds this interceptor after its own.
        OkHttpClient client = ((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            // Requests to any other endpoint go through unchanged.
            if (!chain.request().url().encodedPath().endsWith("/" + endpoint))
                return chain.proceed(chain.request());
            // Retrofit hands an IOException to the call's failure callback, as a dropped
            // connection would.
            if (code == 0)
                throw new IOException("No connection");
            // A built response that never reaches the network. For example,
            // answering("seePanDetails", 404, "{}") gives a 404 with body {}.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                    .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        }).build();
        // A new Retrofit with the same settings as the app's, but using the client above.
        return app.newBuilder().client(client).build().create(NewApiInterface.class);
    }

    /** Signs in through the sign-in screen, which stores the verification states of the profile. */
    static LoginActivity login(String user, String password) {
        // A fresh sign-in screen, so no earlier screen's state carries over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mail)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.submit).performClick();
        // The screen finishes once the sign-in answer is handled.
        waitUntil(login::isFinishing);
        return login;
    }

    static <T extends Fragment> T tab(VerifyAccountActivity verify, int position, Class<T> page) {
        ((ViewPager) verify.findViewById(R.id.vp)).setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        // The pager also keeps neighbouring pages, so the fragment is found by type; the first
        // match is returned. An AssertionError is thrown if none is attached.
        for (Fragment f : verify.getSupportFragmentManager().getFragments())
            if (page.isInstance(f))
                return page.cast(f);
        throw new AssertionError(page + " not shown");
    }

    /** Taps Submit; the fragments send the details a moment later, once the "uploading" card shows. */
    static void submit(View page) {
        page.findViewById(R.id.btnSubmit).performClick();
        // 100 ms of looper time runs the delayed send.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(View page, int field, String text) {
        ((TextInputLayout) page.findViewById(field)).getEditText().setText(text);
    }

    static String error(View page, int field) {
        // String.valueOf turns a missing error into "null", so a field without an error compares
        // as "null".
        return String.valueOf(((TextInputLayout) page.findViewById(field)).getError());
    }

    /** The OTP sent to the number or address, typed into the OTP screen that the fragment opened. */
    private static void enterOtp(Activity from, String to) {
        // Waits until the fragment has started the OTP screen.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        OTP_UserActivity otp = next(from, OTP_UserActivity.class);
        // The OTP has four boxes; box i gets character i of the code the server last sent. For
        // example, a code of 4821 puts "4" in otp1 and "1" in otp4.
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++)
            ((EditText) otp.findViewById(boxes[i])).setText(server.lastOtp(to).substring(i, i + 1));
    }

    /**
     * Picks a picture with the upload button's chooser: the camera writes a photo where the
     * fragment asks, the gallery answers with the given picture; waits for a loadable one.
     */
    static void choosePicture(Activity host, View page, int source, Uri gallery) throws Exception {
        // The intent the page started for the chosen source.
        Intent request = pick(host, page, source).intent;
        if (gallery == null) {
            // The output URI names a file under external storage (res/xml/provider_paths.xml).
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A decodable JPEG goes in the file the output URI names, since the fragment reads the
            // photo from there.
            jpeg(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        }
        // The camera answers with no data, because the photo is in the file; the gallery answers
        // with the picture's URI.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, gallery == null ? null : new Intent().setData(gallery));
        // Waits for an image only where one should load: the camera, or the "gallery" authority.
        // For other authorities, the caller checks the outcome.
        if (gallery == null || gallery.getAuthority().equals("gallery"))
            waitUntil(() -> ((android.widget.ImageView) page.findViewById(R.id.img)).getDrawable() != null);
    }

    /** The upload button's chooser, with the source picked: the request that the page sent. */
    static ShadowActivity.IntentForResult pick(Activity host, View page, int source) throws Exception {
        // FileProvider keeps the folders it read first, and each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached through reflection and cleared for
        // every pick.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granting these first keeps the page from asking for permissions in the middle of the
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        page.findViewById(R.id.btnUpload).performClick();
        // Taps the chosen source in the chooser dialog the upload button opened.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Takes the started request off the shadow's queue, so the next pick sees only its own.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** A photo in the gallery app: its row holds the file's path, as MediaStore's do. */
    static Uri photo(Activity host) throws Exception {
        return photo(host, "content://gallery/images/1", jpeg(new File(host.getCacheDir(), "photo.jpg")));
    }

    static Uri photo(Activity host, String uri, File file) {
        RoboCursor row = new RoboCursor();
        // One DATA column holding the file path.
        row.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        // Queries on this URI get the row through the shadow content resolver.
        shadowOf(host.getContentResolver()).setCursor(Uri.parse(uri), row);
        return Uri.parse(uri);
    }

    static File jpeg(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // An 800×500 bitmap compressed to JPEG at quality 90, enough for the page to decode
            // and show.
            Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
