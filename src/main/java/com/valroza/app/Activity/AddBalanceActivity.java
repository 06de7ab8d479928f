/*
 * Lets the user top up their wallet balance. onCreate wires the quick-add buttons, the
 * payment-mode radio group and the pay buttons, and starts loading the first-deposit offers and
 * the cashback offers. onResume reloads the deposit offers and the wallet figure. Typing an amount
 * or tapping an offer card sets the addMoney text and offerid. Payment sends the amount, a gateway
 * name and offerid to the server, and on success opens MerchantActivity or RozorPayPayMentGateWay
 * with the returned transaction id. offerid, status, defaultOffers and the single progressDialog
 * field are shared across the callbacks.
 */
package com.valroza.app.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Extras.ApiClient;
import com.valroza.app.Extras.ApiInterface;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.cashbackGetSet;
import com.valroza.app.GetSet.depositOffersGetSet;
import com.valroza.app.GetSet.refreshTokenGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.PayTM.MerchantActivity;
import com.valroza.app.PayUmoney.RozorPayPayMentGateWay;
import com.valroza.app.R;
import com.valroza.app.model.AllOffer;
import com.valroza.app.model.CashBackOffer;
import com.valroza.app.model.DepositOffer;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBalanceActivity extends GeneralActivity {
    /**
     * A second amount field, separate from addMoney. Its watcher (watch) looks up a bonus range
     * and copies the text into addMoney, which is the field every payment path reads.
     */
    EditText amount;
    TextView btnAddCash, add10, add50, add100, availableCash, t20, offersText,
            bonusAmout, minimum_deposit_warning;
    ImageView back;
    /**
     * status holds the deposit-offer status from the last DepositOffers response. The addMoney
     * watcher only matches offers when it equals "1".
     */
    String offer_id = "", status = "";
    /**
     * One field shared by every request. Each click replaces it with a new dialog, and each
     * callback dismisses whatever dialog the field holds when it arrives. It stays null if the
     * device was offline in onCreate and no pay button has run yet.
     */
    Dialog progressDialog;
    RadioButton paytm, payumoney;
    /**
     * Holds the ranged offers from Offers(). It starts empty, so watch shows "₹ 0 Bonus" for every
     * amount until that request succeeds.
     */
    ArrayList<OffersGetSet> list = new ArrayList<>();
    /**
     * Stays null until DepositOffers gets status "1". The addMoney watcher iterates it only under
     * that same status, which is assigned in the same callback just before it.
     */
    ArrayList<depositOffersGetSet> defaultOffers;
    HorizontalScrollView offers, offers_first;
    LinearLayout offersLL, withOffers, offersLL_first, CashbackOffersLL;
    ConnectionDetector connectionDetector;
    ArrayList<status_txn_getSet> paylist;
    TextView title;
    UserSessionManager session;
    Button btnAddCash1;
    String TAG = "Add Cash";
    /**
     * The offer id sent with RequestPayment. It is set by the addMoney watcher, by a deposit-offer
     * tap or by a cashback-offer tap, whichever ran last. Typing an amount that matches nothing
     * leaves the earlier id in place, and nothing here clears it.
     */
    String type = "", offerid = "";
    String err;
    TextInputLayout addMoney;
    RadioGroup rg;
    /**
     * Static reference set to each new instance in onCreate, so code outside the activity can
     * reach the screen. Nothing here clears it.
     */
    public static Activity instance;
    ArrayList<cashbackGetSet> cashbackList;

    /**
     * Holds "paytm" or "razeor" after onCreate. The pay handler maps "razeor" to the "razorPay"
     * string that Payment sends.
     */
    String paymenttype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_balance);
        instance = AddBalanceActivity.this;

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBalanceActivity.this.finish();
            }
        });

        minimum_deposit_warning = findViewById(R.id.minimum_deposit_warning);
        minimum_deposit_warning.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);
        title.setText("Add Balance");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // The session supplies the wallet figure, the user id for logging and the tokens used by
        // getNewToken.
        session = new UserSessionManager(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        amount = (EditText) findViewById(R.id.amount);
        btnAddCash = (TextView) findViewById(R.id.btnAddCash);
        withOffers = (LinearLayout) findViewById(R.id.withOffers);
        add10 = (TextView) findViewById(R.id.add10);
        add50 = (TextView) findViewById(R.id.add50);
        add100 = (TextView) findViewById(R.id.add100);
        availableCash = (TextView) findViewById(R.id.availableCash);

        paytm = (RadioButton) findViewById(R.id.paytm);
        payumoney = (RadioButton) findViewById(R.id.payumoney);
        rg = (RadioGroup) findViewById(R.id.rg);

        btnAddCash1 = (Button) findViewById(R.id.btnAddCash1);


        offersText = (TextView) findViewById(R.id.offersText);
        offers = (HorizontalScrollView) findViewById(R.id.offers);
        offersLL = (LinearLayout) findViewById(R.id.offersLL);
        offers_first = (HorizontalScrollView) findViewById(R.id.offers_first);
        offersLL_first = (LinearLayout) findViewById(R.id.offersLL_first);

        CashbackOffersLL = (LinearLayout) findViewById(R.id.CashbackOffersLL);

        // The wallet figure is read from the session. onResume reads it again, so it is refreshed
        // each time the screen returns to the front.
        availableCash.setText("₹ " + session.getWallet_amount());
        addMoney = findViewById(R.id.addMoney);
        bonusAmout = findViewById(R.id.bonusAmout);


        ((TextView) findViewById(R.id.t1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        t20 = (TextView) findViewById(R.id.t20);
        t20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        addMoney.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        availableCash.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add50.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        add100.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // Adds 100 to the amount despite the view name. Empty text becomes "100"; "250" becomes
        // "350", "250.5" becomes "350.5". Non-empty text must be a number, of any size.
        add10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!addMoney.getEditText().getText().toString().equals("")){
                    BigDecimal am=new BigDecimal(addMoney.getEditText().getText().toString()).add(BigDecimal.valueOf(100));

                    addMoney.getEditText().setText(String.valueOf(am));
                }else{
                    addMoney.getEditText().setText("100");
                }
            }
        });
        // Same pattern as add10 with a step of 200: empty text becomes "200", and "150" becomes
        // "350".
        add50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!addMoney.getEditText().getText().toString().equals("")){
                    BigDecimal am=new BigDecimal(addMoney.getEditText().getText().toString()).add(BigDecimal.valueOf(200));
                    addMoney.getEditText().setText(String.valueOf(am));
                }else{
                    addMoney.getEditText().setText("200");
                }
            }
        });
        // Same pattern with a step of 500: empty text becomes "500", and "500" becomes "1000".
        add100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!addMoney.getEditText().getText().toString().equals("")){
                    BigDecimal am=new BigDecimal(addMoney.getEditText().getText().toString()).add(BigDecimal.valueOf(500));
                    addMoney.getEditText().setText(String.valueOf(am));
                }else{
                    addMoney.getEditText().setText("500");
                }
            }
        });

        // Drives offer auto-selection from whatever text ends up in addMoney. That includes text
        // written by the quick-add buttons, by watch and by offer-card taps.
        addMoney.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Offer auto-selection only runs when status is "1". The entered text must equal
                // an offer's amount string exactly, so "500" does not match "500.0".
                if (StringUtils.isNotEmpty(status) && StringUtils.equalsIgnoreCase(status, "1")) {
                    String offer_am = addMoney.getEditText().getText().toString();

                    // Every offer whose amount string equals the text is selected in turn. With
                    // two offers both at "500", the later one stays selected and supplies offerid,
                    // and AddOffers rebuilds the row on each match.
                    for (depositOffersGetSet offer : defaultOffers) {
                        if (offer.getAmount().equals(offer_am)) {
                            for (depositOffersGetSet other : defaultOffers) {
                                other.setSelected(false);
                            }

                            offerid = offer.getOfferid();
                            offer.setSelected(true);
                            AddOffers(defaultOffers);
                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(status)) {
                        String offer_am = addMoney.getEditText().getText().toString();
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // This is set before the radio listener is attached, so checking the button fires no
        // callback and paymenttype has to be assigned by hand.
        payumoney.setChecked(true);
        paymenttype = "razeor";


        // If the group is cleared so that neither button is checked, paymenttype keeps its
        // previous value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (paytm.isChecked()) {
                    paymenttype = "paytm";
                } else if (payumoney.isChecked()) {
                    paymenttype = "razeor";
                }
            }
        });

        // Main pay button. It checks the mode and the amount, then disables itself, shows the
        // progress dialog and calls Payment with the gateway string for the selected mode.
        btnAddCash1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Offerid", offerid);

                if (paymenttype.equals("")) {

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView textView = layout.findViewById(R.id.text);
                    textView.setText("Please select payment mode");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(layout);//setting the view of custom toast layout
                    toast.show();
                } else if (!addMoney.getEditText().getText().toString().equals("")) {
                    if (paymenttype.equals("paytm")) {


                        // When offline, nothing is shown and the button stays enabled.
                        if (connectionDetector.isConnectingToInternet()) {
                            // Disabled so a second tap cannot send a second request. A refused or
                            // failed request re-enables it, and onResume does when the user returns
                            // from the gateway screen.
                            btnAddCash1.setEnabled(false);
                            progressDialog = new Dialog(AddBalanceActivity.this);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setCancelable(false);
                            progressDialog.setContentView(R.layout.progress_bg);
                            progressDialog.show();

                            Payment(addMoney.getEditText().getText().toString(), "paytm");

                        }
                    } else if (paymenttype.equals("razeor")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            btnAddCash1.setEnabled(false);


                            progressDialog = new Dialog(AddBalanceActivity.this);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setCancelable(false);
                            progressDialog.setContentView(R.layout.progress_bg);
                            progressDialog.show();

                            // The mode "razeor" is sent to the server as "razorPay". Any value
                            // other than "paytm" makes Payment open RozorPayPayMentGateWay.
                            Payment(addMoney.getEditText().getText().toString(), "razorPay");
                        }
                    }
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView textView = layout.findViewById(R.id.text);
                    textView.setText("Please enter amount first");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(2000);
                    toast.setView(layout);//setting the view of custom toast layout
                    toast.show();
                }
            }
        });

        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Alternative chooser: a dialog with one image per gateway. Its handlers run the
                // same request as btnAddCash1 but do not disable btnAddCash1 or read paymenttype.
                // With no amount or no connection, a tap does nothing.
                final Dialog openDialog = new Dialog(AddBalanceActivity.this);
                openDialog.setContentView(R.layout.button_layout);

                openDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                ImageView paytm = (ImageView) openDialog.findViewById(R.id.paytm);
                ImageView payu = (ImageView) openDialog.findViewById(R.id.payumoney);

                paytm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!addMoney.getEditText().getText().toString().equals("")) {
                            if (connectionDetector.isConnectingToInternet()) {
                                progressDialog = new Dialog(AddBalanceActivity.this);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.progress_bg);
                                progressDialog.show();

                                Payment(addMoney.getEditText().getText().toString(), "paytm");
                            }
                        }
                    }
                });

                payu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!addMoney.getEditText().getText().toString().equals("")) {
                            if (connectionDetector.isConnectingToInternet()) {
                                progressDialog = new Dialog(AddBalanceActivity.this);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.progress_bg);
                                progressDialog.show();
                                Payment(addMoney.getEditText().getText().toString(), "razorPay");
                            }
                        }
                    }
                });

                openDialog.show();
            }
        });


        // watch writes into addMoney, which in turn runs the addMoney watcher, so one keystroke
        // here can both show a bonus and select a deposit offer.
        amount.addTextChangedListener(watch);


        // The three offer requests share this one dialog: Offers and CashbackOffers start here,
        // and DepositOffers starts from onResume. Whichever finishes first dismisses it. When
        // offline, no dialog is created, and the null check in DepositOffers covers that case.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(AddBalanceActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Offers();
            CashbackOffers();

        }
    }


    /**
     * Scales dp by densityDpi divided by 160 using integer division, so the factor is a whole
     * number. At 480 dpi, 10 dp gives 30 px; at 420 dpi the factor is 2, giving 20 px.
     */
    public int Dp2Px(int dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int px = dp * (dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;

    }

    /**
     * On first start this runs after onCreate, so DepositOffers begins after Offers and
     * CashbackOffers, and it runs again on every return, including back from a gateway screen.
     * Re-enabling btnAddCash1 here undoes the disable done before Payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DepositOffers();
        btnAddCash1.setEnabled(true);
        availableCash.setText("₹ " + session.getWallet_amount());
    }

    public void Offers() {
        // Loads the ranged first-deposit offers into list and displays them with first_offers. The
        // same list feeds the bonus lookup in watch.
        apiImplementor.offers().enqueue(new Callback<AllOffer>() {

            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                if (response.code() == 200) {
                    com.valroza.app.model.AllOffer offers = response.body();

                        // Dismisses the shared dialog as soon as a 200 arrives, even if
                        // CashbackOffers or DepositOffers is still pending.
                        progressDialog.dismiss();
                        // Status is compared as an int here, while the other two offer calls
                        // compare it as the string "1".
                        if (offers.getStatus() == 1) {
                            list = offers.getData();


                            type = "first";
                            withOffers.setVisibility(View.VISIBLE);
                            t20.setVisibility(View.VISIBLE);
                            offers_first.setVisibility(View.VISIBLE);
                            offersLL_first.setVisibility(View.VISIBLE);
                            first_offers(list);
                        } else {
                            // Any other status hides the offers section, but list keeps its
                            // earlier contents, so watch still matches against them.
                            withOffers.setVisibility(View.GONE);
                            t20.setVisibility(View.GONE);
                        }

                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // A non-200 leaves the dialog up behind a non-cancelable alert. Retry sends
                    // the request again; Cancel only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        Offers();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();
                }
            }


            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                // A network failure dismisses the dialog and offers no retry. The offers section
                // stays as it was laid out.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Asks the server to open a transaction for price, with gateway name from ("paytm" or
     * "razorPay") and the current offerid. The first element of the response decides the outcome.
     * Status 1 starts the gateway activity with the returned transaction id; anything else shows
     * the server's message and re-enables btnAddCash1.
     */
    public void Payment(final String price, final String from) {
        Log.i("id", session.getUserId());
        Log.i("amount", price);
        apiImplementor.RequestPayment(price, from, offerid).enqueue(new Callback<ArrayList<status_txn_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {
                if (response.code() == 200) {
                    paylist = response.body();

                    progressDialog.dismiss();
                    Log.i("order id", paylist.get(0).getTxnid());
                    if (paylist.get(0).getStatus() == 1) {
                        if (from.equalsIgnoreCase("paytm")) {
                            Intent intent = new Intent(AddBalanceActivity.this, MerchantActivity.class);

                            // The price extra is read from the field at response time, not from
                            // price, and passed through Double, so "250" is sent as "250.0". Text
                            // that is not a number throws NumberFormatException here.
                            intent.putExtra("price", String.valueOf(Double.parseDouble(addMoney.getEditText().getText().toString())));
                            intent.putExtra("orderid", paylist.get(0).getTxnid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddBalanceActivity.this, RozorPayPayMentGateWay.class);
                            intent.putExtra("orderid", paylist.get(0).getTxnid());
                            // This gateway gets the field text unchanged, for example "250".
                            intent.putExtra("price", addMoney.getEditText().getText().toString());
                            startActivity(intent);
                        }
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView textView = layout.findViewById(R.id.text);
                        textView.setText(paylist.get(0).getMessage());

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);//setting the view of custom toast layout
                        toast.show();
                        btnAddCash1.setEnabled(true);
                    }
                } else {
                    progressDialog.dismiss();
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry reuses the same price and gateway but reads offerid again, so a
                    // selection changed in the meantime is what gets sent.
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        Payment(price, from);
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                        btnAddCash1.setEnabled(true);
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // A network failure only re-enables the button; no message is shown.
                btnAddCash1.setEnabled(true);
            }
        });
    }


    /**
     * Loads the deposit offers into offersLL and stores status. Because onResume calls it, each
     * return rebuilds the row from the new response's objects. Selection flags set on the old
     * objects are not carried over, while offerid keeps its old value.
     */
    public void DepositOffers() {
        apiImplementor.DepositOffersNew().enqueue(new Callback<DepositOffer>() {
            @Override
            public void onResponse(Call<DepositOffer> call, Response<DepositOffer> response) {
                if (response.code() == 200) {
                    DepositOffer offers = response.body();
                    // Stored before the check, so a non-"1" status also turns off auto-selection
                    // in the addMoney watcher.
                    status = offers.getStatus();

                    if (StringUtils.equalsIgnoreCase(status, "1")) {
                        defaultOffers = offers.getData();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // An empty list hides the heading, but AddOffers still runs, so any
                        // earlier cards are removed.
                        if (defaultOffers.size() == 0) {
                            offersText.setVisibility(View.GONE);
                        }
                        AddOffers(defaultOffers);

                    } else {
                        // defaultOffers keeps its previous value here; the watcher will not read
                        // it while status is not "1".
                        offersText.setVisibility(View.GONE);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        DepositOffers();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();

                }

            }

            @Override
            public void onFailure(Call<DepositOffer> call, Throwable t) {
                Log.i(TAG, t.toString());
                // The null check is needed because this runs from onResume even when onCreate was
                // offline and created no dialog.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the monthly cashback offers and lays them out in CashbackOffersLL with
     * CashbackAddOffers.
     */
    public void CashbackOffers() {
        apiImplementor.getcashback().enqueue(new Callback<CashBackOffer>() {
            @Override
            public void onResponse(Call<CashBackOffer> call, Response<CashBackOffer> response) {
                if (response.code() == 200) {
                    CashBackOffer offers = response.body();
                    // The local status shadows the field, so this response never affects the
                    // addMoney watcher's offer matching.
                    String status = offers.getStatus();
                    if (StringUtils.equalsIgnoreCase(status, "1")) {
                        cashbackList = offers.getData();
                        // Only a "1" status dismisses the dialog here; any other status leaves
                        // that to the other requests.
                        progressDialog.dismiss();
                        CashbackAddOffers(cashbackList);


                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddBalanceActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> {
                        CashbackOffers();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<CashBackOffer> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Requests a fresh auth token using the user id, current token, the device's ANDROID_ID and the
     * notification token. Failures are ignored.
     */
    private void getNewToken() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // ANDROID_ID identifies the device to the token endpoint, alongside the session's user id,
        // auth token and notification token.
        Call<ArrayList<refreshTokenGetSet>> call = apiService.refreshToken(session.getUserId(), session.getAuthToken(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), session.getNotificationToken());
        call.enqueue(new Callback<ArrayList<refreshTokenGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<refreshTokenGetSet>> call, Response<ArrayList<refreshTokenGetSet>> response) {
                if (response.code() == 200) {

                    final ArrayList<refreshTokenGetSet> tokenList = response.body();

                    // Only the first element is read. On status "1", the new token is saved in the
                    // session and the deposit offers are loaded again.
                    if (tokenList.get(0).getStatus().equals("1")) {
                        String new_token = tokenList.get(0).getToken();
                        session.setAuthToken(new_token);

                        DepositOffers();

                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<refreshTokenGetSet>> call, Throwable t) {
            }
        });
    }


    /**
     * Rebuilds offersLL from list: it clears the layout, inflates one card per offer and shows the
     * tick only on offers flagged selected. Tapping a card writes its amount into addMoney, which
     * synchronously runs the addMoney watcher. When status is "1", that watcher matches the amount
     * and calls AddOffers itself. This handler then clears every flag, selects the tapped offer,
     * sets offerid and rebuilds again, so the tapped offer wins even when another shares its
     * amount.
     */
    public  void AddOffers(final ArrayList<depositOffersGetSet> list) {
        offersLL.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            final View view = inflater.inflate(R.layout.offers, null);

            TextView bonus = (TextView) view.findViewById(R.id.bonus);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            TextView validTill = (TextView) view.findViewById(R.id.validTill);
            TextView selected = (TextView) view.findViewById(R.id.selected);


            bonus.setText("\uD83C\uDF81 Get ₹" + list.get(i).getBonus() + " Bonus \uD83C\uDF81");
            amount.setText("Deposit ₹" + list.get(i).getAmount());
            validTill.setText("Offer valid Till : " + list.get(i).getExpire());


            if (list.get(i).isSelected()) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.GONE);
            }
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addMoney.getEditText().setText(list.get(finalI).getAmount().toString());
                    for (depositOffersGetSet offer : list) {
                        offer.setSelected(false);
                    }

                    offerid = list.get(finalI).getOfferid();
                    list.get(finalI).setSelected(true);
                    AddOffers(list);
                }
            });

            offersLL.addView(view);

        }
    }

    /**
     * Same card layout as AddOffers, for cashback offers with their own selected flags. A tap puts
     * the deposit amount in addMoney. If a deposit offer has that exact amount, the watcher
     * selects it and sets offerid first; this handler then overwrites offerid with the cashback
     * id, while the deposit card keeps its tick.
     */
    public void CashbackAddOffers(final ArrayList<cashbackGetSet> list) {
        CashbackOffersLL.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            final View view = inflater.inflate(R.layout.offers, null);

            TextView bonus = (TextView) view.findViewById(R.id.bonus);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            TextView validTill = (TextView) view.findViewById(R.id.validTill);
            TextView selected = (TextView) view.findViewById(R.id.selected);


            bonus.setText("\uD83C\uDF81 Get ₹" + list.get(i).getCashback() + "/Month \uD83C\uDF81");
            amount.setText("Deposit ₹" + list.get(i).getDeposit());
            // The total is cashback times months, truncated to an int: "50" and "12" give 600, and
            // "12.5" and "3" give 37. A value that is not a number throws NumberFormatException
            // while the row is being built.
            int total_amt = (int) (Double.parseDouble(list.get(i).getCashback()) * Double.parseDouble(list.get(i).getMonth()));
            validTill.setText("Total cashback: ₹" + total_amt);
            validTill.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


            if (list.get(i).isSelected()) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.GONE);
            }
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addMoney.getEditText().setText(list.get(finalI).getDeposit().toString());
                    for (cashbackGetSet offer : list) {
                        offer.setSelected(false);
                    }

                    offerid = list.get(finalI).getId();
                    list.get(finalI).setSelected(true);
                    CashbackAddOffers(list);
                }
            });

            CashbackOffersLL.addView(view);

        }
    }


    /**
     * Builds display-only cards for the ranged offers, each showing the bonus and the min–max
     * deposit range. There is no click handler; the ranges are applied by watch instead.
     */
    public void first_offers(ArrayList<OffersGetSet> list) {
        offersLL_first.removeAllViews();


        for (int i = 0; i < list.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            final View view = inflater.inflate(R.layout.offers, null);

            TextView bonus = (TextView) view.findViewById(R.id.bonus);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            TextView validTill = (TextView) view.findViewById(R.id.validTill);

            bonus.setText("\uD83C\uDF81 Get ₹" + list.get(i).getBonus() + " bonus \uD83C\uDF81");
            amount.setText("Deposit ₹" + list.get(i).getMin_amt() + " - " + list.get(i).getMax_amt());
            validTill.setText("Offer valid Till : Lifetime");
            offersLL_first.addView(view);
        }
    }

    /**
     * Watches the amount field. It parses the text as a whole number, finds offers in list whose
     * inclusive min–max range holds it, shows the bonus and mirrors the text into addMoney.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the field skips the lookup, so the previous bonus text stays shown.
            if(s.length()>0) {

                int typedAmount = 0;
                try {
                    // Text that is not a plain integer, such as "12.5" or a number beyond int
                    // range, leaves typedAmount at 0, which matches any range starting at 0.
                    typedAmount = Integer.parseInt(amount.getText().toString());
                } catch (Exception e) {
                }

                boolean matched=false;
                // Every matching range overwrites bonusAmout, so with overlapping ranges the last
                // one in list is shown. Example: with ranges 100–499 (bonus 10) and 500–999 (bonus
                // 50), typing "600" shows "₹ 50 Bonus" and copies "600" into addMoney.
                for (OffersGetSet offer : list) {
                    if (typedAmount >= offer.getMin_amt() && typedAmount <= offer.getMax_amt()) {
                        bonusAmout.setText("₹ " + offer.getBonus() + " Bonus");
                        addMoney.getEditText().setText(amount.getText().toString());
                        matched=true;


                    }
                }
                    // No match, including when list is empty, shows a zero bonus and leaves
                    // addMoney unchanged.
                    if(matched==false) {
                        bonusAmout.setText("₹ 0 Bonus");
                    }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
