/*
 * Runs one Paytm payment for an order. onCreate reads the price and order id from the launching
 * intent and, on a first start only, asks the backend through the inherited apiImplementor for a
 * transaction token while a blocking dialog is shown. With a non-empty token it builds a
 * PaytmOrder and starts the SDK's TransactionManager, and the outcome comes back either to the
 * PaytmPaymentTransactionCallback methods or to onActivityResult. A successful payment opens
 * PaymentSuccess with the transaction id, email, order id, price and the tag "paytm", then closes
 * this screen. The price and orderid fields are shared by every callback and are set before the
 * request is sent.
 */
package com.valroza.app.PayTM;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valroza.app.Activity.GeneralActivity;
import com.valroza.app.Extras.PaymentSuccess;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.R;
import com.valroza.app.model.PaytmInitiateTransaction;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantActivity
        extends GeneralActivity
{
    String customerid;
    String orderid;
    /**
     * Keeps the last initiate-transaction response; only the txnToken inside its body is read.
     */
    PaytmInitiateTransaction paytmInitiateTransaction;
    String price;
    /**
     * Modal spinner that neither a touch outside nor the back key can close; both Retrofit
     * callbacks dismiss it once the token request ends.
     */
    Dialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Supplies the user's email that every PaymentSuccess intent carries.
     */
    UserSessionManager session;
    private String TAG = "MerchantActivity";
    PaytmPGService Service;
    String checksumHash;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        this.session = new UserSessionManager(getApplicationContext());
        this.progressDialog = new Dialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        // A screen made again (turned, or restored after the app was ended in the background) has
        // its payment started already; the result comes to onActivityResult.
        if (savedInstanceState == null)
            progressDialog.show();
        // getExtras() must be non-null, so an intent without extras throws here before any request
        // is made; the price text is passed unchanged to both the backend and PaytmOrder.
        this.price = getIntent().getExtras().getString("price");
        this.orderid = getIntent().getExtras().getString("orderid");
        this.requestQueue = Volley.newRequestQueue(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (savedInstanceState == null)
            onCallInitiateTransaction();
    }

    protected void onStart()
    {
        super.onStart();
        // Set again on every start so the keyboard stays hidden each time the screen becomes
        // visible, not only on creation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Sends the price and order id to the backend and, once a token comes back, hands control to
     * the Paytm SDK; Retrofit delivers these callbacks on the main thread on Android, so they can
     * touch views and start activities directly.
     */
    private void onCallInitiateTransaction()
    {
        Log.i("amount", this.price);
        // Re-read from the intent just before the call, so the request, the PaytmOrder and every
        // later callback use the same order id.
        this.orderid = getIntent().getExtras().getString("orderid");
        this.apiImplementor.initiateTransaction(this.price, this.orderid).enqueue(new Callback<PaytmInitiateTransaction>()
                {
                    public void onResponse(Call<PaytmInitiateTransaction> call, Response<PaytmInitiateTransaction> response)
                    {
                        // Dismissed before the status check so the spinner goes away on any HTTP
                        // response, including error codes.
                        progressDialog.dismiss();
                        // Only HTTP 200 counts; any other code, e.g. 500, falls through to the
                        // "Please try again later." toast below and the screen stays open.
                        if (response.code() == 200)
                        {
                            MerchantActivity.this.paytmInitiateTransaction = response.body();
                            // A null or empty token skips the SDK and reaches the return below
                            // with no message, leaving the screen open without the spinner.
                            String txnToken = MerchantActivity.this.paytmInitiateTransaction.getBody().getTxnToken();
                            if (StringUtils.isNotEmpty(txnToken))
                            {
                                PaytmOrder paytmOrder;
                                TransactionManager transactionManager;
                                // The callback URL carries the same order id, so order "A17" gives
                                // a URL ending in ORDER_ID=A17.
                                paytmOrder = new PaytmOrder(MerchantActivity.this.orderid, "YOUR_PAYTM_MID",
                                        txnToken, MerchantActivity.this.price, "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + MerchantActivity.this.orderid);
                                transactionManager = new TransactionManager(paytmOrder,
                                        new PaytmPaymentTransactionCallback()
                                        {
                                            // A page load failure or a back press inside the
                                            // payment page closes the screen without showing any
                                            // message.
                                            public void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl)
                                            {
                                                Log.e(MerchantActivity.this.TAG, " error loading web " + errorMessage + "--" + failingUrl);
                                                MerchantActivity.this.finish();
                                            }

                                            public void onBackPressedCancelTransaction()
                                            {
                                                Log.e(MerchantActivity.this.TAG, "backPress ");
                                                MerchantActivity.this.finish();
                                            }

                                            public void onTransactionCancel(String message, Bundle bundle)
                                            {
                                                // The SDK's message goes only to the log; the user
                                                // always sees the fixed failure text.
                                                Log.e(MerchantActivity.this.TAG, " transaction cancel " + message);
                                                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup)findViewById(R.id.toast_layout_root));
                                                ((TextView)view.findViewById(R.id.text)).setText("Payment transaction failed");
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                                toast.setDuration(2000);
                                                toast.setView(view);
                                                toast.show();
                                                MerchantActivity.this.finish();
                                            }

                                            public void onTransactionResponse(Bundle bundle)
                                            {
                                                Log.e(MerchantActivity.this.TAG, "Response (onTransactionResponse) : " + bundle.toString());
                                                Log.d("LOG 2", "Payment Transaction : " + bundle);
                                                // The bundle must contain STATUS; only the exact
                                                // value TXN_SUCCESS leads to PaymentSuccess, and any
                                                // other value shows RESPMSG and closes the screen.
                                                if (((String)bundle.get("STATUS")).equals("TXN_SUCCESS"))
                                                {
                                                    Intent intent = new Intent(MerchantActivity.this, PaymentSuccess.class);
                                                    // String.valueOf turns a missing TXNID into the text
                                                    // "null" instead of a null extra.
                                                    intent.putExtra("responseTxnId", String.valueOf(bundle.get("TXNID")));
                                                    intent.putExtra("email", session.getEmail());
                                                    intent.putExtra("orderId", orderid);
                                                    intent.putExtra("from", "paytm");
                                                    intent.putExtra("price", price);
                                                    startActivity(intent);
                                                    // Finishing after startActivity keeps this screen
                                                    // out of the back stack, so back from PaymentSuccess
                                                    // does not return here.
                                                    finish();
                                                    return;
                                                }
                                                String message = (String)bundle.get("RESPMSG");
                                                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup)findViewById(R.id.toast_layout_root));
                                                ((TextView)view.findViewById(R.id.text)).setText(message);
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                                toast.setDuration(2000);
                                                toast.setView(view);
                                                toast.show();
                                                finish();
                                            }

                                            public void networkNotAvailable()
                                            {
                                                Log.e(MerchantActivity.this.TAG, "network not available");
                                                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup)findViewById(R.id.toast_layout_root));
                                                ((TextView)view.findViewById(R.id.text)).setText("Network not available");
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                                toast.setDuration(2000);
                                                toast.setView(view);
                                                toast.show();
                                                MerchantActivity.this.finish();
                                            }

                                            // Only logged; unlike the other error callbacks this
                                            // one leaves the screen open.
                                            public void onErrorProceed(String message)
                                            {
                                                Log.e(MerchantActivity.this.TAG, "network not available ");
                                            }

                                            public void clientAuthenticationFailed(String message)
                                            {
                                                Log.e(MerchantActivity.this.TAG, "Clientauth " + message);
                                                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup)findViewById(R.id.toast_layout_root));
                                                ((TextView)view.findViewById(R.id.text)).setText("Server side error " + message);
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                                toast.setDuration(2000);
                                                toast.setView(view);
                                                toast.show();
                                                MerchantActivity.this.finish();
                                            }

                                            public void someUIErrorOccurred(String message)
                                            {
                                                Log.e(MerchantActivity.this.TAG, " UI error " + message);
                                                Log.d("LOG 1", "UI Error Occur.");
                                                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup)findViewById(R.id.toast_layout_root));
                                                ((TextView)view.findViewById(R.id.text)).setText("UI Error occured!");
                                                Toast toast = new Toast(getApplicationContext());
                                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                                toast.setDuration(2000);
                                                toast.setView(view);
                                                toast.show();
                                                MerchantActivity.this.finish();
                                            }
                                        }
                                );
                                // The payment page URL is set before startTransaction, which opens
                                // that page.
                                transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
                                // the result arrives in onActivityResult with request code 1001
                                transactionManager.startTransaction(MerchantActivity.this, 1001);
                            }
                            return;
                        }
                        // Reached for any non-200 code; the screen stays open so the user can back
                        // out.
                        Toast.makeText(MerchantActivity.this, "Please try again later.", Toast.LENGTH_SHORT).show();
                    }

                    // Called for network errors and for bodies that cannot be converted; it clears
                    // the spinner and shows the same retry toast without closing.
                    public void onFailure(Call<PaytmInitiateTransaction> call, Throwable throwable)
                    {
                        Log.e(TAG, "No response from server ");
                        progressDialog.dismiss();
                        Toast.makeText(MerchantActivity.this, "Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Handles the SDK result delivered as an activity result, and in both outcomes opens
     * PaymentSuccess and closes this screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, " result code " + resultCode);
        // Any other request code or a null intent only logs " payment failed" below and leaves the
        // screen open.
        if ((requestCode == 1001) && (data != null))
        {
            Bundle extras = data.getExtras();
            if (extras != null)
            {
                for (String key : extras.keySet())
                {
                    // Logs every extra, printing NULL for null values.
                    Log.e(TAG, key + " : " + (extras.get(key) != null ? extras.get(key) : "NULL"));
                }
            }
            Log.e(TAG, " data " + data.getStringExtra("nativeSdkForMerchantMessage"));
            Log.e(TAG, " data response - " + data.getStringExtra("response"));
            // The STATUS extra is only a fallback; it is replaced whenever the JSON "response"
            // extra parses and contains STATUS.
            String str = data.getStringExtra("STATUS");
            String txnId;
            try
            {
                // defaultString turns a missing "response" into "", which fails to parse, so txnId
                // becomes "" and str keeps the STATUS extra.
                JSONObject jsonObject = new JSONObject(StringUtils.defaultString(data.getStringExtra("response")));
                str = jsonObject.getString("STATUS");
                // When the JSON has STATUS but no TXNID, str is already replaced before this
                // throws, so the JSON status is kept and txnId becomes "".
                txnId = jsonObject.getString("TXNID");

            } catch (JSONException e) {
                e.printStackTrace();
                txnId = "";
            }

            // Success needs the exact text TXN_SUCCESS; the status is also sent on as txnStatus.
            if ((StringUtils.isNotEmpty(str)) && (str.equals("TXN_SUCCESS")))
            {
                Intent successIntent = new Intent(this, PaymentSuccess.class);
                successIntent.putExtra("responseTxnId", txnId);
                successIntent.putExtra("email", session.getEmail());
                successIntent.putExtra("orderId", orderid);
                successIntent.putExtra("from", "paytm");
                successIntent.putExtra("price", price);
                successIntent.putExtra("txnStatus", str);
                startActivity(successIntent);
            } else {
                // Non-success also opens PaymentSuccess, which learns the outcome from txnStatus;
                // a null or empty status is sent as "status_empty".
                Intent resultIntent = new Intent(this, PaymentSuccess.class);
                resultIntent.putExtra("responseTxnId", txnId);
                resultIntent.putExtra("email", session.getEmail());
                resultIntent.putExtra("orderId", orderid);
                resultIntent.putExtra("from", "paytm");
                resultIntent.putExtra("price", price);
                if ((StringUtils.isNotEmpty(str))) {
                    resultIntent.putExtra("txnStatus", str);
                } else {
                    resultIntent.putExtra("txnStatus", "status_empty");
                }
                startActivity(resultIntent);
                // RESPMSG comes from the intent extras, not from the parsed JSON.
                String message = data.getStringExtra("RESPMSG");
                View view = getLayoutInflater().inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                ((TextView) view.findViewById(R.id.text)).setText(message);
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(2000);
                toast.setView(view);
                toast.show();
            }
            // Runs after either branch, so this screen never stays under PaymentSuccess.
            finish();
            return;
        }
        Log.v(TAG, " payment failed");
    }

    public void onStartTransaction() {
        checksumHash = "";
        orderid = "";
        customerid = "";
        orderid = getIntent().getExtras().getString("orderid");
        customerid = "SampleApp-user-" + session.getUserId();
    }

    public void onBackPressed()
    {
        // Since super.onBackPressed is not called, back only asks for confirmation; "Yes" closes
        // the screen and "No" just dismisses the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText("Are you sure to cancel your transaction ?").setConfirmText("Yes").setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener()
        {
            public void onClick(SweetAlertDialog dialog)
            {
                MerchantActivity.this.finish();
            }
        }).setCancelText("No").show();
    }
}
