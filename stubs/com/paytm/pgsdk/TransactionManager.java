// Stand-in for the Paytm payment gateway SDK, which can't be had here: it is not served, and a
// payment needs the Paytm app or gateway, a merchant account, the network and real money. Only what the app calls: new TransactionManager(order, callback),
// setShowPaymentUrl(String) and startTransaction(Activity, requestCode).
// The payment answers unpaid: startTransaction reports the transaction as cancelled through the
// callback's onTransactionCancel, which the app handles as "Payment transaction failed". No
// result is delivered to onActivityResult. Only test code (in this package) may set answerPaid;
// then the transaction is reported through onTransactionResponse with STATUS "TXN_SUCCESS" and a
// generated TXNID.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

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
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("TXNAMOUNT", order.amount);
        if (answerPaid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", UUID.randomUUID().toString().replace("-", ""));
            response.putString("RESPMSG", "Txn Success");
            callback.onTransactionResponse(response);
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Transaction cancelled");
            callback.onTransactionCancel("Transaction cancelled", response);
        }
    }
}
