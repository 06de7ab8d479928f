/*
 * Opens Razorpay Checkout for one order as soon as the screen is created and forwards the outcome.
 * onCreate reads the price, sets the key on the shared Checkout instance and preloads it, then
 * startPayment builds the options and opens the checkout. Razorpay reports back through
 * onPaymentSuccess or onPaymentError; success opens PaymentSuccess with the payment id, signature,
 * order id, price and the tag "razorPay", while an error shows the response text and closes.
 */
package com.valroza.app.PayUmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valroza.app.Extras.PaymentSuccess;
import com.valroza.app.Extras.UserSessionManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

public class RozorPayPayMentGateWay extends Activity implements PaymentResultWithDataListener
{
    String price;
    UserSessionManager session;
    private static final String TAG = RozorPayPayMentGateWay.class.getSimpleName();
    /**
     * Created with the activity, so the key set in onCreate applies to the same instance that
     * startPayment opens.
     */
    Checkout checkout = new Checkout();



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        session = new UserSessionManager(getApplicationContext());
        price =  getIntent().getExtras().getString("price");
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");

        // Preloading happens before startPayment opens the checkout on the next line.
        Checkout.preload(getApplicationContext());

        startPayment();
    }

    /**
     * Pass your payment options to the Razorpay Checkout as a JSONObject
     */
    public void startPayment()
    {
        try {
            JSONObject options = new JSONObject();

            options.put("name", "SampleApp");
            options.put("description", "Recharge Wallet");
            options.put("currency", "INR");

            options.put("order_id", getIntent().getExtras().getString("orderid"));
            // amount is sent in paise
            long total = Math.round(Double.parseDouble(price) * 100);
            // For example "149.99" times 100 is 14998.999999999998 as a double, which Math.round
            // brings to 14999; a null or non-numeric price throws and lands in the catch below.
            options.put("amount", String.valueOf(total));

            JSONObject preFill = new JSONObject();
            preFill.put("email", session.getEmail());
            preFill.put("contact", session.getMobile());

            options.put("prefill", preFill);
            Log.i("params", options.toString());
            checkout.open(this, options);
        } catch (Exception e) {
            // Any exception while building or opening leaves this screen open with a toast and no
            // checkout shown.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        try {

            Intent intent = new Intent(RozorPayPayMentGateWay.this, PaymentSuccess.class);
            // The id is taken from paymentData, not from the razorpayPaymentID argument, and the
            // signature is forwarded with it.
            intent.putExtra("responseTxnId", paymentData.getPaymentId());
            intent.putExtra("email", session.getEmail());
            intent.putExtra("signature", paymentData.getSignature());
            intent.putExtra("orderId", getIntent().getExtras().getString("orderid"));
            intent.putExtra("from", "razorPay");
            intent.putExtra("price", price);
            startActivity(intent);
            // Finishing keeps this screen out of the back stack behind PaymentSuccess.
            finish();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response, PaymentData paymentData) {
        try {
            Log.i("Error", response);
            // paymentData is read before the toast, so if this throws, the catch only logs it and
            // neither the toast nor finish runs.
            Log.i("Error", paymentData.getData().toString());
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
            finish();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    public void onBackPressed() {
        // Without a call to super, back only asks for confirmation; "Yes" closes the screen and
        // "No" keeps the payment going.
        new SweetAlertDialog(RozorPayPayMentGateWay.this, SweetAlertDialog.WARNING_TYPE)
                .setContentText("Are you sure to cancel your transaction ?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .setCancelText("No")
                .show();
    }
}
