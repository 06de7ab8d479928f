/*
 * Runs the registration code-entry screen. A four-digit code reaches MatchOtp in one of two ways:
 * the user types it into four boxes, or the SMS User Consent flow hands over a received message
 * and the first run of four digits is taken from it. A code the server accepts returns access and
 * refresh tokens, which are saved to the session before Details loads the profile and routes to
 * VerifyAccountActivity or MatchListActivity. Resend asks for a new code, stores the new
 * registration token that MatchOtp then sends, and restarts the 60-second countdown that hides the
 * resend button. The otp string, progressDialog and session are shared across these callbacks, and
 * the SMS receiver lives from onStart to onStop.
 */
package com.valroza.app.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.SmsBroadcastReceiver;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ProfileGetSet;
import com.valroza.app.GetSet.VerificationGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.R;
import com.valroza.app.model.Login;
import com.valroza.app.model.RegisterOtpModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resend, MatchOtp and Details call the inherited apiImplementor, while getNewToken and
 * CheckVerification build their own interface through ApiClient.
 */
public class OTPActivity extends GeneralActivity  {

    String TAG="OTP";
    ImageView back;
    GlobalVariables gv;
    EditText otp1,otp2,otp3,otp4;
    TextView btnResend,mobile,timer;
    String err,device_id;
    UserSessionManager session;
    int width, height;
    /**
     * otp holds the code as it is built: otp1Watcher restarts it, otp2Watcher and otp3Watcher
     * append to it, and otp4Watcher or getOtpFromMessage overwrite it whole just before MatchOtp.
     */
    String otp="",Token ="";
    ConnectionDetector cd;
    ArrayList<RegisterOtpModel> resendList;
    Login login;
    /**
     * One non-cancelable spinner is shared across the requests. Each entry path creates a fresh
     * one, and the request callbacks dismiss or re-show whichever instance the field holds at that
     * moment.
     */
    Dialog progressDialog;
    /**
     * Kept in a field so onStop unregisters the same instance that onStart registered.
     */
    SmsBroadcastReceiver smsBroadcastReceiver;
    /**
     * Request code that ties the consent screen launched from the receiver's listener to the check
     * in onActivityResult.
     */
    private static final int REQ_USER_CONSENT=200;

