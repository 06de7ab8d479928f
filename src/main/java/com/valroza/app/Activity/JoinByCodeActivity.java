/*
 * Lets the user join a contest by typing an invite code: the code and the session's match key go
 * to the join-private-challenge request, and the message in the first returned item picks what
 * happens next. On "Challenge opened" the challenge id and entry fee are stored in fields, and the
 * user's teams for that match and challenge are fetched. How many of those teams are not marked
 * selected then picks the next screen: team creation, direct joining, or team choice. One progress
 * dialog field, built on each join tap, stays up through the requests and is dismissed from their
 * callbacks. Other messages show a toast, or a warning dialog that closes this screen. Non-200
 * responses offer a retry of the same request.
 */
package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.Extras.UserSessionManager;
import com.valroza.app.GetSet.JoinChallengeBalanceGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.OffersGetSet;
import com.valroza.app.GetSet.PrivateChallengeGetSet;
import com.valroza.app.GetSet.status_txn_getSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinByCodeActivity extends GeneralActivity {
    TextInputLayout promoCode;
    TextView btnJoin;

    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * Built anew on each join tap and shared by both request methods, whose callbacks and Cancel
     * buttons dismiss it.
     */
    Dialog progressDialog;
    /**
     * joiningFee holds the entry fee of the opened challenge as text and is forwarded unchanged to
     * the join and team-choice screens.
     */
    String TAG = "Join League", joiningFee;
    GlobalVariables gv;
    /**
     * Holds the last join-by-code response body; only its first item is read.
     */
    ArrayList<PrivateChallengeGetSet> list;
    /**
     * Set only when the server answers "Challenge opened", just before the team lookup starts.
     */
    int challenge_id;
    double availableB, usableB;
    ArrayList<OffersGetSet> offerList;
    ArrayList<JoinChallengeBalanceGetSet> balancelist;
    ArrayList<status_txn_getSet> paylist;
    ArrayList<MyTeamsGetSet> selectedteamList;
    ArrayList<JoinChallengeGetSet> joinList;
    Dialog teamd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_by_code);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Join Contest");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinByCodeActivity.this.finish();
            }
        });
        session = new UserSessionManager(getApplicationContext());
        gv = ((GlobalVariables) getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());

        promoCode = findViewById(R.id.promoCode);
        btnJoin = findViewById(R.id.btnJoin);

        promoCode.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        btnJoin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected here; a code made of spaces is sent to
                // the server as typed.
                if (promoCode.getEditText().getText().toString().equals("")) {
                    promoCode.setError("Please enter promo code");
                } else {
                    progressDialog = new Dialog(JoinByCodeActivity.this);
                    // Not cancelable, so the back key cannot close it; it stays until a callback
                    // or a Cancel button dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    // SearchContest takes no argument and reads the code from the input field
                    // itself, so Retry later resends whatever the field then holds.
                    SearchContest();
                }
            }
        });
    }

    public void SearchContest() {
        Log.i("url is", "api/joinbycode");
        Log.i("getcode", promoCode.getEditText().getText().toString());
        Log.i("userid", session.getUserId());
        Log.i("matchkey", session.getMatchKey());
        // The code goes out untrimmed with the current match key, and Retrofit delivers both
        // callbacks on the Android main thread, so they may touch views directly.
        apiImplementor.JoinPrivateChallenge(promoCode.getEditText().getText().toString(), session.getMatchKey()).enqueue(new Callback<ArrayList<PrivateChallengeGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<PrivateChallengeGetSet>> call, Response<ArrayList<PrivateChallengeGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                // Only status 200 counts as success; any other code, for example 201 or 500, goes
                // to the retry dialog below.
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    list = response.body();

                    // The branch is chosen by an exact, case-sensitive match on the first item's
                    // message; for example "challenge opened" in lower case falls through to the
                    // last branch and is shown as a toast.
                    if (list.get(0).getMessage().equals("Challenge opened")) {

                        // Custom Toast Layout
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_toast, null);
                        TextView error = view.findViewById(R.id.text);
                        error.setText("League Opened");
                        Toast toast = new Toast(JoinByCodeActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG * 2000);
                        toast.setView(view);
                        toast.show();

                        // Both fields are set before findJoinedTeam so that its callback can pass
                        // joiningFee on as the entry fee; reversing the order would send the
                        // previous value.
                        challenge_id = list.get(0).getChallengeid();
                        joiningFee = String.valueOf(list.get(0).getEntryfee());
                        // The team lookup runs asynchronously, so this method goes on to dismiss
                        // the progress dialog before the team list arrives.
                        findJoinedTeam(challenge_id);

                    } else if (list.get(0).getMessage().equals("already used")) {
                        // Custom Toast Layout
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_toast, null);
                        TextView error = view.findViewById(R.id.text);
                        error.setText("Invite code already used");
                        Toast toast = new Toast(JoinByCodeActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG * 2000);
                        toast.setView(view);
                        toast.show();
                    } else if (list.get(0).getMessage().equals("Challenge Full")) {
                        // A full challenge gets a warning dialog instead of a toast, because
                        // dismissing it also closes this screen.
                        SweetAlertDialog pDialog = new SweetAlertDialog(JoinByCodeActivity.this, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setContentText("Sorry, this League is full! Please join another League.").show();
                        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // The dismiss listener calls finish, so the user returns to the
                                // previous screen instead of entering another code.
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else if (list.get(0).getMessage().equals("invalid code")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_toast1, null);
                        TextView error = view.findViewById(R.id.text);
                        error.setText("invalid code");
                        Toast toast = new Toast(JoinByCodeActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG * 2000);
                        toast.setView(view);
                        toast.show();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_toast1, null);
                        TextView error = view.findViewById(R.id.text);
                        error.setText(list.get(0).getMessage());
                        Toast toast = new Toast(JoinByCodeActivity.this);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG * 2000);
                        toast.setView(view);
                        toast.show();
                    }

                    // Runs for every 200 response after its branch, so the spinner goes away
                    // whichever message came back.
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinByCodeActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // The progress dialog is still showing on this path; Retry keeps it up for the
                    // new request, and Cancel is the only way to close it here.
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SearchContest();
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<PrivateChallengeGetSet>> call, Throwable t) {
                // On a network or parse failure the spinner is closed without any message to the
                // user.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user's teams for the current match and the given challenge, and uses them to
     * choose the screen that completes the join.
     */
    public void findJoinedTeam(final int challenge_id) {
        apiImplementor.getMyTeams(session.getMatchKey(), challenge_id).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                    selectedteamList = response.body();
                    int teamCount = selectedteamList.size();
                    int teamId = 0;
                    int selectedCount = 0;
                    // Selected entries only add to selectedCount; every unselected entry overwrites teamId,
                    // so after the loop it holds the id of the last unselected team in list order.
                    for (MyTeamsGetSet team : selectedteamList) {
                        if (team.isSelected()) {
                            selectedCount++;
                        } else {
                            teamId = team.getTeamid();
                        }
                    }
                    // freeTeams counts the entries not marked selected; for example 3 teams with 2
                    // selected gives 3 - 2 = 1, and 3 selected gives 0.
                    int freeTeams = teamCount - selectedCount;

                    // With no free team the user must build one; the next team number is one past
                    // the list size, so 2 existing teams give teamNumber 3.
                    if (freeTeams == 0) {
                        Intent intent = new Intent(JoinByCodeActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", selectedteamList.size() + 1);
                        intent.putExtra("challengeId", challenge_id);
                        startActivity(intent);
                    } else if (freeTeams == 1) {
                        Intent intent = new Intent(JoinByCodeActivity.this, JoinContestActivity.class);
                        intent.putExtra("challenge_id", challenge_id);
                        // The team id is sent as a string, while the challenge id is sent as an
                        // int.
                        intent.putExtra("team", String.valueOf(teamId));
                        intent.putExtra("entryFee", joiningFee);
                        startActivity(intent);
                    } else {
                        // With two or more free teams, the full list is handed over through the
                        // application-wide holder and not through the intent, so
                        // ChooseTeamActivity reads it from there.
                        gv.hc.setSelectedTeamList(selectedteamList);
                        Intent intent = new Intent(JoinByCodeActivity.this, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        intent.putExtra("multi", 0);
                        // maxTeams 1 and multi 0 limit the choice screen to picking a single team
                        // for this join.
                        intent.putExtra("maxTeams", 1);
                        intent.putExtra("challengeId", challenge_id);
                        intent.putExtra("entryFee", joiningFee);
                        startActivity(intent);
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinByCodeActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry reuses the challenge_id captured by this call, not the
                                    // field, so a newer SearchContest result does not change it.
                                    findJoinedTeam(challenge_id);
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the spinner; the user stays on this
                                    // screen and can tap Join again.
                                    progressDialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }


            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // A failed team lookup closes the spinner and only logs the error, leaving the
                // user on this screen.
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Adds nothing to the base onResume; no state is refreshed when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
