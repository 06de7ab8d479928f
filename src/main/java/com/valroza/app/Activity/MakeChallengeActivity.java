package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.CreateChallengeGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a private contest for the session's match (opened from PrivateChallengeActivity): name,
 * prize amount (up to 10000), contest size (2 to 100) and multi-entry; the entry fee is
 * amount x 1.15 / size. Once created, the user goes on as with the lobby's inline form: to team
 * creation, straight to joining with the one free team, or to choosing among several.
 */
public class MakeChallengeActivity extends GeneralActivity {

    String TAG = "Create contest";
    GlobalVariables gv;
    TextInputLayout name, amount, numWinners;
    TextView entryFee;
    Switch switchMultiple;
    Button btnCreate;
    Dialog progressDialog;
    ArrayList<CreateChallengeGetSet> challengeList;
    ArrayList<MyTeamsGetSet> selectedteamList;
    boolean allow = false;
    /**
     * Entry fee as a two-decimal string, "0.0" until both amount and size are filled in.
     */
    String fee = "0.0";
    int multi_entry = 0, challenge_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_challenge);
        gv = (GlobalVariables) getApplicationContext();

        TextView title = findViewById(R.id.title);
        title.setText("Create Contest");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());

        entryFee = findViewById(R.id.entryFee);
        name = findViewById(R.id.name);
        amount = findViewById(R.id.amount);
        numWinners = findViewById(R.id.numWinners);
        amount.getEditText().addTextChangedListener(watch);
        numWinners.getEditText().addTextChangedListener(watch);

        switchMultiple = findViewById(R.id.switchMultiple);
        switchMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                allow = check;
            }
        });

        btnCreate = findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }

    /**
     * Recomputes the fee from both fields whichever changed: for 1000 and 10, 1000 x 1.15 / 10
     * gives "115.00".
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (amount.getEditText().getText().toString().equals("") || numWinners.getEditText().getText().toString().equals("")) {
                entryFee.setText("₹ 0.0");
                fee = "0.0";
            } else {
                Double f = Double.parseDouble(amount.getEditText().getText().toString()) * 1.15 /
                        Double.parseDouble(numWinners.getEditText().getText().toString());
                entryFee.setText("₹ " + String.format("%.2f", f));
                fee = String.format("%.2f", f);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public void validate() {
        String amo = amount.getEditText().getText().toString();
        String winnersText = numWinners.getEditText().getText().toString();

        if (amo.equals("") || Integer.parseInt(amo) > 10000) {
            amount.setError("Please enter a valid amount");
        } else {
            amount.setError(null);
            if (winnersText.equals("") || Integer.parseInt(winnersText) > 100 || Integer.parseInt(winnersText) < 2) {
                numWinners.setError("Please enter valid contest size");
            } else {
                numWinners.setError(null);
                if (allow) {
                    multi_entry = 1;
                } else {
                    multi_entry = 0;
                }
                progressDialog = new Dialog(this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                CreateChallenge();
            }
        }
    }

    /**
     * Sends the raw amount and size text, the computed fee, the name and multi-entry for the
     * session's match. On status 1 the success message leads on to the team lookup.
     */
    public void CreateChallenge() {
        Log.i("matchkey", session.getMatchKey());
        Log.i("entryfee", fee);
        apiImplementor.CreateChallenge(session.getMatchKey(), amount.getEditText().getText().toString(),
                numWinners.getEditText().getText().toString(), fee, name.getEditText().getText().toString(), multi_entry)
                .enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CreateChallengeGetSet>> call, Response<ArrayList<CreateChallengeGetSet>> response) {
                        Log.i(TAG, "Number of movies received: " + response.toString());
                        if (response.code() == 200) {
                            challengeList = response.body();
                            progressDialog.dismiss();
                            challenge_id = challengeList.get(0).getChallengeid();
                            Log.i("Challengeid", String.valueOf(challenge_id));
                            SweetAlertDialog dialog = new SweetAlertDialog(MakeChallengeActivity.this, SweetAlertDialog.SUCCESS_TYPE).setContentText("Contest Created Successfully");
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if (challengeList.get(0).getStatus() == 1) {
                                        progressDialog = new Dialog(MakeChallengeActivity.this);
                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        progressDialog.setContentView(R.layout.progress_bg);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                        findJoinedTeam(challenge_id);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            Log.i(TAG, "Responce code " + response.code());
                            AlertDialog.Builder builder = new AlertDialog.Builder(MakeChallengeActivity.this);
                            builder.setTitle("Something went wrong");
                            builder.setCancelable(false);
                            builder.setMessage("Something went wrong, Please try again");
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CreateChallenge();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    progressDialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<CreateChallengeGetSet>> call, Throwable t) {
                        Log.i(TAG, t.toString());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Routes by the number of the user's teams not yet in the new contest: none → create one,
     * one → join with it, more → choose. The contest's fee goes along as the entry fee.
     */
    public void findJoinedTeam(final int challenge_id) {
        apiImplementor.getMyTeams(session.getMatchKey(), challenge_id).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    selectedteamList = response.body();
                    progressDialog.dismiss();

                    int selectedCount = 0, size = selectedteamList.size(), lastTeamId = 0;
                    for (MyTeamsGetSet selected : selectedteamList) {
                        if (selected.isSelected()) {
                            selectedCount++;
                        } else {
                            lastTeamId = selected.getTeamid();
                        }
                    }
                    selectedCount = size - selectedCount;

                    // The fee is kept as a whole number where the next screen reads an int.
                    int intFee = (int) Math.round(Double.parseDouble(fee));
                    if (selectedCount == 0) {
                        Intent i = new Intent(MakeChallengeActivity.this, CreateTeamActivity.class);
                        i.putExtra("teamNumber", selectedteamList.size() + 1);
                        i.putExtra("challengeId", challenge_id);
                        i.putExtra("entryFee", intFee);
                        startActivity(i);
                    } else if (selectedCount == 1) {
                        Intent j = new Intent(MakeChallengeActivity.this, JoinContestActivity.class);
                        j.putExtra("challenge_id", challenge_id);
                        j.putExtra("team", String.valueOf(lastTeamId));
                        j.putExtra("entryFee", fee);
                        startActivity(j);
                    } else {
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent choose = new Intent(MakeChallengeActivity.this, ChooseTeamActivity.class);
                        choose.putExtra("type", "join");
                        choose.putExtra("multi", 0);
                        choose.putExtra("maxTeams", 1);
                        choose.putExtra("challengeId", challenge_id);
                        choose.putExtra("entryFee", intFee);
                        startActivity(choose);
                    }
                    finish();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MakeChallengeActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            findJoinedTeam(challenge_id);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }
}
