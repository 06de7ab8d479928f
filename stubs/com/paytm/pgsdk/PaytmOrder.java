// Stand-in for the Paytm payment gateway SDK, which can't be had here: it is not served, and a
// payment needs the Paytm app or gateway, a merchant account, the network and real money. Only what the app calls: new PaytmOrder(orderId, mid, txnToken,
// amount, callbackUrl).
package com.paytm.pgsdk;

public class PaytmOrder {

    final String orderId;
    final String mid;
    final String txnToken;
    final String amount;
    final String callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
