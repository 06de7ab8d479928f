/*
 * Signs a user in by chaining two requests: UserLoginNew returns the tokens, which go into the
 * session before profileNew fetches the profile, and only then is the next screen chosen and this
 * one closed. A password reset runs three requests in order: ForgotPasswordNew sends a code,
 * matchOtpForgot trades that code for resetToken, and ResetPassword sets the new password with the
 * token. One progressDialog field serves all these steps; login and the forgot dialog create it,
 * the retries show it again, and it is dismissed when a chain ends or fails.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.ProfileGetSet;
import com.valroza.app.GetSet.matchOTPGetSet;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;
import com.valroza.app.model.ForgotPassword;
import com.valroza.app.model.Login;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in with an e-mail address or mobile number and a password, a "forgot password" request that
 * ends in a new password, and the way to RegisterActivity. It reads nothing from the session at
 * start, since it is also opened right after the session has been cleared.
 */
public class LoginActivity extends GeneralActivity {

    String TAG = "Login";
    EditText mail, password;
    Button submit;
    TextView forgotPassword;
    LinearLayout registerLL;
    ConnectionDetector cd;
    Dialog progressDialog;
    /**
     * The login reply, kept so Details can store the same tokens again together with the user id
     * from the profile.
     */
    Login login;
    // The reset token that matchOtpForgot gives for the code, kept until the password is changed.
    String resetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cd = new ConnectionDetector(getApplicationContext());

        mail = findViewById(R.id.mail);
        password = findViewById(R.id.password);
        submit = findViewById(R.id.submit);
        forgotPassword = findViewById(R.id.forgotPassword);
        registerLL = findViewById(R.id.registerLL);

        TextView mailfa = findViewById(R.id.mailfa);
        TextView passwordfa = findViewById(R.id.passwordfa);
        // The icon strings set below are drawn with the Font Awesome font bundled in the assets.
        mailfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        passwordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        mailfa.setText(R.string.fa_user_o);
        passwordfa.setText(R.string.fa_key);