    private void startSmsUserConsent()
    {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Passing null as the sender lets the consent flow accept a message from any sender. The
        // outcome arrives later as an SMS_RETRIEVED_ACTION broadcast to the receiver registered in
        // onStart.
        client.startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(@SuppressLint("NewApi") Void unused)
            {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull @NotNull Exception e) {

            }
        });
    }

    private void registerBroadcastReceiver()
    {
        // A new receiver is built on every onStart, so each start pairs with the unregister in the
        // following onStop.
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent)
            {
                // Launches the intent the receiver hands over. The user's allow or deny comes back
                // to onActivityResult under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Only Google Play services, which hold SEND_PERMISSION, may send it. It comes from another
        // app, so the receiver is exported, with the flag that Android 13 and later take.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(smsBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, a denied consent, or a null result intent fall through with no
        // effect.
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with some regex

                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                // The full message text is shown to the user before any digits are taken from it.
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message)
    {
        // This will match any 4 digit number in the message

        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(message);
        // find takes the first run of four digits. So "Code 4821 expires soon" yields "4821", and
        // a longer run such as 482193 yields its first four, 4821. A message with no such run
        // sends no request.
        if (matcher.find()) {
            otp = matcher.group(0);
            // Builds the same spinner that otp4Watcher uses, so MatchOtp's callbacks have a dialog
            // to dismiss.
            progressDialog = new Dialog(OTPActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Sends the parsed code. The four boxes are left as they are.
            MatchOtp(otp);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // The cast requires the application object to be a GlobalVariables instance, and it throws
        // ClassCastException otherwise.
        gv = ((GlobalVariables) getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        device_id = Settings.Secure.getString (getContentResolver (), Settings.Secure.ANDROID_ID);


        back =(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Enter OTP");
        mobile = (TextView) findViewById(R.id.mobile);
        // Shows the address the session recorded for the code. MatchOtp later reuses this address
        // as the login email.
        mobile.setText("OTP sent to " + session.getOtp_email());
        otp1 = (EditText) findViewById(R.id.otp1);
        otp2 = (EditText) findViewById(R.id.otp2);
        otp3= (EditText) findViewById(R.id.otp3);
        otp4 = (EditText) findViewById(R.id.otp4);
        timer =(TextView)findViewById(R.id.timer);
        timer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnResend =(TextView) findViewById(R.id.btnResend);
        btnResend.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // Ticks every second for 60 s. toSeconds truncates, so 9500 ms left shows "00 : 09". On
        // finish, the resend button appears and the timer hides; a successful Resend starts an
        // identical timer.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                timer.setText("00 : "
                        + String.format(
                        "%02d",
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            public void onFinish() {
                btnResend.setVisibility(View.VISIBLE);
                timer.setVisibility(View.GONE);
            }
        }.start();

        // Each box carries two watchers: the field watchers below, which build otp and move focus,
        // and a GenericTextWatcher that is given all four boxes.
        this.otp1.addTextChangedListener(otp1Watcher);
        this.otp2.addTextChangedListener(otp2Watcher);
        this.otp3.addTextChangedListener(otp3Watcher);
        this.otp4.addTextChangedListener(otp4Watcher);

        final EditText edittext[] =  {otp1,otp2, otp3, otp4};
        otp1.addTextChangedListener(new GenericTextWatcher(otp1,edittext));
        otp2.addTextChangedListener(new GenericTextWatcher(otp2,edittext));
        otp3.addTextChangedListener(new GenericTextWatcher(otp3,edittext));
        otp4.addTextChangedListener(new GenericTextWatcher(otp4,edittext));


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        mobile.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        otp1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView T1 = (TextView) findViewById(R.id.t1);
        T1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView T3= (TextView)findViewById(R.id.t3);
        T3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        try{
            // getExtras() is null when the screen starts without extras, and a missing "type"
            // yields null. Either case throws inside the try, is only printed, and leaves the
            // default notice text.
            if(getIntent().getExtras().getString("type").equals("mobile")){
                    T3.setText("(Receiving OTP may be delayed, Please wait a while.)");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        String  from = null;

        try{
            // A non-empty "from" extra requests a fresh code as soon as the screen opens. Missing
            // extras land in the catch and skip the request.
            from = getIntent().getExtras().getString("from");
        if(StringUtils.isNotEmpty(from)){
            Log.v(TAG,"This executed.");
            Resend();
            }
        }catch(Exception e){
            Log.e(TAG,e.toString());
        }

        // Consent listening starts on each creation, so a code message can fill in the code
        // without typing.
        startSmsUserConsent();
    }

    TextWatcher otp1Watcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count==1 means one character was inserted, and deletions (count 0) leave otp alone.
            // The first box starts the code over with s, the box's whole text. Clearing otp2 fires
            // otp2Watcher with count 0, so nothing is appended there.
            if(count==1){
                otp="";
                otp+=s;
                otp2.setText("");
                otp2.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the second box. It appends to the string started by otp1Watcher and depends on otp1Watcher having run
     * first for this code.
     */
    TextWatcher otp2Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(count==1){

                // s is the box's whole text, so a box holding one digit adds one digit: typing 7
                // then 3 in the first two boxes gives "73".
                otp+=s;
                otp3.setText("");
                otp3.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher otp3Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(count==1){
                // Works like the second box. Typing 7, 3 and 9 into the first three boxes leaves
                // otp as "739" and moves focus to the last box.
                otp+=s;
                otp4.setText("");
                otp4.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher otp4Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(count==1)
            {
                // The fourth box ignores the running string and rebuilds otp from all four boxes,
                // so a digit changed in an earlier box still counts: boxes 7, 3, 9, 1 give "7391".
                // Every single insertion here sends a request, so retyping the last digit checks
                // the code again.
                otp=""+otp1.getText().toString()+otp2.getText().toString()+otp3.getText().toString()+otp4.getText().toString();

                // Shown before the request; every MatchOtp callback dismisses it.
                progressDialog = new Dialog(OTPActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                MatchOtp(otp);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The View parameter fits the signature of a layout click handler. The method only forwards to
     * Resend.
     */
    public void RESEND(View view){
        Resend();
    }

    public void Resend(){
        // Sends the current registration token. The reply is a list whose first element carries
        // the success flag, a replacement token and a message.
        apiImplementor.resendOtp(session.getRegisterUserToken()).enqueue(new Callback<ArrayList<RegisterOtpModel>>() {
            @Override
            public void onResponse( @NotNull Call<ArrayList<RegisterOtpModel>> call, @NotNull Response<ArrayList<RegisterOtpModel>> response) {

                if(response.code()==200){
                    resendList=response.body();
                    if(resendList.get(0).getSuccess()){
                        // The replacement token is stored so that the next MatchOtp goes out under
                        // it.
                        session.setRegisterUserToken(resendList.get(0).getToken());
                        btnResend.setVisibility(View.GONE);
                        timer.setVisibility(View.VISIBLE);
                        // Hides the resend button again and restarts the same 60-second countdown
                        // used at screen start.
                        new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                timer.setText("00 : "
                                            + String.format(
                                            "%02d",
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                                }

                            public void onFinish() {
                                btnResend.setVisibility(View.VISIBLE);
                                timer.setVisibility(View.GONE);
                            }
                        }.start();

                    }
                    else
                    {
                        // On refusal, the server's data text is shown in a custom toast placed 150
                        // px above the bottom edge.
                        LayoutInflater inflater=getLayoutInflater();
                        View layout=inflater.inflate(R.layout.custom_toast1,(ViewGroup)findViewById(R.id.toast_layout_root));
                        TextView text=layout.findViewById(R.id.text);
                        text.setText(resendList.get(0).getData());
                        Toast toast=new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                    }
                } else {
                    // Any status other than 200 offers a retry that repeats the whole request.
                    // Cancel only closes the dialog, as AlertDialog buttons do by default.
                    Log.i(TAG,"Responce code " + response.code() );
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Resend();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<RegisterOtpModel>> call,@NotNull Throwable t) {
                // Transport failures are only logged, and the resend button keeps its current
                // state.
                Log.i(TAG, t.toString());
            }
        });

    }

    /**
     * The parameter shadows the otp field, so the retry below resends this same code even if the
     * boxes change in the meantime.
     */
    public void MatchOtp(String otp)
    {

        // Callers show progressDialog first, and each branch below dismisses it.
        apiImplementor.matchOTP(otp,session.getRegisterUserToken()).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NotNull Call<Login> call, @NotNull Response<Login> response) {
                if (response.code() == 200) {
                    login = response.body();

                    // A 200 status alone is not success: only a non-empty access token counts.
                    // Anything else shows a generic error and leaves the user on this screen to
                    // retype.
                    if (StringUtils.isNotEmpty(login.getAccess_token()))
                    {
                        new SweetAlertDialog(OTPActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText("Registration Done")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                                        // The verified flag and the login session are saved before
                                        // Details runs, so the profile request goes out under the
                                        // new access token. The user id is filled in from the
                                        // profile, and the email used is the one the code was sent
                                        // to.
                                        session.setUserOtpVerified(true);
                                        session.createUserLoginSession("", session.getOtp_email(), login.getAccess_token(), login.getRefresh_token());
                                       Details();

                                    }
                                })
                                .show();
                    }
                    else{
                        new SweetAlertDialog(OTPActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error")
                                .setContentText("Some Error Occurred")
                                .show();
                    }
                    // Both 200 branches close the spinner here. The success path continues only
                    // when the user confirms the dialog.
                    progressDialog.dismiss();
                }
                else
                {
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong,Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry re-shows the same spinner instance before asking again, so the
                            // next callback still has it to dismiss.
                            progressDialog.show();
                            MatchOtp(otp);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Login> call, @NotNull Throwable t) {

                // Retrofit calls onFailure when the request cannot complete or its response cannot
                // be converted. Both cases are reported to the user as an invalid code.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                new SweetAlertDialog(OTPActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("invalid OTP")
                        .show();

            }
        });
    }

    public void Details(){
        // Runs after the success dialog is confirmed, once MatchOtp has written the tokens into
        // the session.
        apiImplementor.profileNew().enqueue(new Callback<ProfileGetSet>()
        {
            @Override
            public void onResponse(@NotNull Call<ProfileGetSet> call, @NotNull Response<ProfileGetSet> response)
            {

                if(response.code()==200)
                {
                    ProfileGetSet details=response.body();
                    // Re-creates the login session to fill in the profile id, carrying over the
                    // stored email and both tokens so they survive the rewrite.
                    session.createUserLoginSession(details.getId(), session.getEmail(), session.getApiAccessToken(), session.getApiRefreshToken());
                    session.setProfile(details);
                    // The profile's email then replaces the address taken from the code screen.
                    session.setEmail(details.getEmail());

                    progressDialog.dismiss();
                    // Login time is recorded just before leaving this screen.
                    session.setLoginTimeInMillis(System.currentTimeMillis());
                    // Routing reads the mobile flag already held in the session: unverified
                    // accounts go to VerifyAccountActivity, and all others go to
                    // MatchListActivity.
                    if (!session.isMobileVerified()) {
                        Intent intent = new Intent(OTPActivity.this, VerifyAccountActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(OTPActivity.this, MatchListActivity.class));
                    }
                    // finish removes this screen, so Back from the next screen does not return to
                    // code entry.
                    finish();


                }
                else
                {
                    // On a non-200 status, Retry re-shows the spinner and repeats only the profile
                    // load; the tokens saved earlier stay in place.
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            Details();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ProfileGetSet> call,@NotNull Throwable t) {

                Log.i(TAG, t.toString());
                // A transport failure gets the same retry path as a bad status, with a message
                // about reaching the servers.
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("We are unable connect with servers.");
                builder.setPositiveButton("Retry", (dialog, which) -> {
                    progressDialog.show();
                    Details();
                });
                // Cancel dismisses the dialog explicitly, and the user stays on this screen with
                // the login session already saved.
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        });
    }

    private void getNewToken()
    {

        // Sends the user id, the current auth token, the device's ANDROID_ID and the notification
        // token through a freshly created interface rather than apiImplementor.
        ApiClient.getClient().create(ApiInterface.class).refreshToken(session.getUserId(), session.getAuthToken(),Settings.Secure.getString (getContentResolver (), Settings.Secure.ANDROID_ID),session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<refreshTokenGetSet>> call, @NotNull Response<ArrayList<refreshTokenGetSet>> response) {

                if (response.code() == 200)
                {
                    ArrayList<refreshTokenGetSet> responseObj = response.body();
                    String token = "";

                    // Only status "1" is acted on. The new token is stored as the auth token, and
                    // the profile load runs again with the spinner shown. Any other status or HTTP
                    // code does nothing.
                    if(responseObj.get(0).getStatus().equals("1"))
                    {
                        token = responseObj.get(0).getToken();
                        session.setAuthToken(token);
                        progressDialog.show();
                        Details();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<refreshTokenGetSet>> call, @NotNull Throwable t) {

            }
        });
    }


    public void CheckVerification()
    {
        // Fetches the verification states for the stored user id and mirrors the first element of
        // the reply into the session.
        ApiClient.getClient().create(ApiInterface.class).checkVerification(session.getUserId())
                .enqueue(new Callback<ArrayList<VerificationGetSet>>() {
                    @Override
                    public void onResponse(@NotNull Call<ArrayList<VerificationGetSet>> call, @NotNull Response<ArrayList<VerificationGetSet>> response) {
                        Log.i(TAG,"Number of movies received: complete");
                        Log.i(TAG,"Number of movies received: " + response );

                        if (response.code() == 200) {

                            ArrayList<VerificationGetSet> data = response.body();
                            Log.i(TAG, "Number of movies received: " + String.valueOf(data.size()));


                            ArrayList<VerificationGetSet> vo = response.body();

                            // The mobile and email flags are only ever set to true here. A value
                            // other than 1 leaves the stored flag as it was.
                            if (vo.get(0).getMobile_verify() == 1) {
                                session.setMobileVerified(true);
                            }

                            if (vo.get(0).getEmail_verify() == 1) {
                                session.setEmailVerified(true);
                            }

                            // Bank and PAN states are stored as the strings "1", "0", "-1" or "2".
                            // Only state 2 also stores the server's comment, and any other number
                            // leaves the previous state in place.
                            if (vo.get(0).getBank_verify() == 1) {
                                session.setBankVerified("1");
                            } else if (vo.get(0).getBank_verify() == 0) {
                                session.setBankVerified("0");
                            } else if (vo.get(0).getBank_verify() == -1) {
                                session.setBankVerified("-1");
                            } else if (vo.get(0).getBank_verify() == 2) {
                                session.setBankVerified("2");
                                session.setBank_comment(vo.get(0).getBank_comment());


                            }
                            if (vo.get(0).getPan_verify() == 1) {
                                session.setPANVerified("1");
                            } else if (vo.get(0).getPan_verify() == 0) {
                                session.setPANVerified("0");
                            } else if (vo.get(0).getPan_verify() == -1) {
                                session.setPANVerified("-1");
                            } else if (vo.get(0).getPan_verify() == 2) {
                                session.setPANVerified("2");
                                session.setPan_comment(vo.get(0).getPan_comment());
                            }

                        } else {
                            Log.i(TAG, "Responce code" + response.code());
                            AlertDialog.Builder builder = new AlertDialog.Builder(OTPActivity.this);
                            builder.setTitle("Something went wrong");
                            builder.setCancelable(false);
                            builder.setMessage("Something went wrong, Please try again");
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry shows the shared spinner and repeats the whole
                                    // verification request.
                                    progressDialog.show();
                                    CheckVerification();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<ArrayList<VerificationGetSet>> call,@NotNull  Throwable t) {
                        // Transport failures are only logged, and no session flag changes.
                        Log.i(TAG,t.toString());
                    }
                });
    }

}
