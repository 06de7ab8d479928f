package com.valroza.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroza.app.Extras.ConnectionDetector;
import com.valroza.app.Fragments.FantasyScoreFragment;
import com.valroza.app.GetSet.liveScoresGeSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fantasy scorecard of the session's match (from the live and result screens): the match score
 * on top and every player's fantasy points below (FantasyScoreFragment).
 */
public class FantasyScorecardActivity extends GeneralActivity {
    ConnectionDetector cd;
    Dialog progressDialog;
    TextView match_name, team1, team1Score, team1Overs, team2, team2Score, team2Overs, finalResult;
    String TAG = "Fantasy scorecard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_scorecard);
        cd = new ConnectionDetector(getApplicationContext());

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        match_name = findViewById(R.id.match_name);
        match_name.setText(session.getTeamName1() + " vs " + session.getTeamName2());
        team1 = findViewById(R.id.team1);
        team1Score = findViewById(R.id.team1Score);
        team1Overs = findViewById(R.id.team1Overs);
        team2 = findViewById(R.id.team2);
        team2Score = findViewById(R.id.team2Score);
        team2Overs = findViewById(R.id.team2Overs);
        finalResult = findViewById(R.id.finalResult);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FantasyScoreFragment.newInstance(session, apiImplementor))
                    .commit();
        }

        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            LiveScores();
        }
    }

    /**
     * The match score; only the first entry is read, a second innings is stacked under the first.
     */
    public void LiveScores() {
        apiImplementor.getlivescores(session.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {
                Log.i(TAG, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    ArrayList<liveScoresGeSet> scores = response.body();
                    team1.setText(scores.get(0).getTeam1());
                    team2.setText(scores.get(0).getTeam2());
                    team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets());
                    team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets());
                    team1Overs.setText(" (" + scores.get(0).getTeam1_Totalovers() + ")");
                    team2Overs.setText(" (" + scores.get(0).getTeam2_Totalovers() + ")");
                    if (scores.get(0).getWinning_Status().equals("")) {
                        finalResult.setVisibility(View.GONE);
                    } else {
                        finalResult.setText(scores.get(0).getWinning_Status());
                    }
                    if (scores.get(0).getTeam1_Totalovers1() != null && !scores.get(0).getTeam1_Totalovers1().equals("0")) {
                        team1Score.setText(scores.get(0).getTeam1_Totalruns() + "/" + scores.get(0).getTeam1_Totalwickets() + ",\n" + scores.get(0).getTeam1_Totalruns1() + "/" + scores.get(0).getTeam1_Totalwickets1());
                        team1Overs.setText(scores.get(0).getTeam1_Totalovers() + ",\n" + scores.get(0).getTeam1_Totalovers1());
                    }
                    if (scores.get(0).getTeam2_Totalovers1() != null && !scores.get(0).getTeam2_Totalovers1().equals("0")) {
                        team2Score.setText(scores.get(0).getTeam2_Totalruns() + "/" + scores.get(0).getTeam2_Totalwickets() + ",\n" + scores.get(0).getTeam2_Totalruns1() + "/" + scores.get(0).getTeam2_Totalwickets1());
                        team2Overs.setText(scores.get(0).getTeam2_Totalovers() + ",\n" + scores.get(0).getTeam2_Totalovers1());
                    }
                    progressDialog.dismiss();
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(FantasyScorecardActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveScores();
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
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
