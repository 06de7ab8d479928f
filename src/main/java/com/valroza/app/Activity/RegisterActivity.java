/*
 * Registers a new account in one of two ways. The first is a form taking an email or ten-digit
 * mobile number, a password, its confirmation and an optional referral code. The second is a
 * one-tap Facebook or Google login. For the form, register() checks the input and Signup() posts
 * it; on success the user moves to OTPActivity. For social login, the SDK's token reaches
 * FbGoogleLogin through displayMessage or handleSignInResult, FbGoogleLogin stores the session,
 * and Details() loads the profile to choose the next screen. The shared field progressDialog is
 * created before each network call and dismissed in its callbacks, while FGemail, FGname, FGimage
 * and ReferCodeSocial carry social-login data from step to step.
 */
package com.valroza.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.ProfileGetSet;
import com.valroza.app.GetSet.VerificationGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.R;
import com.valroza.app.model.Login;
import com.valroza.app.model.RegisterOtpModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GoogleApiClient built in onCreate needs a failure listener for enableAutoManage, which is
 * why the class implements OnConnectionFailedListener. The apiImplementor used for sign-up, social
 * login and profile calls is not declared here, so it is inherited.
 */
public class RegisterActivity extends GeneralActivity implements GoogleApiClient.OnConnectionFailedListener {
    EditText cpassword,password, mail;
    LinearLayout referCode, rgistrnow;
    Button submit,fbLogin,btnGoogle;
    TextView terms, refer;
    /**
     * ReferCodeSocial is filled only by the referral dialog and is sent with social logins. dob
     * holds the picked date as unpadded month/day/year text, and a Google login clears it.
     */
    String TAG = "Register", err,ReferCodeSocial = "",FGname ="",FGemail ="",FGimage ="",dob="";
    private String device_id;
    EditText code;
    LinearLayout codell;
    CheckBox termsCC;
    ConnectionDetector cd;
    GlobalVariables gv;
    UserSessionManager session;
    private ProfileTracker profileTracker;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    /**
     * facebookEmail is set from the Graph response before displayMessage copies it into the form
     * and into FGemail. TokenId mirrors the push token that onTokenRefresh reads.
     */
    String TokenId = "",facebookEmail = "";
    /**
     * Holds the most recently created instance. It is assigned in onCreate and never cleared
     * within this class.
     */
    public static Activity instance;
    ArrayList<RegisterOtpModel> registerAr;
    Login login;
    ProfileGetSet details;
    ArrayList<VerificationGetSet> verifyList;
    /**
     * A new dialog replaces this one before each request, and callbacks dismiss whichever dialog
     * was assigned last. Code that shows it, such as the retry buttons and getNewToken, needs an
     * earlier step to have created it first.
     */
    Dialog progressDialog;
    GoogleApiClient mGoogleApiClient;
    /**
     * Opens a date picker that starts at today and is capped by the maximum date set below. The
     * pick is written into edt and also stored in dob in a different format.
     */
    public void pickDate(final TextView edt) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, so 1 is added. For example, picking 5 March
                // 2000 arrives as month 2 and builds "3/5/2000".
                String smDate = (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;
                // If parsing throws, this stays null and the label reads "Date : null".
                String formatedDate=null;
                try {
                    SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");
                    Date dateObj = curFormater.parse(smDate);
                    // The "3/5/2000" example becomes "05-Mar-2000". The month abbreviation follows
                    // the device's default locale.
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
                    formatedDate = postFormater.format(dateObj);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                edt.setText("Date : " + formatedDate);
                // dob keeps the unformatted text, so other code sees "3/5/2000", not the label.
                dob = smDate;
            }
        }, year, month, day);
        DatePicker datePicker = dp.getDatePicker();
        // Latest selectable birth date is about 18 years ago
        datePicker.setMaxDate(System.currentTimeMillis() - 568100000000L);
        dp.setTitle("Select Birth Date");
        // setFirstDayOfWeek exists on DatePicker only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dp.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        }
        dp.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Facebook and Firebase are set up first, because onTokenRefresh and the login callbacks
        // below depend on them.
        FacebookSdk.sdkInitialize(getApplicationContext());
        FirebaseApp.initializeApp(getApplicationContext());
        setContentView(R.layout.activity_register);
        cd = new ConnectionDetector(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(getApplicationContext());
        instance = this;

        submit = (Button) findViewById(R.id.submit);
        termsCC =(CheckBox) findViewById(R.id.termsCC);
        codell =(LinearLayout)findViewById(R.id.codell);

        // The referral-code row is visible only while the box is ticked. Signup() reads the same
        // checkbox to decide whether to send the code.
        termsCC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    codell.setVisibility(View.VISIBLE);
                else
                    codell.setVisibility(View.GONE);
            }
        });

        terms=findViewById(R.id.terms);
        // Shows the bundled terms page in a full-screen dialog with a transparent background.
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog=new Dialog(RegisterActivity.this);
                dialog.setContentView(R.layout.web);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                WebView web = dialog.findViewById(R.id.web);
                web.loadUrl("file:///android_asset/terms.html");
                dialog.show();
            }
        });
        // The ANDROID_ID value is sent as the device id with both form registration and social
        // login.
        device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        cpassword = (EditText) findViewById(R.id.cpassword);
        password = (EditText) findViewById(R.id.password);
        mail = (EditText) findViewById(R.id.mail);
        code = (EditText) findViewById(R.id.code);
        refer = (TextView) findViewById(R.id.refer);


        rgistrnow = (LinearLayout) findViewById(R.id.rgistrnow);
        // Closing this screen returns to whatever screen opened it.
        rgistrnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        referCode = (LinearLayout) findViewById(R.id.referCode);
        // Collects a referral code for social logins only. The form path sends the separate code
        // field instead.
        referCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(RegisterActivity.this);
                dialog.setContentView(R.layout.refer_code_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // This local name shadows the code field, so the dialog reads its own input.
                final TextInputLayout code = (TextInputLayout) dialog.findViewById(R.id.referalCode);
                TextView continueButton = (TextView) dialog.findViewById(R.id.btnContinue);
                code.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                continueButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored code is sent by FbGoogleLogin on the next Facebook or Google
                        // login.
                        ReferCodeSocial = code.getEditText().getText().toString();
                        dialog.dismiss();
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Refer Code Applied, Please login with your social ID");
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }
                });

                dialog.show();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        refer.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        terms.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        termsCC.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        submit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        mail.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        password.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        cpassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        code.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView)findViewById(R.id.textOR)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView)findViewById(R.id.register)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView passwordfa = (TextView) findViewById(R.id.passwordfa);
        TextView cpasswordfa = (TextView) findViewById(R.id.cpasswordfa);
        TextView mailfa = (TextView) findViewById(R.id.mailfa);
        TextView codefa = (TextView) findViewById(R.id.codefa);

        // Uses an icon font, so the string resources set below hold glyphs rather than words.
        mailfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        passwordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        cpasswordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        codefa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));

        mailfa.setText(R.string.fa_user_o);
        passwordfa.setText(R.string.fa_key);
        cpasswordfa.setText(R.string.fa_key);
        codefa.setText(R.string.fa_code);

        // Must be created before registerCallback below and before onActivityResult forwards
        // results to it.
        callbackManager = CallbackManager.Factory.create();
        onTokenRefresh();

        // The tracker bodies are empty. They are started below and stopped in onStop.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {

            }
        };
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {

            }
        };

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        // Logging out clears any cached Facebook token and profile, so every tap starts a fresh
        // login. Profile.getCurrentProfile() can therefore still be null inside onSuccess.
        LoginManager.getInstance().logOut();

        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        fbLogin = (Button) findViewById(R.id.login_button);

        fbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email permission is requested because the Graph request below reads the
                // "email" field.
                LoginManager.getInstance().logInWithReadPermissions(RegisterActivity.this, Arrays.asList("public_profile", "email"));

            }
        });

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    private ProfileTracker mProfileTracker;

                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // If the profile has not loaded yet, a one-shot tracker logs the first
                        // name when it arrives and then stops itself. In that case profile below
                        // is null, and displayMessage skips the login call.
                        if (Profile.getCurrentProfile() == null) {
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldUser, Profile currentUser) {
                                    Log.v("facebook - profile", currentUser.getFirstName());
                                    mProfileTracker.stopTracking();
                                }
                            };
                        }
                        else {
                            Log.v("facebook - profile", Profile.getCurrentProfile().getFirstName());
                        }
                        AccessToken accessToken = loginResult.getAccessToken();
                        final String authToken = accessToken.getToken();
                        System.out.println("  accesstoken=  " + accessToken);
                        final Profile profile = Profile.getCurrentProfile();
                        // Asks the Graph API for id, name and email. The email goes into
                        // facebookEmail, and displayMessage then starts the backend login.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        Log.v("FBLoginActivity", response.toString());
                                        JSONObject json = response.getJSONObject();
                                        try {
                                            facebookEmail = json.getString("email");
                                            displayMessage(profile, authToken);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(RegisterActivity.this,
                                "Login Canceled.",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getApplicationContext(), "Cannot connect facebook error.", Toast.LENGTH_LONG).show();
                    }

                });

        btnGoogle=(Button)findViewById(R.id.btnGoogle);
        // Requests the email, an ID token and a server auth code. The ID token is what
        // handleSignInResult sends to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .build();
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // reports failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /**
     * Validates the form as a chain where the first failing check marks its field and stops. Only
     * when every check passes and the device is online does it show progress and call Signup().
     */
    public void register() {

        String mob = mail.getText().toString().trim();
        String address = mob.substring(mob.indexOf("@") + 1);
        String dom = address.substring(address.indexOf(".") + 1);
        String[] digits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };


        String con_ps = cpassword.getText().toString(), ps = password.getText().toString();
        if (mob.isEmpty()) {
            mail.setError("Please enter valid email/mobile number");
        } else if (!mob.matches("[0-9]{10}") && !android.util.Patterns.EMAIL_ADDRESS.matcher(mob).matches()) {
            mail.setError("Please enter valid email/mobile number");
        } else if (!(mob.length() == 10 || android.util.Patterns.EMAIL_ADDRESS.matcher(mob).matches())  ||  mob.startsWith("0")) {
            mail.setError("Please enter the valid number/avoid 0 at starting of the mobile number ");
        } else if (address.matches("gamail.com|fmail.com|mai.com|mai.|gmil.com|gmali.com|gmal.com|gmail.con|gmaii.com|gmai.com|gimal.com|gimail.com|gamil.com|email.com|emai.com|amil.com|gmail.co|.com|gmai.co|mail.con|gml.com|gmal.con|gmaill.com|com.gmail|ggmail.com|gaml.com")) {
            mail.setError("Please enter valid email address");
        } else if (android.util.Patterns.EMAIL_ADDRESS.matcher(mob).matches() && StringUtils.endsWithAny(dom, digits)) {
            if (!mob.matches("[0-9]{10}"))
                mail.setError("Email id doesn't ends with digits,Please check your mail id");
        } else if (ps.length() < 6) {
            password.setError("Password should be 6 to 8 char long");
        } else if (!ps.equals(con_ps)) {
            cpassword.setError("Password & Confirm password not matched");
        } else if (cd.isConnectingToInternet()) {
            // The dialog cannot be cancelled, so the user waits until Signup's callback dismisses
            // it.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Signup();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("No Internet Connection")
                    .setContentText("You don't have internet connection").show();
        }
    }

    /**
     * Sends the email or number, the password and the device id, plus the referral code when the
     * checkbox is ticked. A 200 response is read from its first element; any other code has an
     * error body parsed for a message.
     */
    public void Signup() {
        Call<ArrayList<RegisterOtpModel>> register = !termsCC.isChecked() ? apiImplementor.RegisterUser(mail.getText().toString(), password.getText().toString(), device_id) : apiImplementor.RegisterUser(mail.getText().toString(), password.getText().toString(), code.getText().toString(), device_id);
        register.enqueue(new Callback<ArrayList<RegisterOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<RegisterOtpModel>> call, final Response<ArrayList<RegisterOtpModel>> response) {
                if (response.code() == 200) {

                    registerAr = response.body();

                    // The token from the first element is saved before the status is checked, so
                    // it is stored even when the status reports an error.
                    session.setRegisterUserToken(registerAr.get(0).getToken());

                    // Status 1 means the account was created. Any other status shows the server's
                    // data text as the error.
                    if (registerAr.get(0).getStatus() == 1) {
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText("Registration Successful")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Saves the email and referral code for the OTP step and
                                        // keeps the credentials on the application object before
                                        // OTPActivity opens.
                                        session.setOtp_email(mail.getText().toString(), code.getText().toString());
                                        gv.hc.setUserid(mail.getText().toString());
                                        gv.hc.setPassword(password.getText().toString());
                                        Intent intent = new Intent(RegisterActivity.this, OTPActivity.class);
                                        intent.putExtra("type", "mobile");
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error")
                                .setContentText(registerAr.get(0).getData()).show();
                    }
                    // The progress dialog is dismissed only after the result dialog has been
                    // built, whichever status came back.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    try {
                        // Expects an error body shaped like {"error":{"email":["message"]}}. Any
                        // other shape throws and is swallowed, so the user sees nothing beyond the
                        // dismissed progress.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.getJSONObject("error").getJSONArray("email").getString(0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage(message);
                        // Both buttons only close the dialog, so the user must tap submit again.
                        builder.setPositiveButton("Retry", (dialog, id) -> {
                        });
                        builder.setNegativeButton("Cancel", (dialog, id) -> {
                        });
                        builder.show();

                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<RegisterOtpModel>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // Transport failures, such as no response or a parse error, reach here rather than
                // onResponse.
                progressDialog.dismiss();
                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("invalid OTP").show();
            }
        });
    }

    /**
     * Acts only when a Facebook profile is available. It copies the profile into the social-login
     * fields, shows progress and calls FbGoogleLogin with the Facebook access token.
     */
    private void displayMessage(Profile profile, String accessToken) {
        if (profile != null) {
            mail.setText(facebookEmail);
            FGname = profile.getName();
            // Asks for a 100 by 100 picture URI, stored as text in FGimage.
            FGimage = String.valueOf(profile.getProfilePictureUri(100, 100));
            FGemail = facebookEmail;

            progressDialog = new Dialog(RegisterActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            FbGoogleLogin("facebook", accessToken);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();

    }

    /**
     * Signing out first makes Google show the account chooser each time, instead of reusing the
     * last account. Request code 1 is what onActivityResult checks.
     */
    private void signIn() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Failed sign-ins are ignored. A successful one either shows a toast when the email is empty,
     * or fills the social fields and calls FbGoogleLogin with the Google ID token.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("log", "handleSignInResult:" + result);
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct.getEmail().equals("")) {
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast1,
                        (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText("Email id not found,please try manually.");
                Toast toast = new Toast(RegisterActivity.this.getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);
                toast.setView(layout);
                toast.show();

            } else {
                FGemail = acct.getEmail();
                FGname = acct.getDisplayName();
                // A missing photo URL becomes the text "null" here.
                FGimage = String.valueOf(acct.getPhotoUrl());
                String IdToken = acct.getIdToken();
                // Clears any date picked earlier, since social sign-up does not collect one.
                dob = "";
                progressDialog = new Dialog(RegisterActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                FbGoogleLogin("google", IdToken);
            }


        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }


    /**
     * Sends the provider name ("facebook" or "google"), its token, the email, the referral code
     * and the device id. A 200 response creates the session and picks the next screen; any other
     * code offers a retry with the same arguments.
     */
    public void FbGoogleLogin(String SocialTypeID, String SocialToken) {
        Call<Login> call;
        // ReferCodeSocial starts as "" and is only reassigned from an EditText, so the first
        // branch is the one that runs.
        if (ReferCodeSocial != null) {
            call = apiImplementor.socialLogin(SocialTypeID, SocialToken, FGemail, ReferCodeSocial, device_id);
        } else {
            call = apiImplementor.socialLogin(SocialTypeID, SocialToken, FGemail, "", device_id);
        }
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                progressDialog.dismiss();
                if (response.code() == 200) {
                    login = response.body();
                    // The user id is left blank here. Details() later rewrites the session with
                    // the profile id and keeps this email and these tokens.
                    session.createUserLoginSession("", FGemail, login.getAccess_token(), login.getRefresh_token());
                    session.setUserOtpVerified(true);
                    // If the email is verified but the mobile is not, the verification screen
                    // opens without finishing this activity. Every other combination goes through
                    // Details().
                    if (session.isEmailVerified()) {
                        session.setEmailVerified(true);
                        if (!session.isMobileVerified()) {
                            startActivity(new Intent(RegisterActivity.this, VerifyAccountActivity.class));
                        } else {
                            Details();
                        }
                    } else {
                        Details();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retrying reuses the progress dialog that was just dismissed and
                            // repeats the same provider and token.
                            progressDialog.show();
                            FbGoogleLogin(SocialTypeID, SocialToken);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.i(TAG, t.toString());
                // On a transport failure only the progress is cleared, with no message to the
                // user.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads the current Firebase push token, which can be null before one has been generated. It
     * is saved in the session so getNewToken can send it later.
     */
    public void onTokenRefresh() {
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + deviceToken);
        session.setNotificationToken(deviceToken);

        TokenId = deviceToken;
    }

    /**
     * Loads the profile with the tokens in the session. On success it stores the profile, sets the
     * session's user id to the profile id, and opens the verification screen or the match list
     * based on the mobile flag.
     */
    public void Details() {
        apiImplementor.profileNew().enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    details = response.body();
                    // The email and both tokens are read back from the session, so only the user
                    // id changes.
                    session.createUserLoginSession(details.getId(), session.getEmail(), session.getApiAccessToken(), session.getApiRefreshToken());
                    session.setProfile(details);
                    progressDialog.dismiss();
                    if (session.isEmailVerified()) {
                        session.setEmailVerified(true);
                    }
                    if (!session.isMobileVerified()) {
                        startActivity(new Intent(RegisterActivity.this, VerifyAccountActivity.class));
                    } else {
                        startActivity(new Intent(RegisterActivity.this, MatchListActivity.class));
                    }
                    // Finishing means Back from the next screen does not return to registration.
                    finish();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry shows the existing dialog again and repeats the same profile
                            // request.
                            progressDialog.show();
                            Details();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Renews the session's auth token with the user id, the current token, the device id and the
     * push token. Only a status of "1" saves the new token and reloads the profile through
     * Details().
     */
    private void getNewToken() {
        // No dialog is created here, so progressDialog must already exist from an earlier step.
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        apiService.refreshToken(session.getUserId(), session.getAuthToken(), Settings.Secure.getString(getContentResolver(), "android_id"), session.getNotificationToken()).enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override

            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<refreshTokenGetSet> list = response.body();
                    // The status is compared as the string "1", and any other value, or a non-200
                    // code, leaves the session unchanged.
                    if (list.get(0).getStatus().equals("1")) {
                        String token = list.get(0).getToken();
                        session.setAuthToken(token);
                        Details();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the user's verification flags and copies the first element into the session. Mobile
     * and email flags are only ever set to true here, never cleared.
     */
    public void CheckVerification() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        apiService.checkVerification(session.getUserId()).enqueue(new Callback<ArrayList<VerificationGetSet>>() {
            @Override

            public void onResponse(Call<ArrayList<VerificationGetSet>> call, Response<ArrayList<VerificationGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    verifyList = response.body();
                    if (verifyList.get(0).getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }
                    if (verifyList.get(0).getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }
                    // Bank status is stored as one of the strings "1", "0", "-1" or "2". Any other
                    // number leaves the stored value as it was, and status 2 also stores the
                    // review comment.
                    if (verifyList.get(0).getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (verifyList.get(0).getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (verifyList.get(0).getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    }else if (verifyList.get(0).getBank_verify()==2) {
                        session.setBankVerified("2");
                        session.setBank_comment(verifyList.get(0).getBank_comment());
                    }
                    // PAN status follows the same four-value mapping as bank status.
                    if (verifyList.get(0).getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (verifyList.get(0).getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (verifyList.get(0).getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    }
                    else if (verifyList.get(0).getPan_verify()==2) {
                        session.setPANVerified("2");
                        session.setBank_comment(verifyList.get(0).getBank_comment());
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry repeats the same verification request for the user id now in the
                    // session.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            progressDialog.show();
                            CheckVerification();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<VerificationGetSet>> call, Throwable t) {
                // Transport failures are only logged and leave every session flag unchanged.
                Log.i(TAG, t.toString());

            }
        });
    }
}
