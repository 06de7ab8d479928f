/*
 * Shows the result of a payment whose details arrive as intent extras and, when the gateway status
 * allows, confirms it with the server. onCreate fills the email, transaction id and amount views,
 * then either shows the failed banner or opens a blocking progress dialog and calls Payment.
 * Payment posts the order id, transaction id, payment source and signature through the
 * apiImplementor inherited from GeneralActivity. Its callback reveals the success panel, the
 * failed banner or a retry alert, and dismisses the progress dialog. The OK button gets its
 * listener only after the server confirms success.
 */
package com.valroza.app.Extras;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valroza.app.Activity.AddBalanceActivity;
import com.valroza.app.Activity.GeneralActivity;
import com.valroza.app.R;
import com.valroza.app.model.PaymentResponse;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSuccess extends GeneralActivity {
    Toolbar toolBar;
    TextView  textEmail, textAmnt, textID, textMsg,t1,t2,t3, title, txnFailed;
    ImageView back;

    ConnectionDetector cd;

    String email, responseTxnId, price, signature;

    PaymentResponse list;
    Button btnOk;
    LinearLayout succll;

    String TAG = "cat";
    Dialog progressDialog;
    /**
     * from is sent as the third argument of the server call, and txnStatus decides whether that
     * call is made at all.
     */
    String from = "", orderId = "", txnStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_success);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentSuccess.this.finish();
            }
        });
        title = findViewById(R.id.title);
        txnFailed = findViewById(R.id.txnFailed);
        title.setText("Payment Status");
        cd = new ConnectionDetector(getApplicationContext());
        email = getIntent().getExtras().getString("email");
        responseTxnId = getIntent().getExtras().getString("responseTxnId");
        price = getIntent().getExtras().getString("price");
        from = getIntent().getExtras().getString("from");
        orderId = getIntent().getExtras().getString("orderId");
        txnStatus = getIntent().getExtras().getString("txnStatus");
        try {
            signature = getIntent().getExtras().getString("signature");
        }catch (NullPointerException e){
            Log.e(TAG, e.toString());
            signature = "";
        }

        toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle("");
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolBar);

        succll = findViewById(R.id.successll);
        textEmail = findViewById(R.id.useremail);
        textID = findViewById(R.id.paymentID);
        textAmnt = findViewById(R.id.payamonut);
        textMsg = findViewById(R.id.msg);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);



        // isNotEmpty is false for both null and "", so a missing email falls back to the mobile
        // number held in the inherited session.
        if (StringUtils.isNotEmpty(email)){
            textEmail.setText(email);
        }else textEmail.setText(session.getMobile());
        textID.setText(responseTxnId);
        // The price is shown after a rupee sign and a space, so a price of "250" reads as ₹ 250.
        textAmnt.setText("\u20b9 "+price);

        btnOk = findViewById(R.id.btnOk);

        // The dialog cannot be cancelled by the user and has a transparent window, so only
        // progress_bg shows. Each branch of the server callback dismisses it.
        progressDialog =  new Dialog(PaymentSuccess.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_bg);
        // A payment that the gateway reports as failed is shown as failed and not posted.
        if (StringUtils.isEmpty(txnStatus) || txnStatus.equals("TXN_SUCCESS")) {
            // An absent status counts as success: null or "" makes isEmpty true and the payment is
            // posted. Only a non-empty status other than TXN_SUCCESS skips the call.
            progressDialog.show();
            Payment();
        } else txnFailed.setVisibility(View.VISIBLE);
        textMsg.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        t3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        textID.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        textAmnt.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));
        textEmail.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf"));

    }

    public void Payment(){

        Log.i("id", session.getUserId());
        Log.i("amount", price);
        Log.i("paymentby", from);

        // enqueue runs the request in the background, and Retrofit on Android calls back on the
        // main thread, so the callbacks can change views directly.
        Call<PaymentResponse> call = apiImplementor.paymentSuccess(orderId, responseTxnId, from, signature);

        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only HTTP 200 is treated as a server answer. Any other code, including other 2xx
                // codes, opens the retry alert.
                if(response.code()==200){
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    list = response.body();
                    // Both branches mean the server was reached; getSuccess alone picks the
                    // success panel or the failed banner.
                    if(list.getSuccess()){
                        succll.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PaymentSuccess.this.finish();
                                // The add-balance screen is also closed through its static
                                // instance when one exists, so OK leaves the whole top-up flow.
                                if (AddBalanceActivity.instance != null) AddBalanceActivity.instance.finish();
                            }
                        });
                    }else{
                        succll.setVisibility(View.GONE);
                        txnFailed.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }

                }else{
                    progressDialog.dismiss();
                    Log.i(TAG, "Responce code "+response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentSuccess.this);
                    builder.setTitle("Something went wrong");
                    // The alert cannot be dismissed from outside. Retry calls Payment again with
                    // the same order, transaction id and signature.
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Payment();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network error or an unreadable response reaches onFailure and is shown the
                // same way as a payment the server rejected.
                succll.setVisibility(View.GONE);
                txnFailed.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });

    }


}
