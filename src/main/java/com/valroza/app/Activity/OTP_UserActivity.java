/*
 * Checks a 4-digit code for a mobile number or an email address. Each of the four single-digit
 * boxes gets a GenericTextWatcher that is given all four boxes. A second watcher on the last box
 * joins the digits and, once they make four characters, shows a progress dialog and calls
 * MatchOtp. The "type" extra chooses both the match request and the resend request. A 60-second
 * countdown hides the resend button, and a successful resend starts it again. Each call creates a
 * new dialog and stores it in progressDialog, which the callbacks then dismiss.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.VerifyMobileGetSet;
import com.valroza.app.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the code sent by mobileVarificationFragment's verify request. Extras: "type" ("mobile"
 * or "email") and "email" (the number or address the code was sent to). A matched code marks that
 * value verified in the session and closes this screen.
 */
public class OTP_UserActivity extends GeneralActivity {

    String TAG = "OTP_User";
    EditText otp1, otp2, otp3, otp4;
    TextView mobile, timer, btnResend;
    /**
     * type equal to "mobile" selects the mobile requests and any other value the email ones; value
     * is sent with every request and saved to the session when the code matches.
     */
    String type, value;
    Dialog progressDialog;
    /**
     * The body of the latest match or resend response; only its first entry is read.
     */
    ArrayList<VerifyMobileGetSet> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_user);

        type = getIntent().getStringExtra("type");
        value = getIntent().getStringExtra("email");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Enter OTP");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        mobile = findViewById(R.id.mobile);
        mobile.setText("OTP sent to " + value);
        mobile.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        timer = findViewById(R.id.timer);
        btnResend = findViewById(R.id.btnResend);
        otp1 = findViewById(R.id.otp1);
        otp2 = findViewById(R.id.otp2);
        otp3 = findViewById(R.id.otp3);
        otp4 = findViewById(R.id.otp4);

        // The array lets each watcher reach the other boxes.
        final EditText edittext[] = {otp1, otp2, otp3, otp4};
        otp1.addTextChangedListener(new GenericTextWatcher(otp1, edittext));
        otp2.addTextChangedListener(new GenericTextWatcher(otp2, edittext));
        otp3.addTextChangedListener(new GenericTextWatcher(otp3, edittext));
        otp4.addTextChangedListener(new GenericTextWatcher(otp4, edittext));

        // The code is checked as soon as the last box gets its digit.
        otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String otp = otp1.getText().toString() + otp2.getText().toString() + otp3.getText().toString() + otp4.getText().toString();
                // Only a change in the last box runs this check, so editing an earlier box after
                // all four are filled does not send the code again.
                if (otp.length() == 4) {
                    // A new dialog for each check; the callbacks dismiss whichever dialog the
                    // field holds at that moment.
                    progressDialog = new Dialog(OTP_UserActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    MatchOtp(otp);
                }
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog for each resend, stored in the same field that MatchOtp's callbacks
                // use.
                progressDialog = new Dialog(OTP_UserActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Resend();
            }
        });

        startTimer();
    }

    /**
     * 60 s before the resend button is offered, as on OTPActivity.
     */
    public void startTimer() {
        btnResend.setVisibility(View.GONE);
        timer.setVisibility(View.VISIBLE);
        // Sixty seconds in one-second ticks; with 42500 ms left, toSeconds truncates to 42 and the
        // label reads "00 : 42".
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            public void onFinish() {
                btnResend.setVisibility(View.VISIBLE);
                timer.setVisibility(View.GONE);
            }
        }.start();
    }

    public void MatchOtp(final String otp) {
        // The same type test as in Resend, so a code sent by email is checked with the email
        // request.
        Call<ArrayList<VerifyMobileGetSet>> call = type.equals("mobile") ? apiImplementor.MatchOTPMobile(value, otp) : apiImplementor.MatchOTPEmail(value, otp);
        call.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    list = response.body();
                    // Status 1 is the only success; any other status shows the server's message
                    // and leaves the boxes as they are.
                    if (list.get(0).getStatus() == 1) {
                        if (type.equals("mobile")) {
                            // With the mobile marked verified, MainActivity's route now goes to
                            // the match list instead of VerifyAccountActivity.
                            session.setMobile(value);
                            session.setMobileVerified(true);
                        } else {
                            session.setEmail(value);
                            session.setEmailVerified(true);
                        }
                        new SweetAlertDialog(OTP_UserActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText(list.get(0).getMsg())
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // The screen closes only after the success dialog is
                                        // confirmed, which returns to the screen that asked for
                                        // the code.
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        UiUtils.showToast(OTP_UserActivity.this, list.get(0).getMsg());
                    }
                } else {
                    // Retry shows the same dialog again and checks the same code.
                    UiUtils.displayAlert(OTP_UserActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    MatchOtp(otp);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // Any transport failure is reported to the user as an invalid code.
                new SweetAlertDialog(OTP_UserActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("invalid OTP")
                        .show();
            }
        });
    }

    /**
     * A new code is sent by asking for the verification again.
     */
    public void Resend() {
        // Asks for verification of the same value again; status 1 starts the countdown again.
        Call<ArrayList<VerifyMobileGetSet>> call = type.equals("mobile") ? apiImplementor.varifymobile(value) : apiImplementor.verifyemail(value);
        call.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    list = response.body();
                    if (list.get(0).getStatus() == 1) {
                        // Hides resend again for another 60 seconds.
                        startTimer();
                    } else {
                        UiUtils.showToast(OTP_UserActivity.this, list.get(0).getMsg());
                    }
                } else {
                    UiUtils.displayAlert(OTP_UserActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    Resend();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // Nothing is shown on failure, and resend stays visible so it can be tapped again.
                progressDialog.dismiss();
            }
        });
    }
}
