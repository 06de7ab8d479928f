// Stand-in for the Razorpay Checkout SDK, which can't work here: a payment needs Razorpay's
// checkout page, a merchant account, the network and real money. Only what the app calls: getPaymentId(), getSignature() and
// getData().
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {

    private final String paymentId;
    private final String signature;
    private final JSONObject data;

    PaymentData(String paymentId, String signature, JSONObject data) {
        this.paymentId = paymentId;
        this.signature = signature;
        this.data = data;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }

    public JSONObject getData() {
        return data;
    }
}
