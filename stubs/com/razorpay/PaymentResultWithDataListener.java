// Stand-in for the Razorpay Checkout SDK, which can't work here: a payment needs Razorpay's
// checkout page, a merchant account, the network and real money. The listener the checkout's activity implements.
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
