// Stand-in for the Paytm payment gateway SDK, which can't be had here: it is not served, and a
// payment needs the Paytm app or gateway, a merchant account, the network and real money. Only what the app calls: new TransactionManager(order, callback),
// setShowPaymentUrl(String) and startTransaction(Activity, requestCode).
// As the SDK does when the Paytm app is installed, startTransaction opens the Paytm app for a result
// (here its stand-in PaytmAppActivity), which answers in onActivityResult under the request code; the
// callback serves the SDK's own payment page, which is not shown here, so it is not called.
// The payment answers unpaid (STATUS "TXN_FAILURE"). Only test code (in this package) may set
// answerPaid; then the answer is STATUS "TXN_SUCCESS" with a generated TXNID.
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;

public class TransactionManager {

    /** For tests only: true answers paid. Default: unpaid. */
    static boolean answerPaid = false;

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /** No payment page is shown here. */
    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PaytmAppActivity.class);
        intent.putExtra("ORDERID", order.orderId);
        intent.putExtra("TXNAMOUNT", order.amount);
        activity.startActivityForResult(intent, requestCode);
    }
}
