/*
 * Shows whether the user's email and mobile number are verified, and lets them start verification
 * for either one. onCreateView binds the views, fills the email field and confirmation texts from
 * the session, and wires two Verify buttons. Each button checks its input locally, shows a
 * blocking progress dialog, then calls VerifyMobile or VerifyEmail; a status of 1 from the server
 * opens the OTP screen. CheckVerification runs on every view creation and copies the server's
 * flags into the session. onStart and onResume choose the visible cards from those session flags,
 * so flags that arrive after the screen is shown only appear the next time either of them runs.
 */
package com.valroza.app.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.OTP_UserActivity;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.VerificationGetSet;
import com.valroza.app.GetSet.VerifyMobileGetSet;
import com.valroza.app.R;
import com.valroza.app.model.VerifyDetails;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here goes through apiImplementor from GeneralFragment, and the session field
 * is rebuilt in onCreateView from the host activity.
 */
public class mobileVarificationFragment extends GeneralFragment {
    View rootView;
    Dialog progressDialog;
    TextInputLayout mobile, email;
    UserSessionManager session;
    CardView emailVerified, emailVerify, mobileVerified, mobileVerify;
    TextView emailText, mobileText, verifyEmail, verifyMobile;
    Context context;
    String TAG = "Verify";
    /**
     * Holds the last response body from VerifyMobile or VerifyEmail. Both methods overwrite it,
     * and only its first element is ever read.
     */
    ArrayList<VerifyMobileGetSet> list;
    ArrayList<VerificationGetSet> verifyList;
    /**
     * Single-character strings "0" to "9", passed to StringUtils.endsWithAny so the email check
     * can reject a domain suffix that ends in a digit.
     */
    String[] digit={"0","1","2","3","4","5","6","7","8","9"};

    /**
     * Injects the session manager and API interface through the base-class setters before the
     * fragment is attached, so apiImplementor is ready when onCreateView starts the first request.
     */
    public static mobileVarificationFragment newInstance(UserSessionManager sessionManager, NewApiInterface apiInterface) {
        mobileVarificationFragment fragment = new mobileVarificationFragment();
        fragment.setSessionManager(sessionManager);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_varification, container, false);

        // The host activity is kept here because the async callbacks later use it to build
        // dialogs, toasts and intents.
        context = getActivity();
        session = new UserSessionManager(context);

        email = rootView.findViewById(R.id.email);
        mobile = rootView.findViewById(R.id.mobileNumber);

        String emailAddress = email.getEditText().getText().toString().trim();
        String domainName = emailAddress.substring(emailAddress.indexOf("@") + 1);

        // Every text view loads the same font file from assets, and each call creates a new
        // Typeface.
        email.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        mobile.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        emailVerified = rootView.findViewById(R.id.emailVerified);
        emailVerify = rootView.findViewById(R.id.emailVerify);
        // Prefilled with the stored address so the user can verify it without retyping.
        email.getEditText().setText(session.getEmail());
        emailText = rootView.findViewById(R.id.emailText);
        emailText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        emailText.setText("✔ Your Email address is verified.\nEmail : " + session.getEmail());

        mobileVerified = rootView.findViewById(R.id.mobileVerified);
        mobileVerify = rootView.findViewById(R.id.mobileVerify);
        mobileText = rootView.findViewById(R.id.mobileText);
        mobileText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        mobileText.setText("✔ Your Mobile Number is verified.\nMobile No. : " + session.getMobile());

        verifyEmail = rootView.findViewById(R.id.verifyEmail);
        verifyMobile = rootView.findViewById(R.id.verifyMobile);
        verifyEmail.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        verifyMobile.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        // Only the verified case is handled here; onStart and onResume set both cards for both
        // outcomes.
        if (session.isEmailVerified()) {
            session.setEmailVerified(true);
            emailVerified.setVisibility(View.VISIBLE);
            emailVerify.setVisibility(View.GONE);
            emailText.setText("✔ Your Email address is verified.\nEmail : " + session.getEmail());
        }

        verifyMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mobile.getEditText().getText().toString();
                // Accepts exactly 10 characters with no leading zero. For example, "9876543210"
                // passes, while "0987654321" and the 9-character "987654321" fail; characters are
                // not checked to be digits.
                if (number.length() != 10 || number.startsWith("0")) {
                    mobile.setError("Please enter the valid number/avoid 0 at starting of the mobile number");
                } else {
                    // The dialog cannot be cancelled by the user, so it stays up until a response
                    // or failure callback dismisses it.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    VerifyMobile(mobile.getEditText().getText().toString());
                }
            }
        });

        verifyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailAddress=email.getEditText().getText().toString().trim();
                String domainName = emailAddress.substring(emailAddress.indexOf("@") + 1);
                String domainSuffix = domainName.substring(domainName.indexOf(".") + 1);
                // An empty field is rejected before the domain checks, and so is any text that
                // fails the platform email pattern.
                if (emailAddress.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                    email.setError("Please enter valid email address");
                } else {
                    // String.matches must match the whole domain against one of the listed
                    // alternatives, so "gamil.com" is rejected but "gamil.com.au" is not caught by
                    // this line.
                    if (domainName.matches("mai.com|mai.|gmil.com|gmali.com|gmal.com|gmail.con|gmaii.com|gmai.com|gimal.com|gimail.com|gamil.com|email.com|emai.com|amil.com|gmail.co|.com|gmai.co|mail.con|gml.com|gmal.con|gmaill.com|com.gmail|ggmail.com|gaml.com|gamail.com")) {
                        email.setError("Please enter valid email address");
                    } else if(Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()&&StringUtils.endsWithAny(domainSuffix,digit)){
                        email.setError("Email id doesn't ends with digits,Please check your mail id");
                    }else {
                        progressDialog = new Dialog(context);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_bg);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        VerifyEmail(email.getEditText().getText().toString());
                    }
                }
            }
        });

        TextView t1 = rootView.findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t2 = rootView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = rootView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t7 = rootView.findViewById(R.id.t7);
        t7.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t8 = rootView.findViewById(R.id.t8);
        t8.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t9 = rootView.findViewById(R.id.t9);
        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        // Runs asynchronously, so the onStart and onResume calls that follow this view creation
        // may read the session before the server flags are stored.
        CheckVerification();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (session.isEmailVerified()) {
            emailVerified.setVisibility(View.VISIBLE);
            emailVerify.setVisibility(View.GONE);
            emailText.setText("✔ Your Email address is verified.\nEmail : " + session.getEmail());
        } else {
            emailVerified.setVisibility(View.GONE);
            emailVerify.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (session.isEmailVerified()) {
            emailVerified.setVisibility(View.VISIBLE);
            emailVerify.setVisibility(View.GONE);
            emailText.setText("✔ Your Email address is verified.\nEmail : " + session.getEmail());
        } else {
            emailVerified.setVisibility(View.GONE);
            emailVerify.setVisibility(View.VISIBLE);
        }

        if (session.isMobileVerified()) {
            mobileVerified.setVisibility(View.VISIBLE);
            mobileVerify.setVisibility(View.GONE);
            mobileText.setText("✔ Your Mobile Number is verified.\nMobile No. : " + session.getMobile());
        } else {
            mobileVerified.setVisibility(View.GONE);
            mobileVerify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the number to the server. Callbacks arrive on the main thread through Retrofit's
     * Android callback executor, which is needed because they touch views and dialogs.
     */
    public void VerifyMobile(final String value) {
        Call<ArrayList<VerifyMobileGetSet>> call = apiImplementor.varifymobile(value);
        call.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only HTTP 200 is treated as success; any other code leads to the retry alert.
                // The success path reads the body's first element without checking that the body
                // is non-null or non-empty.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();
                    progressDialog.dismiss();
                    // A status of 1 moves to OTP entry. Any other status shows the server's
                    // message in a custom toast and leaves the user on this screen.
                    if (list.get(0).getStatus() == 1) {
                        Intent intent = new Intent(context, OTP_UserActivity.class);
                        // "type" tells the OTP screen which channel to confirm. The number travels
                        // under the "email" key in both flows.
                        intent.putExtra("type", "mobile");
                        intent.putExtra("email", value);
                        context.startActivity(intent);
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        // toast_layout_root is passed as the parent, so the layout params come
                        // from it. The result is shown as a custom-view toast placed 150 px above
                        // the bottom.
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                rootView.findViewById(R.id.toast_layout_root));

                        TextView text = layout.findViewById(R.id.text);
                        text.setText(list.get(0).getMsg());
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // The progress dialog is still showing here. Retry reissues the same request,
                    // and the next callback dismisses the dialog; Cancel dismisses it directly.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            VerifyMobile(value);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                // A transport failure only closes the progress dialog, and no message is shown to
                // the user.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Follows the same flow as VerifyMobile, but uses the email endpoint and the "email" type
     * extra, so OTP_UserActivity can tell the two cases apart.
     */
    public void VerifyEmail(final String value) {
        Call<ArrayList<VerifyMobileGetSet>> call = apiImplementor.verifyemail(value);
        call.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    // This overwrites the list shared with VerifyMobile; only element 0 decides
                    // what happens next.
                    list = response.body();
                    progressDialog.dismiss();
                    if (list.get(0).getStatus() == 1) {
                        Intent intent = new Intent(context, OTP_UserActivity.class);
                        intent.putExtra("type", "email");
                        intent.putExtra("email", value);
                        context.startActivity(intent);
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                rootView.findViewById(R.id.toast_layout_root));

                        TextView text = layout.findViewById(R.id.text);
                        text.setText(list.get(0).getMsg());
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            VerifyEmail(value);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Copies the server's verification flags into the session, each time the view is made, so the
     * PAN and bank tabs follow the states the server keeps.
     */
    public void CheckVerification() {
        Call<VerifyDetails> call = apiImplementor.checkVerification();
        call.enqueue(new Callback<VerifyDetails>() {
            @Override
            public void onResponse(Call<VerifyDetails> call, Response<VerifyDetails> response) {
                if (response.code() == 200) {
                    VerifyDetails details = response.body();
                    // The mobile and email flags are only ever set to true here. A server value of
                    // 0 leaves whatever the session already holds.
                    if (details.getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }
                    if (details.getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }
                    // Bank and PAN states are stored as the strings "1", "0", "-1" or "2". Any
                    // other server value leaves the stored string unchanged.
                    if (details.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (details.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (details.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    } else if (details.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }
                    if (details.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (details.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (details.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    } else if (details.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry runs the whole check again; Cancel leaves the session flags as they
                    // were.
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> {
                        CheckVerification();
                    });
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> {

                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDetails> call, Throwable t) {
                // A failure is only logged; no retry is offered and the session is not changed.
                Log.i(TAG, t.toString());
            }
        });
    }
}