        mail.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        password.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        submit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        forgotPassword.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgotPasswordDialog();
            }
        });

        // Registration comes back here: its "already registered" link only finishes itself.
        registerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    public void login() {
        // The e-mail/mobile is trimmed but the password is kept as typed, so leading or trailing
        // spaces count as part of it.
        String user = mail.getText().toString().trim();
        String ps = password.getText().toString();
        // Checks run in order and stop at the first failure: empty user, empty password, then the
        // connection; a request goes out only when all pass.
        if (user.isEmpty()) {
            mail.setError("Please enter your email/mobile number");
        } else if (ps.isEmpty()) {
            password.setError("Please enter your password");
        } else if (cd.isConnectingToInternet()) {
            // A new loading dialog for each attempt; neither back nor a tap outside closes it, so
            // only the callbacks do.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Login(user, ps);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("No Internet Connection")
                    .setContentText("You don't have internet connection").show();
        }
    }

    /**
     * A wrong e-mail/mobile or password comes back as a non-200 reply whose JSON body carries the
     * server's message as registerNew's does: {"error":{"email":["message"]}}.
     */
    public void Login(final String user, final String ps) {
        apiImplementor.UserLoginNew(user, ps).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // The code is tested first, so the body is read only on a 200; isNotEmpty also
                // treats a null token as a failed sign-in.
                if (response.code() == 200 && StringUtils.isNotEmpty(response.body().getAccess_token())) {
                    login = response.body();
                    // The tokens are stored first, so the profile request goes out under the new
                    // access token. The user id is filled in from the profile.
                    session.createUserLoginSession("", user, login.getAccess_token(), login.getRefresh_token());
                    Details();
                } else {
                    progressDialog.dismiss();
                    String message = "Invalid email/mobile number or password";
                    try {
                        // For a 200 reply with an empty token, errorBody() is null, the parsing
                        // throws and the default message stays; a body of another shape, such as
                        // {"error":"x"}, ends the same way.
                        message = new JSONObject(response.errorBody().string()).getJSONObject("error").getJSONArray("email").getString(0);
                    } catch (Exception e) {
                        Log.i(TAG, e.toString());
                    }
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText(message).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("We are unable connect with servers.").show();
            }
        });
    }

    /**
     * Copies the profile into the session as OTPActivity does, with the user's own id, then opens
     * verification (mobile not verified) or the match list, and closes this screen.
     */
    public void Details() {
        apiImplementor.profileNew().enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {
                if (response.code() == 200) {
                    ProfileGetSet details = response.body();
                    // Overwrites the session entry written at login, now with the profile's id and
                    // e-mail in place of the empty id and the typed user.
                    session.createUserLoginSession(details.getId(), details.getEmail(), login.getAccess_token(), login.getRefresh_token());
                    session.setProfile(details);

                    progressDialog.dismiss();
                    // Recorded only once the profile is in the session, so a sign-in whose profile
                    // request fails sets no login time.
                    session.setLoginTimeInMillis(System.currentTimeMillis());
                    // isMobileVerified is asked only after setProfile has stored the new profile.
                    if (!session.isMobileVerified()) {
                        startActivity(new Intent(LoginActivity.this, VerifyAccountActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, MatchListActivity.class));
                    }
                    // This screen closes on both paths, so back from the next screen doesn't
                    // return to the login form.
                    finish();
                } else {
                    // The tokens are already in the session, so Retry shows the loading dialog
                    // again and asks only for the profile, not for a new login.
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            Details();
                        }
                    });
                    // Cancel only closes the alert; the user stays on the form with the tokens
                    // already stored.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure closes the loading dialog without a message, and the screen
                // stays open.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the dialog both reset steps share: its layout holds the user field and the reset
     * fields, and each caller picks which to show. The window spans the full width, and its
     * transparent background lets the layout's own background show.
     */
    private Dialog forgotDialog() {
        Dialog dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.forgot_password_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void ForgotPasswordDialog() {
        final Dialog dialog = forgotDialog();
        final TextInputLayout username = dialog.findViewById(R.id.forgotUser);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        // Prefilled with whatever is in the login field, trimmed.
        username.getEditText().setText(mail.getText().toString().trim());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = username.getEditText().getText().toString().trim();
                if (user.isEmpty()) {
                    username.setError("Please enter your email/mobile number");
                } else {
                    // The entry dialog closes before the request, so after a refusal the user
                    // reopens it from the link.
                    dialog.dismiss();
                    progressDialog = new Dialog(LoginActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    ForgotPassword(user);
                }
            }
        });
        dialog.show();
    }

    public void ForgotPassword(final String user) {
        apiImplementor.ForgotPasswordNew(user).enqueue(new Callback<ArrayList<ForgotPassword>>() {
            @Override
            public void onResponse(Call<ArrayList<ForgotPassword>> call, Response<ArrayList<ForgotPassword>> response) {
                // Dismissed first on any reply; the Retry path shows it again before resending.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    ArrayList<ForgotPassword> list = response.body();
                    // Only the first entry is read; status 1 means a code was sent.
                    if (list.get(0).getStatus() == 1) {
                        // Cleared so that the next submit in the reset dialog first matches the
                        // newly sent code instead of using a token from an earlier one.
                        resetToken = null;
                        SweetAlertDialog alert = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText(list.get(0).getMessage());
                        // The reset dialog opens only when the success alert is dismissed, so the
                        // message is seen first.
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ResetPasswordDialog(user);
                            }
                        });
                        alert.show();
                    } else {
                        // Any other status shows the server's message and opens no reset dialog.
                        UiUtils.showToast(LoginActivity.this, list.get(0).getMessage());
                    }
                } else {
                    UiUtils.displayAlert(LoginActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    ForgotPassword(user);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ForgotPassword>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The code that the server sent and the new password, twice. The dialog stays up until the
     * password is changed, so a wrong code or a refused password can be typed again.
     */
    public void ResetPasswordDialog(final String user) {
        final Dialog dialog = forgotDialog();
        // The user field is hidden and the code and password fields are shown; user is carried in
        // the closure instead.
        dialog.findViewById(R.id.forgotUser).setVisibility(View.GONE);
        dialog.findViewById(R.id.resetFields).setVisibility(View.VISIBLE);
        final TextInputLayout code = dialog.findViewById(R.id.forgotCode);
        final TextInputLayout newPassword = dialog.findViewById(R.id.newPassword);
        final TextInputLayout confirmPassword = dialog.findViewById(R.id.confirmPassword);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = code.getEditText().getText().toString().trim();
                String ps = newPassword.getEditText().getText().toString();
                // Checked in order: code, new password, then that the confirmation equals the new
                // password exactly, untrimmed.
                if (otp.isEmpty()) {
                    code.setError("Please enter the OTP");
                } else if (ps.isEmpty()) {
                    newPassword.setError("Please enter the new password");
                } else if (!ps.equals(confirmPassword.getEditText().getText().toString())) {
                    confirmPassword.setError("Password & Confirm password not matched");
                } else {
                    // Shows the most recently created loading dialog again, while this dialog
                    // stays open behind it.
                    progressDialog.show();
                    // With no token the code is matched first. Once a token is held, for example
                    // when the code matched but the password was refused, a new submit goes
                    // straight to ResetPassword with that token and the code now typed.
                    if (resetToken == null) {
                        MatchOtpForgot(user, otp, ps, dialog);
                    } else {
                        ResetPassword(user, otp, ps, dialog);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * dialog is passed through so ResetPassword can close the reset dialog on success.
     */
    public void MatchOtpForgot(final String user, final String code, final String ps, final Dialog dialog) {
        apiImplementor.matchOtpForgot(user, code).enqueue(new Callback<ArrayList<matchOTPGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<matchOTPGetSet>> call, Response<ArrayList<matchOTPGetSet>> response) {
                // The code is tested first, so the body is read only on a 200; only the first
                // entry's status and token are used.
                if (response.code() == 200 && response.body().get(0).getStatus() == 1) {
                    resetToken = response.body().get(0).getToken();
                    // The loading dialog stays up because ResetPassword's callback dismisses it,
                    // so both requests run behind one dialog.
                    ResetPassword(user, code, ps, dialog);
                } else {
                    progressDialog.dismiss();
                    // A refused code leaves resetToken null, so the next submit matches again.
                    UiUtils.showToast(LoginActivity.this, response.code() == 200 ? response.body().get(0).getMessage() : "Something went wrong, Please try again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<matchOTPGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /** On success the user signs in here with the new password: the e-mail/mobile is filled in. */
    public void ResetPassword(final String user, String code, String ps, final Dialog dialog) {
        // Sends the token from matchOtpForgot together with the code and the new password.
        apiImplementor.ResetPassword(resetToken, code, ps).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                progressDialog.dismiss();
                // Here the status is compared as the string "1", not as a number.
                if (response.code() == 200 && response.body().get(0).getStatus().equals("1")) {
                    // Cleared so a later reset starts again by matching a code.
                    resetToken = null;
                    dialog.dismiss();
                    mail.setText(user);
                    password.setText("");
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success")
                            .setContentText(response.body().get(0).getMsg()).show();
                } else {
                    // On refusal the reset dialog and the token stay, so the user can edit the
                    // fields and submit again without another match.
                    UiUtils.showToast(LoginActivity.this, response.code() == 200 ? response.body().get(0).getMsg() : "Something went wrong, Please try again");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A failure closes only the loading dialog; the reset dialog stays open for
                // another try.
                progressDialog.dismiss();
            }
        });
    }
}
