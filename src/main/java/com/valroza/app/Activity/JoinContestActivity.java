/*
 * Works out whether the user can pay to join a contest, then joins it. onCreate reads the extras,
 * counts the teams and shows a first total from the passed fee, with Join disabled. Each onResume
 * calls CheckBalance, which takes the contest's own fee and the user's funds, recomputes the total
 * and either enables Join or shows the shortfall with Add Cash. Join calls JoinChallenge, whose
 * result alert closes the screen when it is dismissed. Non-200 answers open a retry alert for the
 * same request.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms joining a contest: the entry fee times the number of teams against the usable balance
 * (deposit + winnings + the bonus usable in this contest; both from getUsableFund), then joins with one
 * team id or several comma-separated ones. Short of money it offers Add Cash; the balance is read
 * again on return. A refused join (contest full, already joined, ...) shows the server's message.
 * Extras: "challenge_id" (int), "team" (String), "entryFee" (String, or a number), "maxTeams".
 */
public class JoinContestActivity extends GeneralActivity {

    GlobalVariables gv;
    ConnectionDetector cd;
    Dialog progressDialog;
    TextView entryFee, teams, totalFee, usableBalance, balance, winning, bonus, lowBalance;
    Button btnJoin, btnAddCash;
    /**
     * Both are fixed in onCreate; teamCount is the number of comma-separated ids in team.
     */
    int challengeId, teamCount;
    String team;
    /**
     * Start from the extras, and CheckBalance replaces both with the contest's fee and the total
     * computed from it.
     */
    double fee, total;
    String TAG = "Join contest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_contest);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 for a missing key, so a 0 here falls back to the "challengeId" spelling
        // of the extra.
        challengeId = bundle.getInt("challenge_id");
        if (challengeId == 0) {
            challengeId = bundle.getInt("challengeId");
        }
        team = bundle.getString("team");
        // The fee comes as a String ("50", "50.0") from most callers; a missing or unreadable one
        // counts as 0 until getUsableFund answers with the contest's fee.
        Object feeExtra = bundle.get("entryFee");
        try {
            fee = feeExtra == null ? 0 : Double.parseDouble(String.valueOf(feeExtra));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        // "12,15,18" gives 3 teams; a string without commas, even an empty one, counts as 1.
        teamCount = team.split(",").length;
        // For example, a fee of 50 with 3 teams gives 150.
        total = fee * teamCount;

        TextView title = findViewById(R.id.title);
        title.setText("Join Contest");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        entryFee = findViewById(R.id.entryFee);
        teams = findViewById(R.id.teams);
        totalFee = findViewById(R.id.totalAmount);
        usableBalance = findViewById(R.id.usableBalance);
        balance = findViewById(R.id.balance);
        winning = findViewById(R.id.winning);
        bonus = findViewById(R.id.bonus);
        lowBalance = findViewById(R.id.lowBalance);
        // These first values are only placeholders until CheckBalance rewrites them with the
        // server's fee.
        entryFee.setText("₹ " + String.format("%.2f", fee));
        teams.setText(String.valueOf(teamCount));
        totalFee.setText("₹ " + String.format("%.2f", total));

        btnJoin = findViewById(R.id.btnJoin);
        // Join stays disabled until CheckBalance finds that the usable funds cover the total.
        btnJoin.setEnabled(false);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until JoinChallenge gets an answer or a failure.
                progressDialog.show();
                JoinChallenge();
            }
        });
        btnAddCash = findViewById(R.id.btnAddCash);
        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back, onResume reads the balance again, so cash added there
                // is counted at once.
                startActivity(new Intent(JoinContestActivity.this, AddBalanceActivity.class));
            }
        });

        // Built here so that it exists before onResume first shows it.
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so cash added meanwhile counts.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            CheckBalance();
        }
    }

    public void CheckBalance() {
        // Only the challenge id is sent; the answer carries the fee, the funds and the bonus
        // allowed for each team.
        apiImplementor.checkBalance(String.valueOf(challengeId)).enqueue(new Callback<JoinChallengeBalanceGetSet>() {
            @Override
            public void onResponse(Call<JoinChallengeBalanceGetSet> call, Response<JoinChallengeBalanceGetSet> response) {
                Log.i(TAG, "Balance received: " + response.toString());
                if (response.code() == 200) {
                    JoinChallengeBalanceGetSet funds = response.body();
                    // The contest's own fee replaces the one passed in, which some callers send
                    // as 0 or not at all.
                    fee = funds.getEntryfee();
                    // The total is recomputed from the server's fee, so a 0 passed in by the
                    // caller no longer matters.
                    total = fee * teamCount;
                    entryFee.setText("₹ " + String.format("%.2f", fee));
                    totalFee.setText("₹ " + String.format("%.2f", total));
                    // Usable = deposit + winnings + the part of the bonus this contest accepts for
                    // each team, up to the bonus the user has.
                    double usableBonus = Math.min(funds.getBonus(), teamCount * funds.getUsablebonus());
                    // Example: balance 40, winnings 60, bonus 30, usable bonus 5 per team and 3
                    // teams gives a bonus of min(30, 15) = 15 and usable funds of 115.
                    double usable = funds.getBalance() + funds.getWinning() + usableBonus;
                    balance.setText("₹ " + String.format("%.2f", funds.getBalance()));
                    winning.setText("₹ " + String.format("%.2f", funds.getWinning()));
                    bonus.setText("₹ " + String.format("%.2f", usableBonus));
                    usableBalance.setText("₹ " + String.format("%.2f", usable));
                    // Funds exactly equal to the total are enough; with 115 against a total of 150
                    // the else branch runs.
                    if (usable >= total) {
                        lowBalance.setVisibility(View.GONE);
                        btnAddCash.setVisibility(View.GONE);
                        btnJoin.setVisibility(View.VISIBLE);
                        btnJoin.setEnabled(true);
                    } else {
                        // With the example numbers this reads "add ₹ 35.00", that is 150 − 115.
                        lowBalance.setText("Not enough balance: add ₹ " + String.format("%.2f", total - usable) + " to join this contest");
                        lowBalance.setVisibility(View.VISIBLE);
                        btnAddCash.setVisibility(View.VISIBLE);
                        btnJoin.setVisibility(View.GONE);
                        btnJoin.setEnabled(false);
                    }
                    progressDialog.dismiss();
                } else {
                    // Retry asks for the balance again; Cancel closes the dialog and leaves Join
                    // disabled.
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinContestActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckBalance();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<JoinChallengeBalanceGetSet> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure only closes the dialog, so Join stays disabled until the next
                // resume.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Joins with the team id(s). Status 1 is success; any other answer shows the server's message.
     * Either way the screen closes when the message is dismissed.
     */
    public void JoinChallenge() {
        // The team string goes as received, so several ids are joined in one request.
        apiImplementor.JoinChallenge(session.getMatchKey(), String.valueOf(challengeId), team).enqueue(new Callback<ArrayList<JoinChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinChallengeGetSet>> call, Response<ArrayList<JoinChallengeGetSet>> response) {
                Log.i(TAG, "Join received: " + response.toString());
                if (response.code() == 200) {
                    ArrayList<JoinChallengeGetSet> joinList = response.body();
                    progressDialog.dismiss();
                    SweetAlertDialog alert;
                    // Success needs status 1 in the first row; an empty list or any other status
                    // shows the warning instead.
                    if (joinList.size() > 0 && joinList.get(0).getStatus() == 1) {
                        alert = new SweetAlertDialog(JoinContestActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        String msg = joinList.get(0).getMessage();
                        alert.setContentText(msg == null || msg.equals("") ? "You have joined the contest" : msg);
                    } else {
                        alert = new SweetAlertDialog(JoinContestActivity.this, SweetAlertDialog.WARNING_TYPE);
                        // With no row there is no server message, so a fixed text is shown.
                        alert.setContentText(joinList.size() > 0 ? joinList.get(0).getMessage() : "Could not join the contest");
                    }
                    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    alert.show();
                } else {
                    // Retry sends the same join again; Cancel closes the dialog and keeps the
                    // screen open with Join still enabled.
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinContestActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JoinChallenge();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinChallengeGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // A network failure closes the dialog without an alert, and Join stays enabled for
                // another try.
                progressDialog.dismiss();
            }
        });
    }
}
