/*
 * Handles private contests in two flows: joining one by invite code, and creating a new one. The
 * join button sends the code with the session match key and reads the message of the first
 * returned element; on success it stores challenge_id and joiningFee and calls findJoinedTeam. The
 * create button runs validate, then CreateChallenge sends the amount, size, fee and name, and a
 * status of 1 in the reply leads to the same findJoinedTeam step. findJoinedTeam counts the user's
 * unselected teams and opens the create-team, join or choose-team screen. Two text watchers keep
 * fee in step with the amount and size fields before any create request.
 */
package com.valroza.app.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Activity.ChooseTeamActivity;
import com.valroza.app.Activity.CreateTeamActivity;
import com.valroza.app.Activity.JoinContestActivity;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.CreateChallengeGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.PrivateChallengeGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends GeneralFragment, which supplies apiImplementor for every Retrofit call here. The state
 * lives in fields because each step finishes in a later async callback. progressDialog is replaced
 * whenever a flow starts and is dismissed by the callback that ends it. challenge_id and
 * joiningFee carry the chosen contest from SearchContest or CreateChallenge into findJoinedTeam.
 */
public class PrivateContestFragment extends GeneralFragment {

    String TAG = "Join League";
    Context context;
    TextInputLayout name, amount, numWinners, promoCode;
    TextView entryFee, btnJoin;
    UserSessionManager session;
    /**
     * Holds whichever progress dialog is currently open. Every flow builds a new non-cancelable
     * one, so a callback's dismiss call acts on the most recent dialog, not the one that flow
     * opened.
     */
    Dialog progressDialog;
    Switch switchMultiple;
    Button btnCreate;
    ArrayList<CreateChallengeGetSet> challengeList;
    ArrayList<MyTeamsGetSet> selectedteamList;
    /**
     * Mirrors the switch state through its listener. It is read only in validate, where it becomes
     * multi_entry.
     */
    boolean allow = false;
    /**
     * Written only by the two watchers, either "0.0" or a value with two decimals. CreateChallenge
     * sends it as the entry fee, and on success it is copied into joiningFee.
     */
    String fee = "0.0";
    /**
     * multi_entry is 1 when allow is true and 0 otherwise, and is set just before CreateChallenge
     * runs.
     */
    int multi_entry = 0, challenge_id;
    Dialog d;
    ConnectionDetector cd;
    GlobalVariables gv;
    ArrayList<PrivateChallengeGetSet> list;
    String teamNumber, joiningFee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_private_contest, container, false);

        context = getActivity();

        // Keeps the fragment instance across configuration changes, so fields such as
        // challenge_id, fee and the lists survive a rotation while a request is pending.
        setRetainInstance(true);
        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables instance, or this cast throws
        // ClassCastException when the view is created.
        gv = (GlobalVariables) context.getApplicationContext();
        cd = new ConnectionDetector(context);

        promoCode = (TextInputLayout) v.findViewById(R.id.promoCode);
        btnJoin = (TextView) v.findViewById(R.id.btnJoin);

        // Each call loads the typeface from assets again; every text field and button in this
        // screen gets the same Roboto-Regular face.
        promoCode.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code = promoCode.getEditText().getText().toString();

                // Only a completely empty code is rejected. Text made only of spaces goes on to
                // the request unchanged.
                if (code.equals("")) {
                    promoCode.setError("Please enter promo code");
                } else {
                    // The dialog cannot be cancelled, so the user cannot tap join again until
                    // SearchContest or findJoinedTeam dismisses it.
                    progressDialog = new Dialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    SearchContest();
                }
            }
        });

        entryFee = (TextView) v.findViewById(R.id.entryFee);
        name = (TextInputLayout) v.findViewById(R.id.name);
        amount = (TextInputLayout) v.findViewById(R.id.amount);
        numWinners = (TextInputLayout) v.findViewById(R.id.numWinners);

        // Each watcher recomputes the fee from both fields, so editing either one updates the
        // entryFee label and the fee field.
        amount.getEditText().addTextChangedListener(amountWatcher);
        numWinners.getEditText().addTextChangedListener(numWinnersWatcher);

        switchMultiple = (Switch) v.findViewById(R.id.switchMultiple);
        switchMultiple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                allow = check;
            }
        });

        btnCreate = (Button) v.findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        name.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinners.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        amount.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        btnCreate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        return v;
    }

    /**
     * Sends the invite code and reacts to the message of the first element in the reply. Only the
     * "Challenge opened" reply goes on to the team lookup; the other messages end the flow with a
     * toast or a warning dialog.
     */
    public void SearchContest() {
        Call<ArrayList<PrivateChallengeGetSet>> call = null;

        String url = "api/joinbycode";

        Log.i("url is", url);
        Log.i("getcode", promoCode.getEditText().getText().toString());
        Log.i("userid", session.getUserId());
        Log.i("matchkey", session.getMatchKey());

        // The code is read from the field again here rather than taken from the click handler, so
        // a Retry sends whatever the field holds at that moment.
        call = apiImplementor.JoinPrivateChallenge(promoCode.getEditText().getText().toString(),session.getMatchKey());

        call.enqueue(new Callback<ArrayList<PrivateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PrivateChallengeGetSet>> call, Response<ArrayList<PrivateChallengeGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());

                // Only HTTP 200 counts as success. Any other code shows the retry dialog, and a
                // network error goes to onFailure.
                if (response.code() == 200) {

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    list = response.body();

                    // The message is compared with exact, case-sensitive strings. A reply that
                    // matches none of the four falls through to the final branch and is shown as
                    // it was received.
                    if (list.get(0).getMessage().equals("Challenge opened")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast, null);
                        ((TextView) layout.findViewById(R.id.text)).setText("League Opened");

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                        // Stored in the field so the team lookup and its Retry button both use
                        // this contest.
                        challenge_id = list.get(0).getChallengeid();
                        // The entry fee from the response is kept as a string in joiningFee and
                        // forwarded to the join and choose screens. The local fee field is used
                        // for joining only after CreateChallenge.
                        joiningFee = String.valueOf(list.get(0).getEntryfee());
                        findJoinedTeam(challenge_id);
                    } else if (list.get(0).getMessage().equals("already used")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast, null);
                        ((TextView) layout.findViewById(R.id.text)).setText("Invite code already used");

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }else if (list.get(0).getMessage().equals("Challenge Full")) {

                        // A full contest shows a warning, and dismissing it finishes the host
                        // activity, so the context must be an Activity.
                        SweetAlertDialog alert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        alert.setContentText("Sorry, this League is full! Please join another League.");
                        alert.show();
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                ((Activity)context).finish();
                            }
                        });
                    }else if (list.get(0).getMessage().equals("invalid code")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, null);
                        ((TextView) layout.findViewById(R.id.text)).setText("invalid code");

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }else {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, null);
                        ((TextView) layout.findViewById(R.id.text)).setText(list.get(0).getMessage());

                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }

                    // Runs after every message branch, including the opened branch, while the
                    // findJoinedTeam request it started is still pending.
                    progressDialog.dismiss();

                } else {
                    Log.i(TAG, "Responce code " + response.code());

                    // The progress dialog stays visible behind this alert. Retry calls
                    // SearchContest again and Cancel dismisses the progress dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            SearchContest();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PrivateChallengeGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user's teams for the current match and contest, then picks the next screen from
     * how many teams are not flagged selected. The parameter is final so the Retry handler can
     * pass the same id back in.
     */
    public void findJoinedTeam(final int challenge_id) {
        Call<ArrayList<MyTeamsGetSet>> call = null;

        call = apiImplementor.getMyTeams(session.getMatchKey(), challenge_id);

        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    selectedteamList = response.body();

                    progressDialog.dismiss();

                    // Worked example: with 3 teams of which 1 is selected, selectedCount is 1
                    // after the loop, becomes 3 - 1 = 2 below, and the choose-team screen opens.
                    int selectedCount = 0, size = selectedteamList.size(), lastTeamId = 0;

                    for (MyTeamsGetSet selected : selectedteamList) {

                        if (selected.isSelected()) {
                            selectedCount++;
                        } else {
                            // After the loop this holds the id of the last unselected team in list
                            // order. It is used only when exactly one team is unselected.
                            lastTeamId = selected.getTeamid();
                        }
                    }

                    // number of teams not yet selected
                    selectedCount = size - selectedCount;

                    // No unselected teams: the user goes to team creation, and teamNumber is the
                    // list size plus one. An empty list gives 1, and two teams that are both
                    // selected give 3.
                    if (selectedCount == 0) {
                        Intent create = new Intent(context, CreateTeamActivity.class);
                        create.putExtra("teamNumber", selectedteamList.size() + 1);
                        create.putExtra("challengeId", challenge_id);
                        startActivity(create);
                    } else if (selectedCount == 1) {
                        //directly join
                        Intent join = new Intent(context, JoinContestActivity.class);
                        // The team id is sent as a string, together with the fee stored by
                        // whichever flow set joiningFee last.
                        join.putExtra("challenge_id", challenge_id);
                        join.putExtra("team", String.valueOf(lastTeamId));
                        join.putExtra("entryFee", joiningFee);
                        startActivity(join);

                    } else {

                        // The team list is not put in the intent. It is stored through gv before
                        // the activity starts, and only scalar extras are passed.
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent choose = new Intent(context, ChooseTeamActivity.class);
                        choose.putExtra("type", "join");
                        // Joining here is limited to a single team: multi is 0 and maxTeams is 1,
                        // whatever the contest's own multi-entry setting.
                        choose.putExtra("multi", 0);
                        choose.putExtra("maxTeams", 1);
                        choose.putExtra("challengeId", challenge_id);
                        choose.putExtra("entryFee", joiningFee);
                        startActivity(choose);
                    }

                } else {
                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry uses the same challenge_id that this lookup received, not
                            // whatever the field holds now.
                            findJoinedTeam(challenge_id);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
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

    // Validation
    public void validate() {
        name.getEditText().getText().toString();
        String amountText = amount.getEditText().getText().toString();
        String winnersText = numWinners.getEditText().getText().toString();

        // Short-circuit evaluation parses the text only when it is not empty. Any integer up to
        // 10000 passes, so "10000" is accepted and "10001" is rejected.
        if (amountText.equals("") || Integer.parseInt(amountText) > 10000) {
            amount.setError("Please enter a valid amount");
        } else {
            // Checked only after the amount passes, so one click sets at most one error. The size
            // must be from 2 to 100 inclusive.
            if (winnersText.equals("") || Integer.parseInt(winnersText) > 100 || Integer.parseInt(winnersText) < 2) {
                numWinners.setError("Please enter valid contest size");
            } else {
                if (allow) {
                    multi_entry = 1;
                } else {
                    multi_entry = 0;
                }

                // Built only after both checks pass, so a rejected form never shows the progress
                // overlay.
                progressDialog = new Dialog(context);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                CreateChallenge();
            }
        }
    }

    /**
     * Reads the name, amount and size text at call time instead of taking values from validate, so
     * Retry sends the fields as they are then. The fee and multi_entry values are the ones held in
     * the fields.
     */
    public void CreateChallenge() {
        Call<ArrayList<CreateChallengeGetSet>> call = null;

        Log.i("matchkey", session.getMatchKey());
        Log.i("userid", session.getUserId());
        Log.i("win_amount", amount.getEditText().getText().toString());
        Log.i("maximum_user", numWinners.getEditText().getText().toString());
        Log.i("name", name.getEditText().getText().toString());
        Log.i("entryfee", fee);
        Log.i("multi_entry", multi_entry + "");

        // fee comes from the watchers and is already rounded to two decimals, matching the amount
        // shown in the entryFee label.
        call = apiImplementor.CreateChallenge(session.getMatchKey(), amount.getEditText().getText().toString()
                , numWinners.getEditText().getText().toString(), fee, name.getEditText().getText().toString(), multi_entry);

        call.enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<CreateChallengeGetSet>> call, Response<ArrayList<CreateChallengeGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                    challengeList = response.body();

                    progressDialog.dismiss();

                    // challenge_id is overwritten here and reused by the team lookup, and
                    // joiningFee takes the fee the contest was created with. The response list must
                    // hold at least one element.
                    challenge_id = challengeList.get(0).getChallengeid();
                    joiningFee = fee;
                    Log.i("Challengeid", String.valueOf(challenge_id));
                    // The success dialog opens for every 200 reply. Only when the first element's
                    // status is 1 does dismissing it open a new progress dialog and start the team
                    // lookup for the new contest.
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setContentText("Contest Created Successfully");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Reads challengeList when the dialog is dismissed, not when the reply
                            // arrives, so it depends on the field still holding this reply.
                            if (challengeList.get(0).getStatus() == 1) {
                                progressDialog = new Dialog(context);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.progress_bg);
                                progressDialog.show();
                                findJoinedTeam(challenge_id);
                            }
                        }
                    });
                    dialog.show();

                } else {
                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            CreateChallenge();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CreateChallengeGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                // As in the other flows, a network failure only logs the error and closes the
                // overlay, with no Retry.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Attached to amount. numWinnersWatcher is attached to numWinners.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Each field is checked twice in the same way. When either field is empty the label
            // shows "₹ 0.0" and fee resets to "0.0", so a create request never sends a stale fee.
            if (amount.getEditText().getText().toString().equals("") ||
                    amount.getEditText().getText().toString().equals("") ||
                    numWinners.getEditText().getText().toString().equals("") ||
                    numWinners.getEditText().getText().toString().equals("")) {
                entryFee.setText("₹ 0.0");
                fee = "0.0";
            } else {
                // Entry fee is the amount times 1.15, divided by the contest size. For example, an
                // amount of 1000 with size 10 gives 1000 × 1.15 / 10 = 115.0, shown as "₹ 115.00".
                Double feeValue = Double.parseDouble(amount.getEditText().getText().toString()) * 1.15 /
                        Double.parseDouble(numWinners.getEditText().getText().toString());
                entryFee.setText("₹ " + String.format("%.2f", feeValue));

                // The label and the stored fee use the same two-decimal rounding. For example, 500
                // × 1.15 / 3 = 191.666…, which becomes "191.67" in both.
                fee = String.format("%.2f", feeValue);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Attached to numWinners so that changing the contest size alone also recomputes the fee.
     */
    TextWatcher numWinnersWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            if (amount.getEditText().getText().toString().equals("") ||
                    amount.getEditText().getText().toString().equals("") ||
                    numWinners.getEditText().getText().toString().equals("") ||
                    numWinners.getEditText().getText().toString().equals("")) {
                // Same reset as in amountWatcher: fee returns to "0.0" as soon as either field is
                // cleared.
                entryFee.setText("₹ 0.0");
                fee = "0.0";
            } else {
                // Same formula as amountWatcher, so the fee follows whichever field was edited
                // last. Both watchers must change together.
                Double feeValue = Double.parseDouble(amount.getEditText().getText().toString()) * 1.15 /
                        Double.parseDouble(numWinners.getEditText().getText().toString());
                entryFee.setText("₹ " + String.format("%.2f", feeValue));

                // The last watcher to fire decides the stored fee, which CreateChallenge sends and
                // later copies into joiningFee.
                fee = String.format("%.2f", feeValue);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
