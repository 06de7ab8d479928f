// Stand-in for the Paytm app's payment screen, which the Paytm SDK opens for a result: it can't be had
// here (a payment needs the Paytm app, a merchant account, the network and real money). It answers at
// once, as the Paytm app does, with the extra "response" (the transaction as JSON),
// "nativeSdkForMerchantMessage", and the transaction's STATUS and RESPMSG as extras too: unpaid
// (STATUS "TXN_FAILURE") unless test code has set TransactionManager.answerPaid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaytmAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("ORDERID", getIntent().getStringExtra("ORDERID"));
            response.put("TXNAMOUNT", getIntent().getStringExtra("TXNAMOUNT"));
            if (TransactionManager.answerPaid) {
                response.put("STATUS", "TXN_SUCCESS");
                response.put("TXNID", UUID.randomUUID().toString().replace("-", ""));
                response.put("RESPMSG", "Txn Success");
            } else {
                response.put("STATUS", "TXN_FAILURE");
                response.put("RESPMSG", "Transaction cancelled");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("nativeSdkForMerchantMessage", "");
        data.putExtra("response", response.toString());
        data.putExtra("STATUS", response.optString("STATUS"));
        data.putExtra("RESPMSG", response.optString("RESPMSG"));
        setResult(RESULT_OK, data);
        finish();
    }
}
