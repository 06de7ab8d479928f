/*
 * Lists the picked players so the user can mark a captain and a vice-captain, then saves the team
 * to the server and, when a contest is pending, moves on to join it. onCreate reads the team
 * number, contest id and entry fee from the intent and binds gv.hc's captain list to
 * captainListAdapter. CreateTeam later reads the captain and vice-captain flags from that same
 * list. Continue checks connectivity, shows a progress dialog and calls CreateTeam. The dialog
 * stays up until the answer arrives, and a non-200 answer keeps it up behind a retry alert.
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
import android.widget.ListView;
import android.widget.TextView;

import com.valroza.app.Adapter.captainListAdapter;
import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Extras.GlobalVariables;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.GetSet.statusTeamIdGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the captain (2x) and a different vice-captain (1.5x) of the team built in
 * CreateTeamActivity (gv.hc's captain list, "1"/"0" flags, rows with id "0" are separators), then
 * saves the team. With a contest id it goes on to JoinContestActivity with the saved team;
 * either way it answers RESULT_OK so the builder closes too.
 */
public class CaptainViceCaptainActivity extends GeneralActivity {

    /**
     * The application object; its hc holder carries the captain list in from the team builder.
     */
    GlobalVariables gv;
    ConnectionDetector cd;
    /**
     * Used here only for its showToast.
     */
    MainActivity ma;
    Dialog progressDialog;
    ListView captainList;
    Button btnContinue;
    /**
     * Passed to the adapter, then read again by CreateTeam for the player ids and the captain and
     * vice-captain flags.
     */
    ArrayList<captainListGetSet> list;
    /**
     * These come from the intent. A missing key reads as 0 through getInt, so challengeId 0 means
     * no contest is joined afterwards.
     */
    int teamNumber, challengeId, entryFee;
    String TAG = "Save team";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captain_vice_captain);
        gv = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        ma = new MainActivity();

        teamNumber = getIntent().getExtras().getInt("teamNumber");
        challengeId = getIntent().getExtras().getInt("challengeId");
        entryFee = getIntent().getExtras().getInt("entryFee");

        TextView title = findViewById(R.id.title);
        title.setText("Choose Captain & Vice Captain");
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter enables Continue only when a captain and a different vice-captain are set.
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setEnabled(false);

        list = gv.hc.getCaptainList();
        captainList = findViewById(R.id.captainList);
        captainList.setAdapter(new captainListAdapter(this, list));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing is sent and only a toast is shown.
                if (cd.isConnectingToInternet()) {
                    progressDialog = new Dialog(CaptainViceCaptainActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    CreateTeam();
                } else {
                    ma.showToast(CaptainViceCaptainActivity.this, "No internet connection");
                }
            }
        });
    }

    /**
     * Saves the team: the player ids comma-separated, the team number (an existing number is
     * replaced, which is how an edit is saved) and the captain's and vice-captain's ids.
     */
    public void CreateTeam() {
        String players = "", captain = "", vicecaptain = "";
        // Separator rows (id "0") are skipped, so only real players are sent. Each id is prefixed
        // with a comma, and the leading comma is removed after the loop. Example: ids 11, a
        // separator, 12 (captain) and 13 (vice-captain) give "11,12,13", with captain "12" and
        // vice-captain "13".
        for (captainListGetSet player : list) {
            if (player.getId().equals("0")) {
                continue;
            }
            players += "," + player.getId();
            // Because of the else-if, a row flagged as both captain and vice-captain counts only
            // as captain.
            if (player.getCaptain().equals("1")) {
                captain = player.getId();
            } else if (player.getVc().equals("1")) {
                vicecaptain = player.getId();
            }
        }
        // replaceFirst takes a regex, but a lone comma matches literally. An empty list leaves the
        // string empty.
        players = players.replaceFirst(",", "");
        Log.i("players", players);
        Log.i("captain", captain);
        Log.i("vicecaptain", vicecaptain);

        // The session's match key ties the saved team to the match the user opened.
        apiImplementor.CreateTeam(session.getMatchKey(), players, String.valueOf(teamNumber), captain, vicecaptain)
                .enqueue(new Callback<ArrayList<statusTeamIdGetSet>>() {
                    @Override
                    public void onResponse(Call<ArrayList<statusTeamIdGetSet>> call, Response<ArrayList<statusTeamIdGetSet>> response) {
                        Log.i(TAG, "Number of movies received: " + response.toString());
                        if (response.code() == 200) {
                            ArrayList<statusTeamIdGetSet> saved = response.body();
                            // The dialog is dismissed before the status check, so it is gone both
                            // on success and when the server refuses the team.
                            progressDialog.dismiss();
                            // Success needs a non-empty body whose first status is 1. That entry's
                            // team id is the one passed to JoinContestActivity.
                            if (saved.size() > 0 && saved.get(0).getStatus() == 1) {
                                ma.showToast(CaptainViceCaptainActivity.this, "Team saved");
                                // Came from a contest: join it with the team just saved.
                                if (challengeId != 0) {
                                    Intent intent = new Intent(CaptainViceCaptainActivity.this, JoinContestActivity.class);
                                    intent.putExtra("challenge_id", challengeId);
                                    intent.putExtra("team", String.valueOf(saved.get(0).getTeamid()));
                                    // The entry fee goes on as a String, while challenge_id stays
                                    // an int.
                                    intent.putExtra("entryFee", String.valueOf(entryFee));
                                    startActivity(intent);
                                }
                                // Set before finish so the result reaches the builder's
                                // onActivityResult.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ma.showToast(CaptainViceCaptainActivity.this, "Team could not be saved, please try again");
                            }
                        } else {
                            Log.i(TAG, "Responce code " + response.code());
                            AlertDialog.Builder builder = new AlertDialog.Builder(CaptainViceCaptainActivity.this);
                            builder.setTitle("Something went wrong");
                            builder.setCancelable(false);
                            builder.setMessage("Something went wrong, Please try again");
                            // Retry resends with the dialog still showing, because this branch
                            // never dismissed it. Cancel is what removes it.
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CreateTeam();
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
                    public void onFailure(Call<ArrayList<statusTeamIdGetSet>> call, Throwable t) {
                        // A failure dismisses the dialog without a message, so Continue can be
                        // pressed again.
                        Log.i(TAG, t.toString());
                        progressDialog.dismiss();
                    }
                });
    }
}
