/*
 * Loads the user's wallet from the server and shows it, with links to the add-cash, withdraw,
 * verification and transactions screens. onResume shows a non-cancelable progress dialog and calls
 * MyWallet, whose callback dismisses it whether the call succeeds or fails. A non-200 answer
 * offers a retry that shows the dialog again and repeats the call. The amounts from the first list
 * entry go both to the labels and to the session, so any screen that reads the session sees the
 * same figures.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.WalletGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My Account": the wallet (total, deposited, winnings, bonus) with the ways to add cash,
 * withdraw, verify the account and see the transactions. The wallet is reloaded on every resume,
 * so it is current after adding cash or withdrawing.
 */
public class AccountsActivity extends GeneralActivity {

    String TAG = "Accounts";
    /**
     * A new dialog is created on each resume, and MyWallet's callbacks dismiss whichever one is
     * current.
     */
    Dialog progressDialog;
    TextView totalBalance, unutilizedCash, winning, bonus, btnAddCash, btnWithdraw, btnVerify, recent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("My Account");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        totalBalance = findViewById(R.id.totalBalance);
        unutilizedCash = findViewById(R.id.untilizedCash);
        winning = findViewById(R.id.winning);
        bonus = findViewById(R.id.bonus);
        btnAddCash = findViewById(R.id.btnAddCash);
        btnWithdraw = findViewById(R.id.btnWithdraw);
        btnVerify = findViewById(R.id.btnVerify);
        recent = findViewById(R.id.recent);

        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountsActivity.this, AddBalanceActivity.class));
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountsActivity.this, WithdrawActivity.class));
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountsActivity.this, VerifyAccountActivity.class));
            }
        });
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountsActivity.this, MyTransactionActivity.class));
            }
        });
    }

    /**
     * The dialog is built here rather than in onCreate, so each return to the screen blocks input
     * until the fresh wallet arrives. Because it cannot be cancelled, it stays until a callback
     * dismisses it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressDialog = new Dialog(AccountsActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        MyWallet();
    }

    /**
     * Fetches the wallet list and fills the four labels from its first entry only. Both callbacks
     * dismiss progressDialog, so it must exist before this runs; Retry shows it again before
     * calling in.
     */
    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                progressDialog.dismiss();
                // Only HTTP 200 counts as success. Any other code leaves the labels as they were
                // and opens the retry alert.
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> list = response.body();
                    // As on the contest screens' wallet sheet: the total shown is balance plus
                    // winnings, and the session keeps the server's amounts.
                    unutilizedCash.setText("\u20B9 " + String.valueOf(list.get(0).getBalance()));
                    winning.setText("\u20B9 " + String.valueOf(list.get(0).getWinning()));
                    bonus.setText("\u20B9 " + String.valueOf(list.get(0).getBonus()));
                    totalBalance.setText("\u20B9 " + String.valueOf(list.get(0).getBalance() + list.get(0).getWinning()));
                    // The session's wallet amount takes the server's total field, not the
                    // balance-plus-winnings sum shown in the label above.
                    session.setWallet_amount(String.valueOf(list.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(list.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(list.get(0).getBalance()));
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    // Retry shows the dismissed dialog again and repeats the call. The second
                    // button only closes the alert.
                    UiUtils.displayAlert(AccountsActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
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
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
