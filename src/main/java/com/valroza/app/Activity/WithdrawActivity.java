/*
 * Loads the user's winnings when the screen opens, then checks an entered amount against a fixed
 * minimum and those winnings before sending a withdrawal request by the chosen method. onCreate
 * wires the views and starts MyWallet, whose result fills winningAmount, the only upper bound the
 * click handler checks. Withdraw runs only after both checks pass. One non-cancelable progress
 * dialog is shown before each request and dismissed in every callback, and a non-200 answer offers
 * a retry that repeats the same call.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.R;
import com.valroza.app.model.WithdrawRequest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdraws an amount of the winnings, to Paytm or to the bank account. Only winnings can be
 * withdrawn, and not less than the minimum.
 */
public class WithdrawActivity extends GeneralActivity {

    String TAG = "Withdraw";
    /**
     * Compared with <, so exactly 200 passes; the same value is shown in the hint under the field.
     */
    static final int MINIMUM_WITHDRAW = 200;
    /**
     * Reused for the wallet load, every withdrawal and every retry; since it cannot be cancelled,
     * it stays up until a callback dismisses it.
     */
    Dialog progressDialog;
    TextView winning, btnWithdraw;
    EditText amount;
    RadioButton paytm, bank;
    /**
     * Set only by a successful MyWallet; while it is 0, every amount of 200 or more fails the
     * winnings check.
     */
    double winningAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Withdraw");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        winning = findViewById(R.id.winning);
        amount = findViewById(R.id.amount);
        paytm = findViewById(R.id.paytm);
        bank = findViewById(R.id.bank);
        btnWithdraw = findViewById(R.id.btnWithdraw);
        TextView minimum = findViewById(R.id.minimum);
        minimum.setText("Minimum withdrawal amount is \u20B9 " + MINIMUM_WITHDRAW);

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so surrounding spaces still parse and a blank field counts as empty.
                String text = amount.getText().toString().trim();
                if (text.isEmpty()) {
                    amount.setError("Please enter the amount");
                } else if (Double.parseDouble(text) < MINIMUM_WITHDRAW) {
                    amount.setError("Minimum withdrawal amount is \u20B9 " + MINIMUM_WITHDRAW);
                } else if (Double.parseDouble(text) > winningAmount) {
                    amount.setError("You can withdraw only from your winnings (\u20B9 " + winningAmount + ")");
                } else {
                    progressDialog.show();
                    // The trimmed text is sent as typed, not the parsed number; anything but paytm
                    // checked sends "bank".
                    Withdraw(text, paytm.isChecked() ? "paytm" : "bank");
                }
            }
        });

        // Created after the listener is set, which holds because no click can reach it before
        // onCreate returns.
        progressDialog = new Dialog(WithdrawActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyWallet();
    }

    /**
     * The winnings the request is checked against.
     */
    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> list = response.body();
                    // Only the first wallet entry is read; its winning value caps any withdrawal.
                    winningAmount = list.get(0).getWinning();
                    // String.valueOf keeps the decimal, so winnings of 250 show as ₹ 250.0.
                    winning.setText("\u20B9 " + String.valueOf(winningAmount));
                    session.setWinningAmount(String.valueOf(winningAmount));
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(WithdrawActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry shows the progress again and repeats the wallet
                                    // request; the other button leaves winningAmount as it was.
                                    progressDialog.show();
                                    MyWallet();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                // A network failure only logs and hides the progress; winningAmount keeps its
                // previous value, 0 on first load, and nothing refetches it.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * price and type are final so the retry listener can resend exactly the same request.
     */
    public void Withdraw(final String price, final String type) {
        // The third argument fixes the source as winnings; the server's status and message decide
        // the outcome.
        apiImplementor.WithdrawCash(price, type, "winning").enqueue(new Callback<ArrayList<WithdrawRequest>>() {
            @Override
            public void onResponse(Call<ArrayList<WithdrawRequest>> call, Response<ArrayList<WithdrawRequest>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    ArrayList<WithdrawRequest> list = response.body();
                    // Status 1 is accepted: the success dialog's confirm button closes the screen.
                    // Any other status leaves the form open with the server message as a toast.
                    if (list.get(0).getStatus() == 1) {
                        new SweetAlertDialog(WithdrawActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText(list.get(0).getMessage())
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        UiUtils.showToast(WithdrawActivity.this, list.get(0).getMessage());
                    }
                } else {
                    // Retry resends the same amount and method; the other button leaves the form
                    // unchanged.
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(WithdrawActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    Withdraw(price, type);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WithdrawRequest>> call, Throwable t) {
                // Only logged; the user sees no message and can press Withdraw again.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
