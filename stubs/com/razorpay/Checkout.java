// Stand-in for the Razorpay Checkout SDK, which can't work here: a payment needs Razorpay's
// checkout page, a merchant account, the network and real money. Only what the app calls: new Checkout(), setKeyID(String),
// preload(Context) and open(Activity, options).
// The payment answers unpaid: open reports onPaymentError(PAYMENT_CANCELED, "Payment cancelled",
// data) to the activity, which implements PaymentResultWithDataListener. Only test code (in this
// package) may set answerPaid; then open reports onPaymentSuccess with a generated payment id.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    /** For tests only: true answers paid. Default: unpaid. */
    static boolean answerPaid = false;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** Nothing to load here. */
    public static void preload(Context context) {
    }

    public void open(Activity activity, JSONObject options) {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        JSONObject data = new JSONObject();
        try {
            data.put("razorpay_order_id", options.optString("order_id"));
            if (answerPaid) {
                String paymentId = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
                String signature = UUID.randomUUID().toString().replace("-", "");
                data.put("razorpay_payment_id", paymentId);
                data.put("razorpay_signature", signature);
                listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, signature, data));
                return;
            }
            data.put("description", "Payment cancelled");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled", new PaymentData(null, null, data));
    }
}
